package com.model.xsh.xshui.setting;

import android.os.Bundle;
import android.view.View;

import com.model.xsh.R;
import com.model.xsh.xshui.XshBaseFrag;

import page.PageComponent;
import page.PageTracker;

public class XshSettingFrag extends XshBaseFrag {

    private PageTracker pageTracker;

    @Override
    public void initViews(View rootView) {
        // pageTracker is created in readArguments, so that call must come first; if initViews runs
        // before it, the component receives null.
        addComponent(rootView, new PageComponent(getHandler(), pageTracker));
    }

    @Override
    public int getLayoutId() {
        return R.layout.xsh_fragment_setting;
    }

    @Override
    public void readArguments(Bundle arguments) {
        pageTracker = new PageTracker(getPageName());
    }

    @Override
    public String getPageName() {
        return "setting";
    }
}
