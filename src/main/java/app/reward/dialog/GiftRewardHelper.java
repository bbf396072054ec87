/*
 * Runs the same gift-claim flow as GiftClaimDialog, but draws it inside a FrameLayout that the
 * caller supplies instead of a dialog. That layout is the only shared state, and each public
 * method changes its children and visibility. showLoading makes the layout visible and overlays a
 * progress view. showClaim swaps in the claim view and binds its buttons. finishClaim empties and
 * hides the layout, then reports the amount and queues the coin sound. showClaim never sets
 * visibility itself, so after finishClaim has hidden the layout, calling showClaim alone leaves it
 * invisible.
 */
package app.reward.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.common.UserApp;
import com.model.xsh.R;

import app.ads.RandomUtil;
import app.ads.ResultCallback2;
import app.ads.AdManager;
import app.game.SettingsManager;
import app.game.SoundManager;
import app.game.ThreadManager;
import app.helper.AppUtils;
import app.helper.StringFormatUtils;

public class GiftRewardHelper {

    // Plays a rewarded video; a completed view claims twice the amount
    private void showDoubleAd(final FrameLayout layout,final int amount, final ResultCallback2<Integer> callback) {

        AdManager.getInstance().playVideo(AppUtils.getContext(), "giftDouble", new ResultCallback2<Integer>() {
            @Override
            public void onResult(Integer adStatus) {
                // Status 2 shows the xsh_str_005 toast and leaves the claim view in place, status
                // 1 pays double, and any other status is ignored.
                if (adStatus == 2) {
                    RandomUtil.showToast(UserApp.curApp(), UserApp.curApp().getString(R.string.xsh_str_005));
                } else if (adStatus == 1) {
                    // For example, an amount of 30 becomes 60 for both the callback and the
                    // caller.
                    finishClaim(layout,amount *2, callback);
                }
            }
        });
    }

    private void bindButtons(final FrameLayout layout, View progView, final int amount, final ResultCallback2<Integer> callback){
        // Closing still pays the base amount; no path dismisses the view without a payout.
        View close = progView.findViewById(R.id.gift_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isFastClick()) return;

                finishClaim(layout,amount, callback);

            }
        });

        TextView goldText = progView.findViewById(R.id.gift_gold_num);
        // Unlike GiftClaimDialog, this view gets no variant images. The layout keeps whatever
        // images it defines.
        goldText.setText(StringFormatUtils.formatStringRes(R.string.xsh_str_017, amount));

        View adBg = progView.findViewById(R.id.gift_ad_bg);


        adBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isFastClick()) return;
 
                showDoubleAd(layout,amount,callback);
            }
        });

        View claimBg = progView.findViewById(R.id.gift_claim_bg);
        claimBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isFastClick()) return;

                finishClaim(layout,amount, callback);
            }
        });
    }

    private void finishClaim(final FrameLayout layout, final int amount, final ResultCallback2<Integer> callback) {
        // Removing the claim view takes its buttons out of the hierarchy, so no second tap can
        // reach finishClaim through them.
        layout.removeAllViews();
        layout.setVisibility(View.GONE);

        if(callback!=null) {
            callback.onResult(amount);
        }

        // The sound depends only on isBeeEnabled, after the callback has already run.
        if (SettingsManager.getInstance().isBeeEnabled()) {
            ThreadManager.getInstance().executeDeep(new Runnable() {
                @Override
                public void run() {
                    SoundManager.getInstance().play(R.raw.gold_get);
                }
            });
        }
    }

    /**
     * Adds the progress view on top of whatever the layout already holds. showClaim, by
     * contrast, clears the layout first.
     */
    public void showLoading(FrameLayout layout) {

        layout.setVisibility(View.VISIBLE);

        // The view is inflated with no parent, so its size comes from the params passed to addView
        // below.
        View progView = View.inflate(AppUtils.getContext(), R.layout.xsh_dialog_progress_ad, null);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        layout.addView(progView, params);

    }

    public void showClaim(FrameLayout layout, int amount, final ResultCallback2<Integer> callback) {
        // Clears any progress view added by showLoading, along with anything else in the layout,
        // before the claim view is added.
        layout.removeAllViews();

        View progView = View.inflate(AppUtils.getContext(), R.layout.xsh_dialog_progress_claim, null);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        layout.addView(progView, params);

        // The buttons are bound on the newly inflated view, which is why the listeners receive the
        // layout for finishClaim.
        bindButtons(layout,progView,amount,callback);
    }
}
