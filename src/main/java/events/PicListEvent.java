/*
 * Immutable carrier of one fetched page: its category, its page number and its pictures. The list
 * reference is stored exactly as passed, so later changes to that list show through.
 */
package events;

import com.model.xsh.xshnet.bean.XshPicBean;

import java.util.ArrayList;

/**
 * Posted on the default EventBus when a page of a category's pictures has been fetched; the
 * category page whose categoryId matches caches it.
 */
public class PicListEvent {
    public final int categoryId;
    public final int page;
    public final ArrayList<XshPicBean> pics;

    public PicListEvent(int categoryId, int page, ArrayList<XshPicBean> pics) {
        this.categoryId = categoryId;
        this.page = page;
        this.pics = pics;
    }
}
