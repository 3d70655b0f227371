/*
 * Shows a GridView bound to the FamilyManager's skillAdapter. The grid lays out its own cells, so
 * no layout manager or scroll listener is set up. The factory returns a fragment with an empty
 * arguments Bundle.
 */
package com.zenvolor.gui.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.nvidia.devtech.NvEventQueueActivity;

public class UpgradeFragment extends Fragment {
  private UpgradeViews views;

  public static final UpgradeFactory factory = new UpgradeFactory();
  /**
   * Private, unlike the other family screens' holders, so only this class can reach the grid.
   */
  private static class UpgradeViews {
    GridView grid;
    public View rootView = null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    views = new UpgradeViews();

    views.rootView = inflater.inflate(ru.bravovex.crimemobile.R.layout.family_content_upgrade_fragment, container, false);
    views.grid = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_upgrade_grid);
    
    views.grid.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().skillAdapter);
    return views.rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the holder releases the grid and root view once the view is destroyed.
    this.views = null;
  }

  public static final class UpgradeFactory {
    public final UpgradeFragment create() {
      UpgradeFragment frag = new UpgradeFragment();
      frag.setArguments(new Bundle());
      return frag;
    }
  }
}
