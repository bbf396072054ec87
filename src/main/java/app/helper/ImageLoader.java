package app.helper;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.Ha_2;
import com.bumptech.glide.load.resource.bitmap.Ja_2;
import com.bumptech.glide.load.resource.bitmap.PFKu_2;
import com.bumptech.glide.load.resource.bitmap.Zkyt_2;
import com.bumptech.glide.request.RequestOptions;
import com.model.xsh.xshglide.XshGlideModule.PathModel;

import java.io.File;

import app.game.AssetLoader;
import app.game.TextCache;
import target.ImageTarget;
import cachekey.ModelCacheKey;
import transition.ImageTransition;

public class ImageLoader {


    /**
     * No size is given and filtering is off. An empty path is ignored through loadImage.
     */
    public static void load(ImageView imageView, String path) {
        loadImage(false, imageView, path, null, null);
    }

    /**
     * Bitmap filtering is always off, which keeps scaled pixels sharp. The request is keyed by the
     * TextCache string for the file path.
     */
    public static void loadFile(ImageView imageView, File file) {

        RequestOptions rq = new RequestOptions().NFPf().OFKyH(Priority.HIGH).WfT(Ha_2.rrbUI);

        Activity activity = AppUtils.getCurrentActivity();

        ImageTarget<Drawable> imagegTarget = new ImageTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull
                                    Drawable resource, @Nullable ImageTransition<? super Drawable> transition) {
                resource.setFilterBitmap(false);
                imageView.setImageDrawable(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        };

        Glide.aTZ(activity)
                .oCHjc(file)
                .rrbUI(rq)
                .NZp(new ModelCacheKey(TextCache.getInstance().getCachedString(file.getPath())))
                .HRf(imagegTarget);

    }

    /**
     * Does nothing when there is no current activity or it is finishing. isrgb8888 only switches
     * bitmap filtering on the result.
     */
    public static void loadImageWithTransform(boolean isrgb8888, ImageView imageView, String path, Integer width, Integer height, PFKu_2 optionsTransfromation) {

        Activity activity = AppUtils.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        RequestOptions rqCopy = new RequestOptions();

        // Without a transformation, the Zkyt_2 branch is used.
        if (optionsTransfromation != null) {
            rqCopy = rqCopy.xSwb(new Ja_2(), optionsTransfromation);
        } else {
            rqCopy = rqCopy.PCgH(new Zkyt_2());
        }


        // A size is applied only when both width and height are given.
        if (width != null && height != null) {
            rqCopy = rqCopy.rym(width, height);
        }

        ImageTarget<Drawable> imagegTarget = new ImageTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull
                                    Drawable resource, @Nullable ImageTransition<? super Drawable> transition) {
                resource.setFilterBitmap(isrgb8888);
                imageView.setImageDrawable(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        };

        if (path.contains("file:///android_asset/")) {
            RequestOptions rq = rqCopy.OFKyH(Priority.HIGH);
            path = "file:///android_asset/" + AssetLoader.getInstance().resolveKey(path.replace("file:///android_asset/", ""));

            PathModel glideModel = new PathModel(path);
            Glide.aTZ(activity)
                    .Mz(glideModel)
                    .rrbUI(rq)
                    .HRf(imagegTarget);

        } else if (path.contains(activity.getPackageName())) {
            // Paths that contain the package name load as a plain string instead of a PathModel.
            Glide.aTZ(activity)
                    .Tzv(path)
                    .rrbUI(rqCopy)
                    .HRf(imagegTarget);
        } else {

            PathModel glideModel = new PathModel(path);
            Glide.aTZ(activity)
                    .Mz(glideModel)
                    .rrbUI(rqCopy)
                    .HRf(imagegTarget);
        }

    }


    public static void loadImage(boolean isrgb8888, ImageView imageView, String path, Integer width, Integer height) {
        // Null and empty paths return here before any Glide work.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Always passes a non-null transformation, so the Ja_2 pairing branch is taken.
        loadImageWithTransform(isrgb8888, imageView, path, width, height, new Zkyt_2());


    }
}
