/*
 * Lets the game pick a file. Once read-storage permission is granted, it opens the system content
 * picker for any type, resolves the chosen URI to a path, and passes that path to UserGameHelper
 * only if it ends with one of the requested suffixes. A cancelled pick, an unresolvable path or a
 * wrong suffix ends silently or with a single log line.
 */
package fileselect;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.common.UserAppHelper;
import com.common.common.permission.PermissionCallback;
import com.common.common.permission.PermissionRequester;
import com.common.common.utils.LogUtil;
import com.common.common.utils.UriUtils;
import com.common.game.UserGameHelper;
import com.common.game.actresult.ActResultHelper;

public class FileSelector {
    /**
     * types is a comma-separated list of suffixes, for example ".png,.jpg". Nothing happens if it
     * is empty or there is no main activity.
     */
    public static void openFileSelector(String types) {
        Context context = UserAppHelper.getInstance().getMainAct();
        if (TextUtils.isEmpty(types) || context == null) {
            return;
        }

        // The split does not trim, so ".png, .jpg" yields " .jpg", which a path ending in ".jpg"
        // does not match.
        final String[] suffixes = types.split(",");
        PermissionRequester.request(new PermissionCallback() {
            @Override
            public String[] getPermissions() {
                return new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE};
            }

            @Override
            public void onPermissionGranted(String[] params) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // The picker accepts every MIME type; the suffix check happens only after a file
                // is chosen.
                intent.setType("*/*");
                new ActResultHelper(context).launch(intent, result -> {
                    // A null result or a null data URI means nothing was chosen, and nothing is
                    // reported.
                    if (result != null) {
                        Uri uri = result.getData();
                        if (uri != null) {
                            String path = UriUtils.getPath(context, uri);
                            LogUtil.log("FileSelector", path);
                            if (!TextUtils.isEmpty(path)) {
                                boolean matched = false;
                                for (String suffix : suffixes) {
                                    // endsWith is case-sensitive, so ".png" matches "a.png" but
                                    // not "a.PNG".
                                    if (path.endsWith(suffix)) {
                                        matched = true;
                                        break;
                                    }
                                }
                                if (matched) {
                                    UserGameHelper.serverFileSelectorCallBack(path);
                                } else {
                                    LogUtil.log("FileSelector", "文件格式不正确");
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public String[] getRationale() {
                // No rationale is supplied to the permission requester.
                return null;
            }

        });

    }
}
