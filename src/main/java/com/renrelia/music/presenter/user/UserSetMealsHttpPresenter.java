/*
 * Fetches a user's meal plans of a given type as a list from UserService. userSetMeals fills one
 * reused params object on the background thread of an RxAndroid task and runs the blocking
 * request. On the main thread it hands the response, or a wrapped error, to the Present.
 */
package com.renrelia.music.presenter.user;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.user.UserSetMealsParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.user.UserSetMeal;
import com.renrelia.music.network.http.service.UserService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

import java.util.List;

/**
 * <p>
 * desc:用户套餐HttpPresenter
 * </p>
 */
public class UserSetMealsHttpPresenter extends HttpPresenterImpl<ResponseData<List<UserSetMeal>>, UserService> {

    /**
     * Created once and reused; every call overwrites both userId and type.
     */
    private UserSetMealsParams userSetMealsParams;
    public UserSetMealsHttpPresenter(Present present) {
        super(present);
        userSetMealsParams = new UserSetMealsParams();
    }

    /**
     * <p>
     * desc:请求用户套餐
     * </p>
     */
    public void userSetMeals(final String userId, final String type) {
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<List<UserSetMeal>>>() {

            @Override
            protected ResponseData<List<UserSetMeal>> runInNewThread() {
                // Filled inside the background step, immediately before the request reads them.
                userSetMealsParams.setUserId(userId);
                userSetMealsParams.setType(type);
                return service.userSetMeals(userSetMealsParams).blockingSingle();
            }

            @Override
            protected void runInMainThread(ResponseData<List<UserSetMeal>> response) {
                // The response's own code decides success; on failure the Present gets the
                // response together with its message and the params.
                if (response.isSuccess(response.getCode())) {
                    // The whole list comes back in one response, so refresh is always true.
                    present.onPresent(UserSetMealsHttpPresenter.this, response, true);
                } else {
                    present.onError(UserSetMealsHttpPresenter.this, response, new PresenterException(response.getMessage(), userSetMealsParams), true);
                }
            }

            @Override
            protected void errorInRun(Throwable error) {
                // Exceptions from the request have no response, hence the null.
                present.onError(UserSetMealsHttpPresenter.this, null, error(error, userSetMealsParams), true);
            }
        }, getId());
    }
}
