/*
 * Loads the list of replies to one feedback item and reports it to the Present.
 * requirementReplies() queues an RxAndroid callback under getId(). The request step writes the
 * feedback id into the presenter's params and waits on the single result of
 * service.requirementReplies. The result step checks the response code to pick onPresent or
 * onError. Rejections carry the response and a PresenterException with the server message; thrown
 * errors carry a null response. Every report passes true.
 */
package com.renrelia.music.presenter.business;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.business.RequirementRepliesParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.RequirementReply;
import com.renrelia.music.network.http.service.BusinessService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

import java.util.List;

public class RequirementRepliesHttpPresenter extends HttpPresenterImpl<ResponseData<List<RequirementReply>>, BusinessService>
{
    /**
     * Shared by all calls. Only the feedback id is written, and it is rewritten at the start of
     * each request step.
     */
    private RequirementRepliesParams requirementRepliesParams = new RequirementRepliesParams();

    /**
     * 构造函数
     *
     * @param present 展现者
     */
    public RequirementRepliesHttpPresenter(Present present)
    {
        super(present);
    }

    /**
     * <h2>使用RxJava2的线程调度器</h2>
     */
    public void requirementReplies(final String feedbackId)
    {
        RxAndroid.getInstance()
            .create(new RxAndroidCallback<ResponseData<List<RequirementReply>>>()
            {
                @Override
                protected ResponseData<List<RequirementReply>> runInNewThread()
                {
                    // Written inside the request step, so the id is applied when the callback
                    // runs, not when requirementReplies is called.
                    requirementRepliesParams.setFeedbackId(feedbackId);

                    return service.requirementReplies(requirementRepliesParams).blockingSingle();
                }

                @Override
                protected void runInMainThread(ResponseData<List<RequirementReply>> obj)
                {
                    // The check uses the response's own code. Failing it sends the received
                    // response to onError, not to onPresent.
                    if (obj.isSuccess(obj.getCode()))
                    {
                        present.onPresent(RequirementRepliesHttpPresenter.this, obj, true);
                    }
                    else
                    {
                        present.onError(RequirementRepliesHttpPresenter.this,
                            obj,
                            new PresenterException(obj.getMessage(), requirementRepliesParams),
                            true);
                    }
                }

                @Override
                protected void errorInRun(Throwable e)
                {
                    // The service call threw, so no response exists; null is passed, and the
                    // inherited helper wraps the exception with the params.
                    present.onError(RequirementRepliesHttpPresenter.this, null, error(e, requirementRepliesParams), true);
                }
            }, getId());
    }
}
