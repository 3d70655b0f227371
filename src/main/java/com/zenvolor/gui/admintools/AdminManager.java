/*
 * Drives an admin panel overlay on the back UI layer with a menu list, a paged and filterable item
 * list, five header labels, a search box and send and exit buttons. Native code fills the panel
 * through setLabels (which also brings the overlay up), addMenuItem and addItem. Calls go back
 * through SendResponse and SendResponseByte, where the first argument tells them apart: 0 for the
 * exit button, 1 for the next page, 2 for a search reset and 3 for the search text. Scrolling near
 * the end of the item list requests further pages, and clear empties both lists and dismisses the
 * overlay.
 */
package com.zenvolor.gui.admintools;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.CustomEditText;
import com.nvidia.devtech.NvEventQueueActivity;

import app.overlay.FadingOverlay;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import admin.ItemAdapter;
import admin.MenuAdapter;
import admin.RewardItem;

import ru.bravovex.crimemobile.R;

import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

public class AdminManager extends FadingOverlay {
    private ImageView exitButton;
    private RecyclerView menuGrid, itemGrid;
    private CustomEditText searchText;
    private FrameLayout sendButton;

    private MenuAdapter menuAdapter = null;
    private ItemAdapter itemAdapter = null;
    private ArrayList<String> menuItems = new ArrayList<>();
    private ArrayList<RewardItem> itemList = new ArrayList<>();

    /**
     * Filled in onCreateView in this order: date, two action columns, two name columns.
     * labelVisible mirrors which of them setLabels left visible.
     */
    private final TextView[] labels = new TextView[5];
    public boolean[] labelVisible = new boolean[5];

    public AdminManager(NvEventQueueActivity activity) {
        super(activity);
    }

    /**
     * Item count at the last page request. It prevents asking twice for the same offset while
     * scrolling, and setLabels and resetSearch reset it so a refilled list can page again.
     */
    int lastRequestedOffset = 0;

    public native void SendResponse(int pageID, int actionID, int response);
    public native void SendResponseByte(int pageID, byte[] text, int actionID);

    @Override
    public void onCreateView() {
        // Returning early when already attached keeps a second call from adding a duplicate view
        // tree to the layout.
        if (isAttached())
            return;

        LayoutInflater inflater = (LayoutInflater)  NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container =(ViewGroup) inflater.inflate(R.layout.admin_tools, null);

        NvEventQueueActivity.getInstance().getBackUILayout().addView(container, -1, -1);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)container.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(layoutParams);
        container.setZ(LayoutSizes.subtitleTextSize);
        View v = container;

