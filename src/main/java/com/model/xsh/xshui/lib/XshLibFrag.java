/*
 * Library tab screen. readArguments creates a LibraryPresenter named "lib", and initViews gives it
 * to a LibraryTabView together with this fragment's child fragment manager.
 */
package com.model.xsh.xshui.lib;

import android.os.Bundle;
import android.view.View;

import com.model.xsh.R;
import com.model.xsh.xshui.XshLevelOneFrag;

import app.library.LibraryPresenter;
import app.library.LibraryTabView;

public class XshLibFrag extends XshLevelOneFrag {
    private LibraryPresenter model;

    @Override
    public void initViews(View rootView) {
        // Fragments the view adds through the child manager are scoped to this fragment.
        addComponent(rootView, new LibraryTabView(getHandler(), model, getChildFragmentManager()));
    }

    @Override
    public int getLayoutId() { return R.layout.xsh_fragment_lib; }

    @Override
    public void readArguments(Bundle args) {
        model = new LibraryPresenter(getPageName());
    }

    @Override
    public String getPageName() {
        return "lib";
    }
}
