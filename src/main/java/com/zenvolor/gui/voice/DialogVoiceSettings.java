/*
 * Runs a two-panel voice settings dialog whose values live behind native methods; the widgets only
 * mirror them. onCreateView loads images, binds views, shows the left panel, copies the current
 * native state into the widgets, and only then attaches listeners, so this initial fill triggers
 * no setters. Each listener calls a native setter and, when it returns false, restores the widget
 * from the native getter or its previous value. The player section tracks a typed player id and a
 * playerMuted flag, which must stay in step with the two mute buttons' transition drawables.
 */
package com.zenvolor.gui.voice;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import app.ui.ItemImages;
import app.ui.PressScaleTouchListener;

import com.nvidia.devtech.NvEventQueueActivity;

import java.io.UnsupportedEncodingException;

import ru.bravovex.crimemobile.R;

public class DialogVoiceSettings extends DialogFragment
{
    /**
     * Set in onCreateView from getActivity(). It is the context for the touch listeners, the scale
     * animation and image loading.
     */
    private NvEventQueueActivity activity = null;

    /**
     * Groups the views so one null assignment in onDestroyView drops them all. These fields are
     * valid only between onCreateView and onDestroyView.
     */
    public static class DialogViews
    {
        public View root = null;
        public Animation scaleAnimation;
        AppCompatImageView leftImageSelected, rightImageSelected;
        ConstraintLayout leftLayout, rightLayout;
        FrameLayout leftMenu, rightMenu;
        AppCompatTextView leftTextSelected, rightTextSelected;

        SwitchCompat voiceEnableSwitch, voiceListSwitch;
        TextView globalVolumeText;
        SeekBar globalVolumeSeek;

        EditText playerIdEdit;
        TextView playerNameText;
        ImageView playerStatusImage;
        TextView playerVolumeText;
        SeekBar playerVolumeSeek;
        AppCompatButton mutePlayerButton, unmutePlayerButton;
    }

    public DialogViews views = null;

    /**
     * True means the mute button's background is in its transitioned state and the unmute button's
     * is reversed. Every path that flips these transitions also updates this flag, so checking it
     * prevents starting the same transition twice.
     */
    public boolean playerMuted = false;
    /**
     * Parsed from the id text field; it is -1 when the text is empty or not a number. Every
     * per-player native call receives this value.
     */
    public int selectedPlayerId = -1;

    /**
     * Must run after the root is inflated and before switchPanel, refreshState and setupListeners,
     * which all read these fields.
     */
    private void bindViews()
    {
        views.leftImageSelected = this.views.root.findViewById(R.id.left_image_selected);
        views.rightImageSelected = this.views.root.findViewById(R.id.right_image_selected);

        views.leftLayout = this.views.root.findViewById(R.id.left_layout);
        views.rightLayout = this.views.root.findViewById(R.id.right_layout);

        views.leftTextSelected = this.views.root.findViewById(R.id.left_text_selected);
        views.rightTextSelected = this.views.root.findViewById(R.id.right_text_selected);
        views.leftMenu = this.views.root.findViewById(R.id.leftMenu);
        views.rightMenu = this.views.root.findViewById(R.id.rightMenu);

        // Both selection images start visible; switchPanel then fades the unselected one to alpha
        // 0.
        views.leftImageSelected.setVisibility(View.VISIBLE);
        views.rightImageSelected.setVisibility(View.VISIBLE);

        //_____________________GAME__________________//

        this.views.voiceEnableSwitch = this.views.root.findViewById(R.id.switch_voice_enable);
        this.views.voiceListSwitch = this.views.root.findViewById(R.id.switch_voice_list);
        this.views.globalVolumeText = this.views.root.findViewById(R.id.text_basic_volume);
        this.views.globalVolumeSeek = this.views.root.findViewById(R.id.seek_basic_volume);

        //___________________PLAYER_________________________//

        this.views.playerIdEdit = this.views.root.findViewById(R.id.edittext_player_id);
        this.views.playerNameText = this.views.root.findViewById(R.id.text_player_name);
        this.views.playerStatusImage = this.views.root.findViewById(R.id.image_player_status);
        this.views.playerVolumeText = this.views.root.findViewById(R.id.text_player_volume);
        this.views.playerVolumeSeek = this.views.root.findViewById(R.id.seek_player_volume);
        this.views.mutePlayerButton = this.views.root.findViewById(R.id.mute_player_button);
        this.views.unmutePlayerButton = this.views.root.findViewById(R.id.unmute_player_button);

        ((TransitionDrawable)this.views.unmutePlayerButton.getBackground()).startTransition(150);
        this.playerMuted = false;
    }

