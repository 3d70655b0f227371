/*
 * Builds and drives an Android heads-up display that sits on top of a native game activity.
 * onCreateView inflates the hud layout into the activity's back UI layer and caches its child
 * views in a HudViews holder. It wires each tappable element to the native sendResponse method
 * with a fixed integer code, and reports radar margins to native code through setRadarSizes. After
 * that, native code pushes per-frame values through updateHud and toggles the event button, gift,
 * quest panel and star buttons through separate calls, most of which first check isAttached() and
 * that views is non-null. hide() sets views to null, so later calls stop touching views until they
 * are rebuilt.
 */
package com.zenvolor.gui.hud;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;

import app.overlay.FadingOverlay;

import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

import ru.bravovex.crimemobile.R;

/**
 * Extends FadingOverlay, from which it uses activity, container, isAttached, refresh, dismiss and
 * destroyView.
 */
public class HudManager extends FadingOverlay {

    /**
     * Null until onCreateView runs and set back to null by hide(). Animation end actions read this
     * field rather than a captured copy, so they skip their work once hide() has cleared it.
     */
    public HudViews views = null;

    /**
     * Pairs a stat_N container with the stat_progress bar found inside it.
     */
    private static class StatView {
        LinearLayout layout;
        ProgressBar progress;
    }

    /**
     * Filled in onCreateView by looking up the ids stat_0 to stat_3 by name; the setStatNProgress
     * methods index into it without a null check.
     */
    private final StatView[] statViews = new StatView[4];


    /**
     * The -1 value differs from any real level, so the first setWantedLevel call after
     * onCreateView always repaints.
     */
    private int wantedLevel = -1;
    /**
     * The -1 value forces the first setWeaponIcon call to resolve and show an icon.
     */
    private int weaponId = -1;
    /**
     * Holds the last x2 value applied by updateHud; any non-positive value is stored as 0.
     */
    private int x2Multiplier = -1;
    /**
     * Remembers the last show argument of showEventButton so that setHudVisible(true) can bring
     * the button back.
     */
    private boolean eventButtonShown = false;
    /**
     * Remembers the last extra argument of showEventButton for the same restore in setHudVisible.
     */
    private boolean eventExtraShown = false;
    /**
     * Becomes true only when the showQuest animation finishes, and false when the hideQuest
     * animation finishes or when show() rebuilds the overlay.
     */
    private boolean questExpanded;
    private boolean giftShown = false;
    /**
     * Set by setHudVisible. While true, updateStarVisibility hides all seven stars whatever
     * starStates holds.
     */
    private boolean hudHidden = false;
    /**
     * One entry per star button. Only the value 1 means visible; any other value hides that star.
     */
    private final int[] starStates = new int[7];

    public HudManager(NvEventQueueActivity activity) {
        super(activity);
    }

