/*
 * Shows the boats the player can pick from, or an "unavailable" panel with a GPS button when there
 * are none. FACTORY builds the fragment, storing the slide-in direction in its arguments and
 * handing in the BoatsManager. onCreateView inflates the layout, fills the list through updateList
 * and starts the slide-in. The boat data is read from the manager held by NvEventQueueActivity,
 * while back, GPS and selection events go to the injected boatsManager field. onProgress plays the
 * slide-out, and onDestroyView empties the adapter and drops the view holder, so updateList and
 * both animations may only run while the view exists.
 */
package com.zenvolor.gui.boats;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.boats.BoatAdapter;
import app.boats.BoatItem;
import app.boats.OnSelectionChangeListener;
import app.overlay.ProgressListener;
import app.ui.PressScaleTouchListener;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

public class BoatsSelectFragment extends Fragment implements ProgressListener {

  /**
   * Shared factory. The slide-in direction travels as the "animate" int that onCreateView reads back.
   */
  public static final BoatsSelectFragmentFactory FACTORY = new BoatsSelectFragmentFactory();
  /**
   * Set by the factory through setBoatsManager before the fragment is shown; every click handler
   * here dereferences it.
   */
  public BoatsManager boatsManager;
  /**
   * Non-null only between onCreateView and onDestroyView; updateList, prepareSlideIn and
   * onProgress read it without a null check.
   */
  public SelectViews views = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.views = new SelectViews();
    this.views.root = inflater.inflate(R.layout.boats_select_fragment, container, false);
    FrameLayout backButton = this.views.root.findViewById(R.id.btn_back);
    this.views.unavailableFrame = this.views.root.findViewById(R.id.unaviable_frame);
    this.views.gpsButton = this.views.root.findViewById(R.id.btn_gps);
    this.views.recyclerView = this.views.root.findViewById(R.id.list_recycler);

