/*
 * Supplies SDK settings from two sources: public static fields of a Constant class found by
 * reflection, and a JSON map read from the sdk.config asset. init() should run first. It parses
 * the asset into constantCacheMap for getValue, and it switches the reflected class from
 * com.sdk.common.ConstantTest to com.sdk.common.Constant when that class can be loaded. The typed
 * getters look up the field by name on each call and return the caller's default when the class,
 * field or type does not match, logging the missing key. The class also holds parallel tables of
 * app-store package names and tags.
 */
package com.sdk.common;

import androidx.annotation.Keep;

import com.common.common.NFPf_2;
import com.common.common.UserAppHelper;
import com.common.common.utils.xMTaM_2;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;

/**
 * Constant变量读取模块，通过反射拿到变量
 */
@Keep
public class SdkConstantReader {

    /**
     * Candidate class names for init(); the test class is the fallback.
     */
    static String ConstantClass = "com.sdk.common.Constant";
    static String ConstantClass_Test = "com.sdk.common.ConstantTest";

    // SDK Version
    public static final String SDK_VERSION = "2.0.7";

    // 支持的应用市场的包名
    public static final String[] PUB_CHANNEL_APPS = new String[]{
            "app.aligame.cn",
            "cn.goapk.market",
            "com.baidu.appsearch",
            "com.aspire.mm",
            "com.egame",
            "com.infinit.wostore.ui",
            "com.gionee.aora.market",
            "com.android.vending",
            "com.hiapk.marketpho",
            "com.huawei.appmarket",
            "com.qiyi.video",
            "com.lenovo.leos.appstore",
            "com.letv.app.appstore",
            "com.market2345",
            "com.qihoo.appstore",
            "com.m4399.gamecenter",
            "com.meizu.store",
            "com.mumayi.market.ui",
            "cn.ninegame.gamemanager.yz",
            "com.oppo.market",
            "com.sec.android.app.samsungapps",
            "com.sogou.androidtool",
            "com.tencent.android.qqdownloader",
            "com.bbk.appstore",
            "com.wandoujia.phoenix2",
            "com.xiaomi.market",
            "com.yingyonghui.market",
            "com.joinme.maindaemon",
            "com.amazon.venezia"
    };
    // 支持打开的应用市场的tag
    public static final String[] PUB_CHANNEL_TAGS;

    static {
        // Holds 29 tags, the same count as PUB_CHANNEL_APPS, so both arrays can be walked with one
        // index.
        PUB_CHANNEL_TAGS = new String[]{
                "ali",
                "anzhi",
                "baidu",
                "yidong",
                "tianyi",
                "liantong",
                "jinli",
                "google",
                "anzhuo",
                "huawei",
                "iqiyi",
                "lianxiang",
                "letv",
                "2345",
                "360",
                "4399",
                "meizu",
                "mumayi",
                "jiuyou",
                "oppo",
                "samsung",
                "sougou",
                "tencent",
                "vivo",
                "wandoujia",
                "xiaomi",
                "yingyonghui",
                "zte",
                "amazon"
        };

    }

    /**
     * Starts on the test class, so getters called before init() read ConstantTest fields.
     */
    public static String ConstantclassName = ConstantClass_Test;

    private static final String TAG = "COM-ConstantReader";
    /**
     * Null until init(), and it stays null if sdk.config is missing, empty or unparseable.
     */
    private static Map<String, Object> constantCacheMap;

    public static boolean getAdsContantValueBool(String key, boolean defaultValue) {
        try {
            // Looked up on every call with no caching, so the class switch made by init() takes
            // effect at once.
            Class<?> clsConstant = Class.forName(ConstantclassName);
            Field fld = clsConstant.getField(key);

            // Static field, so the receiver argument is ignored. A missing or non-public field, a
            // non-boolean value or a null Boolean throws here and falls through to defaultValue.
            return (boolean) fld.get(clsConstant);
        } catch (Exception ex) {
            UserAppHelper.LogD(NFPf_2.class.getName(),
            String.format(Locale.ENGLISH, "COMConstant不存在%s变量", key));
        }

        return defaultValue;
    }

    public static int getAdsContantValueInt(String key, int defaultValue) {
        try {
            Class<?> clsConstant = Class.forName(ConstantclassName);
            Field fld = clsConstant.getField(key);
            // Only an Integer field unboxes here; a long or String field throws
            // ClassCastException, and the default is returned.
            return (int) fld.get(clsConstant);
        } catch (Exception ex) {
            UserAppHelper.LogD(NFPf_2.class.getName(),
    String.format(Locale.ENGLISH, "COMConstant不存在%s变量", key));
        }

        return defaultValue;
    }

    public static String getAdsContantValueString(String key, String defaultValue) {
        try {
            Class<?> clsConstant = Class.forName(ConstantclassName);
            Field fld = clsConstant.getField(key);
            // A field whose value is null returns null, not defaultValue.
            return (String) fld.get(clsConstant);
        } catch (Exception ex) {
            UserAppHelper.LogD(NFPf_2.class.getName(),
                    String.format(Locale.ENGLISH, "COMConstant不存在%s变量", key));
        }

        return defaultValue;
    }

    public static String getValue(String key) {
        String value = null;
        if (constantCacheMap != null) {
            // Values come from Gson's untyped map, where numbers are Double: for {"n": 5},
            // getValue("n") returns "5.0". Missing keys give null.
            value = constantCacheMap.get(key) != null ? constantCacheMap.get(key).toString() : null;
        } else {
            // Without a map, the error is logged on each call and null is returned.
            xMTaM_2.NFPf(TAG, "配置文件出错");
        }
        return value;
    }

    public static void init() {
        // Parsed before the class check, so the map is filled even when the Constant class is
        // absent.
        constantCacheMap = parseConstantJson();

        try {
            // Only loading is tried here. On success all later getters reflect on Constant;
            // otherwise they stay on ConstantTest.
            Class.forName(ConstantClass);
            ConstantclassName = ConstantClass;

            xMTaM_2.rrbUI(TAG, "COMConstant加载成功");
        } catch (Exception ex) {
            ConstantclassName = ConstantClass_Test;
        }
    }


    private static Map<String, Object> parseConstantJson() {
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        Map<String, Object> map = null;
        try {
            inputStream = UserAppHelper.curApp().getAssets().open("sdk.config");
            inputStreamReader = new InputStreamReader(inputStream);
            reader = new BufferedReader(inputStreamReader);
            StringBuffer sb = new StringBuffer();
            String str;
            // Lines are joined with their breaks removed before the JSON parse.
            while ((str = reader.readLine()) != null) {
                sb.append(str);
            }
            //sdk.config转换成map
            map = new Gson().fromJson(sb.toString(), Map.class);
        } catch (Exception e) {
          // Any failure, such as a missing asset or malformed JSON, is logged and leaves map null;
          // an empty file also gives null from Gson.
          xMTaM_2.rrbUI(TAG, "配置文件解析失败, 检查是否没有配置:" + e.getMessage());
        } finally {
            // Each reader layer is closed in its own try, so one failed close does not skip the
            // others.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
        // Null on any failure; callers see this through getValue.
        return map;
    }


}
