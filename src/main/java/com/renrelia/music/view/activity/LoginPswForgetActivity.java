/*
 * Resets the login password over SMS. The user enters a mobile number and requests a code, then
 * enters the code and the new password twice. Next first verifies the code, and only its success
 * sends the reset request; a successful reset shows an alert that closes the screen. The send
 * button is held off by a 60-second countdown kept in the shared manager under this class. The
 * text watcher recomputes button states and clear-icon visibility on every edit of the four
 * fields.
 */
package com.renrelia.music.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.common.countdown.CountDownMachine;
import com.library.common.countdown.CountDownMachineManager;
import com.library.common.utils.EditFormUtils;
import com.library.common.utils.Toaster;
import com.library.common.utils.ViewUtils;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.lxj.xpopup.util.KeyboardUtils;
import com.renrelia.music.R;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.user.User;
import com.renrelia.music.presenter.user.LoginPswResetHttpPresenter;
import com.renrelia.music.presenter.user.SmsCodeHttpPresenter;
import com.renrelia.music.presenter.user.SmsCodeVerifyHttpPresenter;
import com.renrelia.music.view.custom.Toolbar;
import com.renrelia.music.view.dialog.xpopup.common.AlertDialog;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;

public class LoginPswForgetActivity extends BaseCombinationActivity implements Present<ResponseData<User>>, TextWatcher, CountDownMachine.OnCountDownListener, Toolbar.OnToolbarLeftImageClickListener {

    SmsCodeHttpPresenter smsCodeHttpPresenter;
    SmsCodeVerifyHttpPresenter smsCodeVerifyHttpPresenter;
    LoginPswResetHttpPresenter loginPswResetHttpPresenter;

