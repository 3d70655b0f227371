/*
 * Binds a list of ParkingItem records to parking_item rows in a RecyclerView. Each bind requests a
 * snapshot sized to the row's image view. The image, name, timer, status and fuel fields are
 * filled only when that bitmap arrives on the UI thread. The take and fill buttons send a response
 * code with the item id to the parking manager. Each deferred step first checks that the holder
 * still shows the same position, because holders are recycled to show other rows.
 */
package app.parking;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.nvidia.devtech.NvEventQueueActivity;

import java.util.List;

import ru.bravovex.crimemobile.R;

public class ParkingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	public List<ParkingItem> items;

	public ParkingAdapter(List<ParkingItem> items, Context context) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an item's id changes when items are inserted or
		// removed before it.
		return position;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		bind((ParkingViewHolder) holder, position);
	}

	public void bind(final ParkingViewHolder holder, final int position) {
		final ParkingItem item = items.get(position);

		// Posting waits until the image view has been laid out, so getMeasuredWidth and
		// getMeasuredHeight give its real size rather than zero on a freshly inflated row.
		holder.image.post(new Runnable() {
			@Override
			public void run() {
				// A holder that was removed, or recycled for another position before the post ran,
				// requests no snapshot.
				if (holder.getAdapterPosition() == RecyclerView.NO_POSITION || position != holder.getAdapterPosition()) return;
				NvEventQueueActivity.getInstance().getSnapShotHelper().requestSnapshot(item.x, item.y, item.width, item.height, item.posX, item.posY, item.rotation, item.scale, holder.image.getMeasuredWidth(), holder.image.getMeasuredHeight(), true, new SnapshotManager.SnapshotCallback() {
					@Override
					public void onSnapshot(final Bitmap bitmap) {
						// The bitmap is applied on the UI thread, and the position is checked
						// again because the row may have been recycled while the snapshot was
						// being made.
						NvEventQueueActivity.getInstance().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (holder.getAdapterPosition() == RecyclerView.NO_POSITION || position != holder.getAdapterPosition()) return;

								holder.image.setImageBitmap(bitmap);
								holder.nameText.setText(item.name);
								holder.timedText.setText(item.timedText);

								// An empty or two-character text hides the divider, and a
								// four-character one such as "1:30" shows it.
								if (item.timedText.length() < 3) {
									holder.timedDivider.setVisibility(View.GONE);
								} else {
									holder.timedDivider.setVisibility(View.VISIBLE);
								}

								holder.statusProgress.setProgress(item.statusProgress);
								// The bar gets the raw value, while the label shows it divided by
								// 10 with integer division, so 735 reads "73%".
								int percent = Integer.valueOf(item.statusProgress) / 10;
								holder.statusText.setText(percent + "%");

								holder.fuelProgress.setProgress(item.fuelProgress);
								holder.fuelText.setText(item.fuelProgress + "%");
							}
						});
					}
				});
			}
		});

		// Any state other than 1 gets the active style and a fill listener. State 1 gets the
		// inactive style, and any earlier listeners are cleared.
		if (item.state != 1) {
			holder.fillButton.setTextColor(Color.parseColor("#ffffffff"));
			holder.fillButton.setBackground(ContextCompat.getDrawable(context, R.drawable.parking_btn_fill_active));
			holder.fillButton.setOnTouchListener(new PressScaleTouchListener(context, holder.fillButton));
			holder.fillButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (holder.getAdapterPosition() == RecyclerView.NO_POSITION || position != holder.getAdapterPosition()) return;

					// Fill sends response code 2 with the item id, and take below sends code 1.
					NvEventQueueActivity.getInstance().getParkingManager().SendResponse(2, item.id);
				}
			});
		} else {
			holder.fillButton.setTextColor(Color.parseColor("#50ffffff"));
			holder.fillButton.setBackground(ContextCompat.getDrawable(context, R.drawable.parking_btn_fill_inactive));
			// A recycled holder may still carry the active style's listeners from an earlier row.
			holder.fillButton.setOnTouchListener(null);
			holder.fillButton.setOnClickListener(null);
		}

		// The take button is wired on every bind whatever the state, which replaces any listener
		// left from the holder's previous row.
		holder.takeButton.setOnTouchListener(new PressScaleTouchListener(context, holder.takeButton));
		holder.takeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (holder.getAdapterPosition() == RecyclerView.NO_POSITION || position != holder.getAdapterPosition()) return;

				NvEventQueueActivity.getInstance().getParkingManager().SendResponse(1, item.id);
			}
		});
	}

	@Override
	public ParkingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false so RecyclerView adds the row itself, while the parent still
		// supplies its layout params.
		return new ParkingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.parking_item, parent, false));
	}

	public class ParkingViewHolder extends RecyclerView.ViewHolder {
		public TextView nameText;
		public TextView timedText;
		public ImageView image;
		public CircularProgressBar statusProgress;
		public TextView statusText;

		public ProgressBar fuelProgress;
		public TextView fuelText;

		public TextView takeButton;
		public TextView fillButton;
		public View timedDivider;

		public ParkingViewHolder(View itemView) {
			super(itemView);

			nameText = itemView.findViewById(R.id.name);
			timedText = itemView.findViewById(R.id.timed_text);
			image = itemView.findViewById(R.id.image);

			statusProgress = itemView.findViewById(R.id.status_progress);
			statusText = itemView.findViewById(R.id.status_text);

			takeButton = itemView.findViewById(R.id.btn_take);

			fuelProgress = itemView.findViewById(R.id.fuel_progress);
			fuelText = itemView.findViewById(R.id.fuel_text);

			fillButton = itemView.findViewById(R.id.btn_fill);
			timedDivider = itemView.findViewById(R.id.timed_divider);
		}
	}
}
