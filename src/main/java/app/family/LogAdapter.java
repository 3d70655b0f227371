/*
 * Displays family log entries in a RecyclerView, each row showing a LogItem's name, action and
 * date text. onCreateViewHolder inflates one layout, the holder caches its three text views, and
 * bindLog copies the fields in on every bind. No click handling is set, so the list is display
 * only.
 */
package app.family;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.bravovex.crimemobile.R;

public class LogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so the caller's edits appear once the adapter is notified.
     */
    public List<LogItem> logs;

    Context context;

    public LogAdapter(List<LogItem> logs, Context context) {
        this.logs = logs;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns LogViewHolder.
        LogViewHolder h = (LogViewHolder) holder;
        bindLog(h, position);
    }

    @Override
    public LogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new LogViewHolder(
                inflater.inflate(R.layout.family_content_settings_log_item, parent, false)
        );
    }

    public void bindLog(LogViewHolder holder, int position) {
        // Every field is rewritten on each bind, so a recycled holder never shows a previous
        // entry.
        LogItem log = logs.get(position);
        holder.nameView.setText(log.name);
        holder.actionView.setText(log.action);
        holder.dateView.setText(log.date);
    }

    public class LogViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView actionView;
        TextView dateView;

        public LogViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.fam_content_settings_log_name);
            actionView = itemView.findViewById(R.id.fam_content_settings_log_action);
            dateView = itemView.findViewById(R.id.fam_content_settings_log_date);
        }
    }
}
