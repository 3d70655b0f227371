/*
 * Drives an overlay with three menu tabs: tasks, a shop of three item categories plus a case
 * roulette, and a leaderboard. The native side pushes content in, and every user action goes back
 * through the native SendResponse. onCreateView wires the views once, and open sets the balance
 * and shows the screen. setTaskText, addRouletteItem, addShopItem, addTopItem and onRouletteResult
 * feed data as it arrives, often in reply to a request that a tab switch sent. The animating flag,
 * set for a spin and cleared by ResultDialogClickListener, makes most buttons ignore clicks.
 */
package com.zenvolor.gui.e2y;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.overlay.FadingOverlay;
import app.ui.ItemImages;
import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.util.CustomRecyclerView;

import pelvirel.CaseDialog;
import pelvirel.DonateDialog;
import pelvirel.PrizeDialog;
import pelvirel.Prize;
import pelvirel.ShopAdapter;
import pelvirel.PurchaseListener;
import pelvirel.RouletteAdapter;
import pelvirel.TopAdapter;
import pelvirel.TopEntry;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Random;

import ru.bravovex.crimemobile.R;

public class E2yManager extends FadingOverlay {
    /**
     * Count received in open; onRouletteResult takes 100 off it per win and shows the new value.
     */
    private int balance;

    private TextView balanceView;
    private TextView endTimeView;

    private final LinearLayout[] menuButtons = new LinearLayout[3];

    private DonateDialog donateDialog = null;

    private LinearLayout tasksFrame;
    private LinearLayout globalTaskFrame;
    private final TextView[] globalTaskNameViews = new TextView[3];
    private final TextView[] globalTaskProgressViews = new TextView[3];
    private final FrameLayout[] timedTaskFrames = new FrameLayout[5];
    private final TextView[] timedTaskNameViews = new TextView[5];
    private final TextView[] timedTaskTimeViews = new TextView[5];
    private TextView infoDesc, prizeText;
    private LinearLayout prizeFrame;
    private TextView infoPrize, infoGo;

    private LinearLayout shopFrame;
    private LinearLayout shopCaseFrame;
    private final FrameLayout[] shopTabFrames = new FrameLayout[4];
    /**
     * RouletteAdapter is given this very list, so later additions reach it on refresh; hide
     * empties it.
     */
    private final ArrayList<Prize> rouletteItems = new ArrayList<>();
    /**
     * Read by the spin's listener classes, as are caseOpenView, resultDialog and animating; stays
     * null until the case shop tab has been selected once.
     */
    CustomRecyclerView rouletteRecycler = null;
    private RouletteAdapter rouletteAdapter = null;
    private E2yLinearLayoutManager rouletteLayoutManager = null;
    private TextView caseListView;
    private PrizeDialog caseListDialog = null;
    TextView caseOpenView;
    CaseDialog resultDialog = null;
    private ValueAnimator spinAnimator = null;
    private final Random random = new Random();
    private TextView casePrice;
    private final ArrayList<Prize> shopItems = new ArrayList<>();
    private RecyclerView shopRecycler = null;
    private ShopAdapter shopAdapter = null;
    /**
     * Item type id of the selected shop tab (3, 1 or 2 for tabs 0, 1 and 2), compared with
     * Prize.typeId to filter shopItems.
     */
    private int shopCategory = 0;

    private LinearLayout topFrame;
    private final TextView[] topTabViews = new TextView[3];
    private RecyclerView topRecycler = null;
    private TopAdapter topAdapter = null;
    private final ArrayList<TopEntry> topItems = new ArrayList<>();

    /**
     * True from the start of a spin until the result dialog's button is clicked; while set,
     * playRouletteSpin and most click handlers return at once.
     */
    boolean animating;

    /**
     * Texts stored by setTaskText and copied into views only when the tasks tab is selected; info
     * slots 0 to 4 belong to the timed tasks and slot 5 to the global task.
     */
    private final String[] globalTaskNames = new String[3];
    private final String[] globalTaskProgress = new String[3];
    private final String[] timedTaskNames = new String[5];
    private final String[] timedTaskTimes = new String[5];
    private final String[] infoDescs = new String[6];
    private final String[] infoPrizes = new String[6];
    private final String[] infoGoTexts = new String[6];

