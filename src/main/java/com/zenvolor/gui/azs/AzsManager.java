/*
 * Shows a fuel station overlay where the player picks a number of liters, sees the total price and
 * then fills or closes, reporting the choice to native code through sendResponse. onCreateView
 * inflates the layout once and wires the minus, plus, editor and button listeners. Those listeners
 * read the pricePerLiter, maxLiters and currency fields that show stores. addItem appends fuel
 * entries to the list adapter, and hideAndClear empties that list and dismisses the overlay. The
 * amount exists only as text in fuelInput and is parsed on each use, so non-numeric text makes
 * every handler do nothing.
 */
package com.zenvolor.gui.azs;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.overlay.FadingOverlay;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

import com.nvidia.devtech.CustomEditText;
import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import fuel.FuelAdapter;
import fuel.FuelItem;

import ru.bravovex.crimemobile.R;

public class AzsManager extends FadingOverlay
{
    private ConstraintLayout layout = null;
    private CustomEditText fuelInput = null;
    private Button fuelMinusButton = null, fuelPlusButton = null;
    private TextView totalPrice = null;
    private ConstraintLayout fillButton = null;
    private Button closeButton = null;
    /**
     * clicked is 1 for fill, with the parsed amount in count, and 0 for close, with count 0.
     */
    public native void sendResponse(int clicked, int count);
    /**
     * Set by show. Before the first show both are 0, so plus never increments and the editor
     * accepts no value.
     */
    private int pricePerLiter = 0, maxLiters = 0;
    private String currency = null;
    private RecyclerView recycler = null;
    private FuelAdapter adapter;
    /**
     * Backing list handed to the adapter when it is created in onCreateView.
     */
    private final ArrayList<FuelItem> items = new ArrayList<>();

    @Override
    public void onCreateView()
    {
        if (isAttached()) return;
        container = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.azs, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, -1, -1);

        layout = container.findViewById(R.id.azs_layout);

        fuelMinusButton = container.findViewById(R.id.azs_fuel_minus_btn); {
            fuelMinusButton.setOnTouchListener(new PressScaleTouchListener(activity, fuelMinusButton));
            fuelMinusButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    CustomEditText input = fuelInput;
                    String text = input.getText().toString();
                    try
                    {
                        int value = Integer.parseInt(text);
                        // Decrements only while the value is above 1, so this button never takes
                        // the amount below 1. For example, 5 liters at 50 per liter becomes 4,
                        // with a total of 200 followed by the currency.
                        if (value > 1)
                        {
                            int newValue = value - 1;
                            input.setText(String.valueOf(newValue));
                            int newPrice = pricePerLiter * newValue;
                            totalPrice.setText(newPrice + currency);
                        }
                    } catch (NumberFormatException ignored) { }
                }
            });
        }

        fuelInput = container.findViewById(R.id.azs_fuel_input); {
            // Accepts a typed amount only from 1 to maxLiters and then recomputes the total;
            // out-of-range or non-numeric input leaves both the text and the total unchanged.
            fuelInput.setOnEditorActionListener(new TextView.OnEditorActionListener()
            {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
                {
                    CustomEditText input = fuelInput;
                    String text = input.getText().toString();
                    try
                    {
                        int value = Integer.parseInt(text);
                        if (value > 0 && value <= maxLiters)
                        {
                            int newValue = value;
                            input.setText(String.valueOf(newValue));
                            int newPrice = pricePerLiter * newValue;
                            totalPrice.setText(newPrice + currency);
                        }
                    } catch (NumberFormatException ignored) { }
                    // Returning false leaves the editor's default action handling in place.
                    return false;
                }
            });
        }

        fuelPlusButton = container.findViewById(R.id.azs_fuel_plus_btn); {
            fuelPlusButton.setOnTouchListener(new PressScaleTouchListener(activity, fuelPlusButton));
            fuelPlusButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    CustomEditText input = fuelInput;
                    String text = input.getText().toString();
                    try
                    {
                        int value = Integer.parseInt(text);
                        // Increments only below maxLiters, so 40 with maxLiters 40 stays 40.
                        if (value < maxLiters)
                        {
                            int newValue = value + 1;
                            input.setText(String.valueOf(newValue));
                            int newPrice = pricePerLiter * newValue;
                            totalPrice.setText(newPrice + currency);
                        }
                    } catch (NumberFormatException ignored) { }
                }
            });
        }

        totalPrice = container.findViewById(R.id.azs_itog);

        fillButton = container.findViewById(R.id.azs_fill_button); {
            fillButton.setOnTouchListener(new PressScaleTouchListener(activity, fillButton));
            fillButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Sends the parsed integer as count with clicked 1; text that does not parse
                    // sends nothing.
                    String text = fuelInput.getText().toString();
                    try
                    {
                        int amount = Integer.parseInt(text);
                        sendResponse(1, amount);
                    } catch (NumberFormatException ignored) { }
                }
            });
        }

        recycler = container.findViewById(R.id.azs_recycler); {
            recycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            // addItem appends through adapter.items and then calls notifyDataChanged.
            adapter = new FuelAdapter(items, activity);
            recycler.setAdapter(adapter);
        }

        closeButton = container.findViewById(R.id.azs_close_btn); {
            closeButton.setOnTouchListener(new PressScaleTouchListener(activity, closeButton));
            closeButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    sendResponse(0, 0);
                }
            });
        }
        ViewUtils.hide(container, false);
    }

    /**
     * Depends on onCreateView having run, because adapter is created there.
     */
    public void addItem(String priceFuel, String typeFuel)
    {
        adapter.items.add(new FuelItem(priceFuel, typeFuel));
        adapter.notifyDataChanged();
    }
    public void hideAndClear()
    {
        if (!isAttached()) return;
        // The adapter is read back from the recycler and its items cleared, so the next show
        // starts with an empty list until addItem fills it again.
        FuelAdapter fuelAdapter = (FuelAdapter) recycler.getAdapter();
        if (fuelAdapter != null) {
            fuelAdapter.items.clear();
        }

        ViewUtils.hide(container, true);
        super.dismiss();
    }

    public void show(boolean refill, int pricePerLiter, int maxLiters, String currency)
    {
        super.refresh();
        if (!isAttached()) return;

        // With refill false, the fuel controls are hidden. With refill true, the input starts at
        // maxLiters and the total is pricePerLiter times maxLiters: 50 and 40 give 2000 followed
        // by currency.
        if (!refill) layout.setVisibility(View.GONE);
        else
        {
            layout.setVisibility(View.VISIBLE);
            fuelInput.setText(String.valueOf(maxLiters));

            int price = pricePerLiter * maxLiters;
            totalPrice.setText(price + currency);
        }

        // The opening total above uses the parameters directly; these fields are what the minus,
        // plus and editor handlers read on later input.
        this.pricePerLiter = pricePerLiter;
        this.maxLiters = maxLiters;
        this.currency = currency;
        ViewUtils.show(container, true);
    }

    public AzsManager(NvEventQueueActivity a)
    {
        super(a);
    }
}
