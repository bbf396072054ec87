/*
 * Loads assets decoded with a repeating-key XOR and maps logical asset names to stored ones. The
 * constructor first reads the local-parameters JSON, which a fixed seed both names and decodes. It
 * then reads the info map, which the assetKey entry of those parameters names and decodes, so that
 * order is required. Text reads pass through resolveKey, readAssetText and xorBytes, while
 * copyAsset streams a decoded asset to a file. The two public maps are filled once and read by the
 * other methods.
 */
package app.game;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import app.ads.ResultCallback2;

import com.google.gson.Gson;
import com.model.xsh.base.XshBaseApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class AssetLoader {
    private static volatile AssetLoader instance;
    public HashMap<String, String> infoParams = new HashMap<>();
    public HashMap<String, String> localParams = new HashMap<>();

    private AssetLoader() {
        loadLocalParams();
        loadInfo();

    }

    public static AssetLoader getInstance() {
        if (instance == null) {
            synchronized (AssetLoader.class) {
                if (instance == null) {
                    instance = new AssetLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the parent directories and the file, then writes the asset decoded with assetKey; a
     * name listed in infoParams opens its mapped asset. Each 1024-byte read is decoded whole but
     * only size bytes are written, and the key index restarts at 0 for every read. Exceptions
     * propagate once both streams are closed.
     */
    public void copyAsset(String assetsName, String toFile) throws Exception {
        File target = new File(toFile);
        if (!target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        InputStream mInput = null;
        FileOutputStream mOutput = null;
        try {
            if (!target.exists()) {
                target.createNewFile();
            }
            // 映射到实际的资源文件名
            String s = resolveKey(assetsName);
            mInput = XshBaseApp.cur().getAssets().open(s);

            mOutput = new FileOutputStream(target);
            int size = 0;
            byte[] buffer = new byte[1024];
            while ((size = mInput.read(buffer)) > 0) {
                mOutput.write(decryptWithAssetKey(buffer), 0, size);
            }
        } finally {
            if (mInput != null) {
                mInput.close();
            }
            if (mOutput != null) {
                mOutput.close();
            }
        }
    }

    /**
     * Runs copyAsset on the calling thread, then passes toFile on success or null after any
     * exception; the callback may be null.
     */
    public void copyAssetAsync(String assetsName, String toFile, ResultCallback2<String> sendRead2) {
        try {

            File target = new File(toFile);
            if (!target.getParentFile().exists()) {
                target.getParentFile().mkdirs();
            }
            AssetLoader.getInstance().copyAsset(assetsName, toFile);
        } catch (Exception e) {
            e.printStackTrace();
            if (sendRead2 != null) {
                sendRead2.onResult(null);
            }
            return;
        }
        if (sendRead2 != null) {
            sendRead2.onResult(toFile);
        }
    }

    // 加载info映射表
    public void loadInfo() {
        if (infoParams.isEmpty()) {
            String json =
                    readAsset(null, buildFileName("info", getFileKey()) + ".json");
            // Gson yields a raw HashMap here, so each value has whatever JSON type the file holds.
            infoParams = new Gson().fromJson(json, HashMap.class);
        }
    }

    private String getFileKey() {
        return getAssetKey();
    }

    private String buildSeed() {
        return getSeedPrefix() + getSeedSuffix();
    }

    private String getSeedPrefix() {
        return "sdge";
    }

    private String getSeedSuffix() {
        return "wdvb";
    }

    /**
     * The name is the first character of seed followed by the absolute hashCode of prefix+seed.
     * For prefix "a" and seed "b", "ab".hashCode() is 97*31+98 = 3105, giving "b3105". seed must
     * be non-empty or substring throws.
     */
    public String buildFileName(String prefix, String seed) {
        String firstChar = seed.substring(0, 1);
        int hash = Math.abs((prefix + seed).hashCode());
        return firstChar + hash;
    }

    /**
     * 加载本地配置参数
     */
    public void loadLocalParams() {
        if (localParams.isEmpty()) {
            String file = "localParams";
            // The seed both names this file and decodes it, because assetKey exists only after
            // this map is loaded.
            String seed = buildSeed();
            String json =
                    readAssetText(null, buildFileName(file, seed) + ".json", seed);
            localParams = new Gson().fromJson(json, HashMap.class);
        }
    }

    /**
     * 控制数据加密与解密使用的key
     */
    private String getControlKey() {
        return getLocalParam("controlKey");
    }

    public String readAsset(Context context, String file) {
        return readMappedAsset(context, file, getAssetKey());
    }

    public String resolveKey(String file) {
        String first = infoParams.get(file);
        if (TextUtils.isEmpty(first)) {
            first = file;
        }
        return first;
    }

    public String readMappedAsset(Context context, String file, String assetKey) {
        // 映射到实际的资源文件名
        file = resolveKey(file);

        return readAssetText(context, file, assetKey);
    }

    /**
     * Uses the main activity's assets when context is null. Each chunk is decoded and turned into
     * text in the platform default charset. Any exception is printed and the text read so far is
     * returned, so a missing file yields an empty string.
     */
    public String readAssetText(Context context, String file, String assetKey) {
        InputStream mInput = null;
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager assetMnaager = context == null ? XshBaseApp.cur().
                    getMainAct().getAssets() : context.getAssets();
            mInput = assetMnaager.open(file);
            int size = 0;
            byte[] buffer = new byte[1024];

            while ((size = mInput.read(buffer)) > 0) {
                byte[] decry = xorBytes(buffer, assetKey);
                builder.append(new String(decry, 0, size));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mInput.close();
            } catch (Exception e) {
            }
        }
        return builder.toString();
    }

    public byte[] decryptWithAssetKey(byte[] target) {
        return xorBytes(target, getAssetKey());
    }

    /**
     * Works in place and returns the same array, so the caller's buffer is overwritten. Byte i is
     * XORed with key byte i modulo the key's character count; for key "ab", bytes 0, 1 and 2 use
     * 'a', 'b' and 'a'. XOR undoes itself, so one routine both encodes and decodes, and a null key
     * throws.
     */
    public byte[] xorBytes(byte[] target, String assetKey) {
        int size = target.length;
        for (int i = 0; i < size; i++) {
            target[i] ^= assetKey.getBytes(StandardCharsets.UTF_8)[i % assetKey.length()];
        }
        return target;
    }

    private String getAssetKey() {
        return getLocalParam("assetKey");
    }

    public String getLocalParam(String key) {
        return localParams.get(key);
    }

    public byte[] encodeWithControlKey(byte[] content) {
        return xorBytes(content, getControlKey());
    }

    public byte[] decodeWithControlKey(byte[] content) {
        return xorBytes(content, getControlKey());
    }

    public byte[] readStreamWithAssetKey(InputStream src) throws Exception {
        return readDecryptedStream(src, getAssetKey());

    }

    /**
     * Each 2048-byte read is decoded; the loop also stops on a read of 0, and src is closed in
     * finally.
     */
    public byte[] readDecryptedStream(InputStream src, String assetKey) throws Exception {
        try {
            ByteArrayOutputStream writer = new ByteArrayOutputStream();
            int len = 0;
            byte[] buffer = new byte[2048];

            while ((len = src.read(buffer)) > 0) {
                writer.write(xorBytes(buffer, assetKey), 0, len);
            }
            writer.flush();
            return writer.toByteArray();
        } finally {
            if (src != null) {
                src.close();
            }
        }

    }

    // 根据文件头判断：jpg、png、zip 视为未加密
    public boolean isEncrypted(byte[] bytes) {
        // Concatenates the first two bytes as unsigned decimals, so 0xFF then 0xD8 gives "255216".
        // Needs at least two bytes or the indexing throws.
        String mark = "" + (bytes[0] & 0xFF) + (bytes[1] & 0xFF);
        if ("255216".equals(mark) || "13780".equals(mark)
                || "8075".equals(mark)) {
            return false;
        }
        return true;
    }

    /**
     * Does no decoding; reads until -1 and closes src in finally.
     */
    public byte[] readStream(InputStream src) throws IOException {
        try {
            ByteArrayOutputStream writer = new ByteArrayOutputStream();
            int len = 0;
            byte[] buffer = new byte[1024];

            while ((len = src.read(buffer)) != -1) {
                writer.write(buffer, 0, len);
            }
            writer.flush();
            return writer.toByteArray();
        } finally {
            if (src != null) {
                src.close();
            }
        }
    }
}
