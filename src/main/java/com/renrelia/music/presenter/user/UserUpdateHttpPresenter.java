/*
 * Sends a user's edited profile fields to UserService. userUpdate copies the avatar URL, name,
 * sex, email and birthday into one reused params object on the background thread of an RxAndroid
 * task and sends the blocking request. On the main thread it passes the response, with those
 * params attached, to the Present.
 */
package com.renrelia.music.presenter.user;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.user.UserUpdateParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.network.http.service.UserService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

/**
 * <p>
 * desc:用户信息修改HttpPresenter
 * </p>
 */
public class UserUpdateHttpPresenter extends HttpPresenterImpl<ResponseData, UserService> {

    private UserUpdateParams userUpdateParams;

    public UserUpdateHttpPresenter(Present present) {
        super(present);
        userUpdateParams = new UserUpdateParams();
    }

    /**
     * Every field is sent on every call, so a caller changing only one field still has to pass the
     * current values of the others.
     */
    public void userUpdate(final String userId, final String avatar, final String name,
                           final String sex, final String email, final String birthday) {
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData>() {

            @Override
            protected ResponseData runInNewThread() {
                // Set on the background thread just before the request, so these values are the
                // ones sent.
                userUpdateParams.setUserId(userId);
                userUpdateParams.setAvatarUrl(avatar);
                userUpdateParams.setName(name);
                userUpdateParams.setSex(sex);
                userUpdateParams.setEmail(email);
                userUpdateParams.setBirthday(birthday);
                return service.userUpdate(userUpdateParams).blockingSingle();
            }

            @Override
            protected void runInMainThread(ResponseData response) {
                // Attaches the submitted params to the response before either branch runs, so the
                // receiver gets the sent values on success and on server-reported failure alike.
                response.setParams(userUpdateParams);
                if (response.isSuccess(response.getCode())) {
                    present.onPresent(UserUpdateHttpPresenter.this, response, true);
                } else {
                    present.onError(UserUpdateHttpPresenter.this, response, new PresenterException(response.getMessage(), userUpdateParams), true);
                }
            }

            @Override
            protected void errorInRun(Throwable error) {
                // A thrown failure has no response to attach params to, so they travel inside the
                // wrapped error instead.
                present.onError(UserUpdateHttpPresenter.this, null, error(error, userUpdateParams), true);
            }
        }, getId());
    }
}
