/*
 * Drives a full-screen lobby overlay for a team mode. onCreateView inflates the layout once and
 * caches the player names, ready icons, state panels and player frames in arrays, and the public
 * setters then update those views by slot or mode. Button taps go to the game through
 * ValentineManager.SendResponse with 6 as the first argument, so the overlay keeps no lobby state
 * beyond what its views show. Every setter checks isAttached first, so calls made before the view
 * exists or after dismissal are ignored. show fades the container in after refresh, and hide fades
 * it out and dismisses it.
 */
package valentine;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.valentine.ValentineManager;

import ru.bravovex.crimemobile.R;

import app.overlay.FadingOverlay;
import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

public class ValentineLobby extends FadingOverlay {

    /**
     * Each of the four modes handled by setState rewrites its text, background, color and click
     * handler, so its look reflects the last of those modes applied.
     */
    private TextView findRandomButton;
    /**
     * Four name slots, indexed 0 to 3 to match the layout's player_1 to player_4 ids;
     * setPlayerName indexes this array directly, so a slot outside 0..3 throws.
     */
    private TextView[] playerNames;
    private ImageView[] readyIcons;
    /**
     * Three panels of which setState shows at most one, after first hiding all three.
     */
    private LinearLayout[] stateFrames;
    /**
     * Only index 1 is ever toggled, by setPlayerFramesVisible; index 0 keeps whatever visibility
     * the layout gives it.
     */
    private LinearLayout[] playerFrames;
    private TextView readyText;

    public ValentineLobby(NvEventQueueActivity activity) {
        super(activity);
    }

    @Override
    public void onCreateView() {
        // The guard keeps repeated onCreateView calls from inflating and adding a second copy of
        // the layout.
        if (!isAttached()) {
            container = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.valentine_lobby, null);
            // -1 is MATCH_PARENT for both width and height, and the params are set again on the
            // attached view so it fills the front UI layout.
            NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, -1, -1);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
            params.width = -1;
            params.height = -1;
            container.setLayoutParams(params);
            // Raising the elevation draws the lobby above sibling views in the front layout.
            container.setZ(LayoutSizes.subtitleTextSize);
            // Array sizes must match the number of ids looked up below, and hideStateFrames loops
            // over exactly 3 panels.
            readyIcons = new ImageView[4];
            playerNames = new TextView[4];
            stateFrames = new LinearLayout[3];
            playerFrames = new LinearLayout[2];

            playerNames[0] = container.findViewById(R.id.valentine_lobby_player_1);
            playerNames[1] = container.findViewById(R.id.valentine_lobby_player_2);
            playerNames[2] = container.findViewById(R.id.valentine_lobby_player_3);
            playerNames[3] = container.findViewById(R.id.valentine_lobby_player_4);

            readyIcons[0] = container.findViewById(R.id.valentine_lobby_player_1_ready);
            readyIcons[1] = container.findViewById(R.id.valentine_lobby_player_2_ready);
            readyIcons[2] = container.findViewById(R.id.valentine_lobby_player_3_ready);
            readyIcons[3] = container.findViewById(R.id.valentine_lobby_player_4_ready);

            stateFrames[0] = container.findViewById(R.id.valentine_lobby_frame_find_invite);
            stateFrames[1] = container.findViewById(R.id.valentine_lobby_frame_find_process);
            stateFrames[2] = container.findViewById(R.id.valentine_lobby_frame_find_ready);

            playerFrames[0] = container.findViewById(R.id.valentine_lobby_players_frame_1);
            playerFrames[1] = container.findViewById(R.id.valentine_lobby_players_frame_2);

            readyText = container.findViewById(R.id.valentine_lobby_frame_find_ready_text);

            TextView findFriendButton = container.findViewById(R.id.valentine_lobby_find_friend);
            findRandomButton = container.findViewById(R.id.valentine_lobby_find_random);
            LinearLayout exitButton = container.findViewById(R.id.valentine_lobby_exit);

