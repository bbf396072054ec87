/*
 * Arguments for opening the cover page: the page key handed to PageArgs, plus the picture the page
 * shows.
 */
package ad.cover.ui;

import com.model.xsh.xshnet.bean.XshPicBean;

import app.page.PageArgs;

public class CoverPageArgs extends PageArgs {

    public final XshPicBean cover;

    /**
     * cover must not be null, because CoverPanel reads its fields without checking.
     */
    public CoverPageArgs(String key, XshPicBean cover) {
        super(key);
        this.cover = cover;
    }
}
