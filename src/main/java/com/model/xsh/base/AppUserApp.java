/*
 * Application entry that adds nothing to XshBaseApp's startup.
 */
package com.model.xsh.base;

public class AppUserApp extends XshBaseApp {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
