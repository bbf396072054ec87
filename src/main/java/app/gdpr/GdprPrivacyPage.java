/*
 * Third consent page: two toggles, a grid of SDK icons, an optional coin tip and a footer whose
 * HTML links become clickable spans. Each toggle change is stored for the primary button and
 * reported at once to the ConsentListener; the primary button folds both toggle states into one
 * type code, link taps dispatch type 1000, and grid taps hand the tapped item to the
 * SdkClickListener. The constructor relies on initViews, and possibly applyAlpha, having already
 * run inside the superclass constructor, since it uses the views and alpha they set.
 */
package app.gdpr;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.gdpr.R;
import com.common.ui.customAlert.CustomImageView;

import java.util.List;

import app.sdklist.SdkGridAdapter;

/**
 * 隐私授权页面
 */
public class GdprPrivacyPage extends GdprPageDialog {
    /**
     * These view and alpha fields have no initializers, so values assigned during super(...)
     * survive; adding an initializer such as null would clear them after super returns.
     */
    private CustomImageView check1View;
    private CustomImageView check2View;
    private TextView checkBottomMsg;
    private TextView privacyDesc;
    private TextView coinTips;
    private boolean check1Checked;
    private boolean check2Checked;
    private TextView check1Msg, check2Msg;
    private GdprConsent.ConsentListener consentListener;
    private GridView sdkGrid;
    private Float alpha;
    private List<SdkGridAdapter.SdkItem> sdkItems;
    private TextView sdkList;

