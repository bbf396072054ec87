package app.page;

/**
 * Model of one page component, built with the page name it is for (e.g. "color", "lib", "setting").
 */
public class PageArgs {
    public PageArgs(String name) {
    }
}
