/*
 * Marker interface with no members; it extends Sourced, and so Tagged.
 */
package app.contract;

public interface Named extends Sourced {
}
