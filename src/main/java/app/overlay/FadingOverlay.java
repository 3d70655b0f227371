package app.overlay;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewPropertyAnimator;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;

/**
 * Base for an overlay whose container fades in on refresh and out on dismiss. Subclasses build the
 * container in onCreateView.
 */
public abstract class FadingOverlay {
	protected NvEventQueueActivity activity;
	public ViewGroup container;

	public FadingOverlay(NvEventQueueActivity c) {
		this.activity = c;
	}

	public void dismiss() {
		// The tag marks a view that is already fading out.
		if (!isAttached() || container.getTag(R.id.pizdec) != null) return;
		container.setTag(R.id.pizdec, "pizdec");
		final View faded = container;

		fadeOut().withEndAction(new Runnable() {
			@Override
			public void run() {
				View view = container;
				// Removal goes through a post and then runOnUiThread. Each hop rechecks that the
				// container is still the faded view and has a parent, since refresh or destroyView
				// may have removed or replaced it in the meantime.
				if (view != faded || view.getParent() == null) return;

				NvEventQueueActivity.getInstance().getFrontUILayout().post(new Runnable() {
					@Override
					public void run() {
						View view = container;
						if (view != faded || view.getParent() == null) return;
                        NvEventQueueActivity.getInstance().runOnUiThread(new Runnable() {
                            @Override
							public void run()
							{
								View view = container;
								if (view != faded || view.getParent() == null) return;

								destroyView();
							}
                        });
					}
				});
			}
		}).start();
	}

	public boolean isAttached() {
		return this.container != null;
	}

	public abstract void onCreateView();

	public void destroyView() {
		if (isAttached() && container.getParent() != null) {
			((ViewManager) container.getParent()).removeView(container);
			System.out.println("Define your own onDestroyView");
		}
		// The container is cleared even when the view had no parent, so isAttached becomes false
		// either way.
		this.container = null;
	}

	public void refresh() {
		if (isAttached()) {
			// An attached overlay is rebuilt only while it is fading out. In that case the fade is
			// cut short before the view is recreated.
			if (container.getTag(R.id.pizdec) == null) return;

			container.animate().cancel();
			destroyView();
		}

		// onCreateView must assign container, or fadeIn fails.
		onCreateView();
		fadeIn().start();
	}

	/**
	 * The alpha is reset first, so the 300 ms fade always starts from fully visible.
	 */
	public ViewPropertyAnimator fadeOut() {
		container.clearAnimation();
		container.setAlpha(1.0F);
		return container.animate()
				.alpha(0.0F)
				.setDuration(300L);
	}

	public ViewPropertyAnimator fadeIn() {
		container.clearAnimation();
		container.setAlpha(0.0F);
		return container.animate()
				.alpha(1.0F)
				.setDuration(300L);
	}
}
