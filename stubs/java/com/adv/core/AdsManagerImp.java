// Stand-in for the ad framework's ads manager com.adv.core.AdsManagerImp (not public): the implementation that
// app.registry.CoreProviderRegistrar registers for the framework's AdsManagerProvider. The code calls no member
// of it; ads themselves go through the framework stand-in's GameActHelper.
package com.adv.core;

import com.common.route.ads.AdsManagerProvider;

public class AdsManagerImp implements AdsManagerProvider {
}
