/*
 * Shows a shop screen with two switchable panels: five gift offers and six buy offers, three of
 * which also have a preview image and a vehicle name label. The factory fills the fixed 14-slot
 * values array: slots 0–4 are gift prices, slots 5–10 are prices for the six buy offers, and slots
 * 11–13 feed the vehicle names and previews. onCreateView looks up the views, attaches press-scale
 * and click listeners that send action 3 to the ValentineManager, sets the names, and finally
 * calls updatePrices. Clicks are only reported through SendResponse or setChoice; the fragment
 * keeps no purchase state of its own.
 */
package com.zenvolor.gui.valentine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.ItemLabels;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;

public class ShopFragment extends Fragment {

    public static final class ShopFactory {
        /**
         * Values live only in the instance array, not in the empty arguments Bundle, and the
         * parameters map in order to slots 0–13.
         */
        public final ShopFragment create(int gift1, int gift2, int gift3,
                                         int gift4, int gift5, int vip1, int vip2, int vip3, int vip4, int vip5, int vip6,
                                         int veh1, int veh2, int veh3) {
            ShopFragment fragment = new ShopFragment();
            Bundle args = new Bundle();

            fragment.setArguments(args);

            fragment.values[0] = gift1;
            fragment.values[1] = gift2;
            fragment.values[2] = gift3;
            fragment.values[3] = gift4;
            fragment.values[4] = gift5;

            fragment.values[5] = vip1;
            fragment.values[6] = vip2;
            fragment.values[7] = vip3;
            fragment.values[8] = vip4;
            fragment.values[9] = vip5;
            fragment.values[10] = vip6;

            fragment.values[11] = veh1;
            fragment.values[12] = veh2;
            fragment.values[13] = veh3;

            return fragment;
        }
    }

    public static final ShopFactory factory = new ShopFactory();

    public static class ShopViews {
        public View root = null;
        public TextView[] giftLabels;
        public TextView[] buyButtons;
        public ScrollView giftPanel;
        public ScrollView buyPanel;
        public TextView cat1Button;
        public TextView cat2Button;
    }

    public ShopViews views = null;

    /**
     * Fixed length 14; the factory sets the index layout, and the code below reads it with offsets
     * +5, +8 and +11.
     */
    private final int values[] = new int[14];

    public ValentineManager getManager() {
        return NvEventQueueActivity.getInstance().getValentineManager();
    }

    /**
     * Gift labels 0–4 show values[i] through formatPrice, and buy buttons 0–5 show values[i+5]
     * through formatGrouped, so buy button 0 shows the vip1 argument and button 5 shows vip6. It
     * needs views from onCreateView.
     */
    public void updatePrices() {
        if (values != null) {
            for (int i = 0; i<6; ++i) {

                if (i < 5) {
                    views.giftLabels[i].setText(
                            "Купить за " + ViewUtils.formatPrice(values[i]));
                }

                views.buyButtons[i].setText( "Купить за " + ViewUtils.formatGrouped(values[i+5]));
            }
        }
    }
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        views = new ShopViews();

        views.root = inflater.inflate(R.layout.valentine_shop_fragment, container, false  );

        final View root = views.root;

        views.giftLabels = new TextView[5];
        views.buyButtons = new TextView[6];
        // buyLayouts receive the buy clicks, while the buyButtons TextViews only receive the price
        // text.
        final LinearLayout[] buyLayouts = new LinearLayout[6];
        final ImageView[] previews = new ImageView[3];
        final TextView[] labels = new TextView[3];

        views.giftLabels[0] = root.findViewById(R.id.valentine_frag_shop_gift_1);
        views.giftLabels[1] = root.findViewById(R.id.valentine_frag_shop_gift_2);
        views.giftLabels[2] = root.findViewById(R.id.valentine_frag_shop_gift_3);
        views.giftLabels[3] = root.findViewById(R.id.valentine_frag_shop_gift_4);
        views.giftLabels[4] = root.findViewById(R.id.valentine_frag_shop_gift_5);

        views.buyButtons[0] = root.findViewById(R.id.valentine_frag_shop_buyt_1);
        views.buyButtons[1] = root.findViewById(R.id.valentine_frag_shop_buyt_2);
        views.buyButtons[2] = root.findViewById(R.id.valentine_frag_shop_buyt_3);
        views.buyButtons[3] = root.findViewById(R.id.valentine_frag_shop_buyt_4);
        views.buyButtons[4] = root.findViewById(R.id.valentine_frag_shop_buyt_5);
        views.buyButtons[5] = root.findViewById(R.id.valentine_frag_shop_buyt_6);

