/*
 * Base for overlay panels on MainActivity that fade in and out over 150 ms. A subclass supplies
 * view; show() gives it this panel's zOrder as Z, runs showAnimator and then calls onShown.
 * dismiss() marks the view with the R.id.pizdec tag, fades it out, and after the fade removes the
 * view from its parent and fires the DismissListener once. The tag links the two paths: show() on
 * an attached view returns at once unless a dismiss is under way, in which case it cancels the
 * fade and rebuilds.
 */
package app.base;

import android.view.View;
import android.view.ViewManager;
import android.view.ViewPropertyAnimator;

import ru.bravovex.crimemobile.R;
import ru.bravovex.crimemobile.activities.MainActivity;

public abstract class FadePanel {
    /**
     * Shared by all panels and pre-incremented in the constructor, so the first panel gets Z 2,
     * the next 3, and panels created later draw above earlier ones.
     */
    private static float nextId = 1f;
    
    private final float zOrder;
    protected MainActivity activity;
    public DismissListener dismissListener = null;
    protected View view;

    public FadePanel(MainActivity activity){
        this.activity = activity;
        this.zOrder = ++nextId;
    }
    
    public void dismiss(){
        // The tag set on the next line makes repeat calls during the same fade do nothing.
        if (isViewAttached() && view.getTag(R.id.pizdec) == null){
            view.setTag(R.id.pizdec, "pizdec");
            hideAnimator().withEndAction(new Runnable(){
                @Override
                public void run(){
                    // By the time the fade ends, show() or removeView() may have cleared or
                    // replaced view, so view and its parent are checked again at each hop before
                    // removal.
                    View currentView = view;
                    if (currentView != null && currentView.getParent() != null){
                        activity.getUiLayout().post(new Runnable(){
                            @Override
                            public void run(){
                                View v = view;
                                if (v != null && v.getParent() != null){
                                    activity.runOnUiThread(new Runnable(){
                                        @Override
                                        public void run(){
                                            if (view != null && view.getParent() != null){
                                                removeView();
                                
                                                // Clearing the listener after it fires means it runs
                                                // at most once per dismiss.
                                                if (dismissListener != null){
                                                    dismissListener.onDismissed();
                                                    dismissListener = null;
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * Base default is false; subclasses can return true.
     */
    public boolean isDismissible(){
        return false;
    }

    public boolean isViewAttached(){
        return view != null;
    }

    public void onShown(){
    }

    public void warnNoView(){
        if (!isViewAttached()){
            System.out.println("Define your own onCreateView");
        }
    }

    /**
     * Detaches from whatever ViewManager parent holds the view and always nulls view, so
     * isViewAttached() is false afterwards even when there was no parent.
     */
    public void removeView(){
        if (isViewAttached() && view.getParent() != null){
            ((ViewManager) view.getParent()).removeView(this.view);
        }
        this.view = null;
    }

    public void setDismissListener(DismissListener listener){
        this.dismissListener = listener;
    }

    public void show(){
        // Drops any listener from an earlier show, so a new one must be set after calling show().
        dismissListener = null;
        // The lines after warnNoView() call setZ and setClickable on view, so view must be
        // non-null by then.
        if (!isViewAttached()){
            warnNoView();
            view.setZ(zOrder);
            view.setClickable(true);
        } else {
            // An attached view without the tag is already showing, so a second show() does
            // nothing.
            if (view.getTag(R.id.pizdec) == null)
            {
                return;
            }
            // A dismiss fade is running; cancelling it means its end action never runs. The old
            // view is then removed, and warnNoView() must leave a fresh one.
            view.clearAnimation();
            view.animate().cancel();
            removeView();
            warnNoView();
            view.setZ(zOrder);
        }
        
        showAnimator().start();
        onShown();
    }

    /**
     * Alpha is reset to 1 first so the fade always starts from fully visible; the caller starts
     * the returned animator.
     */
    public ViewPropertyAnimator hideAnimator(){
        view.clearAnimation();
        view.setAlpha(1f);
        return view
            .animate()
            .alpha(0f)
            .setDuration(150);
    }

    /**
     * Mirror of hideAnimator: alpha goes from 0 to 1 over 150 ms.
     */
    public ViewPropertyAnimator showAnimator(){
        view.clearAnimation();
        view.setAlpha(0f);
        return view
            .animate()
            .alpha(1f)
            .setDuration(150);
    }

    /**
     * Called by dismiss() after the panel's view has been removed from its parent.
     */
    public interface DismissListener {
        public void onDismissed();
    }

}
