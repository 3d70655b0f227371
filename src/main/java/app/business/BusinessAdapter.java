/*
 * Feeds a RecyclerView with one row per Business from a list it holds by reference.
 * onCreateViewHolder inflates the row layout into a BusinessViewHolder that looks up its child
 * views once. onBindViewHolder then fills those views from the Business at the row's position: a
 * type icon, an open or closed status, the name, the number and three value/title pairs. Tapping a
 * row plays a press-scale effect and sends the business id to the business manager, so the list
 * both shows data and reports the user's choice.
 */
package app.business;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import app.ui.PressScaleTouchListener;
import ru.bravovex.crimemobile.R;

public class BusinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied. A caller that changes this list must call a notify method
     * before the RecyclerView shows the change.
     */
    public ArrayList<Business> businesses;
    /**
     * Used to load the status drawables and handed to each press-scale listener.
     */
    private final Activity activity;

    public BusinessAdapter(ArrayList<Business> biz, Activity act) {
        businesses = biz;
        activity = act;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so an empty list shows no rows.
        return businesses.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever makes BusinessViewHolder instances
        // and no other view type is declared.
        bindBusiness((BusinessViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView adds the row itself while the
        // parent's layout params still apply.
        return new BusinessViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_business_item, parent, false));
    }

    public void bindBusiness(BusinessViewHolder holder, int position) {
        // Throws IndexOutOfBoundsException if the list shrank without a notify call, because
        // position comes from the count the RecyclerView last saw.
        Business business = businesses.get(position);

        // Maps the numeric type to an icon, and several codes share one. For example, 6 and 19
        // both give the food stall icon, 2 and 26 the gun shop icon, 18 and 25 the fishing shop
        // icon, and 27 to 30 the rent icon. Any code outside 0 to 31, such as -1 or 40, falls to
        // the last branch and shows the same icon as 17. Every branch sets an icon, so a recycled
        // row never keeps a previous business's image.
        if(business.type == 0)
            holder.typeIcon.setImageResource(R.drawable.my_biz_convience_shop_ic);
        else if(business.type == 1)
            holder.typeIcon.setImageResource(R.drawable.my_biz_fuel_station_ic);
        else if(business.type == 2)
            holder.typeIcon.setImageResource(R.drawable.my_biz_gun_shop_ic);
        else if(business.type == 3)
            holder.typeIcon.setImageResource(R.drawable.my_biz_car_service_ls_ic);
        else if(business.type == 4)
            holder.typeIcon.setImageResource(R.drawable.my_biz_clothing_shop_ic);
        else if(business.type == 5)
            holder.typeIcon.setImageResource(R.drawable.my_biz_car_market_ic);
        else if(business.type == 6)
            holder.typeIcon.setImageResource(R.drawable.my_biz_food_stall_ic);
        else if(business.type == 7)
            holder.typeIcon.setImageResource(R.drawable.my_biz_strip_club_ic);
        else if(business.type == 8)
            holder.typeIcon.setImageResource(R.drawable.my_biz_bar_ic);
        else if(business.type == 9)
            holder.typeIcon.setImageResource(R.drawable.my_biz_pawn_shop_ic);
        else if(business.type == 10)
            holder.typeIcon.setImageResource(R.drawable.my_biz_horse_racing_ic);
        else if(business.type == 11)
            holder.typeIcon.setImageResource(R.drawable.my_biz_sport_palace_ic);
        else if(business.type == 12)
            holder.typeIcon.setImageResource(R.drawable.my_biz_info_center_ic);
        else if(business.type == 13)
            holder.typeIcon.setImageResource(R.drawable.my_biz_cinema_ic);
        else if(business.type == 14)
            holder.typeIcon.setImageResource(R.drawable.my_biz_car_rent_ic);
        else if(business.type == 15)
            holder.typeIcon.setImageResource(R.drawable.my_biz_phone_shop_ic);
        else if(business.type == 16)
            holder.typeIcon.setImageResource(R.drawable.my_biz_bookmaker_ic);
        else if(business.type == 17)
            holder.typeIcon.setImageResource(R.drawable.my_biz_accessories_shop_ic);
        else if(business.type == 18)
            holder.typeIcon.setImageResource(R.drawable.my_biz_fishing_shop_ic);
        else if(business.type == 19)
            holder.typeIcon.setImageResource(R.drawable.my_biz_food_stall_ic);
        else if(business.type == 20)
            holder.typeIcon.setImageResource(R.drawable.my_biz_econom_car_shop_ic);
        else if(business.type == 21)
            holder.typeIcon.setImageResource(R.drawable.my_biz_luxe_car_shop_ic);
        else if(business.type == 22)
            holder.typeIcon.setImageResource(R.drawable.my_biz_average_car_shop_ic);
        else if(business.type == 23)
            holder.typeIcon.setImageResource(R.drawable.my_biz_container_ic);
        else if(business.type == 24)
            holder.typeIcon.setImageResource(R.drawable.my_biz_oil_rig_ic);
        else if(business.type == 25)
            holder.typeIcon.setImageResource(R.drawable.my_biz_fishing_shop_ic);
        else if(business.type == 26)
            holder.typeIcon.setImageResource(R.drawable.my_biz_gun_shop_ic);
        else if(business.type == 27 || business.type == 28 || business.type == 29 || business.type == 30)
            holder.typeIcon.setImageResource(R.drawable.my_biz_plane_bike_rent_ic);
        else if(business.type == 31)
            holder.typeIcon.setImageResource(R.drawable.my_biz_mechanics_ic);
        else
            holder.typeIcon.setImageResource(R.drawable.my_biz_accessories_shop_ic);

        // Both branches set the background, text and colour together, so a recycled row that
        // switches between closed and open keeps nothing of its old status.
        if(!business.closed) {
            holder.statusContainer.setBackground(activity.getDrawable(R.drawable.my_biz_status_open_ic));
            holder.statusText.setText("открыт");
            holder.statusText.setTextColor(Color.parseColor("#ff60ca5d"));
        } else {
            holder.statusContainer.setBackground(activity.getDrawable(R.drawable.my_biz_status_close_ic));
            holder.statusText.setText("закрыт");
            holder.statusText.setTextColor(Color.parseColor("#ffEB4E66"));
        }

        // Each text is overwritten on every bind for the same recycling reason, and shows whatever
        // the Business holds at bind time.
        holder.nameText.setText(business.name);
        holder.numberText.setText(business.number);
        holder.firstValue.setText(business.firstValue);
        holder.firstTitle.setText(business.firstTitle);
        holder.secondValue.setText(business.secondValue);
        holder.secondTitle.setText(business.secondTitle);
        holder.thirdValue.setText(business.thirdValue);
        holder.thirdTitle.setText(business.thirdTitle);

        // Each bind installs a new touch listener and a new click listener, replacing those from
        // the row's previous use, so a recycled row never reports another business.
        holder.itemLayout.setOnTouchListener(new PressScaleTouchListener(activity, holder.itemLayout));
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The business is captured when the row is bound, so a later edit to the list
                // reaches this click only after a rebind. Sends codes 1 and 1 with the business
                // id.
                NvEventQueueActivity.getInstance().getBusinessManager().SendResponse(1, 1, business.id);
            }
        });
    }

    /**
     * Looks up every row view once per inflation, so binding makes no findViewById calls. The
     * fields are public so bindBusiness can write them directly.
     */
    public static class BusinessViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        public ConstraintLayout itemLayout;
        public ImageView typeIcon;

        public ConstraintLayout statusContainer;
        public TextView statusText;

        public TextView nameText;
        public TextView numberText;

        public TextView firstValue;
        public TextView firstTitle;

        public TextView secondValue;
        public TextView secondTitle;

        public TextView thirdValue;
        public TextView thirdTitle;

        public BusinessViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;

            // Each id must exist in the inflated layout. A missing one leaves its field null, and
            // the first bind that uses it throws NullPointerException.
            itemLayout = itemView.findViewById(R.id.my_business_item);
            typeIcon = itemView.findViewById(R.id.biz_type_ic);
            statusContainer = itemView.findViewById(R.id.biz_status_container);
            statusText = itemView.findViewById(R.id.biz_status);
            nameText = itemView.findViewById(R.id.biz_name);
            numberText = itemView.findViewById(R.id.biz_number);
            firstValue = itemView.findViewById(R.id.first_value);
            firstTitle = itemView.findViewById(R.id.first_title);
            secondValue = itemView.findViewById(R.id.second_value);
            secondTitle = itemView.findViewById(R.id.second_title);
            thirdValue = itemView.findViewById(R.id.third_value);
            thirdTitle = itemView.findViewById(R.id.third_title);
        }
    }
}
