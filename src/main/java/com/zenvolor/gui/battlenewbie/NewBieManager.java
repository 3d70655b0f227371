/*
 * Runs a full-screen overlay with three parts: a main page showing level, daily progress and
 * rotating advice, a vertical list of common tasks, and a horizontal awards strip. Native code
 * fills the overlay through the public setters, and every user action goes back to native code as
 * a (source, type, data) triple through SendResponse. show asks the base overlay to refresh when
 * nothing is attached yet, then sets the title and fades the container in. The setters do nothing
 * while the view holder is null, so calls made before the layout exists or after hide are ignored.
 * Advice rotation runs on one main-thread Handler, which selectTab, startAdvice and hide also
 * cancel.
 */
package com.zenvolor.gui.battlenewbie;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AwardsAdapter;
import app.adapter.AwardItem;
import app.lorvidor.ui.LorviDorTaskAdapter;
import app.lorvidor.ui.TaskItem;
import app.overlay.FadingOverlay;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ru.bravovex.crimemobile.R;

public class NewBieManager extends FadingOverlay {

    /**
     * Five advice pages, filled by setPageTexts. startAdvice picks one at random and rotateAdvice
     * cycles through them. An entry stays null until it is set.
     */
    private final String[] pageTitles = new String[5];
    private final String[] pageTexts = new String[5];

    /**
     * Index of the advice page currently shown. The animation end actions read it when they run,
     * not when they are scheduled.
     */
    private int pageIndex;

    /**
     * Both advice timers are posted here. removeCallbacksAndMessages(null) cancels everything
     * pending on this handler, not just one timer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Handed to the task adapter in onCreateView. Later clears and appends go through the
     * adapter's own items field, not through this list directly.
     */
    private final ArrayList<TaskItem> commonTasks = new ArrayList<>();
    /**
     * Handed to the awards adapter in onCreateView. Changes go through the adapter's
     * notificationAdapter field.
     */
    private final ArrayList<AwardItem> awards = new ArrayList<>();
    /**
     * Parsed in setSummary and compared with each award's min to decide locked. It stays 0 until
     * setSummary runs, so until then only a negative min locks an award.
     */
    private int level;

    /**
     * Item count last reported by the awards scroll listener, used so the same count is not sent
     * twice in a row.
     */
    private int lastScrollPosition;
    private int lastTabIndex;

    /**
     * Holds the view references found in onCreateView. hide sets the holder to null, which turns
     * every later setter into a no-op until the layout is built again.
     */
    public class Views {
        ImageView backButton = null;
        TextView titleText = null;

        ImageView donateIcon = null;
        ImageView treasureIcon = null;
        ImageView moneyIcon = null;
        ImageView cubeIcon = null;
        ImageView weaponIcon = null;
        ImageView boxIcon = null;

        ConstraintLayout mainNavButton = null;
        TextView mainNavText = null;
        ConstraintLayout commonNavButton = null;
        TextView commonNavText = null;

        ConstraintLayout mainPage = null;
        TextView levelText = null;
        TextView todayText = null;
        ConstraintLayout limitButton = null;
        TextView completeAllText = null;
        TextView adviceTitle = null;
        TextView adviceText = null;

        ConstraintLayout commonTaskPage = null;
        RecyclerView commonTasksList = null;
        LorviDorTaskAdapter commonTasksAdapter = null;

        RecyclerView awardsList = null;
        AwardsAdapter awardsAdapter = null;
    }

    Views screen = null;

    public NewBieManager(NvEventQueueActivity activity) {
        super(activity);
    }

    /**
     * Empties the task rows and redraws them. Every click that requests a fresh task list calls
     * this first, because addCommonTask only appends and new rows would otherwise pile up after
     * the old ones.
     */
    private void clearCommonTasks() {
        if (screen != null) {
            LorviDorTaskAdapter adapter = (LorviDorTaskAdapter) screen.commonTasksList.getAdapter();
            if (adapter != null) {
                adapter.items.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Empties the awards strip and resets the scroll bookkeeping, so a later list can report its
     * counts again.
     */
    private void clearAwards() {
        if (screen != null) {
            AwardsAdapter adapter = (AwardsAdapter) screen.awardsList.getAdapter();
            if (adapter != null) {
                adapter.notificationAdapter.clear();
                adapter.refreshAll();
            }
        }

        lastTabIndex = 0;
        // 1 is never a multiple of 10, so the first count that reaches 10 is reported again after
        // a clear.
        lastScrollPosition = 1;
    }

    @Override
    public void onCreateView() {
        // Builds the layout only once while attached, so repeated calls don't add a second copy.
        if (!isAttached()) {
            screen = new Views();

            // Inflated with no parent and then added to the front UI layout. The -1 arguments are
            // MATCH_PARENT for width and height.
            View view = this.container = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.az_lorvidor_newbie_screen,null);
            NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, -1,-1);
            // The cast assumes the front UI layout is a FrameLayout. Width and height are forced
            // to MATCH_PARENT again on the params it returns.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
            layoutParams.width = -1;
            layoutParams.height = -1;
            container.setLayoutParams(layoutParams);
            screen.backButton = view.findViewById(R.id.back_button);
            screen.backButton.setOnTouchListener(new PressScaleTouchListener(this.activity, screen.backButton));
            screen.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back button only reports (255, 255, 255). Nothing here hides the
                    // overlay; that happens only when hide is called.
                    SendResponse(255, 255, 255);
                }
            });
            screen.titleText = view.findViewById(R.id.arz_logo_text);

