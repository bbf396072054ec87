/*
 * Holds the player's item counts and lists of in-progress and finished pictures in one
 * XshUserAllBean. The bean is loaded once from a JSON string in shared preferences and kept in
 * userData. Each mutator goes through getUserData, changes the bean and calls saveUserData, which
 * writes the whole bean back as JSON, so every change rewrites all fields. Picture lists are
 * matched by id, not by object, and new entries go to the front so the most recent comes first.
 */
package app.game;

import android.text.TextUtils;

import com.model.xsh.xshbean.XshUserAllBean;
import com.model.xsh.xshnet.bean.XshPicBean;

import java.util.ArrayList;
import java.util.List;

import app.ads.PrefsHelper;
import app.helper.AppUtils;

public class UserDataManager {

    private static UserDataManager instance;
    public XshUserAllBean userData;

    private UserDataManager() {

    }

    public static UserDataManager getInstance() {
        if (instance == null) {
            synchronized (UserDataManager.class) {
                if (instance == null) {
                    instance = new UserDataManager();
                }
            }
        }
        return instance;
    }

    public int getBoomCount() {
        XshUserAllBean bean = getUserData();
        return bean.boomCount;
    }

    /**
     * A stored count above zero grows by count; otherwise it is replaced. For example, 3 plus 2
     * gives 5, while 0 plus 2 gives 2.
     */
    public int addBoomCount(int count) {
        XshUserAllBean bean = getUserData();
        if (bean.boomCount > 0) {
            bean.boomCount += count;
        } else {
            bean.boomCount = count;
        }
        saveUserData();
        return bean.boomCount;
    }

