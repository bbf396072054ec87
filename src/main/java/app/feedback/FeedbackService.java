/*
 * Builds a mailto intent from the app label, version name and device fields, wraps it in a chooser
 * and starts it from the given context. The subject, body and chooser title come from string
 * resources filled with format arguments.
 */
package app.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.common.common.AppConfig;
import com.common.route.feedback.FeedBackProvider;
import com.model.xsh.R;

/**
 * Feedback by mail: opens the user's mail app on a message to the app's feedback address
 * (AppConfig "FEEDBACK_EMAIL"; left for the user to fill when empty) whose subject names the app and
 * whose body starts with the app version, device and Android version.
 */
public class FeedbackService implements FeedBackProvider {

    /**
     * Always offered: the chooser opens even when no mail app is installed.
     */
    @Override
    public boolean isShowFeedback() {
        return true;
    }

    @Override
    public void showFeedback(Context context) {
        // The manifest label fills the subject's placeholder.
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        // Stays empty when the lookup throws, so the body then shows an empty version.
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the running app always finds itself
        }
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail; with an
        // empty address the URI is just "mailto:".
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + AppConfig.getString("FEEDBACK_EMAIL", "")));
        mail.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.xsh_feedback_subject, appName));
        mail.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.xsh_feedback_body, version, Build.MODEL, Build.VERSION.RELEASE));
        Intent chooser = Intent.createChooser(mail, context.getString(R.string.xsh_feedback_title));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // startActivity throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
