/*
 * Runs the password login form: an account field, a password field, a clear button for each, an
 * agreement checkbox with two tappable agreement links, and buttons for login, switching to SMS
 * login and password recovery. onInitComponent creates the login presenter, and onDelayData then
 * sets the initial button and clear-icon state, builds the agreement text and attaches the text
 * watchers. A login click first requires the agreement box to be checked, then shows a loading
 * dialog and sends the account and password to the presenter. Results come back through onPresent
 * or onError, and a success is passed on to the host through OnLoginPswActionListener.
 */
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

import com.library.common.utils.EditFormUtils;
import com.library.common.utils.SpannableStringUtils;
import com.library.common.utils.ViewUtils;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.library.view.fragment.BaseDelayDataFragment;
import com.library.view.helper.JumpHelper;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.renrelia.music.R;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.user.User;
import com.renrelia.music.presenter.user.LoginPswHttpPresenter;
import com.renrelia.music.view.activity.LoginPswForgetActivity;
import com.renrelia.music.view.dialog.xpopup.common.AlertDialog;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;
import com.renrelia.music.view.dialog.xpopup.privacy.AgreementH5XPopup;
import com.renrelia.music.view.dialog.xpopup.privacy.PrivacyLoginDialog;
import com.renrelia.music.view.fragment.interfaces.AgreementCheckable;