    public E2yManager(NvEventQueueActivity activity) {
        super(activity);
    }

    @Override
    public void onCreateView() {
        // Views are built once; a call while already attached does nothing.
        if (isAttached()) return;

        // Inflated without a parent, so its layout params come from addView, where -1 is
        // MATCH_PARENT for both width and height.
        container = (ViewGroup)((LayoutInflater)NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pelvirel, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, -1, -1);
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        ((FrameLayout.LayoutParams)layoutParams).width = -1;
        ((FrameLayout.LayoutParams)layoutParams).height = -1;
        container.setLayoutParams(layoutParams);
        container.setZ(LayoutSizes.subtitleTextSize);

        final ViewGroup v = container;


        ImageView mainImage = v.findViewById(R.id.e2y_main_image);
        ItemImages.setItemImageByName(mainImage, "e2y_main_image", activity);
        FrameLayout donateButton = v.findViewById(R.id.e2y_donate);
        donateButton.setOnTouchListener(new PressScaleTouchListener(activity, donateButton));
        donateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (animating)
                    return;

                // Created on first use and then reused, each time shown with the balance as of the
                // last open or win.
                if (donateDialog == null) {
                    donateDialog = new DonateDialog(activity);
                }
                donateDialog.showCount(balance);
            }
        });
        endTimeView = v.findViewById(R.id.end_time);
        balanceView = v.findViewById(R.id.balance);
        FrameLayout closeButton = v.findViewById(R.id.e2y_close);
        closeButton.setOnTouchListener(new PressScaleTouchListener(activity, closeButton));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (animating)
                    return;

                // Sends the close request only; the screen itself is not hidden here.
                SendResponse(0, 0, 0);
            }
        });

        menuButtons[0] = v.findViewById(R.id.btn_main);
        menuButtons[1] = v.findViewById(R.id.btn_shop);
        menuButtons[2] = v.findViewById(R.id.btn_top);

        for (int i = 0; i < menuButtons.length; i++) {
            final int index = i;

            menuButtons[i].setOnTouchListener(new PressScaleTouchListener(activity, menuButtons[i]));
            menuButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (animating)
                        return;

                    selectMenuTab(index);
                }
            });
        }

        tasksFrame = v.findViewById(R.id.frame_tasks);
        globalTaskFrame = v.findViewById(R.id.global_task_frame);
        globalTaskFrame.setOnTouchListener(new PressScaleTouchListener(activity, globalTaskFrame));
        globalTaskFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 highlights the global task and shows info slot 5.
                selectTimedTask(-1);
            }
        });

        Resources res = activity.getResources();

        // Views are found by composed resource names, such as timed_task_frame_0 to
        // timed_task_frame_4; global task views exist only for 0 to 2, hence the i < 3 check.
        for (int i = 0; i < 5; i++) {
            if (i < 3) {
                globalTaskNameViews[i] = v.findViewById(res.getIdentifier("global_task_name_" + i, "id", activity.getPackageName()));
                globalTaskProgressViews[i] = v.findViewById(res.getIdentifier("global_task_progress_" + i, "id", activity.getPackageName()));
            }
            timedTaskFrames[i] = v.findViewById(res.getIdentifier("timed_task_frame_" + i, "id", activity.getPackageName()));
            timedTaskFrames[i].setOnTouchListener(new PressScaleTouchListener(activity, timedTaskFrames[i]));

            final int index = i;
            timedTaskFrames[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (animating)
                        return;

                    selectTimedTask(index);
                }
            });
            timedTaskNameViews[i] = v.findViewById(res.getIdentifier("timed_task_name_" + i, "id", activity.getPackageName()));
            timedTaskTimeViews[i] = v.findViewById(res.getIdentifier("timed_task_time_" + i, "id", activity.getPackageName()));
        }

        infoDesc = v.findViewById(R.id.info_desc);
        prizeText = v.findViewById(R.id.prize_text);
        prizeFrame = v.findViewById(R.id.prize_frame);
        infoPrize = v.findViewById(R.id.info_prize);
        infoGo = v.findViewById(R.id.info_go);

        shopFrame = v.findViewById(R.id.frame_shop);
        shopCaseFrame = v.findViewById(R.id.shop_case_frame);
        shopTabFrames[0] = v.findViewById(R.id.shop_veh);
        shopTabFrames[1] = v.findViewById(R.id.shop_accs);
        shopTabFrames[2] = v.findViewById(R.id.shop_skins);
        // Tab 3 is the case roulette; the other three are filtered item grids.
        shopTabFrames[3] = v.findViewById(R.id.shop_case);
        for (int i = 0; i < shopTabFrames.length; i++) {
            final int index = i;

            shopTabFrames[i].setOnTouchListener(new PressScaleTouchListener(activity, shopTabFrames[i]));
            shopTabFrames[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (animating)
                        return;

                    selectShopTab(index);
                }
            });
        }
        caseListView = v.findViewById(R.id.case_list);
        caseListView.setOnTouchListener(new PressScaleTouchListener(activity, caseListView));
        caseListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (animating)
                    return;

                if (caseListDialog == null) {
                    caseListDialog = new PrizeDialog(activity);
                }
                caseListDialog.show();
                // A copy, since the dialog empties its list when it closes and the strip still needs it
                caseListDialog.showPrizes(new ArrayList<>(rouletteItems));
            }
        });
        caseOpenView = v.findViewById(R.id.case_open);
        caseOpenView.setOnTouchListener(new PressScaleTouchListener(activity, caseOpenView));
        caseOpenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (animating)
                    return;

                // Asks the native side to open a case; the spin starts only when onRouletteResult
                // reports the won item id.
                SendResponse(4, 0, 2);
            }
        });
        casePrice = v.findViewById(R.id.case_price);

        topFrame = v.findViewById(R.id.frame_top);
        // Resource names run from top_btn_1 to top_btn_3, while array slots and the tab index sent
        // run from 0 to 2.
        for (int i = 1; i < 4; i++) {
            final int index = i - 1;
            topTabViews[i - 1] = v.findViewById(res.getIdentifier("top_btn_" + i, "id", activity.getPackageName()));
            topTabViews[i - 1].setOnTouchListener(new PressScaleTouchListener(activity, topTabViews[i - 1]));
            topTabViews[i - 1].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (animating)
                        return;

                    selectTopTab(index);
                }
            });
        }

        // Selecting the tasks tab reads info slot 5, whose prize and go texts must already be
        // non-null, since their lengths are taken. The explicit shop tab call also looks up
        // shopRecycler, which addShopItem needs, and with nothing stored it asks for category 3.
        selectMenuTab(0);
        selectShopTab(0);
        // Stays hidden until open shows it.
        container.setVisibility(View.GONE);
    }

    /**
     * Codes sent from this class: (0,0,0) on close, (4,0,1) when the case tab has no items,
     * (4,0,2) to open a case, (5,0,slot) from the info button, (7,0,tab) for the leaderboard,
     * (category,0,1) for empty shop tabs and (type,1,itemId) on purchase.
     */
    public native void SendResponse(int type, int param1, int param2);

    /**
     * Does nothing unless attached. Stops any spin and the strip's scroll, then empties all three
     * item lists, so later tab switches request them again. resultDialog is created only in open,
     * so open must have run first.
     */
    public void hide() {
        if (isAttached()) {
            if (spinAnimator != null) {
                spinAnimator.cancel();
            }
            spinAnimator = null;

            if (rouletteRecycler != null) {
                rouletteRecycler.stopScroll();
            }
            rouletteItems.clear();
            shopItems.clear();
            topItems.clear();

            resultDialog.hide();
            NvEventQueueActivity.getInstance().getAwaitManager().hide();

            super.dismiss();
        }
    }

    /**
     * Type 0 fills global task 0 to 2 with name and progress, type 1 fills timed task 0 to 4 with
     * name and time, and type 2 fills info slot 0 to 5 with description, prize and go text. Other
     * types are ignored, and an id outside its range throws. Views change only on the next
     * selectMenuTab(0) or selectTimedTask.
     */
    public void setTaskText(int typeInt, int id, String text, String time, String time2) {
        if (typeInt == 0) {
            globalTaskNames[id] = text;
            globalTaskProgress[id] = time;
        }
        else if (typeInt == 1) {
            timedTaskNames[id] = text;
            timedTaskTimes[id] = time;
        }
        else if (typeInt == 2) {
            infoDescs[id] = text;
            infoPrizes[id] = time;
            infoGoTexts[id] = time2;
        }
    }

    /**
     * Index -1 selects the global task and maps to info slot 5, while 0 to 4 select that timed
     * task and the same slot; with -1 no timed frame stays highlighted, since no i matches.
     */
    public void selectTimedTask(final int index) {
        int infoIndex = index;

        if (index == -1) {
            globalTaskFrame.setBackground(ContextCompat.getDrawable(activity, R.drawable.e2y_global_quest_bg_slct));
            infoIndex = 5;
        }
        else {
            globalTaskFrame.setBackground(ContextCompat.getDrawable(activity, R.drawable.e2y_global_quest_bg));
        }
        
        for (int i = 0; i < 5; i++) {
            timedTaskFrames[i].setBackground(ContextCompat.getDrawable(activity, index == i ? R.drawable.e2y_timed_quest_bg_default_slct : R.drawable.e2y_timed_quest_bg_default));
        }

        infoDesc.setText(infoDescs[infoIndex]);
        // A text shorter than two characters counts as none, so "" or a single character hides the
        // prize or go element.
        if (infoPrizes[infoIndex].length() > 1) {
            infoPrize.setText(infoPrizes[infoIndex]);
            prizeText.setVisibility(View.VISIBLE);
            prizeFrame.setVisibility(View.VISIBLE);
        }
        else {
            prizeText.setVisibility(View.INVISIBLE);
            prizeFrame.setVisibility(View.INVISIBLE);
        }
        if (infoGoTexts[infoIndex].length() > 1) {
            infoGo.setText(infoGoTexts[infoIndex]);
            infoGo.setVisibility(View.VISIBLE);
            // The listener is replaced on each selection so that a click sends the slot shown now,
            // e.g. (5, 0, 5) for the global task.
            infoGo.setOnTouchListener(new PressScaleTouchListener(activity, infoGo));
            final int selected = infoIndex;
            infoGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendResponse(5, 0, selected);
                }
            });
        }
        else {
            infoGo.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Highlights the chosen button and shows only its frame. Tab 0 copies the stored strings into
     * the task views and selects the global task. Tab 1 resets to the first shop tab, and tab 2
     * resets to the first leaderboard tab, which requests fresh entries. Any other index only
     * clears all highlights.
     */
    public void selectMenuTab(int index) {
        for (int i = 0; i < 3; i++) {
            menuButtons[i].setBackground(ContextCompat.getDrawable(activity, index == i ? R.drawable.ic_e2y_btn_selected : R.drawable.ic_e2y_btn_default));
        }

        if (index == 0) {
            tasksFrame.setVisibility(View.VISIBLE);
            shopFrame.setVisibility(View.GONE);
            topFrame.setVisibility(View.GONE);

            for (int i = 0; i < 5; i++) {
                if (i < 3) {
                    globalTaskNameViews[i].setText(globalTaskNames[i]);
                    globalTaskProgressViews[i].setText(globalTaskProgress[i]);
                }
                timedTaskNameViews[i].setText(timedTaskNames[i]);
                timedTaskTimeViews[i].setText(timedTaskTimes[i]);
            }

            selectTimedTask(-1);
        }
        else if (index == 1) {
            tasksFrame.setVisibility(View.GONE);
            shopFrame.setVisibility(View.VISIBLE);
            topFrame.setVisibility(View.GONE);

            selectShopTab(0);
        }
        else if (index == 2) {
            tasksFrame.setVisibility(View.GONE);
            shopFrame.setVisibility(View.GONE);
            topFrame.setVisibility(View.VISIBLE);

            selectTopTab(0);
        }
    }

    private void selectShopTab(int index) {
        for (int i = 0; i < 4; i++) {
            shopTabFrames[i].setBackground(ContextCompat.getDrawable(activity, index == i ? R.drawable.e2y_btn_category_selected : R.drawable.e2y_btn_category));
        }

        if (index == 3) {
            shopRecycler.setVisibility(View.GONE);
            shopCaseFrame.setVisibility(View.VISIBLE);

            rouletteRecycler = container.findViewById(R.id.roulette_recycler);
            // Change animations are turned off, so updates from setPrizes redraw items without the
            // default cross-fade.
            SimpleItemAnimator animator = (SimpleItemAnimator)rouletteRecycler.getItemAnimator();
            if (animator != null) {
                animator.setSupportsChangeAnimations(false);
                rouletteRecycler.setItemAnimator(animator);
            }

            // With stored items, a new layout manager and adapter over rouletteItems are attached,
            // user scrolling is disabled and a smooth scroll toward Integer.MAX_VALUE - 1 keeps
            // the strip moving. With none, the request goes out, and addRouletteItem builds the
            // strip later.
            if (rouletteItems.size() > 0) {
                rouletteRecycler.setLayoutManager(rouletteLayoutManager = new E2yLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                rouletteRecycler.setAdapter(rouletteAdapter = new RouletteAdapter(rouletteItems, activity));
                rouletteRecycler.setEnableScrolling(false);
                rouletteRecycler.smoothScrollToPosition(Integer.MAX_VALUE - 1);
            }
            else {
                SendResponse(4, 0, 1);
            }
        }
        else {
            // An index outside 0 to 3 keeps the previous category.
            if (index == 0) {
                shopCategory = 3;
            }
            else if (index == 1) {
                shopCategory = 1;
            }
            else if (index == 2) {
                shopCategory = 2;
            }

            shopCaseFrame.setVisibility(View.GONE);

            shopRecycler = container.findViewById(R.id.shop_recycler);
            shopRecycler.setVisibility(View.VISIBLE);

            // Once any shop item has been stored, switching tabs filters the local list. A new
            // request is sent only if the filter leaves the chosen category empty.
            if (shopItems.size() > 0) {
                ArrayList<Prize> items = new ArrayList<>();
                for (int i = 0; i < shopItems.size(); i++) {
                    Prize item = shopItems.get(i);
                    if (item.typeId == shopCategory)
                    {
                        items.add(item);
                    }
                }
                if (items.isEmpty()) {
                    SendResponse(shopCategory, 0, 1);
                }

                // The grid is rebuilt from the filtered copy even when it is empty, so the
                // previous tab's items disappear; addShopItem replaces or refreshes this adapter
                // as the category grows.
                shopRecycler.setLayoutManager(new GridLayoutManager(NvEventQueueActivity.getInstance(), 3));
                shopRecycler.setDrawingCacheEnabled(true);
                shopRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                shopAdapter = new ShopAdapter(items, NvEventQueueActivity.getInstance());
                shopAdapter.setListener(new PurchaseListener() {
                    @Override
                    public void onPurchase(Prize item) {
                        // Sends the item's type, 1, and its id, e.g. (3, 1, 42) for item 42 of
                        // type 3.
                        SendResponse(item.typeId, 1, item.itemId);
                    }
                });
                shopRecycler.setAdapter(shopAdapter);
            }
            else {
                // With no shop items stored at all, asks for the chosen tab's category.
                if (index == 0) {
                    SendResponse(3, 0, 1);
                }
                else if (index == 1) {
                    SendResponse(1, 0, 1);
                }
                else if (index == 2) {
                    SendResponse(2, 0, 1);
                }
            }
        }
    }

    /**
     * Highlights one of three tabs, empties the entries and asks for that tab's list. The recycler
     * is looked up here, so addTopItem depends on a prior tab selection.
     */
    public void selectTopTab(int index) {
        for (int i = 0; i < 3; i++) {
            topTabViews[i].setBackground(ContextCompat.getDrawable(activity, index == i ? R.drawable.ic_e2y_top_btn_selected : R.drawable.ic_e2y_top_btn));
        }

        topRecycler = container.findViewById(R.id.top_recycler);
        topItems.clear();
        SendResponse(7, 0, index);
    }

    /**
     * Refreshes the overlay, creates the result dialog once and shows the count as the balance and
     * as "count/ 100", so 250 gives "250/ 100".
     */
    public void open(int count, String endTime) {
        super.refresh();

        if (resultDialog == null) {
            resultDialog = new CaseDialog(activity);
        }

        balance = count;
        balanceView.setText(String.valueOf(count));
        casePrice.setText(count + "/ 100");

        endTimeView.setText(endTime);

        ViewUtils.show(container, true);
    }

    /**
     * The arguments are stored under Prize's own field names: days as points, speed as rarity and
     * angVelocity as price. rouletteRecycler must already be set by selecting the case tab.
     */
    public void addRouletteItem(int id, int type, int days, int level, int speed, int angVelocity, String title) {
        Prize item = new Prize();
        item.itemId = id;
        item.typeId = type;
        item.points = days;
        item.level = level;
        item.rarity = speed;
        item.price = angVelocity;
        item.name = title;
        rouletteItems.add(item);

        // The strip is built when the second item arrives and refreshed for each later one. A
        // first item stays stored without an adapter, and the build restarts the scroll from
        // position 0.
        if (rouletteItems.size() == 2) {
            rouletteRecycler.setLayoutManager(rouletteLayoutManager = new E2yLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            rouletteRecycler.setAdapter(rouletteAdapter = new RouletteAdapter(rouletteItems, activity));
            rouletteRecycler.scrollToPosition(0);
            rouletteRecycler.setEnableScrolling(false);
            rouletteRecycler.smoothScrollToPosition(Integer.MAX_VALUE - 1);
        }
        else if (rouletteItems.size() > 2) {
            rouletteAdapter.setPrizes(rouletteItems);
        }
    }

    /**
     * Keeps every item in the full list, then recounts those of the current category. The grid is
     * built when that count reaches two and refreshed above it, so other categories' items are
     * kept but not shown. shopRecycler must already be set by selectShopTab.
     */
    public void addShopItem(int id, int type, int days, int level, int speed, int angVelocity, String title) {
        Prize item = new Prize();
        item.itemId = id;
        item.typeId = type;
        item.points = days;
        item.level = level;
        item.rarity = speed;
        item.price = angVelocity;
        item.name = title;
        shopItems.add(item);

        ArrayList<Prize> items = new ArrayList<>();
        for (int i = 0; i < shopItems.size(); i++) {
            Prize shopItem = shopItems.get(i);
            if (shopItem.typeId == shopCategory)
            {
                items.add(shopItem);
            }
        }

        if (items.size() == 2) {
            shopRecycler.setLayoutManager(new GridLayoutManager(NvEventQueueActivity.getInstance(), 3));
            shopRecycler.setDrawingCacheEnabled(true);
            shopRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            shopRecycler.scrollToPosition(0);
            shopAdapter = new ShopAdapter(items, NvEventQueueActivity.getInstance());
            shopAdapter.setListener(new PurchaseListener() {
                @Override
                public void onPurchase(Prize item) {
                    SendResponse(item.typeId, 1, item.itemId);
                }
            });
            shopRecycler.setAdapter(shopAdapter);
        }
        else if (items.size() > 2) {
            shopAdapter.setItems(items);
        }
    }

    /**
     * The position argument is kept as playerId and score as points. As with the other lists, the
     * adapter is built at the second entry and refreshed after that.
     */
    public void addTopItem(int position, String name, boolean premium, int score) {
        TopEntry item = new TopEntry();
        item.playerId = position;
        item.playerName = name;
        item.premium = premium;
        item.points = score;
        topItems.add(item);

        if (topItems.size() == 2) {
            topRecycler.setLayoutManager(new LinearLayoutManager(NvEventQueueActivity.getInstance(), RecyclerView.VERTICAL, false));
            topAdapter = new TopAdapter(topItems, NvEventQueueActivity.getInstance());
            topRecycler.setAdapter(topAdapter);
            topRecycler.scrollToPosition(0);
        }
        else if (topItems.size() > 2) {
            topAdapter.setEntries(topItems);
        }
    }

    /**
     * Uses the first roulette item whose itemId equals selection and starts the spin with its name
     * in the caption. It then takes 100 off the balance, so 250 becomes 150 and the price reads
     * "150/ 100". An id not in the list does nothing.
     */
    public void onRouletteResult(int selection) {
        for (int i = 0; i < rouletteItems.size(); i++) {
            Prize item = rouletteItems.get(i);
            if (selection != item.itemId) {
                continue;
            }

            playRouletteSpin("Вы выиграли " + item.name, item);
            balance -= 100;
            balanceView.setText(String.valueOf(balance));
            casePrice.setText(balance + "/ 100");
            break;
        }
    }

    /**
     * Ignored while a spin runs. Fades out the open button and tells the adapter where and what
     * the prize is. Then it animates the strip for 8 seconds, decelerating, from its first visible
     * item to 50 items on; AnimatorEndListener takes over at the end.
     */
    public void playRouletteSpin(String caption, Prize item) {
        if (animating)
            return;

        animating = true;
        caseOpenView.clearAnimation();
        caseOpenView.animate().alpha(0.0f).setDuration(150).start();

        int itemSize = activity.getResources().getDimensionPixelSize(R.dimen._60sdp);

        // Scroll 50 items ahead so the winning item stops near the centre, at a random offset.
        int startItem = rouletteLayoutManager.findFirstVisibleItemPosition();
        int stopItem = startItem + 50;
        float startPoint = startItem * itemSize;
        float extraSpin = random.nextInt(activity.getResources().getDimensionPixelSize(R.dimen._40sdp));
        // The viewport's left edge stops at endPoint, so its centre lands _17sdp plus extraSpin
        // past the winning item's start. For example, with itemSize 180, width 1080, _17sdp 51,
        // extraSpin 60 and startItem 10, stopItem is 60 and endPoint is 10800 - 540 + 51 + 60 =
        // 10371.
        float endPoint = stopItem * itemSize - rouletteRecycler.getWidth() / 2 + activity.getResources().getDimensionPixelSize(R.dimen._17sdp) + extraSpin;

        // Stops the scroll, so it does not keep moving the strip alongside the animator.
        rouletteRecycler.stopScroll();
        rouletteAdapter.setWinIndex(stopItem);
        rouletteAdapter.setWinPrize(item);

        // Cancels any earlier animator, so two cannot drive the strip at once.
        if (spinAnimator != null) {
            spinAnimator.cancel();
        }

        spinAnimator = ValueAnimator.ofFloat(0, 1);
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedVal = (float) valueAnimator.getAnimatedValue();
                // Turns the distance into an item and a negative pixel offset. At pos 10371 with
                // itemSize 180, position is 57 and offset is -111, so item 57 starts 111 px before
                // the viewport's edge.
                float pos =  startPoint + (endPoint - startPoint) * animatedVal;
                int position = (int) Math.floor(pos / itemSize);
                int offset = -(int) (pos - position * itemSize);
                rouletteLayoutManager.scrollToPositionWithOffset(position, offset);
            }
        });
        spinAnimator.addListener(new AnimatorEndListener(this, item, caption));

        spinAnimator.setInterpolator(new DecelerateInterpolator(3f));
        spinAnimator.setDuration(8000);
        spinAnimator.start();
    }
}
