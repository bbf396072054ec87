package app.pay;

import com.common.route.pay.PayProvider;

/**
 * The app's PayProvider (registered by PayRegistrar). The interface has no member, so neither has
 * this class: nothing can be bought through it, every purchase stays unpaid.
 */
public class PayProviderImpl implements PayProvider {
}
