package app.picture;

import com.model.xsh.base.XshBaseApp;

import app.helper.FileHelper;
import app.helper.TextFileReader;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Catalogue cache in two levels: the parsed lists in memory for this process, and the raw response
 * bodies in files under <filesDir>/xsh/json/<key>, so that a later start can read them again.
 */
public class DiskCache {

    private static DiskCache instance;
    private final Map<String, Object> memory = new ConcurrentHashMap<>();

    private DiskCache() { }

    public static DiskCache getInstance() {
        if (instance == null) {
            synchronized (DiskCache.class) {
                if (instance == null) {
                    instance = new DiskCache();
                }
            }
        }
        return instance;
    }

    public Object get(String key) {
        return memory.get(key);
    }

    public void put(String key, ArrayList<?> list) {
        memory.put(key, list);
    }

    public synchronized void save(String key, String body) {
        try {
            File file = getFile(key);
            file.getParentFile().mkdirs();
            FileHelper.writeBytesToFile(body.getBytes(StandardCharsets.UTF_8), file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The body saved under this key, or "" when none was saved.
     */
    public synchronized String readFile(String key) {
        return TextFileReader.readFileToString(getFile(key).getPath());
    }

    private File getFile(String key) {
        return new File(XshBaseApp.cur().getFilesDir(), "xsh/json/" + key);
    }
}
