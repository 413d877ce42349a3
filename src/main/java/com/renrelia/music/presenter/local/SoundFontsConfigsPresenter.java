/*
 * Builds the sound font list for a folder on a background thread. Each file in the folder is
 * matched against previously saved configs; saved entries come first, and new entries are appended
 * for files with no saved config. The list goes to onPresent, and only a thrown error reaches
 * onError.
 */
package com.renrelia.music.presenter.local;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.common.utils.StringUtils;
import com.library.net.http.present.Present;
import com.renrelia.music.model.local.SoundFontConfig;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.presenter.base.LocalPresenterImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SoundFontsConfigsPresenter extends LocalPresenterImpl<ResponseData<List<SoundFontConfig>>> {
    public SoundFontsConfigsPresenter(Present present) {
        super(present);
    }

    public void soundFonts(final File folder, final List<SoundFontConfig> localConfigs) {
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<List<SoundFontConfig>>>() {
            @Override
            protected ResponseData<List<SoundFontConfig>> runInNewThread() {
                List<SoundFontConfig> soundFontConfigs = new ArrayList<>();
                // listFiles returns null when folder is not a readable directory, which yields an
                // empty list rather than an error.
                File[] files = folder.listFiles();
                if (files != null) {
                    // The first pass keeps the saved config object, with its stored index, for
                    // each file that has one, in listing order. Saved configs whose path is not in
                    // the folder are dropped.
                    for (File file : files) {
                        if (file.exists()) {
                            SoundFontConfig config = findLocalConfig(localConfigs, file.getPath());
                            if (config != null) {
                                soundFontConfigs.add(config);
                            }
                        }
                    }
                    // The second pass numbers new configs after the kept ones. With files a, b, c
                    // and only b saved, the result is b with its stored index, then a at index 1
                    // and c at index 2.
                    int index = soundFontConfigs.size();
                    for (File file : files) {
                        if (file.exists() && findLocalConfig(localConfigs, file.getPath()) == null) {
                            SoundFontConfig config = new SoundFontConfig();
                            config.setIndex(index);
                            config.setName(file.getName());
                            config.setPath(file.getPath());
                            soundFontConfigs.add(config);
                            index++;
                        }
                    }
                }
                ResponseData<List<SoundFontConfig>> response = new ResponseData<>();
                response.setData(soundFontConfigs);
                return response;
            }

            @Override
            protected void runInMainThread(ResponseData<List<SoundFontConfig>> response) {
                present.onPresent(SoundFontsConfigsPresenter.this, response, true);
            }

            @Override
            protected void errorInRun(Throwable error) {
                present.onError(SoundFontsConfigsPresenter.this,
                        null,
                        error(error),
                        true);
            }

        }, getId());
    }

    /**
     * Matches by exact path through StringUtils.equals and returns the first hit, so duplicate
     * saved paths resolve to the earliest. A null list means no file has a saved config.
     */
    private SoundFontConfig findLocalConfig(List<SoundFontConfig> localConfigs, String path) {
        if (localConfigs != null) {
            for (SoundFontConfig config : localConfigs) {
                if (StringUtils.equals(path, config.getPath())) {
                    return config;
                }
            }
        }
        return null;
    }
}
