// Stand-in for the framework's app type (set by the application at start).
package com.common.common;

public enum AppType {
    APP
}
