/*
 * Root marker interface with no members; Sourced and Identified extend it.
 */
package app.contract;

public interface Tagged {
}
