/*
 * Builds one row per upgrade from ShopItemData, with a title, a buy button showing the price, and
 * an image. The image is hidden at zero alpha, then filled either from a static resource chosen by
 * imageResId or from a snapshot requested after layout, and fades in over 300 ms either way.
 * Pressing buy sends 9, 1 and the row position to the family manager from the running
 * NvEventQueueActivity. A new row is inflated on every getView call.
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

import app.ui.ItemImages;
import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;
import app.ui.ViewUtils;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.family.FamilyManager;

import java.util.List;

import ru.bravovex.crimemobile.R;

public class UpgradeAdapter extends BaseAdapter {

    private Context context;

    /**
     * The posted runnable reads upgrades.get(position) when it runs, so the list must still hold
     * that position by then.
     */
    public List<ShopItemData> upgrades;

    public UpgradeAdapter(List<ShopItemData> upgrades, Context context) {
        this.context = context;
        this.upgrades = upgrades;
    }

    @Override
    public int getCount() {
        return upgrades.size();
    }

    @Override
    public Object getItem(int i) {
        return upgrades.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions.
        return i;
    }

    public FamilyManager getFamilyManager6() {
        return NvEventQueueActivity.getInstance().getFamilyManager();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.family_content_upgrade_item, parent, false);

        TextView textView = itemView.findViewById(R.id.fam_content_upgrade_text);

        TextView buyButton = itemView.findViewById(R.id.fam_content_upgrade_buy1);

        // Final so the snapshot callback writes to this row's own image view.
        final ImageView modelImage=itemView.findViewById(R.id.family_car_mercury);

        buyButton.setOnTouchListener(new PressScaleTouchListener(context, buyButton));
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FamilyManager manager = getFamilyManager6();
                getFamilyManager6();
                // position is the final parameter of this getView call.
                manager.SendResponse(9, 1, position);
            }
        });

        int itemId = upgrades.get(position).itemId;

        modelImage.setVisibility(View.VISIBLE);
        modelImage.clearAnimation();
        // Reset before either branch so the image stays invisible until it is ready; the
        // clearAnimation before it stops a fade already running.
        modelImage.setAlpha(0f);

        // -1 means a static image instead of a rendered snapshot
        if(itemId == -1)
        {
            // Here imageResId is an index handed to ItemImages; the fade starts immediately
            // because nothing is awaited.
            ItemImages.setItemImageByIndex(modelImage,upgrades.get(position).imageResId,context);
            modelImage.animate().alpha(1f).setDuration(300);
        }else {
            // Posted so the snapshot is requested after layout, using the view's measured size
            // rather than zero.
            modelImage.post(new Runnable() {
                @Override
                public void run() {

                    // Passes itemId, imageResId, slot, variant, offsetX, offsetY, scale and
                    // rotation in that order, then the measured width and height.
                    NvEventQueueActivity.getInstance().getSnapShotHelper()
                            .requestSnapshot(
                                    upgrades.get(position).itemId,
                                    upgrades.get(position).imageResId,
                                    upgrades.get(position).slot,
                                    upgrades.get(position).variant,
                                    upgrades.get(position).offsetX,
                                    upgrades.get(position).offsetY,
                                    upgrades.get(position).scale,
                                    upgrades.get(position).rotation,
                                    modelImage.getMeasuredWidth(),
                                    modelImage.getMeasuredHeight(),
                                    true,
                                    new SnapshotManager.SnapshotCallback() {
                                        @Override
                                        public void onSnapshot(final Bitmap bitmap) {
                                            NvEventQueueActivity.getInstance()
                                                    .runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Runs inside runOnUiThread because views may only
                                                            // be changed on the UI thread.
                                                            modelImage.setImageBitmap(bitmap);
                                                            modelImage.animate().alpha(1f).setDuration(300);
                                                        }
                                                    });
                                        }
                                    });
                }
            });
        }

        textView.setText(ViewUtils.toColoredText(upgrades.get(position).title));
        // Both texts are set synchronously, before either image path has finished.
        buyButton.setText(ViewUtils.toColoredText(upgrades.get(position).priceText));

        return itemView;
    }


}
