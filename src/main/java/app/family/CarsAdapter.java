/*
 * Shows family cars in a RecyclerView, each row with a rendered model picture, name, access label,
 * state text and two buttons. bindCar wires both buttons to send a response through the family
 * manager and posts a snapshot request for the car's model. When the bitmap arrives, it switches
 * to the UI thread to set the picture and all three texts together. Each asynchronous step
 * compares the bound position with the holder's current adapter position and drops the work if
 * they differ. The state button background is picked from the car's status on every bind.
 */
package app.family;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.family.FamilyManager;

import java.util.ArrayList;
import java.util.List;

import ru.bravovex.crimemobile.R;

public class CarsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    public List<CarItem> cars;

    public CarsAdapter(List<CarItem> cars, Context context) {

        this.context = context;
        // The input list is copied, so later changes to the caller's list do not reach this
        // adapter; edit cars itself and notify the adapter instead.
        this.cars = new ArrayList<>(cars);
    }

    @Override
    public int getItemCount() {
        return cars.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when rows are inserted or removed.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CarViewHolder.
        CarViewHolder carViewHolder = (CarViewHolder) holder;
        bindCar(carViewHolder, position);
    }
    public FamilyManager getFamilyManager3() {
        return NvEventQueueActivity.getInstance().getFamilyManager();
    }
    public void bindCar(
            final CarViewHolder holder,
            final int position
    ) {
        // Captured at bind time; the callbacks below keep using this item, which is why each one
        // also checks that the holder still sits at the same position.
        final CarItem car = cars.get(position);

        View settings_btn = holder.settingsButton;
        settings_btn.setOnTouchListener(new PressScaleTouchListener(context, settings_btn));
        holder.settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips the tap when the holder has no adapter position, or when its position no
                // longer equals the one this listener was bound with.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    if (position == holder.getAdapterPosition()) {
                        FamilyManager manager = getFamilyManager3();
                        getFamilyManager3();
                        // Sends 14, 2 and the row's current position; the state button below sends
                        // 14, 1 instead.
                        manager.SendResponse(14, 2, holder.getAdapterPosition());
                    }
                }
            }
        });

        View state_btn = holder.stateButton;
        state_btn.setOnTouchListener(new PressScaleTouchListener(context, state_btn));
        holder.stateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    if (position == holder.getAdapterPosition()) {
                        FamilyManager manager = getFamilyManager3();
                        getFamilyManager3();
                        manager.SendResponse(14, 1, holder.getAdapterPosition());
                    }
                }
            }
        });

        // Posted so the request runs after layout, when the image view's measured width and height
        // are known rather than zero.
        holder.modelImage.post(new Runnable() {
            @Override
            public void run() {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    if (position == holder.getAdapterPosition()) {
                        SnapshotManager snapShotHelper = NvEventQueueActivity.getInstance().getSnapShotHelper();

                        // The snapshot is sized to the image view's measured size, and its
                        // callback hops to the UI thread before touching any view.
                        snapShotHelper.requestSnapshot(car.modelId, car.colorId, car.slot, car.variant, car.angleX, car.angleY, car.angleZ, car.zoom, holder.modelImage.getMeasuredWidth(), holder.modelImage.getMeasuredHeight(), true, new SnapshotManager.SnapshotCallback() {
                            @Override
                            public void onSnapshot(final Bitmap bitmap) {
                                NvEventQueueActivity.getInstance()
                                        .runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Checked again because the holder may have been
                                                // rebound to another car while the snapshot was
                                                // rendering; without it one car's picture and texts
                                                // could land on another row.
                                                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                                                    if (position == holder.getAdapterPosition()) {
                                                        holder.modelImage.setImageBitmap(bitmap);
                                                        // The name, access and state texts are filled only
                                                        // once the snapshot is delivered, not at bind time.
                                                        holder.nameView.setText(car.title);
                                                        holder.accessView.setText(car.label);
                                                        holder.stateTextView.setText(car.description);
                                                    }
                                                }
                                            }
                                        });
                            }
                        });
                    }
                }
            }
        });

        // A status other than 1 or 2 restores the state button background from the layout.
        int status = car.status;
        //0 - ничего не показываем
        if(status == 1)//зеленая
        {
            holder.stateButton.setBackground(ContextCompat.getDrawable(context,R.drawable.family_button_nofill_green));
        }else
        if(status == 2)//красная
        {
            holder.stateButton.setBackground(ContextCompat.getDrawable(context,R.drawable.family_button_nofill_red));
        }else
        {
            holder.stateButton.setBackground(holder.defaultStateBackground);
        }
    }

    @Override
    public CarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new CarViewHolder(
                inflater.inflate(R.layout.family_content_settings_cars_item, parent, false)
        );
    }

    /**
     * Looks up the row's views once per holder so every bind reuses them.
     */
    public class CarViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView accessView;
        public TextView stateTextView;
        public ImageView modelImage;
        public TextView settingsButton;
        public FrameLayout stateButton;
        private Drawable defaultStateBackground;

        public CarViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.fam_content_settings_cars_name);
            accessView = itemView.findViewById(R.id.fam_content_settings_cars_dostup);
            stateTextView = itemView.findViewById(R.id.fam_content_settings_cars_state_text);
            modelImage = itemView.findViewById(R.id.fam_content_settings_cars_model);
            settingsButton = itemView.findViewById(R.id.fam_content_settings_cars_settings);
            stateButton = itemView.findViewById(R.id.fam_content_settings_cars_state_btn);
            // Saved before any bind changes the background, so a recycled holder that showed green
            // or red can be restored to the layout's original look.
            defaultStateBackground = stateButton.getBackground();
        }
    }
}
