// Stand-in for the framework's check-box image: a tap toggles the checked state, shown as the system
// check-box image, and reports it to the listener.
package com.common.ui.customAlert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class CustomImageView extends ImageView {

    public interface OnCheckStateChangeListener {
        void onCheckStateChanged(boolean checked);
    }

    private boolean checked;
    private OnCheckStateChangeListener listener;

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showState();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked);
                if (listener != null) {
                    listener.onCheckStateChanged(checked);
                }
            }
        });
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        showState();
    }

    public void setOnCheckStateChange(OnCheckStateChangeListener listener) {
        this.listener = listener;
    }

    private void showState() {
        setImageResource(checked ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
    }
}
