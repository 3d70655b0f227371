/*
 * Shows one text row per string in items, with no filtering or click handling. The list is shared
 * with the caller by reference, so the caller changes it and then calls refresh to redraw.
 */
package admin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

/**
 * The admin panel's menu, a row of text each; the rows only show.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    public final ArrayList<String> items;
    private final NvEventQueueActivity activity;

    public MenuAdapter(ArrayList<String> items, NvEventQueueActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    public void refresh() {
        // Redraws every row; needed because changes to items are otherwise not noticed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_admin_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows follow the order of items; duplicate strings show as separate rows.
        holder.text.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.at_menu_text);
        }
    }
}
