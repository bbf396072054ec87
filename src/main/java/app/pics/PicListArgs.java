/*
 * Page arguments for a picture list, holding which user list to show, a tab name, and the saved
 * list state.
 */
package app.pics;

import android.os.Parcelable;

import com.model.xsh.xshnet.bean.XshPicBean;

import app.game.UserDataManager;
import app.page.PageArgs;

import java.util.ArrayList;
import java.util.List;

public class PicListArgs extends PageArgs {

    public final Integer sourceType;  // 1 正在绘画, 2完成绘画
    public final String tabName;
    /**
     * Holds the list's saved state; PicListView writes it in onSaveState and passes it back when
     * items are replaced.
     */
    public Parcelable savedState;

    public PicListArgs(String pageName, Integer sourceType, String tabName) {
        super(pageName);
        this.sourceType = sourceType;
        this.tabName = tabName;
    }

    public List<XshPicBean> getPicList() {
        List<XshPicBean> picList = new ArrayList<>();
        // Unboxes sourceType; a value other than 1 or 2, such as 3, returns the new empty list.
        if (sourceType == 1) {
            picList = UserDataManager.getInstance().getIngPaintIds();
        } else if (sourceType == 2) {
            picList = UserDataManager.getInstance().getDonePaintIds();
        }
        return picList;
    }

}
