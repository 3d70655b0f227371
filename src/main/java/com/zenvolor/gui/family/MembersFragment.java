/*
 * Shows a vertical list bound to the FamilyManager's statAdapter and requests further pages of it
 * while scrolling. The mode field, set once by the factory, picks the first code of each page
 * request: 2 when mode is 0 and 20 otherwise.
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

public class MembersFragment extends Fragment {
  private MembersViews views;

  public static final MembersFactory factory = new MembersFactory();
  /**
   * Item count last requested; starts at 0 and is not reset in onCreateView.
   */
  int loadedOffset;
  /**
   * Every value other than 0 behaves the same, so only zero versus nonzero matters.
   */
  int mode;

  public static class MembersViews {
    RecyclerView list;
    public View rootView = null;
  } 

  public FamilyManager getFamilyManager() {
    return NvEventQueueActivity.getInstance().getFamilyManager();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.views = new MembersViews();
    
    this.views.rootView = inflater.inflate(ru.bravovex.crimemobile.R.layout.family_content_members_fragment, container, false);
    this.views.list = this.views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_members_view);
    
    final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    this.views.list.setLayoutManager(layoutManager);
    this.views.list.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().statAdapter);
    // Requests the next page of 20 entries when the end of the list is near
    this.views.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
          @Override
          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Despite the variable's name this is the total item count, not a position; it is the
            // offset passed to SendResponse.
            int lastVisibleItem = layoutManager.getItemCount();
            if (lastVisibleItem > layoutManager.findLastVisibleItemPosition() + 3 || lastVisibleItem == MembersFragment.this.loadedOffset)
              return; 
            for (int i = 1; i < 100; i++) {
              if (i * 20 == lastVisibleItem) {
                // Example: with mode 0, 60 items and last visible position 58, the early check
                // passes, i = 3 matches and (2, 0, 60) is sent. Mode 1 would send (20, 0, 60), the
                // same first code as the main menu's members button.
                getFamilyManager().SendResponse((MembersFragment.this.mode == 0) ? 2 : 20, 0, lastVisibleItem);
                MembersFragment.this.loadedOffset = lastVisibleItem;
                break;
              } 
            } 
          }
        });

    return this.views.rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Only the holder is cleared; mode and loadedOffset stay on the instance.
    this.views = null;
  }

  public static final class MembersFactory {
    public final MembersFragment create(int messageType) {
      MembersFragment frag = new MembersFragment();
      frag.setArguments(new Bundle());
      frag.loadedOffset = 0;
      frag.mode = messageType;
      return frag;
    }
  }
}
