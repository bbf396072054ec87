/*
 * Loads images into ImageViews through Glide, using the current activity from AppUtils as the
 * request's owner and skipping the load when that activity is missing or finishing. Results go to
 * a CustomTarget that sets bitmap filtering on the drawable before putting it on the view, instead
 * of Glide's usual view target. loadFile reads a local file with no disk cache. load and loadImage
 * feed loadImageWithTransform, which chooses by the form of the path: asset URLs are rewritten
 * through AssetLoader and wrapped in PathModel, paths containing the package name go to Glide as
 * plain strings, and the rest are wrapped in PathModel.
 */
package app.helper;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestOptions;
import com.model.xsh.xshglide.XshGlideModule.PathModel;

import java.io.File;

import app.game.AssetLoader;
import app.game.TextCache;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoader {


    /**
     * Filtering off and no size override.
     */
    public static void load(ImageView imageView, String path) {
        loadImage(false, imageView, path, null, null);
    }

    /**
     * Bitmap filtering is always off, which keeps scaled pixels sharp. The request is keyed by the
     * TextCache string for the file path. Does nothing when there is no current activity or it is
     * finishing.
     */
    public static void loadFile(ImageView imageView, File file) {

        // No crossfade and no disk cache; HIGH priority places it ahead of normal-priority loads.
        RequestOptions rq = new RequestOptions().dontAnimate().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.NONE);

        Activity activity = AppUtils.getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        CustomTarget<Drawable> imageTarget = new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull
                                    Drawable resource, @Nullable Transition<? super Drawable> transition) {
                resource.setFilterBitmap(false);
                imageView.setImageDrawable(resource);
            }

            // Empty, so the view keeps its last drawable when Glide clears the target.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        };

        Glide.with(activity)
                .load(file)
                .apply(rq)
                .signature(new ObjectKey(TextCache.getInstance().getCachedString(file.getPath())))
                .into(imageTarget);

    }

    /**
     * Does nothing when there is no current activity or it is finishing. filterBitmap only switches
     * bitmap filtering on the result.
     */
    public static void loadImageWithTransform(boolean filterBitmap, ImageView imageView, String path, Integer width, Integer height, BitmapTransformation transformation) {

        Activity activity = AppUtils.getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        RequestOptions options = new RequestOptions();

        // Without a transformation, the CenterInside branch is used.
        if (transformation != null) {
            options = options.transform(new CenterCrop(), transformation);
        } else {
            options = options.transform(new CenterInside());
        }


        // Both sizes are needed; if either is null, the image loads at its original size, since
        // this CustomTarget has no fixed size.
        if (width != null && height != null) {
            options = options.override(width, height);
        }

        CustomTarget<Drawable> imageTarget = new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull
                                    Drawable resource, @Nullable Transition<? super Drawable> transition) {
                resource.setFilterBitmap(filterBitmap);
                imageView.setImageDrawable(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        };

        if (path.contains("file:///android_asset/")) {
            RequestOptions rq = options.priority(Priority.HIGH);
            path = "file:///android_asset/" + AssetLoader.getInstance().resolveKey(path.replace("file:///android_asset/", ""));

            PathModel glideModel = new PathModel(path);
            Glide.with(activity)
                    .load(glideModel)
                    .apply(rq)
                    .into(imageTarget);

        } else if (path.contains(activity.getPackageName())) {
            // A path containing the package name is passed as a plain string, so Glide's own
            // string handling loads it.
            Glide.with(activity)
                    .load(path)
                    .apply(options)
                    .into(imageTarget);
        } else {

            // Other paths are wrapped in PathModel like asset paths, but without the key rewrite
            // or priority change.
            PathModel glideModel = new PathModel(path);
            Glide.with(activity)
                    .load(glideModel)
                    .apply(options)
                    .into(imageTarget);
        }

    }


    public static void loadImage(boolean filterBitmap, ImageView imageView, String path, Integer width, Integer height) {
        // A null or empty path returns before any activity check.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Always passes a non-null transformation, so the CenterCrop pairing branch is taken.
        loadImageWithTransform(filterBitmap, imageView, path, width, height, new CenterInside());


    }
}
