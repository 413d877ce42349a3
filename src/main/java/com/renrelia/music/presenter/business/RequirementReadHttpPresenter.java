/*
 * Marks one feedback item as read by its id and reports the outcome to the Present.
 * requirementRead() queues an RxAndroid callback under getId(). Its request step sets the id on
 * that call's own params object and waits on the single service result. Its result step checks the
 * response code; on success it attaches those params to the response before reporting. Every
 * report passes true as its flag.
 */
package com.renrelia.music.presenter.business;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.business.RequirementReadParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.network.http.service.BusinessService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

public class RequirementReadHttpPresenter extends HttpPresenterImpl<ResponseData<String>, BusinessService>
{

    /**
     * 构造函数
     *
     * @param presenter 展现者
     */
    public RequirementReadHttpPresenter(Present presenter)
    {
        super(presenter);
    }

    /**
     * <h2>使用RxJava2的线程调度器</h2>
     */
    public void requirementRead(final String feedbackId)
    {
        RxAndroid.getInstance()
            .create(new RxAndroidCallback<ResponseData<String>>()
            {
                // Created once per callback, not once per presenter, so the params attached to a
                // response or exception are always the ones that this request sent.
                private final RequirementReadParams requirementsParams = new RequirementReadParams();

                @Override
                protected ResponseData<String> runInNewThread()
                {
                    // The id is set on the worker thread on a params object owned by this call.
                    requirementsParams.setFeedbackId(feedbackId);

                    return service.requirementRead(requirementsParams).blockingSingle();
                }

                @Override
                protected void runInMainThread(ResponseData<String> obj)
                {
                    // A rejection keeps the response and wraps its server message, with the
                    // params, in a PresenterException.
                    if (obj.isSuccess(obj.getCode()))
                    {
                        // The response then carries the params that produced it, feedback id
                        // included, when it reaches onPresent.
                        obj.setParams(requirementsParams);
                        present.onPresent(RequirementReadHttpPresenter.this, obj, true);
                    }
                    else
                    {
                        present.onError(RequirementReadHttpPresenter.this,
                            obj,
                            new PresenterException(obj.getMessage(), requirementsParams),
                            true);
                    }
                }

                @Override
                protected void errorInRun(Throwable e)
                {
                    // No response arrived, so null is passed, and the inherited error helper pairs
                    // the exception with this call's params.
                    present.onError(RequirementReadHttpPresenter.this, null, error(e, requirementsParams), true);
                }
            }, getId());
    }
}
