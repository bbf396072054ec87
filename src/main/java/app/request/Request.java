/*
 * A Task that also carries an HttpRequest, which getRequest is annotated to return as non-null.
 */
package app.request;

import http.HttpRequest;

import org.jetbrains.annotations.NotNull;

import task.Task;

public interface Request extends Task {

    @NotNull
    HttpRequest getRequest();

}
