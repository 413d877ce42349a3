/*
 * Loads an ordered set of sound banks into the MidiPlayer singleton and reports whether any of
 * them loaded. reload calls release on the player and reloadSoundBank calls unloadAllSoundBank,
 * and both then call load. load raises the loading flag and queues an RxAndroid callback.
 * runInNewThread sorts the configs, clears the player's banks and loads each enabled one, then
 * encodes the outcome as a code. runInMainThread checks that code with isLocalSuccess, and both
 * completion paths clear the flag.
 */
package com.renrelia.music.presenter.local;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.renrelia.music.model.local.SoundFontConfig;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.presenter.base.LocalPresenterImpl;
import com.renrelia.music.staff.MidiPlayer;

import java.util.Collections;
import java.util.List;

public class MidiPlayerLoadPresenter extends LocalPresenterImpl<ResponseData<Boolean>> {
    public MidiPlayerLoadPresenter(Present present) {
        super(present);
    }

    public void reload(List<SoundFontConfig> soundFontConfigs) {
        MidiPlayer.getInstance().release();
        load(soundFontConfigs);
    }

    public void reloadSoundBank(List<SoundFontConfig> soundFontConfigs) {
        MidiPlayer.getInstance().unloadAllSoundBank();
        load(soundFontConfigs);
    }

    /**
     * The flag is true from the start of load until runInMainThread or errorInRun runs, and
     * isLoading exposes it to callers.
     */
    boolean loading = false;

    public void load(final List<SoundFontConfig> soundFontConfigs) {
        loading = true;
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<Boolean>>() {

            @Override
            protected ResponseData<Boolean> runInNewThread() {
                ResponseData<Boolean> data = new ResponseData<>();
                MidiPlayer player = MidiPlayer.getInstance();
                boolean ok = false;
                // A null list skips the sort and the unloading, so the player's current banks stay
                // in place, ok stays false and the code becomes "5".
                if (soundFontConfigs != null) {
                    // Sorts the caller's own list in place by SoundFontConfig's natural ordering,
                    // which sets the order the banks are loaded in.
                    Collections.sort(soundFontConfigs);
                    player.unloadAllSoundBank();
                    for (SoundFontConfig config : soundFontConfigs) {
                        if (config.isEnable()) {
                            // ok becomes true once any enabled config loads. For example, with
                            // three configs, two of them enabled and only one of those loading, ok
                            // ends up true. Disabled or failed entries are skipped without
                            // stopping the loop.
                            if (player.loadSoundBank(config.getPath())) {
                                ok = true;
                            }
                        }
                    }
                }


                data.setData(ok);
                data.setCode(ok ? "0" : "5");
                return data;
            }

            @Override
            protected void runInMainThread(ResponseData<Boolean> data) {
                loading = false;
                if (data.isLocalSuccess()) {
                    present.onPresent(MidiPlayerLoadPresenter.this, data, true);
                } else {
                    present.onError(MidiPlayerLoadPresenter.this, data, error(data.getMessage()), true);
                }
            }

            @Override
            protected void errorInRun(Throwable e) {
                loading = false;
                present.onError(MidiPlayerLoadPresenter.this, null, error(e), true);
            }
        }, getId());
    }

    public boolean isLoading() {
        return loading;
    }
}