        exitButton = v.findViewById(R.id.at_exit);
        exitButton.setOnTouchListener(new PressScaleTouchListener(activity, exitButton));
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendResponse(0, 0, 0);
            }
        });

        searchText = v.findViewById(R.id.at_search_text);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // The hint is blanked while text is present and restored once the box is empty.
                // Every edit, including the setText in resetSearch, re-filters the item adapter.
                searchText.setHint((!editable.toString().isEmpty()) ? "" : "Поиск по ключевым словам..");
                itemAdapter.getFilter().filter(editable);
            }
        });

        sendButton = v.findViewById(R.id.at_send);
        sendButton.setOnTouchListener(new PressScaleTouchListener(activity, sendButton));
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String text = searchText.getText().toString();
                    // Empty text sends nothing. Otherwise the text is encoded as windows-1251
                    // bytes before it goes to native code, and characters that charset cannot
                    // represent are replaced.
                    if (!text.isEmpty()) {
                        byte[] byteArray = text.getBytes("windows-1251");
                        SendResponseByte(3, byteArray, 0);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });


        menuGrid = v.findViewById(R.id.at_menu_grid);
        LinearLayoutManager menuLayoutManager = new LinearLayoutManager(NvEventQueueActivity.getInstance(), RecyclerView.VERTICAL, false);
        menuGrid.setLayoutManager(menuLayoutManager);
        menuAdapter = new MenuAdapter(menuItems, activity);
        menuGrid.setAdapter(menuAdapter);


        itemGrid = v.findViewById(R.id.at_item_grid);
        LinearLayoutManager itemLayoutManager = new LinearLayoutManager(activity);
        itemLayoutManager.setOrientation(RecyclerView.VERTICAL);
        itemGrid.setLayoutManager(itemLayoutManager);
        itemAdapter = new ItemAdapter(itemList, activity);
        itemGrid.setAdapter(itemAdapter);
        itemGrid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView,int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Near the end of the list: request the next page when the count is a multiple of 20
                int itemIndex = itemLayoutManager.getItemCount();
                if (itemIndex <= itemLayoutManager.findLastVisibleItemPosition() + 3) {
                    if (itemIndex != lastRequestedOffset) {
                        // Only counts of 20, 40, … up to 1980 pass, because i stops at 99; a list
                        // of 45 or 2000 items triggers no request. For example, 40 items with item
                        // 37 as the last visible one gives 40 ≤ 37 + 3. If 40 differs from
                        // lastRequestedOffset, SendResponse(1, 0, 40) asks for the page after
                        // them.
                        for (int i = 1; i < 100; i++) {
                            if (i * 20 == itemIndex) {
                                SendResponse(1, 0, itemIndex);
                                lastRequestedOffset = itemIndex;
                                break;
                            }
                        }
                    }
                }
            }
        });

        labels[0] = v.findViewById(R.id.at_date);
        labels[1] = v.findViewById(R.id.at_action_1);
        labels[2] = v.findViewById(R.id.at_action_2);
        labels[3] = v.findViewById(R.id.at_name_1);
        labels[4] = v.findViewById(R.id.at_name_2);

        // The panel starts hidden; setLabels is what first shows it.
        container.setVisibility(View.GONE);
    }

    /**
     * Does nothing unless attached. Both adapters are reached through their grids and emptied
     * before the manager's own lists; then the overlay is hidden and dismissed.
     */
    public void clear() {
        if (isAttached()) {
            ItemAdapter itemAdapter = (ItemAdapter) itemGrid.getAdapter();
            if (itemAdapter != null) {
                itemAdapter.items.clear();
                itemAdapter.filteredItems.clear();
                itemAdapter.refresh();
            }
            itemList.clear();

            MenuAdapter menuAdapter = (MenuAdapter) menuGrid.getAdapter();
            if (menuAdapter != null) {
                menuAdapter.items.clear();
                menuAdapter.refresh();
            }
            menuItems.clear();

            ViewUtils.hide(container, true);
            super.dismiss();
        }
    }

    /**
     * If the overlay is not attached, refresh and show bring it up first, and the labels are only
     * touched when that succeeded. Each label is shown only when it is longer than two characters:
     * "ab" hides its view and sets its flag false, while "abc" shows it. A new label set also
     * resets paging, so the next scroll can request offset 20 again.
     */
    public void setLabels(String label1, String label2, String label3, String label4, String label5) {
        if (!isAttached()) {
            super.refresh();
            ViewUtils.show(container, true);
        }

        if (isAttached()) {
            lastRequestedOffset = 0;
            if (label1.length() > 2) {
                labels[0].setText(label1);
                labels[0].setVisibility(View.VISIBLE);
                labelVisible[0] = true;
            } else {
                labels[0].setVisibility(View.GONE);
                labelVisible[0] = false;
            }

            if (label2.length() > 2) {
                labels[1].setText(label2);
                labels[1].setVisibility(View.VISIBLE);
                labelVisible[1] = true;
            } else {
                labels[1].setVisibility(View.GONE);
                labelVisible[1] = false;
            }

            if (label3.length() > 2) {
                labels[2].setText(label3);
                labels[2].setVisibility(View.VISIBLE);
                labelVisible[2] = true;
            } else {
                labels[2].setVisibility(View.GONE);
                labelVisible[2] = false;
            }

            if (label4.length() > 2) {
                labels[3].setText(label4);
                labels[3].setVisibility(View.VISIBLE);
                labelVisible[3] = true;
            } else {
                labels[3].setVisibility(View.GONE);
                labelVisible[3] = false;
            }

            if (label5.length() > 2) {
                labels[4].setText(label5);
                labels[4].setVisibility(View.VISIBLE);
                labelVisible[4] = true;
            } else {
                labels[4].setVisibility(View.GONE);
                labelVisible[4] = false;
            }
        }
    }

    /**
     * Appends to both the full and the filtered list so the row appears at once without re-running
     * the filter. itemAdapter must already exist, so onCreateView has to run first.
     */
    public void addItem(String rank, String arg1, String arg2, String arg3, String arg4) {
        RewardItem item = new RewardItem(rank, arg1, arg2, arg3, arg4);
        itemAdapter.items.add(item);
        itemAdapter.filteredItems.add(item);
        itemAdapter.refresh();
    }

    /**
     * Same precondition as addItem: menuAdapter exists only after onCreateView.
     */
    public void addMenuItem(String s) {
        menuAdapter.items.add(s);
        menuAdapter.refresh();
    }

    /**
     * Clearing the box fires the text watcher, which filters by empty text. The item lists are
     * then emptied and paging is reset before native code is asked, with code 2, to refill from
     * the given offset.
     */
    public void resetSearch(int offset) {
        searchText.setHint("Поиск по ключевым словам..");
        searchText.setText("");
        lastRequestedOffset = 0;
        itemAdapter.items.clear();
        itemAdapter.filteredItems.clear();
        itemAdapter.refresh();

        SendResponse(2, 0, offset);
    }
}
