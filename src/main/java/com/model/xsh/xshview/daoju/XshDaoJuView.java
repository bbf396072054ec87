/*
 * Shows one item icon with a count or an "AD" label, and turns taps into select, cancel or
 * video-request events for the SelectListener given in bind. count is the shared state:
 * updateCount stores it and redraws the text, and the click handler, decreaseCount and the video
 * callback all change it through updateCount. bind must run before any tap, and before
 * decreaseCount can cancel, because both call the stored listener. setIcons supplies the icons and
 * the starting count.
 */
package com.model.xsh.xshview.daoju;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.common.UserApp;
import com.model.xsh.R;

import app.ads.RandomUtil;
import app.ads.AdManager;

import app.tool.SelectListener;

public class XshDaoJuView extends ConstraintLayout {
    private ImageView iconView;
    private TextView countText;
    private boolean selected;
    private int normalIconRes;
    private int selectedIconRes;
    private boolean stackable;
    private SelectListener listener;
    private int count = 0;

    public XshDaoJuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public XshDaoJuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.xsh_view_daoju, this, true);
        iconView = view.findViewById(R.id.daoju_iv);
        countText = view.findViewById(R.id.daoju_tv);
        // Default icons are only stored here and not drawn; setIcons is what puts an icon on the
        // view.
        normalIconRes = R.mipmap.icon_paint_hint;
        selectedIconRes = R.mipmap.icon_paint_hint_pre;
    }


    private void requestUse(String key, SelectListener listener) {
        // Only result 1 adds one to the count and reports onSelect with true. Result 2 shows a
        // toast, and any other result changes nothing.
        AdManager.getInstance().playVideo(UserApp.curApp().getMainAct(), key, result -> {
            if (result == 2) {
                RandomUtil.showToast(UserApp.curApp(), UserApp.curApp().getString(R.string.xsh_str_005));
            } else if (result == 1) {
                count++;
                updateCount(count);
                listener.onSelect(count, true);
            }
        });
    }


    /**
     * 更新数量
     */
    private void updateCount(int curCount) {
        count = curCount;
        // A count of zero or less shows the text AD in place of a number.
        if (curCount > 0) {
            countText.setTextSize(10);
            countText.setText("" + curCount);
        } else {
            countText.setTextSize(10);
            countText.setText("AD");
        }
    }

    /**
     * 扣减数量
     */
    public int decreaseCount(boolean isSelect) {
        // Clamped so the count never drops below 0: from 1 it becomes 0, and from 0 it stays 0.
        int curCount = Math.max(count - 1, 0);
        updateCount(curCount);
        // If the count reaches zero while the caller says the item is in use, the selection is
        // dropped and onCancel is reported, even when setSelect finds nothing to change.
        if (curCount < 1 && isSelect) {
            setSelect(false);
            listener.onCancel();
        }
        return count;
    }


    /**
     * 设置数量
     */
    public void setCount(int curCount) {
        updateCount(curCount);
    }

    /**
     * 设置图标
     *
     * @param normalIcon   未选中图标
     * @param selectedIcon 选中的图标
     * @param isStackable  是否可叠加
     */
    public void setIcons(int normalIcon, int selectedIcon, boolean isStackable, int defCount) {
        normalIconRes = normalIcon;
        selectedIconRes = selectedIcon;
        stackable = isStackable;
        iconView.setImageResource(normalIcon);
        updateCount(defCount);
    }

    /**
     * 给道具绑定动作
     */
    public void bind(String key, SelectListener listener) {
        this.listener = listener;
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selected) {
                    setSelect(false);
                    listener.onCancel();
                    return;
                }
                if (count > 0) {
                    // A stackable item spends one unit at once without entering the selected
                    // state. A non-stackable item is selected and keeps its count.
                    if (stackable) {
                        int curCount = count - 1;
                        updateCount(curCount);
                        listener.onSelect(curCount, false);
                    } else {
                        setSelect(true);
                        listener.onSelect(count, false);
                    }
                } else {
                    // Shows AD and resets any negative count to 0 before asking for a video.
                    updateCount(0);
                    requestUse(key, listener);
                }
            }
        };
        iconView.setOnClickListener(clickListener);
    }

    /**
     * 设置状态
     */
    public void setSelect(boolean select) {
        // Repeated calls with the same state do nothing, so the icon is swapped only on a real
        // change.
        if (selected == select) {
            return;
        }
        selected = select;
        if (iconView != null) {
            if (select) {
                iconView.setImageResource(selectedIconRes);
            } else {
                iconView.setImageResource(normalIconRes);
            }
        }
    }


}
