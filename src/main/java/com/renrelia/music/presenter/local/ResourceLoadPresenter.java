/*
 * Prepares local resources on a background thread. It unpacks the "staff" and "midi" resource sets
 * into the resource folder, then decrypts the encoded H5 template into h5/staffModel.html, the
 * template StaffFilesRenderPresenter copies when rendering scores. The outcome is carried in a
 * ResponseData whose code the main-thread callback uses to choose between onPresent and onError.
 */
package com.renrelia.music.presenter.local;

import android.content.Context;

import com.library.common.encryption.exception.AESFile;
import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.renrelia.music.application.FolderManager;
import com.renrelia.music.application.StaffResourceManager;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.presenter.base.LocalPresenterImpl;

public class ResourceLoadPresenter extends LocalPresenterImpl<ResponseData<Boolean>> {
    public ResourceLoadPresenter(Present present) {
        super(present);
    }

    public void loadResources(final Context context) {
        // Defaults focusDecompression to false; the flag is passed unchanged to both loadResource
        // calls.
        loadResources(context, false);
    }

    public void loadResources(final Context context, boolean focusDecompression) {
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<Boolean>>() {
            @Override
            protected ResponseData<Boolean> runInNewThread() {
                ResponseData<Boolean> response = new ResponseData<>();
                // The two sets are loaded in separate statements, so midi is attempted even when
                // staff fails. The two results are combined only at the end.
                boolean staffCompressResult = StaffResourceManager.getInstance().loadResource("staff",
                        FolderManager.getResourceFolder().getPath(),
                        focusDecompression);

                boolean midiCompressResult = StaffResourceManager.getInstance().loadResource("midi",
                        FolderManager.getResourceFolder().getPath(),
                        focusDecompression);


                String staffModelHtmlEncode = FolderManager.getResourceFolder().getPath() + "/h5/staffModelEncode.html";
                String staffModelHtml = FolderManager.getResourceFolder().getPath() + "/h5/staffModel.html";
                // Decryption runs whatever the load results were, and its failure takes
                // precedence: if it throws, the response is false with code "6" even when both
                // loads succeeded.
                try {
                    AESFile.aesDecryptFile(staffModelHtmlEncode, staffModelHtml, "AES_KEY_16_CHARS");
                } catch (Exception e) {
                    e.printStackTrace();
                    response.setData(false);
                    response.setCode("6");
                    return response;
                }
                // Otherwise data is true with code "0" only when both loads succeeded. For
                // example, staff true and midi false gives false with code "5".
                response.setData(staffCompressResult && midiCompressResult);
                response.setCode(((staffCompressResult && midiCompressResult) ? "0" : "5"));
                return response;
            }

            @Override
            protected void runInMainThread(ResponseData<Boolean> booleanResponseData) {
                // The code set above decides the route. Failures still pass the response along, so
                // the receiver can read its code.
                if (booleanResponseData.isLocalSuccess()) {
                    present.onPresent(ResourceLoadPresenter.this, booleanResponseData, true);
                } else {
                    present.onError(ResourceLoadPresenter.this,
                            booleanResponseData,
                            error(booleanResponseData.getMessage()),
                            true);
                }
            }

            @Override
            protected void errorInRun(Throwable error) {
                present.onError(ResourceLoadPresenter.this,
                        null,
                        error(error),
                        true);
            }

        }, getId());
    }
}
