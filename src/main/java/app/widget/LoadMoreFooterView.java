package app.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.jingbin.library.BaseLoadMore;

/**
 * Footer of the picture lists: a spinner while the next page loads, a retry line after a failure,
 * nothing once the page is complete or there are no more pages. The list sets the state.
 */
public class LoadMoreFooterView extends BaseLoadMore {
    private final ProgressBar progressBar;
    private final TextView failureView;
    private int state = STATE_COMPLETE;

    public LoadMoreFooterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = dp(8.0F);
        setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(dp(24.0F), dp(24.0F)));
        failureView = new TextView(context);
        failureView.setGravity(Gravity.CENTER);
        failureView.setText("Load failed, tap to retry");
        addView(failureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setState(STATE_COMPLETE);
    }

    @Override
    public void setState(int state) {
        this.state = state;
        progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        failureView.setVisibility(state == STATE_FAILURE ? View.VISIBLE : View.GONE);
        setVisibility(state == STATE_LOADING || state == STATE_FAILURE ? View.VISIBLE : View.GONE);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5F);
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public View getFailureView() {
        return failureView;
    }

    /**
     * Extra space under the footer, in dp.
     */
    @Override
    public void setLoadingMoreBottomHeight(float heightDp) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), dp(8.0F + heightDp));
    }
}
