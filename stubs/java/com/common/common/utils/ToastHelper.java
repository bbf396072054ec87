// Stand-in for the framework's toast helper: a short toast from the app.
package com.common.common.utils;

import com.common.common.UserApp;

public class ToastHelper {
    private static final ToastHelper instance = new ToastHelper();

    public static ToastHelper getInstance() {
        return instance;
    }

    public void show(String msg) {
        Toasts.show(UserApp.curApp(), msg);
    }
}
