// Stand-in for the ad framework's adapter class com.jh.adapters.FHGO (not public): the code names it only as the
// ad that raised an ads.callback.FhgoAdListener event.
package com.jh.adapters;

public class FHGO {
}
