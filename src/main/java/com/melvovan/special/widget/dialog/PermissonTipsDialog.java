/*
 * Shows a centred, screen-wide dialog whose tips text ends with two tappable titles, each opening
 * a different page through ActivityNavigator. The constructor builds that text once through
 * setupWindow, and the confirm view closes the dialog.
 */
package com.melvovan.special.widget.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.utils.DisplayUtils2;

public class PermissonTipsDialog extends BaseDialog {

    @BindView(R.id.tv_tips)
    TextView tvTips;

    public PermissonTipsDialog(Context context) {
        super(context, R.style.no_title_with_anime);
        // setupWindow dereferences tvTips, so the view must already be bound by the time the super
        // constructor returns.
        setupWindow();
    }

    private void setupWindow() {
        // setText replaces any text from the layout; the appends below then add the first linked
        // title, a plain connector and the second linked title after this sentence.
        tvTips.setText("您也可以在系统设置中关闭授权，但有可能影响部分功能使用。请在使用前查看并同意完整的");
        SpannableString privacyPolicyLink = new SpannableString("《隐私政策》");
        // The span runs from 0 to the string's length, so the whole bracketed title is clickable;
        // EXCLUSIVE_EXCLUSIVE keeps it from spreading onto text inserted at either edge.
        privacyPolicyLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityNavigator.openPrivacyPolicy(getContext());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Runs after the default link styling and only swaps the text colour for the theme
                // colour.
                ds.setColor(getContext().getResources().getColor(R.color.theme_color));
            }
        }, 0, privacyPolicyLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTips.append(privacyPolicyLink);

        tvTips.append(new SpannableString("和"));
        SpannableString userAgreementLink = new SpannableString("《用户协议》");
        userAgreementLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityNavigator.openUserProtocol(getContext());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.theme_color));
            }
        }, 0, userAgreementLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTips.append(userAgreementLink);
        // Without LinkMovementMethod the TextView ignores touches on ClickableSpans, so neither
        // title would open its page.
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_page;
    }

    @Override
    protected int getHeight() {
        return super.getHeight();
    }

    @Override
    protected int getWidth() {
        // Full screen width in pixels; the height stays whatever the base dialog returns.
        return DisplayUtils2.getScreenWidth();
    }


    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }


    /**
     * The generated binding calls this for clicks on the confirm view, and any such click closes
     * the dialog.
     */
    @OnClick(R.id.dialog_confirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_confirm:
                dismiss();
                break;
        }
        dismiss();
    }
}
