/*
 * Receives collection outcomes: a unit's signal string on success, or an error message on failure.
 */
package app.signals;

/**
 * Receives the SCAR signals collected for the ad units, one call per unit.
 */
public interface SignalsListener {
    void onSignalsCollected(String adUnitId, String signal);

    void onSignalsCollectionFailed(String error);
}
