/*
 * Builds file paths for a picture's materials from an XshPicBean. Local files sit under
 * <filesDir>/xsh/source/<id>/<materialName>/, while covers and zips are asset-relative paths keyed
 * by materialName. The files root is read from the app once and kept in a static field. Only
 * ensureMaterialDir touches the disk; the other getters just join strings.
 */
package app.helper;

import android.text.TextUtils;

import com.common.common.UserApp;
import com.model.xsh.xshnet.bean.XshPicBean;

import java.io.File;

public class MaterialPaths {


    /**
     * Cached getFilesDir path; if reading it fails, it stays empty and is tried again on the next
     * call.
     */
    private static String filesRoot;


    private static String getSourceRoot() {
        return getFilesRoot() + "/xsh/source/";
    }

    /**
     * Creates <root>/xsh/source/<id>, the parent of getMaterialDir, and returns its path whether
     * or not mkdirs succeeded.
     */
    public static String ensureMaterialDir(XshPicBean xshPicBean) {

        File file = new File(getSourceRoot() + xshPicBean.id);
        try {
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return file.getPath();
    }

    private static String getFilesRoot() {
        if (TextUtils.isEmpty(filesRoot)) {
            try {
                filesRoot = UserApp.curApp().getFilesDir().getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return filesRoot;
    }

    public static String getSharePath(XshPicBean xshPicBean) {
        return getMaterialDir(xshPicBean) + "/share.png";
    }

    /**
     * Appends /source.zip to whatever is passed; for example "abc" gives "abc/source.zip".
     */
    public static String getSourceZipPath(String id) {
        return id + "/source.zip";
    }

    public static String getCoverAssetPath(XshPicBean xshPicBean) {
        return "file:///android_asset/" + "outline/covers/" + xshPicBean.materialName + ".png";
    }

    /**
     * Unlike the cover path, this one has no asset URL prefix.
     */
    public static String getMaterialZipPath(XshPicBean xshPicBean) {
        return "outline/zips/" + xshPicBean.materialName + ".zip";
    }

    /**
     * Example: id 7 and materialName "cat" give <root>/xsh/source/7/cat.
     */
    public static String getMaterialDir(XshPicBean xshPicBean) {
        return getSourceRoot() + xshPicBean.id + "/" + xshPicBean.materialName;
    }

    public static String getGroupJsonPath(XshPicBean xshPicBean) {
        return getMaterialDir(xshPicBean) + "/group.json";
    }

    public static String getBlackWhitePath(XshPicBean xshPicBean) {
        return getMaterialDir(xshPicBean) + "/black_white.png";
    }

    public static String getColourPath(XshPicBean xshPicBean) {
        return getMaterialDir(xshPicBean) + "/colour.png";
    }



    public static String getMinNumbInfoPath(XshPicBean xshPicBean) {
        return getMaterialDir(xshPicBean) + "/minNumbInfo.png";
    }



    public static String getMinPaintedPath(XshPicBean xshPicBean) {
        return getMaterialDir(xshPicBean) + "/minPainted.png";
    }



    public static String getMinOrgPath(XshPicBean xshPicBean) {
        return getMaterialDir(xshPicBean) + "/minOrg.png";
    }




}
