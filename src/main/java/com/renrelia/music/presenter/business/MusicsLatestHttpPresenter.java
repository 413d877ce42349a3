/*
 * Fetches the latest-music list for one user, one page at a time, and reports each outcome to the
 * Present given at construction. musics() fills the shared paging params and queues an RxAndroid
 * callback under getId(). The callback's request step waits on the service's single result. Its
 * result step either advances the page and reports success, or reports a rejection. A thrown error
 * is reported with a null response. The pull flag is passed unchanged to every report.
 */
package com.renrelia.music.presenter.business;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.business.MusicsLatestParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.MusicsResult;
import com.renrelia.music.network.http.service.BusinessService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

public class MusicsLatestHttpPresenter extends HttpPresenterImpl<ResponseData<MusicsResult>, BusinessService>
{
    /**
     * One params object lasts as long as the presenter and carries the current page from one call
     * to the next.
     */
    private MusicsLatestParams musicsParams = new MusicsLatestParams(true, 1, 100);

    /**
     * 构造函数
     *
     * @param presenter 展现者
     */
    public MusicsLatestHttpPresenter(Present presenter)
    {
        super(presenter);
    }

    /**
     * <h2>使用RxJava2的线程调度器</h2>
     */
    public void musics(final String userId, final boolean pull)
    {
        // Set on the calling thread before the callback is queued, unlike the paging step, which
        // happens in the result step.
        musicsParams.setUserId(userId);
        if (pull)
        {
            // A pull starts paging again. Without one, the request uses the page left by the last
            // successful response.
            musicsParams.resetPage();
        }
        RxAndroid.getInstance()
            .create(new RxAndroidCallback<ResponseData<MusicsResult>>()
            {
                @Override
                protected ResponseData<MusicsResult> runInNewThread()
                {
                    return service.musicsLatest(musicsParams).blockingSingle();
                }

                @Override
                protected void runInMainThread(ResponseData<MusicsResult> obj)
                {
                    if (obj.isSuccess())
                    {
                        // The page moves forward only here. A rejected or thrown request leaves it
                        // unchanged, so the next non-pull call asks for the same page again.
                        musicsParams.addPage();
                        present.onPresent(MusicsLatestHttpPresenter.this, obj, pull);
                    }
                    else
                    {
                        present.onError(MusicsLatestHttpPresenter.this,
                            obj,
                            new PresenterException(obj.getMessage(), musicsParams),
                            pull);
                    }
                }

                @Override
                protected void errorInRun(Throwable e)
                {
                    // Nothing arrived from the service, so null stands in for the response, and
                    // the inherited error helper wraps the exception with the params.
                    present.onError(MusicsLatestHttpPresenter.this, null, error(e, musicsParams), pull);
                }
            }, getId());
    }
}
