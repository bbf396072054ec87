// Stand-in for the framework's base activity of the app's plain (non-game) screens.
package com.common.common.act;

import android.app.Activity;

public class BaseAct extends Activity {
}
