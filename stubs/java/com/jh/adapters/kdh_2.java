// Stand-in for the ad framework's adapter class com.jh.adapters.kdh_2 (not public): the code names it only as the
// ad that raised an ads.callback.KdhAdListener event.
package com.jh.adapters;

public class kdh_2 {
}
