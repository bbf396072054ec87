// Stand-in for the framework's online-config request: "requesting" the config reads the settings asset
// (framework.properties) again.
package netconfig;

import android.util.Log;

import com.common.common.utils.FrameworkSettings;

public class DauNetConfig {

    public void startReqCfg() {
        Log.i("DauNetConfig", "startReqCfg");
        FrameworkSettings.reload();
    }
}
