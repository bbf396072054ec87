// Stand-in for the framework's store utility: opens this app's page in the store app, or on the web
// when no store app is there.
package com.common.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class StoreUtil {

    public static void openStorePage(Context context) {
        openStorePage(context, context.getPackageName());
    }

    static void openStorePage(Context context, String pkg) {
        try {
            view(context, "market://details?id=" + pkg);
        } catch (ActivityNotFoundException e) {
            try {
                view(context, "https://play.google.com/store/apps/details?id=" + pkg);
            } catch (ActivityNotFoundException ignored) {
                LogUtil.warn("StoreUtil", "no app opens the store page of " + pkg);
            }
        }
    }

    private static void view(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
