// Stand-in for the framework's feed-ad view helper: puts the given ad layer over the activity's content
// (the stand-in places no feed ads in it).
package com.common.game.feed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Cocos2dxAdsViewHelper {
    private static final Cocos2dxAdsViewHelper instance = new Cocos2dxAdsViewHelper();

    public static Cocos2dxAdsViewHelper getInstance() {
        return instance;
    }

    public void init(Activity act, FrameLayout adsLayer) {
        ViewGroup content = act.findViewById(android.R.id.content);
        if (content != null && adsLayer.getParent() == null) {
            content.addView(adsLayer);
        }
    }
}
