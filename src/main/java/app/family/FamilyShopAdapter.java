/*
 * Supplies shop rows for an AdapterView from ShopItem entries. Each getView call fills the name
 * and price through ViewUtils.toColoredText and makes the price send SendResponse(10, 1, position)
 * to the FamilyManager. An itemId of -1 loads a static image by imageResId through ItemImages. Any
 * other id asks the activity's snapshot helper for a bitmap, using the item's slot, variant,
 * offsets, scale and rotation at the view's measured size. Either way the image starts transparent
 * and fades in over 300 ms once it is ready.
 */
package app.family;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.family.FamilyManager;

import java.util.List;

import app.ui.ItemImages;
import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;
import app.ui.ViewUtils;
import ru.bravovex.crimemobile.R;

public class FamilyShopAdapter extends BaseAdapter {
    private Context context;
    public List<ShopItem> items;

    public FamilyShopAdapter(List<ShopItem> items, Context context) {
        this.context = context;
        this.items = items;
    }

    public FamilyManager getFamilyManager() {
        return NvEventQueueActivity.getInstance().getFamilyManager();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // convertView is not reused; every call builds a new row, so no listener, alpha or bitmap
        // from another item carries over.
        View rowView = inflater.inflate(R.layout.family_content_shop_item, parent, false);

        final TextView name = rowView.findViewById(R.id.fam_content_shop_name);
        final TextView price = rowView.findViewById(R.id.fam_content_shop_price);
        final ImageView image = rowView.findViewById(R.id.fam_content_shop_model);

        price.setOnTouchListener(new PressScaleTouchListener(context, price));
        price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyManager familyManager = getFamilyManager();
                getFamilyManager();
                // position is the final parameter captured when the row was built, and each row is
                // built fresh. Tapping the third row's price therefore sends 10, 1, 2.
                familyManager.SendResponse(10, 1, position);
            }
        });

        int id = items.get(position).itemId;

        // Resets visibility, any running animation and alpha, so both branches below fade in from
        // fully transparent.
        image.setVisibility(View.VISIBLE);
        image.clearAnimation();
        image.setAlpha(0f);

        // -1 means a static image; otherwise the model preview is rendered as a snapshot
        if(id == -1) {
            ItemImages.setItemImageByIndex(image, items.get(position).imageResId, context);
            image.animate().alpha(1f).setDuration(300);
        } else {
            // Posting defers the request until after the row has been laid out, so
            // getMeasuredWidth and getMeasuredHeight give its real size instead of 0.
            image.post(new Runnable() {
                @Override
                public void run() {
                    NvEventQueueActivity.getInstance().getSnapShotHelper().requestSnapshot(
                            items.get(position).itemId, items.get(position).imageResId, items.get(position).slot,
                            items.get(position).variant, items.get(position).offsetX, items.get(position).offsetY,
                            items.get(position).scale, items.get(position).rotation,
                            image.getMeasuredWidth(), image.getMeasuredHeight(), true,
                            new SnapshotManager.SnapshotCallback() {
                                @Override
                                public void onSnapshot(Bitmap bmp) {
                                    // The snapshot callback may arrive off the main thread, so the
                                    // bitmap is applied and faded in through runOnUiThread.
                                    NvEventQueueActivity.getInstance().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            image.setImageBitmap(bmp);
                                            image.animate().alpha(1f).setDuration(300);
                                        }
                                    });
                                }
                            }
                    );
                }
            });
        }

        name.setText(ViewUtils.toColoredText(items.get(position).title));
        // The price view is also the buy button wired above.
        price.setText(ViewUtils.toColoredText(items.get(position).priceText));

        return rowView;
    }
}
