/*
 * Builds and drives a full-screen car tuning overlay on top of the host activity's front UI layer.
 * onCreateView inflates the layout once, wires every RecyclerView to its adapter and keeps all
 * view references in a TuneViews holder. Outside callers then fill and update the menus, colour
 * grids, characteristics, components and cart through the public add, update, clear and set
 * methods, and updateCartSummary makes the screen visible. Every user action goes back out through
 * the native SendResponse as a (category, action, value) triple. close empties the lists and drops
 * the holder, and nearly every other method silently does nothing while that holder is null.
 */
package com.zenvolor.gui.tune;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.overlay.FadingOverlay;
import app.tuning.CharacteristicAdapter;
import app.tuning.CharacteristicItem;
import app.tuning.CharacteristicItem2;
import app.tuning.ImageConfig;
import app.tuning.NamePair;
import app.tuning.NamedInt;
import app.tuning.NamedIntEntry;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

/**
 * Overlay controller whose shown state lives in the inherited container and whose view references
 * live in views. Callers must run onCreateView before any add or set call has an effect.
 */
public class TuneManager extends FadingOverlay
{
    /**
     * Backing list handed to the horizontal top menu adapter when the views are created;
     * addMenuItem appends through that adapter's items.
     */
    private final ArrayList<NamedInt> menuItems;
    private final ArrayList<NamedIntEntry> subMenuItems;
    /**
     * Backing lists for the characteristic rows, the first colour grid, the component strip and
     * the user cart. close clears all four directly, besides clearing them through their adapters.
     */
    private final ArrayList<CharacteristicItem> characteristicItems;
    private final ArrayList<String> colorNames;
    private final ArrayList<CharacteristicItem2> componentItems;
    private final ArrayList<NamePair> cartItems;
    /**
     * Public option lists that start empty here and are replaced in onCreateView by the lists the
     * host activity returns for vinyls and neon.
     */
    public ArrayList<ImageConfig> vinylOptions;
    public ArrayList<ImageConfig> neonOptions;
    /**
     * Shared by all three seek bars: true only between onStartTrackingTouch and
     * onStopTrackingTouch of whichever bar is being touched. It gates whether progress changes are
     * reported to SendResponse.
     */
    private boolean seekBarTracking;
    /**
     * Holder for every inflated view and adapter; null before onCreateView and after close, and
     * the null check on it is the guard used by almost every public method.
     */
    TuneViews views;

    /**
     * Only allocates empty lists and resets state; no views exist until onCreateView runs.
     */
    public TuneManager(NvEventQueueActivity activity)
    {
        super(activity);
        this.vinylOptions = new ArrayList();
        this.neonOptions = new ArrayList();
        this.menuItems = new ArrayList();
        this.subMenuItems = new ArrayList();
        this.characteristicItems = new ArrayList();
        this.colorNames = new ArrayList();
        this.componentItems = new ArrayList();
        this.cartItems = new ArrayList();
        // Left null so that calls arriving before the layout is inflated fall through their views
        // != null checks instead of throwing.
        this.views = null;
        this.seekBarTracking = false;
    }

