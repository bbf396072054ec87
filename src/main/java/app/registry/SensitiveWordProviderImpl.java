/*
 * A SensitiveWordProvider whose init and checkThirdSensitiveInfo do nothing, so the listener
 * passed to the check is never called.
 */
package app.registry;

import com.common.common.utils.ResultListener;
import com.common.route.sensitiveword.SensitiveWordProvider;

final class SensitiveWordProviderImpl implements SensitiveWordProvider {
    @Override
    public void init() {}
    @Override
    public void checkThirdSensitiveInfo(int type, String packageName, String extra, ResultListener<String> listener) {}
}
