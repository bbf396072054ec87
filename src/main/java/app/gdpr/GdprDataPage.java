/*
 * Second consent page: inflates a portrait or landscape layout into the shared content container,
 * fills title, subtitle, descriptions and both buttons from string resources, choosing
 * app-specific strings when isApp is set, and fades its own groups, icons and texts together with
 * the base page in applyAlpha.
 */
package app.gdpr;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.common.gdpr.R;

/**
 * 数据权限提示框页面
 */
public class GdprDataPage extends GdprPageDialog {
    private TextView dataDesc, desc1Msg, desc2Msg, desc3Msg;

    public GdprDataPage(Context context, DialogCallback callback) {
        super(context, callback);
    }

    /**
     * Passes the description fields that initViews looks up, so it expects initViews to have run;
     * the group and image views are looked up again from rootView on every call.
     */
    @Override
    public void applyAlpha(float alpha, View rootView) {
        super.applyAlpha(alpha, rootView);

        View group1 = rootView.findViewById(R.id.group1);
        View group2 = rootView.findViewById(R.id.group2);
        View group3 = rootView.findViewById(R.id.group3);
        View groupSub1 = rootView.findViewById(R.id.group_sub1);
        View groupSub2 = rootView.findViewById(R.id.group_sub2);
        View groupSub3 = rootView.findViewById(R.id.group_sub3);
        View imageV1 = rootView.findViewById(R.id.imageV1);
        View imageV2 = rootView.findViewById(R.id.imageV2);
        View imageV3 = rootView.findViewById(R.id.imageV3);
        setViewsAlpha(alpha, group1, group2, group3, groupSub1, groupSub2, groupSub3, imageV1, imageV2, imageV3,
                desc1Msg, desc2Msg, desc3Msg, dataDesc);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The layout follows isPortrait, so every id looked up below must exist in both gdpr_page2
        // and gdpr_page2_l.
        getActivity().getLayoutInflater().inflate(isPortrait() ?
                R.layout.gdpr_page2 : R.layout.gdpr_page2_l, contentContainer);

        dataDesc = contentContainer.findViewById(R.id.dataDesc);
        desc1Msg = contentContainer.findViewById(R.id.desc1Msg);
        desc2Msg = contentContainer.findViewById(R.id.desc2Msg);
        desc3Msg = contentContainer.findViewById(R.id.desc3Msg);

        // Only the title, subtitle and desc1Msg have app-specific variants; the other texts are
        // shared by both modes.
        titleView.setText(isApp ? R.string.COM_GDPR_PAGE2_1_app : R.string.COM_GDPR_PAGE2_1);
        subtitleView.setText(isApp ? R.string.COM_GDPR_PAGE2_2_app : R.string.COM_GDPR_PAGE2_2);
        dataDesc.setText(R.string.COM_GDPR_PAGE2_3);
        desc1Msg.setText(isApp ? R.string.COM_GDPR_PAGE2_4_app : R.string.COM_GDPR_PAGE2_4);
        desc2Msg.setText(R.string.COM_GDPR_PAGE2_5);
        desc3Msg.setText(R.string.COM_GDPR_PAGE2_6);
        primaryButton.setText(R.string.COM_GDPR_PAGE2_7);
        secondaryButton.setText(R.string.COM_GDPR_PAGE2_8);
    }
}
