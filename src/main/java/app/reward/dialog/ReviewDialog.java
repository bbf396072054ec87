/*
 * A rating dialog. Tapping a child of the star bar selects it and every star before it, reveals
 * submit and stores the chosen zero-based index as submit's tag. On submit, a per-user
 * "hadReview_" flag is saved, then indexes up to 2 open the feedback screen and higher ones open
 * the review screen, both through SdkHelper. Cancel dismisses and increments a per-user
 * "cancelReviewCount_" preference. Both keys end with RandomUtil.getUserKey.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.model.xsh.R;

import app.ads.GameStats;
import app.ads.PrefsHelper;
import app.ads.RandomUtil;
import app.ads.SdkHelper;
import app.helper.AppUtils;

public class ReviewDialog extends BaseDialog implements View.OnClickListener {


    private LinearLayout starBar;
    private final int defaultStars = 2;
    private TextView submitButton;
    private TextView cancelButton;

    public ReviewDialog(@NonNull Context context) {
        super(context);
    }

    private void bindViews() {
        submitButton = findViewById(R.id.review_submit_tv);
        submitButton.setOnClickListener(this);
        // Submit stays hidden until a star is chosen, so its tag is normally set before it can be
        // tapped.
        submitButton.setVisibility(View.INVISIBLE);
        cancelButton = findViewById(R.id.review_cancel_tv);
        cancelButton.setOnClickListener(this);
        setupStars();
    }


    private void setupStars() {
        starBar = findViewById(R.id.review_star_bar);

        for (int i = 0; i < starBar.getChildCount(); i++) {
            View child = starBar.getChildAt(i);
            // The tag is the child's zero-based position, and the click handler reads it back.
            child.setTag(i);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer value = (Integer) v.getTag();
                    for (int j = 0; j < starBar.getChildCount(); j++) {
                        // For example, tapping index 3 selects children 0 to 3 and clears any
                        // children after them.
                        starBar.getChildAt(j).setSelected(j <= value);
                    }
                    submitButton.setVisibility(View.VISIBLE);
                    submitButton.setTag(value);
                    // Indexes 0 to 2, the first three stars, get xsh_str_045, and higher ones get
                    // xsh_str_044. The same split decides the target screen on submit.
                    if (value <= 2) {
                        submitButton.setText(R.string.xsh_str_045);
                    } else {
                        submitButton.setText(R.string.xsh_str_044);
                    }
                    // Once a star is chosen the cancel label changes, but cancel still only
                    // dismisses and counts.
                    cancelButton.setText(R.string.xsh_str_042);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.review_submit_tv) {
            Integer value = (Integer) v.getTag();
            // With no tag set, submit only dismisses and records neither the flag nor a screen.
            if (value != null) {
                // The flag is written before either screen opens, so it is recorded even if the
                // external screen never finishes.
                PrefsHelper.putBoolean(AppUtils.getContext(), "hadReview_" + RandomUtil.getUserKey(AppUtils.getContext()), true);

                if (value <= 2) {
                    SdkHelper.showFeedback(AppUtils.getContext());
                } else {
                    SdkHelper.showReview(AppUtils.getContext());
                }
            }

            dismiss();
        } else if (v.getId() == R.id.review_cancel_tv) {
            dismiss();
            // The read and the write each build their own key, so getUserKey must return the
            // same suffix both times for the count to grow.
            int cancelReviewCount = PrefsHelper.getInt(AppUtils.getContext(), "cancelReviewCount_" + RandomUtil.getUserKey(AppUtils.getContext()), 0);
            PrefsHelper.putInt(AppUtils.getContext(), "cancelReviewCount_" + RandomUtil.getUserKey(AppUtils.getContext()), cancelReviewCount+1);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xsh_dialog_review);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        GameStats.reportUiOpen(null, "review", "");

        // Outside touches are ignored. Back still cancels the dialog, but it skips the counter,
        // which only the cancel button updates.
        setCanceledOnTouchOutside(false);
        
        // Must come after setContentView so that the buttons and the star bar can be found.
        bindViews();
    }
}
