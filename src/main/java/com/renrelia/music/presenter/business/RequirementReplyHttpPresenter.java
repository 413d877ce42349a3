/*
 * Posts a reply, with content and attachment, to a feedback item and reports the outcome to the
 * Present. requirementReply() queues an RxAndroid callback under getId(). The request step fills
 * the presenter's reply params and waits on the single result of service.requirementReply. The
 * result step checks the response code to call onPresent or onError. A thrown error is reported
 * with a null response. Every report passes true.
 */
package com.renrelia.music.presenter.business;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.business.RequirementReplyParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.network.http.service.BusinessService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

public class RequirementReplyHttpPresenter extends HttpPresenterImpl<ResponseData, BusinessService>
{
    /**
     * Reused for every reply. All three fields are written again in each request step.
     */
    private RequirementReplyParams requirementReplyParams = new RequirementReplyParams();

    /**
     * 构造函数
     *
     * @param present 展现者
     */
    public RequirementReplyHttpPresenter(Present present)
    {
        super(present);
    }

    /**
     * <h2>使用RxJava2的线程调度器</h2>
     */
    public void requirementReply(final String userId, final String attachment, final String content)
    {
        RxAndroid.getInstance()
            .create(new RxAndroidCallback<ResponseData>()
            {
                @Override
                protected ResponseData runInNewThread()
                {
                    // The argument named userId is what goes into the feedback id. Content and
                    // attachment fill the two reply fields.
                    requirementReplyParams.setFeedbackId(userId);
                    requirementReplyParams.setReplyContent(content);
                    requirementReplyParams.setReplyAttachment(attachment);

                    return service.requirementReply(requirementReplyParams).blockingSingle();
                }

                @Override
                protected void runInMainThread(ResponseData obj)
                {
                    // A rejected reply is reported with the response and a PresenterException
                    // built from its message and the params sent.
                    if (obj.isSuccess(obj.getCode()))
                    {
                        present.onPresent(RequirementReplyHttpPresenter.this, obj, true);
                    }
                    else
                    {
                        present.onError(RequirementReplyHttpPresenter.this,
                            obj,
                            new PresenterException(obj.getMessage(), requirementReplyParams),
                            true);
                    }
                }

                @Override
                protected void errorInRun(Throwable e)
                {
                    // The request step threw, so null replaces the response, and the inherited
                    // error helper wraps the exception with the params.
                    present.onError(RequirementReplyHttpPresenter.this, null, error(e, requirementReplyParams), true);
                }
            }, getId());
    }
}
