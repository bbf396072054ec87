package app.page;

/**
 * Model of one page component: the page name it was built for (e.g. "color", "lib", "setting").
 */
public class PageArgs {
    public final String name;

    public PageArgs(String name) {
        this.name = name;
    }
}
