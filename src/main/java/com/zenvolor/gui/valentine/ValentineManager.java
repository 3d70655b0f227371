/*
 * Runs the valentine event overlay: it inflates a full-screen panel with five tab buttons into the
 * activity's front UI layout once, keeps it hidden, and shows it again when a screen is requested.
 * Each show method records the current tab, removes fragments tagged #valentine, highlights a tab
 * button and puts a new page fragment into the main frame under that tag. Tab buttons do not
 * switch pages themselves; they call the native SendResponse, and the page changes only when a
 * show method is called. Four ranking lists are filled one entry at a time through addItem and
 * emptied by clearItems.
 */
package com.zenvolor.gui.valentine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.overlay.FadingOverlay;
import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;
import java.util.List;

import ru.bravovex.crimemobile.R;

import valentine.TopEntry;
import valentine.ValentineLobby;
import valentine.ValentinePreview;
import valentine.ValentineTopAdapter;

public class ValentineManager extends FadingOverlay {
    /**
     * Backing lists for the four ranking adapters, one list per adapter, created in onCreateView.
     */
    public List<TopEntry> items1;
    public List<TopEntry> items2;
    public List<TopEntry> items3;
    public List<TopEntry> items4;

    public ValentineTopAdapter adapter1;
    public ValentineTopAdapter adapter2;
    public ValentineTopAdapter adapter3;
    public ValentineTopAdapter adapter4;

    private FrameLayout mainFrame;
    private TextView mainOpenBtn, tasksOpenBtn, shopOpenBtn, topOpenBtn, descOpenBtn;
    private TextView mainTime;
    private TextView mainBalance;

    /**
     * Holds the code the tab buttons send, not the selectTab index: main 0, tasks 2, shop 3, board
     * 4, description 5. A button sends nothing when its code is already current.
     */
    public int currentTab;

    /**
     * Implemented in native code; the three ints are the codes the buttons and page fragments
     * pass.
     */
    public native void SendResponse(int i, int i2, int i3);

    public ValentineManager(NvEventQueueActivity activity) {
        super(activity);
    }

    /**
     * Created once by ensureInitialized and kept afterwards; the presenter methods below need it
     * set.
     */
    public ValentineLobby presenter = null;
    public ValentinePreview giftPresenter = null;

    @Override
    public void onCreateView() {
        // Skipped while isAttached reports true, so the panel is not inflated twice.
        if (!isAttached()) {
            container = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.valentine_main, null);
            // -1 is MATCH_PARENT, so the panel fills the front UI layout; the params are set to
            // match again below.
            NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, -1, -1);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
            layoutParams.width = -1;
            layoutParams.height = -1;
            container.setLayoutParams(layoutParams);

            container.setZ(LayoutSizes.subtitleTextSize);

            items1 = new ArrayList();
            items2 = new ArrayList();
            items3 = new ArrayList();
            items4 = new ArrayList();

            // Each adapter gets its own list, so the four rankings are kept apart.
            adapter1 = new ValentineTopAdapter(items1, activity);
            adapter2 = new ValentineTopAdapter(items2, activity);
            adapter3 = new ValentineTopAdapter(items3, activity);
            adapter4 = new ValentineTopAdapter(items4, activity);

            View actionBar = container;

            mainFrame = actionBar.findViewById(R.id.valentine_main_frame);

            mainOpenBtn = actionBar.findViewById(R.id.valentine_main_open_btn);
            tasksOpenBtn = actionBar.findViewById(R.id.valentine_tasks_open_btn);
            shopOpenBtn = actionBar.findViewById(R.id.valentine_shop_open_btn);
            topOpenBtn = actionBar.findViewById(R.id.valentine_top_open_btn);
            descOpenBtn = actionBar.findViewById(R.id.valentine_desc_open_btn);

            mainTime = actionBar.findViewById(R.id.valentine_main_time);
            mainBalance = actionBar.findViewById(R.id.valentine_main_balance);

