/*
 * A full-screen overlay that shows one of six fragments (level track, experience, tasks, stats,
 * case and roulette) in a single frame, and keeps the lists and header data those fragments
 * display. onCreateView must run first: it inflates the layout, creates the three item lists with
 * their adapters and the six fragment instances, and leaves the container hidden. Each show method
 * then attaches the overlay, removes every fragment, puts its own fragment into the frame and
 * posts its header data to the container to run on a later UI pass. Most posted runnables check
 * isAttached again, because the overlay may be closed before they run; user answers leave through
 * the native SendResponse.
 */
package com.zenvolor.gui.newbattlepass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.nvidia.devtech.NvEventQueueActivity;

import app.lorvidor.LorviDorAdapter;
import app.lorvidor.LorviDorItem;
import app.lorvidor.ConfirmDialog;
import app.lorvidor.PrizeDialog;
import lorvidor.RewardAdapter;
import lorvidor.RewardItem;
import lorvidor.TaskAdapter;
import lorvidor.TaskItem;
import app.overlay.FadingOverlay;
import app.ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import ru.bravovex.crimemobile.R;

public class NewLorviDorManager extends FadingOverlay {

    /**
     * Level-track fragment: showLorviDor puts it in the frame, addLorviDorItem sets its header
     * from the item list, and clearLorviDor resets its selection fields.
     */
    public LorviDorFragment statAdapter;
    /**
     * Experience fragment, shown by showExp; setActionItem and showExp's posted header write to
     * it.
     */
    public ExpFragment actionItems;
    /**
     * Tasks fragment, shown by showTasks, which also posts its stats.
     */
    public TasksFragment reportAdapter;
    public PrizeDialog statHistoryAdapter = new PrizeDialog(activity); // доп окно итог рулетки
    public List<LorviDorItem> lorviDorItems;
    public LorviDorAdapter lorviDorItemAdapter;
    public RouletteFragment statHistoryItems; // рулетка
    /**
     * Stats fragment, shown by showStats.
     */
    public StatFragment statItems;
    public List<TaskItem> taskItems;
    public TaskAdapter taskItemAdapter;
    public List<RewardItem> rewardItems;
    public RewardAdapter rewardItemAdapter;
    /**
     * Case fragment, shown by showCase; showCaseItem either starts its roll or fills one item.
     */
    public CaseFragment caseFragment;
    /**
     * Written by showLorviDor, showTasks and showExp alike, so the last of them to run sets the
     * bound used for new and updated items.
     */
    int lorviDorLevelLimit;
    /**
     * Replaced in the constructor, so after construction this is never the initial null.
     */
    public ConfirmDialog confirmDialog = null;
    /**
     * Read only by rollPrize: when true the roulette spins to the prize before the prize dialog
     * opens, otherwise the dialog opens at once.
     */
    boolean statRolled;

    public NewLorviDorManager(final NvEventQueueActivity activity) {
        super(activity);
        confirmDialog = new ConfirmDialog(activity);
    }

