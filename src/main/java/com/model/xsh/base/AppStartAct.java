/*
 * Launcher screen that records its start time in AdState.lastLoadTime before base setup, then
 * reports the launcher page as opened.
 */
package com.model.xsh.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.ads.AdState;
import app.ads.SdkHelper;

public class AppStartAct extends XshBaseStartAct {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AdState.lastLoadTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        SdkHelper.reportUiOpen("launcher_page");
    }
}
