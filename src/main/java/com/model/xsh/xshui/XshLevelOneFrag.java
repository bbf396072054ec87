package com.model.xsh.xshui;

import helper.ReviewHelper;

public abstract class XshLevelOneFrag extends XshBaseFrag {

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the base onResume on every resume, not only the first one.
        ReviewHelper.showReviewIfNeeded();
    }
}
