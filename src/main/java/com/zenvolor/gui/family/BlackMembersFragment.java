/*
 * Shows a vertical RecyclerView bound to the FamilyManager's statHistoryAdapter and a button. Both
 * report to FamilyManager.SendResponse with first argument 18. onCreateView builds the view and
 * adds a scroll listener that requests further pages using the loadedOffset field. onDestroyView
 * drops the view holder, and the static factory creates instances with loadedOffset at 0.
 */
package com.zenvolor.gui.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.PressScaleTouchListener;

import com.nvidia.devtech.NvEventQueueActivity;

public class BlackMembersFragment extends Fragment {
  /**
   * Set in onCreateView; null before it and again after onDestroyView.
   */
  private BlackMembersViews views;

  public static final BlackMembersFactory factory = new BlackMembersFactory();
  /**
   * Item count last sent as a page request. onCreateView does not reset it, so it survives view
   * recreation and the same count is not requested twice.
   */
  int loadedOffset;

  public static class BlackMembersViews {
    FrameLayout button;
    RecyclerView list;
    public View rootView = null;
  } 

  /**
   * Looks up the FamilyManager through the NvEventQueueActivity singleton on each call instead of
   * storing it.
   */
  public FamilyManager getFamilyManager() {
    return NvEventQueueActivity.getInstance().getFamilyManager();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    views = new BlackMembersViews();
    
    views.rootView = inflater.inflate(ru.bravovex.crimemobile.R.layout.family_content_members_black_fragment, container, false);
    views.list = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_members_black_view);
    
    final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    views.list.setLayoutManager(layoutManager);
    views.list.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().statHistoryAdapter);
    // Requests the next page of 20 entries when the end of the list is near
    views.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
          @Override
          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Same paging rule as the main menu list. It sends (18, 0, offset) only for multiples
            // of 20 from 20 to 1980 that differ from the last one sent and are no more than three
            // above findLastVisibleItemPosition().
            int lastVisibleItem = layoutManager.getItemCount();
            // lastVisibleItem holds getItemCount(), the total item count, not a position, and that
            // count is also the offset passed on.
            if (lastVisibleItem > layoutManager.findLastVisibleItemPosition() + 3 || lastVisibleItem == loadedOffset)
              return; 
            for (int i = 1; i < 100; i++) {
              if (i * 20 == lastVisibleItem) {
                getFamilyManager().SendResponse(18, 0, lastVisibleItem);
                loadedOffset = lastVisibleItem;
                break;
              } 
            } 
          }
        });    
    
    views.button = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_members_black_btn);
    views.button.setOnTouchListener(new PressScaleTouchListener(getContext(), views.button));
    // The button sends (18, 2, 0). The second argument 2 sets it apart from the page requests,
    // which send 0 there.
    views.button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getFamilyManager().SendResponse(18, 2, 0);
      }
   });

    return views.rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releasing the holder lets the destroyed view tree be collected while the fragment instance,
    // and its loadedOffset, may live on.
    this.views = null;
  }

  public static final class BlackMembersFactory {
    public final BlackMembersFragment create() {
      BlackMembersFragment frag = new BlackMembersFragment();
      // The Bundle carries nothing, so loadedOffset lives only in this instance's field.
      frag.setArguments(new Bundle());
      frag.loadedOffset = 0;
      return frag;
    }
  }
}
