/*
 * Marker interface with no members; it only extends Named, like Cacheable.
 */
package app.contract;

public interface Loadable extends Named {
}
