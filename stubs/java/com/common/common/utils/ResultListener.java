// Stand-in for the framework's result listener (named in the sensitive-word provider's method): receives one result.
package com.common.common.utils;

public interface ResultListener<T> {
    void onResult(T result);
}
