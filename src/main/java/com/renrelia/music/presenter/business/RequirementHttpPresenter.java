/*
 * Submits one requirement, made of phone, nickname, content, attachment and user id, through
 * BusinessService and reports the outcome to the Present. requirement() queues an RxAndroid
 * callback under getId(). The request step copies the five arguments into a params object held by
 * the presenter and waits on the single result of service.requirement. The result step checks the
 * response code to choose onPresent or onError, and every report passes true as its flag.
 */
package com.renrelia.music.presenter.business;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.business.RequirementParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.network.http.service.BusinessService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

public class RequirementHttpPresenter extends HttpPresenterImpl<ResponseData, BusinessService>
{
    /**
     * Reused by every call. All five values are written again in each request step before the
     * service call.
     */
    private RequirementParams requirementParams = new RequirementParams();

    /**
     * 构造函数
     *
     * @param present 展现者
     */
    public RequirementHttpPresenter(Present present)
    {
        super(present);
    }

    /**
     * <h2>使用RxJava2的线程调度器</h2>
     */
    public void requirement(final String phone, final String nickname, final String content, final String attachment, final String userId)
    {
        RxAndroid.getInstance()
            .create(new RxAndroidCallback<ResponseData>()
            {
                @Override
                protected ResponseData runInNewThread()
                {
                    // These writes run inside the request step, not when requirement() is called,
                    // so the params take the arguments of the call whose callback is running.
                    requirementParams.setPhone(phone);
                    requirementParams.setNickName(nickname);
                    requirementParams.setContent(content);
                    requirementParams.setAttachment(attachment);
                    requirementParams.setFeedbackUserId(userId);

                    return service.requirement(requirementParams).blockingSingle();
                }

                @Override
                protected void runInMainThread(ResponseData obj)
                {
                    // A response that arrives but fails the code check is reported together with a
                    // PresenterException holding the server message and the params that were sent.
                    if (obj.isSuccess(obj.getCode()))
                    {
                        present.onPresent(RequirementHttpPresenter.this, obj, true);
                    }
                    else
                    {
                        present.onError(RequirementHttpPresenter.this,
                            obj,
                            new PresenterException(obj.getMessage(), requirementParams),
                            true);
                    }
                }

                @Override
                protected void errorInRun(Throwable e)
                {
                    // The request step threw before any response existed, so null takes the
                    // response's place and the inherited error helper wraps the exception with the
                    // params.
                    present.onError(RequirementHttpPresenter.this, null, error(e, requirementParams), true);
                }
            }, getId());
    }
}
