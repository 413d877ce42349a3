/*
 * Loads one user's list of requirements and reports it to the Present. requirements() queues an
 * RxAndroid callback under getId(). The request step writes the user id into the presenter's
 * params and waits on the single result of service.requirements. The result step checks the
 * response code to pick onPresent or onError. Rejections include the response and a
 * PresenterException with the server message; thrown errors include a null response. Every report
 * passes true.
 */
package com.renrelia.music.presenter.business;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.business.RequirementsParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.Requirement;
import com.renrelia.music.network.http.service.BusinessService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

import java.util.List;

public class RequirementsHttpPresenter extends HttpPresenterImpl<ResponseData<List<Requirement>>, BusinessService>
{
    /**
     * Shared by all calls. Only the user id is written, and it is rewritten at the start of each
     * request step.
     */
    private RequirementsParams requirementsParams = new RequirementsParams();

    /**
     * 构造函数
     *
     * @param present 展现者
     */
    public RequirementsHttpPresenter(Present present)
    {
        super(present);
    }

    /**
     * <h2>使用RxJava2的线程调度器</h2>
     */
    public void requirements(final String userId)
    {
        RxAndroid.getInstance()
            .create(new RxAndroidCallback<ResponseData<List<Requirement>>>()
            {
                @Override
                protected ResponseData<List<Requirement>> runInNewThread()
                {
                    // Set inside the request step, so the value applied is the userId captured by
                    // the callback now running.
                    requirementsParams.setUserId(userId);

                    return service.requirements(requirementsParams).blockingSingle();
                }

                @Override
                protected void runInMainThread(ResponseData<List<Requirement>> obj)
                {
                    // A response failing the code check still reaches the Present, but through
                    // onError together with the params that were sent.
                    if (obj.isSuccess(obj.getCode()))
                    {
                        present.onPresent(RequirementsHttpPresenter.this, obj, true);
                    }
                    else
                    {
                        present.onError(RequirementsHttpPresenter.this,
                            obj,
                            new PresenterException(obj.getMessage(), requirementsParams),
                            true);
                    }
                }

                @Override
                protected void errorInRun(Throwable e)
                {
                    // No response exists here, so null is passed, and the inherited helper wraps
                    // the exception with the params.
                    present.onError(RequirementsHttpPresenter.this, null, error(e, requirementsParams), true);
                }
            }, getId());
    }
}
