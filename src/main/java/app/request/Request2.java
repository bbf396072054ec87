package app.request;

import http.HttpRequest;

import org.jetbrains.annotations.NotNull;

import task.Task;

public interface Request2 extends Task {

    @NotNull
    HttpRequest getRequest();

}
