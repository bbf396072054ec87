/*
 * Holds one boolean, one int and one String field for the reader test to find by name.
 */
package com.sdk.common;

/**
 * The SDK constants a build of the app carries, as SdkConstantReader finds them by name.
 */
public class Constant {
    public static boolean SHOW_SPLASH = true;
    public static int SPLASH_SECONDS = 4;
    public static String STORE = "google";
}
