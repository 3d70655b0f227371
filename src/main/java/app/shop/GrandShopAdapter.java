/*
 * RecyclerView adapter that binds ShopItem entries into grand_shop_slot views. It fills the text
 * directly and asks the activity's snapshot helper for a rendered bitmap of the item's model. The
 * bitmap arrives through a callback that is moved back to the UI thread, and the ShopItem stored
 * as the image view's tag decides whether it still belongs to that row. The activity passed in
 * must be an NvEventQueueActivity, since bindItem casts it to reach getSnapShotHelper(). setItems
 * swaps the whole list and redraws every row.
 */
package app.shop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;

/**
 * Adapter for shop slots with a name, a description shown as the price, and a rendered model image.
 * Tapping a slot hands its id and category to the skin shop manager.
 */
public class GrandShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static class GrandShopItemHolder extends RecyclerView.ViewHolder{

        /**
         * Same view that was passed to the ViewHolder constructor; the bind-time listeners are
         * attached to it.
         */
        private final View itemView;

        public AppCompatImageView background;
        public AppCompatImageView image;
        public AppCompatTextView name;
        public AppCompatTextView price;

        public GrandShopItemHolder(View itemView){
            super(itemView);
            this.itemView = itemView;

            background = itemView.findViewById(R.id.shop_item_bg);
            image = itemView.findViewById(R.id.shop_item_image);
            name = itemView.findViewById(R.id.shop_item_name);
            price = itemView.findViewById(R.id.shop_item_price);
        }
    }

    private final Activity activity;
    public ArrayList<ShopItem> items;

    public GrandShopAdapter(ArrayList<ShopItem> items, Activity activity){
        this.items = items;
        this.activity = activity;
    }

    /**
     * Runs on every bind, including a recycled holder, so the image tag and both listeners are
     * replaced each time.
     */
    public void bindItem(final GrandShopItemHolder holder, final int position){
        final ShopItem currentItem = items.get(position);
        AppCompatTextView price = holder.price;
        // The item's description goes into the price view, and its name into the name view below.
        price.setText(currentItem.description);
        price.setVisibility(View.VISIBLE);

        AppCompatTextView name = holder.name;
        name.setText(currentItem.name);
        final AppCompatImageView image = holder.image;
        // The tag records which item this image view now shows; the snapshot callback compares
        // against it.
        image.setTag(currentItem);
        // Only items with a model get a snapshot; when id is -1 the image view is cleared.
        if (currentItem.id != -1) {
            image.setVisibility(View.VISIBLE);
            ((NvEventQueueActivity) this.activity).getSnapShotHelper().requestSnapshot(currentItem.id, currentItem.category, currentItem.price, currentItem.amount, currentItem.left, currentItem.top, currentItem.width, currentItem.height, image.getMeasuredWidth(), image.getMeasuredHeight(), false, new SnapshotManager.SnapshotCallback() {
                @Override
                public void onSnapshot(final Bitmap bitmap) {
                    GrandShopAdapter.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A recycled view may now show another item, so a late bitmap for the
                            // old item is dropped by this identity check.
                            if (image.getTag() != currentItem) return;
                            image.setImageBitmap(bitmap);
                        }
                    });
                }
            });
        } else {
            // Clears any bitmap left from the item this recycled view showed before.
            image.setImageDrawable(null);
        }
        holder.itemView.setOnTouchListener(new PressScaleTouchListener(this.activity, holder.itemView));
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Reaches the shop through the shared NvEventQueueActivity instance, not the
                // adapter's activity, and sends the tapped item's id and category.
                NvEventQueueActivity.getInstance().getSkinShopManager().onReturnShop(currentItem.id, currentItem.category);
            }
        });
    }

    @Override
    public int getItemCount(){
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position){
        bindItem((GrandShopItemHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return new GrandShopItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_shop_slot, parent, false));
    }

    /**
     * Stores the given list itself and rebinds all rows; later changes to that list show up only
     * after another notify call.
     */
    public void setItems(ArrayList<ShopItem> items){
        this.items = items;
        notifyDataSetChanged();
    }
}
