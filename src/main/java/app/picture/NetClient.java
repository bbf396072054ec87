/*
 * Sends JSON POST requests through a lazily created Volley queue and decrypts the replies.
 * postJson serializes a map with Gson. postEncrypted wraps the JSON in one encoded form field,
 * adds fixed headers and queues an EncryptedRequest. When a response arrives, work moves to a
 * ThreadManager thread, where the body's data field is AES-decrypted before it reaches the
 * callback. Any network error becomes onError(-1, "error").
 */
package app.picture;

import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.common.common.utils.EncodeUtils;
import com.google.gson.Gson;
import com.model.xsh.base.XshBaseApp;
import com.model.xsh.xshnet.bean.XshTempBase;

import app.ads.RandomUtil;
import app.ads.ResultCallback;
import app.game.ThreadManager;
import app.helper.AppUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class NetClient {

    /**
     * Decrypts URL-safe Base64 text with AES in CBC mode with PKCS5 padding. Key and IV are taken
     * as raw string bytes in the platform default charset. The IV must therefore be 16 bytes and
     * the key 16, 24 or 32 bytes, or init throws.
     */
    public static String decrypt(String str, String key, String iv) throws Exception {
        byte[] ivBytes = iv.getBytes();
        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
        byte[] keyBytes = key.getBytes();
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
        byte[] encrypted = Base64.decode(str.getBytes("UTF-8"), Base64.URL_SAFE);
        byte[] decrypted = cipher.doFinal(encrypted);
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    /**
     * Shared by every request and created on first use by requestQueue().
     */
    private static RequestQueue requestQueue;

    /**
     * Gson drops null-valued map entries by default, so those keys are not sent.
     */
    public static void postJson(String url, Map<String, Object> params, String key, ResultCallback callback) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(params);
        postEncrypted(url, jsonStr, key, callback);
    }

    public static void postEncrypted(final String url, final String json, final String key, final ResultCallback callback) {
        try {
            Response.Listener<String> listener = new Response.Listener<String>() {
                @Override
                public void onResponse(String body) {
                    RandomUtil.logWithTag("Net", "返回解密前body：" + body);
                    // Moves decoding off the thread Volley delivers responses on. As a result the
                    // callback methods run on a ThreadManager thread and must post to the UI
                    // thread themselves.
                    ThreadManager.getInstance().executeDeep(new Runnable() {
                        @Override
                        public void run() {
                            if(!TextUtils.isEmpty(body)) {
                                String decrypted = null;
                                try {
                                    XshTempBase tempBase = AppUtils.getGson().fromJson(body, XshTempBase.class);
                                    // The reply is expected to be JSON whose data field holds the
                                    // ciphertext. A parse or decrypt failure is only printed and
                                    // leaves decrypted null.
                                    decrypted = decrypt(tempBase.data, key, "1234567890123456");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                RandomUtil.logWithTag("Net", "返回解密后body：" + decrypted);
                                // When the body cannot be decoded, onSuccess receives null;
                                // onError is not called.
                                if(null != callback) callback.onSuccess(decrypted);
                            } else {
                                // An empty or null body is passed through unchanged as a success.
                                if(null != callback) callback.onSuccess(body);
                            }
                        }
                    });
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(null != error) {
                        error.printStackTrace();
                    }
                    if(null != callback) {
                        // Every failure, including timeouts, maps to the same code -1 and message,
                        // so callers cannot tell the causes apart.
                        callback.onError(-1, "error");
                    }
                }
            };
            HashMap<String, String> encParams = buildEncodedParams(json);
            EncryptedRequest request = new EncryptedRequest(url, encParams, listener, errorListener);
            requestQueue().add(request);
        } catch (Exception e) {
            // Setup failures, such as creating the queue or encoding the body, are reported
            // through the same onError(-1, "error") path.
            e.printStackTrace();
            if(null != callback) callback.onError(-1, "error");
        }
    }

    /**
     * Lazily builds the queue from the application context returned by XshBaseApp.cur(). Later
     * calls reuse it.
     */
    private static RequestQueue requestQueue() {
        if(null == requestQueue) {
            requestQueue = Volley.newRequestQueue(XshBaseApp.cur());
        }
        return requestQueue;
    }

    /**
     * POST StringRequest whose form body comes from the prepared params map and which adds fixed
     * headers.
     */
    private static class EncryptedRequest extends StringRequest {

        private HashMap<String, String> params;

        public EncryptedRequest(String url, HashMap<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(Request.Method.POST, url, listener, errorListener);
            this.params = params;
            // 30 second socket timeout, zero retries and a backoff of 1.0, so each request is
            // tried exactly once.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                    30000,
                    0,
                    1.0f
            );
            setRetryPolicy(retryPolicy);
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // A new map is built on every call, and only these two headers are set here.
            Map<String, String> map = new HashMap<>();
            map.put("appid", "YOUR_APP_ID");
            map.put("newencrypt", "1");
            return map;
        }

        @Override
        public Map<String, String> getParams() throws AuthFailureError {
            // Volley form-encodes this map into the POST body. With null params, the base
            // StringRequest behaviour is used instead.
            if(null != params) return params;
            return super.getParams();
        }
    }

    private static HashMap<String, String> buildEncodedParams(String json) {
        // The whole JSON string travels as a single form field named ENCODE_DATA, holding the
        // output of EncodeUtils.encode.
        HashMap<String, String> params = new HashMap<>();
        String encoded = EncodeUtils.encode(json);
        params.put("ENCODE_DATA", encoded);
        return params;
    }
}
