/*
 * Callback that receives one integer state, such as the 0/1/2 video state from SdkHelper.
 */
package app.ads;

/**
 * 状态回调
 */
public interface StateCallback {
    void onState(int state);

}
