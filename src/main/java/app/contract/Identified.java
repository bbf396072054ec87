/*
 * Marker interface with no members; it only extends Tagged.
 */
package app.contract;

public interface Identified extends Tagged {
}
