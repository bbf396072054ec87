/*
 * Hosts a horizontally scrolling list of plates and shares one list object with the adapter, so
 * every change is made on that list and then announced to the adapter. Clicks report the group and
 * color to a PlateClickListener only when changing is enabled. Every click also scrolls the
 * clicked item toward the center. A progress update refreshes one row, or, while item animations
 * are running, all updates are batched into one full refresh 500 ms later. Plates can be removed
 * by color, singly or as part of a batch update. If the removed plate was selected, selection
 * moves to a given replacement color; otherwise the adapter index follows whichever plate is still
 * flagged as selected.
 */
package com.model.xsh.xshview.plat;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.common.common.UserApp;
import com.model.xsh.R;
import com.model.xsh.xshbean.XshPlateBean;

import java.util.ArrayList;

/**
 * 左右滚动的 Plate
 */
public class XshPlateView extends ConstraintLayout {

    private RecyclerView recyclerView;
    private XshPlateAdapter adapter;
    /**
     * Same list object the adapter holds. This class only clears and refills it and never replaces
     * it, so the adapter keeps seeing its contents.
     */
    private ArrayList<XshPlateBean> plateData;
    private PlateClickListener clickListener;
    private boolean changeable = false; // 是否可以改变 plate

    private DefaultItemAnimator itemAnimator;
    /**
     * True while a delayed full refresh is queued, so repeated updates during an animation queue
     * only one refresh.
     */
    private boolean isRefreshPending;

    public XshPlateView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public XshPlateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XshPlateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setChangeable(boolean changeable) {
        this.changeable = changeable;
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.xsh_view_plate, this, true);
        recyclerView = view.findViewById(R.id.plate_rv);
        plateData = new ArrayList<>();
        // Adapter and layout manager get the main activity from UserApp rather than this view's
        // context, so the adapter clears focus in that activity.
        adapter = new XshPlateAdapter(UserApp.curApp().getMainAct(), plateData);
        itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setLayoutManager(new XshRVLinearManager(UserApp.curApp().getMainAct(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setListener(new XshPlateAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is checked against the list size because the adapter passes the
                // position captured when the row was bound.
                if (clickListener != null && changeable && position < plateData.size()) {
                    XshPlateBean bean = plateData.get(position);
                    clickListener.onPlateClick(bean.getGroup(), bean.getOriginColor());
                }
                scrollToView(view);
            }
        });
    }

    /**
     * Scrolls so the item's center lines up with this view's center. For example, a 100 px item at
     * left 500 in a 400 px wide view scrolls by 500 - (200 - 50) = 350 px.
     */
    private void scrollToView(View itemView) {
        int itemWidth = itemView.getWidth();
        int rvWidth = getWidth();
        int targetPosition = itemView.getLeft();
        int scrollDistance = targetPosition - (rvWidth / 2 - itemWidth / 2);
        recyclerView.smoothScrollBy(scrollDistance, 0);
    }

