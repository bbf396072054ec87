/*
 * Callback that reports either a success string or an error type with a message.
 */
package app.ads;

public interface ResultCallback {
    void onSuccess(String str);

    void onError(int type, String str);
}
