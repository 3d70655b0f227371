/*
 * Displays a full-screen loading overlay with a spinning icon, a status line and a tip that
 * changes every 3 seconds. onCreateView inflates the layout into the activity's front UI layer,
 * leaves it hidden, and starts a main-thread handler chain that calls rotateTip. show and hide
 * then toggle it through FadingOverlay's refresh and dismiss, and hide also cancels the chain.
 */
package ui.loading;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.overlay.FadingOverlay;
import app.ui.LayoutSizes;
import app.ui.ViewUtils;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.Random;

import ru.bravovex.crimemobile.R;

public class LoadingMenu extends FadingOverlay {

    /**
     * Tips are shown in array order from a random start, wrapping to the first after the last.
     */
    public final String[] tips = {"Администрация никогда не попросит Ваш пароль.",
            "Не указывайте пароль на сторонних сайтах / проектах и не давайте его никому.",
            "У вас есть технические или игровые вопросы? Нажмите на текст внизу экрана.",
            "Команда опытных разработчиков день и ночь работает для обеспечения комфортной игры каждому",
            "На главной странице можно найти ссылки на наши социальные сети.",
            "Новые промокоды появляются в нашей группе ВК."};
    /**
     * Bound to the main looper so each scheduled rotateTip runs on the UI thread, where the views
     * may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    public int tipIndex = 0;
    private TextView statusView;
    private TextView messageView;
    private final Animation rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotate_animation);

    public LoadingMenu(NvEventQueueActivity activity) {
        super(activity);
    }

    @Override
    public void onCreateView() {
        // Skips a second inflate when the overlay is already attached, so repeated calls don't
        // stack containers.
        if (isAttached()) return;

        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = (ViewGroup) inflater.inflate(R.layout.loadingmenu, null);
        // -1 is MATCH_PARENT, so the container fills the front layer in both directions.
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, -1, -1);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        container.setLayoutParams(layoutParams);
        container.setZ(LayoutSizes.hintTextSize);
        ImageView loadIcon = container.findViewById(R.id.lm_loadicon);
        loadIcon.startAnimation(rotateAnimation);
        statusView = container.findViewById(R.id.lm_status);
        messageView = container.findViewById(R.id.lm_message);
        // Drops any rotation still queued from an earlier call, so only one 3-second chain runs.
        handler.removeCallbacksAndMessages(null);
        // Picks the starting tip; with six tips nextInt gives 0 to 5.
        tipIndex = new Random().nextInt(tips.length);
        messageView.setText(tips[tipIndex]);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rotateTip();
            }
        }, 3000);
        // Created hidden; shown later via show()
        container.setVisibility(View.GONE);
    }

    public void hide() {
        if(!isAttached()) return;
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
        ViewUtils.hide(container, true);
    }

    public void setStatus(String status) {
        // statusView is assigned only in onCreateView, so calling this earlier throws
        // NullPointerException.
        statusView.setText(status);
    }

    public void show() {
        super.refresh();
        ViewUtils.show(container, true);

    }
    // Slides the current tip out, the next one in, and reschedules itself
    public void rotateTip() {
        // Clearing first keeps a direct call from adding a second chain beside the one already
        // posted.
        handler.removeCallbacksAndMessages(null);
        tipIndex++;
        // Wraps around: with six tips, index 5 becomes 6 and resets to 0.
        if (tipIndex >= tips.length) tipIndex = 0;
        messageView.clearAnimation();
        // Slides the text left by its own width while fading it out over 300 ms. The end action
        // then moves it one width to the right, swaps in the new tip while it is invisible, and
        // slides it back to 0.
        messageView.animate()
                .translationX(-messageView.getWidth())
                .alpha(0)
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        messageView.setTranslationX(messageView.getWidth());
                        messageView.setAlpha(0);
                        messageView.setText(tips[tipIndex]);
                        messageView.animate()
                                .translationX(0)
                                .alpha(1)
                                .setDuration(300)
                                .setInterpolator(new DecelerateInterpolator())
                                .start();
                    }
                })
                .start();

        // The next rotation is due 3000 ms after this one starts, which leaves room for the two
        // 300 ms animations.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rotateTip();
            }
        }, 3000);
    }
}
