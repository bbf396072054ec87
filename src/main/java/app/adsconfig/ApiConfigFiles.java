/*
 * Unpacks the bundled ad config zip into internal storage and reads its files back as UTF-8 text.
 * initZipAdsApiConfig must run before readApiConfigFile for the files to exist. Entries overwrite
 * files of the same name, while files absent from the zip stay in place. Both methods share the
 * private copy loop.
 */
package app.adsconfig;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.adsutil.AdsLogger;

/**
 * The ad API config bundled with the app: the asset {@value #CONFIG_ZIP} is unpacked into the
 * app's files folder {@value #CONFIG_DIR}, where its files are read.
 */
public class ApiConfigFiles {
    private static final String TAG = "ApiConfigFiles";
    static final String CONFIG_ZIP = "adsconfig.zip";
    static final String CONFIG_DIR = "adsconfig";

    /**
     * Unpacks the bundled zip over the config folder; without the asset the folder stays as it is.
     */
    public static void initZipAdsApiConfig(Context context) {
        // The folder is not created up front; it appears through mkdirs when the first entry is
        // written.
        File dir = new File(context.getFilesDir(), CONFIG_DIR);
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open(CONFIG_ZIP))) {
            ZipEntry entry;
            // getNextEntry positions the stream at that entry's data, so copy reads only this
            // entry until read returns -1.
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made per file, because the zip need not list a directory
                // entry before the files inside it.
                out.getParentFile().mkdirs();
                // FileOutputStream truncates an existing file, so running this again replaces
                // older content.
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(zip, os);
                }
            }
        } catch (IOException e) {
            AdsLogger.LogD(TAG, "initZipAdsApiConfig " + e);
        }
    }

    /**
     * The unpacked file's text, or null when it is not there.
     */
    public static String readApiConfigFile(Context context, String fileName) throws IOException {
        File file = new File(new File(context.getFilesDir(), CONFIG_DIR), fileName);
        // A folder or a missing path both give null rather than an exception; only a failed read
        // throws.
        if (!file.isFile()) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            copy(in, bytes);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // Stops at -1 (end of stream); read returns 0 only for an empty buffer, which the fixed 8
        // KiB buffer never is.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
