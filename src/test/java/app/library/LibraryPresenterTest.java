package app.library;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.common.common.UserApp;
import com.model.xsh.base.AppUserApp;
import com.model.xsh.xshbean.XshLibTabBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.picpage.PicPagePresenterTest;
import catalogue.CatalogueServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppUserApp.class)
public class LibraryPresenterTest {

    @Test
    public void theGroupsBecomeTabsAfterAll() {
        CatalogueServer.start();
        UserApp.curApp().setMainAct(Robolectric.buildActivity(Activity.class).setup().get());

        ArrayList<XshLibTabBean> tabs = PicPagePresenterTest.await(cb -> new LibraryPresenter("lib").loadTabs(cb));

        List<String> names = new ArrayList<>();
        for (XshLibTabBean tab : tabs) names.add(tab.gId + " " + tab.gName);
        assertEquals(List.of("-1 All", "1 Animals", "2 Food", "3 Scenery"), names);
    }
}
