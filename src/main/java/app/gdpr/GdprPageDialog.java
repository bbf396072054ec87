/*
 * onInit depends on createView having run, since it uses rootView and the button fields that
 * createView assigns. Subclasses extend initViews and applyAlpha to add their own views. Clicks
 * pass through dispatchClick with a type; it maps the clicked view to a button code, and the
 * callback's answer decides whether the page closes.
 */
package app.gdpr;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.common.AppType;
import com.common.common.UserAppHelper;
import com.model.xsh.R;

/**
 * Frame of the full-screen GDPR pages: title, subtitle, a container for the page's own layout and
 * two buttons. The page builds its views (initViews) and sets their alpha (applyAlpha) while it is
 * constructed, so its constructor can use them right after super. A click reaches the callback as
 * onOptionSelected(type, button); when the callback answers true the page closes.
 */
public abstract class GdprPageDialog extends GdprBaseDialog {
    /**
     * Button codes sent to the callback; BUTTON_NONE is sent for a click on any view other than
     * the two frame buttons.
     */
    public static final int BUTTON_NONE = 0;
    public static final int BUTTON_PRIMARY = 1;
    public static final int BUTTON_SECONDARY = 2;
    /** The pages are drawn fully opaque. */
    private static final float PAGE_ALPHA = 1f;

    // Assigned while the super constructor builds the content, so none has an initializer.
    public ViewGroup contentContainer;
    public TextView titleView;
    public TextView subtitleView;
    public TextView primaryButton;
    public TextView secondaryButton;
    /** Pages of an app (not a game) show the "_app" variants of their texts. */
    public boolean isApp;
    /**
     * Kept from createView so onInit can hand it to applyAlpha.
     */
    private View rootView;

    public GdprPageDialog(Context context, DialogCallback callback) {
        super(context, callback);
    }

    @Override
    public View createView(Context context) {
        rootView = super.createView(context);
        // Both button ids must be present, because initViews sets listeners on them without a null
        // check; missing title views are tolerated, since setViewsAlpha skips nulls.
        contentContainer = rootView.findViewById(R.id.gdpr_content);
        titleView = rootView.findViewById(R.id.gdpr_title);
        subtitleView = rootView.findViewById(R.id.gdpr_subtitle);
        primaryButton = rootView.findViewById(R.id.gdpr_primary);
        secondaryButton = rootView.findViewById(R.id.gdpr_secondary);
        // Read once each time the view is created; the page texts pick their variant from this
        // flag.
        isApp = UserAppHelper.getAppType() == AppType.APP;
        return rootView;
    }

    @Override
    public void onInit() {
        initViews();
        applyAlpha(PAGE_ALPHA, rootView);
    }

    public void initViews() {
        // One listener serves both buttons, and dispatchClick tells them apart by identity; the
        // type passed for the frame buttons is 0.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchClick(view, 0);
            }
        };
        primaryButton.setOnClickListener(click);
        secondaryButton.setOnClickListener(click);
    }

    public void applyAlpha(float alpha, View rootView) {
        // Covers the title, subtitle and both buttons; overrides add the page's own views.
        setViewsAlpha(alpha, titleView, subtitleView, primaryButton, secondaryButton);
    }

    public void setViewsAlpha(float alpha, View... views) {
        for (View view : views) {
            // Null entries are skipped, so a view absent from a layout does not throw.
            if (view != null) {
                view.setAlpha(alpha);
            }
        }
    }

    public void dispatchClick(View view, int type) {
        // Identity comparison; a view other than the two buttons yields BUTTON_NONE, which is
        // still passed to the callback.
        int button = view == primaryButton ? BUTTON_PRIMARY : view == secondaryButton ? BUTTON_SECONDARY : BUTTON_NONE;
        // True dismisses the page, false leaves it open.
        if (callback.onOptionSelected(type, button)) {
            dismiss();
        }
    }

    public boolean isPortrait() {
        // Any value other than landscape, square or undefined included, counts as portrait.
        return getOrientation() != Configuration.ORIENTATION_LANDSCAPE;
    }

    public int dp2px(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, cast to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public State createState() {
        return new State();
    }

    @Override
    public boolean isFullScreenSupported() {
        return true;
    }

    @Override
    public boolean isCancelable() {
        // With back and outside touches both ignored, the page closes only when the callback
        // returns true.
        return false;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.gdpr_page_dialog;
    }
}
