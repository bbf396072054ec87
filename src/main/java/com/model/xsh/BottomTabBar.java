/*
 * Drives a two-tab bottom bar whose selection is kept in currentTab as either "lib" or "my". init
 * must run first: it looks up the bar's views from the activity, wires both tab clicks and paints
 * the starting selection, and the other methods depend on those fields being set. A click switches
 * tabs only when it is not a fast repeat and targets the tab not already selected. It then
 * repaints the bar before calling NavigationHelper to navigate. show and hide toggle the whole
 * bar's visibility.
 */
package com.model.xsh;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import app.helper.AppUtils;
import app.helper.NavigationHelper;

public class BottomTabBar {

    private View bottomView;
    private View libBgView;
    private View myBgView;
    private ImageView libLightView;
    private ImageView myLightView;
    /**
     * Starts as "lib", so init paints the lib tab as selected on first display.
     */
    private String currentTab = "lib";

    /**
     * Repaints both tabs so exactly one shows the selected background and glow. Any value other
     * than "lib" or "my" still updates currentTab but leaves the views unchanged.
     */
    private void selectTab(String tab) {
        currentTab = tab;
        if ("lib".equals(tab)) {
            libBgView.setBackgroundResource(R.mipmap.img_tab_pre);
            myBgView.setBackgroundResource(R.color.trans);
            libLightView.setImageResource(R.mipmap.img_tab_light);
            myLightView.setImageResource(R.color.trans);
        } else if ("my".equals(tab)) {
            libBgView.setBackgroundResource(R.color.trans);
            myBgView.setBackgroundResource(R.mipmap.img_tab_pre);
            libLightView.setImageResource(R.color.trans);
            myLightView.setImageResource(R.mipmap.img_tab_light);
        }
    }

    public void hide(Handler handler) {
        bottomView.setVisibility(View.GONE);
    }

    public void show(Handler handler) {
        bottomView.setVisibility(View.VISIBLE);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void init(XshMainActivity activity) {
        bottomView = activity.findViewById(R.id.mian_bottom_g);
        libBgView = activity.findViewById(R.id.mian_lib_select_bg);
        myBgView = activity.findViewById(R.id.mian_my_select_bg);
        libLightView = activity.findViewById(R.id.mian_lib_select_light);
        myLightView = activity.findViewById(R.id.mian_my_select_light);
        
        // 切换到 lib 页，快速连点时忽略
        libBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isFastClick())
                    return;
                if (!"lib".equals(currentTab)) {
                    selectTab("lib");
                    NavigationHelper.navigateBackToLib();
                }
            }
        });
        
        // 切换到 my 页，快速连点时忽略
        myBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isFastClick())
                    return;
                if (!"my".equals(currentTab)) {
                    selectTab("my");
                    NavigationHelper.navigateToMine();
                }
            }
        });
        
        selectTab(currentTab);
    }
}
