/*
 * Base fragment that, after each resume, asks NavigationHelper to show a review prompt if needed.
 */
package com.model.xsh.xshui;

import app.helper.NavigationHelper;

public abstract class XshLevelOneFrag extends XshBaseFrag {

    @Override
    public void onResume() {
        super.onResume();
        NavigationHelper.showReviewIfNeeded();
    }
}
