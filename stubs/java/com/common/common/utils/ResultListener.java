// Stand-in for the framework's result listener type (named in the sensitive-word provider's method).
package com.common.common.utils;

public interface ResultListener<T> {
    void onResult(T result);
}
