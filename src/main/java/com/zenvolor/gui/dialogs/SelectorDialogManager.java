/*
 * Runs a full-screen overlay dialog with a title, a description, up to six option buttons, a close
 * button and an optional seek bar. showWithItems rebuilds the views through the FadingOverlay
 * base, then fills the texts and hides any option whose label is empty. Every button press passes
 * the button number (1 to 6, or 0 for close) and the current seek value to the native
 * SendResponse. The shared progress field is reset by showWithItems, set by showSeekBar and
 * updated by the seek bar listener, and the click handlers read it at press time. fadeIn and
 * fadeOut pair a container alpha fade with a vertical slide of the inner panel.
 */
package com.zenvolor.gui.dialogs;

import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;

import app.overlay.FadingOverlay;
import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

public class SelectorDialogManager extends FadingOverlay {
    public DialogViews dialogViews;
    /**
     * Seek bar value sent with each button press; it stays 0 unless showSeekBar or the user moves
     * the bar.
     */
    private int progress;

    public SelectorDialogManager(NvEventQueueActivity activity){
        super(activity);
        this.dialogViews = null;
        this.progress = 0;
    }


    /**
     * Empty labels hide their button, so callers pass "" for unused options. The dialog is torn
     * down first when attached, so each call starts from freshly built views.
     */
    public void showWithItems(String item1, String item2, String item3, String item4, String item5, String item6, String name, String description){

        if (isAttached()) super.destroyView();
        super.refresh();
        progress = 0;
        // If the base class did not attach new views, nothing is filled and the call ends
        // silently.
        if (!isAttached() || dialogViews == null) return;

        dialogViews.itemName.setText(ViewUtils.toColoredText(name));
        dialogViews.itemDescription.setText(ViewUtils.toColoredText(description));


        // A label shows its button only when it is non-empty; the same rule applies to all six
        // buttons.
        if(item1.length() > 0){
            dialogViews.firstItemButton.setText(item1);
            dialogViews.firstItemButton.setVisibility(View.VISIBLE);
        }
        else
            dialogViews.firstItemButton.setVisibility(View.GONE);


        if(item2.length() > 0){
            dialogViews.secondItemButton.setText(item2);
            dialogViews.secondItemButton.setVisibility(View.VISIBLE);
        }
        else
            dialogViews.secondItemButton.setVisibility(View.GONE);


        if(item3.length() > 0){
            dialogViews.thirdItemButton.setText(item3);
            dialogViews.thirdItemButton.setVisibility(View.VISIBLE);
        }
        else
            dialogViews.thirdItemButton.setVisibility(View.GONE);

        if(item4.length() > 0){
            dialogViews.fourthItemButton.setText(item4);
            dialogViews.fourthItemButton.setVisibility(View.VISIBLE);
        }
        else
            dialogViews.fourthItemButton.setVisibility(View.GONE);

        if(item5.length() > 0){
            dialogViews.fifthItemButton.setText(item5);
            dialogViews.fifthItemButton.setVisibility(View.VISIBLE);
        }
        else
            dialogViews.fifthItemButton.setVisibility(View.GONE);

        if(item6.length() > 0){
            dialogViews.sixthItemButton.setText(item6);
            dialogViews.sixthItemButton.setVisibility(View.VISIBLE);
        }
        else
            dialogViews.sixthItemButton.setVisibility(View.GONE);
    }

    /**
     * Does nothing until onCreateView has built the views, or after release.
     */
    public void showSeekBar(boolean show, String percent, String min, String max, int maxProgress, int currentProgress)
    {
        if(dialogViews == null) return;
        if(show)
        {
            dialogViews.seekLayout.setVisibility(View.VISIBLE);
            dialogViews.countText.setText(percent);
            dialogViews.countStartText.setText(min);
            dialogViews.countEndText.setText(max);
            System.out.println("max " + maxProgress);
            System.out.println("progress " + currentProgress);
            // If setMax or setProgress changes the bar's value, the listener from onCreateView
            // fires and writes the plain number into countText, replacing the percent text just
            // set; progress is then assigned directly either way.
            dialogViews.seekBar.setMax(maxProgress);
            dialogViews.seekBar.setProgress(currentProgress);

            progress = currentProgress;
        }
        else
        {
            dialogViews.seekLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Dropping the view references makes showSeekBar a no-op and makes the fade methods skip the
     * panel slide until the views are built again.
     */
    public void release(){
        super.dismiss();
        dialogViews = null;
    }


    @Override
    public void onCreateView() {
        if(!isAttached()) {

            // The seek listener captures this local, so it keeps updating the views it was created
            // with even if dialogViews is later replaced or cleared.
            final DialogViews views = new DialogViews();
            dialogViews = views;

            this.container =(ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService("layout_inflater")).inflate(R.layout.selector_dialog, null);
            NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, -1, -1);
            // The cast requires the front UI layout to hand out FrameLayout parameters.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            container.setLayoutParams(params);
            container.setZ(LayoutSizes.bodyTextSize);


            dialogViews.layout = container.findViewById(R.id.dialogLayout);
            dialogViews.itemName = container.findViewById(R.id.tvItemName);
            dialogViews.itemDescription = container.findViewById(R.id.tvItemDescription);


            dialogViews.firstItemButton = container.findViewById(R.id.btnFirstItem);
            dialogViews.firstItemButton.setOnTouchListener(new PressScaleTouchListener(activity, dialogViews.firstItemButton));
            // Each option button sends its own fixed number, 1 to 6 in layout order, together with
            // the progress value at the moment of the press.
            dialogViews.firstItemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendResponse(1, progress);
                }
            });

