/*
 * Feeds a RecyclerView with audio tracks, showing them in reverse list order with each row's
 * title, and reports the chosen track to an AudioSelectListener. The selection is kept as a
 * display position in selectedPosition. A click stores that position and calls the listener, and
 * any later bind of that position calls the listener again. setItems swaps the whole list and
 * clears the selection.
 */
package app.audio;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui.PressScaleTouchListener;

import ru.bravovex.crimemobile.R;

public class AudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<AudioTrack> items;
    private final Activity activity;
    public AudioSelectListener listener = null;
    /**
     * Display position of the selected row, not its list index; -1 means nothing is selected.
     */
    public int selectedPosition = -1;

    public AudioAdapter(ArrayList<AudioTrack> items, Activity activity){
        this.items = items;
        this.activity = activity;
    }

    public void bindItem(AudioViewHolder holder, int position){
        // Items are shown newest first
        AudioTrack track = items.get(items.size()-position-1);

        // Fires again each time the selected row is rebound, for example when it scrolls back into
        // view. A listener must be set whenever selectedPosition is not -1, because this call has
        // no null check.
        if(position == selectedPosition) listener.onAudioSelected(track);

        holder.titleView.setText(track.name);

        holder.root.setOnTouchListener(new PressScaleTouchListener(activity, holder.root));

        // Each bind replaces the click handler, so position and track are always those of this
        // holder's latest bind.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing, and with no listener a
                // tap changes no state.
                if(listener != null && position != selectedPosition){
                    selectedPosition = position;
                    listener.onAudioSelected(track);
                }
            }
        });
    }

    public void setListener(AudioSelectListener listener){
        this.listener = listener;
    }

    public void setItems(ArrayList<AudioTrack> tracks){
        this.items = tracks;
        // The old selection is dropped because it counted positions in the previous list.
        this.selectedPosition = -1;

        notifyDataSetChanged();
    }

    public final class AudioViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView titleView;

        public AudioViewHolder(View rootView) {
            super(rootView);

            this.root = rootView;
            this.titleView = rootView.findViewById(R.id.audio_item_text);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context parentContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parentContext);

        return new AudioViewHolder(inflater.inflate(R.layout.audiosystem_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AudioViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return items == null ? 0 : items.size();
    }
}