    /**
     * Returns true whenever a picture with the same id is present and false otherwise; only the
     * first matching entry is removed.
     */
    public boolean removeIngPaint(XshPicBean paint) {
        XshUserAllBean bean = getUserData();
        if (bean.ingPaintIds == null) {
            bean.ingPaintIds = new ArrayList<>();
        }
        if (containsPaint(bean.ingPaintIds, paint)) {
            XshPicBean dataBean = null;
            for (XshPicBean item : bean.ingPaintIds) {
                if (item.getId() == paint.getId()) {
                    dataBean = item;
                    break;
                }
            }
            if (dataBean != null) {
                bean.ingPaintIds.remove(dataBean);
                saveUserData();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Refuses a duplicate id and returns false; a new picture is inserted at index 0.
     */
    public boolean addDonePaint(XshPicBean paint) {
        XshUserAllBean bean = getUserData();
        if (bean.donePaintIds == null) {
            bean.donePaintIds = new ArrayList<>();
        }
        if (containsPaint(bean.donePaintIds, paint)) {
            return false;
        } else {
            bean.donePaintIds.add(0, paint);
            saveUserData();
            return true;
        }
    }

    public int addTipCount(int count) {
        XshUserAllBean bean = getUserData();
        if (bean.tipCount > 0) {
            bean.tipCount += count;
        } else {
            bean.tipCount = count;
        }

        saveUserData();
        return bean.tipCount;
    }

    /**
     * Types 1, 2 and 3 add tips, brushes and booms; any other type falls back to tips.
     */
    public int addItemCount(int shopType, int count) {
        if (shopType == 1) {
            return addTipCount(count);
        } else if (shopType == 2) {
            return addBrushCount(count);
        } else if (shopType == 3) {
            return addBoomCount(count);
        } else {
            return addTipCount(count);
        }
    }

    public void setBoomCount(int count) {
        XshUserAllBean bean = getUserData();
        bean.boomCount = count;
        saveUserData();
    }

    /**
     * Compares only id, so two distinct objects for the same picture match.
     */
    public boolean containsPaint(List<XshPicBean> paints, XshPicBean paint) {
        for (XshPicBean item : paints) {
            if (item.id == paint.id) {
                return true;
            }
        }
        return false;
    }

    public void setTipCount(int count) {
        XshUserAllBean bean = getUserData();
        bean.tipCount = count;
        saveUserData();
    }

    public int getBrushCount() {
        XshUserAllBean bean = getUserData();
        return bean.brushCount;
    }

    public void saveUserData() {
        PrefsHelper.putString(AppUtils.getContext(), "UserAllColor", AppUtils.getGson().toJson(userData));
    }

    /**
     * The defaults of 10 tips, 2 brushes and 2 booms apply only when nothing is stored; a stored
     * JSON string replaces the whole default object. While userData is set, stored data is not
     * read again.
     */
    public XshUserAllBean getUserData() {
        if (userData != null) {
            return userData;
        }
        userData = new XshUserAllBean();
        userData.setTipCount(10);
        userData.setBrushCount(2);
        userData.setBoomCount(2);
        String dataStr = PrefsHelper.getString(AppUtils.getContext(), "UserAllColor", "");
        if (!TextUtils.isEmpty(dataStr)) {
            userData = AppUtils.getGson().fromJson(dataStr, XshUserAllBean.class);
        }
        return userData;
    }

    /**
     * @param paint
     * @return 0 已存在，1 已添加，-1 已经在首位
     */
    public int toggleIngPaint(XshPicBean paint) {
        XshUserAllBean bean = getUserData();
        if (bean.ingPaintIds == null) {
            bean.ingPaintIds = new ArrayList<>();
        }
        // Example with [A, B]: passing B moves it to the front and returns 0, passing the first
        // entry returns -1 and changes nothing, and passing a new C gives [C, A, B] and returns 1.
        if (containsPaint(userData.ingPaintIds, paint)) {

            // indexOf uses the list's equality test rather than the id comparison in
            // containsPaint, so the -1 return depends on how XshPicBean defines equals.
            int index = userData.ingPaintIds.indexOf(paint);
            if (index == 0) {
                return -1;
            }
            XshPicBean dataBean = null;
            for (XshPicBean item : bean.ingPaintIds) {
                if (item.id == paint.id) {
                    dataBean = item;
                    break;
                }
            }
            if (dataBean != null) {
                bean.ingPaintIds.remove(dataBean);
            }
            // The passed object replaces the stored one, so afterwards the list holds the caller's
            // instance.
            bean.ingPaintIds.add(0, paint);
            saveUserData();
            return 0;
        } else {
            bean.ingPaintIds.add(0, paint);
            saveUserData();
            return 1;
        }
    }

    public void setBrushCount(int count) {
        XshUserAllBean bean = getUserData();
        bean.brushCount = count;
        saveUserData();
    }

    public void removeDonePaint(XshPicBean paint) {
        XshUserAllBean bean = getUserData();
        if (bean.donePaintIds == null) {
            bean.donePaintIds = new ArrayList<>();
        }
        if (containsPaint(bean.donePaintIds, paint)) {
            XshPicBean dataBean = null;
            for (XshPicBean item : bean.donePaintIds) {
                if (item.getId() == paint.getId()) {
                    dataBean = item;
                    break;
                }
            }
            if (dataBean != null) {
                bean.donePaintIds.remove(dataBean);
                saveUserData();
            }
        }
    }

    public int getTipCount() {
        XshUserAllBean bean = getUserData();
        return bean.tipCount;
    }

    /**
     * Returns the live list inside the bean; changes made through it are persisted only on the
     * next saveUserData.
     */
    public ArrayList<XshPicBean> getIngPaintIds() {
        XshUserAllBean bean = getUserData();
        if (bean.ingPaintIds == null) {
            bean.ingPaintIds = new ArrayList<>();
        }
        return bean.ingPaintIds;
    }

    public int addBrushCount(int count) {
        XshUserAllBean bean = getUserData();
        if (bean.brushCount > 0) {
            bean.brushCount += count;
        } else {
            bean.brushCount = count;
        }

        saveUserData();

        return bean.brushCount;
    }

    public ArrayList<XshPicBean> getDonePaintIds() {
        XshUserAllBean bean = getUserData();
        if (bean.donePaintIds == null) {
            bean.donePaintIds = new ArrayList<>();
        }
        return bean.donePaintIds;
    }

}
