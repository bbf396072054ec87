/*
 * Wraps the base cover with an ad marker, a label and a progress ring with percent text, all
 * hidden right after inflation. setData binds the picture and toggles the ad marker, and
 * updateLabel toggles the label. updateProgress shows the ring only for progress strictly between
 * 0 and 1. The three calls are independent, and the caller chooses which to run.
 */
package com.model.xsh.xshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.model.xsh.R;
import com.model.xsh.xshnet.bean.XshPicBean;

import app.helper.AppUtils;

public class XshViewCardCover extends ConstraintLayout {
    private XshViewBaseCover baseCover;
    private View adView;
    private View labelView;
    private XshCoverProgressView coverProgress;
    private TextView coverProgressTv;

    public XshViewCardCover(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public XshViewCardCover(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XshViewCardCover(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.xsh_view_cover_card, this, true);
        baseCover = rootView.findViewById(R.id.cover_base);
        adView = rootView.findViewById(R.id.cover_ad);
        // Each optional marker starts hidden and stays hidden until its matching update method
        // turns it on.
        adView.setVisibility(View.GONE);
        labelView = rootView.findViewById(R.id.cover_label);
        labelView.setVisibility(View.GONE);
        coverProgress = rootView.findViewById(R.id.cover_progress);
        coverProgressTv = rootView.findViewById(R.id.cover_progress_tv);
        coverProgress.setVisibility(GONE);
        coverProgressTv.setVisibility(GONE);
    }

    public void updateLabel(XshPicBean picBean) {
        if (AppUtils.isPushedToday(picBean)) {
            labelView.setVisibility(VISIBLE);
        } else {
            labelView.setVisibility(GONE);
        }
    }

    public void updateProgress(XshPicBean picBean) {
        float progress = (float) AppUtils.getProgress(picBean);
        // Zero or less and one or more both hide the ring and text, the same bounds the base cover
        // uses for its untouched and finished images.
        if (progress <= 0 || progress >= 1) {
            coverProgress.setVisibility(GONE);
            coverProgressTv.setVisibility(GONE);
        } else {
            coverProgress.setVisibility(VISIBLE);
            coverProgressTv.setVisibility(VISIBLE);
            coverProgress.setProgress(progress);
            // The percent is truncated, not rounded. 0.567 gives 56, and 0.004 gives 0, which the
            // next check lifts to 1 so a started picture never reads 0%.
            int circleProgress = (int) (progress * 100);
            if (progress > 0 && circleProgress == 0) {
                circleProgress = 1;
            }
            coverProgressTv.setText(circleProgress + "%");
        }
    }

    public void setData(XshPicBean picBean) {
        // bindPic always runs because it is the left operand of the or. The ad marker hides when
        // the picture has progress or is unlocked.
        if (baseCover.bindPic(picBean) || AppUtils.isPicUnlocked(picBean)) {
            adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.VISIBLE);
        }
    }

}
