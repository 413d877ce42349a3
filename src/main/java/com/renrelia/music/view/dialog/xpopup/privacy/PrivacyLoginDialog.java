/*
 * Builds the login-time agreement prompt: a confirm popup whose body text embeds two tappable
 * agreement links, with agree and disagree buttons wired to the caller's listeners. Creation
 * follows the same steps as the launch prompt: dialog radius and light theme, composed span text,
 * a visible title, content and buttons, and text sizes taken from dimension resources. Each link
 * opens the full-screen agreement popup in view mode without a shadow behind it. The first link
 * passes agreement type "1" and the second passes type "2", and the popup then fetches that
 * content itself.
 */
package com.renrelia.music.view.dialog.xpopup.privacy;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.library.common.utils.SpannableStringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.renrelia.music.R;

public class PrivacyLoginDialog extends ConfirmPopupView {

    private TextView tv_title, tv_content, tv_cancel, tv_confirm;

    public PrivacyLoginDialog(Context context, int bindLayoutId, OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        super(context, bindLayoutId);
        // Confirm runs for the agree button and cancel for the disagree button, going by the
        // labels set in onCreate.
        setListener(confirmListener, cancelListener);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Set ahead of applyLightTheme so that the radius is already in popupInfo when the theme
        // is applied.
        popupInfo.borderRadius = getContext().getResources().getDimension(R.dimen.dimen_radius_dialog);
        applyLightTheme();
        // There are five segments: the second and fourth each get their own click span, appended
        // right after them, and the other three stay plain.
        SpannableStringUtils.Builder builder = SpannableStringUtils.getBuilder(getContext())
                .append(getContext().getResources().getString(R.string.text_agreement_login_check_dialog_content_a))
                .append(getContext().getResources().getString(R.string.text_agreement_login_check_dialog_content_b))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Overriding updateDrawState replaces the default link look with the
                        // accent color and no underline.
                        ds.setColor(getContext().getResources().getColor(R.color.color_text_accent_height_light));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View view) {
                        // Shows the agreement of type "1" under the tip_b title, on top of this
                        // prompt.
                        new XPopup.Builder(getContext()).isViewMode(true).hasShadowBg(false)
                                .asCustom(new AgreementH5XPopup(getContext(), getContext().getResources().getString(R.string.text_agreement_login_check_tip_b), "1")).show();
                    }
                })
                .append(getContext().getResources().getString(R.string.text_agreement_login_check_dialog_content_c))
                .append(getContext().getResources().getString(R.string.text_agreement_login_check_dialog_content_d))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getContext().getResources().getColor(R.color.color_text_accent_height_light));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View view) {
                        // Does the same as the first link, but for type "2" under the tip_d title,
                        // which is also what the launch prompt shows.
                        new XPopup.Builder(getContext()).isViewMode(true).hasShadowBg(false)
                                .asCustom(new AgreementH5XPopup(getContext(), getContext().getResources().getString(R.string.text_agreement_login_check_tip_d), "2")).show();
                    }
                })
                .append(getContext().getResources().getString(R.string.text_agreement_login_check_dialog_content_e));

        SpannableStringBuilder spannable = builder.create(getContext());

        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_title.setText(getContext().getResources().getString(R.string.text_agreement_login_check_dialog_title));
        tv_title.setVisibility(VISIBLE);
        tv_content.setText(spannable);
        tv_content.setGravity(Gravity.LEFT);
        tv_content.setVisibility(VISIBLE);
        // A transparent highlight stops the text view from painting a colored block behind either
        // link when it is tapped.
        tv_content.setHighlightColor(getContext().getResources().getColor(R.color.colorTransparent));
        // getDimension already returns pixels, so PX units keep the size from being scaled twice.
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.dimen_text_dialog_content));
        tv_cancel.setText(getContext().getResources().getString(R.string.text_disagree));
        tv_cancel.setVisibility(VISIBLE);
        tv_confirm.setText(getContext().getResources().getString(R.string.text_agree));
        tv_confirm.setVisibility(VISIBLE);
        float titleSize = getResources().getDimension(R.dimen.dimen_text_dialog_title);
        float contentSize = getResources().getDimension(R.dimen.dimen_text_dialog_content);
        float buttonSize = getResources().getDimension(R.dimen.dimen_text_dialog_button);
        // The same pixel-unit sizing is applied to the base class's title, content and button
        // views.
        getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        getContentTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
        getConfirmTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonSize);
        getCancelTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonSize);
    }

    @Override
    protected int getPopupWidth() {
        // The width is 78% of the app width, truncated: an app 720 px wide gives 561 px (561.6).
        return (int) (XPopupUtils.getAppWidth(getContext()) * 0.78);
    }
}
