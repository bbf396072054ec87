// Stand-in for the framework's base activity of the app's plain (non-game) screens.
package com.common.common.act;

import android.app.Activity;
import android.os.Bundle;

public class BaseAct extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
