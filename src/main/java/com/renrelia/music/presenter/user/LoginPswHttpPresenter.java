/*
 * Signs in with a user name and password through UserService and can save or clear those
 * credentials in GlobalConfig. login fills the shared loginPswParams in its work step,
 * Base64-encoding the password, then blocks on loginPsw, and its result step branches on the
 * response code. saveAccount reads back the same params object, so it reflects whatever login last
 * stored.
 */
package com.renrelia.music.presenter.user;

import com.library.common.encryption.Base64Utils;
import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.model.request.user.LoginPswParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.user.User;
import com.renrelia.music.network.http.service.UserService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

/**
 * 账号密码登录
 *
 */

public class LoginPswHttpPresenter extends HttpPresenterImpl<ResponseData<User>, UserService> {

    /**
     * Filled by login and read again by saveAccount, so both must use this one instance.
     */
    private LoginPswParams loginPswParams = new LoginPswParams();

    public LoginPswHttpPresenter(Present present) {
        super(present);
    }

    /**
     * 账号密码登录
     *
     * @param name 用户名
     * @param psw  密码
     */
    public void login(final String name, final String psw) {
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<User>>() {
            @Override
            protected ResponseData<User> runInNewThread() {
                loginPswParams.setUserName(name);
                // The password is stored in params already encoded; saveAccount depends on this
                // and decodes it before saving.
                loginPswParams.setPassword(Base64Utils.encode(psw));
                return service.loginPsw(loginPswParams).blockingSingle();
            }

            @Override
            protected void runInMainThread(ResponseData<User> model) {
                if (model.isSuccess(model.getCode())) {
                    present.onPresent(LoginPswHttpPresenter.this, model, true);
                } else {
                    present.onError(LoginPswHttpPresenter.this, model, new PresenterException(model.getMessage(), loginPswParams), true);
                }
            }

            @Override
            protected void errorInRun(Throwable error) {
                // Thrown failures report a null model and attach the params for context.
                present.onError(LoginPswHttpPresenter.this, null, error(error, loginPswParams), true);
            }

        }, getId());
    }


    /**
     * 保存 or 清除 账号密码
     *
     * @param saveOrRemove
     */
    public void saveAccount(boolean saveOrRemove) {
        // True saves the name and the decoded password from the last login call; false removes the
        // saved account whatever login did.
        if (saveOrRemove) {
            GlobalConfig.saveAccount(loginPswParams.getUserName(), Base64Utils.decode(loginPswParams.getPassword()));
        } else {
            GlobalConfig.removeAccount();
        }
    }
}
