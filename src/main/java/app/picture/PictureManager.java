package app.picture;

import android.content.Context;

import app.ads.SdkHelper;

public class PictureManager {

    private static PictureManager instance;

    private PictureManager() { }

    public static PictureManager getInstance() {
        if (instance == null) {
            synchronized (PictureManager.class) {
                if (instance == null) {
                    instance = new PictureManager();
                }
            }
        }
        return instance;
    }

    /**
     * Today's number on the scale of XshPicBean.pushDay: the count of days the app has been launched
     * on, as the framework keeps it.
     */
    public int getPushDay(Context context) {
        return SdkHelper.getDays();
    }
}
