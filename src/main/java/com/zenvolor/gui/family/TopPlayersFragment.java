/*
 * Shows three vertical RecyclerViews in one layout, bound in order to the FamilyManager's
 * tabAdapter1, tabAdapter2 and tabAdapter3. There is no paging or click handling: onCreateView
 * only wires each list, and onDestroyView drops the holder.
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

public class TopPlayersFragment extends Fragment {
  private TopPlayersViews views;

  public static final TopPlayersFactory factory = new TopPlayersFactory();
  public static class TopPlayersViews {
    RecyclerView list1;
    RecyclerView list2;
    RecyclerView list3;
    public View rootView = null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState); }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    views = new TopPlayersViews();

    views.rootView = inflater.inflate(ru.bravovex.crimemobile.R.layout.family_content_topplayer_fragment, container, false);
    views.list1 = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_topplayers_view1);
    views.list2 = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_topplayers_view2);
    views.list3 = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_topplayers_view3);
    
    // Each list gets its own LinearLayoutManager because a RecyclerView refuses a layout manager
    // that is already attached to another RecyclerView.
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    // The constant 1 is the value of LinearLayoutManager.VERTICAL, the orientation the other
    // family lists set by name.
    layoutManager.setOrientation(1);
    views.list1.setLayoutManager(layoutManager);
    // Lists and adapters pair by number: list1 with tabAdapter1, list2 with tabAdapter2, list3
    // with tabAdapter3. The holder fields follow the layout ids view1 to view3.
    views.list1.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().tabAdapter1);
    
   LinearLayoutManager layoutManager_1 = new LinearLayoutManager(getContext());
    layoutManager_1.setOrientation(1);
    views.list2.setLayoutManager(layoutManager_1);
    views.list2.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().tabAdapter2);
    
    LinearLayoutManager layoutManager_2 = new LinearLayoutManager(getContext());
    layoutManager_2.setOrientation(1);
    views.list3.setLayoutManager(layoutManager_2);
    views.list3.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().tabAdapter3);
    return views.rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the holder; the adapters stay on the FamilyManager.
    this.views = null;
  }

  public static final class TopPlayersFactory {
    public final TopPlayersFragment create() {
      TopPlayersFragment frag = new TopPlayersFragment();
      // The arguments Bundle is empty since the fragment takes no input.
      frag.setArguments(new Bundle());
      return frag;
    }
  }
}
