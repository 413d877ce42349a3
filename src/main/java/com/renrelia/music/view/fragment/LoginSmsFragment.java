package com.renrelia.music.view.fragment;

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

import com.library.common.countdown.CountDownMachine;
import com.library.common.countdown.CountDownMachineManager;
import com.library.common.utils.EditFormUtils;
import com.library.common.utils.SpannableStringUtils;
import com.library.common.utils.Toaster;
import com.library.common.utils.ViewUtils;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.library.view.fragment.BaseDelayDataFragment;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.renrelia.music.R;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.user.User;
import com.renrelia.music.presenter.user.LoginSmsCodeHttpPresenter;
import com.renrelia.music.presenter.user.SmsCodeHttpPresenter;
import com.renrelia.music.view.dialog.xpopup.common.AlertDialog;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;
import com.renrelia.music.view.dialog.xpopup.privacy.AgreementH5XPopup;
import com.renrelia.music.view.dialog.xpopup.privacy.PrivacyLoginDialog;
import com.renrelia.music.view.fragment.interfaces.AgreementCheckable;

/**
 * SMS code login screen, page 0 of LoginXpopup. A code is sent to the mobile number (mode "2",
 * login or register) with a 60 s cooldown kept by CountDownMachineManager under this class, then
 * the number and code log in. The host gets results through OnLoginSmsActionListener.
 */
