/*
 * A dialog that awards an amount of gold, either as it stands or doubled by a rewarded video.
 * variant chooses between two image sets. The close button and the claim area both claim the base
 * amount, and the ad area plays a video that may claim twice the amount. claim is the single exit:
 * it dismisses, passes the amount to the callback and, when the setting allows, queues the coin
 * sound.
 */
package app.reward.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.common.common.UserApp;
import com.model.xsh.R;

import app.ads.GameStats;
import app.ads.RandomUtil;
import app.ads.ResultCallback2;
import app.ads.AdManager;
import app.game.SettingsManager;
import app.game.SoundManager;
import app.game.ThreadManager;
import app.helper.AppUtils;
import app.helper.StringFormatUtils;

public class GiftClaimDialog extends  BaseDialog {
    private final ResultCallback2<Integer> callback;
    /**
     * 1 selects the first top image and pop image, and any other value selects the second pair.
     */
    private final int variant;
    private final int goldAmount;

    public GiftClaimDialog(@NonNull Context context, int variant, int goldAmount, ResultCallback2<Integer> callback) {
        super(context);
        this.variant = variant;
        this.goldAmount = goldAmount;
        this.callback = callback;
    }

    private void bindViews() {
        // Closing is not a refusal: it pays out goldAmount just like the claim area.
        View closeButton = findViewById(R.id.gift_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When AppUtils.isFastClick reports true, the tap is dropped. The same guard sits
                // on all three buttons.
                if (AppUtils.isFastClick()) {
                    return;
                }

                claim( goldAmount);
            }
        });


        ImageView topImage = findViewById(R.id.gift_top_iv);
        if (variant == 1) {
            topImage.setImageResource(R.mipmap.img_gift_1);
        } else {
            topImage.setImageResource(R.mipmap.img_gift_2);
        }

        TextView goldNumText = findViewById(R.id.gift_gold_num);
        // The amount is shown through the xsh_str_017 format string, so the text matches the value
        // that claim will pay.
        goldNumText.setText(StringFormatUtils.formatStringRes(R.string.xsh_str_017, goldAmount));

        ImageView adPop = findViewById(R.id.gift_ad_pop);
        if (variant == 1) {
            adPop.setImageResource(R.mipmap.img_pop_1);
        } else {
            adPop.setImageResource(R.mipmap.img_pop_2);
        }

        View adBg = findViewById(R.id.gift_ad_bg);

        adBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isFastClick()) {
                    return;
                }

                showDoubleAd();
            }
        });


        View claimBg = findViewById(R.id.gift_claim_bg);
        claimBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isFastClick()) {
                    return;
                }

                claim( goldAmount);
            }
        });
    }

    // Plays a rewarded video; a completed view claims twice the amount
    private void showDoubleAd( ) {

        AdManager.getInstance().playVideo(AppUtils.getContext(), "giftDouble", new ResultCallback2<Integer>() {
            @Override
            public void onResult(Integer adStatus) {
                // Status 2 shows the xsh_str_005 toast and leaves the dialog open, and status 1
                // claims double. Any other status does nothing, so the user can still claim the
                // base amount afterwards.
                if (adStatus == 2) {
                    RandomUtil.showToast(UserApp.curApp(), UserApp.curApp().getString(R.string.xsh_str_005));
                } else if (adStatus == 1) {
                    // For example, a goldAmount of 50 sends 100 to the callback.
                    claim(goldAmount * 2);
                }
            }
        });
    }


    private void claim( int amount) {
        // The dialog closes before the callback, so the callback runs with the dialog already
        // gone.
        dismiss();

        if(callback!=null){
            callback.onResult(amount);
        }

        // The sound depends only on isBeeEnabled. The callback has already been given the amount
        // either way.
        if (SettingsManager.getInstance().isBeeEnabled()) {
            // Playback is handed to ThreadManager.executeDeep instead of being run inline in
            // claim.
            ThreadManager.getInstance().executeDeep(new Runnable() {
                @Override
                public void run() {
                    SoundManager.getInstance().play(R.raw.gold_get);
                }
            });
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GiftRewardHelper.showClaim inflates the same layout, so both paths share the same view
        // ids.
        setContentView(R.layout.xsh_dialog_progress_claim);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        GameStats.reportUiOpen(null, "giftClaim", "");

        // Outside touches cannot close the dialog, so the three buttons or the back key are the
        // only ways out.
        setCanceledOnTouchOutside(false);

        bindViews();
    }
}
