/*
 * Runs the coloring screen. readArguments builds a ColorPaintGame from the serialized picture and
 * reports a load start. initViews then hands that game to a ColorPaintPage and starts a
 * RefreshTimer at 160000 ms. Each EventMessage asks the page to try a float ad and restarts the
 * timer. onPause pauses the timer and onResume schedules it again; onResume also turns a pending
 * level into a gift dialog. Back presses go to the page's exitToHome.
 */
package com.model.xsh.xshui.color;

import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.GameStats;

import org.greenrobot.eventbus.EventBus;

import app.colorpaint.ColorPaintGame;
import app.colorpaint.ColorPaintPage;

import com.model.xsh.R;
import com.model.xsh.xshnet.bean.XshPicBean;
import com.model.xsh.xshui.XshBaseFrag;

import events.EventMessage;
import events.PicEvent;

import app.helper.AppUtils;
import app.helper.RefreshTimer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.state.GameState;

/**
 * Coloring page. It hosts ColorPaintPage, drives a RefreshTimer and receives EventMessage from
 * EventBus while its view exists.
 */
public class XshColorFrag extends XshBaseFrag {
    private ColorPaintGame model;
    private RefreshTimer timer;
    private ColorPaintPage presenter;

    @Override
    public void initViews(View rootView) {
        // The page and the timer share the fragment's handler. model must already be set by
        // readArguments, or the page receives null.
        addComponent(rootView, presenter = new ColorPaintPage(getHandler(), model));
        timer = new RefreshTimer();
        timer.start(getHandler(), 160_000L);
    }

    @Override
    public int getLayoutId() { return R.layout.xsh_fragment_color; }

    public void onBackPressed() {
        if (presenter != null) presenter.exitToHome();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() { XshColorFrag.this.onBackPressed(); }
        };
        // Passing this fragment as the lifecycle owner removes the callback when the fragment is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so messages stop reaching a fragment
        // without a view.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventMessage eventMessage) {
        if (eventMessage != null && presenter != null && !viewDestroyed) {
            boolean adShown = presenter.tryShowFloatAd(40_000);
            if (timer != null) {
                // A shown ad pushes the next refresh twice as far out: 80000 ms instead of 40000
                // ms.
                if (adShown) {
                    timer.start(getHandler(), 80_000L);
                } else {
                    timer.start(getHandler(), 40_000L);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) timer.pause(getHandler());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            Integer pending = GameState.pendingLevel;
            // Only levels above 20 count. For example, 21 shows the dialog once, because the
            // shared value is cleared before showing it. A value of 20 or null is left untouched.
            if (pending != null && pending > 20) {
                GameState.pendingLevel = null;
                presenter.showColorGiftDialog();
            }
        }
        // Resumes the timer paused in onPause, using the same handler.
        if (timer != null) timer.schedule(getHandler());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void readArguments(Bundle args) {
        // The bundle must hold an XshPicBean under "entity"; any other type fails this cast.
        XshPicBean pic = (XshPicBean) args.getSerializable("entity");
        model = new ColorPaintGame(getPageName(), pic);

        GameStats.reportGameLoadStart(AppUtils.buildReportParams(pic));
    }

    @Override
    public String getPageName() {
        return "color";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(PicEvent pic) {

    }
}
