/*
 * Base fragment that inflates a layout chosen by the subclass, reads arguments once on creation,
 * and drives a list of BaseColorView components through start, resume, pause and release in step
 * with the fragment lifecycle. The first onResume that finds the fragment not hidden calls
 * onBecomeVisible, which reports a page-open event once per created instance and starts the
 * components; later resumes only resume them. onPause pauses components only after a show, and
 * onDestroyView releases them, clears the list and drops pending Handler callbacks.
 */
package com.model.xsh.xshui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ads.GameStats;

import java.util.ArrayList;

import app.page.BaseColorView;

import app.helper.AppUtils;

public abstract class XshBaseFrag extends Fragment {

    /**
     * Set to true in onCreate and false in onDestroy, so reportPageOpen fires at most once per
     * created instance.
     */
    private boolean firstShowPending = true;
    public boolean viewDestroyed = false;
    public boolean resumed = false;
    /**
     * Gates pause and resume. It is reset in onDestroyView, so a recreated view restarts its
     * components on the next resume without reporting again.
     */
    private boolean shown = false;
    public ArrayList<BaseColorView> components;
    private Handler handler;

    public abstract int getLayoutId();

    public abstract void initViews(View view);

    public abstract void readArguments(Bundle bundle);


    public void startComponents() {
        if (components == null) {
            return;
        }
        for (BaseColorView component : components) {
            if (component != null) {
                component.start();
            }
        }
    }

    /**
     * The component is added to the list before attach runs; adding the same component twice means
     * it gets every lifecycle call twice.
     */
    public void addComponent(View container, BaseColorView component) {
        if (components == null) {
            components = new ArrayList<>();
        }
        components.add(component);
        component.attach(container);
    }

    public void releaseComponents() {
        if (components == null) {
            return;
        }
        for (BaseColorView component : components) {
            if (component != null) {
                component.release();
            }
        }
        // Clearing the list keeps a recreated view from restarting or resuming components that
        // were already released.
        components.clear();
    }

    public void onBecomeVisible() {
        if (firstShowPending) {
            firstShowPending = false;
            reportPageOpen();

        }
        startComponents();

    }

    public Handler getHandler() {
        if (handler == null) {
            // The no-argument Handler binds to the calling thread's Looper, so the first call must
            // come from a thread that has one, normally the main thread.
            handler = new Handler();
        }
        return handler;
    }

    public void resumeComponents() {
        if (components == null) {
            return;
        }
        for (BaseColorView component : components) {
            if (component != null) {
                component.resume();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.logDebug("App", "onCreate:" + getClass().getSimpleName());
        firstShowPending = true;
        // getArguments returns null when no arguments were set, and readArguments receives it as
        // is.
        readArguments(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        return view;

    }

    @Override
    public void onDestroy() {
        AppUtils.logDebug("App", "onDestroy:" + getClass().getSimpleName());
        super.onDestroy();
        firstShowPending = false;
    }

    @Override
    public void onDestroyView() {
        AppUtils.logDebug("App", "onDestroyView:" + getClass().getSimpleName());
        viewDestroyed = true;
        super.onDestroyView();
        shown = false;
        releaseComponents();
        if (handler != null) {
            // A null token removes every pending callback and message, so none of them run against
            // a destroyed view.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
        if (shown) {
            pauseComponents();
        }
    }

    public void pauseComponents() {
        if (components == null) {
            return;
        }
        for (BaseColorView component : components) {
            if (component != null) {
                component.pause();
            }
        }
    }

    @Override
    public void onResume() {
        resumed = true;
        super.onResume();
        // A fragment hidden through a transaction stays unshown here, and its components are
        // neither started nor resumed.
        if (!shown && !isHidden()) {
            // 第一次可见
            onBecomeVisible();
            shown = true;
        }
        if (shown) {
            // On the first show this runs right after onBecomeVisible, so components receive start
            // and then resume.
            resumeComponents();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        AppUtils.logDebug("App", "onViewCreated:" + getClass().getSimpleName());
        viewDestroyed = false;
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public void reportPageOpen() {
        GameStats.reportUiOpen(null, getPageName(), "");
    }

    public abstract String getPageName();
}
