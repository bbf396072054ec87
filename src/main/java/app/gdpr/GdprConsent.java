/*
 * Holder for the consent callback type; the class has no state or instances of its own.
 */
package app.gdpr;

/**
 * Consent choices made on the GDPR pages.
 */
public final class GdprConsent {
    /**
     * Told each time the user ticks or unticks a consent box (GdprPrivacyPage: types 1 and 2).
     */
    public interface ConsentListener {
        void onConsentChanged(int type, boolean checked);
    }
}