    /**
     * Repaints only when the level changes. For example, 3 shows the wanted layout with the text
     * "3", while 0 or a negative value hides it. If views is null the cache is not updated, so the
     * next call repaints.
     */
    private void setWantedLevel(int wanted) {
        if (views == null) return;

        if (wantedLevel != wanted) {
            wantedLevel = wanted;
            if (wanted > 0) {
                views.wantedLayout.setVisibility(View.VISIBLE);
                views.wantedText.setText(String.valueOf(wanted));
            } else {
                views.wantedLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resolves a drawable named "weapon_" plus the id at runtime; for example, id 24 looks up
     * weapon_24 and, being in an ammo range, goes to the ammo layout. If no such drawable exists
     * (resId 0), both layouts keep their previous state. weaponId is still updated in that case,
     * so the same id is not looked up again until a different id arrives.
     */
    private void setWeaponIcon(int weaponType) {
        if (views == null) return;

        if (weaponId != weaponType) {
            weaponId = weaponType;
            Resources res = activity.getResources();
            int resId = res.getIdentifier("weapon_" + weaponType, "drawable", activity.getPackageName());
            if (resId != 0) {
                // weapons in these ranges use ammo, the rest are shown as melee
                if ((weaponType >= 16 && weaponType <= 18)
                        || (weaponType >= 22 && weaponType <= 39)
                        || (weaponType >= 41 && weaponType <= 43)) {
                    views.meleeLayout.setVisibility(View.GONE);
                    views.ammoLayout.setVisibility(View.VISIBLE);
                    views.ammoImage.setImageResource(resId);
                } else {
                    views.ammoLayout.setVisibility(View.GONE);
                    views.meleeLayout.setVisibility(View.VISIBLE);
                    views.meleeImage.setImageResource(resId);
                }
            }
        }
    }

    /**
     * Receives the four margin values computed in updateRadarSizes, or all zeros when the radar
     * area is cleared.
     */
    private native void setRadarSizes(float left, float top, float right, float bottom);

    /**
     * Returns early for ids outside the same ammo ranges used by setWeaponIcon. The first group of
     * ranges shows current and reserve separately: current 17 and reserve 34 give "017-34". Other
     * ammo weapons show the sum: 5 plus 10 gives "015". The text is rewritten on every updateHud
     * call, with no change check.
     */
    private void updateAmmoText(int weaponType, int ammoReserve, int ammoCurrent) {
        if (views == null) return;

        if (!((weaponType >= 16 && weaponType <= 18)
                || (weaponType >= 22 && weaponType <= 39)
                || (weaponType >= 41 && weaponType <= 43))) {
            return;
        }

        if ((weaponType >= 22 && weaponType <= 24)
                || (weaponType >= 26 && weaponType <= 32)
                || (weaponType >= 37 && weaponType <= 38)
                || (weaponType >= 41 && weaponType <= 43)) {
            views.ammoText.setText(String.format("%03d-%02d", ammoCurrent, ammoReserve));
        } else {
            views.ammoText.setText(String.format("%03d", ammoCurrent + ammoReserve));
        }
    }

    /**
     * Called only from updateHud after its attach and views checks. A changed value is written and
     * the bar is shown; the bar is hidden only when the value is unchanged and below 1. For
     * example, 50 then 0 sets 0 and leaves the bar visible, and a second 0 hides it.
     */
    private void setStat2Progress(int progress) {
        ProgressBar progressBar = statViews[2].progress;
        if (progressBar.getProgress() != progress) {
            progressBar.setProgress(progress);
            progressBar.setVisibility(View.VISIBLE);
        } else if (progress < 1) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Writes any changed value, including 0. ProgressBar clamps the value to its own range.
     */
    private void setStat1Progress(int progress) {
        ProgressBar progressBar = statViews[1].progress;
        if (progressBar.getProgress() != progress) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * Ignores values of 0 or below, so the bar keeps the last positive value it received.
     */
    private void setStat0Progress(int progress) {
        ProgressBar progressBar = statViews[0].progress;
        if (progress > 0 && progressBar.getProgress() != progress) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * Applies starStates and hudHidden to the seven star views. It runs from show() and at the end
     * of each updateHud, so values stored through storeStarStates appear on the next such call.
     */
    public void updateStarVisibility() {

        if (views == null) return;

        if (!isAttached()) return;
        if (starStates[0] == 1 && !hudHidden) {
            views.starViews[0].setVisibility(View.VISIBLE);
        } else {
            views.starViews[0].setVisibility(View.GONE);
        }

        if (starStates[1] == 1 && !hudHidden) {
            views.starViews[1].setVisibility(View.VISIBLE);
        } else {
            views.starViews[1].setVisibility(View.GONE);
        }

        if (starStates[2] == 1 && !hudHidden) {
            views.starViews[2].setVisibility(View.VISIBLE);
        } else {
            views.starViews[2].setVisibility(View.GONE);
        }

        if (starStates[3] == 1 && !hudHidden) {
            views.starViews[3].setVisibility(View.VISIBLE);
        } else {
            views.starViews[3].setVisibility(View.GONE);
        }

        if (starStates[4] == 1 && !hudHidden) {
            views.starViews[4].setVisibility(View.VISIBLE);
        } else {
            views.starViews[4].setVisibility(View.GONE);
        }

        if (starStates[5] == 1 && !hudHidden) {
            views.starViews[5].setVisibility(View.VISIBLE);
        } else {
            views.starViews[5].setVisibility(View.GONE);
        }

        if (starStates[6] == 1 && !hudHidden) {
            views.starViews[6].setVisibility(View.VISIBLE);
        } else {
            views.starViews[6].setVisibility(View.GONE);
        }
    }


    /**
     * Returns early if already attached, so a repeated call does not inflate a second layout.
     */
    @Override
    public void onCreateView() {
        if (isAttached()) return;
        views = new HudViews();
        LayoutInflater li = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with no parent and adds the result to the back UI layer with match-parent size.
        // The cast of the returned layout params requires that layer to be a FrameLayout.
        container = (ViewGroup) li.inflate(R.layout.hud, null);
        NvEventQueueActivity.getInstance().getBackUILayout().addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams clp = (FrameLayout.LayoutParams) container.getLayoutParams();
        clp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        clp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(clp);
        // Raises the container's elevation by the small margin size.
        container.setZ(LayoutSizes.marginSmall);

        views.hudLayout = container.findViewById(R.id.hud_layout);
        views.wantedLayout = container.findViewById(R.id.wanted_layout);
        views.wantedText = container.findViewById(R.id.wanted_text);
        views.moneyText = container.findViewById(R.id.money_text);

        Resources res = activity.getResources();
        // Builds each StatView from the ids stat_0 to stat_3, resolved by name, then finds the
        // progress bar inside each one.
        for (int i = 0; i < 4; i++) {
            statViews[i] = new StatView();
            statViews[i].layout = container.findViewById(res.getIdentifier("stat_" + i, "id", activity.getPackageName()));
            statViews[i].progress = (ProgressBar) statViews[i].layout.findViewById(R.id.stat_progress);
        }

        // These two buttons are kept only as locals; they need nothing after their listeners are
        // set below.
        FrameLayout shopButton = container.findViewById(R.id.btn_shop);
        FrameLayout lorviDorButton = container.findViewById(R.id.btn_bp);

        views.x2Layout = container.findViewById(R.id.image_hud_x2);
        views.x2Text = container.findViewById(R.id.text_hud_x2);

        views.weaponGzLayout = container.findViewById(R.id.weapon_gz_layout);
        views.eventLayout = container.findViewById(R.id.button_event);
        views.eventText = container.findViewById(R.id.event_text);
        views.e2yLayout = container.findViewById(R.id.btn_e2y);
        views.meleeLayout = container.findViewById(R.id.weapon_melee_layout);
        views.meleeImage = container.findViewById(R.id.weapon_melee_image);
        views.ammoLayout = container.findViewById(R.id.weapon_ammo_layout);
        views.ammoImage = container.findViewById(R.id.weapon_ammo_image);
        views.ammoText = container.findViewById(R.id.weapon_ammo_text);

        views.questButton = container.findViewById(R.id.btn_quest);
        views.questLayout = container.findViewById(R.id.quest_layout);
        views.questCaption = container.findViewById(R.id.quest_caption);
        views.questText = container.findViewById(R.id.quest_text);
        views.questOptionalText = container.findViewById(R.id.quest_btn_optional);
        views.questHideLayout = container.findViewById(R.id.quest_btn_hide);
        views.questAlert = container.findViewById(R.id.btn_quest_alert);

        // Star buttons come from the ids btn_0 to btn_6. Each click sends i + 7, so the seven
        // buttons send codes 7 to 13. i is copied into a final local because the anonymous
        // listener can only capture effectively final variables.
        for (int i = 0; i < 7; i++) {
            views.starViews[i] = container.findViewById(res.getIdentifier("btn_" + i, "id", activity.getPackageName()));
            views.starViews[i].setOnTouchListener(new PressScaleTouchListener(activity, views.starViews[i]));
            final int iter = i;
            views.starViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendResponse(iter + 7);
                }
            });
        }

        // A tap on the event button sends code 15.
        views.eventButton = container.findViewById(R.id.btn_event);
        views.eventButton.setOnTouchListener(new PressScaleTouchListener(activity, views.eventButton));
        views.eventButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResponse(15);
            }
        });
        views.eventExtraLayout = container.findViewById(R.id.btn_event_extra_layout);
        views.eventButtonText = container.findViewById(R.id.btn_event_text);
        views.eventButtonImage = container.findViewById(R.id.btn_event_image);

        views.giftLayout = container.findViewById(R.id.gift_layout);
        views.giftIcon = container.findViewById(R.id.gift_icon);
        views.giftText = container.findViewById(R.id.gift_text);
        views.giftHide = container.findViewById(R.id.gift_hide);

        // The melee and ammo layouts both send code 1, so the code is the same whichever weapon
        // layout is currently visible.
        views.meleeLayout.setOnTouchListener(new PressScaleTouchListener(activity, views.meleeLayout));
        views.meleeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResponse(1);
            }
        });

        views.ammoLayout.setOnTouchListener(new PressScaleTouchListener(activity, views.ammoLayout));
        views.ammoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResponse(1);
            }
        });

        // Shop sends 0, btn_bp sends 2, the event counter layout sends 3 and the weapon_gz layout
        // sends 4.
        PressScaleTouchListener shopClickListener = new PressScaleTouchListener(activity, shopButton);
        shopButton.setOnTouchListener(shopClickListener);
        shopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResponse(0);
            }
        });

        PressScaleTouchListener lorviDorClickListener = new PressScaleTouchListener(activity, lorviDorButton);
        lorviDorButton.setOnTouchListener(lorviDorClickListener);
        lorviDorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResponse(2);
            }
        });

        views.eventLayout.setOnTouchListener(new PressScaleTouchListener(activity, views.eventLayout));
        views.eventLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResponse(3);
            }
        });

        views.weaponGzLayout.setOnTouchListener(new PressScaleTouchListener(activity, views.weaponGzLayout));
        views.weaponGzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResponse(4);
            }
        });

        views.questButton.setOnTouchListener(new PressScaleTouchListener(activity, views.questButton));
        views.questButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuest();
            }
        });

        // Acts only while the quest panel is fully expanded: it starts the hide animation, then
        // sends code 6.
        views.questOptionalText.setOnTouchListener(new PressScaleTouchListener(activity, views.questOptionalText));
        views.questOptionalText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questExpanded) {
                    hideQuest();
                    sendResponse(6);
                }
            }
        });

        // Collapses the quest panel without sending anything to native code.
        views.questHideLayout.setOnTouchListener(new PressScaleTouchListener(activity, views.questHideLayout));
        views.questHideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questExpanded) {
                    hideQuest();
                }
            }
        });

        // The btn_e2y layout sends code 45.
        views.e2yLayout.setOnTouchListener(new PressScaleTouchListener(activity, views.e2yLayout));
        views.e2yLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResponse(45);
            }
        });

        // Starts with the gift and quest button hidden and the whole container GONE; show() makes
        // the container visible.
        hideGift();
        hideQuestButton();

        container.setVisibility(View.GONE);

        // Resets the change caches so that the next updateHud repaints every value into the
        // freshly inflated views.
        x2Multiplier = -1;
        weaponId = -1;
        wantedLevel = -1;
        hudHidden = false;
        // Reports the radar margins to native code once the HUD exists.
        updateRadarSizes(true);
    }

    /**
     * Clears the radar margins to zeros before the superclass tears down the view.
     */
    @Override
    public void destroyView() {
        updateRadarSizes(false);
        super.destroyView();
    }

    /**
     * Sets views to null before hiding the container, so any later update call or pending
     * animation end action skips its view work.
     */
    public void hide() {
        if (isAttached()) {
            views = null;
            ViewUtils.hide(container,true);
            super.dismiss();
        }
    }

    /**
     * Asks the superclass to refresh when the overlay is not attached or has no views, and resets
     * questExpanded so showQuest is accepted again. When attached, it shows the container, keeps
     * the event counter hidden until updateHud passes eventVisible, and applies the stored star
     * states.
     */
    public void show() {
        if (!isAttached() || views == null) {
            super.refresh();
            questExpanded = false;
        }
        if (isAttached()) {
            ViewUtils.show(container,true);
            views.eventLayout.setVisibility(View.GONE);
            updateStarVisibility();
        }

    }

    /**
     * Native per-frame entry point. The stat bars are mapped as health to bar 0, armor to bar 2
     * and food to bar 1. Wanted level, weapon and x2 values repaint only on change, while the ammo
     * text, money text and the two visibility flags are applied on every call.
     */
    public void updateHud(int statHealth, int statArmor, int statFood, int wanted, int weaponType, int ammoCurrent, int ammoReserve, int money, int eventCount, int x2, boolean eventVisible, boolean weaponGzVisible, boolean e2yVisible) {
        if (!isAttached()) return;
        HudViews v = views;
        if (v == null) return;
        setStat0Progress(statHealth);
        setStat2Progress(statArmor);
        setStat1Progress(statFood);
        setWantedLevel(wanted);
        setWeaponIcon(weaponType);
        updateAmmoText(weaponType, ammoReserve, ammoCurrent);

        if (v.moneyText.getText() != String.valueOf(money)) {
            v.moneyText.setText(ViewUtils.formatGrouped(money));
        }


        // This only makes the counter visible and never hides it; show() hides it. A count of 3 is
        // shown as 3 followed by the fixed unit suffix.
        if (eventVisible) {
            v.eventLayout.setVisibility(View.VISIBLE);
            v.eventText.setText(eventCount + " шт.");
        }

        // A positive value shows the layout with "x" plus the number, so 3 gives "x3"; zero or a
        // negative value hides the layout.
        if (x2Multiplier != x2) {
            if (x2 > 0) {
                v.x2Layout.setVisibility(View.VISIBLE);
                v.x2Text.setText("x" + x2);
                x2Multiplier = x2;
            } else {
                x2Multiplier = 0;
                v.x2Layout.setVisibility(View.GONE);
            }
        }

        // These two layouts follow their flags on every call.
        if (weaponGzVisible) {
            v.weaponGzLayout.setVisibility(View.VISIBLE);
        } else {
            v.weaponGzLayout.setVisibility(View.GONE);
        }

        if (e2yVisible) {
            v.e2yLayout.setVisibility(View.VISIBLE);
        } else {
            v.e2yLayout.setVisibility(View.GONE);
        }
        updateStarVisibility();
    }

    /**
     * Icons 0 to 2 choose a gift drawable and 3 chooses the event drawable; any other value keeps
     * the previous image. Both flags are stored whenever views exist, for setHudVisible to use
     * later.
     */
    public void showEventButton(boolean show, boolean extra, String text, int icon) {

        if (!isAttached()) return;

        HudViews v = views;
        if (v != null) {
            if (show) {
                ViewUtils.show(v.eventButton,true);
                if (extra) {
                    ViewUtils.show(v.eventExtraLayout,true);
                    v.eventButtonText.setText(ViewUtils.toColoredText(text));
                    if (icon == 0) {
                        v.eventButtonImage.setImageResource(R.drawable.ic_hud_gift0);
                    } else if (icon == 1) {
                        v.eventButtonImage.setImageResource(R.drawable.ic_hud_gift1);
                    } else if (icon == 2) {
                        v.eventButtonImage.setImageResource(R.drawable.ic_hud_gift2);
                    } else if (icon == 3) {
                        v.eventButtonImage.setImageResource(R.drawable.ic_hud_event);
                    }
                } else {
                    ViewUtils.hide(v.eventExtraLayout,true);
                }
            } else {
                ViewUtils.hide(v.eventButton,true);
            }
            eventButtonShown = show;
            eventExtraShown = extra;
        }
    }

    /**
     * Clears giftShown together with hiding the layout, so setHudVisible(true) does not bring the
     * gift back.
     */
    public void hideGift() {
        if (!isAttached()) return;

        HudViews v = views;
        if (v != null) {
            giftShown = false;
            ViewUtils.hide(v.giftLayout,true);
        }
    }

    /**
     * Types 0 to 2 choose the icon; other values keep the previous one. Each call replaces both
     * click listeners. A tap on the gift sends 46, while the close icon hides the gift and then
     * sends 5.
     */
    public void showGift(int type, String text) {
        if (!isAttached()) return;

        HudViews v = views;
        if (v != null) {
            if (type == 0) {
                v.giftIcon.setImageResource(R.drawable.ic_hud_gift0);
            } else if (type == 1) {
                v.giftIcon.setImageResource(R.drawable.ic_hud_gift1);
            } else if (type == 2) {
                v.giftIcon.setImageResource(R.drawable.ic_hud_gift2);
            }

            v.giftText.setText(ViewUtils.toColoredText(text));
            v.giftLayout.setOnTouchListener(new PressScaleTouchListener(activity, v.giftLayout));
            v.giftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendResponse(46);
                }
            });

            v.giftHide.setOnTouchListener(new PressScaleTouchListener(activity, v.giftHide));
            v.giftHide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideGift();
                    sendResponse(5);
                }
            });
            giftShown = true;
            ViewUtils.show(v.giftLayout,true);
        }
    }

    /**
     * Acts only while expanded. It slides the panel right by its width minus the _15sdp dimension
     * and fades it out over 300 ms. The end action clears questExpanded, hides the panel and shows
     * the main HUD layout again.
     */
    public void hideQuest() {
        if (!isAttached()) return;
        HudViews v = views;
        if (v != null && questExpanded) {
            v.questLayout.clearAnimation();
            v.questLayout.setAlpha(1f);
            v.questLayout.animate()
                    .translationX(v.questLayout.getWidth() - activity.getResources().getDimensionPixelSize(R.dimen._15sdp))
                    .alpha(0f)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            if (views != null) {
                                try {
                                    questExpanded = false;
                                    views.questLayout.setVisibility(View.GONE);
                                    ViewUtils.show(views.hudLayout,true);
                                } catch (NullPointerException e) {
                                }
                            }
                        }
                    })
                    .setDuration(300)
                    .start();
        }
    }

    /**
     * Only stores the values; nothing on screen changes until updateStarVisibility runs.
     */
    public void storeStarStates(int s0, int s1, int s2, int s3, int s4, int s5, int s6) {
        starStates[0] = s0;
        starStates[1] = s1;
        starStates[2] = s2;
        starStates[3] = s3;
        starStates[4] = s4;
        starStates[5] = s5;
        starStates[6] = s6;
    }

    /**
     * Hides the main HUD layout and the quest alert, then fades the panel in from alpha 0 while
     * moving it back to translation 0 over 300 ms. questExpanded is set only when the animation
     * ends, so the panel's buttons do nothing while it is still opening.
     */
    public void showQuest() {
        if (!isAttached()) return;

        HudViews v = views;
        if (v != null && !questExpanded) {

            ViewUtils.hide(v.hudLayout,true);
            v.questAlert.setVisibility(View.GONE);

            v.questLayout.setVisibility(View.VISIBLE);
            v.questLayout.clearAnimation();
            v.questLayout.setAlpha(0f);

            v.questLayout.animate()
                    .translationX(0)
                    .alpha(1f)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            if (views != null) {
                                try {
                                    questExpanded = true;
                                    views.questLayout.setVisibility(View.VISIBLE);
                                } catch (NullPointerException e) {}
                            }
                        }
                    })
                    .setDuration(300)
                    .start();
        }
    }


    /**
     * The three texts are always updated. The hide button, the quest button and the alert change
     * only while the panel is collapsed, so an open panel keeps its current controls. The alert
     * stays visible until showQuest clears it.
     */
    public void setQuestText(String caption, String text, String optional, boolean hideButton, boolean btnQuest) {
        if (!isAttached()) return;
        HudViews v = views;
        if (v != null) {
            v.questCaption.setText(ViewUtils.toColoredText(caption));
            v.questText.setText(ViewUtils.toColoredText(text));
            v.questOptionalText.setText(ViewUtils.toColoredText(optional));
            if (!questExpanded) {
                if (hideButton) {
                    v.questHideLayout.setVisibility(View.VISIBLE);
                } else {
                    v.questHideLayout.setVisibility(View.GONE);
                }
                if (btnQuest) {
                    v.questButton.setVisibility(View.VISIBLE);
                } else {
                    v.questButton.setVisibility(View.GONE);
                }
                v.questAlert.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Takes the integer codes assigned in onCreateView and showGift.
     */
    public native void sendResponse(int event);

    public void hideQuestButton() {
        if (!isAttached()) return;
        HudViews v = views;
        if (v != null) {
            v.questButton.setVisibility(View.GONE);
        }
    }

    /**
     * Does not check isAttached, so hudHidden is updated even when views is null and
     * updateStarVisibility honors it later. Hiding sets the stars to GONE but the event button,
     * extra layout and gift to INVISIBLE, so those keep their layout space. Showing restores only
     * the elements whose flags are set; the stars return on the next updateStarVisibility call.
     */
    public void setHudVisible(boolean show) {
        HudViews v = views;
        if (show) {
            hudHidden = false;
            if (v != null) {
                storeStarStates(starStates[0],
                        starStates[1],
                        starStates[2],
                        starStates[3],
                        starStates[4],
                        starStates[5],
                        starStates[6]);
                if (eventButtonShown) {
                    ViewUtils.show(v.eventButton,true);
                }
                if (eventExtraShown) {
                    ViewUtils.show(v.eventExtraLayout,true);
                }

                if (giftShown) {
                    ViewUtils.show(v.giftLayout,true);
                }
            }

        }else {
            hudHidden = true;
            if (v != null) {
                v.starViews[0].setVisibility(View.GONE);
                v.starViews[1].setVisibility(View.GONE);
                v.starViews[2].setVisibility(View.GONE);
                v.starViews[3].setVisibility(View.GONE);
                v.starViews[4].setVisibility(View.GONE);
                v.starViews[5].setVisibility(View.GONE);
                v.starViews[6].setVisibility(View.GONE);

                if (eventButtonShown) {
                    v.eventButton.setVisibility(View.INVISIBLE);
                }

                if (eventExtraShown) {
                    v.eventExtraLayout.setVisibility(View.INVISIBLE);
                }

                if (giftShown) {
                    v.giftLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Each margin combines sdp dimensions in pixels. At a scale where each _Nsdp equals N pixels,
     * top is 10+3=13, left is 8+77-3=82, right is 10+77-3=84 and bottom is 8+3=11. They are passed
     * in the order top, left, right, bottom. A false argument sends four zeros.
     */
    public void updateRadarSizes(boolean isShowed) {
        if (isShowed) {
            Resources res = activity.getResources();
            float marginTop = res.getDimensionPixelSize(R.dimen._10sdp) + res.getDimensionPixelSize(R.dimen._3sdp);
            float marginLeft = res.getDimensionPixelSize(R.dimen._8sdp) + res.getDimensionPixelSize(R.dimen._77sdp) - res.getDimensionPixelSize(R.dimen._3sdp);
            float marginRight = res.getDimensionPixelSize(R.dimen._10sdp) + res.getDimensionPixelSize(R.dimen._77sdp)  - res.getDimensionPixelSize(R.dimen._3sdp);
            float marginBottom = res.getDimensionPixelSize(R.dimen._8sdp) + res.getDimensionPixelSize(R.dimen._3sdp);
            setRadarSizes(marginTop, marginLeft, marginRight, marginBottom);
        } else {
            setRadarSizes(0, 0, 0, 0);
        }

    }

    /**
     * Holds the views looked up in onCreateView. A new instance is created on each inflation, and
     * starViews always has seven slots, one per btn_N id.
     */
    public static class HudViews {
        LinearLayout hudLayout;
        FrameLayout wantedLayout;
        TextView wantedText;
        TextView moneyText;
        FrameLayout x2Layout;
        TextView x2Text;
        FrameLayout weaponGzLayout;
        FrameLayout eventLayout;
        TextView eventText;
        FrameLayout e2yLayout;
        FrameLayout meleeLayout;
        ImageView meleeImage;
        FrameLayout ammoLayout;
        ImageView ammoImage;
        TextView ammoText;
        FrameLayout questButton;
        LinearLayout questLayout;
        TextView questCaption;
        TextView questText;
        TextView questOptionalText;
        LinearLayout questHideLayout;
        ImageView questAlert;
        FrameLayout eventButton;
        FrameLayout eventExtraLayout;
        TextView eventButtonText;
        ImageView eventButtonImage;
        final FrameLayout[] starViews = new FrameLayout[7];

        FrameLayout giftLayout;
        ImageView giftIcon;
        TextView giftText;
        ImageView giftHide;
    }
}
