/*
 * Static helpers for showing and hiding views with an optional fade, for formatting numbers,
 * durations and prices, for turning inline color markers into HTML-colored text, and for scaling
 * layouts from a 1920×1080 design to the real screen. The helpers are independent of each other:
 * toColoredText builds on replaceColorTags, and scaleViewToScreen recurses through a view tree.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Point;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvolor.gui.util.CustomRecyclerView;

import java.security.SecureRandom;

public class ViewUtils {
    static SecureRandom random = new SecureRandom();

    /**
     * Without animation the view turns invisible and gives up its layout space at once. With
     * animation, GONE is set only when the fade ends.
     */
    public static void hide(View view, boolean animate) {
        if(view == null)
            return;
        if(animate) {
            fadeOut(view);
        } else {
            view.setAlpha(0);
            view.setVisibility(View.GONE);
        }
    }

    public static void show(View view, boolean animate) {
        if(view == null)
            return;
        // Visibility is set before the fade so the alpha change can be seen. An animated show
        // starts from the view's current alpha, for example 0 after a non-animated hide.
        view.setVisibility(View.VISIBLE);
        if(animate) {
            fadeIn(view);
        } else {
            view.setAlpha(1);
        }
    }

    /**
     * Walks the digits right to left and inserts a space before every third digit from the end, so
     * 1234567 gives "1 234 567". The check against 45 ('-') keeps a space out of the gap after the
     * minus sign, so -123456 gives "-123 456".
     */
    public static String formatThousands(int n) {
        StringBuilder b = new StringBuilder(String.valueOf(n));
        int t = 0;
        for(int i = b.length()-1; i >= 0; i--) {
            t++;
            if(t == 3) {
                if (i != 0 && b.charAt(i - 1) != 45) {
                    b.insert(i, ' ');
                }
                t = 0;
            }
        }
        return b.toString();
    }

    /**
     * Formats seconds as MM:SS, or HH:MM:SS when at least one hour is present. For example, 3725
     * splits into 1 h, 2 min, 5 s and gives "01:02:05", while 95 gives "01:35". Hours above 99
     * print all their digits.
     */
    public static String formatDuration(int duration) {
        boolean hasHours = false;
        int i =  duration / 3600;
        int minutes = (duration - i * 3600) / 60;
        int j = (duration - i * 3600 - minutes * 60);
        String str = "";
        if (i > 0)
        {
            hasHours = true;
            if (i > 9)
                str = str + String.valueOf(i);
            else {
                str = str + "0" + i;
            }
        }
        if (hasHours) {
            if(minutes > 9){
                str = str + ":";
            } else {
                str = str + ":" + "0";
            }
        } else if(minutes > 9) {
            str = str;
        } else {
            str = str + "0";
        }

        str = str + minutes;

        if(j > 9){
            str = str + ":" + j;
        }else {
            str = str + ":0" + j;
        }

        return str;
    }

    private static void fadeIn(View v) {
        if(v !=  null){
            v.animate().setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                }
            }).alpha(1.0F);
        }
    }

    private static void fadeOut(final View v) {
        if(v !=  null) {
            v.animate().setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    v.setVisibility(View.GONE);
                    super.onAnimationEnd(animator);
                }
            }).alpha(0.0F);
        }
    }

    /**
     * Puts the leftover length % 3 leading digits first, then groups of three, with a space after
     * every group, so the result always ends with a space. For example, 1234567 gives "1 234 567
     * ". A minus sign counts as a digit: -1234 gives "-1 234 ".
     */
    public static String formatGrouped(int n) {
        String s = String.valueOf(n);
        StringBuilder result = new StringBuilder();

        if(s.length() % 3 != 0) {
            result.append(s.substring(0, s.length() % 3));
            result.append(" ");
        }

        for(int i = s.length() % 3; i < s.length(); i+=3) {
            result.append(s.substring(i, i + 3));
            result.append(" ");
        }

        return result.toString();
    }

    /**
     * Uses the same grouping as formatGrouped and appends the ruble sign after the trailing space,
     * so 15000 gives "15 000 ₽".
     */
    public static String formatPrice(int n) {
        String s = String.valueOf(n);
        StringBuilder result = new StringBuilder();

        if(s.length() % 3 != 0) {
            result.append(s.substring(0, s.length() % 3));
            result.append(" ");
        }

        for(int i = s.length() % 3; i < s.length(); i+=3) {
            result.append(s.substring(i, i + 3));
            result.append(" ");
        }

        result.append("₽");

        return result.toString();
    }

    public static CharSequence toColoredText(String text) {
        String s = replaceColorTags(text);

        return Html.fromHtml(s);
    }
    /**
     * A marker is '{', exactly six characters and '}'. For example, "{FF0000}Hi" becomes "<font
     * color=#FF0000>Hi</font>". Each new marker closes the previous font tag, and the last one is
     * closed at the end. The six characters are copied without checking that they are hex.
     */
    public static String replaceColorTags(String input) {
        final int colorLength = 6;
        StringBuilder result = new StringBuilder();

        boolean colorOpen = false;
        int processed = 0;
        for(int i = 0;i < input.length();i++) {
            int end = i+1+colorLength;
            if(input.charAt(i) == '{' && end < input.length() && input.charAt(end) == '}') {
                if(colorOpen) {
                    result.append("</font>");
                }
                result.append("<font color=#");
                // Copies the six color characters and leaves i on the '}', which the loop's own
                // increment then steps past.
                while(++i < end) {
                    result.append(input.charAt(i));
                }
                result.append('>');
                colorOpen = true;
            }else {
                result.append(input.charAt(i));
            }
            processed++;
        }
        if(colorOpen) {
            result.append("</font>");
        }
        // processed is zero only for an empty input, which is returned unchanged. Otherwise
        // newlines become <br/> so that Html.fromHtml keeps the line breaks.
        if(processed > 0)
            return result.toString().replace("\n", "<br/>");

        return input;
    }

    public static String stripColorTags(String input) {
        StringBuilder result = new StringBuilder();

        for(int i = 0;i < input.length();i++) {
            // Matches the same '{' plus six characters plus '}' markers as replaceColorTags, jumps
            // i to the '}', and lets the loop increment skip it. For example, "{00FF00}Go" gives
            // "Go".
            if(input.charAt(i) == '{' && i+1+6 < input.length() && input.charAt(i+1+6) == '}') {
                i = i + 1 + 6;
            }else {
                result.append(input.charAt(i));
            }
        }

        return result.toString();
    }

    /**
     * Lays the text out with an unbounded width so it never wraps, then reads only the first
     * line's width. Text after a newline is not measured.
     */
    public static int measureTextWidth(String text, TextPaint foregroundTextPaint) {
        StaticLayout mTextLayout = new StaticLayout(text, foregroundTextPaint, Integer.MAX_VALUE, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        int maxWidth = (int) mTextLayout.getLineWidth(0);
        return maxWidth;
    }

    public static float scaleToScreen(Activity activity, float size) {
        Display d = activity.getWindowManager().getDefaultDisplay();
        Point p = new Point();
        d.getSize(p);

        // Takes the smaller of the two axis ratios so the 1920×1080 design fits both ways. A
        // 2400×1080 screen gives min(1.25, 1.0) = 1.0, and a 1280×720 screen gives about 0.667.
        float scale = Math.min(p.x * (1.0f / 1920.0f), p.y * (1f / 1080.0f));

        return size*scale;
    }

    /**
     * Scales the params, padding, minimum sizes and text size in place, so calling this twice on
     * the same tree applies the factor twice.
     */
    public static void scaleViewToScreen(Activity activity, View view) {
        Display d = activity.getWindowManager().getDefaultDisplay();
        Point p = new Point();
        d.getSize(p);

        float scale = Math.min(p.x * (1.0f / 1920.0f), p.y * (1f / 1080.0f));
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only explicit pixel sizes are scaled. A size that would truncate to 0 is kept, so width
        // 1 at scale 0.667 stays 1 instead of becoming 0.
        if(params.width != ViewGroup.LayoutParams.MATCH_PARENT && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            if((int)(params.width*scale) != 0)
                params.width = (int) (params.width * scale);
        }

        if(params.height != ViewGroup.LayoutParams.MATCH_PARENT && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            if((int)(params.height*scale) != 0)
                params.height = (int) (params.height * scale);
        }
        if(params instanceof ViewGroup.MarginLayoutParams){
            ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) params;
            params1.leftMargin = (int)(params1.leftMargin * scale);
            params1.rightMargin = (int)(params1.rightMargin * scale);
            params1.topMargin = (int)(params1.topMargin * scale);
            params1.bottomMargin = (int)(params1.bottomMargin * scale);
        }
        if(params instanceof ConstraintLayout.LayoutParams){
            ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) params;
            params1.goneTopMargin = (int)(params1.goneTopMargin * scale);
            params1.goneLeftMargin = (int)(params1.goneLeftMargin * scale);
            params1.goneBottomMargin = (int)(params1.goneBottomMargin * scale);
            params1.goneRightMargin = (int)(params1.goneRightMargin * scale);
        }

        // The params were changed in place, and passing them back through setLayoutParams makes
        // the view lay out again with the new sizes.
        view.setLayoutParams(params);
        view.setPadding((int)(view.getPaddingLeft()*scale),(int)(view.getPaddingTop()*scale),(int)(view.getPaddingRight()*scale),(int)(view.getPaddingBottom()*scale));
        view.setMinimumHeight((int)(view.getMinimumHeight()*scale));
        view.setMinimumWidth((int)(view.getMinimumWidth()*scale));
        if(view instanceof TextView){
            TextView textView = (TextView)view;
            // getTextSize returns pixels, so the size is written back in COMPLEX_UNIT_PX to avoid
            // a second sp conversion.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textView.getTextSize()*scale);
        }

        if(view instanceof CustomRecyclerView){
            CustomRecyclerView recyclerView = (CustomRecyclerView)view;
            recyclerView.setScrollBarSize((int) (recyclerView.getScrollBarSize()*scale));
        }

        // Each child gets the same treatment after its parent, so the whole subtree is scaled.
        if(view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for(int i = 0; i < group.getChildCount();i++) {
                scaleViewToScreen(activity, group.getChildAt(i));
            }
        }
    }
}
