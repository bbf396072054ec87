/*
 * Checks that showing the mine list twice leaves a single item decoration on its recycler view.
 * The page layout is inflated on a started activity set as the main one. PicListView is attached
 * to that layout and started twice, as happens when the tab becomes visible again.
 */
package app.pics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.common.common.UserApp;
import com.model.xsh.R;
import com.model.xsh.xshview.XshMoreRV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PicListViewTest {

    @Test
    public void aMineListShownAgainKeepsOneSpacing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserApp.curApp().setMainAct(activity);
        View root = LayoutInflater.from(activity).inflate(R.layout.xsh_frag_mine_page, null);
        PicListView list = new PicListView(new Handler(Looper.getMainLooper()), new PicListArgs("MinePage", 1, "ing"));
        list.attach(root);

        // the mine tab becomes visible twice
        list.start();
        list.start();

        // A second start that added its spacing again would make this count 2.
        assertEquals(1, ((XshMoreRV) root.findViewById(R.id.lib_page_rv)).getItemDecorationCount());
    }
}
