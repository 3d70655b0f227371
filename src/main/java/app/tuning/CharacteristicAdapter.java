/*
 * Shows a list of characteristic rows, each with a title, a count, an optional bonus text and a
 * progress bar. onCreateViewHolder inflates item_characteristic and wraps it in the inner
 * ViewHolder, which looks up its views once. onBindViewHolder then passes each reused holder to
 * bind, which copies one item's values into it. items is public and mutable, so a caller that
 * replaces or edits it must notify the adapter.
 */
package app.tuning;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

public class CharacteristicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    public ArrayList<CharacteristicItem> items;

    public CharacteristicAdapter(ArrayList<CharacteristicItem> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only because onCreateViewHolder returns this ViewHolder for every view
        // type.
        bind((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_characteristic, parent, false));
    }

    public void bind(ViewHolder holder, int position) {
        CharacteristicItem item = items.get(position);
        holder.titleView.setText(item.title);
        holder.progressCountView.setText(item.progressCount);
        TextView plusView = holder.progressCountPlusView;
        // The bonus text is shown only when it holds more than one character
        if (item.progressCountPlus.length() > 1) {
            plusView.setText(item.progressCountPlus);
        }
        // Visibility is reset on every bind because holders are reused; a row recycled from one
        // with bonus text would otherwise keep showing it. For example, "+5" shows while "+" or ""
        // hides, and a null text would throw.
        plusView.setVisibility(item.progressCountPlus.length() > 1 ? View.VISIBLE : View.GONE);
        // Max goes first because ProgressBar clamps progress to the current max. With an old max
        // of 100, setting progress 150 before max 200 would leave the bar at 100.
        holder.progressBar.setMax(item.max);
        holder.progressBar.setProgress(item.progress);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView progressCountView;
        public final TextView progressCountPlusView;
        public final ProgressBar progressBar;
        private final View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            titleView = view.findViewById(R.id.tvTitle);
            progressCountView = view.findViewById(R.id.tvProgressCount);
            progressCountPlusView = view.findViewById(R.id.tvProgressCountPlus);
            progressBar = view.findViewById(R.id.progressView);
        }
    }
}
