/*
 * Declares a one-method callback that receives a single result of type T.
 */
package app.ads;

public interface ResultCallback2<T> {
    void onResult(T result);
}
