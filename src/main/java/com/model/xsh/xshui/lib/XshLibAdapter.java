/*
 * Pages the library tabs. Position i of the tab list becomes a XshLibpageFrag built from that
 * tab's gId and gName, and the page count follows the list size.
 */
package com.model.xsh.xshui.lib;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.model.xsh.xshbean.XshLibTabBean;
import com.model.xsh.xshui.libpage.XshLibpageFrag;

import java.util.List;

public class XshLibAdapter extends FragmentStatePagerAdapter {
    private final List<XshLibTabBean> tabs;

    public XshLibAdapter(@NonNull FragmentManager fm, int behavior, List<XshLibTabBean> list) {
        super(fm, behavior);
        // The list is kept by reference, so changes to it change what getCount and getItem return.
        this.tabs = list;
    }

    @Override public int getCount() { return tabs.size(); }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        XshLibTabBean t = tabs.get(position);
        return XshLibpageFrag.newInstance(t.gId, t.gName);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // Any exception from restoring saved page state is printed and dropped instead of
        // propagating to the pager.
        try {
            super.restoreState(state, loader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