            findFriendButton.setOnTouchListener(new PressScaleTouchListener(activity, findFriendButton));
            findFriendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fixed argument triplets tell the manager which action was taken: friend
                    // search sends 6, 2, 0, exit sends 6, 1, 0, and the main button sends 6, 3, 0
                    // in modes 0 to 2.
                    getManager().SendResponse(6, 2, 0);
                }
            });

            exitButton.setOnTouchListener(new PressScaleTouchListener(activity, exitButton));
            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getManager().SendResponse(6, 1, 0);
                }
            });

            // The lobby starts hidden, and show is what makes it visible with a fade.
            container.setVisibility(View.GONE);
        }
    }

    public void hide() {
        if (isAttached()) {
            // The await manager is hidden together with the lobby, so what it displays does not
            // stay on screen after the lobby closes.
            NvEventQueueActivity.getInstance().getAwaitManager().hide();
            ViewUtils.hide(container, true);
            super.dismiss();
        }
    }

    public void hideStateFrames() {
        if (isAttached())
            for (int i = 0; i < 3; i++) {
                stateFrames[i].setVisibility(View.GONE);
            }
    }

    public void setPlayerName(int slot, String name) {
        if (isAttached())
            playerNames[slot].setText(name);
    }

    /**
     * Only the second player frame responds: mode 0 hides it, and any other value, such as 1 or 2,
     * shows it.
     */
    public void setPlayerFramesVisible(int mode) {
        if (isAttached()) {
            playerFrames[1].setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * State 0 hides the icon and any other value shows it; any slot other than -1 must lie in
     * 0..3.
     */
    public void setReadyIconVisible(int slot, int state) {
        if (isAttached()) {
            // a slot of -1 means no player
            if (slot != -1) {
                (readyIcons[slot]).setVisibility(state == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Hides all three panels, then shows the panel for the given mode and restyles the main
     * button; an unknown mode leaves every panel hidden and the button unchanged.
     */
    public void setState(int mode) {
        if (isAttached()) {
            hideStateFrames();

            switch (mode) {
                case 0:
                    stateFrames[0].setVisibility(View.VISIBLE);
                    findRandomButton.setText("Найти случайных игроков");
                    findRandomButton.setBackground(activity.getDrawable(R.drawable.valentine_button_nostroke));
                    findRandomButton.setTextColor(Color.parseColor("#ffffff"));
                    // Listeners are attached again on each call because mode 3 clears them;
                    // without this, returning from mode 3 would leave the button dead.
                    findRandomButton.setOnTouchListener(new PressScaleTouchListener(activity, findRandomButton));
                    findRandomButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getManager().SendResponse(6, 3, 0);
                        }
                    });
                    break;
                case 1:
                    stateFrames[1].setVisibility(View.VISIBLE);
                    findRandomButton.setText("Найти случайных игроков");
                    findRandomButton.setBackground(activity.getDrawable(R.drawable.valentine_button_nostroke));
                    // Same label and action as mode 0, but the 4D alpha prefix (77 of 255, about
                    // 30%) dims the text.
                    findRandomButton.setTextColor(Color.parseColor("#4Dffffff"));
                    findRandomButton.setOnTouchListener(new PressScaleTouchListener(activity, findRandomButton));
                    findRandomButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getManager().SendResponse(6, 3, 0);
                        }
                    });
                    break;
                case 2:
                    // Modes 2 and 3 share the third panel and differ only in the readyText message
                    // and the button styling.
                    stateFrames[2].setVisibility(View.VISIBLE);
                    findRandomButton.setText("Я готов к игре");
                    readyText.setText("Отметьте вашу готовность");
                    // This is the only mode that uses the filled button drawable.
                    findRandomButton.setBackground(activity.getDrawable(R.drawable.valentine_button_nostroke_filled));
                    findRandomButton.setTextColor(Color.parseColor("#ffffff"));
                    findRandomButton.setOnTouchListener(new PressScaleTouchListener(activity, findRandomButton));
                    findRandomButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getManager().SendResponse(6, 3, 0);
                        }
                    });
                    break;
                case 3:
                    stateFrames[2].setVisibility(View.VISIBLE);
                    findRandomButton.setText("Поиск противников");
                    readyText.setText("Ожидание команды противников");
                    findRandomButton.setBackground(activity.getDrawable(R.drawable.valentine_button_nostroke));
                    findRandomButton.setTextColor(Color.parseColor("#4Dffffff"));
                    // Clearing both listeners makes taps do nothing in this mode and also removes
                    // the press-scale effect.
                    findRandomButton.setOnTouchListener(null);
                    findRandomButton.setOnClickListener(null);
                    break;
            }
        }
    }

    /**
     * Unlike the setters, show does not check isAttached; the overlay is refreshed first and the
     * container is then faded in.
     */
    public void show() {
        super.refresh();
        ViewUtils.show(container, true);
    }

    /**
     * The manager is fetched from the activity on every call rather than cached, so the current
     * instance is always used.
     */
    public ValentineManager getManager() {
        return NvEventQueueActivity.getInstance().getValentineManager();
    }
}
