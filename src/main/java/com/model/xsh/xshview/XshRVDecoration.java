/*
 * Gives every item the same four insets, read from the given Rect each time offsets are asked for,
 * so later edits to that Rect apply on the next layout.
 */
package com.model.xsh.xshview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class XshRVDecoration extends RecyclerView.ItemDecoration {
    private Rect rect;
    public XshRVDecoration(Rect rect) {
        this.rect=rect;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left=rect.left;
        outRect.right=rect.right;
        outRect.bottom=rect.bottom;
        outRect.top=rect.top;
    }
}
