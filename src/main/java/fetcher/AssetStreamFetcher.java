/*
 * Glide DataFetcher for bundled assets. loadData takes the asset name from the path, reads the
 * whole asset into memory through AssetLoader, and decrypts it when AssetLoader flags it. It then
 * hands Glide a ByteArrayInputStream over the bytes. cleanup closes that stream.
 */
package fetcher;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.model.xsh.base.XshBaseApp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.game.AssetLoader;

/**
 * Reads a bundled asset named by a "file:///android_asset/..." path. A stored asset that is not a
 * plain JPEG/PNG is decoded with the asset key, as AssetLoader does for the material zips.
 */
public class AssetStreamFetcher implements DataFetcher<InputStream> {
    private static final String ASSET_DIR = "android_asset/";
    private final String path;
    private InputStream stream;

    public AssetStreamFetcher(String path) {
        this.path = path;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        try {
            String name = path.substring(path.indexOf(ASSET_DIR) + ASSET_DIR.length());
            // Reading the whole asset into a byte array lets isEncrypted look at the content
            // before any stream reaches Glide.
            byte[] data = AssetLoader.getInstance().readStream(XshBaseApp.cur().getAssets().open(name));
            if (AssetLoader.getInstance().isEncrypted(data)) {
                data = AssetLoader.getInstance().decryptWithAssetKey(data);
            }
            // The stream is kept in a field so cleanup can close it after Glide has decoded it.
            stream = new ByteArrayInputStream(data);
            callback.onDataReady(stream);
        } catch (Exception e) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void cancel() {
        // The asset is read in one go; there is nothing to interrupt.
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // LOCAL tells Glide that the data came from the device, not from the network.
        return DataSource.LOCAL;
    }
}
