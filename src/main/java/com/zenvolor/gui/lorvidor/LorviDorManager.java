/*
 * Drives a full-screen pass overlay. onCreateView inflates the layout once, wires each button to
 * the native SendResponse with a fixed code triple, and leaves the container hidden until show
 * makes it visible. While the screen is up, setters fill in its parts: price, three prize slots,
 * three reward slots, the day task, level, advice pages, common tasks and awards. Each setter
 * writes straight into the views holder. That views field is the shared state: it is null before
 * creation and after hide, and the setters and posted callbacks check it, so late calls do
 * nothing. Advice text rotates on a main-thread handler while the main tab is selected, and the
 * horizontal awards list asks for more items as the user nears its end.
 */
package com.zenvolor.gui.lorvidor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import app.overlay.FadingOverlay;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.lorvidor.ui.AwardItem;
import app.lorvidor.ui.AwardsAdapter;
import app.lorvidor.ui.LorviDorTaskAdapter;
import app.lorvidor.ui.TaskItem;

import ru.bravovex.crimemobile.R;

import app.ui.ItemImages;
import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;
import app.ui.ViewUtils;

/**
 * Adds the pass screen's views, data lists and native callbacks on top of FadingOverlay. activity,
 * container, isAttached, refresh and dismiss are not declared here and come from FadingOverlay.
 */
public class LorviDorManager extends FadingOverlay {
    private int awardsScrollPosition;
    /**
     * Item count at which the last awards page request was sent, so the scroll listener does not
     * send the same request on every scroll event. It starts at 0 and resetAwards sets it to 1;
     * neither value is a multiple of ten, so neither can block a real request.
     */
    private int lastSentScrollPosition;

    /**
     * Player level parsed by setLevelInfo; addAward and updateAward compare each award's level
     * against it. It stays 0 until setLevelInfo runs, so awards added earlier get renewOutline
     * only if their level is negative.
     */
    private int currentLevel;

    /**
     * Five advice pages, written by setAdvice and read by index. Titles and texts share one index,
     * and advicePageIndex stays in 0 to 4 because nextAdvice wraps at the array length and
     * showRandomAdvice draws from nextInt(5).
     */
    private final String[] advicePageTitles = new String[5];
    private final String[] advicePageTexts = new String[5];
    private int advicePageIndex;

    /**
     * Backing lists handed to the two adapters in onCreateView; the rest of the class reaches the
     * rows through each adapter's items list.
     */
    private final ArrayList<TaskItem> commonTasks = new ArrayList<>();
    private final ArrayList<AwardItem> awards = new ArrayList<>();

    /**
     * Main-thread handler used in this class only for the advice rotation.
     * removeCallbacksAndMessages(null) drops every pending post on it, which is how tab switches
     * and hide stop the rotation.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Only hands the activity to FadingOverlay; no views exist until onCreateView runs.
     */
    public LorviDorManager(NvEventQueueActivity activity) {
        super(activity);
    }