            dialogViews.secondItemButton = container.findViewById(R.id.btnSecondItem);
            dialogViews.secondItemButton.setOnTouchListener(new PressScaleTouchListener(activity, dialogViews.secondItemButton));
            dialogViews.secondItemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendResponse(2, progress);
                }
            });

            dialogViews.thirdItemButton = container.findViewById(R.id.btnThirdItem);
            dialogViews.thirdItemButton.setOnTouchListener(new PressScaleTouchListener(activity, dialogViews.thirdItemButton));
            dialogViews.thirdItemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendResponse(3, progress);
                }
            });

            dialogViews.fourthItemButton = container.findViewById(R.id.btnFourthItem);
            dialogViews.fourthItemButton.setOnTouchListener(new PressScaleTouchListener(activity, dialogViews.fourthItemButton));
            dialogViews.fourthItemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendResponse(4, progress);
                }
            });

            dialogViews.fifthItemButton = container.findViewById(R.id.btnFifthItem);
            dialogViews.fifthItemButton.setOnTouchListener(new PressScaleTouchListener(activity, dialogViews.fifthItemButton));
            dialogViews.fifthItemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendResponse(5, progress);
                }
            });

            dialogViews.sixthItemButton = container.findViewById(R.id.btnSixthItem);
            dialogViews.sixthItemButton.setOnTouchListener(new PressScaleTouchListener(activity, dialogViews.sixthItemButton));
            dialogViews.sixthItemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendResponse(6, progress);
                }
            });

            dialogViews.closeButton = container.findViewById(R.id.btnClose);
            dialogViews.closeButton.setOnTouchListener(new PressScaleTouchListener(activity, dialogViews.closeButton));
            // Close sends button 0 through the same native call, so the native side handles
            // dismissal like any other answer.
            dialogViews.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendResponse(0, progress);
                }
            });

            dialogViews.seekLayout = container.findViewById(R.id.sd_seek_layout);
            dialogViews.countText = container.findViewById(R.id.sd_count);
            dialogViews.countStartText = container.findViewById(R.id.sd_count_start);
            dialogViews.seekBar = container.findViewById(R.id.sd_seekbar);
            // User drags and programmatic changes alike show the raw value in countText and store
            // it in progress.
            dialogViews.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    views.countText.setText(String.valueOf(i));
                    progress = i;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            dialogViews.countEndText = container.findViewById(R.id.sd_count_end);

            container.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewPropertyAnimator fadeIn(){
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        if(dialogViews != null) {
            dialogViews.layout.clearAnimation();
            dialogViews.layout.setTranslationY(-size.y);
            dialogViews.layout.animate().setDuration(150).translationY(0).start();
        }

        container.setVisibility(View.VISIBLE);
        container.clearAnimation();
        container.setAlpha(0f);
        ViewPropertyAnimator animator = container.animate();
        animator.setDuration(300);
        return animator.alpha(1f);
    }


    @Override
    public ViewPropertyAnimator fadeOut() {

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        if(dialogViews != null) {
            dialogViews.layout.clearAnimation();
            dialogViews.layout.setTranslationY(0);
            dialogViews.layout.animate().setDuration(150).translationY(size.y).start();
        }

        container.setVisibility(View.VISIBLE);
        container.clearAnimation();
        container.setAlpha(1f);
        ViewPropertyAnimator animator = container.animate();
        animator.setDuration(300);
        return animator.alpha(0f);
    }

    /**
     * Holds the views found in onCreateView; every field stays null until then.
     */
    public static class DialogViews{
        ConstraintLayout layout;

        TextView itemName;
        TextView itemDescription;

        TextView firstItemButton;
        TextView secondItemButton;
        TextView thirdItemButton;
        TextView fourthItemButton;
        TextView fifthItemButton;
        TextView sixthItemButton;
        TextView closeButton;

        ConstraintLayout seekLayout;
        TextView countText;
        TextView countStartText;
        SeekBar seekBar;
        TextView countEndText;



        public DialogViews(){
            this.layout = null;

            this.itemName = null;
            this.itemDescription = null;

            this.firstItemButton = null;
            this.secondItemButton = null;
            this.thirdItemButton = null;
            this.fourthItemButton = null;
            this.fifthItemButton = null;
            this.sixthItemButton = null;

            this.closeButton = null;

            this.seekLayout = null;
            this.countText = null;
            this.countStartText = null;
            this.seekBar = null;
            this.countEndText = null;
        }
    }



    /**
     * Implemented in native code; button is 0 for close or 1 to 6 for the options, and progress is
     * the current seek value.
     */
    public native void SendResponse(int button, int progress);



}