    public void setPlateClickListener(PlateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Copies the entries into the existing list instead of keeping newData, so later adds or
     * removes on newData do not reach the adapter. The adapter's selected index is left as it is.
     */
    public void setPlateData(ArrayList<XshPlateBean> newData) {
        plateData.clear();
        plateData.addAll(newData);
        adapter.notifyDataSetChanged();
    }

    /***************************************** Change Plate ********************************************************/
    public void updateProgress(int labelOriginColor, double percent) {
        // Starts from the selected row, so if no plate has this color the selected row is
        // refreshed instead.
        int changedIndex = adapter.getSelectedIndex();
        for (XshPlateBean entity : plateData) {
            if (entity.getOriginColor() == labelOriginColor) {
                // Negative percents are stored as 0; values above 1 are kept as they are.
                entity.setProgress(Math.max(percent, 0d));
                changedIndex = plateData.indexOf(entity);
                break;
            }
        }
        // While items are animating, the row is not notified right away. One full refresh 500 ms
        // later covers this update and any others that arrive in that window.
        if (itemAnimator.isRunning()) {
            if (!isRefreshPending) {
                isRefreshPending = true;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Every row is rebound here, since the updates it stands for may have
                        // changed several plates.
                        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                        isRefreshPending = false;
                    }
                }, 500);
            }
        } else {
            adapter.notifyItemChanged(changedIndex);
        }
    }

    /**
     * Removes the first plate whose color is deleteColor and returns whether it was the selected
     * one. For example, deleting the selected B from [A, B, C] with changeColor C flags C, which
     * is now at index 1. The adapter index is set to 1, the removal at 1 and the changes from 1
     * onward are notified, and the list scrolls to 1.
     */
    public boolean removePlate(int deleteColor, int changeColor) {
        boolean isSelectedDeleted = false;
        Integer indexSelected = null;
        Integer indexDelete = null;
        XshPlateBean deletedPlate = null;
        // 删除 Plate 数据并刷新列表
        for (int i = 0; i < plateData.size(); i++) {
            XshPlateBean entity = plateData.get(i);
            if (entity.getOriginColor() == deleteColor) {
                isSelectedDeleted = entity.isSelected();
                indexDelete = i;
                deletedPlate = entity;
                break;
            }
        }
        // When nothing matched, deletedPlate is null and the list is left unchanged.
        plateData.remove(deletedPlate);
        // 如果删除的是被选中的 Plate, 选中 changeColor 对应的 Plate
        if (isSelectedDeleted) {
            for (int i = 0; i < plateData.size(); i++) {
                XshPlateBean entity = plateData.get(i);
                if (entity.getOriginColor() == changeColor) {
                    indexSelected = i;
                    entity.setSelected(true);
                    break;
                }
            }
        }
        // When no replacement was flagged, the adapter index is re-read from the selected flags,
        // because the removal can shift the selected plate's position.
        if (indexSelected != null) {
            adapter.setSelectedIndex(indexSelected);
        } else {
            followSelectedPlate();
        }
        if (indexDelete != null) {
            adapter.notifyItemRemoved(indexDelete);
            // Rebinds the rows from the removed index onward, because their positions shifted down
            // by one.
            adapter.notifyItemRangeChanged(indexDelete, adapter.getItemCount());
        } else {
            adapter.notifyItemChanged(adapter.getSelectedIndex());
        }
        if (indexSelected != null) {
            recyclerView.smoothScrollToPosition(indexSelected);
        }
        return isSelectedDeleted;
    }

    /**
     * Points the adapter at the plate still marked selected, whose index drops when plates before it
     * are removed.
     */
    private void followSelectedPlate() {
        // If several plates are flagged, the last one wins; if none is flagged, the adapter index
        // is left unchanged.
        for (int i = 0; i < plateData.size(); i++) {
            if (plateData.get(i).isSelected()) {
                adapter.setSelectedIndex(i);
            }
        }
    }

    public Integer getSelectColor() {
        if (adapter != null) {
            return adapter.getSelectedColor();
        }
        return null;
    }

    /**
     * Falls back to white when no plate is selected, whereas getSelectColor returns null in that
     * case.
     */
    public int getSelectGroupColor() {
        if (adapter != null) {
            XshPlateBean bean = adapter.getSelectedBean();
            if (bean != null) {
                return bean.getOriginColor();
            }
        }
        return Color.WHITE;
    }

    public String getSelectGroupText() {
        if (adapter != null) {
            XshPlateBean bean = adapter.getSelectedBean();
            if (bean != null) {
                return String.valueOf(bean.getGroup());
            }
        }
        return null;
    }

    public ArrayList<XshPlateBean> getPlateData() {
        return plateData;
    }

    /**
     * Applies color and progress pairs matched by index. A percent of 1 or more removes that
     * plate, and anything lower sets its progress, floored at 0. percents must be at least as long
     * as colors. Returns whether the selected plate was removed.
     */
    public boolean updatePlates(ArrayList<Integer> colors, ArrayList<Double> percents, int selectColor) {
        boolean isSelectedDeleted = false;
        Integer indexSelected = null;
        Integer indexDelete = null;
        // 1. 删除已完成的 Plate 数据, 其余更新进度
        for (int i = 0; i < colors.size(); i++) {
            Integer color = colors.get(i);
            double percent = percents.get(i);
            if (percent >= 1) {
                for (int j = 0; j < plateData.size(); j++) {
                    XshPlateBean entity = plateData.get(j);
                    if (entity.getOriginColor() == color) {
                        if (entity.isSelected()) {
                            isSelectedDeleted = true;
                        }
                        // Only the last removed index is kept. It serves only as a sign that
                        // something was removed, which triggers a full refresh below.
                        indexDelete = j;
                        plateData.remove(entity); // 删除指定列表真实数据
                        break;
                    }
                }
            } else {
                // 更新进度
                for (XshPlateBean entity : plateData) {
                    if (entity.getOriginColor() == color) {
                        entity.setProgress(Math.max(percent, 0d));
                        break;
                    }
                }
            }
        }
        // 2. 如果删除的是被选中的 Plate, 选中 selectColor 对应的 Plate
        if (isSelectedDeleted) {
            for (int i = 0; i < plateData.size(); i++) {
                XshPlateBean entity = plateData.get(i);
                if (entity.getOriginColor() == selectColor) {
                    indexSelected = i;
                    entity.setSelected(true);
                    break;
                }
            }
        }
        if (indexSelected != null) {
            adapter.setSelectedIndex(indexSelected);
        } else {
            followSelectedPlate();
        }
        if (indexDelete != null) {
            // Uses a full refresh because a batch can remove several rows at different positions.
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(adapter.getSelectedIndex());
        }
        if (indexSelected != null) {
            recyclerView.smoothScrollToPosition(indexSelected);
        }
        return isSelectedDeleted;
    }

    public interface PlateClickListener {
        /**
         * The group and color come from the clicked bean.
         */
        void onPlateClick(int group, int color);
    }
}