    /**
     * Called before setupListeners, so the setChecked and setProgress calls here reach no listener
     * and make no native setter calls.
     */
    private void refreshState()
    {
        this.views.voiceEnableSwitch.setChecked( this.isVoiceActive() );
        this.views.voiceListSwitch.setChecked( this.isVoiceListActive() );
        int globalVolume = this.getGlobalVolume();
        this.views.globalVolumeText.setText(globalVolume + "%");
        this.views.globalVolumeSeek.setProgress(globalVolume);
    }

    private void setupListeners()
    {
        // The press-scale effect targets the text view even when the touch lands on the
        // surrounding menu, so both touch areas animate the same label.
        this.views.leftMenu.setOnTouchListener(new PressScaleTouchListener(activity, this.views.leftTextSelected));
        this.views.leftTextSelected.setOnTouchListener(new PressScaleTouchListener(activity, this.views.leftTextSelected));

        this.views.leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                switchPanel(0);
            }
        });

        this.views.leftTextSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                switchPanel(0);
            }
        });


        this.views.rightMenu.setOnTouchListener(new PressScaleTouchListener(activity, this.views.rightTextSelected));
        this.views.rightTextSelected.setOnTouchListener(new PressScaleTouchListener(activity, this.views.rightTextSelected));

        this.views.rightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                switchPanel(1);
            }
        });

        this.views.rightTextSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                switchPanel(1);
            }
        });


        this.views.voiceEnableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // A false return means the native side rejected the change, and the switch is put
                // back to its previous position.
                if(!DialogVoiceSettings.this.setVoiceActive(isChecked))
                {
                    DialogVoiceSettings.this.views.voiceEnableSwitch.setChecked(!isChecked);
                }
            }
        });

        this.views.voiceListSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(!DialogVoiceSettings.this.setVoiceListActive(isChecked))
                {
                    DialogVoiceSettings.this.views.voiceListSwitch.setChecked(!isChecked);
                }
            }
        });

        this.views.globalVolumeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // The label follows every progress change, including changes set from code. Only
                // user drags (fromUser true) reach the native setter, so programmatic setProgress
                // calls never write back.
                DialogVoiceSettings.this.views.globalVolumeText.setText(progress + "%");
                if(fromUser)
                {
                    if (!DialogVoiceSettings.this.setGlobalVolume(progress))
                    {
                        // On failure the bar is reset from the native getter. That reset is not
                        // from the user, so it only updates the label.
                        DialogVoiceSettings.this.views.globalVolumeSeek.setProgress(DialogVoiceSettings.this.getGlobalVolume());
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar){}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar){}
        });

        //_________________Player Section_________________//

        this.views.playerIdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2){}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                // Starts at -1, so empty, non-numeric or overflowing input leaves it at -1. For
                // example, "" or "12a" gives -1, while " 12 " is trimmed and parses to 12.
                int id = -1;
                try{id = Integer.parseInt(charSequence.toString().trim());}
                catch (NumberFormatException ex){}
                DialogVoiceSettings.this.selectedPlayerId = id;
                // The native existence check decides whether the panel is cleared or filled from
                // the new id.
                if( !DialogVoiceSettings.this.isPlayerExists(id) )
                {
                    DialogVoiceSettings.this.resetPlayerInfo();
                } else {
                    DialogVoiceSettings.this.updatePlayerInfo();
                }
            }

            @Override
            public void afterTextChanged(Editable editable){}
        });

        this.views.playerVolumeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                DialogVoiceSettings.this.views.playerVolumeText.setText(progress + "%");
                if(fromUser)
                {
                    // Uses the current selectedPlayerId. On failure the bar is restored from that
                    // player's native volume.
                    if (!DialogVoiceSettings.this.setPlayerVolume(DialogVoiceSettings.this.selectedPlayerId, progress))
                    {
                        DialogVoiceSettings.this.views.playerVolumeSeek.setProgress(DialogVoiceSettings.this.getPlayerVolume(DialogVoiceSettings.this.selectedPlayerId));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar){}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar){}
        });

        this.views.mutePlayerButton.setOnTouchListener(new PressScaleTouchListener(DialogVoiceSettings.this.activity, this.views.mutePlayerButton));
        this.views.mutePlayerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Acts only when not already muted, so repeated taps don't restart the
                // transitions. The drawables and the flag change only after the native call
                // returns true.
                if (!DialogVoiceSettings.this.playerMuted)
                {
                    if (DialogVoiceSettings.this.setPlayerMuted(DialogVoiceSettings.this.selectedPlayerId, true))
                    {
                        ((TransitionDrawable)DialogVoiceSettings.this.views.mutePlayerButton.getBackground()).startTransition(150);
                        ((TransitionDrawable)DialogVoiceSettings.this.views.unmutePlayerButton.getBackground()).reverseTransition(150);
                        DialogVoiceSettings.this.playerMuted = true;
                    }
                }
            }
        });

        this.views.unmutePlayerButton.setOnTouchListener(new PressScaleTouchListener(DialogVoiceSettings.this.activity, this.views.unmutePlayerButton));
        this.views.unmutePlayerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Mirrors the mute handler: it acts only when muted, and flips the drawables and
                // the flag only if the native unmute returns true.
                if (DialogVoiceSettings.this.playerMuted)
                {
                    if (DialogVoiceSettings.this.setPlayerMuted(DialogVoiceSettings.this.selectedPlayerId, false))
                    {
                        ((TransitionDrawable)DialogVoiceSettings.this.views.unmutePlayerButton.getBackground()).startTransition(150);
                        ((TransitionDrawable)DialogVoiceSettings.this.views.mutePlayerButton.getBackground()).reverseTransition(150);
                        DialogVoiceSettings.this.playerMuted = false;
                    }
                }
            }
        });

    }

    public DialogVoiceSettings() {}

    /**
     * The values returned by these native getters are what the widgets display.
     */
    private native boolean isVoiceActive();
    private native boolean isVoiceListActive();
    public native int getGlobalVolume();
    public native int getPlayerVolume(int id);
    public native boolean isPlayerExists(int id);
    private native boolean isPlayerHasVoice(int id);
    private native boolean isPlayerMuted(int id);
    private native byte[] getPlayerName(int id); //CP-1251

    /**
     * The listeners treat a false return from these native setters as a rejection and roll the
     * widget back.
     */
    public native boolean setVoiceActive(boolean active);
    public native boolean setVoiceListActive(boolean active);
    public native boolean setGlobalVolume(int volume);
    public native boolean setPlayerVolume(int id, int volume);
    public native boolean setPlayerMuted(int id, boolean mute);

    /**
     * Returns early for an id the native side does not know, leaving the panel unchanged.
     */
    public void updatePlayerInfo()
    {
        if( !this.isPlayerExists(this.selectedPlayerId) ) return;
        try
        {
            // The name bytes are decoded as windows-1251. If the runtime lacks that charset, the
            // name is blanked and the status hidden, but volume and mute state are still refreshed
            // below.
            String playerName = new String(this.getPlayerName(this.selectedPlayerId), "windows-1251");
            this.views.playerNameText.setText(playerName);
            // The status image is green when the player has voice and red otherwise.
            this.views.playerStatusImage.setImageResource(this.isPlayerHasVoice(this.selectedPlayerId) ? R.drawable.green_cycle : R.drawable.red_cycle);
            this.views.playerStatusImage.setVisibility(View.VISIBLE);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            this.views.playerNameText.setText("");
            this.views.playerStatusImage.setVisibility(View.INVISIBLE);
        }
        int volume = this.getPlayerVolume(this.selectedPlayerId);
        this.views.playerVolumeText.setText(volume + "%");

        // The animated setProgress(int, boolean) overload exists only from API 24 (N); older
        // versions set the progress without animation.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
        {
            this.views.playerVolumeSeek.setProgress(volume, true);
        } else {
            this.views.playerVolumeSeek.setProgress(volume);
        }

        // Acts only when the native mute state differs from playerMuted, so the transitions run
        // once per real change. For example, playerMuted false with native true starts the mute
        // transition and reverses the unmute one.
        boolean muted = this.isPlayerMuted(this.selectedPlayerId);
        if(this.playerMuted != muted)
        {
            if( muted )
            {
                ((TransitionDrawable)this.views.mutePlayerButton.getBackground()).startTransition(150);
                ((TransitionDrawable)this.views.unmutePlayerButton.getBackground()).reverseTransition(150);
            } else {
                ((TransitionDrawable)this.views.unmutePlayerButton.getBackground()).startTransition(150);
                ((TransitionDrawable)this.views.mutePlayerButton.getBackground()).reverseTransition(150);
            }
            this.playerMuted = muted;
        }
    }

    /**
     * Part 0 shows the left panel and part 1 the right; any other value does nothing. The shown
     * layout replays the shared scale animation, while the hidden one goes GONE at once and its
     * selection image fades out over 150 ms.
     */
    public void switchPanel(int part)
    {
        switch (part)
        {
            case 0:
                this.views.leftLayout.setVisibility(View.VISIBLE);
                this.views.leftLayout.startAnimation(this.views.scaleAnimation);
                this.views.leftImageSelected.animate().alpha(1.f).setDuration(150);
                this.views.rightLayout.setVisibility(View.GONE);
                this.views.rightImageSelected.animate().alpha(0.f).setDuration(150);
                break;
            case 1:
                this.views.rightLayout.setVisibility(View.VISIBLE);
                this.views.rightLayout.startAnimation(this.views.scaleAnimation);
                this.views.rightImageSelected.animate().alpha(1.f).setDuration(150);
                this.views.leftLayout.setVisibility(View.GONE);
                this.views.leftImageSelected.animate().alpha(0.f).setDuration(150);
                break;
            default:
                break;
        }
    }

    /**
     * Clears the player panel to an empty name, a hidden status and 0% volume. This setProgress is
     * not from the user, so no native volume is written. If the mute button was active, the
     * transitions are swapped back so the unmute button shows as active.
     */
    public void resetPlayerInfo()
    {
        this.views.playerStatusImage.setVisibility(View.INVISIBLE);
        this.views.playerNameText.setText("");
        this.views.playerVolumeText.setText("0%");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
        {
            this.views.playerVolumeSeek.setProgress(0, true);
        } else {
            this.views.playerVolumeSeek.setProgress(0);
        }
        if( this.playerMuted )
        {
            ((TransitionDrawable)this.views.unmutePlayerButton.getBackground()).startTransition(150);
            ((TransitionDrawable)this.views.mutePlayerButton.getBackground()).reverseTransition(150);
            this.playerMuted = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.views = new DialogViews();
        this.views.root = inflater.inflate(R.layout.dialog_voice_settings, container, false);
        // The cast requires the host to be this activity type. The activity is needed before the
        // animation and images load.
        this.activity = (NvEventQueueActivity)this.getActivity();
        this.views.scaleAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.scale);
        ItemImages.setItemImageByName(this.views.root.findViewById(R.id.voice_bg), "voice_bg", this.activity);
        ItemImages.setItemImageByName(this.views.root.findViewById(R.id.voice_micro), "voice_micro", this.activity);
        ItemImages.setItemImageByName(this.views.root.findViewById(R.id.voice_human), "voice_human", this.activity);
        ItemImages.setItemImageByName(this.views.root.findViewById(R.id.voice_input), "voice_input", this.activity);

        ItemImages.setItemImageByName(this.views.root.findViewById(R.id.voice_item_bg0), "voice_item_bg", this.activity);
        ItemImages.setItemImageByName(this.views.root.findViewById(R.id.voice_item_bg1), "voice_item_bg", this.activity);

        ItemImages.setItemImageByName(this.views.root.findViewById(R.id.left_image_selected), "voice_left_item", this.activity);
        ItemImages.setItemImageByName(this.views.root.findViewById(R.id.right_image_selected), "voice_right_item", this.activity);

        // Order matters: views are bound first, then the left panel is shown, then native state is
        // copied in, and listeners are attached last so the initial values fire no setters.
        this.bindViews();
        this.switchPanel(0);

        this.refreshState();
        this.resetPlayerInfo();

        this.setupListeners();
        // The transparent background and zero dim leave only the inflated layout visible. The
        // immersive flags keep the navigation bar hidden.
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getDialog().getWindow().setDimAmount(0.0f);
        this.getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Clearing FLAG_NOT_FOCUSABLE lets the window take input focus, which the player id
        // EditText needs before it can accept typing.
        this.getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        return this.views.root;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // views stays null from here until the next onCreateView.
        this.views = null;
    }
}
