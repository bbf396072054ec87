/*
 * Immutable event that carries the unlocked picture from the poster to the EventBus subscriber.
 */
package app.event;

import com.model.xsh.xshnet.bean.XshPicBean;

/**
 * Posted on the default EventBus when a picture is unlocked; the main activity opens its
 * colouring page (or keeps the event until it is visible again).
 */
public class PicBeanEvent {
    public final XshPicBean picBean;

    public PicBeanEvent(XshPicBean picBean) {
        this.picBean = picBean;
    }
}
