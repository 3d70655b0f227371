/*
 * The caller owns items and shares it through the public field. Binding reads each item's name and
 * selected flag, and a tap asks the listener whether to accept that server. On acceptance the
 * tapped item's flag is set and every row is rebound, so the marks follow the flags.
 */
package com.zenvolor.gui.selector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

import serverlist.ServerItem;

/**
 * The server selector's tiles, each with the server's name and a mark. A tapped
 * tile goes to the listener, and is marked when the listener takes it.
 */
public class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ViewHolder> {
    public interface OnServerClickListener {
        /**
         * Returns true to accept the tapped server, which then gets its mark.
         */
        boolean onServerClick(ServerItem item);
    }

    public final ArrayList<ServerItem> items;
    private final NvEventQueueActivity activity;
    private OnServerClickListener listener = null;

    public ServerAdapter(ArrayList<ServerItem> items, NvEventQueueActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    public void setOnServerClickListener(OnServerClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_server_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ServerItem item = items.get(position);
        holder.name.setText(item.name);
        // INVISIBLE keeps the mark's space, so a tile has the same layout whether marked or not.
        holder.mark.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
        // The lambda captures the item rather than the position, and each rebind replaces the
        // listener.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null && listener.onServerClick(item)) {
                // Only the tapped item's flag is set here; with no listener set, taps do nothing.
                item.selected = true;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView mark;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.server_tile_name);
            mark = view.findViewById(R.id.server_tile_mark);
        }
    }
}
