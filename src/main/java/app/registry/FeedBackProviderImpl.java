/*
 * A FeedBackProvider that reports feedback as shown, but whose showFeedback opens nothing.
 */
package app.registry;

import android.content.Context;

import com.common.route.feedback.FeedBackProvider;

final class FeedBackProviderImpl implements FeedBackProvider {
    @Override
    public boolean isShowFeedback() { return true; }
    @Override
    public void showFeedback(Context context) {}
}
