/*
 * Mine tab screen. readArguments creates a MineTabsPresenter named "mine", and initViews gives it
 * to a MineView together with this fragment's child fragment manager.
 */
package com.model.xsh.xshui.mine;

import android.os.Bundle;
import android.view.View;

import com.model.xsh.R;
import com.model.xsh.xshui.XshLevelOneFrag;

import app.library.ui.MineTabsPresenter;
import app.library.ui.MineView;

public class XshMineFrag extends XshLevelOneFrag {
    private MineTabsPresenter model;

    @Override
    public void initViews(View rootView) {
        // Fragments added through the child manager are scoped to this fragment.
        addComponent(rootView, new MineView(getHandler(), model, getChildFragmentManager()));
    }

    @Override
    public int getLayoutId() { return R.layout.xsh_fragment_mine; }

    @Override
    public void readArguments(Bundle args) {
        model = new MineTabsPresenter(getPageName());
    }

    @Override
    public String getPageName() {
        return "mine";
    }
}
