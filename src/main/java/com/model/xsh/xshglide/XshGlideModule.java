/*
 * Registers a Glide loader that turns a PathModel into an InputStream. registerComponents adds
 * this module as the factory for PathModel, and Glide calls build to get an AssetAwareLoader,
 * whose buildLoadData picks a fetcher for each request: AssetStreamFetcher for paths containing
 * "android_asset", and a UrlStreamFetcher subclass for every other path. Network bytes are read
 * fully into memory, passed through AssetLoader's decodeWithControlKey, and served from a byte
 * array. PathModel is also the cache key, so its path decides both memory and disk cache identity.
 */
package com.model.xsh.xshglide;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import fetcher.AssetStreamFetcher;
import fetcher.UrlStreamFetcher;
import app.game.AssetLoader;
import com.bumptech.glide.load.Options;

@GlideModule
public class XshGlideModule extends com.bumptech.glide.module.AppGlideModule implements ModelLoaderFactory<XshGlideModule.PathModel, InputStream> {
    @Override
    public void applyOptions(@NonNull @NotNull Context context, @NonNull @NotNull GlideBuilder builder) {
        super.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull @NotNull Context context, @NonNull @NotNull Glide glide, @NonNull @NotNull Registry registry) {
        super.registerComponents(context, glide, registry);
        // append places this factory after any loaders already registered for PathModel, and this
        // module is its own factory through build below.
        registry.append(PathModel.class, InputStream.class, this);

    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false keeps Glide from loading modules declared in the manifest.
        return false;
    }

    @NonNull
    @Override
    public ModelLoader<PathModel, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
        // The loader keeps no state, so handing out a fresh instance on each build is harmless.
        return new AssetAwareLoader();
    }

    @Override
    public void teardown() {
        // The loaders hold nothing to release.
    }

    public static class AssetAwareLoader implements ModelLoader<PathModel, InputStream> {
        @Nullable
        @Override
        public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull @NotNull PathModel model, int width, int height, @NonNull @NotNull Options options) {
            DataFetcher dataFetcher;
            String path = model.path;
            if (path.contains("android_asset")) {
                dataFetcher = new AssetStreamFetcher(path);
            } else {
                // Remote images arrive encoded and are decoded before being handed to Glide
                dataFetcher = new UrlStreamFetcher(path, 15000) {
                    @Override
                    public InputStream loadDataWithRedirects(URL url, int redirects, URL lastUrl, Map<String, String> headers) throws IOException {
                        // A null stream from the parent fetcher is passed through unchanged rather
                        // than decoded.
                        InputStream streamResult = super.loadDataWithRedirects(url, redirects, lastUrl, headers);
                        if (streamResult != null) {
                            // The whole response is buffered into one byte array before decoding,
                            // so memory use grows with image size.
                            byte[] originData = AssetLoader.getInstance().readStream(streamResult);
                            byte[] decryptData = AssetLoader.getInstance().decodeWithControlKey(originData);
                            return new ByteArrayInputStream(decryptData);
                        }
                        return null;
                    }
                };
            }
            // ObjectKey wraps the model itself, so two PathModels with equal paths share memory
            // and disk cache entries.
            return new ModelLoader.LoadData<>(new com.bumptech.glide.signature.ObjectKey(model), dataFetcher);
        }

        @Override
        public boolean handles(@NonNull @NotNull PathModel pathModel) {
            // This accepts every PathModel. The choice between asset and network is made in
            // buildLoadData above.
            return true;
        }
    }

    /**
     * Path wrapper that Glide uses both as the load model and as its cache Key.
     */
    public static class PathModel implements com.bumptech.glide.load.Key {
        public String path;

        public PathModel(String url) {
            this.path = url;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            // A null or empty path never equals another instance, though the identity check above
            // still makes an instance equal to itself.
            if (TextUtils.isEmpty(path)) return false;
            return path.equals(((PathModel) o).path);
        }

        @Override
        public int hashCode() {
            // Objects.hash accepts a null path without throwing.
            return Objects.hash(path);
        }


        @Override
        public void updateDiskCacheKey(@NonNull @NotNull MessageDigest messageDigest) {
            // A null or empty path adds no bytes to the disk cache digest.
            if (!TextUtils.isEmpty(path)) {
                messageDigest.update(path.getBytes(StandardCharsets.UTF_8));
            }
        }
    }
}
