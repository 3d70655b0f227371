/*
 * Builds one list row per graffiti, with its coloured name, a rendered preview image and a select
 * button. getView inflates a fresh row, hides the image at zero alpha and posts a snapshot request
 * keyed by the item's id. When the bitmap arrives, the UI thread sets it and fades it in over 300
 * ms. The select button sends 12, 1 and the row position to the family manager. The snapshot call
 * casts context, so the adapter must be built with an NvEventQueueActivity.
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

import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;
import app.ui.ViewUtils;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.family.FamilyManager;

import java.util.List;

import ru.bravovex.crimemobile.R;

public class GraffitiAdapter extends BaseAdapter {

    public Context context;
    /**
     * The posted runnable reads items.get(position) when it runs, not when getView ran, so the
     * list must still hold that position at that moment.
     */
    public List<GraffitiItem> items;

    public GraffitiAdapter(List<GraffitiItem> items, Context context) {
        this.context = context;
        this.items = items;
    }

    public FamilyManager getFamilyManager4() {
        return NvEventQueueActivity.getInstance().getFamilyManager();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions.
        return i;
    }

    @Override
    public View getView(
        final int position,
        View view,
        ViewGroup parent
    ) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A new row is inflated on every call, so the image view captured below belongs only to
        // this row and its callback needs no position check.
        View itemView = inflater.inflate(R.layout.family_content_graffiti_item, parent, false);

        final ImageView modelImage = itemView.findViewById(R.id.fam_content_graffiti_menu_model);
        TextView selectButton = itemView.findViewById(R.id.fam_content_graffiti_menu_select_btn);
        TextView textView = itemView.findViewById(R.id.fam_content_graffiti_menu_name);
        textView.setText(ViewUtils.toColoredText(items.get(position).name));

        modelImage.setVisibility(View.VISIBLE);
        modelImage.clearAnimation();
        // Starting transparent hides the view until its bitmap is ready; the clearAnimation just
        // before stops any fade already running.
        modelImage.setAlpha(0f);
        // Posted so the request runs after layout and can use the view's measured size instead of
        // zero.
        modelImage.post(new Runnable() {
            @Override
            public void run() {
                ((NvEventQueueActivity) context).getSnapShotHelper()
                        .requestSnapshot(
                                0,
                                items.get(position).id,
                                0,
                                0,
                                270.0f,
                                200.0f,
                                0.0f,
                                0.6f,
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
                                                        modelImage.clearAnimation();
                                                        modelImage.animate().alpha(1f).setDuration(300);
                                                    }
                                                });
                                    }
                                });
            }
        });

        selectButton.setOnTouchListener(new PressScaleTouchListener(context, selectButton));
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FamilyManager manager = getFamilyManager4();
                getFamilyManager4();
                // position is the final parameter captured when this row was built.
                manager.SendResponse(12, 1, position);
            }
        });
        return itemView;
    }

}
