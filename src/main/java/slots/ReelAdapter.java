/*
 * Drives one reel of the slot machine as an effectively endless list of numbered symbols.
 * setResult stores the three result symbols, and spinTo stores the stop index and the pixel
 * offsets that the caller's scroll animation reads back. Binding shows the result around the stop
 * index and position % 5 everywhere else. Neither setter notifies the adapter, so rows already
 * bound keep their symbols until they are rebound.
 */
package slots;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.casino.JackpotManager;

import ru.bravovex.crimemobile.R;

/**
 * One endless reel of the slot machine: symbols 0..4 in turn, except the three around the index
 * that spinTo stops at, which show the result that setResult gave.
 */
public class ReelAdapter extends RecyclerView.Adapter<ReelAdapter.ViewHolder> {
    private final NvEventQueueActivity activity;
    /**
     * The three symbols shown at index - 1, index and index + 1, in that order.
     */
    private final int[] result = new int[3];
    /**
     * Starting at -2 makes around equal position + 3, which is at least 3, so before the first
     * spinTo every row shows position % 5.
     */
    private int index = -2;
    private float startOffset, endOffset;

    public ReelAdapter(JackpotManager manager, NvEventQueueActivity activity) {
        this.activity = activity;
    }

    public void setResult(int first, int middle, int last) {
        result[0] = first;
        result[1] = middle;
        result[2] = last;
    }

    /** The reel runs from startOffset to endOffset (pixels) and stops with index in the middle. */
    public void spinTo(int index, float startOffset, float endOffset) {
        this.index = index;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    public float getStartOffset() {
        return startOffset;
    }

    public float getEndOffset() {
        return endOffset;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_reel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With index 10, positions 9, 10 and 11 give around 0, 1 and 2 and show result[0..2];
        // position 12 gives 3 and shows 12 % 5 = 2.
        int around = position - index + 1;
        holder.symbol.setText(String.valueOf(around >= 0 && around < 3 ? result[around] : position % 5));
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE rows let the reel scroll far in one direction without reaching the
        // end.
        return Integer.MAX_VALUE;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView symbol;

        ViewHolder(View view) {
            super(view);
            symbol = view.findViewById(R.id.reel_symbol);
        }
    }
}
