/*
 * Immutable pair of ints, type and code, that the constructor sets once and subscribers read.
 */
package events;

/**
 * Posted on the default EventBus by RefreshTimer when its delay runs out; the colouring page
 * then tries to show the float ad.
 */
public class EventMessage {
    public final int type;
    public final int code;

    public EventMessage(int type, int code) {
        this.type = type;
        this.code = code;
    }
}
