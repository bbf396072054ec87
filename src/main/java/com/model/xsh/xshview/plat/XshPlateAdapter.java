/*
 * Binds a list of plate beans to a horizontal row of circle items and tracks one selected index.
 * Each click first passes the clicked position to the registered ItemClickListener. It then marks
 * only that bean as selected and rebinds every row. The adapter keeps a reference to the caller's
 * list, so the caller's later changes to it show up on the next bind or notify. The selected index
 * can also be set directly without touching the beans' selected flags, and the getters clamp it
 * into range when they read it.
 */
package com.model.xsh.xshview.plat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.model.xsh.R;
import com.model.xsh.xshbean.XshPlateBean;

import java.util.List;

import app.helper.AppUtils;

public class XshPlateAdapter extends RecyclerView.Adapter<XshPlateAdapter.MyViewHolder> {
    private Context context;
    private List<XshPlateBean> plates;
    private ItemClickListener listener;
    /**
     * Index of the selected plate. It starts at 0 and can hold an out-of-range value until one of
     * the getters clamps it.
     */
    private int selectedIndex = 0;

    public XshPlateAdapter(final Context context, List<XshPlateBean> entities) {
        this.context = context;
        this.plates = entities;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 强制取消当前焦点
        if (context != null && context instanceof Activity) {
            View v = ((Activity) context).getCurrentFocus();
            if (v != null)
                v.clearFocus();
        }
        // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.xsh_adapter_plate, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Clamps the index into the list, sets the selected flag only on the bean at that index,
     * clears it on all others, then rebinds every row. For example, with 3 plates an index of 5
     * becomes 2. On an empty list a non-negative index ends up as -1 and the loop does nothing.
     */
    private void applySelection(int selectIndex) {
        if (selectIndex < 0) {
            selectIndex = 0;
        } else if (selectIndex >= plates.size()) {
            selectIndex = plates.size() - 1;
        }
        for (int i = 0; i < plates.size(); i++) {
            plates.get(i).setSelected(i == selectIndex);
        }
        selectedIndex = selectIndex;
        notifyDataSetChanged();
    }

    /**
     * Returns null when there are no plates. The clamped index is written back, so later calls to
     * getSelectedIndex see the corrected value.
     */
    public Integer getSelectedColor() {
        if (plates.isEmpty()) {
            return null;
        }
        if (selectedIndex < 0) {
            selectedIndex = 0;
        } else if (selectedIndex >= plates.size()) {
            selectedIndex = plates.size() - 1;
        }
        return plates.get(selectedIndex).getOriginColor();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Stores the index without a range check. It changes no bean's selected flag and does not
     * refresh the list, so callers must notify the adapter themselves.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Uses the same clamping as getSelectedColor but returns the bean itself, or null when the
     * list is empty.
     */
    public XshPlateBean getSelectedBean() {
        if (plates.isEmpty()) {
            return null;
        }
        if (selectedIndex < 0) {
            selectedIndex = 0;
        } else if (selectedIndex >= plates.size()) {
            selectedIndex = plates.size() - 1;
        }
        return plates.get(selectedIndex);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.bind(plates.get(position));
        // Each bind attaches a new click listener, replacing the one from the row's previous
        // binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the selection changes, so during the callback
                // getSelectedIndex still reports the previous selection.
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
                applySelection(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports no rows when the constructor received a null list.
        return plates == null ? 0 : plates.size();
    }

    /******************************************** ViewHolder************************************************************/
    static class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView numberView;
        private final XshPlateCircle progressView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.plate_num_tv);
            progressView = itemView.findViewById(R.id.plate_progress);
        }

        /**
         * Shows the bean's group number as the label and fills the circle with its color. A color
         * of 0 is drawn as white. The label is gray on colors that AppUtils.isSimilarColor judges
         * close to white, and white otherwise.
         */
        public void bind(XshPlateBean bean) {
            int fillColor = bean.getOriginColor();
            if (fillColor == 0) {
                fillColor = Color.WHITE;
            }
            int group = bean.getGroup();
            numberView.setText(String.valueOf(group));
            if (AppUtils.isSimilarColor(fillColor, Color.WHITE)) {
                numberView.setTextColor(Color.GRAY);
            } else {
                numberView.setTextColor(Color.WHITE);
            }
            progressView.setSelected(bean.isSelected());
            // Narrows progress to float for the circle, which reads it as a fraction of a full
            // turn, so 0.5 draws half.
            float progress = (float) bean.getProgress();
            progressView.setCurProgress(progress);
            progressView.setCurColor(fillColor);
        }
    }

    /******************************************** 点击事件***************************************************************/
    public interface ItemClickListener {
        /**
         * Receives the clicked row view and the position captured when that row was bound.
         */
        void onItemClick(View view, int position);
    }
}
