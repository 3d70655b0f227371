package tasks;

import android.app.Activity;
import android.graphics.Bitmap;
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

import app.ui.ItemImages;

/**
 * The rewards of an expanded task, each with its title and its image: a bundled drawable for
 * modelType -1, otherwise a snapshot of the model from the engine.
 */
public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.ViewHolder> {
    public final ArrayList<TaskReward> items;
    private final Activity activity;

    public RewardAdapter(ArrayList<TaskReward> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_task_reward, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskReward reward = items.get(position);
        holder.title.setText(reward.title);
        holder.icon.clearAnimation();
        if (reward.modelType == -1) {
            holder.icon.setImageResource(ItemImages.getItemDrawableRes(reward.modelId));
            holder.icon.setAlpha(1f);
        } else {
            // Hidden until the snapshot arrives, so a recycled row's old image is not shown
            holder.icon.setAlpha(0f);
            ((NvEventQueueActivity) activity).getSnapShotHelper().requestSnapshot(
                    reward.modelType, reward.modelId, reward.color1, reward.color2,
                    reward.rotationX, reward.rotationY, reward.rotationZ, reward.zoom,
                    holder.icon.getMeasuredWidth(), holder.icon.getMeasuredHeight(), false,
                    (Bitmap bitmap) -> activity.runOnUiThread(() -> {
                        holder.icon.setImageBitmap(bitmap);
                        holder.icon.setAlpha(1f);
                    }));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.task_reward_image);
            title = view.findViewById(R.id.task_reward_title);
        }
    }
}