    @Override
    public void onCreateView() {
        // Guard so a second call while shown does not inflate and add another container.
        if (isAttached())
            return;

        LayoutInflater vi;
        vi = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the size is set when it is added to the front UI layout on
        // the next line.
        container = (ViewGroup)vi.inflate(R.layout.nbp_main, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(container,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The cast holds only if the front UI layout hands out FrameLayout parameters; any other
        // type makes it throw ClassCastException.
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        containerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        container.setLayoutParams(containerParams);

        // The lists and adapters are created once here; the add, update and clear methods all work
        // on them and are null until this runs.
        lorviDorItems = new ArrayList<>();
        lorviDorItemAdapter = new LorviDorAdapter(lorviDorItems, activity);

        taskItems = new ArrayList<>();
        taskItemAdapter = new TaskAdapter(taskItems, activity);

        rewardItems = new ArrayList<>();
        rewardItemAdapter = new RewardAdapter(rewardItems, activity);

        // Each fragment is created once and reused, so every later show call puts the same
        // instance back into the frame.
        statAdapter = LorviDorFragment.Companion.newInstance();
        actionItems = ExpFragment.FACTORY.newInstance();
        reportAdapter = TasksFragment.factory.create();
        statItems = StatFragment.factory.create();
        caseFragment = CaseFragment.FACTORY.newInstance();
        statHistoryItems = RouletteFragment.factory.create();

        // Hidden until attach shows it.
        container.setVisibility(View.GONE);
    }

    public void addLorviDorItem(String itemName, String itemNameId, String premName,
                                   int buyRequired, int premBuyRequired, int tier, String itemDescription, int count, int premiumTier,
                                   int snapshotId, int premSnapshotId, int iconRes, int level) {
        // Items are dropped while the overlay is not attached. The last constructor argument marks
        // levels below the current limit: with a limit of 5, level 3 gives true and level 5 gives
        // false.
        if (isAttached()) {
            lorviDorItemAdapter.items.add(new LorviDorItem(itemName, itemNameId, premName, buyRequired, premBuyRequired,
                    tier, itemDescription, count, premiumTier, snapshotId, premSnapshotId, iconRes, level, (level < lorviDorLevelLimit)));
            lorviDorItemAdapter.notifyItemInserted(lorviDorItemAdapter.items.size() - 1);

            // Runs only when the list reaches exactly three items, so with fewer items the header
            // is never set from item 0. clearLorviDor empties the list, so the next refill
            // triggers it again. It also overwrites item 0's buyState with 0 and
            // premBuyState with 1 before using it.
            if (lorviDorItemAdapter.items.size() == 3) {
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        if (NewLorviDorManager.this.isAttached()) {
                            lorviDorItemAdapter.items.get(0).buyState = 0;
                            lorviDorItemAdapter.items.get(0).premBuyState = 1;
                            // The header takes the premium tier, description and icon of item 0
                            // and then selects level 0.
                            NvEventQueueActivity.getInstance().getNewLorviDorManager().statAdapter.setRarityTint(lorviDorItemAdapter.items.get(0).premTier);
                            NvEventQueueActivity.getInstance().getNewLorviDorManager().statAdapter.setItemName(lorviDorItemAdapter.items.get(0).premDescription);
                            // Any premState other than 2 labels the button "Купить опыт"; only 2
                            // labels it "Купить премиум".
                            if (lorviDorItemAdapter.items.get(0).premState != 2)
                                NvEventQueueActivity.getInstance().getNewLorviDorManager().statAdapter.setPremText("Купить опыт");
                            else
                                NvEventQueueActivity.getInstance().getNewLorviDorManager().statAdapter.setPremText("Купить премиум");
                            // A premium snapshot id of -1 shows the static icon; any other id
                            // loads the snapshot, with the icon passed along as well.
                            if (lorviDorItemAdapter.items.get(0).premSnapshotId == -1) {
                                NvEventQueueActivity.getInstance().getNewLorviDorManager().statAdapter.setItemImage(lorviDorItemAdapter.items.get(0).premIconRes);
                            } else
                                NvEventQueueActivity.getInstance().getNewLorviDorManager().statAdapter.loadItemSnapshot(
                                        lorviDorItemAdapter.items.get(0).premSnapshotId,
                                        lorviDorItemAdapter.items.get(0).premIconRes
                                );

                            NvEventQueueActivity.getInstance().getNewLorviDorManager().statAdapter.selectLevel(0);
                        }
                    }
                });
            }

            if (lorviDorItemAdapter.items.size() != 0) {
                // The runnable reads the list when it runs, not when it was posted. If four items
                // are added in one call chain, each of the four posts shows item 3 and the header
                // text "4".
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        if (NewLorviDorManager.this.isAttached()) {
                            statAdapter.setNextItem(lorviDorItemAdapter.items.get(lorviDorItemAdapter.items.size() - 1));
                            statAdapter.setItemBackgrounds(lorviDorItemAdapter.items.get(lorviDorItemAdapter.items.size() - 1));
                            statAdapter.setNextHeader(lorviDorItemAdapter.items.size() + "");
                        }
                    }
                });
            }
        }
    }

    public void addRouletteItem(int id, int categoryIds, int picture, int limit, float bonusPrice, float selfPrice, float chance, float bonusChance, int count) {
        // Forwards to the roulette fragment, which must already exist from onCreateView; the call
        // is ignored while the overlay is not attached.
        if (isAttached()) {
            statHistoryItems.addItem(id, categoryIds, picture, limit, bonusPrice, selfPrice, chance, bonusChance, count);
        }
    }

    public void addTaskItem(String itemName, int budget, String itemDescription, String itemProgress) {
        if (isAttached()) {
            // The task id is the list size before insertion, so ids run 0, 1, 2 in insertion order
            // and start again at 0 after clearTasks.
            taskItemAdapter.items.add(new TaskItem(taskItemAdapter.items.size(), itemName, budget, itemDescription, itemProgress));
            taskItemAdapter.notifyItemInserted(taskItemAdapter.items.size() - 1);
        }
    }

    public void addRewardItem(String itemName, String charges, int budget) {
        if (isAttached()) {
            rewardItemAdapter.items.add(new RewardItem(itemName, charges, budget));
            // Unlike tasks and level items, a new reward rebinds the whole list.
            rewardItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * There is no attach check, so this needs onCreateView to have run. It resets the level-track
     * selection to index 0 and the last sent level to 1 before emptying the items.
     */
    public void clearLorviDor() {
        statAdapter.selectedIndex = 0;
        statAdapter.lastSentLevel = 1;
        lorviDorItemAdapter.items.clear();
        lorviDorItemAdapter.notifyDataSetChanged();
    }

    public void clearTasks() {
        taskItemAdapter.items.clear();
        taskItemAdapter.notifyDataSetChanged();
    }

    public void clearRewards() {
        rewardItemAdapter.items.clear();
        rewardItemAdapter.notifyDataSetChanged();
    }

    public void rollPrize(final int type, final int id, final int count, final int budget, final String filter) {
        // When spinning, the roulette list must hold at least one item, because index 0 is the
        // fallback passed to spin.
        if (statRolled) {
            // falls back to the first item when no item has the given id
            int itemIndex = 0;
            for (int i = 0; i < statHistoryItems.views.rouletteAdapter.items.size(); i++)
                if (statHistoryItems.views.rouletteAdapter.items.get(i).id == id) {
                    itemIndex = i;
                    break;
                }

            final int targetIndex = itemIndex;

            statHistoryItems.spin(filter, statHistoryItems.views.rouletteAdapter.items.get(itemIndex));
            // The prize dialog receives the id of the item the wheel landed on. That equals the
            // requested id when it was found, and is the first item's id when it was not.
            statHistoryItems.rollEndTask = new Runnable() {
                @Override
                public void run() {
                    if (NewLorviDorManager.this.isAttached())
                        statHistoryAdapter.showPrize(type, statHistoryItems.views.rouletteAdapter.items.get(targetIndex).id, count, budget, filter);
                }
            };
        } else
            statHistoryAdapter.showPrize(type, id, count, budget, filter);
    }

    /**
     * Removes every fragment in the activity's support manager, not only this overlay's, each with
     * its own asynchronous commit.
     */
    public void removeFragments() {
        List<Fragment> fragments = NvEventQueueActivity.getInstance().getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments)
            NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    }

    /**
     * Order: fragments are removed, all three lists are emptied, and the container is hidden
     * before the superclass dismisses the overlay. Does nothing when not attached.
     */
    public void closeAll() {
        if (isAttached()) {
            removeFragments();
            clearLorviDor();
            clearTasks();
            clearRewards();
            ViewUtils.hide(container, true);
            super.dismiss();
        }
    }

    /**
     * Hides the await manager's view, refreshes the superclass state and shows the container; the
     * show methods call this only when not yet attached.
     */
    public void attach() {
        NvEventQueueActivity.getInstance().getAwaitManager().hide();
        super.refresh();
        ViewUtils.show(container, true);
    }

    public void showLorviDor(final String days, final String current, final int month, final int total, final String calendar) {
        if (!isAttached())
            attach();

        try {
            // The current level string sets the unlock bound: "12" marks levels 0 to 11 as
            // unlocked, and any non-numeric text falls back to 1.
            lorviDorLevelLimit = Integer.parseInt(current);
        } catch (NumberFormatException e) {
            lorviDorLevelLimit = 1;
        }

        // Items are cleared before the switch, so addLorviDorItem calls that follow start from
        // an empty list.
        clearLorviDor();
        removeFragments();
        // Every show method uses the same frame, tag and back-stack name, so only one of the
        // fragments is in the frame at a time.
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.npb_layout_frame, statAdapter, "#nbp")
                .addToBackStack("#nbp")
                .commit();

        // Posted so the progress data is set on a later UI pass, after the fragment commit above
        // has been queued.
        container.post(new Runnable() {
            @Override
            public void run() {
                if (NewLorviDorManager.this.isAttached())
                    statAdapter.setProgressInfo(days, current, month, total, calendar);
            }
        });
    }

    public void updateLorviDorItem(int index, String itemName, String itemNameId, String premName,
                                   int buyRequired, int premBuyRequired, int tier, String itemDescription, int count, int premiumTier,
                                   int snapshotId, int premSnapshotId, int iconRes, int level) {
        if (isAttached()) {
            // The index must lie in the list's current range, or set throws. The unlock flag is
            // recomputed against whatever limit the last show call parsed.
            lorviDorItemAdapter.items.set(index, new LorviDorItem(itemName, itemNameId, premName, buyRequired, premBuyRequired,
                    tier, itemDescription, count, premiumTier, snapshotId, premSnapshotId, iconRes, level, (level < lorviDorLevelLimit)));
            lorviDorItemAdapter.notifyItemChanged(index);
        }
    }

    public void showCase(int price) {
        if (!isAttached())
            attach();

        removeFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.npb_layout_frame, caseFragment, "#nbp")
                .addToBackStack("#nbp")
                .commit();

        // The price is set after the commit is queued.
        caseFragment.itemCost = price;
    }

    public void showCaseItem(final int id, final int image, final int variant, final String label, final int probability, final int budget) {
        // Id 15 starts the case roll with the given image; any other id fills item data. Both are
        // posted, and neither runs if the overlay has closed by then.
        if (id == 15) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (NewLorviDorManager.this.isAttached())
                        caseFragment.startRoll(image);
                }
            });
        } else {
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (NewLorviDorManager.this.isAttached())
                        caseFragment.setItemData(id, image, variant, label, probability, budget);
                }
            });
        }
    }

    public void showTasks(String imageUrl, String userId, int tasksComplete, int totalTasks, String expiration) {
        if (!isAttached())
            attach();

        try {
            // The unlock bound comes from userId here, with the same fallback of 1 as
            // showLorviDor.
            lorviDorLevelLimit = Integer.parseInt(userId);
        } catch (NumberFormatException e) {
            lorviDorLevelLimit = 1;
        }

        // Only the reward list is emptied when switching to tasks; task items stay.
        clearRewards();
        removeFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.npb_layout_frame, reportAdapter, "#nbp")
                .addToBackStack("#nbp")
                .commit();

        container.post(new Runnable() {
            @Override
            public void run() {
                if (NewLorviDorManager.this.isAttached())
                    reportAdapter.setStats(imageUrl, userId, tasksComplete, totalTasks, expiration);
            }
        });
    }

    /**
     * Unlike the show methods this never calls attach. The roulette fragment is configured before
     * the transaction, and budget is passed on as its selected index.
     */
    public void rollRoulette(int categoryId, boolean rolled, int budget) {
        removeFragments();
        statHistoryItems.setRollTarget(categoryId);
        statHistoryItems.setCanRoll(rolled);
        statHistoryItems.setSelectedIndex(budget);
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.npb_layout_frame, statHistoryItems, "#nbp")
                .addToBackStack("#nbp")
                .commit();
    }

    public void showStats(String imageUrl, String userId, int tasksComplete, int totalTasks, String expiration) {
        if (!isAttached())
            attach();

        // The task list is emptied, and unlike showTasks and showExp the unlock bound is left
        // unchanged.
        clearTasks();
        removeFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.npb_layout_frame, statItems, "#nbp")
                .addToBackStack("#nbp")
                .commit();

        container.post(new Runnable() {
            @Override
            public void run() {
                if (NewLorviDorManager.this.isAttached())
                    statItems.setStats(imageUrl, userId, tasksComplete, totalTasks, expiration);
            }
        });
    }

    public void setActionItem(final int imageRes, final String text, final String extra) {
        // Posted, so the item reaches the experience fragment only on a later UI pass and only if
        // the overlay is still attached.
        container.post(new Runnable() {
            @Override
            public void run() {
                if (NewLorviDorManager.this.isAttached())
                    actionItems.setItem(imageRes, text, extra);
            }
        });
    }

    public void showConfirmDialog(String title, String message, String confirm, String cancel) {
        // Both buttons clear the dialog's listeners before answering with specifier 7: the confirm
        // button sends index 1 and the cancel button sends index 2.
        confirmDialog.showConfirm(
                title,
                message,
                confirm,
                cancel,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.clearListeners();
                        NewLorviDorManager.this.SendResponse(7, 1, 0);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.clearListeners();
                        NewLorviDorManager.this.SendResponse(7, 2, 0);
                    }
                });
    }

    public void showExp(String imageUrl, String userId, int tasksComplete, int totalTasks, String expiration) {
        if (!isAttached())
            attach();

        try {
            // Same parse-with-fallback-to-1 as showTasks, so showLorviDor, showTasks and showExp
            // each overwrite the bound.
            lorviDorLevelLimit = Integer.parseInt(userId);
        } catch (NumberFormatException e) {
            lorviDorLevelLimit = 1;
        }

        removeFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.npb_layout_frame, actionItems, "#nbp")
                .addToBackStack("#nbp")
                .commit();

        container.post(new Runnable() {
            @Override
            public void run() {
                if (NewLorviDorManager.this.isAttached())
                    actionItems.setHeader(imageUrl, userId, tasksComplete, totalTasks, expiration);
            }
        });
    }

    /**
     * Native bridge for user choices; showConfirmDialog is the caller shown here.
     */
    public native void SendResponse(int specifier, int index, int subIndex);
    public native void HideResponse();

}
