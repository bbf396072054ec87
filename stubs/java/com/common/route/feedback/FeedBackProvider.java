// Stand-in for the SDK framework's feedback provider interface
// (com.common.route.feedback.FeedBackProvider): the members app.feedback.FeedbackService implements.
package com.common.route.feedback;

import android.content.Context;

public interface FeedBackProvider {
    boolean isShowFeedback();

    void showFeedback(Context context);
}
