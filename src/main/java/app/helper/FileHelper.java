/*
 * Prepares a downloaded picture material file. On a background thread it reads the file, decrypts
 * it in place through AssetLoader when it is recognised as encrypted, extracts it with ZipArchive
 * into the picture's material directory, and reports that directory to the callback, or null on
 * any exception. The byte read and write helpers and unzipFile are public and can also be used on
 * their own.
 */
package app.helper;

import app.game.AssetLoader;
import app.game.ThreadManager;
import app.ads.ResultCallback2;

import com.model.xsh.xshnet.bean.XshPicBean;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import net.lingala.zip4j.exception.ZipException;

import app.zip.ZipArchive;

public class FileHelper {



    /**
     * 在后台线程处理素材文件：已加密时先解密并写回原文件，再交给ZipArchive处理到素材目录
     * @param filePath 文件路径
     * @param picBean 图片实体
     * @param callback 回调，成功时返回素材目录，失败时返回null
     */
    public static void decryptAndUnzipAsync(final String filePath, XshPicBean picBean, ResultCallback2<String> callback) {
        ThreadManager.getInstance().executeNormal(new Runnable() {
            @Override
            public void run() {
                // The directory is ensured outside the try, so an exception here leaves the
                // runnable without any callback.
                String materialDir = MaterialPaths.ensureMaterialDir(picBean);
                try {
                    byte[] fileData = readFileBytes(filePath);
                    if (AssetLoader.getInstance().isEncrypted(fileData)) {
                        // The decrypted bytes overwrite the source file, so a later call finds it
                        // unencrypted and goes straight to extraction.
                        writeBytesToFile(AssetLoader.getInstance().decryptWithAssetKey(fileData),filePath);
                    }
                    // 将文件交给ZipArchive处理到素材目录
                    File file = new File(filePath);
                    unzipFile(file, materialDir);
                    // 成功回调
                    if (callback != null) {
                        // The callback runs on the worker thread, not the UI thread.
                        callback.onResult(MaterialPaths.getMaterialDir(picBean));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // 失败回调
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            }
        });
    }
    /**
     * 读取文件内容
     */
    public static byte[] readFileBytes(String filePath) throws IOException {
        File file = new File(filePath);
        long fileSize = file.length();
        // Returns null instead of a buffer for files larger than Integer.MAX_VALUE bytes, so
        // callers must handle a null result.
        if (fileSize>Integer.MAX_VALUE){
            //file too big....
            return null;
        }
        FileInputStream fi=new FileInputStream(file);
        byte[] buffer = new byte[(int)fileSize];
        int offset = 0;
        int numRead = 0;
        // read may return fewer bytes than requested, so this loops until the buffer is full or
        // the stream ends; if the file shrank meanwhile, the rest of the buffer stays zero.
        while (offset < buffer.length && (numRead=fi.read(buffer, offset, buffer.length-offset)) >= 0) {
            offset += numRead;
        }
        fi.close();
        return buffer;
    }

    public static void writeBytesToFile(byte[] data, String filePath) throws IOException {
        File file = new File(filePath);
        // Opening the stream truncates any existing file before the data is copied in 1024-byte
        // chunks.
        FileOutputStream os = new FileOutputStream(file);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        byte[] buff = new byte[1024];
        int len;

        while ((len = byteArrayInputStream.read(buff)) != -1) {
            os.write(buff, 0, len);
        }

        byteArrayInputStream.close();
        os.close();
    }

    public static void unzipFile(File file, String outputFolder) throws ZipException {
        ZipArchive zipArchive = new ZipArchive(file);
        zipArchive.extractAll(outputFolder);
    }

}
