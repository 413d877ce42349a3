/*
 * Loads the full requirements list through two separate paging params objects. requirementsAll()
 * pages through the first one: a pull resets its page, each successful response moves it forward,
 * and repeated non-pull calls walk ahead one page at a time; the pull flag goes into every report.
 * requirementsTwo() resets the second object's page on every call, so each call asks for that
 * object's starting page, and it always reports with true. Both methods queue RxAndroid callbacks
 * under the same getId() and report to the same Present, naming this presenter as the source.
 */
package com.renrelia.music.presenter.business;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.business.RequirementsAllParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.RequirementsResult;
import com.renrelia.music.network.http.service.BusinessService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

public class RequirementsAllHttpPresenter extends HttpPresenterImpl<ResponseData<RequirementsResult>, BusinessService>
{
    /**
     * Paging state for requirementsAll. It is kept across calls so the page reached carries over
     * between them.
     */
    private RequirementsAllParams musicsParams = new RequirementsAllParams(true, 1, 100);
    /**
     * Separate paging state for requirementsTwo, so its calls never move the page used by
     * requirementsAll.
     */
    private RequirementsAllParams musicsParamsTwo = new RequirementsAllParams(true, 1, 2);

    /**
     * 构造函数
     *
     * @param present 展现者
     */
    public RequirementsAllHttpPresenter(Present present)
    {
        super(present);
    }

    /**
     * <h2>使用RxJava2的线程调度器</h2>
     */
    public void requirementsAll(final boolean pull)
    {
        if (pull)
        {
            // A pull starts again from the reset page. Otherwise the request uses whatever page
            // the last success left behind.
            musicsParams.resetPage();
        }
        RxAndroid.getInstance()
            .create(new RxAndroidCallback<ResponseData<RequirementsResult>>()
            {
                @Override
                protected ResponseData<RequirementsResult> runInNewThread()
                {
                    return service.requirementsAll(musicsParams).blockingSingle();
                }

                @Override
                protected void runInMainThread(ResponseData<RequirementsResult> obj)
                {
                    if (obj.isSuccess())
                    {
                        // The page moves forward only after a successful response. A rejection or
                        // thrown error leaves it in place, so the next non-pull call asks for the
                        // same page again.
                        musicsParams.addPage();
                        present.onPresent(RequirementsAllHttpPresenter.this, obj, pull);
                    }
                    else
                    {
                        present.onError(RequirementsAllHttpPresenter.this,
                            obj,
                            new PresenterException(obj.getMessage(), musicsParams),
                            pull);
                    }
                }

                @Override
                protected void errorInRun(Throwable e)
                {
                    // No response arrived, so null is passed, and the inherited error helper wraps
                    // the exception with the current paging params.
                    present.onError(RequirementsAllHttpPresenter.this, null, error(e, musicsParams), pull);
                }
            }, getId());
    }

    public void requirementsTwo()
    {
        // Reset on every call, so the addPage after an earlier success never carries into this
        // request.
        musicsParamsTwo.resetPage();
        RxAndroid.getInstance()
            .create(new RxAndroidCallback<ResponseData<RequirementsResult>>()
            {
                @Override
                protected ResponseData<RequirementsResult> runInNewThread()
                {
                    return service.requirementsAll(musicsParamsTwo).blockingSingle();
                }

                @Override
                protected void runInMainThread(ResponseData<RequirementsResult> obj)
                {
                    if (obj.isSuccess())
                    {
                        musicsParamsTwo.addPage();
                        // Reported with true, the same flag a pulled requirementsAll uses. The
                        // source passed is this same presenter instance.
                        present.onPresent(RequirementsAllHttpPresenter.this, obj, true);
                    }
                    else
                    {
                        present.onError(RequirementsAllHttpPresenter.this,
                            obj,
                            new PresenterException(obj.getMessage(), musicsParamsTwo),
                            true);
                    }
                }

                @Override
                protected void errorInRun(Throwable e)
                {
                    // On a thrown error the second params object is the one attached, so the page
                    // that was requested appears in the wrapped exception.
                    present.onError(RequirementsAllHttpPresenter.this, null, error(e, musicsParamsTwo), true);
                }
            }, getId());
    }
}
