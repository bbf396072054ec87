// Stand-in for the framework's constant-reader class; the app uses only its name, as a log tag.
package com.common.common;

public class NFPf_2 {
}
