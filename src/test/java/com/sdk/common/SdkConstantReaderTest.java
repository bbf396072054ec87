/*
 * Checks that each typed getter returns the named Constant field after init. It also checks that a
 * getter gives its default when no field has that name or the field has another type.
 */
package com.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkConstantReaderTest {

    @Test
    public void theBuildsConstantsAreReadByNameAndAMissingOneGivesTheDefault() {
        // init is called before any getter.
        SdkConstantReader.init();

        assertTrue(SdkConstantReader.getAdsContantValueBool("SHOW_SPLASH", false));
        assertEquals(4, SdkConstantReader.getAdsContantValueInt("SPLASH_SECONDS", 0));
        assertEquals("google", SdkConstantReader.getAdsContantValueString("STORE", ""));
        // STORE is a String field, so the int getter falls back to the default 9.
        assertEquals(9, SdkConstantReader.getAdsContantValueInt("STORE", 9));
        assertEquals("none", SdkConstantReader.getAdsContantValueString("MARKET", "none"));
    }
}