        buyLayouts[0] = root.findViewById(R.id.valentine_frag_shop_buy_1);
        buyLayouts[1] = root.findViewById(R.id.valentine_frag_shop_buy_2);
        buyLayouts[2] = root.findViewById(R.id.valentine_frag_shop_buy_3);
        buyLayouts[3] = root.findViewById(R.id.valentine_frag_shop_buy_4);
        buyLayouts[4] = root.findViewById(R.id.valentine_frag_shop_buy_5);
        buyLayouts[5] = root.findViewById(R.id.valentine_frag_shop_buy_6);

        // Preview slots 0–2 are the layout's previews 4–6, which pair with buy offers 4–6, that is
        // buyLayouts indices 3–5.
        previews[0] = root.findViewById(R.id.valentine_frag_shop_preview_4);
        previews[1] = root.findViewById(R.id.valentine_frag_shop_preview_5);
        previews[2] = root.findViewById(R.id.valentine_frag_shop_preview_6);

        views.giftPanel = root.findViewById(R.id.valentine_frag_shop_gift);
        views.buyPanel = root.findViewById(R.id.valentine_frag_shop_buy);
        views.cat1Button = root.findViewById(R.id.valentine_frag_shop_cat1);
        views.cat2Button = root.findViewById(R.id.valentine_frag_shop_cat2);

        labels[0] = root.findViewById(R.id.valentine_vehicle_name_1);
        labels[1] = root.findViewById(R.id.valentine_vehicle_name_2);
        labels[2] = root.findViewById(R.id.valentine_vehicle_name_3);

        // One loop wires three groups by index range: gifts for i < 5, buy offers for all six, and
        // previews for i < 3. index is copied so that each listener keeps its own slot.
        for (int i = 0; i < 6; ++i) {
            final int index = i;

            if (i < 5) {
                views.giftLabels[i].setOnTouchListener(new PressScaleTouchListener(requireContext(), views.giftLabels[i]));
                views.giftLabels[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Gift clicks send codes 1–5, so gift label 0 sends SendResponse(3, 1, 0).
                        getManager().SendResponse(3, index+1, 0);
                    }
                });
            }

            buyLayouts[i].setOnTouchListener(new PressScaleTouchListener(requireContext(), buyLayouts[i]));
            buyLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Buy clicks continue the numbering at 6–11: buy layout 0 sends 6 and layout 5
                    // sends 11.
                    getManager().SendResponse(3, index+6, 0);
                }
            });

            if (i < 3) {
                previews[i].setOnTouchListener(new PressScaleTouchListener(requireContext(), previews[i]));
                previews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the vehicle value and the price of the matching buy offer:
                        // preview 0 uses values[11] (veh1) and values[8] (vip4), and preview 2
                        // uses values[13] and values[10]. The presenter is fetched through
                        // getManager at click time.
                        getManager().giftPresenter.setChoice(values[index+11], values[index+8]);
                    }
                });
            }
        }

        for (int i = 0; i<3; ++i) {
            // The vehicle name labels use slots 11–13, the same values the previews pass to
            // setChoice.
            labels[i].setText(ItemLabels.getLabel(values[i+11], 3));
        }

        views.cat1Button.setOnTouchListener(new PressScaleTouchListener(requireContext(), views.cat1Button));
        views.cat1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Category 1 shows the gift panel and hides the buy panel; the two category
                // buttons swap filled and unfilled backgrounds so that the clicked one looks
                // active.
                views.buyPanel.setVisibility(View.GONE);
                views.giftPanel.setVisibility(View.VISIBLE);

                views.cat1Button.setBackground(requireContext().getDrawable(R.drawable.valentine_button_gr_filled));
                views.cat2Button.setBackground(requireContext().getDrawable(R.drawable.valentine_button_gr_nofilled));
            }
        });

        views.cat2Button.setOnTouchListener(new PressScaleTouchListener(requireContext(), views.cat2Button));
        views.cat2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                views.giftPanel.setVisibility(View.GONE);
                views.buyPanel.setVisibility(View.VISIBLE);

                views.cat2Button.setBackground(requireContext().getDrawable(R.drawable.valentine_button_gr_filled));
                views.cat1Button.setBackground(requireContext().getDrawable(R.drawable.valentine_button_gr_nofilled));
            }
        });

        // Prices are filled last, after every lookup, because updatePrices writes into views.
        updatePrices();

        return views.root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        views=null;
    }
}
