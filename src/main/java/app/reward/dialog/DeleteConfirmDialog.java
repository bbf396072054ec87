/*
 * A confirmation dialog that reports only a positive answer. Submit dismisses and passes TRUE to
 * the callback. Cancel only dismisses, so the callback never receives FALSE. onCreate sets the
 * layout, stretches a transparent window over the screen, logs a "delete" open event, blocks
 * outside-touch cancel and binds the buttons.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.model.xsh.R;

import app.ads.GameStats;
import app.ads.ResultCallback2;

public class DeleteConfirmDialog extends BaseDialog implements View.OnClickListener {
    private final ResultCallback2<Boolean> callback;
    private TextView submitButton;
    private TextView cancelButton;

    public DeleteConfirmDialog(@NonNull Context context, ResultCallback2<Boolean> resultCallback) {
        super(context);
        this.callback = resultCallback;
    }

    private void bindViews() {
        submitButton = findViewById(R.id.review_submit_tv);
        submitButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.review_cancel_tv);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.review_submit_tv) {
            // Dismisses before the callback runs, so the callback always sees the dialog already
            // closed.
            dismiss();
            if(callback!=null) {
                callback.onResult(Boolean.TRUE);
            }
        } else if (v.getId() == R.id.review_cancel_tv) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xsh_dialog_delet);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        GameStats.reportUiOpen(null, "delete", "");

        // Only outside touches are blocked. The back key can still cancel the dialog, and that
        // path skips the callback.
        setCanceledOnTouchOutside(false);
        
        // Must follow setContentView, because findViewById finds the two buttons only once the
        // layout is set.
        bindViews();
    }
}
