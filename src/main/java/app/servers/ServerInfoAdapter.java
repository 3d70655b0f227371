/*
 * Shows a list of strings with one TextView each, used by ServerAdapter for the action strings
 * inside a server row. It keeps the list it receives and reads it on every count and bind, so
 * later changes to that list show only after notify calls.
 */
package app.servers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

public class ServerInfoAdapter extends RecyclerView.Adapter<ServerInfoAdapter.InfoViewHolder> {
    public Context context;
    public ArrayList<String> items;

    public ServerInfoAdapter(Context groupContext, ArrayList<String> infoItems) {
        this.context = groupContext;
        this.items = infoItems;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(InfoViewHolder holder, int position) {
        String item = items.get(position);
        holder.text.setText(item);
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_server_info, parent, false));
    }

    /**
     * Holds the single text view looked up once per inflated item.
     */
    public class InfoViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public InfoViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.serverinfo_bar_txt);
        }
    }
}
