/*
 * Builds the family main menu: a vertical list bound to the FamilyManager's actionAdapter that
 * asks for more entries as it scrolls, plus eight buttons that each send a fixed code triple
 * through FamilyManager.SendResponse. onCreateView inflates the layout and fills a MainMenuViews
 * holder. It then sets the list's layout manager, adapter and scroll listener, and gives every
 * button a PressScaleTouchListener and a click listener. The scroll listener and the factory share
 * the loadedOffset field, which the factory starts at 0.
 */
package com.zenvolor.gui.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.PressScaleTouchListener;

import com.nvidia.devtech.NvEventQueueActivity;

public class MainMenuFragment extends Fragment {

  /**
   * Last item count sent as a page request. onCreateView never resets it, so it survives view
   * recreation and returning to the menu does not resend a page already asked for.
   */
  int loadedOffset;

  private MainMenuViews views;

  public static final MainMenuFactory factory = new MainMenuFactory();
  /**
   * Resolved on each call through the NvEventQueueActivity singleton instead of being stored.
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
    this.views = new MainMenuViews();


    this.views.rootView = inflater.inflate(ru.bravovex.crimemobile.R.layout.family_content_mainmenu_fragment, container, false);
    this.views.infoButton = this.views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_main_info);
    this.views.membersButton = this.views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_main_members);
    this.views.bankButton = this.views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_main_bank);
    this.views.settingsButton = this.views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_main_settings);
    this.views.questButton = this.views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_main_quest);
    this.views.warehouseButton = this.views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_main_warehouse);
    this.views.sendButton = this.views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_main_send);
    this.views.inviteButton = this.views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_main_invite);
    this.views.messageList = this.views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_main_message_recycler);



    // Declared final so the anonymous scroll listener can capture it and query counts and
    // positions on each scroll event.
    final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    this.views.messageList.setLayoutManager(layoutManager);
    // The adapter belongs to the FamilyManager, not this fragment, so its items outlive this view.
    this.views.messageList.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().actionAdapter);
    // Requests the next page of 20 entries when the end of the list is near
    this.views.messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Sends only when the value from getItemCount() is at most three above findLastVisibleItemPosition(), differs from
        // loadedOffset and is a multiple of 20 from 20 to 1980. Example: getItemCount() of 40 with findLastVisibleItemPosition() of 38
        // sends (0, 0, 40). A later event at 40 sends nothing, and 45, 0 or 2000 never send.
        int lastVisibleItem = layoutManager.getItemCount();
        // lastVisibleItem holds the total item count, not a position, and that count is the offset
        // passed to SendResponse.
        if (lastVisibleItem > layoutManager.findLastVisibleItemPosition() + 3 || lastVisibleItem == loadedOffset)
          return; 
        for (int i = 1; i < 100; i++) {
          if (i * 20 == lastVisibleItem) {
            getFamilyManager().SendResponse(0, 0, lastVisibleItem);
            // Recording the count right away makes a second onScrolled at the same count stop at
            // the early check.
            loadedOffset = lastVisibleItem;
            break;
          } 
        } 
      } });
    
    this.views.infoButton.setOnTouchListener(new PressScaleTouchListener(getContext(), this.views.infoButton));
    this.views.membersButton.setOnTouchListener    (new PressScaleTouchListener(getContext(), this.views.membersButton));
    this.views.bankButton.setOnTouchListener(new PressScaleTouchListener(getContext(), this.views.bankButton));
    this.views.settingsButton.setOnTouchListener(new PressScaleTouchListener(getContext(), this.views.settingsButton));
    this.views.questButton.setOnTouchListener(new PressScaleTouchListener(getContext(), this.views.questButton));
    this.views.warehouseButton.setOnTouchListener(new PressScaleTouchListener(getContext(), this.views.warehouseButton));
    this.views.sendButton.setOnTouchListener(new PressScaleTouchListener(getContext(), this.views.sendButton));
    this.views.inviteButton.setOnTouchListener(new PressScaleTouchListener(getContext(), this.views.inviteButton));
    

    this.views.infoButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Sends (1, 0, 0); the information screen's own buttons use first code 1 with second
            // codes 1 to 3.
            getFamilyManager().SendResponse(1, 0, 0);
          }
        });
    this.views.membersButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // 20 is the same first argument MembersFragment sends for paging when its mode is not
            // 0.
            getFamilyManager().SendResponse(20, 0, 0);
          }
        });
    // Bank, settings, quest and warehouse send first codes 3, 4, 5 and 6 with zeros.
    this.views.bankButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            getFamilyManager().SendResponse(3, 0, 0);
          }
        });
    this.views.settingsButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            getFamilyManager().SendResponse(4, 0, 0);
          }
        });
    this.views.questButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            getFamilyManager().SendResponse(5, 0, 0);
          }
        });
    this.views.warehouseButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            getFamilyManager().SendResponse(6, 0, 0);
          }
        });
    // Send and invite share first code 0 with the list's page requests. Their second codes 1 and 2
    // set them apart from paging, which sends 0 there with a nonzero offset.
    this.views.sendButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            getFamilyManager().SendResponse(0, 1, 0);
          }
        });
    this.views.inviteButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            getFamilyManager().SendResponse(0, 2, 0);
          }
        });

    return this.views.rootView;
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the holder releases the view tree while the fragment instance and loadedOffset
    // persist.
    this.views = null;
  }
  
  public static final class MainMenuFactory {
    public final MainMenuFragment create() {
      MainMenuFragment frag = new MainMenuFragment();
      // The Bundle stays empty, so loadedOffset is not saved in the arguments.
      frag.setArguments(new Bundle());
      frag.loadedOffset = 0;
      return frag;
    }
  }

  
  /**
   * Holder filled by onCreateView; messageList is package-private while the buttons are public.
   */
  public static class MainMenuViews {
    
    public LinearLayout infoButton;
    
    public LinearLayout membersButton;
    
    public LinearLayout bankButton;
    
    public LinearLayout settingsButton;
    
    public LinearLayout questButton;

    
    public LinearLayout warehouseButton;
        
    public LinearLayout sendButton;
    
    public LinearLayout inviteButton;

    RecyclerView messageList;
    
    public View rootView = null;
  }
}
