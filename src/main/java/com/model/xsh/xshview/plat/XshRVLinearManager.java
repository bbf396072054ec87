/*
 * LinearLayoutManager with no added behaviour; the constructor only passes the orientation and the
 * reverse-layout flag through.
 */
package com.model.xsh.xshview.plat;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear layout manager of the colour plate list.
 */
public class XshRVLinearManager extends LinearLayoutManager {

    public XshRVLinearManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