    /**
     * check2Initially comes before check1Initially in the parameter list; each seeds both its
     * stored flag and its toggle view.
     */
    public GdprPrivacyPage(Context context, boolean check2Initially, boolean check1Initially, String coinTipsText, List<SdkGridAdapter.SdkItem> items, DialogCallback callback, GdprConsent.ConsentListener consentListener, SdkClickListener sdkClick) {
        super(context, callback);
        check1Checked = check1Initially;
        check2Checked = check2Initially;
        this.consentListener = consentListener;
        sdkItems = items;
        check2View.setChecked(check2Initially);
        check1View.setChecked(check1Initially);
        check1View.setOnCheckStateChange(new CustomImageView.OnCheckStateChangeListener() {
            @Override
            public void onCheckStateChanged(boolean check) {
                // The toggle is recorded for the primary button; the consentListener, if any, is
                // told at once.
                check1Checked = check;
                if (consentListener != null) {
                    consentListener.onConsentChanged(2, check);
                }
            }
        });
        check2View.setOnCheckStateChange(new CustomImageView.OnCheckStateChangeListener() {
            @Override
            public void onCheckStateChanged(boolean check) {
                check2Checked = check;
                if (consentListener != null) {
                    // check2 reports consent type 1, the reverse of check1, which reports type 2.
                    consentListener.onConsentChanged(1, check);
                }
            }
        });

        // The coin tip keeps its layout visibility unless non-empty text is given.
        if (!TextUtils.isEmpty(coinTipsText)) {
            coinTips.setVisibility(View.VISIBLE);
            coinTips.setText(coinTipsText);
        }

        final SdkGridAdapter sdkAdapter = new SdkGridAdapter();
        sdkGrid.setAdapter(sdkAdapter);
        sdkGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes sdkItems, the same list handed to the adapter below, so the
                // grid and this lookup stay aligned only while that list is unchanged.
                SdkGridAdapter.SdkItem sdkItem = sdkItems.get(position);
                sdkClick.onSdkClick(sdkItem, position);
            }
        });
        // alpha is non-null only if applyAlpha ran during the superclass constructor; it is handed
        // to the adapter before the data is set.
        if (alpha != null) {
            sdkAdapter.setItemAlpha(alpha);
        }
        sdkAdapter.setData(sdkItems, getActivity());

        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code adds 10 for check1 and 100 for check2: neither checked gives 0, check1
                // only gives 10, check2 only gives 100, both give 110; link taps use 1000, outside
                // this range.
                int type = 0;
                if (check1Checked) {
                    type += 10;
                }
                if (check2Checked) {
                    type += 100;
                }
                dispatchClick(view, type);
            }
        });


        // Landscape cuts the title's bottom margin to 5 dp and hides the subtitle; the cast
        // requires the title to sit in a LinearLayout.
        if (!isPortrait()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.bottomMargin = dp2px(getActivity(), 5);
            titleView.setLayoutParams(layoutParams);
            subtitleView.setVisibility(View.GONE);
        }
    }

    public interface SdkClickListener {
        /**
         * sdk图标点击事件
         * @param item 所点击sdk数据
         * @param position 所点击图标位置
         */
        void onSdkClick(SdkGridAdapter.SdkItem item, int position);
    }

    /**
     * Remembers alpha so the constructor, which builds the SDK grid adapter later, can apply it to
     * the grid items.
     */
    @Override
    public void applyAlpha(float alpha, View rootView) {
        super.applyAlpha(alpha, rootView);
        this.alpha = alpha;

        View rl1 = rootView.findViewById(R.id.rl1);
        View rl2 = rootView.findViewById(R.id.rl2);

        setViewsAlpha(alpha, sdkList, checkBottomMsg, coinTips, check2Msg, check1Msg, rl1, rl2, privacyDesc, check2View, check1View);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The layout follows isPortrait, so every id looked up below must exist in both gdpr_page3
        // and gdpr_page3_l.
        getActivity().getLayoutInflater().inflate(isPortrait() ?
                R.layout.gdpr_page3 : R.layout.gdpr_page3_l, contentContainer);

        check2View = contentContainer.findViewById(R.id.check2);
        check1View = contentContainer.findViewById(R.id.check1);
        checkBottomMsg = contentContainer.findViewById(R.id.checkBottomMsg);
        privacyDesc = contentContainer.findViewById(R.id.privacyDesc);
        sdkList = contentContainer.findViewById(R.id.sdkList);
        sdkGrid = contentContainer.findViewById(R.id.gridView);
        coinTips = contentContainer.findViewById(R.id.coinTips);
        check1Msg = contentContainer.findViewById(R.id.check1Msg);
        check2Msg = contentContainer.findViewById(R.id.check2Msg);

        titleView.setText(R.string.COM_GDPR_PAGE3_1);
        privacyDesc.setText(R.string.COM_GDPR_PAGE3_2);
        check1Msg.setText(R.string.COM_GDPR_PAGE3_3);
        check2Msg.setText(R.string.COM_GDPR_PAGE3_4);

        String msg3 = getActivity().getResources().getString(R.string.COM_GDPR_PAGE3_5);
        // The footer string is HTML; LinkMovementMethod is what lets its ClickableSpans receive
        // taps.
        checkBottomMsg.setText(htmlToClickable(msg3));
        checkBottomMsg.setMovementMethod(LinkMovementMethod.getInstance());

        sdkList.setText(R.string.COM_GDPR_PAGE3_6);

        primaryButton.setText(R.string.COM_GDPR_PAGE3_7);
        secondaryButton.setText(R.string.COM_GDPR_PAGE3_8);

        // When the second toggle's label is longer, the coin tip is placed to the right of rl2;
        // this applies only when the tip sits in a RelativeLayout.
        if (check2Msg.getText().length() > check1Msg.getText().length()) {
            if (coinTips.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coinTips.getLayoutParams();
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.rl2);
                coinTips.setLayoutParams(layoutParams);
            }
        }
    }

    private CharSequence htmlToClickable(String html) {
        Spanned htmlText;
        // FROM_HTML_MODE_COMPACT needs API 24, so older devices use the single-argument parse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            htmlText = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        } else {
            htmlText = Html.fromHtml(html);
        }

        SpannableStringBuilder strBuilder = new SpannableStringBuilder(htmlText);
        // Each link keeps its text range, but a tap now dispatches type 1000 instead of going
        // through the URLSpan's own handling.
        URLSpan[] urls = strBuilder.getSpans(0, htmlText.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        return strBuilder;
    }

    private void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // 链接点击按类型1000分发
                dispatchClick(view, 1000);
            }
        };
        // Replaces the URLSpan over the same range with the same flags, so a tap reaches only this span.
        strBuilder.removeSpan(span);
        strBuilder.setSpan(clickable, start, end, flags);
    }
}
