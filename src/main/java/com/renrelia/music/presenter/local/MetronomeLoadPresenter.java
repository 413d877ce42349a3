/*
 * Loads a sound bank into the Metronome singleton and reports whether the load succeeded. reload
 * first calls release on the metronome, and reloadSoundBank first calls unloadAllInstrument; both
 * then call load. load raises the loading flag and queues an RxAndroid callback. runInNewThread
 * loads the bank, applies a program change and turns the result into a code that runInMainThread
 * checks with isLocalSuccess. Both completion paths clear the flag.
 */
package com.renrelia.music.presenter.local;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.presenter.base.LocalPresenterImpl;
import com.renrelia.music.staff.Metronome;

public class MetronomeLoadPresenter extends LocalPresenterImpl<ResponseData<Boolean>> {
    public MetronomeLoadPresenter(Present present) {
        super(present);
    }

    public void reload(String soundFont) {
        Metronome.getInstance().release();
        load(soundFont);
    }

    public void reloadSoundBank(String soundFont) {
        Metronome.getInstance().unloadAllInstrument();
        load(soundFont);
    }

    /**
     * The flag is true from the start of load until runInMainThread or errorInRun runs, and
     * isLoading exposes it to callers.
     */
    boolean loading = false;

    public void load(final String soundFont) {
        loading = true;
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<Boolean>>() {

            @Override
            protected ResponseData<Boolean> runInNewThread() {
                ResponseData<Boolean> data = new ResponseData<>();
                Metronome metronome = Metronome.getInstance();
                // The metronome is a shared singleton, so this load affects every user of it, not
                // just this presenter.
                boolean ok = metronome.loadSoundBank(soundFont);
                metronome.programChange(0, 115);

                data.setData(ok);
                // The code mirrors the load result, "0" when the bank loaded and "5" when it did
                // not, and isLocalSuccess on the main side chooses the callback from this result.
                data.setCode(ok ? "0" : "5");
                return data;
            }

            @Override
            protected void runInMainThread(ResponseData<Boolean> data) {
                loading = false;
                if (data.isLocalSuccess()) {
                    present.onPresent(MetronomeLoadPresenter.this, data, true);
                } else {
                    present.onError(MetronomeLoadPresenter.this, data, error(data.getMessage()), true);
                }
            }

            @Override
            protected void errorInRun(Throwable e) {
                loading = false;
                present.onError(MetronomeLoadPresenter.this, null, error(e), true);
            }
        }, getId());
    }

    public boolean isLoading() {
        return loading;
    }
}