public class LoginPswFragment extends BaseDelayDataFragment implements AgreementCheckable, Present<ResponseData>, TextWatcher {

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.rl_login)
    RelativeLayout btnLogin;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_psw)
    EditText etPassword;
    @BindView(R.id.iv_account_clear)
    ImageView ivAccountClear;
    @BindView(R.id.iv_psw_clear)
    ImageView ivPswClear;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.cb_check_box)
    CheckBox cbCheckBox;

    /**
     * Created in onInitComponent and destroyed in onDestroyView; its id is what onPresent and
     * onError compare against to pick out this fragment's login responses.
     */
    LoginPswHttpPresenter loginPswHttpPresenter;

    @Override
    protected int onLayout() {
        return R.layout.fragment_login_psw;
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        // Passing this as the Present target routes the login result to onPresent and onError
        // below.
        loginPswHttpPresenter = new LoginPswHttpPresenter(this);
    }

    @Override
    protected void onDelayData() {
        // Sets the initial state before the text watchers are attached at the end of this method,
        // so any text already in the fields is reflected without waiting for a keystroke.
        ViewUtils.setEnable(btnLogin, EditFormUtils.isNotEmpty(etAccount, etPassword), 1.0F);
        ivAccountClear.setVisibility(EditFormUtils.isNotEmpty(etAccount) ? View.VISIBLE : View.INVISIBLE);
        ivPswClear.setVisibility(EditFormUtils.isNotEmpty(etPassword) ? View.VISIBLE : View.INVISIBLE);

        // Joins five string resources in order; the second and fourth pieces each get their own
        // ClickableSpan, so those two become the tappable agreement links.
        SpannableStringBuilder sp = SpannableStringUtils.getBuilder(getContext())
                .append(getContext().getResources().getString(R.string.text_agreement_login_check_tip_a))
                .append(getContext().getResources().getString(R.string.text_agreement_login_check_tip_b)).setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Link pieces are drawn in the accent colour with no underline, overriding
                        // the default link style.
                        ds.setColor(getContext().getResources().getColor(R.color.color_text_accent_height_light));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        // Opens the first agreement in an AgreementH5XPopup, passing the link's
                        // own text as the title and the code "1"; the second link passes "2".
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
        // A transparent highlight stops a coloured background from flashing when a link is tapped.
        tvAgreement.setHighlightColor(getContext().getResources().getColor(R.color.colorTransparent));
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan.onClick, and
        // the links would do nothing.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        // Both fields share this fragment as their watcher, so an edit to either one re-runs the
        // same enable and visibility check.
        etAccount.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
    }

    @OnClick({R.id.rl_login, R.id.tv_login_mobile, R.id.tv_forget_psw, R.id.iv_account_clear, R.id.iv_psw_clear})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_login:
                // If the box is unchecked, the dialog gets a callback that checks the box and
                // calls onViewClick(btnLogin) again; on that second pass isAgreementChecked is
                // true, so the flow continues to the login request.
                if (!isAgreementChecked()) {
                    showAgreementXpopup(() -> {
                        cbCheckBox.setChecked(true);
                        onViewClick(btnLogin);
                    });
                    return;
                }
                // The loading dialog stays up until onPresent or onError dismisses it for this
                // presenter's id.
                LoadingDialog.show(getContext());
                loginPswHttpPresenter.login(EditFormUtils.getValue(etAccount), EditFormUtils.getValue(etPassword));
                break;
            case R.id.tv_login_mobile:
                if (onLoginPswActionListener != null) {
                    // The listener is optional and is set to null in onDestroyView, so every use
                    // is null-checked.
                    onLoginPswActionListener.onSwitchToSmsLogin();
                }
                break;
            case R.id.tv_forget_psw:
                JumpHelper.startActivity(getContext(), LoginPswForgetActivity.class);
                break;
            case R.id.iv_account_clear:
                EditFormUtils.clearText(etAccount);
                break;
            case R.id.iv_psw_clear:
                EditFormUtils.clearText(etPassword);
                break;
        }
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData result, boolean isDoNext) {
        // Ids are compared so that callbacks from any other presenter are ignored.
        if (presenter.getId() == loginPswHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            // The cast assumes a successful login response carries a User as its data.
            User user = (User) result.getData();
            if (onLoginPswActionListener != null) {
                onLoginPswActionListener.onLogin(user);
            }
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData result, PresenterException error, boolean isDoNext) {
        if (presenter.getId() == loginPswHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            // Shows the presenter's error message in an alert with a fixed confirm label.
            AlertDialog.show(getContext(), error.getMessage(), "确定");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Re-runs the check from onDelayData on every change: the login button's enabled state
        // needs both fields non-empty, and each clear icon follows its own field.
        ViewUtils.setEnable(btnLogin, EditFormUtils.isNotEmpty(etAccount, etPassword), 1.0F);
        ivAccountClear.setVisibility(EditFormUtils.isNotEmpty(etAccount) ? View.VISIBLE : View.INVISIBLE);
        ivPswClear.setVisibility(EditFormUtils.isNotEmpty(etPassword) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface OnLoginPswActionListener {
        void onSwitchToSmsLogin();

        void onLogin(User user);
    }

    /**
     * Null until the host calls the setter, and reset to null in onDestroyView.
     */
    OnLoginPswActionListener onLoginPswActionListener;

    public void setOnLoginPswActionListener(OnLoginPswActionListener onLoginPswActionListener) {
        this.onLoginPswActionListener = onLoginPswActionListener;
    }

    @Override
    public boolean isAgreementChecked() {
        // Agreement state lives only in the checkbox; no separate flag is kept.
        return cbCheckBox.isChecked();
    }

    @Override
    public void setAgreementChecked(boolean agreementChecked) {
        cbCheckBox.setChecked(agreementChecked);
    }

    @Override
    public void showAgreementXpopup(OnConfirmListener onLoginListener) {
        // Back presses and outside touches are turned off, so the dialog closes only through its
        // own controls; onLoginListener is passed to PrivacyLoginDialog, which decides when to
        // call it.
        new XPopup.Builder(getContext()).isViewMode(true).hasShadowBg(true).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(new PrivacyLoginDialog(getContext(), 0, onLoginListener, null))
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter created in onInitComponent and drops the host listener, so later
        // callbacks reach the null checks instead of the host.
        loginPswHttpPresenter.destroy();

        onLoginPswActionListener = null;
    }
}
