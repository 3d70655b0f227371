/*
 * Shows a list of strings as selectable rows in a RecyclerView, either as one text column or, when
 * splitColumns is set, as up to four tab-separated columns of equal width in every row. Column
 * widths come from measuring every item when row 0 is first bound, or from updateColumnWidths,
 * which merges widths supplied from outside. Each bind sets column visibility, width and text,
 * then the selection highlight. A single selection is tracked through selectedPosition and
 * selectedView. Taps move the highlight with animations and notify ItemSelectListener, and a tap
 * on the already selected row notifies ItemReselectListener.
 */
package com.zenvolor.gui.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

import app.ui.ViewUtils;

public class ItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows are read on every bind and every measurement, so replacing or editing this list needs a
     * notify call afterwards to take effect.
     */
    public ArrayList<String> items;
    /**
     * Starts at 0, so the first row is highlighted and reported to itemListener as soon as it is
     * bound, before any tap.
     */
    public int selectedPosition = 0;
    /**
     * Background of the highlighted row; a tap on another row hides it with deselectAnimation
     * before the new row's background is shown.
     */
    public View selectedView;
    public ItemSelectListener itemListener;
    public ItemReselectListener reselectListener;

    public final Animation selectAnimation;
    public final Animation deselectAnimation;
    public final Animation reselectAnimation;

    private Activity context;

    /**
     * Number of visible columns, from 1 to 4. Only measureColumnWidths changes it, and it stays 1
     * when splitColumns is false.
     */
    int columnCount = 1;
    boolean fullWidth = false;
    /**
     * Pixel widths per column, applied to every bound row so that columns line up across rows.
     */
    int [] columnWidths = new int[]{0, 0, 0, 0};
    /**
     * Once true, binding row 0 no longer re-measures, so widths merged by updateColumnWidths are
     * kept.
     */
    boolean widthsMeasured = false;
    boolean splitColumns;

    public ItemListAdapter(ArrayList<String> items, Activity context, Animation selectAnimation, Animation deselectAnimation, Animation reselectAnimation, boolean splitColumns)
    {
        this.items = items;
        this.context = context;
        this.selectAnimation = selectAnimation;
        this.deselectAnimation = deselectAnimation;
        this.reselectAnimation = reselectAnimation;
        this.splitColumns = splitColumns;
    }

    public void setItemListener(ItemSelectListener listener)
    {
        this.itemListener = listener;
    }

    public void setReselectListener(ItemReselectListener listener)
    {
        this.reselectListener = listener;
    }

    /**
     * Recomputes columnWidths as the widest plain text in each column plus a padding of 32 passed
     * through ViewUtils.scaleToScreen, measured with the reference view's paint. It also sets
     * columnCount to the largest field count found, capped at 4.
     */
    public void measureColumnWidths(TextView referenceView)
    {
        columnWidths[0] = 0;
        columnWidths[1] = 0;
        columnWidths[2] = 0;
        columnWidths[3] = 0;

        columnCount = 1;
        for (int i = 0; i < items.size(); i++) {

            String item = items.get(i);
            if (!splitColumns)
            {
                // The width is measured on the plain string of the colored text, so any markup
                // that toColoredText strips does not add width.
                float widthMeasured = ViewUtils.measureTextWidth(ViewUtils.toColoredText(item).toString(), referenceView.getPaint());
                widthMeasured += ViewUtils.scaleToScreen(context, 32.0f);
                if (columnWidths[0] < widthMeasured)
                {
                    columnWidths[0] = (int) widthMeasured;
                }
            }
            else
            {
                // Tab-separated columns, at most four
                String[] fields = item.split("\t");

                // For example, "A\tB\tC\tD\tE" splits into 5 fields but only A to D are measured;
                // the fifth is ignored here and in binding.
                int fieldCount = (fields.length > 4) ? 4 : fields.length;
                if (columnCount < fieldCount)
                    columnCount = fieldCount;

                for (int j = 0; j < fieldCount; j++)
                {
                    float widthMeasured = ViewUtils.measureTextWidth(ViewUtils.toColoredText(fields[j]).toString(), referenceView.getPaint());
                    widthMeasured += ViewUtils.scaleToScreen(context, 32.0f);
                    if (columnWidths[j] < widthMeasured)
                    {
                        columnWidths[j] = (int) widthMeasured;
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateView always creates ItemViewHolder.
        bindViewHolder((ItemViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_item, parent, false);
        return new ItemViewHolder(view);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        private final View root;
        public ImageView background;
        public TextView [] fields = new TextView[4];

        public ItemViewHolder(View itemView) {
            super(itemView);
            root = itemView;

            background = itemView.findViewById(R.id.item_bg);

            fields[0] = itemView.findViewById(R.id.item_field1);
            fields[1] = itemView.findViewById(R.id.item_field2);
            fields[2] = itemView.findViewById(R.id.item_field3);
            fields[3] = itemView.findViewById(R.id.item_field4);
        }

        public View getRoot()
        {
            return root;
        }
    }

    /**
     * Raises each of the four column widths to the larger of its own value and the given one, so
     * widths must hold at least four entries. It then stops re-measurement and rebinds every row.
     * The internal array itself is returned, not a copy.
     */
    public int [] updateColumnWidths(int [] widths)
    {
        for (int i = 0; i < 4; i++)
        {
            if (widths[i] > columnWidths[i])
            {
                columnWidths[i] = widths[i];
            }
        }

        widthsMeasured = true;
        this.notifyDataSetChanged();
        return columnWidths;
    }

    public void bindViewHolder(ItemViewHolder holder, final int position)
    {
        // Measuring happens only while binding row 0, using its first field as the paint
        // reference, so all rows share one result.
        if (position == 0 && !widthsMeasured)
        {
            measureColumnWidths(holder.fields[0]);
        }

        for (int i = 0; i < 4; i++)
        {
            // Columns past columnCount are hidden with GONE, so they take no space; e.g. with
            // columnCount 2, fields 2 and 3 are hidden.
            if (columnCount <= i)
            {
                holder.fields[i].setVisibility(View.GONE);
            }
            else
            {
                holder.fields[i].setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = holder.fields[i].getLayoutParams();
                layoutParams.width = columnWidths[i];
                holder.fields[i].setLayoutParams(layoutParams);
                // Visible columns are cleared first so a recycled holder does not keep text from a
                // row that had more fields.
                holder.fields[i].setText("");
            }
        }

        String item = items.get(position);
        if (!splitColumns)
        {
            holder.fields[0].setText(ViewUtils.toColoredText(item));
        }
        else
        {
            // String.split drops trailing empty fields, so "A\t\t" gives one field and columns 1
            // and 2 stay blank.
            String[] fields = item.split("\t");

            int fieldCount = (fields.length > 4) ? 4 : fields.length;

            for (int i = 0; i < 4; i++)
            {
                if (fieldCount > i)
                {
                    holder.fields[i].setText(ViewUtils.toColoredText(fields[i]));
                }
            }
        }

        // Binding the selected row reports it to itemListener again, so the listener is called on
        // every rebind of that row, not only on taps.
        if(selectedPosition == position) {
            selectedView = holder.background;
            holder.background.setVisibility(View.VISIBLE);
            itemListener.onItemSelected(position, holder.fields[0].getText().toString());
        }
        else {
            holder.background.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams params = holder.getRoot().getLayoutParams();
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
        params.width = fullWidth? -1 : -2;
        holder.getRoot().setLayoutParams(params);
        holder.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index captured when the row was bound.
                if(position != selectedPosition) {
                    if(selectedView != null) {
                        selectedView.startAnimation(deselectAnimation);
                        selectedView.setVisibility(View.GONE);
                    }
                    selectedPosition = position;
                    selectedView = holder.background;
                    selectedView.startAnimation(selectAnimation);
                    holder.background.setVisibility(View.VISIBLE);
                    itemListener.onItemSelected(position, holder.fields[0].getText().toString());

                }
                else if(reselectListener != null){
                    view.startAnimation(reselectAnimation);
                    reselectListener.onReselect();
                }
            }
        });
    }

    public void setFullWidth(boolean fullWidth){
        // The rebind runs only when the value changes, which avoids redrawing all rows on repeated
        // calls with the same value.
        if(this.fullWidth != fullWidth) {
            this.fullWidth = fullWidth;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Receives the row index and the plain text of the row's first column.
     */
    public interface ItemSelectListener{
        void onItemSelected(int position, String selectedString);
    }

    public interface ItemReselectListener{
        void onReselect();
    }
}