    backButton.setOnTouchListener(new PressScaleTouchListener(getContext(), backButton));
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        boatsManager.onBackClick();
      }
    });

    // Must come after the view lookups above, because updateList reads recyclerView,
    // unavailableFrame and gpsButton.
    updateList();
    // Relies on the arguments Bundle set by FACTORY.newInstance; if the key is absent, getInt
    // returns 0 and the view slides in from the top.
    prepareSlideIn(getArguments().getInt("animate"));
    return this.views.root;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (this.views != null) {
      // The adapter is taken from the RecyclerView rather than views.adapter, so a list that was
      // switched to the empty state (adapter set to null) is skipped.
      BoatAdapter adapter = ((BoatAdapter) this.views.recyclerView.getAdapter());
      if (adapter != null) {
        adapter.boats.clear();
        adapter.notifyDataSetChanged();
      }
    }
    this.views = null;
  }


  /**
   * Rebuilds the list from current data. It first drops recycled item views and refreshes any
   * existing adapter, then branches on getBoats(). A null list leaves the screen as it is, an
   * empty list shows the unavailable frame with a working GPS button, and otherwise a fresh
   * BoatAdapter is installed. It can be called again after onCreateView to refresh.
   */
  public void updateList() {
    this.views.recyclerView.getRecycledViewPool().clear();
    BoatAdapter adapter = ((BoatAdapter) this.views.recyclerView.getAdapter());
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }

    final ArrayList<BoatItem> boats = NvEventQueueActivity.getInstance().getBoatsManager().getBoats();

    if (boats != null) {
      if (boats.isEmpty()) {
        this.views.unavailableFrame.setVisibility(View.VISIBLE);
        this.views.gpsButton.setOnTouchListener(new PressScaleTouchListener(this.getContext(), this.views.gpsButton));
        this.views.gpsButton.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            boatsManager.onGpsClick();
          }
        });
        // Removing the adapter ensures no stale rows remain attached behind the hidden list.
        this.views.recyclerView.setAdapter(null);
        this.views.recyclerView.setVisibility(View.GONE);
        return;
      }
      this.views.unavailableFrame.setVisibility(View.GONE);
      this.views.recyclerView.setVisibility(View.VISIBLE);
      // Clearing both listeners stops the GPS button from forwarding onGpsClick while boats are
      // listed.
      this.views.gpsButton.setOnTouchListener(null);
      this.views.gpsButton.setOnClickListener(null);

      SimpleItemAnimator animator = (SimpleItemAnimator) this.views.recyclerView.getItemAnimator();
      if (animator != null) {
        // With change animations off, a row rebound through a change notification is redrawn in
        // place instead of cross-fading.
        animator.setSupportsChangeAnimations(false);
        this.views.recyclerView.setItemAnimator(animator);
      }
      this.views.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false));
      // A new adapter is built on every call, so any state held by the previous adapter is not
      // carried over.
      BoatAdapter boatAdapter = new BoatAdapter(boats, getActivity());
      this.views.adapter = boatAdapter;
      boatAdapter.setListener(new OnSelectionChangeListener() {
        @Override public void onSelectionChanged(int oldIndex, int newIndex) {
          boatsManager.onBoatSelected(oldIndex, newIndex);
        }
      });
      this.views.recyclerView.setAdapter(boatAdapter);
    }
  }

  /* GUI ANIMATION PROCESSING */

  // -1 means no animation; 0 slides in from the top, 1 from the left, 2 from the right
  private void prepareSlideIn(int animate) {
    if (animate == -1) return;
    // Screen size sets the start offset; for example, animate 1 on a 1080-pixel-wide display
    // starts at translationX -1080.
    Display display = getActivity().getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);

    this.views.root.clearAnimation();
    if(animate == 0) {
      this.views.root.setTranslationY(-size.y);
      this.views.root.setTranslationX(0);
    } else if (animate == 1) {
      this.views.root.setTranslationY(0);
      this.views.root.setTranslationX(-size.x);
    } else  if (animate == 2) {
      this.views.root.setTranslationY(0);
      this.views.root.setTranslationX(size.x);
    }
    this.views.root.setAlpha(0f);
    // The offsets are applied twice: once now, so the first frame is drawn off-screen and
    // transparent, and again in the posted runnable just before the 150 ms animation to the
    // origin. A code other than -1..2 leaves the translation untouched but still fades in from
    // alpha 0.
    this.views.root.post(new Runnable() {
      @Override public void run() {
        views.root.clearAnimation();
        if(animate == 0) {
          views.root.setTranslationY(-size.y);
          views.root.setTranslationX(0);
        } else if (animate == 1) {
          views.root.setTranslationY(0);
          views.root.setTranslationX(-size.x);
        } else  if (animate == 2) {
          views.root.setTranslationY(0);
          views.root.setTranslationX(size.x);
        }
        views.root.setAlpha(0f);
        views.root.animate()
            .setDuration(150)
            .translationX(0)
            .translationY(0)
            .alpha(1f)
            .start();
      }
    });
  }

  // Slides the view out: 0 upwards, 1 to the right, 2 to the left; -1 does nothing
  @Override
  public void onProgress(int animate) {
    // Example: 0 on a 1920-pixel-tall display ends at translationY -1920 with alpha 0. An unknown
    // code leaves animator null, so the view stays in place and fully opaque.
    if (animate == -1) return;
    final int progress = animate;
    Display display = getActivity().getWindowManager().getDefaultDisplay();
    final Point size = new Point();
    display.getSize(size);

    // Resetting to the origin before and after the post makes the exit start from a known
    // position, even if the slide-in is still running.
    this.views.root.clearAnimation();
    this.views.root.setTranslationY(0);
    this.views.root.setTranslationX(0);
    this.views.root.setAlpha(1f);

    this.views.root.post(new Runnable() {
      @Override public void run() {
        views.root.clearAnimation();
        views.root.setTranslationY(0);
        views.root.setTranslationX(0);
        views.root.setAlpha(1f);
        ViewPropertyAnimator animator = null;
        if (progress == 0) {
          animator = views.root.animate().setDuration(150).translationX(0).translationY(-size.y);
        } else if (progress == 1) {
          animator = views.root.animate().setDuration(150).translationX(size.x).translationY(0);
        } else if (progress == 2) {
          animator = views.root.animate().setDuration(150).translationX(-size.x).translationY(0);
        }
        if (animator == null) return;
        animator.alpha(0f).start();
      }
    });

  }

  public void setBoatsManager(BoatsManager boatsManager) {
    this.boatsManager = boatsManager;
  }


  /* INNER CLASSES */

  public static class SelectViews {
    public RecyclerView recyclerView = null;
    public FrameLayout unavailableFrame = null;
    private FrameLayout gpsButton;
    /**
     * Holds the last adapter built by updateList; the empty-list branch does not clear it.
     */
    public BoatAdapter adapter = null;
    public View root = null;
  }

  public static final class BoatsSelectFragmentFactory {
    /**
     * Stores animate under "animate" and injects the manager, so both are set before onCreateView
     * runs.
     */
    public final BoatsSelectFragment newInstance(BoatsManager boatsManager, int animate) {
      final BoatsSelectFragment fragment = new BoatsSelectFragment();
      final Bundle args = new Bundle();
      args.putInt("animate", animate);
      fragment.setArguments(args);
      fragment.setBoatsManager(boatsManager);
      return fragment;
    }
  }
}