            screen.donateIcon = view.findViewById(R.id.donate_ic);
            screen.donateIcon.setOnTouchListener(new PressScaleTouchListener(this.activity, screen.donateIcon));
            screen.donateIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The six reward icons send (4, 1, n). n runs from 1 for donate to 6 for box,
                    // matching the ids setRewardHighlight uses to show each icon. The task list is
                    // cleared first so the new list starts empty.
                    clearCommonTasks();
                    SendResponse(4, 1, 1);
                }
            });
            screen.treasureIcon = view.findViewById(R.id.treasure_ic);
            screen.treasureIcon.setOnTouchListener(new PressScaleTouchListener(this.activity, screen.treasureIcon));
            screen.treasureIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearCommonTasks();
                    SendResponse(4, 1, 2);
                }
            });
            screen.moneyIcon = view.findViewById(R.id.money_ic);
            screen.moneyIcon.setOnTouchListener(new PressScaleTouchListener(this.activity, screen.moneyIcon));
            screen.moneyIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearCommonTasks();
                    SendResponse(4, 1, 3);
                }
            });
            screen.cubeIcon = view.findViewById(R.id.cube_ic);
            screen.cubeIcon.setOnTouchListener(new PressScaleTouchListener(this.activity, screen.cubeIcon));
            screen.cubeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearCommonTasks();
                    SendResponse(4, 1, 4);
                }
            });
            screen.weaponIcon = view.findViewById(R.id.weapon_ic);
            screen.weaponIcon.setOnTouchListener(new PressScaleTouchListener(this.activity, screen.weaponIcon));
            screen.weaponIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearCommonTasks();
                    SendResponse(4, 1, 5);
                }
            });

            screen.boxIcon = view.findViewById(R.id.box_ic);
            screen.boxIcon.setOnTouchListener(new PressScaleTouchListener(this.activity, screen.boxIcon));
            screen.boxIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearCommonTasks();
                    SendResponse(4, 1, 6);
                }
            });

            screen.mainNavButton = view.findViewById(R.id.main_nav_menu_button);
            screen.mainNavButton.setOnTouchListener(new PressScaleTouchListener(this.activity, screen.mainNavButton));
            screen.mainNavButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This click only reports the request. The page switch itself happens in
                    // selectTab.
                    SendResponse(1, 0, 0);
                }
            });
            screen.mainNavText = view.findViewById(R.id.main_nav_menu_button_text);

            screen.commonNavButton = view.findViewById(R.id.common_tasks_nav_menu_button);
            screen.commonNavButton.setOnTouchListener(new PressScaleTouchListener(this.activity, screen.commonNavButton));
            screen.commonNavButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the task rows before asking for the common tab, so the incoming
                    // addCommonTask calls fill an empty list.
                    clearCommonTasks();
                    SendResponse(3, 0, 0);
                }
            });
            screen.commonNavText = view.findViewById(R.id.common_tasks_nav_menu_button_text);

            screen.mainPage = view.findViewById(R.id.main_page);
            screen.levelText = view.findViewById(R.id.level);
            screen.todayText = view.findViewById(R.id.today_complete);
            screen.limitButton = view.findViewById(R.id.limit_button);
            screen.completeAllText = view.findViewById(R.id.complete_all);
            screen.adviceTitle = view.findViewById(R.id.advice_title);
            screen.adviceText = view.findViewById(R.id.advice_text);

            screen.commonTaskPage = view.findViewById(R.id.common_task_page);
            screen.commonTasksList = view.findViewById(R.id.common_tasks_rc);
            // The tasks list scrolls vertically. Its adapter is kept in the holder so
            // addCommonTask can append to it.
            final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            screen.commonTasksList.setLayoutManager(layoutManager);
            screen.commonTasksList.setAdapter(screen.commonTasksAdapter = new LorviDorTaskAdapter(commonTasks, this.activity));
            screen.awardsList = view.findViewById(R.id.awards_rc);
            // The awards list scrolls horizontally. The scroll listener below reads this layout
            // manager directly.
            final LinearLayoutManager layoutManager2 = new LinearLayoutManager(activity);
            layoutManager2.setOrientation(RecyclerView.HORIZONTAL);
            screen.awardsList.setLayoutManager(layoutManager2);
            screen.awardsList.setAdapter(screen.awardsAdapter = new AwardsAdapter(awards, this.activity));
            screen.awardsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Despite its name, this is the total item count. It counts as near the end
                    // when it is no more than the last visible position plus 3. Example: with 20
                    // items and position 17 visible, 20 <= 20, so (0, 4, 20) is sent.
                    int currentScrollPosition = layoutManager2.getItemCount();
                    if (currentScrollPosition <= layoutManager2.findLastVisibleItemPosition() + 3) {
                        // each multiple of 10 is reported only once
                        if (currentScrollPosition == lastScrollPosition)
                            return;
                        // Only counts from 10 to 990 in steps of 10 are reported. Any other count,
                        // including 1000 or more, sends nothing.
                        for (int i = 1; i < 100; i++) {
                            if (i * 10 == currentScrollPosition) {
                                SendResponse(0, 4, currentScrollPosition);
                                lastScrollPosition = currentScrollPosition;
                                break;
                            }
                        }
                    }
                }
            });

            // Starts hidden; show fades it in.
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Takes ids 0 to 6. Ids 0 to 5 show at most one of the first five icons and then hide the box
     * after the switch. Id 6 shows only the box and returns early. Any other id changes nothing.
     * Example: id 3 shows money, hides the other four, then hides the box.
     */
    public void setRewardHighlight(int id) {
        if (screen != null) {
            switch (id) {
                case 0: { // none
                    screen.donateIcon.setVisibility(View.GONE);
                    screen.treasureIcon.setVisibility(View.GONE);
                    screen.moneyIcon.setVisibility(View.GONE);
                    screen.cubeIcon.setVisibility(View.GONE);
                    screen.weaponIcon.setVisibility(View.GONE);
                    break;
                }
                case 1: { // donate
                    screen.donateIcon.setVisibility(View.VISIBLE);
                    screen.treasureIcon.setVisibility(View.GONE);
                    screen.moneyIcon.setVisibility(View.GONE);
                    screen.cubeIcon.setVisibility(View.GONE);
                    screen.weaponIcon.setVisibility(View.GONE);
                    break;
                }
                case 2: { // treasure
                    screen.donateIcon.setVisibility(View.GONE);
                    screen.treasureIcon.setVisibility(View.VISIBLE);
                    screen.moneyIcon.setVisibility(View.GONE);
                    screen.cubeIcon.setVisibility(View.GONE);
                    screen.weaponIcon.setVisibility(View.GONE);
                    break;
                }
                case 3: { // money
                    screen.donateIcon.setVisibility(View.GONE);
                    screen.treasureIcon.setVisibility(View.GONE);
                    screen.moneyIcon.setVisibility(View.VISIBLE);
                    screen.cubeIcon.setVisibility(View.GONE);
                    screen.weaponIcon.setVisibility(View.GONE);
                    break;
                }
                case 4: { // cube
                    screen.donateIcon.setVisibility(View.GONE);
                    screen.treasureIcon.setVisibility(View.GONE);
                    screen.moneyIcon.setVisibility(View.GONE);
                    screen.cubeIcon.setVisibility(View.VISIBLE);
                    screen.weaponIcon.setVisibility(View.GONE);
                    break;
                }
                case 5: { // weapon
                    screen.donateIcon.setVisibility(View.GONE);
                    screen.treasureIcon.setVisibility(View.GONE);
                    screen.moneyIcon.setVisibility(View.GONE);
                    screen.cubeIcon.setVisibility(View.GONE);
                    screen.weaponIcon.setVisibility(View.VISIBLE);
                    break;
                }
                case 6: { // box
                    screen.donateIcon.setVisibility(View.GONE);
                    screen.treasureIcon.setVisibility(View.GONE);
                    screen.moneyIcon.setVisibility(View.GONE);
                    screen.cubeIcon.setVisibility(View.GONE);
                    screen.weaponIcon.setVisibility(View.GONE);
                    screen.boxIcon.setVisibility(View.VISIBLE);
                    return;
                }
                default:
                    return;
            }
            // Reached only from cases 0 to 5, because case 6 and default return first.
            screen.boxIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Id 0 shows the main page and starts the advice rotation. Id 1 shows the tasks page, swaps
     * the two tab backgrounds, dims the main label to half alpha and cancels the rotation so it
     * doesn't keep animating hidden views. Any other id does nothing.
     */
    public void selectTab(int id) {
        if (screen != null) {
            if (id == 0) {
                screen.mainNavButton.setBackground(activity.getDrawable(R.drawable.az_battle_pass_nav_menu_main_line));
                screen.mainNavText.setAlpha(1.0f);

                screen.commonNavButton.setBackground(activity.getDrawable(R.drawable.az_battle_pass_nav_menu_common_line));
                screen.commonNavText.setAlpha(0.5f);

                screen.mainPage.setVisibility(View.VISIBLE);
                screen.commonTaskPage.setVisibility(View.GONE);

                startAdvice();
            } else if (id == 1) {
                screen.mainNavButton.setBackground(activity.getDrawable(R.drawable.az_battle_pass_nav_menu_common_line));
                screen.mainNavText.setAlpha(0.5f);

                screen.commonNavButton.setBackground(activity.getDrawable(R.drawable.az_battle_pass_nav_menu_main_line));
                screen.commonNavText.setAlpha(1.0f);

                handler.removeCallbacksAndMessages(null);
                screen.mainPage.setVisibility(View.GONE);
                screen.commonTaskPage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * level must be a plain integer string; otherwise parseInt throws after the level text has
     * already been set. A new level affects only awards added or updated afterwards, since locked
     * is computed when an award is created.
     */
    public void setSummary(String level, String today, boolean limit, String todayComplete) {
        if (screen != null) {
            screen.levelText.setText(level);
            this.level = Integer.parseInt(level);
            screen.todayText.setText(today);
            if (limit) {
                screen.limitButton.setVisibility(View.VISIBLE);
                // The listeners are attached again on every call with limit true, replacing the
                // previous ones. The click clears tasks and reports (0, 5, 0).
                screen.limitButton.setOnTouchListener(new PressScaleTouchListener(this.activity, screen.limitButton));
                screen.limitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearCommonTasks();
                        SendResponse(0, 5, 0);
                    }
                });
            } else {
                screen.limitButton.setVisibility(View.GONE);
            }
            screen.completeAllText.setText(todayComplete);
        }
    }

    /**
     * Cancels any pending rotation and shows a random page from 0 to 4 straight away. The first
     * rotateAdvice call follows 500 ms later, and each later one 5000 ms after that.
     */
    public void startAdvice() {
        if (screen == null) {
            return;
        }

        handler.removeCallbacksAndMessages(null);
        pageIndex = new Random().nextInt(5);
        screen.adviceTitle.setText(pageTitles[pageIndex]);
        screen.adviceTitle.setVisibility(View.VISIBLE);
        screen.adviceText.setText(pageTexts[pageIndex]);
        screen.adviceText.setVisibility(View.VISIBLE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rotateAdvice();
            }
        }, 500);
    }

    /**
     * id must be 0 to 4, or the array write throws. The text on screen is not refreshed; the new
     * text shows the next time that page comes round.
     */
    public void setPageTexts(int id, String title, String text) {
        pageTitles[id] = title;
        pageTexts[id] = text;
    }

    /**
     * Moves to the next page, wrapping from 4 back to 0. Each view slides left and fades out over
     * 300 ms, then jumps to the right, takes the new text and slides back in over 300 ms. The
     * whole swap takes about 600 ms, well inside the 5000 ms period.
     */
    public void rotateAdvice() {
        if (screen == null) {
            return;
        }

        // Clears any duplicate timer, so that only the one posted at the end of this method stays
        // pending.
        handler.removeCallbacksAndMessages(null);
        pageIndex++;
        if (pageIndex >= pageTitles.length) {
            pageIndex = 0;
        }

        screen.adviceTitle.clearAnimation();
        // The width is read when this runs. A view that has not been laid out has width 0, so the
        // swap then becomes a fade with no slide.
        screen.adviceTitle.animate()
                .translationX(-screen.adviceTitle.getWidth())
                .alpha(0f)
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The end action can run after hide has cleared the holder, so it checks
                        // for null before touching the views.
                        if (screen != null) {
                            screen.adviceTitle.setTranslationX(screen.adviceTitle.getWidth());
                            screen.adviceTitle.setAlpha(0f);
                            screen.adviceTitle.setText(pageTitles[pageIndex]);
                            screen.adviceTitle.animate()
                                    .translationX(0)
                                    .alpha(1f)
                                    .setDuration(300)
                                    .setInterpolator(new DecelerateInterpolator())
                                    .start();
                        }
                    }
                })
                .start();

        screen.adviceText.clearAnimation();
        screen.adviceText.animate()
                .translationX(-screen.adviceText.getWidth())
                .alpha(0f)
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (screen != null) {
                            screen.adviceText.setTranslationX(screen.adviceText.getWidth());
                            screen.adviceText.setAlpha(0f);
                            screen.adviceText.setText(pageTexts[pageIndex]);
                            screen.adviceText.animate()
                                    .translationX(0)
                                    .alpha(1f)
                                    .setDuration(300)
                                    .setInterpolator(new DecelerateInterpolator())
                                    .start();
                        }
                    }
                })
                .start();

        // The loop keeps going until selectTab(1), startAdvice or hide cancels the handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rotateAdvice();
            }
        }, 5000);
    }

    /**
     * Appends one row and redraws the whole list. The call is dropped when the holder is null.
     */
    public void addCommonTask(String title, String desc, String reward, int fn, int num, int current, int total, int min, int max, float x, float y, float width, float height, int color, String spawnPos) {
        if (screen != null) {
            TaskItem task = new TaskItem(title, desc, reward, fn, num, current, total, min, max, x, y, width, height, color, spawnPos);
            // Goes through the adapter's items field, the same list that clearCommonTasks empties.
            screen.commonTasksAdapter.items.add(task);
            screen.commonTasksAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs both an attached overlay and a live holder. locked is set when min is below the
     * current level. Example: with level 5, min 3 gives locked true and min 5 gives false. Only
     * the new last position is inserted.
     */
    public void addAward(String title, String desc, int fn, int num, int current, int max, int min, int reward, int type, String description) {
        if (isAttached()) {
            if (screen != null) {
                List<AwardItem> items = screen.awardsAdapter.notificationAdapter;

                boolean locked = min < level;
                items.add(new AwardItem(title, desc, fn, num, current, max, min, locked, reward, type, description));
                screen.awardsAdapter.insertItemAt(items.size() - 1);
                // When the third award arrives, the first award's state is set to 0 on a later
                // pass of the UI queue. The adapter is not notified of that change here.
                if (screen.awardsAdapter.notificationAdapter.size() == 3) {
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            if (screen != null)
                                screen.awardsAdapter.notificationAdapter.get(0).state = 0;
                        }
                    });
                }
            }
        }
    }

    /**
     * Replaces the award at index id and refreshes only that row. An id at or past the end of the
     * list is ignored. locked is recomputed from the current level.
     */
    public void updateAward(int id, String title, String desc, int fn, int num, int current, int max, int min, int reward, int type, String description) {
        if (isAttached()) {
            if (screen != null) {
                List<AwardItem> items = screen.awardsAdapter.notificationAdapter;
                if (items.size() > id) {
                    boolean locked = min < level;
                    items.set(id, new AwardItem(title, desc, fn, num, current, max, min, locked, reward, type, description));
                    screen.awardsAdapter.changeItemAt(id);
                }
            }
        }
    }

    /**
     * When nothing is attached, the base overlay's refresh is asked to build the screen. The title
     * and fade-in are applied only if the overlay is attached and the holder exists afterwards, so
     * a failed build leaves the overlay hidden.
     */
    public void show(String title) {
        if (!isAttached() && screen == null) {
            super.refresh();
        }

        if (isAttached() && screen != null) {
            screen.titleText.setText(title);
            ViewUtils.show(container, true);
        }
    }

    /**
     * Order matters. Both clear helpers return early on a null holder, so they run before the
     * holder is set to null. Cancelling the handler stops the advice loop. The null holder then
     * turns pending animation end actions and later setters into no-ops before the fade-out and
     * dismiss.
     */
    public void hide() {
        if (isAttached()) {
            clearCommonTasks();
            clearAwards();
            handler.removeCallbacksAndMessages(null);
            screen = null;
            ViewUtils.hide(container, true);

            super.dismiss();
        }
    }

    /**
     * Codes sent in this class are: back (255, 255, 255), reward icon (4, 1, 1 to 6), main tab (1,
     * 0, 0), common tab (3, 0, 0), limit (0, 5, 0), and awards near the end (0, 4, item count).
     */
    public native void SendResponse(int source, int type, int data);

}
