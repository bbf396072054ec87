/*
 * Static helpers used across the app: saving and sharing images, vibration and background music,
 * colour comparison, click debouncing, and deciding what a tap on a picture should open. Most
 * helpers reach the current screen through getContext, which reads the main activity from the app
 * object, and runOnUiThread drops its task when that activity is null or finishing. A tap goes
 * through handleColorTap, which reads stored colouring progress and either navigates through
 * NavigationHelper or plays a video ad whose result code unlocks the picture and posts an event.
 * The only shared mutable state is the last-click timestamp and a Gson created on first use.
 */
package app.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.ads.AdManager;
import app.ads.GameStats;
import app.ads.RandomUtil;
import app.game.MusicPlayer;
import app.game.SettingsManager;
import app.game.ThreadManager;
import app.game.UserColorCache;
import app.picture.PictureManager;

import com.common.common.UserApp;
import com.common.common.permission.PermissionHelper;
import com.common.common.utils.MessageHelper;
import com.google.gson.Gson;
import com.model.xsh.R;
import com.model.xsh.base.XshBaseApp;
import com.model.xsh.xshbean.XshUserColorBean;
import com.model.xsh.xshnet.bean.XshPicBean;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 通用工具类
 */
public class AppUtils {
    // 防快速点击：上次点击时间
    private static long lastClickTime = 0;
    /**
     * Created on the first getGson call and reused afterwards.
     */
    private static Gson gson;
    // 获取FileProvider的Uri
    public static Uri getFileUri(Context context, String filePath) {
        // The authority is the package name plus ".ComFileProvider", so it must match the provider
        // declared for the app, or getUriForFile throws IllegalArgumentException; the file must
        // also lie under one of that provider's configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".ComFileProvider", new File(filePath));
    }

    /**
     * 处理视频广告结果：2 提示消息，1 解锁图片并发送事件
     */
    private static void handleUnlockVideoResult(XshPicBean picBean, Integer code) {
        // code is a boxed Integer, so comparing it with an int literal unboxes it and a null code
        // throws NullPointerException; codes other than 1 and 2 do nothing.
        if (code == 2) {
            RandomUtil.showToast(UserApp.curApp(), UserApp.curApp().getString(R.string.xsh_str_005));
        } else if (code == 1) {
            // The unlock is stored before the event is posted, so a subscriber that checks
            // isPicUnlocked when the event arrives already sees the picture as unlocked.
            SettingsManager.getInstance().markPicUnlocked(picBean);
            NavigationHelper.postBeanEvent(picBean);
        }
    }

