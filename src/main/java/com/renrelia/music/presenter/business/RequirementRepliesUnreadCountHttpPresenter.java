/*
 * Asks the service for one user's unread reply count, which arrives as a string payload, and
 * reports it to the Present. unreadCount() queues an RxAndroid callback under getId(). The request
 * step writes the user id into the presenter's params and waits on the single service result. The
 * result step checks the response code: it reports success, or a rejection carrying the server
 * message and params. A thrown error is reported with a null response. Every report passes true.
 */
package com.renrelia.music.presenter.business;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.business.RequirementRepliesUnreadCountParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.network.http.service.BusinessService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

public class RequirementRepliesUnreadCountHttpPresenter extends HttpPresenterImpl<ResponseData<String>, BusinessService>
{
    /**
     * One params object per presenter. Its user id is overwritten on every call.
     */
    private RequirementRepliesUnreadCountParams countParams = new RequirementRepliesUnreadCountParams();

    /**
     * 构造函数
     *
     * @param present 展现者
     */
    public RequirementRepliesUnreadCountHttpPresenter(Present present)
    {
        super(present);
    }

    /**
     * <h2>使用RxJava2的线程调度器</h2>
     */
    public void unreadCount(final String userId)
    {
        RxAndroid.getInstance()
            .create(new RxAndroidCallback<ResponseData<String>>()
            {
                @Override
                protected ResponseData<String> runInNewThread()
                {
                    // The id is set inside the request step, just before the blocking service call
                    // that sends it.
                    countParams.setUserId(userId);

                    return service.requirementRepliesUnreadCount(countParams).blockingSingle();
                }

                @Override
                protected void runInMainThread(ResponseData<String> obj)
                {
                    // A response that fails the code check is still handed over, paired with a
                    // PresenterException built from its message.
                    if (obj.isSuccess(obj.getCode()))
                    {
                        present.onPresent(RequirementRepliesUnreadCountHttpPresenter.this, obj, true);
                    }
                    else
                    {
                        present.onError(RequirementRepliesUnreadCountHttpPresenter.this,
                            obj,
                            new PresenterException(obj.getMessage(), countParams),
                            true);
                    }
                }

                @Override
                protected void errorInRun(Throwable e)
                {
                    // No response arrived, so null is passed along with the inherited helper's
                    // wrapping of the exception and params.
                    present.onError(RequirementRepliesUnreadCountHttpPresenter.this, null, error(e, countParams), true);
                }
            }, getId());
    }
}
