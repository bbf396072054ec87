/*
 * Shows a picture cover in two stacked ImageViews inflated from a layout. bindPic picks the image
 * from the progress value AppUtils reports for the bean, and tells the caller whether there is any
 * progress. The card view in this package calls bindPic and uses that result to decide whether its
 * ad marker shows.
 */
package com.model.xsh.xshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.model.xsh.R;
import com.model.xsh.xshnet.bean.XshPicBean;

import java.io.File;

import app.helper.AppUtils;
import app.helper.ImageLoader;
import app.helper.MaterialPaths;

public class XshViewBaseCover extends ConstraintLayout {
    private ImageView coverOne;
    private ImageView coverTwo;

    public XshViewBaseCover(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public XshViewBaseCover(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XshViewBaseCover(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is attached to this view, so both covers are found from the inflated root. Every
     * constructor runs this, so both fields are set before bindPic.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.xsh_view_cover_base, this, true);
        coverOne = view.findViewById(R.id.cover_one);
        coverTwo = view.findViewById(R.id.cover_two);
    }

    public boolean bindPic(XshPicBean picBean) {
        double progress = AppUtils.getProgress(picBean);
        // Hidden first so a reused view does not keep the overlay from an earlier bind; only the
        // in-between case shows it again.
        coverTwo.setVisibility(View.GONE);
        String imagePath;
        if (progress <= 0) {
            imagePath = MaterialPaths.getCoverAssetPath(picBean);
            ImageLoader.load(coverOne, imagePath);
        } else if (progress >= 1) {
            //显示彩色图
            imagePath = MaterialPaths.getColourPath(picBean);
            ImageLoader.load(coverOne, imagePath);
        } else {
            //显示自定义底图 加 已涂颜色
            coverTwo.setVisibility(View.VISIBLE);
            imagePath = MaterialPaths.getBlackWhitePath(picBean);
            ImageLoader.load(coverOne, imagePath);

            String paintedPath = MaterialPaths.getMinPaintedPath(picBean);
            ImageLoader.loadFile(coverTwo, new File(paintedPath));
        }
        // True for any progress above zero, such as 0.5 or 1. False for zero or less.
        return progress > 0;
    }


}
