/*
 * Marker interface with no members; it only extends Tagged.
 */
package app.contract;

public interface Sourced extends Tagged {
}
