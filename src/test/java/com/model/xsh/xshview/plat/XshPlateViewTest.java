/*
 * Robolectric tests of how XshPlateView keeps its selected colour when plates go away. The first
 * test builds four plates and lays the view out. It selects one by clicking its row in the
 * plate_rv list, then removes an earlier plate through removePlate and updatePlates. The second
 * test marks the only plate selected on its bean, with no layout at all. Both tests register the
 * activity as UserApp's main activity before they create the view.
 */
package com.model.xsh.xshview.plat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Looper;

import com.common.common.UserApp;
import com.model.xsh.xshbean.XshPlateBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XshPlateViewTest {

    @Test
    public void removingAPlateBeforeTheSelectedOneKeepsItsColourSelected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The test keeps this order: the activity becomes the main activity before the view is
        // constructed with it.
        UserApp.curApp().setMainAct(activity);
        XshPlateView plates = new XshPlateView(activity);
        activity.setContentView(plates);
        ArrayList<XshPlateBean> data = new ArrayList<>();
        // Four distinct colours; the one at index 2, 0xFFFF0000, is the one clicked below.
        for (int color : new int[]{0xFF0000FF, 0xFF00FF00, 0xFFFF0000, 0xFFFFFF00}) {
            XshPlateBean bean = new XshPlateBean();
            bean.setOriginColor(color);
            data.add(bean);
        }
        plates.setPlateData(data);
        // A raw int passed as a MeasureSpec has the mode bits zero, so 1000 and 200 are
        // UNSPECIFIED sizes, not EXACTLY.
        plates.measure(1000, 200);
        plates.layout(0, 0, 1000, 200);
        // Runs work posted to the main thread by setPlateData and layout before the list is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView list = plates.findViewById(com.model.xsh.R.id.plate_rv);
        // The list is measured and laid out again so it binds holders;
        // findViewHolderForAdapterPosition gives null for a position with no laid-out holder.
        list.measure(1000, 200);
        list.layout(0, 0, 1000, 200);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(0xFFFF0000, plates.getSelectColor().intValue());

        // the bomb finished the first group
        plates.removePlate(0xFF0000FF, 0);
        assertEquals(0xFFFF0000, plates.getSelectColor().intValue());
        // A one-element colour list and a one-element double list are passed; the selection must
        // survive this update as well.
        plates.updatePlates(new ArrayList<>(Arrays.asList(0xFF00FF00)), new ArrayList<>(Arrays.asList(1d)), 0);
        assertEquals(0xFFFF0000, plates.getSelectColor().intValue());
    }

    @Test
    public void afterTheLastPlateIsFinishedNoColourIsSelected() {
        // Without measuring or layout, selection comes only from setSelected on the bean.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserApp.curApp().setMainAct(activity);
        XshPlateView plates = new XshPlateView(activity);
        XshPlateBean bean = new XshPlateBean();
        bean.setOriginColor(0xFF0000FF);
        bean.setSelected(true);
        plates.setPlateData(new ArrayList<>(Arrays.asList(bean)));

        plates.removePlate(0xFF0000FF, 0);
        // getSelectColor returns an Integer, so removing the last plate can give null rather than
        // a colour.
        assertNull(plates.getSelectColor());
    }
}
