/*
 * newInstance stores a tab's gId and gName in the arguments. readArguments reads them back into
 * PicListArgs tagged "MinePage", and initViews passes those args to a PicListView.
 */
package com.model.xsh.xshui.minepage;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.model.xsh.R;
import com.model.xsh.xshui.XshBaseFrag;

import app.pics.PicListArgs;
import app.pics.PicListView;

/**
 * One tab page under the mine tab. It shows a PicListView built from the tab's id and name.
 */
public class XshMinepageFrag extends XshBaseFrag {
    private PicListArgs model;

    /**
     * The keys "gId" and "gName" must match the ones read in readArguments.
     */
    public static Fragment newInstance(int gId, String gName) {
        Fragment fragment = new XshMinepageFrag();
        Bundle bundle = new Bundle();
        bundle.putInt("gId", gId);
        bundle.putString("gName", gName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews(View rootView) {
        addComponent(rootView, new PicListView(getHandler(), model));
    }

    @Override
    public int getLayoutId() { return R.layout.xsh_frag_mine_page; }

    @Override
    public void readArguments(Bundle args) {
        // A missing key gives 0 here and null for gName below.
        int gId = args.getInt("gId");
        String gName = args.getString("gName");
        model = new PicListArgs(getPageName(), gId, gName);
    }

    @Override
    public String getPageName() {
        return "MinePage";
    }
}
