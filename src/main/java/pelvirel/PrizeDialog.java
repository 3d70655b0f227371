/*
 * Full-screen overlay listing prizes in a five-column grid, with a count label. The order of calls
 * matters: showPrizes needs the container made by onCreateView and sets up the recycler and
 * adapter, show refreshes the overlay and makes it visible, and hide uses the recycler that
 * showPrizes assigned. hide clears the recycled view pool, empties the adapter's list, then
 * dismisses the dialog and hides the container. Back hides only this dialog, while close also
 * hides the manager.
 */
package pelvirel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

import app.overlay.FadingOverlay;
import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

public class PrizeDialog extends FadingOverlay {

    /**
     * Assigned in showPrizes, not onCreateView.
     */
    private RecyclerView recycler = null;
    private PrizeAdapter adapter = null;

    private TextView countText;

    public PrizeDialog(NvEventQueueActivity activity) {
        super(activity);
    }

    @Override
    public void onCreateView() {
        if (!isAttached()) {
            LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            container = (ViewGroup) inflater.inflate(R.layout.pelvirel_prize, null);
            NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
            lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
            container.setLayoutParams(lp);
            container.setZ(LayoutSizes.subtitleTextSize);

            FrameLayout back = container.findViewById(R.id.e2y_back);
            back.setOnTouchListener(new PressScaleTouchListener(activity, back));
            back.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    hide();
                }
            });

            countText = container.findViewById(R.id.e2y_count);

            FrameLayout close = container.findViewById(R.id.e2y_close);
            close.setOnTouchListener(new PressScaleTouchListener(activity, close));
            close.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    hide();
                    NvEventQueueActivity.getInstance().getE2yManager().hide();
                }
            });

            container.setVisibility(View.GONE);
        }
    }

    public void hide() {
        // Drops cached holders, so the next list inflates fresh cells instead of reusing ones that
        // may still show old icons.
        recycler.getRecycledViewPool().clear();

        PrizeAdapter adapter = (PrizeAdapter) recycler.getAdapter();
        if (adapter != null) {
            // This is the same list the caller passed to showPrizes, because the adapter holds it
            // by reference.
            adapter.prizes.clear();
            adapter.notifyDataSetChanged();
        }
        super.dismiss();

        ViewUtils.hide(container, true);
    }

    public void show() {
        super.refresh();

        ViewUtils.show(container, true);
    }

    public void showPrizes(ArrayList<Prize> prizes) {
        // Looked up on every call, and each call installs a new layout manager and adapter that
        // replace the previous ones.
        recycler = container.findViewById(R.id.e2y_recycler);
        // Five columns: 12 prizes fill two rows plus two cells of a third.
        recycler.setLayoutManager(new GridLayoutManager(activity, 5));

        adapter = new PrizeAdapter(prizes, NvEventQueueActivity.getInstance());
        recycler.setAdapter(adapter);

        // The count is the size of the whole list passed in.
        countText.setText("" + prizes.size());
    }
}
