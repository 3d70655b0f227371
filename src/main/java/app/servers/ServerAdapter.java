package app.servers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

import app.data.ServerInfo;

/**
 * Fills RecyclerView rows from a list of ServerInfo. A test server keeps its row but has all four
 * visible views hidden. Other servers get a color-tinted bar, a name, a click that animates the
 * row and then calls the listener, and a nested list of their non-empty action strings. The online
 * count appears only when at least one action exists.
 */
public class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ServerViewHolder> {
    public Context context;
    public ArrayList<ServerInfo> servers;
    public ServerClickListener listener = null;

    public ServerAdapter(Context groupContext, ArrayList<ServerInfo> servers) {
        this.context = groupContext;
        this.servers = servers;
    }

    /**
     * setListener must be called before any row is clicked, since the listener is called without a
     * null check after the click animation starts.
     */
    private void handleServerClick(ServerInfo server, View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.button_click);
        view.startAnimation(animation);
        listener.onServerSelected(server);
    }

    @Override
    public ServerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server, parent, false));
    }

    public void setListener(ServerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    @Override
    public void onBindViewHolder(ServerViewHolder holder, int position) {
        ServerInfo server = servers.get(position);

        // Test servers are not shown in the list
        if (server.isTestServer()) {
            // With the background GONE, a click listener left over from an earlier bind of this
            // holder cannot fire.
            holder.background.setVisibility(View.GONE);
            holder.onlineBar.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.GONE);
            holder.onlineText.setVisibility(View.GONE);
        } else {
            holder.background.setVisibility(View.VISIBLE);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse;
            // "#FF8800" works, for example.
            holder.onlineBar.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(server.getColor())));
            holder.onlineBar.setVisibility(View.VISIBLE);
            holder.nameText.setVisibility(View.VISIBLE);
            holder.onlineText.setVisibility(View.VISIBLE);
            holder.nameText.setText(server.getName());
            holder.background.setOnClickListener(view -> handleServerClick(server, view));

            // Gathers the four action strings in order and skips empty ones, e.g. "A", "", "C", ""
            // gives ["A", "C"].
            ArrayList<String> actionList = new ArrayList<>();

            if (server.getAction().length() > 0) {
                actionList.add(server.getAction());
            }
            if (server.getAction2().length() > 0) {
                actionList.add(server.getAction2());
            }
            if (server.getAction3().length() > 0) {
                actionList.add(server.getAction3());
            }
            if (server.getAction4().length() > 0) {
                actionList.add(server.getAction4());
            }

            // Each bind builds a new nested adapter. With no actions, both the count text and the
            // nested adapter are cleared, so a recycled holder shows nothing stale.
            if (actionList.size() > 0) {
                holder.onlineText.setText(server.getOnline() + "/" + server.getMaxOnline());
                ServerInfoAdapter adapter = new ServerInfoAdapter(context, actionList);
                holder.actionsList.setAdapter(adapter);
            } else {
                holder.onlineText.setText("");
                holder.actionsList.setAdapter(null);
            }
        }
    }

    /**
     * The view ids are looked up once per holder and reused on every bind.
     */
    public class ServerViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout background;
        public ImageView onlineBar;
        public TextView nameText;
        public TextView onlineText;
        public RecyclerView actionsList;

        public ServerViewHolder(View view) {
            super(view);
            background = view.findViewById(R.id.server_background);
            onlineBar = view.findViewById(R.id.serverinfo_online_bar);
            nameText = view.findViewById(R.id.serverinfo_name);
            actionsList = view.findViewById(R.id.recycler_servers_bar);
            onlineText = view.findViewById(R.id.serverinfo_person_text);
        }
    }

    /**
     * Receives the ServerInfo of the clicked row after its click animation has started.
     */
    public interface ServerClickListener {
        void onServerSelected(ServerInfo serverInfo);
    }
}