public class LoginSmsFragment extends BaseDelayDataFragment implements AgreementCheckable, Present<ResponseData>, TextWatcher, CountDownMachine.OnCountDownListener {

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.rl_login)
    RelativeLayout btnLogin;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.iv_mobile_clear)
    ImageView ivMobileClear;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.tv_sms_code_send)
    TextView tvSmsCodeSend;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.cb_check_box)
    CheckBox cbCheckBox;

    SmsCodeHttpPresenter smsCodeHttpPresenter;
    LoginSmsCodeHttpPresenter loginSmsCodeHttpPresenter;

    CountDownMachineManager countDownMachineManager = CountDownMachineManager.getInstance();

    @Override
    protected int onLayout() {
        return R.layout.fragment_login_sms;
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        // Both presenters report to this fragment; onPresent and onError tell them apart by id.
        smsCodeHttpPresenter = new SmsCodeHttpPresenter(this);
        loginSmsCodeHttpPresenter = new LoginSmsCodeHttpPresenter(this);
    }

    @Override
    protected void onDelayData() {
        // A cooldown started by an earlier instance may still run: reattach to it so its ticks
        // update this view, and keep sending off until it ends.
        boolean isFinished = countDownMachineManager.isFinished(getClass());
        if (!isFinished) {
            countDownMachineManager.findInstance(getClass(), this);
        }
        // The starting state; later edits go through onTextChanged, which follows the same rules.
        ViewUtils.setEnable(btnLogin, EditFormUtils.isNotEmpty(etMobile, etSmsCode) && EditFormUtils.isPhone(etMobile), 1.0F);
        ViewUtils.setEnable(tvSmsCodeSend, EditFormUtils.isPhone(etMobile) && isFinished);
        ivMobileClear.setVisibility(EditFormUtils.isNotEmpty(etMobile) ? View.VISIBLE : View.INVISIBLE);

        // The agreement line: segments b and d open AgreementH5XPopup with "1" and "2".
        SpannableStringBuilder sp = SpannableStringUtils.getBuilder(getContext())
                .append(getContext().getResources().getString(R.string.text_agreement_login_check_tip_a))
                .append(getContext().getResources().getString(R.string.text_agreement_login_check_tip_b)).setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getContext().getResources().getColor(R.color.color_text_accent_height_light));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        new XPopup.Builder(getContext()).isViewMode(true).hasShadowBg(false)
                                .asCustom(new AgreementH5XPopup(getContext(), getStringRes(R.string.text_agreement_login_check_tip_b), "1"))
                                .show();
                    }
                })
                .append(getContext().getResources().getString(R.string.text_agreement_login_check_tip_c))
                .append(getContext().getResources().getString(R.string.text_agreement_login_check_tip_d)).setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getContext().getResources().getColor(R.color.color_text_accent_height_light));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        new XPopup.Builder(getContext()).isViewMode(true).hasShadowBg(false)
                                .asCustom(new AgreementH5XPopup(getContext(), getStringRes(R.string.text_agreement_login_check_tip_d), "2"))
                                .show();
                    }
                })
                .append(getContext().getResources().getString(R.string.text_agreement_login_check_tip_e))
                .create(getContext());
        tvAgreement.setText(sp);
        tvAgreement.setHighlightColor(getContext().getResources().getColor(R.color.colorTransparent));
        // Without LinkMovementMethod the ClickableSpans never receive taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        etMobile.addTextChangedListener(this);
        etSmsCode.addTextChangedListener(this);
    }

    @OnClick({R.id.rl_login, R.id.tv_sms_code_send, R.id.iv_mobile_clear, R.id.tv_login_psw, R.id.tv_code_lost})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_login:
                // Unticked agreement: the privacy dialog first; on confirm the box is ticked and the
                // click replayed, so the check passes the second time.
                if (!isAgreementChecked()) {
                    showAgreementXpopup(() -> {
                        cbCheckBox.setChecked(true);
                        onViewClick(btnLogin);
                    });
                    return;
                }
                LoadingDialog.show(getContext());
                loginSmsCodeHttpPresenter.loginSmCodes(EditFormUtils.getValue(etMobile), EditFormUtils.getValue(etSmsCode));
                break;
            case R.id.tv_sms_code_send:
                // Off at once so a second tap cannot send again while the request is pending.
                LoadingDialog.show(getContext());
                ViewUtils.setEnable(tvSmsCodeSend, false);
                smsCodeHttpPresenter.smsCodeLogin(EditFormUtils.getValue(etMobile));
                break;
            case R.id.iv_mobile_clear:
                EditFormUtils.clearText(etMobile);
                break;
            case R.id.tv_login_psw:
                if (onLoginSmsActionListener != null) {
                    onLoginSmsActionListener.onSwitchToPswLogin();
                }
                break;
            case R.id.tv_code_lost:
                AlertDialog.show(getContext(), getStringRes(R.string.text_code_lost_title), getStringRes(R.string.text_code_lost_content),
                        3, getStringRes(R.string.text_i_know));
                break;
        }
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData result, boolean isDoNext) {
        int id = presenter.getId();
        if (id == smsCodeHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            Toaster.shortToast("验证码发送成功");
            EditFormUtils.clearText(etSmsCode);
            ViewUtils.setEnable(tvSmsCodeSend, false);
            countDownMachineManager.newInstance(getClass(), this, 60000L, 1000L);
        }
        if (id == loginSmsCodeHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            // The host saves the user (GlobalConfig.onLogin) and closes the login panel.
            User user = (User) result.getData();
            if (onLoginSmsActionListener != null) {
                onLoginSmsActionListener.onLogin(user);
            }
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData result, PresenterException error, boolean isDoNext) {
        int id = presenter.getId();
        if (id == smsCodeHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            // Sending comes back only for a valid number with no cooldown running.
            ViewUtils.setEnable(tvSmsCodeSend, EditFormUtils.isPhone(etMobile) && countDownMachineManager.isFinished(getClass()));
            AlertDialog.show(getContext(), "验证码发送失败", error.getMessage(), getStringRes(R.string.text_i_know));
        }
        if (id == loginSmsCodeHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            AlertDialog.show(getContext(), error.getMessage(), "确定");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Same rules as the starting state in onDelayData.
        ViewUtils.setEnable(btnLogin, EditFormUtils.isNotEmpty(etMobile, etSmsCode) && EditFormUtils.isPhone(etMobile), 1.0F);
        ViewUtils.setEnable(tvSmsCodeSend, EditFormUtils.isPhone(etMobile) && countDownMachineManager.isFinished(getClass()));
        ivMobileClear.setVisibility(EditFormUtils.isNotEmpty(etMobile) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The cooldown outlives the view bindings, which unbind sets to null.
        if (tvSmsCodeSend != null) {
            tvSmsCodeSend.setText(String.format("获取验证码(%s)", millisUntilFinished / 1000));
        }
    }

    @Override
    public void onFinish(long millisUntilFinished) {
        if (tvSmsCodeSend != null) {
            tvSmsCodeSend.setText("获取验证码");
            ViewUtils.setEnable(tvSmsCodeSend, EditFormUtils.isPhone(etMobile));
        }
    }

    @Override
    public void onCancel(long millisUntilFinished) {

    }

    /**
     * Implemented by the host to switch to password login or to receive the logged-in user.
     */
    public interface OnLoginSmsActionListener {
        void onSwitchToPswLogin();

        void onLogin(User user);
    }

    OnLoginSmsActionListener onLoginSmsActionListener;

    /**
     * The setter's name is the one LoginXpopup calls; it takes the action listener.
     */
    public void setOnLoginMobileViewClickListener(OnLoginSmsActionListener onLoginSmsActionListener) {
        this.onLoginSmsActionListener = onLoginSmsActionListener;
    }

    @Override
    public boolean isAgreementChecked() {
        return cbCheckBox.isChecked();
    }

    @Override
    public void setAgreementChecked(boolean agreementChecked) {
        cbCheckBox.setChecked(agreementChecked);
    }

    @Override
    public void showAgreementXpopup(OnConfirmListener onLoginListener) {
        // Back press and outside taps are off, so the user must answer inside the dialog.
        new XPopup.Builder(getContext()).isViewMode(true).hasShadowBg(true).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(new PrivacyLoginDialog(getContext(), 0, onLoginListener, null))
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The class-keyed cooldown keeps running; only the presenters and the host listener go.
        smsCodeHttpPresenter.destroy();
        loginSmsCodeHttpPresenter.destroy();

        onLoginSmsActionListener = null;
    }
}
