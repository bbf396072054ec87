/*
 * Shows the completion screen. readArguments wraps the picture stored under "entity" in
 * CoverPageArgs and sends a finishIn event to AdManager, and initViews gives those args to a
 * CoverPanel.
 */
package com.model.xsh.xshui.finish;

import android.os.Bundle;
import android.view.View;

import app.ads.AdManager;

import com.model.xsh.R;
import com.model.xsh.xshnet.bean.XshPicBean;
import com.model.xsh.xshui.XshBaseFrag;

import ad.cover.ui.CoverPanel;
import ad.cover.ui.CoverPageArgs;

public class XshFinishFrag extends XshBaseFrag {
    private CoverPageArgs model;

    @Override
    public void initViews(View rootView) {
        addComponent(rootView, new CoverPanel(getHandler(), model));
    }

    @Override
    public int getLayoutId() { return R.layout.xsh_fragment_complete; }

    @Override
    public void readArguments(Bundle args) {
        // The bundle must hold an XshPicBean under "entity", or the cast fails.
        XshPicBean pic = (XshPicBean) args.getSerializable("entity");
        model = new CoverPageArgs(getPageName(), pic);

        AdManager.getInstance().sendEvent("finishIn");
    }

    @Override
    public String getPageName() {
        return "finish";
    }
}
