// Stand-in for the ad framework's adapter class com.jh.adapters.xmBS (not public): the code names it only as the
// ad that raised an ads.callback.XmbsAdListener event.
package com.jh.adapters;

public class xmBS {
}
