/*
 * Callback that receives a single integer progress value.
 */
package app.ads;

public interface ProgressCallback {
    void onProgress(int progress);
}
