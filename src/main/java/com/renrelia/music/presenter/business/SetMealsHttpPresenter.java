/*
 * Fetches the list of set meals of a given type and reports it to the Present. setMeals() queues
 * an RxAndroid callback under getId(). The request step writes the type into the presenter's
 * params and waits on the single result of service.setMeals. The result step checks the response
 * code, then reports success or a rejection carrying the server message and params. A thrown error
 * is reported with a null response. Every report passes true.
 */
package com.renrelia.music.presenter.business;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.business.SetMealsParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.SetMeal;
import com.renrelia.music.network.http.service.BusinessService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

import java.util.List;

public class SetMealsHttpPresenter extends HttpPresenterImpl<ResponseData<List<SetMeal>>, BusinessService>
{
    /**
     * One params object per presenter. Its type is overwritten on each call before the request is
     * sent.
     */
    private SetMealsParams userSetMealsParams = new SetMealsParams();

    /**
     * 构造函数
     *
     * @param present 展现者
     */
    public SetMealsHttpPresenter(Present present)
    {
        super(present);
    }

    /**
     * <h2>使用RxJava2的线程调度器</h2>
     */
    public void setMeals(final String type)
    {
        RxAndroid.getInstance()
            .create(new RxAndroidCallback<ResponseData<List<SetMeal>>>()
            {
                @Override
                protected ResponseData<List<SetMeal>> runInNewThread()
                {
                    // Written inside the request step, right before the blocking service call that
                    // uses it.
                    userSetMealsParams.setType(type);

                    return service.setMeals(userSetMealsParams).blockingSingle();
                }

                @Override
                protected void runInMainThread(ResponseData<List<SetMeal>> obj)
                {
                    // A response that fails this check goes to onError together with a
                    // PresenterException built from its message.
                    if (obj.isSuccess(obj.getCode()))
                    {
                        present.onPresent(SetMealsHttpPresenter.this, obj, true);
                    }
                    else
                    {
                        present.onError(SetMealsHttpPresenter.this,
                            obj,
                            new PresenterException(obj.getMessage(), userSetMealsParams),
                            true);
                    }
                }

                @Override
                protected void errorInRun(Throwable e)
                {
                    // The call threw before any response existed, so null is passed along with the
                    // inherited helper's wrapped exception.
                    present.onError(SetMealsHttpPresenter.this, null, error(e, userSetMealsParams), true);
                }
            }, getId());
    }
}
