/*
 * Drives a screen that resets the logged-in user's password with an SMS code. The phone field
 * shows the stored registration number, masked and locked, and every request reads that stored
 * number instead of the field. Tapping next first verifies the code; only when that succeeds does
 * onPresent start the reset request, whose success dialog finishes the activity. Sending a code
 * starts a 60-second countdown held by CountDownMachineManager under this class, and onTick and
 * onFinish relabel and re-enable the send button. The TextWatcher callbacks recompute which
 * buttons are enabled and which clear icons show.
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
import com.library.common.utils.StringUtils;
import com.library.common.utils.Toaster;
import com.library.common.utils.ViewUtils;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.lxj.xpopup.util.KeyboardUtils;
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.user.User;
import com.renrelia.music.presenter.user.LoginPswResetHttpPresenter;
import com.renrelia.music.presenter.user.SmsCodeHttpPresenter;
import com.renrelia.music.presenter.user.SmsCodeVerifyHttpPresenter;
import com.renrelia.music.view.custom.Toolbar;
import com.renrelia.music.view.dialog.xpopup.common.AlertDialog;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;

public class LoginPswResetActivity extends BaseCombinationActivity
    implements Present<ResponseData<User>>, TextWatcher, CountDownMachine.OnCountDownListener,
    Toolbar.OnToolbarLeftImageClickListener {

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.tv_next)
  TextView tvNext;

  @BindView(R.id.tv_sms_code_send)
  TextView tvSmsCodeSend;

  @BindView(R.id.et_mobile)
  EditText etMobile;

  @BindView(R.id.et_sms_code)
  EditText etSmsCode;

  @BindView(R.id.et_new_psw1)
  EditText etNewPsw1;

  @BindView(R.id.et_new_psw2)
  EditText etNewPsw2;

  @BindView(R.id.iv_mobile_clear)
  ImageView ivMobileClear;

  @BindView(R.id.iv_new_psw1_clear)
  ImageView ivNewPsw1Clear;

  @BindView(R.id.iv_new_psw2_clear)
  ImageView ivNewPsw2Clear;

  /**
   * All three presenters report to the same onPresent and onError, which compare presenter ids to
   * tell which request finished.
   */
  SmsCodeHttpPresenter smsCodeHttpPresenter;

  SmsCodeVerifyHttpPresenter smsCodeVerifyHttpPresenter;

  LoginPswResetHttpPresenter loginPswResetHttpPresenter;

  /**
   * Countdowns are looked up by this activity's class, so a new instance of the screen can pick up
   * one that an earlier instance started.
   */
  CountDownMachineManager countDownMachineManager = CountDownMachineManager.getInstance();


  @Override
  protected int onLayout() {
    return R.layout.activity_login_psw_reset;
  }

  @Override
  protected void onInitStatusBar() {
    super.onInitStatusBar();
  }

  @Override
  protected void onInitComponent() {
    super.onInitComponent();

    // 初始化一些内容
    this.smsCodeHttpPresenter = new SmsCodeHttpPresenter(this);
    this.smsCodeVerifyHttpPresenter = new SmsCodeVerifyHttpPresenter(this);
    this.loginPswResetHttpPresenter = new LoginPswResetHttpPresenter(this);

    // 初始化 toolbar
    toolbar.setCenterText("重置登录密码");
    toolbar.setCenterTextColor(getColorRes(R.color.color_text_toolbar_primary_light));
    toolbar.setLeftImage(R.drawable.ic_back_dark);
    toolbar.setOnLeftImageClickListener(this);

    // 监听文本变化
    etSmsCode.addTextChangedListener(this);
    etNewPsw1.addTextChangedListener(this);
    etNewPsw2.addTextChangedListener(this);

    // The field only displays a masked number, so its text is never read for a request;
    // GlobalConfig supplies the real number.
    etMobile.setEnabled(false);
    ViewUtils.setEnable(etMobile, false, 1f);
    etMobile.setText(StringUtils.hidePhone(GlobalConfig.getUser().getRegisterPhone()));

    // If a countdown from an earlier visit is still running, findInstance attaches this activity
    // as its listener so the button label keeps ticking.
    boolean isFinished = CountDownMachineManager.getInstance().isFinished(this.getClass());
    if (!isFinished) {
      countDownMachineManager.findInstance(this.getClass(), this);
    }

    // 初始化按钮状态
    ViewUtils.setEnable(tvNext,
        EditFormUtils.isNotEmpty(etMobile, etSmsCode, etNewPsw1, etNewPsw2));
    ViewUtils.setEnable(tvSmsCodeSend,
        EditFormUtils.isNotEmpty(etMobile) && isFinished);

    // The mobile clear icon is hidden from the start because the phone field can't be edited.
    ivMobileClear.setVisibility(View.INVISIBLE);
    ivNewPsw1Clear.setVisibility(EditFormUtils.isNotEmpty(etNewPsw1) ? View.VISIBLE : View.INVISIBLE);
    ivNewPsw2Clear.setVisibility(EditFormUtils.isNotEmpty(etNewPsw2) ? View.VISIBLE : View.INVISIBLE);
  }

  @OnClick({R.id.iv_mobile_clear, R.id.iv_new_psw1_clear, R.id.iv_new_psw2_clear, R.id.tv_code_lost, R.id.tv_next,
      R.id.tv_sms_code_send})
  void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.tv_next:
        KeyboardUtils.hideSoftInput(view);
        // This loading dialog stays up through both the verify request and the reset request; only
        // the reset result or an error dismisses it.
        LoadingDialog.show(getContext());
        smsCodeVerifyHttpPresenter.smsCodeVerify(GlobalConfig.getUser().getRegisterPhone(), EditFormUtils.getValue(etSmsCode));
        break;
      case R.id.tv_sms_code_send:
        LoadingDialog.show(getContext());
        // Disabled at once so a second tap can't send another code while this one is in flight;
        // onPresent keeps it disabled and onError may re-enable it.
        ViewUtils.setEnable(tvSmsCodeSend, false);
        smsCodeHttpPresenter.smsCode(GlobalConfig.getUser().getRegisterPhone());
        break;
      case R.id.iv_mobile_clear:
        EditFormUtils.clearText(etMobile);
        break;
      case R.id.iv_new_psw1_clear:
        EditFormUtils.clearText(etNewPsw1);
        break;
      case R.id.iv_new_psw2_clear:
        EditFormUtils.clearText(etNewPsw2);
        break;
      case R.id.tv_code_lost:
        AlertDialog.show(getContext(), getStringRes(R.string.text_code_lost_title),
            getStringRes(R.string.text_code_lost_content), 3,
            getStringRes(R.string.text_i_know));
        break;
    }
  }

  @Override
  public void onToolbarLeftImageClick(View view) {
    finish();
  }

  @Override
  public void onPresent(Presenter presenter, ResponseData obj, boolean isCache) {
    int id = presenter.getId();
    if (id == smsCodeHttpPresenter.getId()) { // 获取验证码
      LoadingDialog.dismiss();
      Toaster.shortToast("验证码发送成功");
      // Clears any earlier code so that the user types the newly sent one.
      EditFormUtils.clearText(etSmsCode);
      ViewUtils.setEnable(tvSmsCodeSend, false);
      // Starts a 60 × 1000 = 60 000 ms countdown that ticks every 1000 ms, stored under this class
      // so the enable checks and a reopened screen can find it.
      this.countDownMachineManager.newInstance(this.getClass(), this, 60 * 1000L, 1000L);
    }

    if (id == smsCodeVerifyHttpPresenter.getId()) { // 验证验证码
      // The code was accepted, so the reset request is chained here with both new-password
      // entries. The loading dialog from the next tap is still showing.
      loginPswResetHttpPresenter.smsCodeVerify(GlobalConfig.getUser().getRegisterPhone(), EditFormUtils.getValue(etNewPsw1), EditFormUtils.getValue(etNewPsw2));
    }

    if (id == loginPswResetHttpPresenter.getId()) { // 重置密码
      LoadingDialog.dismiss();
      // finish is passed to the dialog as its callback, so the screen closes through the dialog
      // rather than right away.
      AlertDialog.show(getContext(), "密码重置成功", getStringRes(R.string.text_i_know), this::finish);
    }
  }

  @Override
  public void onError(Presenter presenter, ResponseData obj, PresenterException e, boolean isCache) {
    int id = presenter.getId();
    if (id == smsCodeHttpPresenter.getId()) { // 获取验证码
      LoadingDialog.dismiss();
      // The button comes back only if no countdown is running, so a failed send doesn't cut short
      // the wait left by an earlier successful send.
      ViewUtils.setEnable(tvSmsCodeSend, EditFormUtils.isNotEmpty(etMobile) && this.countDownMachineManager.isFinished(this.getClass()));
      AlertDialog.show(getContext(), "验证码发送失败", getStringRes(R.string.text_i_know));
    }
    if (id == smsCodeVerifyHttpPresenter.getId()) { // 验证验证码
      LoadingDialog.dismiss();
      AlertDialog.show(getContext(), "验证码验证失败", getStringRes(R.string.text_i_know));
    }
    if (id == loginPswResetHttpPresenter.getId()) { // 重置密码
      LoadingDialog.dismiss();
      AlertDialog.show(getContext(), "密码重置失败", getStringRes(R.string.text_i_know));
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases each presenter together with the screen.
    smsCodeHttpPresenter.destroy();
    smsCodeVerifyHttpPresenter.destroy();
    loginPswResetHttpPresenter.destroy();
  }

  /**
   * ================================================
   * TextWatcher
   * ================================================
   */

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // 更新按钮状态
    ViewUtils.setEnable(tvNext,
        EditFormUtils.isNotEmpty(etMobile, etSmsCode, etNewPsw1, etNewPsw2) && EditFormUtils.isNotEmpty(etMobile));
    ViewUtils.setEnable(tvSmsCodeSend,
        EditFormUtils.isNotEmpty(etMobile) && this.countDownMachineManager.isFinished(this.getClass()));

    ivNewPsw1Clear.setVisibility(EditFormUtils.isNotEmpty(etNewPsw1) ? View.VISIBLE : View.INVISIBLE);
    ivNewPsw2Clear.setVisibility(EditFormUtils.isNotEmpty(etNewPsw2) ? View.VISIBLE : View.INVISIBLE);
  }

  @Override
  public void afterTextChanged(Editable s) {

  }

  /**
   * ================================================
   * CountDownMachine.OnCountDownListener
   * ================================================
   */

  @Override
  public void onTick(long millisUntilFinished) {
    // The countdown is keyed by class and can outlive this screen, so unbinding may already have
    // set the button field to null.
    if (tvSmsCodeSend != null) {
      // Integer division truncates the value; for example, 42 500 ms left shows 获取验证码(42).
      tvSmsCodeSend.setText(String.format("获取验证码(%s)", millisUntilFinished / 1000));
    }
  }

  @Override
  public void onFinish(long millisUntilFinished) {
    if (tvSmsCodeSend != null) {
      tvSmsCodeSend.setText("获取验证码");
      // When the wait ends, the label resets and sending is allowed again as long as a phone
      // number is shown.
      ViewUtils.setEnable(tvSmsCodeSend, EditFormUtils.isNotEmpty(etMobile));
    }
  }

  @Override
  public void onCancel(long millisUntilFinished) {

  }
}