    /**
     * Inflates the tuning screen, attaches it full-size to the front UI layout and connects each
     * RecyclerView to its layout manager and adapter. It leaves the container GONE, so nothing
     * shows until updateCartSummary makes it visible.
     */
    @Override
    public void onCreateView()
    {
        // Returns early so a second call while attached does not inflate and add a duplicate
        // container or replace the views holder.
        if (this.isAttached()) {
            return;
        }

        this.views = new TuneViews();
        LayoutInflater inflater = (LayoutInflater)NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's own layout params are not applied here; addView
        // on the next line supplies them instead.
        this.container = (ViewGroup)inflater.inflate(R.layout.tuning_auto_screen, (ViewGroup)null);
        // The two -1 arguments are MATCH_PARENT for width and height, so the overlay covers the
        // whole front layer.
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(this.container, -1, -1);
        // The cast requires the front UI layout to produce FrameLayout params; any other parent
        // type would make this line throw ClassCastException. Width and height are set to
        // MATCH_PARENT again before the params are reapplied.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.container.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        this.container.setLayoutParams(layoutParams);
        View view = this.container;
        this.views.titleView = view.findViewById(R.id.tvTitle);
        this.views.menuView = view.findViewById(R.id.rvMenu);
        LinearLayoutManager menuLayoutManager = new LinearLayoutManager(this.activity);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the top menu scrolls sideways; the
        // characteristic and cart lists below use 1, VERTICAL.
        menuLayoutManager.setOrientation(0);
        this.views.menuView.setLayoutManager(menuLayoutManager);
        this.views.menuAdapter = new TuningMenuAdapter(this.menuItems, this.activity);
        this.views.menuView.setAdapter(this.views.menuAdapter);
        this.views.closeButton = view.findViewById(R.id.tvClose);
        this.views.closeButton.setOnTouchListener(new PressScaleTouchListener(this.activity, this.views.closeButton));
        // The close label does not dismiss the overlay itself; it only reports (0, 0, 0) and
        // leaves it to the receiver of SendResponse to call close.
        this.views.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                TuneManager.this.SendResponse(0, 0, 0);
            }
        });
        this.views.subMenuView = view.findViewById(R.id.rvSubMenu);
        LinearLayoutManager subMenuLayoutManager = new LinearLayoutManager(this.activity);
        subMenuLayoutManager.setOrientation(0);
        this.views.subMenuView.setLayoutManager(subMenuLayoutManager);
        this.menuItems.clear();
        this.views.subMenuAdapter = new TuningSubmenuAdapter(this.subMenuItems, this.activity);
        this.views.subMenuView.setAdapter(this.views.subMenuAdapter);
        this.views.characteristicLayout = view.findViewById(R.id.carCharacteristicLayout);
        this.views.characteristicTitleView = view.findViewById(R.id.tvCharacteristicTitle);
        this.views.characteristicView = view.findViewById(R.id.rvTuningCharacteristic);
        LinearLayoutManager menuLayoutManager2 = new LinearLayoutManager(this.activity);
        menuLayoutManager2.setOrientation(1);
        this.views.characteristicView.setLayoutManager(menuLayoutManager2);
        this.views.characteristicAdapter = new CharacteristicAdapter(this.characteristicItems, this.activity);
        this.views.characteristicView.setAdapter(this.views.characteristicAdapter);
        this.views.cartLayout = view.findViewById(R.id.linearCart);
        this.views.cartLayout.setOnTouchListener(new PressScaleTouchListener(this.activity, this.views.cartLayout));
        // Tapping the cart summary reports (0, 1, 0); opening the detailed cart view is done later
        // by setUserCartVisible, not here.
        this.views.cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                TuneManager.this.SendResponse(0, 1, 0);
            }
        });
        this.views.cartTotalView = view.findViewById(R.id.tvCartTotal);
        this.views.cartCountView = view.findViewById(R.id.tvCartCount);
        this.views.userMoneyView = view.findViewById(R.id.tvUserMoney);
        this.views.colorLayout = view.findViewById(R.id.selectColorLayout);
        this.views.colorTitleView = view.findViewById(R.id.tvColorTitle);
        this.views.colorsLayout = view.findViewById(R.id.linearColors);
        this.views.firstColorButton = view.findViewById(R.id.btnFirstColor);
        this.views.secondColorButton = view.findViewById(R.id.btnSecondColor);
        this.views.firstColorsView = view.findViewById(R.id.rvFirstColors);
        // Removing the item animator stops the grid from running change animations each time
        // addColorOption triggers a full notifyDataSetChanged.
        this.views.firstColorsView.setItemAnimator(null);
        // Colour swatches are laid out four per row; for example, ten colours fill two full rows
        // and two cells of a third.
        GridLayoutManager colorLayoutManager = new GridLayoutManager(this.activity, 4);
        this.views.firstColorsView.setLayoutManager(colorLayoutManager);
        // The first, second and tint colour grids each get their own list.
        this.views.firstColorAdapter = new ColorOptionAdapter(this.colorNames, this.activity);
        this.views.firstColorsView.setAdapter(this.views.firstColorAdapter);
        this.views.secondColorsView = view.findViewById(R.id.rvSecondColors);
        this.views.secondColorsView.setItemAnimator(null);
        GridLayoutManager colorLayoutManager2 = new GridLayoutManager(this.activity, 4);
        this.views.secondColorsView.setLayoutManager(colorLayoutManager2);
        this.views.secondColorAdapter = new ColorChoiceAdapter(new ArrayList<String>(), this.activity);
        this.views.secondColorsView.setAdapter(this.views.secondColorAdapter);
        this.views.wheelLayout = view.findViewById(R.id.wheelSettingsLayout);
        this.views.wheelsTitleView = view.findViewById(R.id.tvWheelsTitle);
        this.views.rearWheelsView = view.findViewById(R.id.tvRearWheels);
        this.views.rearWheelsLayout = view.findViewById(R.id.layoutRearWheels);
        this.views.rearMinusButton = view.findViewById(R.id.btnRearMinus);
        this.views.rearMinusView = view.findViewById(R.id.tvRearMinus);
        this.views.rearSeekBar = view.findViewById(R.id.seekBarRear);
        this.views.rearPlusButton = view.findViewById(R.id.btnRearPlus);
        this.views.rearPlusView = view.findViewById(R.id.tvRearPlus);
        this.views.rearMiddleView = view.findViewById(R.id.tvRearMiddle);
        this.views.frontWheelsView = view.findViewById(R.id.tvFrontWheels);
        this.views.frontWheelsLayout = view.findViewById(R.id.layoutFrontWheels);
        this.views.frontMinusButton = view.findViewById(R.id.btnFrontMinus);
        this.views.frontMinusView = view.findViewById(R.id.tvFrontMinus);
        this.views.frontSeekBar = view.findViewById(R.id.seekBarFront);
        this.views.frontPlusButton = view.findViewById(R.id.btnFrontPlus);
        this.views.frontPlusView = view.findViewById(R.id.tvFrontPlus);
        this.views.frontMiddleView = view.findViewById(R.id.tvFrontMiddle);
        this.views.tintLayout = view.findViewById(R.id.tintSettingsLayout);
        this.views.tintTitleView = view.findViewById(R.id.tvTintTitle);
        this.views.tintColorsView = view.findViewById(R.id.rvColors);
        this.views.tintColorsView.setItemAnimator(null);
        GridLayoutManager colorLayoutManager3 = new GridLayoutManager(this.activity, 4);
        this.views.tintColorsView.setLayoutManager(colorLayoutManager3);
        this.views.colorAdapter = new ColorSelectAdapter(new ArrayList<String>(), this.activity);
        this.views.tintColorsView.setAdapter(this.views.colorAdapter);
        this.views.lightSettingsView = view.findViewById(R.id.tvLightSettings);
        this.views.tintSettingsLayout = view.findViewById(R.id.layoutTintSettings);
        this.views.minusButton = view.findViewById(R.id.btnMinus);
        this.views.minusView = view.findViewById(R.id.tvMinus);
        this.views.seekBar = view.findViewById(R.id.seekBar);
        this.views.plusButton = view.findViewById(R.id.btnPlus);
        this.views.plusView = view.findViewById(R.id.tvPlus);
        this.views.middleView = view.findViewById(R.id.tvMiddle);
        this.views.componentsView = view.findViewById(R.id.rvCategoryComponents);
        LinearLayoutManager layoutManager_parts = new LinearLayoutManager(this.activity);
        layoutManager_parts.setOrientation(0);
        this.views.componentsView.setLayoutManager(layoutManager_parts);
        this.views.componentAdapter = new ComponentAdapter(this.componentItems, this.activity);
        this.views.componentsView.setAdapter(this.views.componentAdapter);
        this.views.userCartBackground = view.findViewById(R.id.bgUserCart);
        this.views.backView = view.findViewById(R.id.tvBack);
        this.views.userCartLayout = view.findViewById(R.id.userCartLayout);
        this.views.emptyCartButton = view.findViewById(R.id.btnEmptyCart);
        this.views.userCartView = view.findViewById(R.id.rvUserCart);
        LinearLayoutManager layoutManager_user_cart = new LinearLayoutManager(this.activity);
        layoutManager_user_cart.setOrientation(1);
        this.views.userCartView.setLayoutManager(layoutManager_user_cart);
        this.views.cartAdapter = new CartItemAdapter(this.cartItems, this.activity);
        this.views.userCartView.setAdapter(this.views.cartAdapter);
        this.views.totalPriceView = view.findViewById(R.id.tvTotalPrice);
        this.views.buyButton = view.findViewById(R.id.btnBuyItems);
        // Both option lists come from the host activity at creation time, so they reflect whatever
        // that activity holds when the screen is first built.
        this.vinylOptions = NvEventQueueActivity.getInstance().getTuningVinyls();
        this.neonOptions  = NvEventQueueActivity.getInstance().getTuningNeonDonate();
        // The screen starts hidden so callers can fill the lists first; updateCartSummary later
        // shows it with ViewUtils.show.
        this.container.setVisibility(View.GONE);


    }

    /**
     * Tears the screen down only when it is attached, so a second call does nothing. The order
     * matters: the adapters are cleared through views before views is set to null, because
     * clearAdapter itself returns early once the holder is gone.
     */
    public void close() {
        if (isAttached()) {
            this.clearAdapter(0);
            this.clearAdapter(1);
            this.characteristicItems.clear();
            this.colorNames.clear();
            this.componentItems.clear();
            this.cartItems.clear();
            // Dropping the holder here disables every later add, update and set call until
            // onCreateView runs again.
            this.views = null;
            ViewUtils.hide(this.container, true);
            super.dismiss();
        }
    }

    /**
     * Native bridge for every user action on this screen: category selects the area, action the
     * kind of event and value the detail or seek bar progress. Examples are (0, 0, 0) for the
     * close label and (4, 1, 37) for dragging the rear bar to 37.
     */
    public native void SendResponse(int category, int action, int value);

    /**
     * Appends one colour string to a grid chosen by target: 0 is the first colour grid, 1 the
     * second and 2 the tint grid. Any other target is ignored, and nothing happens before the
     * views exist.
     */
    public void addColorOption(int target, String color) {
        if (this.views != null) {
            if (target == 0) {
                this.views.firstColorAdapter.items.add(color);
                this.views.firstColorAdapter.notifyDataSetChanged();
            } else if (target == 1) {
                this.views.secondColorAdapter.items.add(color);
                this.views.secondColorAdapter.notifyDataSetChanged();
            } else if (target == 2) {
                this.views.colorAdapter.items.add(color);
                this.views.colorAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends an entry to the top menu when categoryIdx is 0 or to the sub-menu when it is 1. Each
     * call rebinds the whole list with notifyDataSetChanged, so adding n entries rebinds n times.
     */
    public void addMenuItem(int categoryIdx, String name, int value) {
        if (this.views != null) {
            if (categoryIdx == 0) {
                this.views.menuAdapter.items.add(new NamedInt(name, value));
                this.views.menuAdapter.notifyDataSetChanged();
            } else if (categoryIdx == 1) {
                this.views.subMenuAdapter.items.add(new NamedIntEntry(name, value));
                this.views.subMenuAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sets the title, money, item count and total texts and shows the container. This is the call
     * that first makes the screen visible after onCreateView hid it.
     */
    public void updateCartSummary(String bottomMenuTitle, String userMoney, String productsCount, String totalCost) {
        // When the overlay is neither attached nor holding views, asks the base overlay to refresh
        // before the texts are applied.
        if (!this.isAttached() && this.views == null) {
            super.refresh();
        }

        // Checked again after the possible refresh: the texts are written and the container shown
        // only if the overlay is now attached and has views. Otherwise the call has no visible
        // effect.
        if (isAttached() && this.views != null) {
            this.views.titleView.setText(bottomMenuTitle);
            this.views.userMoneyView.setText(userMoney);
            this.views.cartCountView.setText(productsCount);
            this.views.cartTotalView.setText(totalCost);
            ViewUtils.show(this.container, true);
        }
    }

    /**
     * Appends one label and price pair to the cart list and rebinds it.
     */
    public void addCartItem(String label, String price) {
        if (this.views != null) {
            this.views.cartAdapter.items.add(new NamePair(label, price));
            this.views.cartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows or hides the cart detail panel. While it is shown the close label is INVISIBLE, which
     * keeps its layout space but cannot be tapped, so the back label is the way out of the cart.
     */
    public void setUserCartVisible(boolean visible, String name) {
        if (this.views != null) {
            if (visible) {
                this.views.closeButton.setVisibility(View.INVISIBLE);
                this.views.userCartBackground.setVisibility(View.VISIBLE);
                this.views.backView.setVisibility(View.VISIBLE);
                this.views.userCartLayout.setVisibility(View.VISIBLE);
                // Listeners are set again on every show; each setter replaces the previous
                // listener, so repeated calls do not stack click handlers.
                this.views.backView.setOnTouchListener(new PressScaleTouchListener(this.activity, this.views.backView));
                this.views.backView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        // All three cart controls report category 8, action 1, and value tells
                        // them apart: 0 for back, 1 for emptying the cart, 2 for buying.
                        TuneManager.this.SendResponse(8, 1, 0);
                    }
                });
                this.views.emptyCartButton.setOnTouchListener(new PressScaleTouchListener(this.activity, this.views.emptyCartButton));
                this.views.emptyCartButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        TuneManager.this.SendResponse(8, 1, 1);
                    }
                });
                this.views.buyButton.setOnTouchListener(new PressScaleTouchListener(this.activity, this.views.buyButton));
                this.views.buyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        TuneManager.this.SendResponse(8, 1, 2);
                    }
                });
                // The name argument ends up as the total price text of the cart panel.
                this.views.totalPriceView.setText(name);
            } else {
                this.views.closeButton.setVisibility(View.VISIBLE);
                this.views.userCartBackground.setVisibility(View.GONE);
                this.views.backView.setVisibility(View.GONE);
                this.views.userCartLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends one characteristic row built from a name, two numbers and two texts, then rebinds
     * the list.
     */
    public void addCharacteristic(String name, int firstValue, int secondValue, String firstText, String secondText) {
        if (this.views != null) {
            this.views.characteristicAdapter.items.add(new CharacteristicItem(name, firstValue, secondValue, firstText, secondText));
            this.views.characteristicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Showing only sets the title; hiding also empties the characteristic rows, so the next show
     * starts with an empty list until addCharacteristic refills it.
     */
    public void setCharacteristicsVisible(boolean visible, String title) {
        if (this.views != null) {
            if (visible) {
                this.views.characteristicLayout.setVisibility(View.VISIBLE);
                this.views.characteristicTitleView.setText(title);
            } else {
                this.views.characteristicLayout.setVisibility(View.GONE);
                // The adapter is fetched back from the RecyclerView and null-checked rather than
                // taken from views, so a RecyclerView with no adapter is skipped instead of
                // throwing.
                CharacteristicAdapter characteristicAdapter = (CharacteristicAdapter)this.views.characteristicView.getAdapter();
                if (characteristicAdapter != null) {
                    characteristicAdapter.items.clear();
                    characteristicAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Replaces an existing row in place and redraws only that position. The index must name a row
     * that addCharacteristic has already added; an index past the end of the list makes the set
     * call fail.
     */
    public void updateCharacteristic(int index, String name, int firstValue, int secondValue, String firstText, String secondText) {
        if (this.views != null) {
            CharacteristicItem item = new CharacteristicItem(name, firstValue, secondValue, firstText, secondText);
            this.views.characteristicAdapter.items.set(index, item);
            this.views.characteristicAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Shows the colour panel with each of its two grids shown or hidden on its own flag. The first
     * and second colour buttons report (7, 1, 0) and (7, 1, 1). Hiding the panel empties both
     * grids and resets their selection.
     */
    public void setColorPanelVisible(boolean visible, String title, boolean firstColorsVisible, boolean secondColorsVisible) {
        if (this.views != null) {
            if (visible) {
                this.views.colorLayout.setVisibility(View.VISIBLE);
                this.views.colorTitleView.setText(title);
                if (firstColorsVisible) {
                    this.views.firstColorsView.setVisibility(View.VISIBLE);
                } else {
                    this.views.firstColorsView.setVisibility(View.GONE);
                }
                // Both colour buttons get their listeners even when their grid is hidden, so they
                // remain tappable in either state.
                this.views.firstColorButton.setOnTouchListener(new PressScaleTouchListener(this.activity, this.views.firstColorButton));
                this.views.firstColorButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        TuneManager.this.SendResponse(7, 1, 0);
                    }
                });
                if (secondColorsVisible) {
                    this.views.secondColorsView.setVisibility(View.VISIBLE);
                } else {
                    this.views.secondColorsView.setVisibility(View.GONE);
                }
                this.views.secondColorButton.setOnTouchListener(new PressScaleTouchListener(this.activity, this.views.secondColorButton));
                this.views.secondColorButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        TuneManager.this.SendResponse(7, 1, 1);
                    }
                });
            } else {
                // Besides emptying each grid, the stored selected holder and position are reset to
                // null and -1, so no stale selection survives into the next fill.
                this.views.colorLayout.setVisibility(View.GONE);
                ColorOptionAdapter colorOptionAdapter = (ColorOptionAdapter)this.views.firstColorsView.getAdapter();
                if (colorOptionAdapter != null) {
                    colorOptionAdapter.items.clear();
                    colorOptionAdapter.notifyDataSetChanged();
                    colorOptionAdapter.selectedHolder = null;
                    colorOptionAdapter.selectedPosition = -1;
                }

                ColorChoiceAdapter colorChoiceAdapter = (ColorChoiceAdapter)this.views.secondColorsView.getAdapter();
                if (colorChoiceAdapter != null) {
                    colorChoiceAdapter.items.clear();
                    colorChoiceAdapter.notifyDataSetChanged();
                    colorChoiceAdapter.selectedHolder = null;
                    colorChoiceAdapter.selectedPosition = -1;
                }
            }
        }
    }

    /**
     * Adds one entry to the horizontal component strip. All seventeen arguments go into
     * CharacteristicItem2 in the order received, so callers must keep that exact order.
     */
    public void addComponent(String name, String label, String name_parts, String title, String price, String percent, int cost, int rubs, int count, int limit, float bought, float x, float y, float active, String effect, String toggle, String addon) {
        if (this.views != null) {
            this.views.componentAdapter.items.add(new CharacteristicItem2(name, label, name_parts, title, price, percent, cost, rubs, count, limit, bought, x, y, active, effect, toggle, addon));
            this.views.componentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties the component strip and resets its selection to null and -1; unlike the panel
     * setters, this does not hide anything.
     */
    public void clearComponents() {
        if (this.views != null) {
            ComponentAdapter componentAdapter = (ComponentAdapter)this.views.componentsView.getAdapter();
            if (componentAdapter != null) {
                componentAdapter.items.clear();
                componentAdapter.notifyDataSetChanged();
                componentAdapter.selectedHolder = null;
                componentAdapter.selectedPosition = -1;
            }
        }
    }

    /**
     * Same argument order as addComponent, but it overwrites the entry at index and redraws only
     * that row. The index must already exist in the strip.
     */
    public void updateComponent(int index, String name, String label, String name_parts, String title, String price, String percent, int cost, int rubs, int count, int limit, float bought, float x, float y, float active, String effect, String toggle, String addon) {
        if (this.views != null) {
            CharacteristicItem2 item = new CharacteristicItem2(name, label, name_parts, title, price, percent, cost, rubs, count, limit, bought, x, y, active, effect, toggle, addon);
            this.views.componentAdapter.items.set(index, item);
            this.views.componentAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Handles two parts of the tint area. Action 0 toggles the tint colour grid and sets the light
     * settings label; action 1 configures the slider row, with minus and plus reporting (5, 2, 1)
     * and (5, 2, 2) and the slider reporting (5, 1, progress). Any other action is ignored.
     */
    public void setSettingsPanel(int action, boolean visible, String text, String plusText, String middleText, int progress) {
        if (this.views != null) {

            if (action == 0) {
                if (visible) {
                    this.views.tintColorsView.setVisibility(View.VISIBLE);
                } else {
                    this.views.tintColorsView.setVisibility(View.GONE);
                }
                this.views.lightSettingsView.setText(text);

            } else if (action == 1) {
                // Slider row: text labels the minus side, plusText the plus side and middleText
                // the middle.
                if (visible) {
                    this.views.tintSettingsLayout.setVisibility(View.VISIBLE);
                } else {
                    this.views.tintSettingsLayout.setVisibility(View.GONE);
                }
                this.views.minusButton.setOnTouchListener(new PressScaleTouchListener(this.activity, this.views.minusButton));
                this.views.minusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        TuneManager.this.SendResponse(5, 2, 1);
                    }
                });

                this.views.minusView.setText(text);
                // A progress of -1 keeps the bar where it is. For example, a call with -1 only
                // relabels the row, while a call with 40 moves the thumb to 40.
                if (progress != -1) {
                    this.views.seekBar.setProgress(progress);
                }
                // setProgress above also fires onProgressChanged, but seekBarTracking is false at
                // that moment, so programmatic moves are not echoed back through SendResponse.
                this.views.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                        // Only changes made while a touch is being tracked are reported; fromUser
                        // is not consulted.
                        if (TuneManager.this.seekBarTracking) {
                            TuneManager.this.SendResponse(5, 1, value);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar bar) {
                        TuneManager.this.seekBarTracking = true;
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar bar) {
                        TuneManager.this.seekBarTracking = false;
                    }
                });
                this.views.plusButton.setOnTouchListener(new PressScaleTouchListener(this.activity, this.views.plusButton));
                this.views.plusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        TuneManager.this.SendResponse(5, 2, 2);
                    }
                });
                this.views.plusView.setText(plusText);
                this.views.middleView.setText(middleText);
            }
        }
    }

    /**
     * Showing sets the tint title; hiding empties the tint colour grid that addColorOption target
     * 2 fills, and resets its selection.
     */
    public void setTintPanelVisible(boolean visible, String title) {
        if (this.views != null) {
            if (visible) {
                this.views.tintLayout.setVisibility(View.VISIBLE);
                this.views.tintTitleView.setText(title);
            } else {
                this.views.tintLayout.setVisibility(View.GONE);
                // Like the other panel setters, it fetches the adapter back from the view and
                // skips the clear if none is attached.
                ColorSelectAdapter colorSelectAdapter = (ColorSelectAdapter)this.views.tintColorsView.getAdapter();
                if (colorSelectAdapter != null) {
                    colorSelectAdapter.items.clear();
                    colorSelectAdapter.notifyDataSetChanged();
                    colorSelectAdapter.selectedHolder = null;
                    colorSelectAdapter.selectedPosition = -1;
                }
            }
        }
    }

    /**
     * Toggles the whole wheel panel and sets its title. Unlike the colour and tint panels, hiding
     * it clears nothing, so the rear and front rows keep their texts and positions.
     */
    public void setWheelPanelVisible(boolean visible, String title) {
        if (this.views != null) {
            if (visible) {
                this.views.wheelLayout.setVisibility(View.VISIBLE);
                this.views.wheelsTitleView.setText(title);
            } else {
                this.views.wheelLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Configures one wheel row: type 0 is the rear row and type 1 the front row, and any other
     * type is ignored. Both report category 4, but with separate action codes so the receiver can
     * tell the rows apart.
     */
    public void setWheelSettings(int type, boolean visible, String title, String minusText, String plusText, String middleText, int progress) {
        if (this.views != null) {

            if (type == 0) {
                this.views.rearWheelsView.setText(title);
                if (visible) {
                    this.views.rearWheelsLayout.setVisibility(View.VISIBLE);
                } else {
                    this.views.rearWheelsLayout.setVisibility(View.GONE);
                }
                // Rear buttons report action 2, with value 1 for minus and 2 for plus.
                this.views.rearMinusButton.setOnTouchListener(new PressScaleTouchListener(this.activity, this.views.rearMinusButton));
                this.views.rearMinusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        TuneManager.this.SendResponse(4, 2, 1);
                    }
                });
                this.views.rearMinusView.setText(minusText);
                if (progress != -1) {
                    this.views.rearSeekBar.setProgress(progress);
                }

                // Rear drag reports (4, 1, progress), gated by the same shared tracking flag as
                // the other bars.
                this.views.rearSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                        if (TuneManager.this.seekBarTracking) {
                            TuneManager.this.SendResponse(4, 1, value);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar bar) {
                        TuneManager.this.seekBarTracking = true;
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar bar) {
                        TuneManager.this.seekBarTracking = false;
                    }
                });
                this.views.rearPlusButton.setOnTouchListener(new PressScaleTouchListener(this.activity, this.views.rearPlusButton));
                this.views.rearPlusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        TuneManager.this.SendResponse(4, 2, 2);
                    }
                });
                this.views.rearPlusView.setText(plusText);
                this.views.rearMiddleView.setText(middleText);
            } else if (type == 1) {
                this.views.frontWheelsView.setText(title);
                if (visible) {
                    this.views.frontWheelsLayout.setVisibility(View.VISIBLE);
                } else {
                    this.views.frontWheelsLayout.setVisibility(View.GONE);
                }
                // Front buttons report action 6, with value 1 for minus and 2 for plus, so
                // pressing front plus sends (4, 6, 2).
                this.views.frontMinusButton.setOnTouchListener(new PressScaleTouchListener(this.activity, this.views.frontMinusButton));
                this.views.frontMinusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        TuneManager.this.SendResponse(4, 6, 1);
                    }
                });

                this.views.frontMinusView.setText(minusText);
                if (progress != -1) {
                    this.views.frontSeekBar.setProgress(progress);
                }
                // Front drag reports (4, 5, progress). A -1 progress, checked above, leaves this
                // bar's thumb unchanged.
                this.views.frontSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                        if (TuneManager.this.seekBarTracking) {
                            TuneManager.this.SendResponse(4, 5, value);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar bar) {
                        TuneManager.this.seekBarTracking = true;
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar bar) {
                        TuneManager.this.seekBarTracking = false;
                    }
                });
                this.views.frontPlusButton.setOnTouchListener(new PressScaleTouchListener(this.activity, this.views.frontPlusButton));
                this.views.frontPlusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        TuneManager.this.SendResponse(4, 6, 2);
                    }
                });
                this.views.frontPlusView.setText(plusText);
                this.views.frontMiddleView.setText(middleText);
            }
        }
    }

    /**
     * Empties the cart list and resets its selection to null and -1 without hiding the cart panel;
     * setUserCartVisible(false, ...) does the hiding.
     */
    public void clearCart() {
        if (this.views != null) {
            CartItemAdapter cartItemAdapter = (CartItemAdapter)this.views.userCartView.getAdapter();
            if (cartItemAdapter != null) {
                this.views.cartAdapter.items.clear();
                this.views.cartAdapter.notifyDataSetChanged();
                this.views.cartAdapter.selectedHolder = null;
                this.views.cartAdapter.selectedPosition = -1;
            }
        }
    }

    /**
     * Empties the top menu (0) or the sub-menu (1) and resets that adapter's selection; any other
     * index does nothing. close relies on this for both menus.
     */
    public void clearAdapter(int categoryIdx) {
        if (this.views != null) {
            if (categoryIdx == 0) {
                TuningMenuAdapter tuningMenuAdapter = (TuningMenuAdapter)this.views.menuView.getAdapter();
                if (tuningMenuAdapter != null) {
                    tuningMenuAdapter.items.clear();
                    tuningMenuAdapter.notifyDataSetChanged();
                    tuningMenuAdapter.selectedHolder = null;
                    tuningMenuAdapter.selectedPosition = -1;
                }
            } else if (categoryIdx == 1) {
                TuningSubmenuAdapter tuningSubmenuAdapter = (TuningSubmenuAdapter)this.views.subMenuView.getAdapter();
                if (tuningSubmenuAdapter != null) {
                    tuningSubmenuAdapter.items.clear();
                    tuningSubmenuAdapter.notifyDataSetChanged();
                    tuningSubmenuAdapter.selectedHolder = null;
                    tuningSubmenuAdapter.selectedPosition = -1;
                }
            }
        }
    }

    /**
     * Plain holder for the views found in onCreateView. Every field starts null and stays set
     * until close drops the whole holder, which is why callers test the holder and not its fields.
     */
    public class TuneViews {
        TextView titleView = null;

        RecyclerView menuView = null;
        TuningMenuAdapter menuAdapter = null;
        TextView closeButton = null;
        RecyclerView subMenuView = null;
        TuningSubmenuAdapter subMenuAdapter = null;
        ConstraintLayout characteristicLayout = null;
        TextView characteristicTitleView = null;
        RecyclerView characteristicView = null;
        CharacteristicAdapter characteristicAdapter = null;
        LinearLayout cartLayout = null;
        TextView cartTotalView = null;
        TextView cartCountView = null;
        TextView userMoneyView = null;
        ConstraintLayout colorLayout = null;
        TextView colorTitleView = null;
        LinearLayout colorsLayout = null;
        TextView firstColorButton = null;
        TextView secondColorButton = null;

        RecyclerView firstColorsView = null;
        ColorOptionAdapter firstColorAdapter = null;
        RecyclerView secondColorsView = null;
        ColorChoiceAdapter secondColorAdapter = null;
        ConstraintLayout wheelLayout = null;
        TextView wheelsTitleView = null;
        TextView rearWheelsView = null;
        ConstraintLayout rearWheelsLayout = null;
        AppCompatButton rearMinusButton = null;
        TextView rearMinusView = null;
        SeekBar rearSeekBar = null;
        AppCompatButton rearPlusButton = null;
        TextView rearPlusView = null;
        TextView rearMiddleView = null;
        TextView frontWheelsView = null;
        ConstraintLayout frontWheelsLayout = null;
        AppCompatButton frontMinusButton = null;
        TextView frontMinusView = null;
        SeekBar frontSeekBar = null;
        AppCompatButton frontPlusButton = null;
        TextView frontPlusView = null;
        TextView frontMiddleView = null;
        ConstraintLayout tintLayout = null;
        TextView tintTitleView = null;
        RecyclerView tintColorsView = null;
        ColorSelectAdapter colorAdapter = null;
        TextView lightSettingsView = null;
        ConstraintLayout tintSettingsLayout = null;
        AppCompatButton minusButton = null;
        TextView minusView = null;
        SeekBar seekBar = null;
        AppCompatButton plusButton = null;
        TextView plusView = null;
        TextView middleView = null;
        RecyclerView componentsView = null;
        ComponentAdapter componentAdapter = null;
        View userCartBackground = null;
        TextView backView = null;
        ConstraintLayout userCartLayout = null;
        Button emptyCartButton = null;
        RecyclerView userCartView = null;
        CartItemAdapter cartAdapter = null;
        TextView totalPriceView = null;
        Button buyButton = null;
    }
}
