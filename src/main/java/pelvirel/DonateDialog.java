/*
 * Full-screen overlay with three option buttons and a count label. onCreateView inflates the
 * hidden layout and wires the buttons, showCount refreshes the overlay, writes the number and
 * shows the container, and hide dismisses it and hides the container. Back hides only this dialog,
 * while close also hides the manager returned by getE2yManager. Each option button sends that
 * manager a response that carries the button's index.
 */
package pelvirel;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;

import app.overlay.FadingOverlay;
import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

public class DonateDialog extends FadingOverlay {

    /**
     * Option buttons indexed 0 to 2, matching the ids looked up by name in onCreateView.
     */
    private final LinearLayout[] buttons = new LinearLayout[3];
    private TextView countText;

    public DonateDialog(NvEventQueueActivity activity) {
        super(activity);
    }

    @Override
    public void onCreateView() {
        if (!isAttached()) {
            LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            container = (ViewGroup) inflater.inflate(R.layout.pelvirel_donate, null);
            NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
            lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
            container.setLayoutParams(lp);
            // Same Z constant as PrizeDialog, so both overlays sit at the same elevation.
            container.setZ(LayoutSizes.subtitleTextSize);

            FrameLayout back = container.findViewById(R.id.e2y_back);
            back.setOnTouchListener(new PressScaleTouchListener(activity, back));
            back.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    hide();
                }
            });

            FrameLayout close = container.findViewById(R.id.e2y_close);
            close.setOnTouchListener(new PressScaleTouchListener(activity, close));
            close.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    hide();
                    // Unlike back, close also hides the surrounding manager.
                    NvEventQueueActivity.getInstance().getE2yManager().hide();
                }
            });

            Resources res = activity.getResources();
            for( int i = 0; i < 3; i++) {
                // Copied into a final local so each anonymous listener captures its own index
                // rather than the loop variable.
                final int btn_id = i;
                // Ids are resolved by name at run time, so the layout must define e2y_button_0
                // through e2y_button_2; for example, i = 2 looks up "e2y_button_2" in the app's
                // package.
                buttons[i] = container.findViewById(res.getIdentifier("e2y_button_" + i, "id", activity.getPackageName()));
                buttons[i].setOnTouchListener(new PressScaleTouchListener(activity, buttons[i]));
                buttons[i].setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The last argument is the button index, so the third button sends (6, 0,
                        // 2).
                        NvEventQueueActivity.getInstance().getE2yManager().SendResponse(6, 0, btn_id);
                    }
                });
            }

            countText = container.findViewById(R.id.e2y_count);

            container.setVisibility(View.GONE);
        }
    }

    public void hide() {
        super.dismiss();
        ViewUtils.hide(container, true);
    }

    public void showCount(int count) {
        super.refresh();

        // countText is assigned only in onCreateView, so it is written after refresh rather than
        // before.
        countText.setText(String.valueOf(count));

        ViewUtils.show(container, true);
    }
}
