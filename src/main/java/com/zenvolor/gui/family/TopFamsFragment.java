/*
 * Shows one vertical RecyclerView bound to the FamilyManager's chatAdapter. It has no paging
 * listener and no buttons, so it only displays what that adapter already holds. The factory
 * returns a fragment with an empty arguments Bundle.
 */
package com.zenvolor.gui.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

public class TopFamsFragment extends Fragment {
  /**
   * Null outside the span from onCreateView to onDestroyView.
   */
  private TopFamsViews views = null;

  public static final TopFamsFactory factory = new TopFamsFactory();
  public static class TopFamsViews {
    RecyclerView list;
    public View rootView = null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    views = new TopFamsViews();

    views.rootView = inflater.inflate(ru.bravovex.crimemobile.R.layout.family_content_topfams_fragment, container, false);
    views.list = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_topfams_view);

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    views.list.setLayoutManager(layoutManager);
    // The adapter is read from the FamilyManager on each view creation rather than created here.
    views.list.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().chatAdapter);
    
    return views.rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops the holder so the destroyed views can be collected.
    this.views = null;
  }

  public static final class TopFamsFactory {
    public final TopFamsFragment create() {
      TopFamsFragment frag = new TopFamsFragment();
      frag.setArguments(new Bundle());
      return frag;
    }
  }
}
