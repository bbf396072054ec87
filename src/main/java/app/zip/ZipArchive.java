/*
 * Thin wrapper over zip4j. Each extractAll call opens a new ZipFile on the stored file, and any
 * ZipException passes straight to the caller.
 */
package app.zip;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import java.io.File;

/**
 * A material zip. extractAll extracts every entry into the given folder, keeping the entries' paths.
 */
public class ZipArchive {

    private final File file;

    public ZipArchive(File file) {
        this.file = file;
    }

    public void extractAll(String outputFolder) throws ZipException {
        new ZipFile(file).extractAll(outputFolder);
    }
}
