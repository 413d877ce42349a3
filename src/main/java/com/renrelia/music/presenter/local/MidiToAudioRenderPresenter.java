/*
 * Renders a MIDI file to an audio file with a given SoundFont through the FluidSynth JNI binding,
 * and reports the output path. render queues an RxAndroid callback keyed by getId().
 * runInNewThread calls the native renderer and turns its outcome into a coded result.
 * runInMainThread uses isLocalSuccess to choose onPresent or onError, and errorInRun reports
 * anything thrown outside the try block.
 */
package com.renrelia.music.presenter.local;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.fluidsynth.FluidsynthJNI;
import com.library.net.http.present.Present;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.presenter.base.LocalPresenterImpl;

public class MidiToAudioRenderPresenter extends LocalPresenterImpl<ResponseData<String>> {
    public MidiToAudioRenderPresenter(Present present) {
        super(present);
    }


    public void render(final String sf2Path, final String midiPath, final String audioPath, final int[] soloChannels, final float tempoFactor) {
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<String>>() {

            @Override
            protected ResponseData<String> runInNewThread() {
                ResponseData<String> data = new ResponseData<>();
                try {
                    // midiToAudio receives the SoundFont, output path, MIDI path, solo channels
                    // and tempo factor in that order, which differs from render's parameter order.
                    // The path it returns becomes the result data.
                    String path = FluidsynthJNI.midiToAudio(sf2Path, audioPath, midiPath, soloChannels, tempoFactor);
                    data.setData(path);
                    data.setCode("0");
                } catch (Exception e) {
                    data.setCode("-1");
                }

                return data;
            }

            @Override
            protected void runInMainThread(ResponseData<String> data) {
                if (data.isLocalSuccess()) {
                    present.onPresent(MidiToAudioRenderPresenter.this, data, true);
                } else {
                    present.onError(MidiToAudioRenderPresenter.this, data, error(data.getMessage()), true);
                }
            }

            @Override
            protected void errorInRun(Throwable e) {
                present.onError(MidiToAudioRenderPresenter.this, null, error(e), true);
            }
        }, getId());
    }



    @Override
    public void destroy() {
        super.destroy();
    }
}