    /**
     * Builds the screen only when the overlay is not attached, so a repeat call neither inflates a
     * second layout nor replaces views. A new LorviDorViews is made on each build, which is how
     * views becomes non-null again after hide has cleared it.
     */
    @Override
    public void onCreateView() {
        if (!isAttached()) {
            views = new LorviDorViews();

            // The layout is inflated with a null parent, so the root gets no layout params from
            // XML. addView with -1, -1 (MATCH_PARENT) attaches it to the front UI layout. The
            // params are then cast to FrameLayout.LayoutParams, which throws ClassCastException
            // unless that layout produces that type.
            LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            container = (ViewGroup) inflater.inflate(R.layout.az_lorvidor_2023_screen, null);

            NvEventQueueActivity.getInstance().getFrontUILayout().addView(this.container, -1, -1);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.container.getLayoutParams();
            // Sets MATCH_PARENT again in both directions, on the params actually attached.
            lp.width = -1;
            lp.height = -1;
            container.setLayoutParams(lp);

            views.mainContainer = container.findViewById(R.id.buy_battle_pass_main_container);
            views.buyTypeText = container.findViewById(R.id.buy_type_battle_pass);
            views.buyMainText = container.findViewById(R.id.buy_battle_pass_main_text);

            views.firstPrizeText = container.findViewById(R.id.first_prize_container_text);
            views.firstPrizeContainer = container.findViewById(R.id.first_prize_container);
            views.firstPrizeGlow = container.findViewById(R.id.first_prize_container_glow);
            views.firstPrizeIcon = container.findViewById(R.id.first_prize_container_ic);

            views.secondPrizeText = container.findViewById(R.id.second_prize_container_text);
            views.secondPrizeContainer = container.findViewById(R.id.second_prize_container);
            views.secondPrizeGlow = container.findViewById(R.id.second_prize_container_glow);
            views.secondPrizeIcon = container.findViewById(R.id.second_prize_container_ic);

            views.thirdPrizeText = container.findViewById(R.id.third_prize_container_text);
            views.thirdPrizeContainer = container.findViewById(R.id.third_prize_container);
            views.thirdPrizeGlow = container.findViewById(R.id.third_prize_container_glow);
            views.thirdPrizeIcon = container.findViewById(R.id.third_prize_container_ic);

            views.priceText = container.findViewById(R.id.lorvidor_price);
            views.priceTypeText = container.findViewById(R.id.lorvidor_price_type);

            views.buyButtonContainer = container.findViewById(R.id.buy_battle_pass_button_container);
            // Each tappable view gets a PressScaleTouchListener for touch feedback plus a click
            // listener. The click only calls SendResponse with a fixed triple, here 7, 1, 0, and
            // changes nothing on screen by itself.
            views.buyButtonContainer.setOnTouchListener(new PressScaleTouchListener(activity, views.buyButtonContainer));
            views.buyButtonContainer.setOnClickListener(v -> SendResponse(7, 1, 0));

            views.backButton = container.findViewById(R.id.back_button);
            views.backButton.setOnTouchListener(new PressScaleTouchListener(activity, views.backButton));
            // Back sends 255 in all three arguments; the click does not call hide itself.
            views.backButton.setOnClickListener(v -> SendResponse(255, 255, 255));

            views.logoText = container.findViewById(R.id.arz_logo_text);

            views.endOfStageText = container.findViewById(R.id.end_of_stage_text);
            views.buyButton = container.findViewById(R.id.buy_battle_pass_button);
            views.buyButton.setOnTouchListener(new PressScaleTouchListener(activity, views.buyButton));
            views.buyButton.setOnClickListener(v -> SendResponse(0, 1, 0));
            views.buyButtonText = container.findViewById(R.id.buy_battle_pass_button_text);

            views.mainNavButton = container.findViewById(R.id.main_nav_menu_button);
            views.mainNavButton.setOnTouchListener(new PressScaleTouchListener(activity, views.mainNavButton));
            // Tab buttons only report the tap, with 1, 2 or 3 as the first argument. Switching the
            // visible page and the highlight is done by selectNavTab, not here.
            views.mainNavButton.setOnClickListener(v -> SendResponse(1, 0, 0));
            views.mainNavButtonText = container.findViewById(R.id.main_nav_menu_button_text);

            views.dayTaskNavButton = container.findViewById(R.id.day_task_nav_menu_button);
            views.dayTaskNavButton.setOnTouchListener(new PressScaleTouchListener(activity, views.dayTaskNavButton));
            views.dayTaskNavButton.setOnClickListener(v -> SendResponse(2, 0, 0));
            views.dayTaskNavButtonText = container.findViewById(R.id.day_task_nav_menu_button_text);

            views.commonTasksNavButton = container.findViewById(R.id.common_tasks_nav_menu_button);
            views.commonTasksNavButton.setOnTouchListener(new PressScaleTouchListener(activity, views.commonTasksNavButton));
            // The common tasks list is emptied before the request goes out. Rows added afterwards
            // by addCommonTask therefore form a fresh list instead of being appended to the
            // previous one.
            views.commonTasksNavButton.setOnClickListener(v -> {
                resetCommonTasks();

                SendResponse(3, 0, 0);
            });
            views.commonTasksNavButtonText = container.findViewById(R.id.common_tasks_nav_menu_button_text);

            views.mainPage = container.findViewById(R.id.main_page);

            views.levelText = container.findViewById(R.id.level);
            views.todayCompleteText = container.findViewById(R.id.today_complete);
            views.limitButton = container.findViewById(R.id.limit_button);
            views.completeAllText = container.findViewById(R.id.complete_all);

            views.adviceTitle = container.findViewById(R.id.advice_title);
            views.adviceText = container.findViewById(R.id.advice_text);

            views.dayTaskPage = container.findViewById(R.id.day_task_page);
            views.dayTaskPageInfo = container.findViewById(R.id.day_task_page_main_info);

            views.notAvailableText = container.findViewById(R.id.not_available_text);
            views.nextTaskAvailableText = container.findViewById(R.id.next_task_available_text);

            views.dayTaskTimeText = container.findViewById(R.id.day_task_time);
            views.dayTaskTitle = container.findViewById(R.id.day_task_title);
            views.dayTaskDescription = container.findViewById(R.id.day_task_description);
            views.dayTaskProgressTask = container.findViewById(R.id.day_task_progress_bar_task);
            views.dayTaskProgressBar = container.findViewById(R.id.day_task_progress_bar);
            views.dayTaskProgressCounter = container.findViewById(R.id.day_task_progress_bar_counter);
            views.dayTaskProgressPercent = container.findViewById(R.id.day_task_progress_bar_percent);

            views.firstRewardContainer = container.findViewById(R.id.first_reward);
            views.firstRewardIcon = container.findViewById(R.id.first_reward_ic);
            views.firstRewardText = container.findViewById(R.id.first_reward_text);

            views.secondRewardContainer = container.findViewById(R.id.second_reward);
            views.secondRewardIcon = container.findViewById(R.id.second_reward_ic);
            views.secondRewardText = container.findViewById(R.id.second_reward_text);

            views.thirdRewardContainer = container.findViewById(R.id.third_reward);
            views.thirdRewardIcon = container.findViewById(R.id.third_reward_ic);
            views.thirdRewardText = container.findViewById(R.id.third_reward_text);

            views.getRewardButton = container.findViewById(R.id.get_reward_button);
            views.getRewardButton.setOnTouchListener(new PressScaleTouchListener(activity, views.getRewardButton));
            // Reward claim sends 8, 0, 0.
            views.getRewardButton.setOnClickListener(v -> SendResponse(8, 0, 0));

            views.commonTaskPage = container.findViewById(R.id.common_task_page);

            views.commonTasksRecycler = container.findViewById(R.id.common_tasks_rc);
            // Vertical list of common tasks, bound to commonTasks through LorviDorTaskAdapter.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            views.commonTasksRecycler.setLayoutManager(layoutManager);
            views.commonTasksAdapter = new LorviDorTaskAdapter(commonTasks, activity);
            views.commonTasksRecycler.setAdapter(views.commonTasksAdapter);

            views.awardsRecycler = container.findViewById(R.id.awards_rc);
            // Final so the anonymous scroll listener below can capture it and read the item count
            // and last visible position from it.
            final LinearLayoutManager awardsLayoutManager = new LinearLayoutManager(activity);
            awardsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            views.awardsRecycler.setLayoutManager(awardsLayoutManager);
            views.awardsAdapter = new AwardsAdapter(awards, activity);
            views.awardsRecycler.setAdapter(views.awardsAdapter);

            // Paging trigger for awards, run on each scroll callback. It sends a request only when
            // all three hold: the total item count is within three of the last visible position;
            // the count differs from lastSentScrollPosition; and the count is a multiple of ten
            // from 10 to 990. Example: with 20 items and item 17 last visible, 20 <= 20, so
            // SendResponse(0, 4, 20) goes out and 20 is stored. Further scrolling at 20 items
            // sends nothing, and a count of 25 never matches.
            views.awardsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Holds the adapter's total item count, not a position.
                    int firstVisiblePositionLeft = awardsLayoutManager.getItemCount();

                    // near the end of the list, ask for more awards once per multiple of ten
                    if (firstVisiblePositionLeft <= awardsLayoutManager.findLastVisibleItemPosition() + 3) {
                        if (firstVisiblePositionLeft != lastSentScrollPosition) {
                            // Tries i * 10 for i from 1 to 99, so a count above 990 or not
                            // divisible by ten never sends a request.
                            for (int i = 1; i < 100; i++) {
                                if (i * 10 == firstVisiblePositionLeft) {
                                    SendResponse(0, 4, firstVisiblePositionLeft);

                                    // Recorded only after sending, so the same count cannot send
                                    // again until resetAwards changes the marker.
                                    lastSentScrollPosition = firstVisiblePositionLeft;
                                    break;
                                }
                            }
                        }
                    }
                }
            });

            // Left GONE after creation; show makes it visible once the caller has filled it in.
            container.setVisibility(View.GONE);
        }
    }

    /**
     * When visible is false, only the container is hidden and the old texts remain, so a later
     * true call must pass all four strings again. Every string goes through
     * ViewUtils.toColoredText before display.
     */
    public void setPriceInfo(boolean visible, String buyType, String buyText, String price, String priceType) {
        if (views != null) {
            if (visible) {
                views.mainContainer.setVisibility(View.VISIBLE);

                views.buyTypeText.setText(ViewUtils.toColoredText(buyType));
                views.buyMainText.setText(ViewUtils.toColoredText(buyText));

                views.priceText.setText(ViewUtils.toColoredText(price));
                views.priceTypeText.setText(ViewUtils.toColoredText(priceType));
            } else {
                views.mainContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills one of three prize slots, 0 to 2; any other slot value does nothing. An available slot
     * gets its glow tinted by Color.parseColor, which throws IllegalArgumentException on a string
     * it cannot parse. Its icon is set to alpha 0 and fades in over 300 ms once an image is in
     * place. An unavailable slot's text and container become INVISIBLE, so the slot keeps its
     * space in the layout.
     */
    public void setPrizeSlot(int slot, boolean available, int itemType, int itemImageId, int modelId, int clothesId, float camera_positionX, float camera_positionY, float model_rotX, float model_rotY, String color, String itemText) {
        if (views != null) {
            if (slot == 0) {
                if (available) {
                    views.firstPrizeContainer.setVisibility(View.VISIBLE);
                    views.firstPrizeGlow.setColorFilter(Color.parseColor(color));
                    views.firstPrizeText.setText(ViewUtils.toColoredText(itemText));
                    views.firstPrizeText.setVisibility(View.VISIBLE);
                    views.firstPrizeIcon.setVisibility(View.VISIBLE);

                    views.firstPrizeIcon.clearAnimation();
                    views.firstPrizeIcon.setAlpha(0.0f);

                    // itemType -1 selects a bundled drawable looked up by itemImageId and set at
                    // once. Any other value asks the snapshot helper to render the item with the
                    // given model, clothes, camera and rotation values.
                    if (itemType == -1) {
                        views.firstPrizeIcon.setImageResource(ItemImages.getItemDrawableRes(itemImageId));
                        // animate() without a start() call still runs, because a
                        // ViewPropertyAnimator starts itself on the next frame.
                        views.firstPrizeIcon.animate().alpha(1.0f).setDuration(300);
                    } else {
                        // Posted to the icon so the request runs after layout, when
                        // getMeasuredWidth and getMeasuredHeight give the size to render at. The
                        // views check skips the request if hide ran in between.
                        views.firstPrizeIcon.post(() -> {
                            if (views != null) {
                                activity.getSnapShotHelper().requestSnapshot(
                                        itemType,
                                        itemImageId,
                                        modelId,
                                        clothesId,
                                        camera_positionX,
                                        camera_positionY,
                                        model_rotX,
                                        model_rotY,
                                        views.firstPrizeIcon.getMeasuredWidth(),
                                        views.firstPrizeIcon.getMeasuredHeight(),
                                        true,
                                        new SnapshotManager.SnapshotCallback() {
                                            @Override
                                            public void onSnapshot(final Bitmap bitmap) {
                                                // runOnUiThread applies the bitmap on the UI thread
                                                // whatever thread delivers the callback. views is
                                                // checked again because hide may have nulled it
                                                // while the snapshot was being made; the second
                                                // clearAnimation stops the earlier fade before the
                                                // new one starts.
                                                NvEventQueueActivity.getInstance().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (views != null) {
                                                            views.firstPrizeIcon.setImageBitmap(bitmap);

                                                            views.firstPrizeIcon.clearAnimation();
                                                            views.firstPrizeIcon.animate().alpha(1.0f).setDuration(300);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                );
                            }
                        });
                    }
                } else {
                    views.firstPrizeText.setVisibility(View.INVISIBLE);
                    views.firstPrizeContainer.setVisibility(View.INVISIBLE);
                }
            } else if (slot == 1) {
                // Same steps as slot 0, applied to the second slot's views.
                if (available) {
                    views.secondPrizeContainer.setVisibility(View.VISIBLE);
                    views.secondPrizeGlow.setColorFilter(Color.parseColor(color));
                    views.secondPrizeText.setText(ViewUtils.toColoredText(itemText));
                    views.secondPrizeText.setVisibility(View.VISIBLE);
                    views.secondPrizeIcon.setVisibility(View.VISIBLE);

                    views.secondPrizeIcon.clearAnimation();
                    views.secondPrizeIcon.setAlpha(0.0f);

                    if (itemType == -1) {
                        views.secondPrizeIcon.setImageResource(ItemImages.getItemDrawableRes(itemImageId));
                        views.secondPrizeIcon.animate().alpha(1.0f).setDuration(300);
                    } else {
                        views.secondPrizeIcon.post(() -> {
                            if (views != null) {
                                activity.getSnapShotHelper().requestSnapshot(
                                        itemType,
                                        itemImageId,
                                        modelId,
                                        clothesId,
                                        camera_positionX,
                                        camera_positionY,
                                        model_rotX,
                                        model_rotY,
                                        views.secondPrizeIcon.getMeasuredWidth(),
                                        views.secondPrizeIcon.getMeasuredHeight(),
                                        true,
                                        new SnapshotManager.SnapshotCallback() {
                                            @Override
                                            public void onSnapshot(final Bitmap bitmap) {
                                                NvEventQueueActivity.getInstance().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (views != null) {
                                                            views.secondPrizeIcon.setImageBitmap(bitmap);

                                                            views.secondPrizeIcon.clearAnimation();
                                                            views.secondPrizeIcon.animate().alpha(1.0f).setDuration(300);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                );
                            }
                        });
                    }
                } else {
                    views.secondPrizeText.setVisibility(View.INVISIBLE);
                    views.secondPrizeContainer.setVisibility(View.INVISIBLE);
                }
            } else if (slot == 2) {
                // Same steps as slot 0, applied to the third slot's views.
                if (available) {
                    views.thirdPrizeContainer.setVisibility(View.VISIBLE);
                    views.thirdPrizeGlow.setColorFilter(Color.parseColor(color));
                    views.thirdPrizeText.setText(ViewUtils.toColoredText(itemText));
                    views.thirdPrizeText.setVisibility(View.VISIBLE);
                    views.thirdPrizeIcon.setVisibility(View.VISIBLE);

                    views.thirdPrizeIcon.clearAnimation();
                    views.thirdPrizeIcon.setAlpha(0.0f);

                    if (itemType == -1) {
                        views.thirdPrizeIcon.setImageResource(ItemImages.getItemDrawableRes(itemImageId));
                        views.thirdPrizeIcon.animate().alpha(1.0f).setDuration(300);
                    } else {
                        views.thirdPrizeIcon.post(() -> {
                            if (views != null) {
                                activity.getSnapShotHelper().requestSnapshot(
                                        itemType,
                                        itemImageId,
                                        modelId,
                                        clothesId,
                                        camera_positionX,
                                        camera_positionY,
                                        model_rotX,
                                        model_rotY,
                                        views.thirdPrizeIcon.getMeasuredWidth(),
                                        views.thirdPrizeIcon.getMeasuredHeight(),
                                        true,
                                        new SnapshotManager.SnapshotCallback() {
                                            @Override
                                            public void onSnapshot(final Bitmap bitmap) {
                                                NvEventQueueActivity.getInstance().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (views != null) {
                                                            views.thirdPrizeIcon.setImageBitmap(bitmap);

                                                            views.thirdPrizeIcon.clearAnimation();
                                                            views.thirdPrizeIcon.animate().alpha(1.0f).setDuration(300);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                );
                            }
                        });
                    }
                } else {
                    views.thirdPrizeText.setVisibility(View.INVISIBLE);
                    views.thirdPrizeContainer.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
    /**
     * Stores one advice page without touching views, so pages can arrive before the screen is
     * built. index must be 0 to 4 or the array store throws ArrayIndexOutOfBoundsException. A page
     * already on screen is not redrawn until the next rotation step reaches it.
     */
    public void setAdvice(int index, String adviceTitle, String adviceText) {
        advicePageTitles[index] = adviceTitle;
        advicePageTexts[index] = adviceText;
    }

    /**
     * One rotation step, which reschedules itself every 5000 ms while views exists. Clearing the
     * handler first leaves at most one pending step, so a call from showRandomAdvice or a direct
     * call never stacks two timers. The index then advances and wraps, so 4 goes to 0.
     */
    public void nextAdvice() {
        if (views != null) {
            handler.removeCallbacksAndMessages(null);

            advicePageIndex++;

            if (advicePageIndex >= advicePageTitles.length) {
                advicePageIndex = 0;
            }

            views.adviceTitle.clearAnimation();
            // Slides the title left by its own width while it fades to 0 over 300 ms. The end
            // action then jumps it to the right by its width, swaps in the new title and slides it
            // back to 0 with a decelerating fade-in, so one change takes about 600 ms.
            views.adviceTitle.animate().translationX(-views.adviceTitle.getWidth()).alpha(0.0f).setDuration(300).setInterpolator(new AccelerateInterpolator()).withEndAction(() -> {
                if (views != null) {
                    views.adviceTitle.setTranslationX(views.adviceTitle.getWidth());
                    views.adviceTitle.setAlpha(0.0f);

                    // Reads advicePageIndex when the end action runs, not when the step began, so
                    // a step started inside those 300 ms makes this show the newer index.
                    views.adviceTitle.setText(advicePageTitles[advicePageIndex]);

                    views.adviceTitle.animate().translationX(0.0f).alpha(1.0f).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
                }
            }).start();

            views.adviceText.clearAnimation();
            // The text follows the same out-and-in path in parallel with the title, using its own
            // width.
            views.adviceText.animate().translationX(-views.adviceText.getWidth()).alpha(0.0f).setDuration(300).setInterpolator(new AccelerateInterpolator()).withEndAction(() -> {
                if (views != null) {
                    views.adviceText.setTranslationX(views.adviceText.getWidth());
                    views.adviceText.setAlpha(0.0f);

                    views.adviceText.setText(advicePageTexts[advicePageIndex]);

                    views.adviceText.animate().translationX(0.0f).alpha(1.0f).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
                }
            }).start();

            // Scheduled only while views is non-null. hide also clears the handler, and a step
            // that still runs after views is null does nothing and schedules no further step.
            handler.postDelayed(this::nextAdvice, 5000);
        }
    }

    /**
     * Starts the rotation at a random page k from 0 to 4 and shows it at once with no animation.
     * 500 ms later nextAdvice slides in page k + 1 and then repeats every 5000 ms; for k = 4 that
     * is page 4, then page 0 after half a second. A new Random is created on each call.
     */
    public void showRandomAdvice() {
        if (views != null) {
            handler.removeCallbacksAndMessages(null);

            advicePageIndex = new Random().nextInt(5);

            views.adviceTitle.setText(advicePageTitles[advicePageIndex]);
            views.adviceTitle.setVisibility(View.VISIBLE);

            views.adviceText.setText(advicePageTexts[advicePageIndex]);
            views.adviceText.setVisibility(View.VISIBLE);

            handler.postDelayed(this::nextAdvice, 500);
        }
    }

    /**
     * Appends one row to the common tasks adapter and rebinds the whole list with
     * notifyDataSetChanged. Calls made while views is null are dropped, not queued.
     */
    public void addCommonTask(String header, String name, String subtext, int timer_display, int snapshot_id, int model_id, int clothes_id, int day_time, int avaliable, float camera_position_x, float camera_position_y, float model_rotate_x, float model_rotate_y, int rewardType, String earnedText) {
        if (views != null) {
            TaskItem task = new TaskItem(header, name, subtext, timer_display, snapshot_id, model_id, clothes_id, day_time, avaliable, camera_position_x, camera_position_y, model_rotate_x, model_rotate_y, rewardType, earnedText);
            views.commonTasksAdapter.items.add(task);
            views.commonTasksAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties the common tasks adapter fetched from the recycler; the null check covers a recycler
     * with no adapter set. Runs before each common tasks or limit request and from hide.
     */
    private void resetCommonTasks() {
        if (views != null) {
            LorviDorTaskAdapter adapter = (LorviDorTaskAdapter) views.commonTasksRecycler.getAdapter();

            if (adapter != null) {
                adapter.items.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends an award only while attached with views present, and notifies just the inserted
     * position so the rest of the horizontal list is not rebound. renewOutline is true when the
     * award's level is below currentLevel: with currentLevel 12, a level 11 award gets it and a
     * level 12 award does not.
     */
    public void addAward(String bpIconHeader, String header, String name, int timer_display, int snapshot_id, int model_id, String earnedText, int totalExps, int userExps, int rewardType, int itemIndex, int model_id_2, int level, int rewardType2, int itemIndex2, String color2) {
        if (isAttached() && views != null) {
            List<AwardItem> items = views.awardsAdapter.items;
            boolean renewOutline = false;

            if (level < currentLevel) {
                renewOutline = true;
            }

            items.add(new AwardItem(bpIconHeader, header, name, timer_display, snapshot_id, model_id, earnedText, totalExps, userExps, rewardType, itemIndex, model_id_2, level, renewOutline, rewardType2, itemIndex2, color2));

            views.awardsAdapter.notifyItemInserted(views.awardsAdapter.items.size() - 1);

            // When the list reaches exactly three items, a task posted to the container sets item
            // 0's commonAcceptState to 0 and upgradeAcceptState to 1; later adds do not repeat it.
            // No adapter notify call is made for this change.
            if (views.awardsAdapter.items.size() == 3) {
                container.post(() -> {
                    if (views != null) {
                        views.awardsAdapter.items.get(0).commonAcceptState = 0;
                        views.awardsAdapter.items.get(0).upgradeAcceptState = 1;
                    }
                });
            }
        }
    }

    /**
     * Replaces the award at slot with a newly built item and notifies only that position, using
     * the same renewOutline rule as addAward. A slot at or beyond the list size is ignored rather
     * than added, so updates never grow the list. A negative slot passes the size check, and
     * List.set then throws IndexOutOfBoundsException.
     */
    public void updateAward(int slot, String bpIconHeader, String header, String name, int timer_display, int snapshot_id, int model_id, String earnedText, int totalExps, int userExp, int rewardType, int itemIndex, int model_id_2, int level, int rewardType2, int itemIndex2, String color2) {
        if (isAttached() && views != null) {
            List<AwardItem> items = views.awardsAdapter.items;

            if (items.size() > slot) {
                boolean renewOutline = false;

                if (level < currentLevel) {
                    renewOutline = true;
                }

                items.set(slot, new AwardItem(bpIconHeader, header, name, timer_display, snapshot_id, model_id, earnedText, totalExps, userExp, rewardType, itemIndex, model_id_2, level, renewOutline, rewardType2, itemIndex2, color2));
                views.awardsAdapter.notifyItemChanged(slot);
            }
        }
    }

    /**
     * Clears the awards list and sets the paging marker to 1, so the request at ten items can be
     * sent again after the screen is rebuilt. The two counters are reset even when views is null.
     */
    private void resetAwards() {
        if (views != null) {
            AwardsAdapter adapter = (AwardsAdapter) views.awardsRecycler.getAdapter();

            if (adapter != null) {
                adapter.items.clear();
                adapter.notifyDataSetChanged();
            }
        }

        awardsScrollPosition = 0;
        lastSentScrollPosition = 1;
    }

    /**
     * Shows one of three day task states. All three are hidden first; then infoIndex 0 shows the
     * not-available text, 1 shows the next-task text, and any other value shows the full task
     * block. In the first two cases only timer is used and the other arguments are ignored.
     */
    public void setDayTaskInfo(int infoIndex, String timer, String name, String desc, String progressTitle, int maxProgress, int currentProgress, String currentProgressText, String text) {
        if (views != null) {
            views.notAvailableText.setVisibility(View.GONE);
            views.nextTaskAvailableText.setVisibility(View.GONE);
            views.dayTaskPageInfo.setVisibility(View.GONE);

            if (infoIndex == 0) {
                views.notAvailableText.setText(ViewUtils.toColoredText(timer));
                views.notAvailableText.setVisibility(View.VISIBLE);
            } else if (infoIndex == 1) {
                views.nextTaskAvailableText.setText(ViewUtils.toColoredText(timer));
                views.nextTaskAvailableText.setVisibility(View.VISIBLE);
            } else {
                views.dayTaskPageInfo.setVisibility(View.VISIBLE);
                views.dayTaskTimeText.setText(ViewUtils.toColoredText(timer));
                views.dayTaskTitle.setText(ViewUtils.toColoredText(name));
                views.dayTaskDescription.setText(ViewUtils.toColoredText(desc));
                views.dayTaskProgressTask.setText(ViewUtils.toColoredText(progressTitle));

                // Max is set before progress, because ProgressBar clamps progress to the current
                // max; with an old max of 10, setting progress 15 first would store 10. The
                // counter and percent strings are set as plain text, not through toColoredText.
                views.dayTaskProgressBar.setMax(maxProgress);
                views.dayTaskProgressBar.setProgress(currentProgress);
                views.dayTaskProgressCounter.setText(currentProgressText);
                views.dayTaskProgressPercent.setText(text);
            }
        }
    }

    /**
     * Follows setPrizeSlot's pattern for the three reward slots, with itemIndex -1 selecting the
     * bundled drawable. There is no glow tint here. An unavailable slot becomes GONE, collapsing
     * its space, where prize slots only turn INVISIBLE.
     */
    public void setRewardSlot(int slot, boolean available, int itemIndex, int itemImageId, int modelId, int clothesId, float camera_positionX, float camera_positionY, float model_rotX, float model_rotY, String text) {
        if (views != null) {
            if (slot == 0) {
                if (available) {
                    views.firstRewardContainer.setVisibility(View.VISIBLE);
                    views.firstRewardIcon.setVisibility(View.VISIBLE);

                    views.firstRewardIcon.clearAnimation();
                    views.firstRewardIcon.setAlpha(0.0f);

                    if (itemIndex == -1) {
                        views.firstRewardIcon.setImageResource(ItemImages.getItemDrawableRes(itemImageId));
                        views.firstRewardIcon.animate().alpha(1.0f).setDuration(300);
                    } else {
                        views.firstRewardIcon.post(() -> {
                            if (views != null) {
                                activity.getSnapShotHelper().requestSnapshot(
                                        itemIndex,
                                        itemImageId,
                                        modelId,
                                        clothesId,
                                        camera_positionX,
                                        camera_positionY,
                                        model_rotX,
                                        model_rotY,
                                        views.firstRewardIcon.getMeasuredWidth(),
                                        views.firstRewardIcon.getMeasuredHeight(),
                                        true,
                                        new SnapshotManager.SnapshotCallback() {
                                            @Override
                                            public void onSnapshot(final Bitmap bitmap) {
                                                NvEventQueueActivity.getInstance().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (views != null) {
                                                            views.firstRewardIcon.setImageBitmap(bitmap);

                                                            views.firstRewardIcon.clearAnimation();
                                                            views.firstRewardIcon.animate().alpha(1.0f).setDuration(300);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                );
                            }
                        });
                    }

                    // Set right after the icon branch, so the caption appears before any snapshot
                    // bitmap arrives.
                    views.firstRewardText.setText(ViewUtils.toColoredText(text));
                } else {
                    views.firstRewardContainer.setVisibility(View.GONE);
                }
            } else if (slot == 1) {
                // Same steps as slot 0, applied to the second reward's views.
                if (available) {
                    views.secondRewardContainer.setVisibility(View.VISIBLE);
                    views.secondRewardIcon.setVisibility(View.VISIBLE);

                    views.secondRewardIcon.clearAnimation();
                    views.secondRewardIcon.setAlpha(0.0f);

                    if (itemIndex == -1) {
                        views.secondRewardIcon.setImageResource(ItemImages.getItemDrawableRes(itemImageId));
                        views.secondRewardIcon.animate().alpha(1.0f).setDuration(300);
                    } else {
                        views.secondRewardIcon.post(() -> {
                            if (views != null) {
                                activity.getSnapShotHelper().requestSnapshot(
                                        itemIndex,
                                        itemImageId,
                                        modelId,
                                        clothesId,
                                        camera_positionX,
                                        camera_positionY,
                                        model_rotX,
                                        model_rotY,
                                        views.secondRewardIcon.getMeasuredWidth(),
                                        views.secondRewardIcon.getMeasuredHeight(),
                                        true,
                                        new SnapshotManager.SnapshotCallback() {
                                            @Override
                                            public void onSnapshot(final Bitmap bitmap) {
                                                NvEventQueueActivity.getInstance().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (views != null) {
                                                            views.secondRewardIcon.setImageBitmap(bitmap);

                                                            views.secondRewardIcon.clearAnimation();
                                                            views.secondRewardIcon.animate().alpha(1.0f).setDuration(300);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                );
                            }
                        });
                    }

                    views.secondRewardText.setText(ViewUtils.toColoredText(text));
                } else {
                    views.secondRewardContainer.setVisibility(View.GONE);
                }
            } else if (slot == 2) {
                // Same steps as slot 0, applied to the third reward's views.
                if (available) {
                    views.thirdRewardContainer.setVisibility(View.VISIBLE);
                    views.thirdRewardIcon.setVisibility(View.VISIBLE);

                    views.thirdRewardIcon.clearAnimation();
                    views.thirdRewardIcon.setAlpha(0.0f);

                    if (itemIndex == -1) {
                        views.thirdRewardIcon.setImageResource(ItemImages.getItemDrawableRes(itemImageId));
                        views.thirdRewardIcon.animate().alpha(1.0f).setDuration(300);
                    } else {
                        views.thirdRewardIcon.post(() -> {
                            if (views != null) {
                                activity.getSnapShotHelper().requestSnapshot(
                                        itemIndex,
                                        itemImageId,
                                        modelId,
                                        clothesId,
                                        camera_positionX,
                                        camera_positionY,
                                        model_rotX,
                                        model_rotY,
                                        views.thirdRewardIcon.getMeasuredWidth(),
                                        views.thirdRewardIcon.getMeasuredHeight(),
                                        true,
                                        new SnapshotManager.SnapshotCallback() {
                                            @Override
                                            public void onSnapshot(final Bitmap bitmap) {
                                                NvEventQueueActivity.getInstance().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (views != null) {
                                                            views.thirdRewardIcon.setImageBitmap(bitmap);

                                                            views.thirdRewardIcon.clearAnimation();
                                                            views.thirdRewardIcon.animate().alpha(1.0f).setDuration(300);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                );
                            }
                        });
                    }

                    views.thirdRewardText.setText(ViewUtils.toColoredText(text));
                } else {
                    views.thirdRewardContainer.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Highlights one tab with the main_line background and a full-alpha label, and dims the other
     * two to the common_line background at half alpha. It then shows the matching page and sets
     * the other two to GONE. Index 0 also restarts advice rotation through showRandomAdvice, while
     * 1 and 2 stop it by clearing the handler; any other index changes nothing.
     */
    public void selectNavTab(int menuIndex) {
        if (views != null) {
            if (menuIndex == 0) {
                views.mainNavButton.setBackground(activity.getDrawable(R.drawable.az_battle_pass_nav_menu_main_line));
                views.mainNavButtonText.setAlpha(1.0f);
                views.dayTaskNavButton.setBackground(activity.getDrawable(R.drawable.az_battle_pass_nav_menu_common_line));
                views.dayTaskNavButtonText.setAlpha(0.5f);
                views.commonTasksNavButton.setBackground(activity.getDrawable(R.drawable.az_battle_pass_nav_menu_common_line));
                views.commonTasksNavButtonText.setAlpha(0.5f);

                views.mainPage.setVisibility(View.VISIBLE);
                views.dayTaskPage.setVisibility(View.GONE);
                views.commonTaskPage.setVisibility(View.GONE);

                showRandomAdvice();
            } else if (menuIndex == 1) {
                views.mainNavButton.setBackground(activity.getDrawable(R.drawable.az_battle_pass_nav_menu_common_line));
                views.mainNavButtonText.setAlpha(0.5f);
                views.dayTaskNavButton.setBackground(activity.getDrawable(R.drawable.az_battle_pass_nav_menu_main_line));
                views.dayTaskNavButtonText.setAlpha(1.0f);
                views.commonTasksNavButton.setBackground(activity.getDrawable(R.drawable.az_battle_pass_nav_menu_common_line));
                views.commonTasksNavButtonText.setAlpha(0.5f);

                handler.removeCallbacksAndMessages(null);

                views.mainPage.setVisibility(View.GONE);
                views.dayTaskPage.setVisibility(View.VISIBLE);
                views.commonTaskPage.setVisibility(View.GONE);
            } else if (menuIndex == 2) {
                views.mainNavButton.setBackground(activity.getDrawable(R.drawable.az_battle_pass_nav_menu_common_line));
                views.mainNavButtonText.setAlpha(0.5f);
                views.dayTaskNavButton.setBackground(activity.getDrawable(R.drawable.az_battle_pass_nav_menu_common_line));
                views.dayTaskNavButtonText.setAlpha(0.5f);
                views.commonTasksNavButton.setBackground(activity.getDrawable(R.drawable.az_battle_pass_nav_menu_main_line));
                views.commonTasksNavButtonText.setAlpha(1.0f);

                handler.removeCallbacksAndMessages(null);

                views.mainPage.setVisibility(View.GONE);
                views.dayTaskPage.setVisibility(View.GONE);
                views.commonTaskPage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * If the overlay is neither attached nor holding views, refresh is called on the superclass
     * first. The second check then fills in and shows the screen only if both conditions now hold;
     * otherwise the call does nothing. An unavailable buy button becomes INVISIBLE, keeping its
     * place, and keeps its old label. logo_text and buyButtonText are set as plain text, while the
     * end-of-stage text goes through toColoredText.
     */
    public void show(String endOfStageText, boolean buyButtonAvaliable, String buyButtonText, String logo_text) {
        if (!isAttached() && views == null) {
            super.refresh();
        }

        if (isAttached() && views != null) {
            views.endOfStageText.setText(ViewUtils.toColoredText(endOfStageText));

            if (buyButtonAvaliable) {
                views.buyButton.setVisibility(View.VISIBLE);
                views.buyButtonText.setText(buyButtonText);
            } else {
                views.buyButton.setVisibility(View.INVISIBLE);
            }

            views.logoText.setText(logo_text);

            ViewUtils.show(container, true);
        }
    }

    /**
     * Does nothing unless attached, and tears down in an order that matters. The two reset methods
     * need views, so they run before views is set to null. Clearing the handler stops the advice
     * loop. Nulling views makes every posted icon request, snapshot callback and animation end
     * action that checks views do nothing when it runs.
     */
    public void hide() {
        if (isAttached()) {
            resetCommonTasks();
            resetAwards();

            handler.removeCallbacksAndMessages(null);
            views = null;

            ViewUtils.hide(container, true);
            super.dismiss();
        }
    }

    /**
     * levelText is shown as given and also parsed into currentLevel, so it must be a plain decimal
     * integer; Integer.parseInt throws NumberFormatException on any other text. The new level
     * affects only awards added or updated after this call, and existing rows keep their
     * renewOutline.
     */
    public void setLevelInfo(String levelText, String todayCompleteText, boolean showLimitButton, String completeAllText) {
        if (views != null) {
            views.levelText.setText(levelText);
            currentLevel = Integer.parseInt(levelText);
            views.todayCompleteText.setText(todayCompleteText);

            if (showLimitButton) {
                views.limitButton.setVisibility(View.VISIBLE);
                // Listeners are set again on every call that shows the button, replacing the
                // previous ones. A tap clears common tasks, then sends 0, 5, 0.
                views.limitButton.setOnTouchListener(new PressScaleTouchListener(activity, views.limitButton));
                views.limitButton.setOnClickListener(v -> {
                    resetCommonTasks();

                    SendResponse(0, 5, 0);
                });
            } else {
                views.limitButton.setVisibility(View.GONE);
            }

            views.completeAllText.setText(completeAllText);
        }
    }

    /**
     * Implemented in native code; every button and the awards paging call it with three ints. The
     * third argument carries the awards item count for paging requests and is 0 in the other
     * calls, except the back button's 255.
     */
    public native void SendResponse(int page, int action, int setId);

    /**
     * Holds the view references looked up in onCreateView. A new instance is made on each build
     * and dropped by hide, so its references always belong to the current container.
     */
    public class LorviDorViews {
        ConstraintLayout mainContainer = null;

        TextView buyTypeText = null;
        TextView buyMainText = null;

        TextView firstPrizeText = null;
        ConstraintLayout firstPrizeContainer = null;
        ImageView firstPrizeGlow = null;
        ImageView firstPrizeIcon = null;

        TextView secondPrizeText = null;
        ConstraintLayout secondPrizeContainer = null;
        ImageView secondPrizeGlow = null;
        ImageView secondPrizeIcon = null;

        TextView thirdPrizeText = null;
        ConstraintLayout thirdPrizeContainer = null;
        ImageView thirdPrizeGlow = null;
        ImageView thirdPrizeIcon = null;

        TextView priceText = null;
        TextView priceTypeText = null;

        ConstraintLayout buyButtonContainer = null;

        ImageView backButton = null;

        TextView logoText = null;
        TextView endOfStageText = null;
        ConstraintLayout buyButton = null;
        TextView buyButtonText = null;

        ConstraintLayout mainNavButton = null;
        TextView mainNavButtonText = null;
        ConstraintLayout dayTaskNavButton = null;
        TextView dayTaskNavButtonText = null;
        ConstraintLayout commonTasksNavButton = null;
        TextView commonTasksNavButtonText = null;

        ConstraintLayout mainPage = null;
        TextView levelText = null;
        TextView todayCompleteText = null;
        ConstraintLayout limitButton = null;
        TextView completeAllText = null;
        TextView adviceTitle = null;
        TextView adviceText = null;

        ConstraintLayout dayTaskPage = null;
        TextView notAvailableText = null;
        TextView nextTaskAvailableText = null;
        ConstraintLayout dayTaskPageInfo = null;
        TextView dayTaskTimeText = null;
        TextView dayTaskTitle = null;
        TextView dayTaskDescription = null;
        TextView dayTaskProgressTask = null;
        ProgressBar dayTaskProgressBar = null;
        TextView dayTaskProgressCounter = null;
        TextView dayTaskProgressPercent = null;

        ConstraintLayout firstRewardContainer = null;
        ImageView firstRewardIcon = null;
        TextView firstRewardText = null;
        ConstraintLayout secondRewardContainer = null;
        ImageView secondRewardIcon = null;
        TextView secondRewardText = null;
        ConstraintLayout thirdRewardContainer = null;
        ImageView thirdRewardIcon = null;
        TextView thirdRewardText = null;
        ConstraintLayout getRewardButton = null;

        ConstraintLayout commonTaskPage = null;
        RecyclerView commonTasksRecycler = null;
        /**
         * addCommonTask, addAward and updateAward use these adapter references directly, while the
         * two reset methods fetch the adapter from the recycler.
         */
        LorviDorTaskAdapter commonTasksAdapter = null;
        RecyclerView awardsRecycler = null;
        AwardsAdapter awardsAdapter = null;

    }

    /**
     * Null before onCreateView and after hide. Every setter and callback tests it, and each posted
     * runnable reads it again at run time so that views cleared in the meantime are seen.
     */
    LorviDorViews views = null; // NULLABLE
}
