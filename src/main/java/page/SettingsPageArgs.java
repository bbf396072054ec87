/*
 * Passes the page name to PageArgs and adds nothing else.
 */
package page;

import app.page.PageArgs;

/**
 * Model of the settings page.
 */
public class SettingsPageArgs extends PageArgs {

    public SettingsPageArgs(String pageName) {
        super(pageName);
    }
}
