// Stand-in for the framework's user-id manager: a random id made once per install.
package com.common.common.utils;

import com.common.common.UserApp;

public class UserIdManager {
    private static final UserIdManager instance = new UserIdManager();

    public static UserIdManager getInstance() {
        return instance;
    }

    public String getUserId() {
        return UserApp.curApp() == null ? "" : Prefs.randomId(UserApp.curApp(), "user_id");
    }
}
