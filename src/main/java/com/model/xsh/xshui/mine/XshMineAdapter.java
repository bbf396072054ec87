/*
 * Pages the mine tabs. Position i of the tab list becomes a XshMinepageFrag built from that tab's
 * gId and gName, and getCount follows the list size.
 */
package com.model.xsh.xshui.mine;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.model.xsh.xshbean.XshLibTabBean;
import com.model.xsh.xshui.minepage.XshMinepageFrag;

import java.util.List;

public class XshMineAdapter extends FragmentStatePagerAdapter {
    private final List<XshLibTabBean> tabs;

    public XshMineAdapter(@NonNull FragmentManager fm, int behavior, List<XshLibTabBean> list) {
        super(fm, behavior);
        // The list is stored by reference, so later edits to it change the reported pages.
        this.tabs = list;
    }

    @Override public int getCount() { return tabs.size(); }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        XshLibTabBean t = tabs.get(position);
        return XshMinepageFrag.newInstance(t.gId, t.gName);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // A failing restore of saved page state is printed and swallowed, so the exception does
        // not reach the pager.
        try {
            super.restoreState(state, loader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
