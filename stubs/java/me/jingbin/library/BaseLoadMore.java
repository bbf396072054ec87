// Stand-in for ByRecyclerView's BaseLoadMore (me.jingbin.library): the base of the load-more footer that
// ByRecyclerView shows after the list's items. The list sets its state: STATE_LOADING when it asks for more,
// STATE_COMPLETE when the load has ended.
package me.jingbin.library;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class BaseLoadMore extends LinearLayout {
    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;

    public BaseLoadMore(Context context) {
        super(context);
    }

    public abstract void setState(int state);
}
