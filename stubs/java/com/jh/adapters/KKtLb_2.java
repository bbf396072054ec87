// Stand-in for the ad framework's adapter class com.jh.adapters.KKtLb_2 (not public): the code names it only as the
// ad that raised an ads.callback.KktLbAdListener event.
package com.jh.adapters;

public class KKtLb_2 {
}