    /**
     * Taken in the constructor, before views are bound, so it is ready when onInitComponent checks
     * for a running countdown.
     */
    CountDownMachineManager countDownMachineManager;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.iv_mobile_clear)
    ImageView ivMobileClear;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.tv_sms_code_send)
    TextView tvSmsCodeSend;
    @BindView(R.id.et_new_psw1)
    EditText etNewPsw1;
    @BindView(R.id.iv_new_psw1_clear)
    ImageView ivNewPsw1Clear;
    @BindView(R.id.et_new_psw2)
    EditText etNewPsw2;
    @BindView(R.id.iv_new_psw2_clear)
    ImageView ivNewPsw2Clear;
    @BindView(R.id.tv_next)
    TextView tvNext;

    public LoginPswForgetActivity() {
        countDownMachineManager = CountDownMachineManager.getInstance();
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_login_psw_forget;
    }

    @Override
    protected void onInitStatusBar() {
        super.onInitStatusBar();
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        smsCodeHttpPresenter = new SmsCodeHttpPresenter(this);
        smsCodeVerifyHttpPresenter = new SmsCodeVerifyHttpPresenter(this);
        loginPswResetHttpPresenter = new LoginPswResetHttpPresenter(this);

        toolbar.setCenterText("忘记登录密码");
        toolbar.setCenterTextColor(getColorRes(R.color.color_text_toolbar_primary_light));
        toolbar.setLeftImage(R.drawable.ic_back_dark);
        toolbar.setOnLeftImageClickListener(this);

        etMobile.addTextChangedListener(this);
        etSmsCode.addTextChangedListener(this);
        etNewPsw1.addTextChangedListener(this);
        etNewPsw2.addTextChangedListener(this);

        // If a countdown for this class is still running, for example when the screen is reopened
        // within the 60 seconds, this activity is handed to it as the listener so ticks reach the
        // new button.
        boolean isFinished = CountDownMachineManager.getInstance().isFinished(this.getClass());
        if (!isFinished) {
            countDownMachineManager.findInstance(this.getClass(), this);
        }

        boolean isNext = EditFormUtils.isNotEmpty(etMobile, etSmsCode, etNewPsw1, etNewPsw2);
        ViewUtils.setEnable(tvNext, isNext);

        // Send is enabled only when a mobile number is entered and no countdown is running.
        ViewUtils.setEnable(tvSmsCodeSend, EditFormUtils.isNotEmpty(etMobile) && isFinished);
        ivMobileClear.setVisibility(EditFormUtils.isNotEmpty(etMobile) ? View.VISIBLE : View.INVISIBLE);
        ivNewPsw1Clear.setVisibility(EditFormUtils.isNotEmpty(etNewPsw1) ? View.VISIBLE : View.INVISIBLE);
        ivNewPsw2Clear.setVisibility(EditFormUtils.isNotEmpty(etNewPsw2) ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick({R.id.iv_mobile_clear, R.id.iv_new_psw1_clear, R.id.iv_new_psw2_clear, R.id.tv_sms_code_send, R.id.tv_next, R.id.tv_code_lost})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_mobile_clear:
                EditFormUtils.clearText(etMobile);
                break;
            case R.id.iv_new_psw1_clear:
                EditFormUtils.clearText(etNewPsw1);
                break;
            case R.id.iv_new_psw2_clear:
                EditFormUtils.clearText(etNewPsw2);
                break;
            case R.id.tv_next:
                // The loading dialog stays up across both the verify and the reset requests; it is
                // dismissed only by the reset result or an error.
                KeyboardUtils.hideSoftInput(v);
                LoadingDialog.show(getContext());
                smsCodeVerifyHttpPresenter.smsCodeVerify(EditFormUtils.getValue(etMobile), EditFormUtils.getValue(etSmsCode));
                break;
            case R.id.tv_sms_code_send:
                LoadingDialog.show(getContext());
                // Disabled at once to stop repeat sends while the request is in flight. It is
                // re-enabled by an error or after the countdown ends.
                ViewUtils.setEnable(tvSmsCodeSend, false);
                smsCodeHttpPresenter.smsCode(EditFormUtils.getValue(etMobile));
                break;
            case R.id.tv_code_lost:
                AlertDialog.show(getContext(), getStringRes(R.string.text_code_lost_title), getStringRes(R.string.text_code_lost_content),
                        3, getStringRes(R.string.text_i_know));
                break;
        }
    }

    @Override
    public void onToolbarLeftImageClick(View leftImage) {
        finish();
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData responseData, boolean retry) {
        int id = presenter.getId();
        if (id == smsCodeHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            Toaster.shortToast("验证码发送成功");
            EditFormUtils.clearText(etSmsCode);
            ViewUtils.setEnable(tvSmsCodeSend, false);
            // A 60,000 ms countdown in 1,000 ms steps; each tick shows the remaining whole seconds
            // on the send button.
            countDownMachineManager.newInstance(this.getClass(), this, 1000 * 60, 1000);
        }

        if (id == smsCodeVerifyHttpPresenter.getId()) {
            // Second step of Next: the mobile number and both password fields go to the reset
            // presenter while the loading dialog is still showing.
            loginPswResetHttpPresenter.smsCodeVerify(EditFormUtils.getValue(etMobile), EditFormUtils.getValue(etNewPsw1), EditFormUtils.getValue(etNewPsw2));
        }

        if (id == loginPswResetHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            // Confirming the success alert closes the screen.
            AlertDialog.show(getContext(), "密码重置成功", getStringRes(R.string.text_i_know), this::finish);
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData responseData, PresenterException presenterException, boolean retry) {
        int id = presenter.getId();
        if (id == smsCodeHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            // After a failed send the button returns only if a number is present and no countdown
            // is running.
            ViewUtils.setEnable(tvSmsCodeSend, EditFormUtils.isNotEmpty(etMobile) && countDownMachineManager.isFinished(this.getClass()));
            AlertDialog.show(getContext(), "验证码发送失败", getStringRes(R.string.text_i_know));
        }
        if (id == smsCodeVerifyHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            AlertDialog.show(getContext(), "验证码验证失败", getStringRes(R.string.text_i_know));
        }
        if (id == loginPswResetHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            AlertDialog.show(getContext(), "密码重置失败", getStringRes(R.string.text_i_know));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Next is enabled only when all four fields are non-empty.
        boolean isNext = EditFormUtils.isNotEmpty(etMobile, etSmsCode, etNewPsw1, etNewPsw2) && EditFormUtils.isNotEmpty(etMobile);
        ViewUtils.setEnable(tvNext, isNext);
        ViewUtils.setEnable(tvSmsCodeSend, EditFormUtils.isNotEmpty(etMobile) && countDownMachineManager.isFinished(this.getClass()));

        ivMobileClear.setVisibility(EditFormUtils.isNotEmpty(etMobile) ? View.VISIBLE : View.INVISIBLE);
        ivNewPsw1Clear.setVisibility(EditFormUtils.isNotEmpty(etNewPsw1) ? View.VISIBLE : View.INVISIBLE);
        ivNewPsw2Clear.setVisibility(EditFormUtils.isNotEmpty(etNewPsw2) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The countdown lives in the shared manager, so a tick can arrive when the view field is
        // already null; the check skips it then.
        if (tvSmsCodeSend != null) {
            // Integer division truncates, so 59,999 ms shows as 59.
            tvSmsCodeSend.setText(String.format("获取验证码(%s)", millisUntilFinished / 1000));
        }
    }

    @Override
    public void onFinish(long millisUntilFinished) {
        if (tvSmsCodeSend != null) {
            tvSmsCodeSend.setText("获取验证码");
            // When the countdown ends, the button is enabled only if a mobile number is still
            // entered.
            ViewUtils.setEnable(tvSmsCodeSend, EditFormUtils.isNotEmpty(etMobile));
        }
    }

    @Override
    public void onCancel(long millisUntilFinished) {
    }

    /**
     * Only the three HTTP presenters are destroyed here; the countdown entry is left in the shared
     * manager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        smsCodeHttpPresenter.destroy();
        smsCodeVerifyHttpPresenter.destroy();
        loginPswResetHttpPresenter.destroy();
    }
}
