/*
 * Checks that loading a file into an ImageView does not throw when no activity has started; the
 * test has no assertion and passes simply by returning.
 */
package app.helper;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void aFileLoadWithNoCurrentActivityIsSkipped() {
        // no activity has started, so there is none for the image library
        ImageLoader.loadFile(new ImageView(RuntimeEnvironment.getApplication()), new File("cover.png"));
    }
}
