/*
 * Full-screen popup that links a third-party account, shown with its avatar and nickname, to a
 * mobile number confirmed by an SMS code. onCreate builds two HTTP presenters that report back to
 * this popup, reattaches to any resend countdown still stored under this class, and wires up the
 * form and the agreement text. After that, onTextChanged keeps the login, send and clear controls
 * in step with the input. A tap on send starts a request whose success starts a countdown driving
 * onTick and onFinish. Login, once the agreement box is ticked, sends the bind request, and its
 * success closes the popup and posts a ThirdBindResultEvent.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.library.common.countdown.CountDownMachine;
import com.library.common.countdown.CountDownMachineManager;
import com.library.common.utils.EditFormUtils;
import com.library.common.utils.SpannableStringUtils;
import com.library.common.utils.Toaster;
import com.library.common.utils.ViewUtils;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.renrelia.music.R;
import com.renrelia.music.model.local.ThirdBindResultEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.third.ThirdUserCommon;
import com.renrelia.music.presenter.user.SmsCodeHttpPresenter;
import com.renrelia.music.presenter.user.ThirdBindHttpPresenter;
import com.renrelia.music.utils.ErrorUtils;
import com.renrelia.music.view.dialog.xpopup.base.BaseFullScreenPopupView;
import com.renrelia.music.view.dialog.xpopup.common.AlertDialog;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;
import com.renrelia.music.view.dialog.xpopup.privacy.AgreementH5XPopup;
import com.renrelia.music.view.dialog.xpopup.privacy.PrivacyLoginDialog;

import net.csdn.roundview.RoundImageView;

import org.greenrobot.eventbus.EventBus;

public class ThirdBindXpopup extends BaseFullScreenPopupView implements Present<ResponseData>, TextWatcher, CountDownMachine.OnCountDownListener {

    @BindView(R.id.rl_root) RelativeLayout rlRoot;
    @BindView(R.id.riv_avatar) RoundImageView rivAvatar;
    @BindView(R.id.tv_nickname) TextView tvNickname;
    @BindView(R.id.btn_login) TextView btnLogin;
    @BindView(R.id.tv_sms_code_send) TextView tvSmsCodeSend;
    @BindView(R.id.et_mobile) EditText etMobile;
    @BindView(R.id.et_sms_code) EditText etSmsCode;
    @BindView(R.id.iv_mobile_clear) ImageView ivMobileClear;
    @BindView(R.id.tv_agreement) TextView tvAgreement;
    @BindView(R.id.cb_check_box) CheckBox cbCheckBox;

    /**
     * Both presenters deliver to onPresent and onError, which tell them apart by presenter id.
     */
    ThirdBindHttpPresenter thirdBindHttpPresenter;
    SmsCodeHttpPresenter smsCodeSendHttpPresenter;

    /**
     * Account data given at construction: its avatar and nickname fill the header, and together
     * with source and third id they go into the bind request, so it must be non-null by onCreate.
     */
    ThirdUserCommon thirdUserCommon;

    /**
     * The countdown lives in this shared manager keyed by the popup's class, not by instance, so
     * isFinished and findInstance look it up by class.
     */
    CountDownMachineManager countDownMachineManager = CountDownMachineManager.getInstance();

    public ThirdBindXpopup(Context context, ThirdUserCommon thirdUserCommon) {

        super(context);
        this.thirdUserCommon = thirdUserCommon;
    }

    @Override protected int getImplLayoutId() {

        return R.layout.xpopup_third_bind;
    }

    @Override protected void onCreate() {

        super.onCreate();

        // Each presenter takes this popup as the receiver of its results; both are released in
        // onDestroy.
        this.thirdBindHttpPresenter = new ThirdBindHttpPresenter(this);
        this.smsCodeSendHttpPresenter = new SmsCodeHttpPresenter(this);

        Glide.with(getContext()).load(thirdUserCommon.getAvatar()).placeholder(R.drawable.ic_holder_avatar_circle).into(rivAvatar);
        tvNickname.setText(thirdUserCommon.getNickname());

        // If a countdown for this class is still running, this popup is registered as its listener
        // so ticks keep updating the send button, and sending stays disabled until it finishes.
        boolean finished = CountDownMachineManager.getInstance().isFinished(getClass());
        if (!finished) countDownMachineManager.findInstance(getClass(), this);
        // The controls are set once from whatever the fields hold now, because the text watcher
        // added at the end only reacts to later edits.
        ViewUtils.setEnable(btnLogin, EditFormUtils.isNotEmpty(etMobile, etSmsCode));
        ViewUtils.setEnable(tvSmsCodeSend, EditFormUtils.isPhone(etMobile) && finished);
        ivMobileClear.setVisibility(EditFormUtils.isNotEmpty(etMobile) ? View.VISIBLE : View.INVISIBLE);
        // The agreement line is built from five string parts. Parts b and d get click spans drawn
        // in the accent colour without underline, and each opens AgreementH5XPopup titled with its
        // own text and tagged "1" or "2".
        SpannableStringBuilder spannableStringBuilder = SpannableStringUtils
                .getBuilder(getContext())
                .append(getContext().getResources().getString(R.string.text_agreement_login_check_tip_a))
                .append(getContext().getResources().getString(R.string.text_agreement_login_check_tip_b))
                .setClickSpan(new ClickableSpan() {
                    @Override public void updateDrawState(TextPaint ds) {

                        ds.setColor(getContext().getResources().getColor(R.color.color_text_accent_height_light));
                        ds.setUnderlineText(false);
                    }

                    @Override public void onClick(View widget) {

                        new XPopup.Builder(getContext()).isLightStatusBar(true).hasShadowBg(false).asCustom(new AgreementH5XPopup(getContext(),
                                getStringRes(R.string.text_agreement_login_check_tip_b), "1")).show();
                    }
                })
                .append(getContext().getResources().getString(R.string.text_agreement_login_check_tip_c))
                .append(getContext().getResources().getString(R.string.text_agreement_login_check_tip_d))
                .setClickSpan(new ClickableSpan() {
                    @Override public void updateDrawState(TextPaint ds) {

                        ds.setColor(getContext().getResources().getColor(R.color.color_text_accent_height_light));
                        ds.setUnderlineText(false);
                    }

                    @Override public void onClick(View widget) {

                        new XPopup.Builder(getContext()).isLightStatusBar(true).hasShadowBg(false).asCustom(new AgreementH5XPopup(getContext(),
                                getStringRes(R.string.text_agreement_login_check_tip_d), "2")).show();
                    }
                })
                .append(getContext().getResources().getString(R.string.text_agreement_login_check_tip_e))
                .create(getContext());
        tvAgreement.setText(spannableStringBuilder);
        // A transparent highlight hides the tap background on the links, and LinkMovementMethod is
        // needed for the text view to pass taps on to the ClickableSpans.
        tvAgreement.setHighlightColor(getContext().getResources().getColor(R.color.colorTransparent));
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        etMobile.addTextChangedListener(this);
        etSmsCode.addTextChangedListener(this);
    }

    /**
     * All five views reach this method through the binding's debounced click listeners.
     */
    @OnClick({R.id.iv_mobile_clear, R.id.btn_login, R.id.tv_sms_code_send, R.id.tv_code_lost, R.id.iv_close})
    void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.iv_mobile_clear:
                EditFormUtils.clearText(etMobile);
                break;
            case R.id.btn_login:
                // When the box is unchecked, the privacy dialog's accept callback ticks the box
                // and calls this method again with btnLogin, so that second pass skips this branch
                // and sends the bind request.
                if (!cbCheckBox.isChecked()) {
                    // Once the agreement is accepted, tick the box and retry the login
                    new XPopup.Builder(getContext()).isLightStatusBar(true).hasShadowBg(true).popupAnimation(PopupAnimation.ScaleAlphaFromCenter).animationDuration(100).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(new PrivacyLoginDialog(getContext(), 0, () -> {
                        cbCheckBox.setChecked(true);
                        onViewClick(btnLogin);
                    }, null)).show();
                    return;
                }
                // The loading dialog stays up until onPresent or onError for the bind presenter
                // dismisses it.
                LoadingDialog.show(getContext());
                thirdBindHttpPresenter.thirdBind(thirdUserCommon.getSource(), thirdUserCommon.getThirdId(), EditFormUtils.getValue(etMobile), EditFormUtils.getValue(etSmsCode), thirdUserCommon.getAvatar(), thirdUserCommon.getNickname());
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_sms_code_send:
                LoadingDialog.show(getContext());
                // The button is disabled before the request so a code cannot be requested twice
                // while it runs; onError may re-enable it, and onPresent keeps it off for the
                // countdown.
                ViewUtils.setEnable(tvSmsCodeSend, false);
                smsCodeSendHttpPresenter.smsCodeLogin(EditFormUtils.getValue(etMobile));
                break;
            case R.id.tv_code_lost:
                AlertDialog.show(getContext(), getStringRes(R.string.text_code_lost_title), getStringRes(R.string.text_code_lost_content), 3, getStringRes(R.string.text_i_know));
                break;
        }
    }

    @Override public void afterTextChanged(Editable s) {

    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs for edits in either field. Login needs both fields filled and a phone-format mobile,
     * send needs a phone-format mobile and no running countdown, and the clear icon shows while
     * the mobile field has text.
     */
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

        ViewUtils.setEnable(btnLogin, EditFormUtils.isNotEmpty(etMobile, etSmsCode) && EditFormUtils.isPhone(etMobile));
        ViewUtils.setEnable(tvSmsCodeSend, EditFormUtils.isPhone(etMobile) && countDownMachineManager.isFinished(getClass()));
        ivMobileClear.setVisibility(EditFormUtils.isNotEmpty(etMobile) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * A sent code clears the code field and starts a countdown under this class by passing 60000L
     * and 1000L to newInstance. A completed bind dismisses the loading dialog and the popup, then
     * posts the account on the default EventBus.
     */
    @Override public void onPresent(Presenter presenter, ResponseData data, boolean isCache) {

        int id = presenter.getId();
        if (id == smsCodeSendHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            Toaster.shortToast("验证码发送成功");
            EditFormUtils.clearText(etSmsCode);
            ViewUtils.setEnable(tvSmsCodeSend, false);
            countDownMachineManager.newInstance(getClass(), this, 60000L, 1000L);
        }
        if (id == thirdBindHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            dismiss();
            EventBus.getDefault().post(new ThirdBindResultEvent(thirdUserCommon));
        }
    }

    /**
     * After a failed send, the button is re-enabled only if the mobile is still a phone number and
     * no countdown runs. A failed bind just shows the error and leaves the popup open.
     */
    @Override public void onError(Presenter presenter, ResponseData data, PresenterException e, boolean isCache) {

        int id = presenter.getId();
        if (id == smsCodeSendHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            ViewUtils.setEnable(tvSmsCodeSend, EditFormUtils.isPhone(etMobile) && countDownMachineManager.isFinished(getClass()));
            AlertDialog.show(getContext(), "验证码发送失败", e.getMessage(), "我知道了");
        }
        if (id == thirdBindHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            ErrorUtils.showError(e);
        }
    }

    /**
     * The label shows whole seconds by integer division, so 59500 ms left shows 59. The null check
     * covers ticks that arrive after unbind has cleared the view field.
     */
    @Override public void onTick(long millisUntilFinished) {

        if (tvSmsCodeSend != null) {
            tvSmsCodeSend.setText(String.format("获取验证码(%s)", millisUntilFinished / 1000));
        }
    }

    @Override public void onCancel(long millisUntilFinished) {

    }

    /**
     * Restores the plain label and enables sending again only if the mobile field holds a phone
     * number.
     */
    @Override public void onFinish(long millisUntilFinished) {

        if (tvSmsCodeSend != null) {
            tvSmsCodeSend.setText("获取验证码");
            ViewUtils.setEnable(tvSmsCodeSend, EditFormUtils.isPhone(etMobile));
        }
    }

    /**
     * Releases both presenters after the base teardown.
     */
    @Override public void onDestroy() {

        super.onDestroy();
        smsCodeSendHttpPresenter.destroy();
        thirdBindHttpPresenter.destroy();
    }
}
