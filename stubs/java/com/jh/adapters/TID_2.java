// Stand-in for the ad framework's adapter class com.jh.adapters.TID_2 (not public): the code names it only as the
// ad that raised an ads.callback.TidAdListener event.
package com.jh.adapters;

public class TID_2 {
}
