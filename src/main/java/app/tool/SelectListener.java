/*
 * Callback that a prop tool answers once, either with the new count or with a cancel.
 */
package app.tool;

/**
 * Result of a prop tool: selected (count = the prop count now, fromAd = granted by a video) or
 * cancelled.
 */
public interface SelectListener {
    void onSelect(int count, boolean fromAd);

    void onCancel();
}
