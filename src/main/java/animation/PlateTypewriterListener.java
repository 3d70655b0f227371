/*
 * Holds the masked plate, the full plate and the target view, all kept as references without
 * copying. On every frame of the plate animator it passes them, together with the animator, to
 * PlatesManager.updateRevealedChar, which reveals the next character.
 */
package animation;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.zenvolor.gui.plates.PlatesManager;

/** Reveals one more character of a typed plate on each step of the plate animator. */
public class PlateTypewriterListener implements ValueAnimator.AnimatorUpdateListener {
    private final char[] masked;
    private final char[] plate;
    private final TextView view;

    public PlateTypewriterListener(char[] masked, char[] plate, TextView view) {
        this.masked = masked;
        this.plate = plate;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        PlatesManager.updateRevealedChar(masked, plate, view, animator);
    }
}