            FrameLayout closeBtn = actionBar.findViewById(R.id.valentine_main_close);
            closeBtn.setOnTouchListener(new PressScaleTouchListener(activity, closeBtn));
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });

            mainOpenBtn.setOnTouchListener(new PressScaleTouchListener(activity, mainOpenBtn));
            mainOpenBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View unused) {
                    // Only asks for the main page when another page is current.
                    if (currentTab != 0) {
                        SendResponse(0, 0, 0);
                    }
                }
            });
            tasksOpenBtn.setOnTouchListener(new PressScaleTouchListener(activity, tasksOpenBtn));
            tasksOpenBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (currentTab != 2) {
                        SendResponse(2, 0, 0);
                    }
                }
            });
            shopOpenBtn.setOnTouchListener(new PressScaleTouchListener(activity, shopOpenBtn));
            shopOpenBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (currentTab != 3) {
                        SendResponse(3, 0, 0);
                    }
                }
            });
            topOpenBtn.setOnTouchListener(new PressScaleTouchListener(activity, topOpenBtn));
            topOpenBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (currentTab != 4) {
                        SendResponse(4, 0, 0);
                    }
                }
            });
            descOpenBtn.setOnTouchListener(new PressScaleTouchListener(activity, descOpenBtn));
            descOpenBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (currentTab != 5) {
                        SendResponse(5, 0, 0);
                    }
                }
            });

            // Starts hidden; ensureInitialized makes it visible when a screen is first shown.
            container.setVisibility(View.GONE);
        }
    }

    /**
     * mode 1 to 4 chooses the ranking; any other value is ignored, as are calls made before the
     * overlay is attached. The whole list is redrawn after each entry.
     */
    public void addItem(int mode, int rank, String name, int mumbers) {
        if (!isAttached()) {
            return;
        }
        if (mode == 1) {
            adapter1.items.add(new TopEntry(rank, name, mumbers));
            adapter1.notifyDataSetChanged();
        } else if (mode == 2) {
            adapter2.items.add(new TopEntry(rank, name, mumbers));
            adapter2.notifyDataSetChanged();
        } else if (mode == 3) {
            adapter3.items.add(new TopEntry(rank, name, mumbers));
            adapter3.notifyDataSetChanged();
        } else if (mode == 4) {
            adapter4.items.add(new TopEntry(rank, name, mumbers));
            adapter4.notifyDataSetChanged();
        }
    }

    /**
     * Empties all four rankings without an attachment check, so the adapters must already exist
     * from onCreateView.
     */
    public void clearItems() {
        adapter1.items.clear();
        adapter2.items.clear();
        adapter3.items.clear();
        adapter4.items.clear();
        adapter1.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        adapter3.notifyDataSetChanged();
        adapter4.notifyDataSetChanged();
    }

    /**
     * Removes every fragment tagged #valentine, each in its own committed transaction; an
     * IllegalStateException, which commit throws after the activity's state is saved, ends the
     * loop silently.
     */
    public void removeTaggedFragments() {
        if (!isAttached()) {
            return;
        }
        try {
            for (Fragment fragment : NvEventQueueActivity.getInstance().getSupportFragmentManager().getFragments()) {
                if (fragment.getTag() != null && fragment.getTag().equals("#valentine")) {
                    NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                }
            }
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Page fragments are removed before the panel is hidden and the overlay dismissed, and
     * currentTab returns to the main code 0.
     */
    public void close() {
        if (!isAttached()) {
            return;
        }
        removeTaggedFragments();
        currentTab = 0;
        NvEventQueueActivity.getInstance().getAwaitManager().hide();
        ViewUtils.hide(container, true);
        super.dismiss();
    }

    /**
     * These presenter calls forward to the ValentineLobby built in ensureInitialized and need it
     * to exist.
     */
    public void refreshPresenter() {
        presenter.show();
    }

    public void setPresenterInfo(int nickColor, String name) {
        presenter.setPlayerName(nickColor, name);
    }

    public void setPresenterValues(int mood, int value) {
        presenter.setReadyIconVisible(mood, value);
    }

    public void setPresenterState(int left) {
        presenter.setState(left);
    }

    /**
     * All five buttons get the plain background, so at most one is filled after selectTab.
     */
    public void resetButtonBackgrounds() {
        mainOpenBtn.setBackground(activity.getDrawable(R.drawable.valentine_button_nostroke));
        tasksOpenBtn.setBackground(activity.getDrawable(R.drawable.valentine_button_nostroke));
        shopOpenBtn.setBackground(activity.getDrawable(R.drawable.valentine_button_nostroke));
        topOpenBtn.setBackground(activity.getDrawable(R.drawable.valentine_button_nostroke));
        descOpenBtn.setBackground(activity.getDrawable(R.drawable.valentine_button_nostroke));
    }

    /**
     * tab is the button index 0 to 4 (main, tasks, shop, top, description); any other value leaves
     * all five plain.
     */
    public void selectTab(int tab) {
        resetButtonBackgrounds();
        TextView reqTab = null;
        if (tab == 0) {
            reqTab = mainOpenBtn;
        } else if (tab == 1) {
            reqTab = tasksOpenBtn;
        } else if (tab == 2) {
            reqTab = shopOpenBtn;
        } else if (tab == 3) {
            reqTab = topOpenBtn;
        } else if (tab == 4) {
            reqTab = descOpenBtn;
        } else {
            return;
        }
        reqTab.setBackground(activity.getDrawable(R.drawable.valentine_button_filled));
    }

    /**
     * Refreshes the overlay, creates each presenter only once and shows the panel; each show
     * method calls it only when the overlay is not attached.
     */
    public void ensureInitialized() {
        super.refresh();
        if (presenter == null) {
            presenter = new ValentineLobby(activity);
        }
        if (giftPresenter == null) {
            giftPresenter = new ValentinePreview(activity);
        }
        ViewUtils.show(container, true);
    }

    public void showDescription() {
        if (!isAttached()) {
            ensureInitialized();
        }
        currentTab = 5;
        removeTaggedFragments();
        selectTab(4);
        // replace swaps out whatever the main frame holds, and the #valentine tag lets
        // removeTaggedFragments find this page later.
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.valentine_main_frame, DescriptionFragment.factory.create(), "#valentine").addToBackStack("#valentine").commit();
    }

    public void showPresenterPage(int pos) {
        presenter.hideStateFrames();
        presenter.setPlayerFramesVisible(pos);
    }

    public void showMainScreen(int count, int progress1, int progress2, int progressText, String reward1, int time, String name1, String name2, String name3, String gift1, String gift2, String gift3) {
        if (!isAttached()) {
            ensureInitialized();
        }
        currentTab = 0;
        removeTaggedFragments();
        selectTab(0);
        // Arguments are remapped: count, progress1, progress2 and progressText become MainFragment
        // counters 0 to 3, name1 to name3 the target names and gift1 to gift3 their texts, so
        // progressText picks the progress tier.
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.valentine_main_frame, MainFragment.factory.create(count, progress1, progress2, progressText, name1, name2, name3, gift1, gift2, gift3), "#valentine")
                .addToBackStack("#valentine").commit();

        // The String reward1 goes into mainTime, and the int time goes into mainBalance as decimal
        // text.
        mainTime.setText(reward1);
        mainBalance.setText(time + "");
    }

    public void showTopScreen(int count1, int count2, int count3, int count4, int count5) {
        if (!isAttached()) {
            ensureInitialized();
        }
        // Uses the main page's code 0 and button 0 while showing a SendFragment built from the
        // five counts.
        currentTab = 0;
        removeTaggedFragments();
        selectTab(0);
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.valentine_main_frame, SendFragment.factory.create(count1, count2, count3, count4, count5), "#valentine")
                .addToBackStack("#valentine").commit();
    }

    public void showShopScreen(int exp1, int exp2,
                               int pexp1, int pexp2,
                               int respect1, int respect2,
                               int money1, int money2,
                               int gift1, int gift2, int gift3,
                               int shop1, int shop2, int shop3) {
        if (!isAttached()) {
            ensureInitialized();
        }
        // Shop page: code 3 and button index 2; the fourteen values go to ShopFragment in argument
        // order.
        currentTab = 3;
        removeTaggedFragments();
        selectTab(2);
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.valentine_main_frame, ShopFragment.factory.create(exp1, exp2, pexp1, pexp2, respect1, respect2, money1, money2, gift1, gift2, gift3, shop1, shop2, shop3), "#valentine")
                .addToBackStack("#valentine").commit();
    }

    public void showTasksScreen(int task1, int task1Visible, int task2, int task2Visible, int task3, int task3Visible, int delay, int cooldown) {
        if (!isAttached()) {
            ensureInitialized();
        }
        // Tasks page: code 2 and button index 1.
        currentTab = 2;
        removeTaggedFragments();
        selectTab(1);
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.valentine_main_frame, TasksFragment.factory.create(task1, task1Visible, task2, task2Visible, task3, task3Visible, delay, cooldown), "#valentine")
                .addToBackStack("#valentine").commit();
    }

    public void showBoardScreen() {
        if (!isAttached()) {
            ensureInitialized();
        }
        // Rebuilds only when the board is not already current, so a repeated call keeps the page
        // and its ranking entries.
        if (currentTab != 4) {
            currentTab = 4;
            removeTaggedFragments();
            selectTab(3);
            NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.valentine_main_frame, ValentineTopFragment.factory.newInstance(), "#valentine")
                    .addToBackStack("#valentine").commit();
            // Empties all four rankings after the page is committed, so entries added next through
            // addItem start a fresh board.
            clearItems();
        }
    }
}
