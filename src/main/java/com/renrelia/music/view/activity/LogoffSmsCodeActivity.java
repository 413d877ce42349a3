/*
 * Screen that confirms account deletion with an SMS code. It shows the registered phone masked,
 * sends a code to that phone with a 60-second resend countdown, and on confirmation submits the
 * user id and the entered code to the logoff request. Both HTTP presenters report back to this
 * activity, and onPresent and onError tell their results apart by presenter id. The countdown
 * lives in a CountDownMachineManager keyed by this class, so a countdown still running when the
 * screen reopens is picked up again and keeps the send button disabled. Text watching and
 * countdown callbacks keep the next and send buttons enabled only while their conditions hold.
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
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.model.local.LogoffEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.user.User;
import com.renrelia.music.presenter.user.LogoffHttpPresenter;
import com.renrelia.music.presenter.user.SmsCodeHttpPresenter;
import com.renrelia.music.view.custom.Toolbar;
import com.renrelia.music.view.dialog.xpopup.common.AlertDialog;
import com.renrelia.music.view.dialog.xpopup.common.ConfirmDialog;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

public class LogoffSmsCodeActivity extends BaseCombinationActivity implements Present<ResponseData<User>>, TextWatcher, CountDownMachine.OnCountDownListener, Toolbar.OnToolbarLeftImageClickListener {
    /**
     * Shared singleton; countdowns are kept per activity class, so one started here can outlive
     * this activity instance.
     */
    CountDownMachineManager countDownMachineManager = CountDownMachineManager.getInstance();
    @BindView(2131361978)
    EditText etMobile;
    @BindView(2131361979)
    EditText etSmsCode;
    @BindView(2131362160)
    ImageView ivMobileClear;
    LogoffHttpPresenter logoffHttpPresenter;
    SmsCodeHttpPresenter smsCodeHttpPresenter;
    @BindView(2131362595)
    Toolbar toolbar;
    @BindView(2131362717)
    TextView tvNext;
    @BindView(2131362745)
    TextView tvSmsCodeSend;

    @Override
    protected void onInitStatusBar() {
        super.onInitStatusBar();
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_logoff_sms_code;
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        // Both presenters take this activity as their callback and must exist before any click or
        // callback; onDestroy destroys them.
        this.smsCodeHttpPresenter = new SmsCodeHttpPresenter(this);
        this.logoffHttpPresenter = new LogoffHttpPresenter(this);
        this.toolbar.setCenterText("注销申请");
        this.toolbar.setCenterTextColor(getColorRes(R.color.color_text_toolbar_primary_light));
        this.toolbar.setLeftImage(R.drawable.ic_back_dark);
        this.toolbar.setOnLeftImageClickListener(this);
        // The field shows the masked number only. The send request reads the phone from
        // GlobalConfig, so this text only affects which buttons are enabled.
        this.etMobile.setText(StringUtils.hidePhone(GlobalConfig.getUser().getRegisterPhone()));
        this.etMobile.addTextChangedListener(this);
        this.etSmsCode.addTextChangedListener(this);
        // When a countdown for this class is still running, this activity is passed to it so
        // onTick can keep updating the send label.
        boolean isFinished = CountDownMachineManager.getInstance().isFinished(getClass());
        if (!isFinished) {
            this.countDownMachineManager.findInstance(getClass(), this);
        }
        ViewUtils.setEnable(this.tvNext, EditFormUtils.isNotEmpty(this.etMobile, this.etSmsCode));
        // Sending is allowed only with a valid phone field and no running countdown.
        ViewUtils.setEnable(this.tvSmsCodeSend, EditFormUtils.isPhone(this.etMobile) && isFinished);
    }

    @OnClick({2131362160, 2131362745, 2131362717, 2131362657})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_mobile_clear /* 2131362160 */:
                EditFormUtils.clearText(this.etMobile);
                return;
            case R.id.tv_code_lost /* 2131362657 */:
                AlertDialog.show(getContext(), getStringRes(R.string.text_code_lost_title), getStringRes(R.string.text_code_lost_content), 3, getStringRes(R.string.text_i_know));
                return;
            case R.id.tv_next /* 2131362717 */:
                // Logoff is submitted only after the user confirms. The loading dialog stays up
                // until onPresent or onError dismisses it.
                ConfirmDialog.show(getContext(), "确定要注销账号吗？", () -> {
                    LoadingDialog.show(getContext());
                    this.logoffHttpPresenter.logoff(GlobalConfig.getUserId(), EditFormUtils.getValue(this.etSmsCode));
                });
                return;
            case R.id.tv_sms_code_send /* 2131362745 */:
                LoadingDialog.show(getContext());
                // Disabled at once so a second request cannot start while this one is in flight.
                // onError may re-enable it; on success the new countdown keeps it off.
                ViewUtils.setEnable(this.tvSmsCodeSend, false);
                this.smsCodeHttpPresenter.smsCode(GlobalConfig.getUser().getRegisterPhone());
                return;
            default:
                return;
        }
    }

    @Override
    public void onToolbarLeftImageClick(View p) {
        finish();
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData<User> responseData, boolean isSilence) {
        // Both presenters deliver here, so the id decides which branch handles the response.
        int id = presenter.getId();
        if (id == this.smsCodeHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            Toaster.shortToast("验证码发送成功");
            EditFormUtils.clearText(this.etSmsCode);
            ViewUtils.setEnable(this.tvSmsCodeSend, false);
            // 60000 ms total with 1000 ms ticks. Each tick shows whole seconds left, so 42500 ms
            // left displays as 42.
            this.countDownMachineManager.newInstance(getClass(), this, 60000L, 1000L);
        }
        if (id == this.logoffHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            // LogoffEvent is posted only when the user taps the dialog's button, and it carries
            // the current user.
            AlertDialog.show(getContext(), "账号已注销成功", "确定",
                    () -> EventBus.getDefault().post(new LogoffEvent(GlobalConfig.getUser())));
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData<User> data, PresenterException exception, boolean isSilence) {
        int id = presenter.getId();
        if (id == this.smsCodeHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            // Re-enabled only if the phone is valid and no earlier countdown is still running.
            ViewUtils.setEnable(this.tvSmsCodeSend, EditFormUtils.isPhone(this.etMobile) && this.countDownMachineManager.isFinished(getClass()));
            AlertDialog.show(getContext(), "验证码发送失败", getStringRes(R.string.text_i_know));
        }
        if (id == this.logoffHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            // The failure dialog shows the exception's message text.
            AlertDialog.show(getContext(), exception.getMessage(), getStringRes(R.string.text_i_know));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Unlike the initial check in onInitComponent, next also needs a valid phone here.
        ViewUtils.setEnable(this.tvNext, EditFormUtils.isNotEmpty(this.etMobile, this.etSmsCode) && EditFormUtils.isPhone(this.etMobile));
        ViewUtils.setEnable(this.tvSmsCodeSend, EditFormUtils.isPhone(this.etMobile) && this.countDownMachineManager.isFinished(getClass()));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TextView textView = this.tvSmsCodeSend;
        // The countdown can outlive this screen's views, so the label is checked for null before
        // use.
        if (textView != null) {
            textView.setText(String.format("获取验证码(%s)", Long.valueOf(millisUntilFinished / 1000)));
        }
    }

    @Override
    public void onCancel(long millisUntilFinished) {
    }

    @Override
    public void onFinish(long millisUntilFinished) {
        TextView textView = this.tvSmsCodeSend;
        if (textView != null) {
            textView.setText("获取验证码");
            // The countdown has just ended, so only the phone check decides whether sending is
            // enabled again.
            ViewUtils.setEnable(this.tvSmsCodeSend, EditFormUtils.isPhone(this.etMobile));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys both presenters after the base teardown.
        this.smsCodeHttpPresenter.destroy();
        this.logoffHttpPresenter.destroy();
    }
}
