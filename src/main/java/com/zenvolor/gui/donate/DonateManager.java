/*
 * Builds and drives a full-screen donate shop overlay. onCreateView inflates the layout into the
 * activity's front UI layer, wires the pay and close buttons to the native SendResponse, and sets
 * up a category list plus a five-column item grid. The methods that fill the screen return early
 * while views is null, so they only take effect between onCreateView and close. close empties both
 * lists, drops the views and dismisses the overlay. restore shows the container again if it is
 * still attached.
 */
package com.zenvolor.gui.donate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

import app.overlay.FadingOverlay;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

import shop.CategoryAdapter;
import shop.CategoryItem;
import shop.DonateItem;

public class DonateManager extends FadingOverlay {
    private ArrayList<CategoryItem> categories = new ArrayList<>();
    /**
     * The same list instance is handed to DonateItemAdapter, so adding through the adapter's items
     * also fills this field.
     */
    private ArrayList<DonateItem> items = new ArrayList<>();

	/**
	 * Null before onCreateView and after close. The other methods use it as their guard.
	 */
	public DonateViews views = null;


    public DonateManager(NvEventQueueActivity activity) {
        super(activity);
    }


    @Override
    public void onCreateView() {
        // Skipping when already attached keeps a second call from adding a second container to the
        // front layer.
        if (this.isAttached()) return;
        this.views = new DonateViews();
        DonateViews views = this.views;

        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.container = (ViewGroup) inflater.inflate(R.layout.donate_shop, null);
        // Both -1 values mean MATCH_PARENT, so the shop fills the front UI layout.
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, -1, -1);

        View v = this.container;

        views.titleView = v.findViewById(R.id.category_chosen_title);
        views.balanceSecondView = v.findViewById(R.id.tv_balance_2);
        views.balanceView = v.findViewById(R.id.tv_balance);
        views.payButton = v.findViewById(R.id.donate_pay);
        views.payButton.setOnTouchListener(new PressScaleTouchListener(this.activity, views.payButton));
        views.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay button sends action 0, type 1, value 0. The close button below sends the
                // same action with type 0, and neither hides anything locally.
                SendResponse(0, 1, 0);
            }
        });
        views.closeButton = v.findViewById(R.id.closeDonate);
        views.closeButton.setOnTouchListener(new PressScaleTouchListener(this.activity, views.closeButton));
        views.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendResponse(0, 0, 0);
            }
        });
        views.categoryList = v.findViewById(R.id.categoryRcView);
        // The adapter is also kept in views so addCategory can reach its list without going back
        // through the RecyclerView.
        views.categoryList.setAdapter(views.categoryAdapter = new CategoryAdapter(categories, this.activity));
        int columns = 5;
        views.itemList = v.findViewById(R.id.rcView);
        // Items are laid out five per row.
        views.itemList.setLayoutManager(new GridLayoutManager(this.activity, columns));
        views.itemList.setAdapter(views.itemAdapter = new DonateItemAdapter(items, this.activity));

        // Makes layout invisible by default
        ViewUtils.hide(this.container, false);
    }


    public void addCategory(int id, String title) {
        if (this.views == null) return;

        CategoryItem item = new CategoryItem(id, title);
        this.views.categoryAdapter.items.add(item);
        this.views.categoryAdapter.notifyDataSetChanged();
    }


    public void addItem(int id, int type, int modelId, int firstColor, int secondColor, float rotationX, float rotationY, float rotationZ, float zoom, String title, String discount, boolean specialOffer, String price) {
        if (this.views == null) return;

        DonateItem item = new DonateItem(id, type, modelId, firstColor, secondColor, rotationX, rotationY, rotationZ, zoom, title, discount, specialOffer, price);
        // Every added item triggers a full rebind of the grid.
        this.views.itemAdapter.items.add(item);
        this.views.itemAdapter.notifyDataSetChanged();
    }


    public void clearItems() {
        if (this.views == null) return;

        DonateItemAdapter adapter = (DonateItemAdapter) this.views.itemList.getAdapter();
        if (adapter != null) {
            adapter.items.clear();
            adapter.notifyDataSetChanged();
            // Resetting the selection keeps the next click from restyling a holder left over from
            // the cleared items.
            adapter.selectedHolder = null;
            adapter.selectedPosition = -1;
        }
    }


    /**
     * balance1 goes to the second balance view and balance2 to the first, so callers must pass
     * them in that order.
     */
    public void setBalances(String section, String balance1, String balance2) {
        if (this.views == null) return;

        this.views.titleView.setText(section);
        this.views.balanceSecondView.setText(balance1);
        this.views.balanceView.setText(balance2);
    }


    public void close() {
        // When not attached, nothing changes and views stays set.
        if (!this.isAttached()) return;

        if (this.views != null) {
            CategoryAdapter categoryAdapter = (CategoryAdapter) this.views.categoryList.getAdapter();
            if (categoryAdapter != null) {
                categoryAdapter.items.clear();
                categoryAdapter.notifyDataSetChanged();
            }
            DonateItemAdapter itemAdapter = (DonateItemAdapter) this.views.itemList.getAdapter();
            if (itemAdapter != null) {
                itemAdapter.items.clear();
                itemAdapter.notifyDataSetChanged();
            }
        }

        // From here on, the add and set calls are ignored until onCreateView builds the views
        // again.
        this.views = null;

        ViewUtils.hide(this.container, true);
        super.dismiss();
    }


    public void restore() {
        super.refresh();

        // The attach check runs after refresh, so it sees whatever state refresh leaves behind.
        if (!this.isAttached()) return;

        ViewUtils.show(this.container, true);
    }


    /**
     * The calls in this document use (0,1,0) for pay, (0,0,0) for close and (2,1,item id) for buy.
     */
    public native void SendResponse(int action, int type, int value);


    /**
     * The fields are package-private so DonateManager can fill them after inflating the layout.
     */
    public static class DonateViews {
        TextView titleView = null;
        TextView balanceSecondView = null;
        TextView balanceView = null;
        Button payButton = null;
        AppCompatImageView closeButton = null;

        RecyclerView categoryList = null;
        CategoryAdapter categoryAdapter = null;

        RecyclerView itemList = null;
        DonateItemAdapter itemAdapter = null;
    }
}
