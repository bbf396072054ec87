package app.state;

import app.event.PicBeanEvent;

/**
 * App-wide state shared between pages.
 */
public class GameState {
    /**
     * The latest "open this picture" event that arrived while the main page was hidden; replayed on
     * resume.
     */
    public static PicBeanEvent pendingEvent;
    /**
     * Level waiting for the colour gift on the colouring page; read and cleared on its resume.
     */
    public static Integer pendingLevel;
    /**
     * 1 once a picture has been finished; the review prompt acts on 1 and sets it to 3.
     */
    public static Integer reviewStatus;
}
