package page;

import app.page.PageArgs;

/**
 * Model of the settings page.
 */
public class PageTracker extends PageArgs {

    public PageTracker(String pageName) {
        super(pageName);
    }
}
