/*
 * Formats Android string resources with one argument, looked up through the current context from
 * AppUtils, and falls back to the unformatted template when String.format throws.
 */
package app.helper;

public class StringFormatUtils {


    public static String formatStringRes(int res, int param) {
        return formatInt(getString(res), param);
    }

    public static String formatResWithString(int res, String param0) {
        return formatSafe(getString(res), param0);
    }

    public static String getString(int res) {
        // Throws if AppUtils returns a null context.
        return AppUtils.getContext().getString(res);
    }


    /**
     * 字符串模版中存在多个%符号时，String.format会挂掉
     */
    public static String formatSafe(String template, String param0) {
        String realTxt = "";
        // Example: template "%d" with "a" throws IllegalFormatConversionException, so the template
        // itself is returned.
        try {
            realTxt = String.format(template, param0);
        } catch (Exception e) {
            e.printStackTrace();
            realTxt = template;
        }
        return realTxt;
    }

    public static String formatInt(String template, int param0) {
        String realTxt = "";
        try {
            // Example: "Lv %d" with 3 gives "Lv 3"; a template whose conversion can't take an int
            // falls back to the raw text.
            realTxt = String.format(template, param0);
        } catch (Exception e) {
            e.printStackTrace();
            realTxt = template;
        }
        return realTxt;
    }

}
