// Stand-in for the ad framework's adapter class com.jh.adapters.HRf (not public): the code names it only as the
// ad that raised an ads.callback.HrfAdListener event.
package com.jh.adapters;

public class HRf {
}
