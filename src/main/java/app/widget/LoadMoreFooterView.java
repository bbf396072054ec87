/*
 * Centred footer that holds one 24 dp ProgressBar with 8 dp of padding above and below; setState
 * only toggles that bar's visibility.
 */
package app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import me.jingbin.library.BaseLoadMore;

/**
 * Footer of the picture lists: a spinner while the next page loads, nothing once the load has
 * ended. The list sets the state.
 */
public class LoadMoreFooterView extends BaseLoadMore {
    private final ProgressBar progressBar;

    public LoadMoreFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        // dp are converted to px: at density 2.0 the padding is 16 px and the spinner is 48 px
        // square.
        int pad = (int) (8 * density);
        setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context);
        int size = (int) (24 * density);
        addView(progressBar, new LayoutParams(size, size));
        // The footer starts hidden, as in the complete state.
        setState(STATE_COMPLETE);
    }

    @Override
    public void setState(int state) {
        // Every state other than STATE_LOADING hides the spinner, and GONE frees its space, so the
        // footer shrinks to its padding.
        progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
    }
}
