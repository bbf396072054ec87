/*
 * Turns a non-null HttpRequest into a non-null Request task through its single create method.
 */
package app.request;

import http.HttpRequest;

import org.jetbrains.annotations.NotNull;

public interface RequestFactory {

    @NotNull
    Request create(@NotNull final HttpRequest httpRequest);

}
