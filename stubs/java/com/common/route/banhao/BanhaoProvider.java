// Stand-in for the SDK framework's licence-number provider interface
// (com.common.route.banhao.BanhaoProvider): the members app.registry.BanhaoProviderImpl implements.
package com.common.route.banhao;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public interface BanhaoProvider {
    String getBanhaoCode();

    String getBanhaoString();

    void showBanhao(Context context);

    String getBanhaoInGame(Activity activity);

    List<String> getBanhaoByPrivacy(Activity activity);

    String getAppFilingsString();
}
