/*
 * Marker interface with no members of its own; it only extends Named.
 */
package app.contract;

public interface Cacheable extends Named {
}
