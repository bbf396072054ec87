package events;

/**
 * Event type that the colouring page subscribes to (with an empty handler); nothing posts it.
 */
public class PicEvent {
}
