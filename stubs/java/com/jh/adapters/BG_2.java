// Stand-in for the ad framework's adapter class com.jh.adapters.BG_2 (not public): the code names it only as the
// ad that raised an ads.callback.BgVideoAdListener event.
package com.jh.adapters;

public class BG_2 {
}
