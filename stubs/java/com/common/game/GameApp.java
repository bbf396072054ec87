// Stand-in for the framework's game Application (base of the app's Application).
package com.common.game;

import com.common.common.UserApp;

public class GameApp extends UserApp {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void doAppExit() {
        super.doAppExit();
    }
}
