// Stand-in for the framework's request-body encoder: URL-safe Base64 (no padding, no wrap) of the
// UTF-8 text.
package com.common.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class EncodeUtils {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
