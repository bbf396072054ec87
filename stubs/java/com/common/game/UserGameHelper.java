// Stand-in for the framework's game-side helper: hands a selected file's path to the main activity on
// the main thread as the "fileSelector" callback ({"path": path}).
package com.common.game;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.common.common.UserApp;

import java.util.HashMap;

public class UserGameHelper {

    public static void serverFileSelectorCallBack(final String path) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Activity act = UserApp.curApp() == null ? null : UserApp.curApp().getMainAct();
                if (act instanceof MainGameAct) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("path", path);
                    ((MainGameAct) act).commonCallbackByMap("fileSelector", map);
                }
            }
        });
    }
}
