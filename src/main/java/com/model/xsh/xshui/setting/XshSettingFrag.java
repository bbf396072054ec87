package com.model.xsh.xshui.setting;

import android.os.Bundle;
import android.view.View;

import com.model.xsh.R;
import com.model.xsh.xshui.XshBaseFrag;

import page.PageComponent;
import page.SettingsPageArgs;

public class XshSettingFrag extends XshBaseFrag {

    private SettingsPageArgs model;

    @Override
    public void initViews(View rootView) {
        // model is created in readArguments, so that call must come first; if initViews runs
        // before it, the component receives null.
        addComponent(rootView, new PageComponent(getHandler(), model));
    }

    @Override
    public int getLayoutId() {
        return R.layout.xsh_fragment_setting;
    }

    @Override
    public void readArguments(Bundle arguments) {
        model = new SettingsPageArgs(getPageName());
    }

    @Override
    public String getPageName() {
        return "setting";
    }
}
