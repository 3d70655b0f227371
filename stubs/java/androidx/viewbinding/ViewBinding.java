/*
 * Stand-in for AndroidX's view-binding runtime (not served), which the colour-picker library's
 * dialog binds its layout through: a binding hands out the root of the layout it bound.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
