package app.gl;

import android.content.Context;
import android.view.GestureDetector;

/**
 * The framework's GestureDetector (down, single tap, long press, scroll, fling) for the canvas.
 */
public class TapDetector extends GestureDetector {

    public TapDetector(Context context, GestureDetector.OnGestureListener listener) {
        super(context, listener);
    }
}
