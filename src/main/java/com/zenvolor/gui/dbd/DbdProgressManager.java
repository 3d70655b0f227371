/*
 * Shows a small progress card near the bottom of the screen whose icon, colours and bar are driven
 * by native calls to update. onCreateView inflates and attaches the layout once and leaves it
 * hidden. update calls refresh so the view exists, restyles it, animates the bar linearly over the
 * given time and then shows it. hide dismisses the overlay and hides the container, and
 * destroyView stops any running animator. The cancel button reports a click through the native
 * cancel method.
 */
package com.zenvolor.gui.dbd;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nvidia.devtech.NvEventQueueActivity;

import app.ui.ViewUtils;
import app.ui.PressScaleTouchListener;
import app.ui.LayoutSizes;

import ru.bravovex.crimemobile.R;

import app.overlay.FadingOverlay;

public class DbdProgressManager extends FadingOverlay
{
    ImageView iconBackground;
    ImageView icon;
    TextView nameText;
    FrameLayout cancelButton;
    ProgressBar progressBar;
    /**
     * Kept so that the next update or destroyView can stop the previous animation before it writes
     * to the bar again.
     */
    private ValueAnimator progressAnimator;

    public DbdProgressManager(NvEventQueueActivity activity) {
        super(activity);
    }

    @Override
    public void onCreateView()
    {
        // Inflating again would add a second copy of the layout to the activity's UI root.
        if (isAttached())
        {
            return;
        }

        LayoutInflater layoutInflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = (ViewGroup) layoutInflater.inflate(R.layout.dbd_progress, null);
        NvEventQueueActivity.getInstance().getAndroidUI().addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Params are replaced after addView. The view wraps its content, is centred 80sdp above
        // the bottom edge, and sits above other views through its Z.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen._80sdp);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        container.setLayoutParams(params);
        container.setZ(LayoutSizes.subtitleTextSize);

        this.iconBackground = container.findViewById(R.id.progress_icon_bg);
        this.icon = container.findViewById(R.id.progress_icon);
        this.nameText = container.findViewById(R.id.progress_name);
        this.progressBar = container.findViewById(R.id.progress_bar);
        this.cancelButton = container.findViewById(R.id.progress_cancel);

        cancelButton.setOnTouchListener(new PressScaleTouchListener(activity, cancelButton));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        // Starts hidden; update makes it visible only after its content has been filled in.
        container.setVisibility(View.GONE);
    }

    /**
     * Implemented in native code and called when the cancel button is clicked.
     */
    public native void cancel();

    @Override
    public void destroyView()
    {
        super.destroyView();

        // Listeners are removed before cancel because cancelling runs onAnimationEnd, which would
        // otherwise set the bar's progress after the view has been torn down.
        if (progressAnimator != null) {
            progressAnimator.removeAllListeners();
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    public void hide()
    {
        super.dismiss();
        ViewUtils.hide(container, true);
    }

    public void update(int type, int statType, String statName, int points, int amountToGet, int time)
    {
        // refresh inflates the view first when it is missing.
        super.refresh();

        if (isAttached())
        {
            // The drawable is found by name, so statType 3 selects ic_dbd_stat_3; getIdentifier
            // returns 0 when no drawable has that name.
            int resId = this.activity.getResources().getIdentifier("ic_dbd_stat_" + statType, "drawable", this.activity.getPackageName());
            icon.setImageResource(resId);

            nameText.setText(statName);
            // setProgress runs before setMax, so a points value above the previous max is clamped
            // to that max; the animator below sets the bar again from points.
            progressBar.setProgress(points);
            progressBar.setMax(amountToGet);

            // Any type other than 0, 1 or 2 skips all three branches and keeps the previous
            // theme's background, tint, text colour and bar drawable.
            if (type == 0)
            {
                // 0 - white
                // 1 - orange
                // 2 - red

                iconBackground.setImageResource(R.drawable.ic_dbd_stats_bg_white);
                icon.setColorFilter(0xFFD8D8D8);
                nameText.setTextColor(0xFFC5C5C5);
                progressBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.progressbar_dbd_white));
            }
            else if (type == 1)
            {
                // 0 - white
                // 1 - orange
                // 2 - red

                iconBackground.setImageResource(R.drawable.ic_dbd_stats_bg_orange);
                icon.setColorFilter(0xFFFF8513);
                nameText.setTextColor(0xFFD77011);
                progressBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.progressbar_dbd_orange));
            }
            else if (type == 2)
            {
                // 0 - white
                // 1 - orange
                // 2 - red

                iconBackground.setImageResource(R.drawable.ic_dbd_stats_bg_red);
                icon.setColorFilter(0xFFF85151);
                nameText.setTextColor(0xFFC62929);
                progressBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.progressbar_dbd_red));
            }

            // The earlier animation is stopped first; if its listeners stayed, its end callback
            // would set the bar to the previous call's amountToGet.
            if (progressAnimator != null) {
                progressAnimator.removeAllListeners();
                progressAnimator.removeAllUpdateListeners();
                progressAnimator.cancel();
            }

            // Counts linearly from points to amountToGet over time milliseconds; for example,
            // points 20, amountToGet 100 and time 2000 advance the bar by 40 per second and finish
            // with it full.
            progressAnimator = ValueAnimator.ofInt(points, amountToGet);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progressBar.setProgress((int) animation.getAnimatedValue());
                }
            });
            progressAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    progressBar.setProgress(amountToGet);
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            progressAnimator.setInterpolator(new LinearInterpolator());
            // time is taken as milliseconds, and a negative value makes setDuration throw
            // IllegalArgumentException.
            progressAnimator.setDuration(time);
            progressAnimator.start();

            ViewUtils.show(container, true);
        }
    }
}
