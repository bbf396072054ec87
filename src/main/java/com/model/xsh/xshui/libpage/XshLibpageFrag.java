/*
 * Shows one library category's pictures. newInstance packs gId and gName into the arguments,
 * readArguments turns them into a PicPagePresenter, and initViews builds a PicPageView over it.
 * While the view exists, the fragment listens for PicListEvent. A matching, non-empty page is
 * cached in the presenter, and page 1 also makes the view load.
 */
package com.model.xsh.xshui.libpage;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import com.model.xsh.R;
import com.model.xsh.xshnet.bean.XshPicBean;
import com.model.xsh.xshui.XshBaseFrag;

import events.PicListEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.picpage.PicPagePresenter;
import app.picpage.PicPageView;

public class XshLibpageFrag extends XshBaseFrag {
    private PicPageView pageView;
    private PicPagePresenter model;

    /**
     * The keys "gId" and "gName" must match the ones read back in readArguments.
     */
    public static Fragment newInstance(int gId, String gName) {
        Fragment fragment = new XshLibpageFrag();
        Bundle bundle = new Bundle();
        bundle.putInt("gId", gId);
        bundle.putString("gName", gName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews(View rootView) {
        pageView = new PicPageView(getHandler(), model);
        addComponent(rootView, pageView);
    }

    @Override
    public int getLayoutId() { return R.layout.xsh_frag_lib_page; }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(PicListEvent picListEvent) {
        // EventBus delivers each event to every registered page, so events for other categories
        // are dropped here.
        if (pageView == null || model == null || picListEvent.categoryId != model.categoryId) return;

        if (viewDestroyed) return;

        ArrayList<XshPicBean> pics = picListEvent.pics;
        // A null or empty list is ignored, so the cache keeps its current pages.
        if (pics == null || pics.isEmpty()) {
            return;
        }

        model.cachePage(picListEvent.page, picListEvent.pics);

        // Only the first page triggers loadData. Later pages, such as page 2, are only cached.
        if (picListEvent.page == 1) pageView.loadData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void readArguments(Bundle args) {
        // getInt yields 0 when the key is absent.
        int gId = args.getInt("gId");
        String gName = args.getString("gName");
        model = new PicPagePresenter(getPageName(), gId, gName);
    }

    @Override
    public String getPageName() { return "libPage"; }
}
