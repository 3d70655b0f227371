/*
 * Feeds the fuel station's RecyclerView with one row per FuelItem, each showing the fuel's name
 * and its price text. The list belongs to the caller, who changes it and then calls
 * notifyDataChanged so every row is rebound.
 */
package fuel;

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
 * The fuel types of the station overlay, a row each with its name and price.
 */
public class FuelAdapter extends RecyclerView.Adapter<FuelAdapter.ViewHolder> {
    /**
     * Shared with the caller, who edits it; the adapter only reads it, by position.
     */
    public final ArrayList<FuelItem> items;
    private final NvEventQueueActivity activity;

    public FuelAdapter(ArrayList<FuelItem> items, NvEventQueueActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    /**
     * Public wrapper around notifyDataSetChanged, which rebinds every visible row; it does no
     * per-item diffing, so any add, remove or edit is handled the same way.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_fuel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // typeFuel goes to the type view and priceFuel to the price view, even though the FuelItem
        // constructor takes the price first.
        holder.type.setText(items.get(position).typeFuel);
        holder.price.setText(items.get(position).priceFuel);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView type, price;

        ViewHolder(View view) {
            super(view);
            type = view.findViewById(R.id.fuel_type);
            price = view.findViewById(R.id.fuel_price);
        }
    }
}