    /**
     * Writes bmp as JPEG at quality 100 to files/images/<name> in app-private storage, then
     * inserts the same bitmap into the system gallery through MediaStore and broadcasts a
     * media-scan intent for the images directory. The return value reflects only the private file
     * write; the gallery insert and the broadcast run whether or not that write succeeded. name is
     * used as given, with no extension added.
     */
    public static boolean saveBitmap(String name, Bitmap bmp, Context context) {
        boolean saved;
        Log.d("Save Bitmap", "Ready to save picture");
        String savePath = context.getFilesDir() + "/" + "images/";
        Log.d("Save Bitmap", "Save Path=" + savePath);
        File filePic = new File(savePath);
        if (!filePic.exists()) {
            // The mkdirs result is not checked; if the directory cannot be created, opening the
            // FileOutputStream below throws and saved becomes false.
            filePic.mkdirs();
        }

        File file = new File(savePath, name);
        // try-with-resources closes the stream even when compress or flush throws.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            //通过io流的方式来压缩保存图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            Log.d("Save Bitmap", "The picture is save to your phone!");
            saved = true;
        } catch (IOException e) {
            e.printStackTrace();
            saved = false;
        }
        //把文件插入到系统图库
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, name, null);
        //保存图片后发送广播通知更新数据库
        Uri uri = Uri.fromFile(filePic);
        // The scan targets the images directory Uri, not the file just written.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        return saved;
    }

    public static int dpToPx(float dp) {
        // Uses the system display density, not a context's, and adds 0.5 before the int cast to
        // round to the nearest pixel: with density 2.75, 10 dp gives 27.5 + 0.5 = 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }



    /**
     * With play true it does nothing if music is already playing, resumes if paused, and otherwise
     * starts R.raw.bgmus from the beginning; with play false it pauses through pauseManually, and
     * only when something is playing.
     */
    public static void setBackgroundMusic(boolean play) {
        if (play){
            if (MusicPlayer.getInstance().isPlaying()) {
                return;
            }

            if (MusicPlayer.getInstance().isPaused()) {
                MusicPlayer.getInstance().resume();
            } else {
                // A fresh start runs on ThreadManager's executeDeep pool instead of the calling
                // thread, while resume is called directly.
                ThreadManager.getInstance().executeDeep(new Runnable() {
                    @Override
                    public void run() {
                        MusicPlayer.getInstance().play(R.raw.bgmus);
                    }
                });
            }
        } else {
            if (MusicPlayer.getInstance().isPlaying()){
                MusicPlayer.getInstance().pauseManually();
            }
        }
    }

    /**
     * 获取Gson实例
     * @return Gson单例实例
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * 构建上报参数
     * @param entity 实体对象
     * @return 上报参数
     */
    public static HashMap<String, Object> buildReportParams(XshPicBean entity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("game_name", GameStats.gameName);
        params.put("mode_name", GameStats.modeName);
        // With a null entity the level falls back to GameStats.modeLevel; otherwise the picture id
        // is reported as mode_level, so the map always holds the three keys game_name, mode_name
        // and mode_level.
        params.put("mode_level", entity == null ? GameStats.modeLevel : entity.id);
        return params;
    }

    /**
     * 让设备振动
     * @param context 上下文
     * @param milliseconds 震动时长(毫秒)
     */
    public static void vibrate(Context context, Long milliseconds) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        if (milliseconds == null) {
            // 未指定时长时默认震动50毫秒
            v.vibrate(50);
        } else {
            // 根据毫秒数震动
            v.vibrate(milliseconds);
        }
    }

    /**
     * 保存图片到相册
     * @param bitmap 要保存的图片
     */
    public static void saveImageToGallery(Bitmap bitmap) {
        // From Android Q (API 29) the storage permission is not checked; below that
        // WRITE_EXTERNAL_STORAGE must be held, otherwise a message is shown and the permission is
        // requested with request code 123, and nothing is saved in this call, so saving has to be
        // triggered again after it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                PermissionHelper.hasPermission(UserApp.curApp().getMainAct(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 直接保存图片
            try {
                ThreadManager.getInstance().executeDeep(new Runnable() {
                    @Override
                    public void run() {
                        // The bitmap is first drawn onto an opaque white ARGB_8888 copy, so
                        // transparent pixels come out white rather than black once saveBitmap
                        // encodes them as JPEG, which has no alpha channel.
                        Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bmp);
                        canvas.drawColor(Color.WHITE);
                        canvas.drawBitmap(bitmap, 0, 0,null );
                        // The current time in milliseconds becomes the file name, which keeps
                        // names apart for saves made in different milliseconds.
                        if (saveBitmap(String.valueOf(System.currentTimeMillis()), bmp, UserApp.curApp().getMainAct())) {
                            // saveBitmap runs on the background thread, so the result toast is
                            // posted back through runOnUiThread, which silently drops it if the
                            // main activity is gone or finishing.
                            AppUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(UserApp.curApp().getMainAct(), R.string.xsh_str_023, Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            AppUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(UserApp.curApp().getMainAct(), R.string.xsh_str_024, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            } catch (Exception e) {
                // This catch only covers handing the task to the thread pool; exceptions thrown
                // inside the runnable are not caught here.
                Toast.makeText(UserApp.curApp().getMainAct(), UserApp.curApp().getMainAct().
                        getResources().getString(R.string.xsh_str_024), Toast.LENGTH_SHORT).show();
            }
        } else {
            // 提示并申请存储权限
            Context context = UserApp.curApp().getMainAct();
            MessageHelper.getInstance().showMessage(context.getResources().getString(R.string.xsh_str_025));
            PermissionHelper.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        }
    }

    /**
     * 获取当前进度
     * @param entity 图片实体
     * @return 当前进度值，无记录时为0
     */
    public static double getProgress(XshPicBean entity) {
        XshUserColorBean userColor = UserColorCache.getInstance().load(entity);
        // No stored record counts as 0; handleColorTap treats 1 or more as finished and 0 or less
        // as not started.
        return userColor != null ? userColor.progress : 0;
    }

    /**
     * 分享图片
     * @param context 上下文
     * @param imagePath 图片路径
     */
    public static void shareImage(Context context, String imagePath) {
        // A null path is ignored silently; any exception while building or starting the chooser,
        // such as FileProvider rejecting a path outside its configured roots, shows a "Share
        // failed" toast instead.
        if (imagePath != null) {
            try {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(context, imagePath));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                }

                shareIntent.setType("image/*");
                startActivitySafely(context, Intent.createChooser(shareIntent, "Share"));
            } catch (Exception e) {
                RandomUtil.showToast(context, "Share failed");
            }
        }
    }

    /**
     * 获取View在窗口中的位置
     * @param view 目标View
     * @return int[]{x坐标, y坐标}
     */
    public static int[] getLocationInWindow(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location;
    }

    /**
     * 处理涂色点击
     *
     * @param entity         图片实体
     * @param videoPositionId 视频广告位ID
     */
    public static void handleColorTap(XshPicBean entity, String videoPositionId) {
        // Progress of 1 or more opens the finished page. Progress of 0 or less means not started:
        // unlocked pictures go straight to colouring, and locked ones first play the video at
        // videoPositionId, whose result code goes to handleUnlockVideoResult. Any value in
        // between, such as 0.4, resumes colouring without an unlock check.
        double progress = getProgress(entity);
        if (progress >= 1) {
            NavigationHelper.navigateToFinish(entity);
        } else if (progress <= 0) {
            // 如果图片已解锁，直接跳转到涂色页
            if (isPicUnlocked(entity)) {
                NavigationHelper.navigateToColorIn(entity);
            } else {
                AdManager.getInstance().playVideo(UserApp.curApp().getMainAct(), videoPositionId, (Integer code) -> {
                    handleUnlockVideoResult(entity,code);
                });
            }
        } else {
            NavigationHelper.navigateToColorIn(entity);
        }
    }

    /**
     * 比较两个颜色是否相似（各通道误差小于30）
     * @param color1 颜色1
     * @param color2 颜色2
     * @return 是否相似
     */
    public static boolean isSimilarColor(int color1, int color2) {
        int r1 = Color.red(color1);
        int g1 = Color.green(color1);
        int b1 = Color.blue(color1);
        
        int r2 = Color.red(color2);
        int g2 = Color.green(color2);
        int b2 = Color.blue(color2);
        
        // Each RGB channel must differ by less than 30, and alpha is ignored: for 0xFF102030 and
        // 0xFF2A2030 red differs by 42 - 16 = 26, so they count as similar, while a difference of
        // exactly 30 does not.
        return Math.abs(r1 - r2) < 30 && 
               Math.abs(g1 - g2) < 30 && 
               Math.abs(b1 - b2) < 30;
    }

    /**
     * 获取当前Activity
     * 从XshBaseApp获取当前显示的Activity
     *
     * @return 当前Activity实例，如果没有则返回null
     */
    public static Activity getContext() {
        // 从XshBaseApp获取当前Activity
        return XshBaseApp.cur().getMainAct();
    }

    /**
     * 检查是否开启振动并执行振动
     * @param milliseconds 振动时长(毫秒)
     * @return 是否振动
     */
    public static boolean vibrateIfEnabled(Long milliseconds) {
        // Returns the setting, not whether vibration happened; a null milliseconds value falls
        // through to vibrate's 50 ms default.
        boolean shakeEnabled = SettingsManager.getInstance().isShakeEnabled();
        if (shakeEnabled) {
            vibrate(UserApp.curApp().getMainAct(), milliseconds);
        }
        return shakeEnabled;
    }

    /**
     * 在UI线程上执行代码的标准方法
     * @param task 要执行的任务
     */
    public static void runOnUiThread(Runnable task) {
        Activity currentActivity = getContext();
        // The task is dropped, not queued, when there is no main activity or it is finishing, and
        // the caller gets no signal; Activity.runOnUiThread runs the task at once when already on
        // the UI thread.
        if (currentActivity != null && !currentActivity.isFinishing()) {
            currentActivity.runOnUiThread(task);
        }
    }

    /**
     * 判断指定实体是否今天才被推送的
     * @param entity 图片实体对象
     * @return 是否Today当天推送
     */
    public static boolean isPushedToday(XshPicBean entity) {
        int curPushDay = PictureManager.getInstance().getPushDay(getContext());
        int pushDay = entity.pushDay;

        // 返回是否有推送标记且与当前推送标记一致
        return pushDay > 1 && pushDay == curPushDay;
    }

    /**
     * 防快速点击
     *
     * @return true:快速点击，防止快速点击
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long elapsed = time - lastClickTime;
        // Only accepted clicks update lastClickTime, so taps every 150 ms are measured from the
        // last accepted one: accepted at 0, rejected at 150, accepted at 300. An elapsed time of
        // 0, or a negative one after the clock moves back, counts as a normal click, and the
        // timestamp is shared by every caller.
        if (0 < elapsed && elapsed < 200) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static boolean isPicUnlocked(XshPicBean picBean) {
        return SettingsManager.getInstance().isPicUnlocked(picBean);
    }

    /**
     * 显示Toast提示，支持国际化字符串资源
     * @param resId 字符串资源ID
     */
    public static void showToast(int resId) {
        // 直接使用资源ID，不进行预处理
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void startActivitySafely(Context context, Intent intent) {
        // Logs a fixed trace line, then returns without starting anything when intent is null; a
        // non-null intent can still make startActivity throw, for example
        // ActivityNotFoundException, which this method does not catch.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
