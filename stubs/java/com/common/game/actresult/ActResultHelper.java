// Stand-in for the framework's activity-result helper: starts an intent from the activity and hands
// the returned data (null when cancelled) to the callback, through androidx's result registry.
package com.common.game.actresult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.concurrent.atomic.AtomicInteger;

public class ActResultHelper {

    public interface Callback {
        void onResult(Intent data);
    }

    private static final AtomicInteger nextKey = new AtomicInteger();
    private final Context context;

    public ActResultHelper(Context context) {
        this.context = context;
    }

    public void launch(Intent intent, final Callback callback) {
        if (!(context instanceof ComponentActivity)) {
            Log.w("ActResultHelper", "no activity to start from");
            callback.onResult(null);
            return;
        }
        final ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<Intent> launcher = ((ComponentActivity) context).getActivityResultRegistry().register(
                "ActResultHelper" + nextKey.incrementAndGet(),
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        holder[0].unregister();
                        callback.onResult(result.getResultCode() == Activity.RESULT_OK ? result.getData() : null);
                    }
                });
        holder[0] = launcher;
        launcher.launch(intent);
    }
}
