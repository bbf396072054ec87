/*
 * A ByRecyclerView with a LoadMoreFooterView as its load-more footer, the footer enabled, and
 * descendants barred from taking focus. Any Exception thrown during layout is caught and dropped,
 * so that layout pass ends without error.
 */
package com.model.xsh.xshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import me.jingbin.library.ByRecyclerView;

import app.widget.LoadMoreFooterView;

public class XshMoreRV extends ByRecyclerView {
    public XshMoreRV(Context context) {
        super(context);
        initView(context);
    }

    public XshMoreRV(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XshMoreRV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context){
        setLoadingMoreView(new LoadMoreFooterView(context));
        setFootViewEnabled(true);
        // Items and their children can never receive focus within this list.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        }catch (Exception e){}
    }
}
