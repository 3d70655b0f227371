/*
 * Stand-in for the coloured-toast library the app was written against (not served by the registry):
 * a plain Toast whose background is tinted by kind. Only the members that the app calls.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.Toast;

public class DialogFactory {
    public static Toast error(Context context, CharSequence message) {
        return error(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return tinted(context, message, duration, Color.parseColor("#D50000"));
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return tinted(context, message, duration, Color.parseColor("#FFA900"));
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return tinted(context, message, duration, Color.parseColor("#388E3C"));
    }

    public static Toast info(Context context, CharSequence message) {
        return info(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return tinted(context, message, duration, Color.parseColor("#3F51B5"));
    }

    private static Toast tinted(Context context, CharSequence message, int duration, int color) {
        Toast toast = Toast.makeText(context, message, duration);
        if (toast.getView() != null && toast.getView().getBackground() != null)
            toast.getView().getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return toast;
    }
}
