/*
 * Locates and prepares the files for a picture and reads its position data. loadPicData answers
 * from an in-memory path cache first. Failing that, it checks whether three material files exist.
 * Otherwise it copies the picture's zip out of assets on the normal worker and has FileHelper
 * decrypt and unzip it, caching the resulting path. getPosEntity parses the picture's group JSON
 * once per id and keeps it in posEntityCache, and the color helpers read sizes and ids from that
 * parsed entity. Both caches are created lazily and keyed by the picture id as a string.
 */
package app.game;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.model.xsh.xshbean.XshPosEntity;
import com.model.xsh.xshnet.bean.XshPicBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.ads.ResultCallback2;
import app.helper.AppUtils;
import app.helper.FileHelper;
import app.helper.MaterialPaths;
import app.helper.TextFileReader;

public class PicDataManager {

    private static PicDataManager instance;
    /**
     * Maps the picture id, as a string, to its resolved data path; only loadPicData fills it.
     */
    public Map<String, String> picPathCache;
    /**
     * Maps the picture id, as a string, to its parsed group JSON. Entries are never removed, so
     * later changes to the file on disk are not seen while an entry exists.
     */
    public Map<String, XshPosEntity> posEntityCache;

    private PicDataManager() {

    }

    public static PicDataManager getInstance() {
        if (instance == null) {
            synchronized (PicDataManager.class) {
                if (instance == null) {
                    instance = new PicDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Checks the colour, group JSON and min-org files in that order and stops at the first missing
     * one; all three must exist for true.
     */
    public boolean isPicFilesReady(XshPicBean pic) {
        File file = new File(MaterialPaths.getColourPath(pic));
        if (!file.exists())
            return false;
        file = new File(MaterialPaths.getGroupJsonPath(pic));
        if (!file.exists())
            return false;
        file = new File(MaterialPaths.getMinOrgPath(pic));
        if (!file.exists())
            return false;
        return true;
    }

    public ArrayList<Integer> getColorSizes(XshPicBean pic) {
        XshPosEntity pos = getPosEntity(pic);
        return pos.getColorSize();
    }

    /**
     * Reads and parses the group JSON file on the first request for an id; later calls return the
     * same object without touching disk.
     */
    public XshPosEntity getPosEntity(XshPicBean pic) {
        if (posEntityCache == null) {
            posEntityCache = new HashMap<>();
        }
        if (posEntityCache.containsKey(pic.id + "")) {
            return posEntityCache.get(pic.id + "");
        }
        String jsonString = TextFileReader.readFileToString(MaterialPaths.getGroupJsonPath(pic));
        XshPosEntity pos = AppUtils.getGson().fromJson(jsonString, new TypeToken<XshPosEntity>() {
        }.getType());
        posEntityCache.put(pic.id + "", pos);
        return pos;
    }

    /**
     * Resolves the picture's data path from the cache, the local files or by
     * unpacking it, and passes it to the callback (null on failure).
     */
    public void loadPicData(XshPicBean pic, ResultCallback2<String> callback) {
        if (picPathCache == null) {
            picPathCache = new HashMap<>();
        }
        if (picPathCache.containsKey(pic.id + "")) {
            String path = picPathCache.get(pic.id + "");
            if (callback != null) {
                callback.onResult(path);
            }
            return;
        }
        if (isPicFilesReady(pic)) {
            // When the files already exist, the cover asset path is cached and reported. The
            // unpack branch instead caches whatever path decryptAndUnzipAsync returns.
            String path = MaterialPaths.getCoverAssetPath(pic);
            picPathCache.put(pic.id + "", path);
            if (callback != null) {
                callback.onResult(path);
            }
        } else {
            // Copies the zip out of assets on the normal worker, then decrypts and unzips it
            // asynchronously. An empty path at either step reaches the callback as null.
            downloadPic(pic, new ResultCallback2<String>() {
                @Override
                public void onResult(String path) {
                    String zipPath = path;
                    if (!TextUtils.isEmpty(zipPath)) {
                        FileHelper.decryptAndUnzipAsync(zipPath, pic, new ResultCallback2<String>() {
                            @Override
                            public void onResult(String zipTargetPath) {
                                if (!TextUtils.isEmpty(zipTargetPath)) {
                                    picPathCache.put(pic.id + "", zipTargetPath);
                                }
                                // This runs wherever decryptAndUnzipAsync delivers its result, not
                                // necessarily on the caller's thread.
                                if (callback != null) {
                                    callback.onResult(zipTargetPath);
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sums every entry of the color size list; for sizes [3, 5, 2] the total is 10.
     */
    public int getTotalColorCount(XshPicBean pic) {
        int count = 0;
        ArrayList<Integer> colorSizes = getColorSizes(pic);
        for (int size : colorSizes) {
            count += size;
        }
        return count;
    }

    public ArrayList<Integer> getColorIds(XshPicBean pic) {
        XshPosEntity posEntity = getPosEntity(pic);
        return posEntity.getColors();
    }

    /**
     * Creates the material directory synchronously, then copies the asset zip into the source-zip
     * path under it on the normal single-thread worker. The callback receives whatever
     * copyAssetAsync reports, which loadPicData treats as the zip path.
     */
    public void downloadPic(XshPicBean pic, ResultCallback2<String> callback) {
        String dirPath = MaterialPaths.ensureMaterialDir(pic);
        String cacheDir = MaterialPaths.getSourceZipPath(dirPath);
        ThreadManager.getInstance().executeNormal(new Runnable() {
            @Override
            public void run() {
                String urlStr = MaterialPaths.getMaterialZipPath(pic);
                AssetLoader.getInstance().copyAssetAsync(urlStr, cacheDir, callback);
            }
        });

    }

}
