// Stand-in for the framework's message helper: a short toast.
package com.common.common.utils;

import android.content.Context;

import com.common.common.UserApp;

public class MessageHelper {
    private static final MessageHelper instance = new MessageHelper();

    public static MessageHelper getInstance() {
        return instance;
    }

    public void showMessage(Context context, String msg) {
        Toasts.show(context, msg);
    }

    public void showMessage(String msg) {
        Toasts.show(UserApp.curApp(), msg);
    }
}
