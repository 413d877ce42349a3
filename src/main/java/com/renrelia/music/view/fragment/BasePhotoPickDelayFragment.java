/*
 * Base fragment that lets a subclass pick, shoot, crop and compress images or videos, and receive
 * the results through overridable hooks. Each public entry method records mediaType and
 * choseCount, then onBottomListSelect either posts a sticky camera event and opens CameraActivity
 * or launches a Matisse gallery picker. Camera results come back as a CameraActivityResultEvent
 * through onEvenBus, while gallery and crop results come through onActivityResult. Both routes
 * dispatch to onPhotoSelected or onVideoSelected according to the stored mediaType. Compression
 * runs through two presenters that report to this fragment; a loading dialog is shown before each
 * compression and dismissed in onPresent or onError.
 */
package com.renrelia.music.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.library.common.utils.Toaster;
import com.library.common.utils.UriUtils;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.library.view.fragment.BaseDelayDataFragment;
import com.library.view.helper.JumpHelper;
import com.lxj.xpopup.XPopup;
import com.renrelia.music.R;
import com.renrelia.music.application.FolderManager;
import com.renrelia.music.model.local.CameraActivityEvent;
import com.renrelia.music.model.local.CameraActivityResultEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.presenter.local.PhotoCompressPresenter;
import com.renrelia.music.presenter.local.PhotosCompressPresenter;
import com.renrelia.music.view.activity.CameraActivity;
import com.renrelia.music.view.custom.MatisseVideoFilter;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses override only the empty hooks at the bottom; the fragment itself is the result
 * listener for both compression presenters.
 */
public abstract class BasePhotoPickDelayFragment extends BaseDelayDataFragment implements Present<ResponseData> {

    public static final int MEDIA_TYPE_UNKNOWN = -1;
    public static final int MEDIA_TYPE_IMAGE = 0;
    public static final int MEDIA_TYPE_VIDEO = 1;
    private static final int REQUEST_CODE_PHOTO_CAMERA = 666;
    private static final int REQUEST_CODE_PHOTO_GALLERY = 999;

    /**
     * Holds one of the MEDIA_TYPE_* values, set by each public entry method before a picker opens;
     * results read it later to choose between the photo and video hooks, and while it is still
     * MEDIA_TYPE_UNKNOWN neither hook is called.
     */
    private int mediaType = -1;
    /**
     * Upper limit on how many items the gallery may return; the value 1 also turns off numbered
     * selection.
     */
    private int choseCount = 1;
    /**
     * Destination of the current crop, assigned in cropPhoto and handed to onPhotoCropped when the
     * crop result arrives.
     */
    private File photoFileCrop;
    private File takePhotoFile;

    /**
     * Index 0 means camera and index 1 means gallery, matching requestCodes index for index;
     * photoPicker, takePhoto and their video forms rely on these fixed positions.
     */
    private String[] titles = new String[]{"从相机拍摄", "从相册选取"};
    private int[] requestCodes = new int[]{REQUEST_CODE_PHOTO_CAMERA, REQUEST_CODE_PHOTO_GALLERY};

    private PhotoCompressPresenter photoCompressPresenter;
    private PhotosCompressPresenter photosCompressPresenter;

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        // Both presenters get this fragment as their listener, so onPresent and onError tell them
        // apart by presenter id.
        photoCompressPresenter = new PhotoCompressPresenter(this);
        photosCompressPresenter = new PhotosCompressPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is ignored outright, before the result code is checked.
        if (requestCode == 0) return;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PHOTO_CAMERA) {
                List<File> takeFiles = new ArrayList<>();
                takeFiles.add(new File(takePhotoFile.getPath()));
                onPhotoSelected(takeFiles);
            }
            if (requestCode == REQUEST_CODE_PHOTO_GALLERY) {
                List<String> paths = Matisse.obtainPathResult(data);
                List<File> adds = new ArrayList<>();
                for (String path : paths) {
                    adds.add(new File(path));
                }
                // One gallery result is routed by whatever mediaType was set when the picker
                // opened.
                if (mediaType == MEDIA_TYPE_IMAGE) {
                    onPhotoSelected(adds);
                }
                if (mediaType == MEDIA_TYPE_VIDEO) {
                    onVideoSelected(adds);
                }
            }
            // The crop output was written to photoFileCrop, the file named before UCrop started.
            if (requestCode == UCrop.REQUEST_CROP) {
                onPhotoCropped(photoFileCrop);
            }
            if (requestCode == UCrop.RESULT_ERROR) {
                onPhotoCropped(photoFileCrop);
            }
        }
    }

    @Override
    public void onEvenBus(Object event) {
        super.onEvenBus(event);
        // Results from CameraActivity arrive as an event; the single file is wrapped in a list, so
        // the hooks get the same shape as gallery results.
        if (event instanceof CameraActivityResultEvent) {
            File result = ((CameraActivityResultEvent) event).getResult();
            List<File> takeFiles = new ArrayList<>();
            takeFiles.add(new File(result.getPath()));
            if (mediaType == MEDIA_TYPE_IMAGE) {
                onPhotoSelected(takeFiles);
            }
            if (mediaType == MEDIA_TYPE_VIDEO) {
                onVideoSelected(takeFiles);
            }
        }
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData responseData, boolean fromCache) {
        // Ids separate the two presenters that share this listener; the loading dialog opened by
        // compressesPhoto or compressesPhotos is dismissed before the hook runs.
        int id = presenter.getId();
        if (photoCompressPresenter.getId() == id) {
            LoadingDialog.dismiss();
            onPhotoCompressed((File) responseData.getData());
        }
        if (photosCompressPresenter.getId() == id) {
            LoadingDialog.dismiss();
            // The data is cast unchecked to List<File> and must match what PhotosCompressPresenter
            // delivers.
            onPhotosCompressed((List<File>) responseData.getData());
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData responseData, PresenterException exception, boolean fromCache) {
        int id = presenter.getId();
        // On failure the dialog is dismissed and a short toast shows the exception message; no
        // hook is called, so subclasses get no failure callback.
        if (photoCompressPresenter.getId() == id) {
            LoadingDialog.dismiss();
            Toaster.shortToast("图片压缩异常:" + exception.getMessage());
        }
        if (photosCompressPresenter.getId() == id) {
            LoadingDialog.dismiss();
            Toaster.shortToast("图片压缩异常:" + exception.getMessage());
        }
    }

    /**
     * Overload that defaults to a light status bar.
     */
    public void showPhotoDialog(int choseCount) {
        this.mediaType = MEDIA_TYPE_IMAGE;
        showPhotoDialog(choseCount, true);
    }

    public void showPhotoDialog(int choseCount, boolean isLightStatusBar) {
        this.mediaType = MEDIA_TYPE_IMAGE;
        this.choseCount = choseCount;
        // Both list entries call onBottomListSelect with their position: index 0 leads to the
        // camera and index 1 to the gallery.
        new XPopup.Builder(getContext())
                .isLightStatusBar(isLightStatusBar)
                .hasShadowBg(true)
                .asBottomList(null, titles, null, this::onBottomListSelect)
                .show();
    }

    /**
     * Skips the dialog and opens the gallery directly by acting as if position 1 were tapped.
     */
    public void photoPicker(int choseCount) {
        this.mediaType = MEDIA_TYPE_IMAGE;
        this.choseCount = choseCount;
        onBottomListSelect(1, titles[1]);
    }

    /**
     * Opens the camera directly; choseCount keeps its old value because the camera path does not
     * read it.
     */
    public void takePhoto() {
        this.mediaType = MEDIA_TYPE_IMAGE;
        onBottomListSelect(0, titles[0]);
    }

    public void showVideoDialog(int choseCount) {
        this.mediaType = MEDIA_TYPE_VIDEO;
        showVideoDialog(choseCount, true);
    }

    public void showVideoDialog(int choseCount, boolean isLightStatusBar) {
        this.mediaType = MEDIA_TYPE_VIDEO;
        this.choseCount = choseCount;
        new XPopup.Builder(getContext())
                .isLightStatusBar(isLightStatusBar)
                .hasShadowBg(true)
                .asBottomList(null, titles, null, this::onBottomListSelect)
                .show();
    }

    public void videoPicker(int choseCount) {
        this.mediaType = MEDIA_TYPE_VIDEO;
        this.choseCount = choseCount;
        onBottomListSelect(1, titles[1]);
    }

    public void takeVideo() {
        this.mediaType = MEDIA_TYPE_VIDEO;
        onBottomListSelect(0, titles[0]);
    }

    private void onBottomListSelect(int position, String text) {
        // position indexes requestCodes, so it must be 0 or 1; any other value throws
        // ArrayIndexOutOfBoundsException.
        int requestCode = requestCodes[position];
        if (requestCode == REQUEST_CODE_PHOTO_CAMERA) {
            File userTempImageFolder = FolderManager.getUserTempImageFolder();
            // Camera settings are posted as a sticky event before CameraActivity starts, so the
            // activity can still receive them after it subscribes; cameraType turns mediaType into
            // the code it expects.
            EventBus.getDefault().postSticky(new CameraActivityEvent(userTempImageFolder.getPath(), 20 * 60 * 1000, cameraType(mediaType)));
            JumpHelper.startActivity(getContext(), CameraActivity.class);
        }
        if (requestCode == REQUEST_CODE_PHOTO_GALLERY) {
            // Gallery picker limited to the current media type. With choseCount 1 it allows a
            // single, uncounted choice; with choseCount 9 it allows numbered selection of up to 9
            // items. In-picker capture is off because the camera has its own entry.
            Matisse.from(this)
                    .choose(mediaType == MEDIA_TYPE_VIDEO ? MimeType.ofVideo() : MimeType.ofImage())
                    .addFilter(new MatisseVideoFilter(15))
                    .showSingleMediaType(true)
                    .capture(false)
                    .countable(choseCount != 1)
                    .maxSelectable(choseCount)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.8f)
                    .theme(R.style.Matisse_Dracula)
                    .imageEngine(new GlideEngine())
                    .forResult(REQUEST_CODE_PHOTO_GALLERY);
        }
    }

    // Maps the media type to the camera mode code passed to CameraActivity
    private int cameraType(int mediaType) {
        // MEDIA_TYPE_UNKNOWN, and any other value, falls to the default code.
        switch (mediaType) {
            case MEDIA_TYPE_IMAGE:
                return 257;
            case MEDIA_TYPE_VIDEO:
                return 258;
            default:
                return 259;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Presenters created in onInitComponent are released together with the view.
        photoCompressPresenter.destroy();
        photosCompressPresenter.destroy();
    }

    /**
     * Aspect ratios of -1 fail the positive check in the full overload, so this form and the next
     * crop freely.
     */
    public void cropPhoto(File sourcePhotoFile) {
        cropPhoto(sourcePhotoFile, FolderManager.getUserTempImageFolder(), -1, -1);
    }

    public void cropPhoto(File sourcePhotoFile, File folder) {
        cropPhoto(sourcePhotoFile, folder, -1, -1);
    }

    public void cropPhoto(@NonNull File sourcePhotoFile, float aspectRatioX, float aspectRatioY) {
        cropPhoto(sourcePhotoFile, FolderManager.getUserTempImageFolder(), aspectRatioX, aspectRatioY);
    }

    public void cropPhoto(@NonNull File sourcePhotoFile, File folder, float aspectRatioX, float aspectRatioY) {
        UCrop.Options options = new UCrop.Options();
        // The source file is exposed through a FileProvider content URI; the authority string must
        // match a provider declared for the app, or getUriForFile throws IllegalArgumentException.
        Uri photoUriCrop = FileProvider.getUriForFile(getContext(), "com.renrelia.music.fileProvider", sourcePhotoFile);

        // A new random .png file in folder becomes the crop target, kept in the field so
        // onActivityResult can report it.
        photoFileCrop = UriUtils.newRandomUriFile(folder.getPath(), ".png");

        options.setStatusBarColor(getColorRes(R.color.color_photo_pick_primary));
        options.setToolbarColor(getColorRes(R.color.color_photo_pick_primary));
        options.setToolbarWidgetColor(getColorRes(R.color.colorPrimary));
        options.setRootViewBackgroundColor(getColorRes(R.color.color_photo_pick_primary));
        options.setHideBottomControls(true);

        UCrop uCrop = UCrop.of(photoUriCrop, Uri.fromFile(photoFileCrop));
        // The crop is locked only when both ratios are positive, for example 1 and 1 gives a
        // square; otherwise the user may drag the crop box freely.
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            uCrop.withAspectRatio(aspectRatioX, aspectRatioY);
        } else {
            options.setFreeStyleCropEnabled(true);
        }
        // UCrop reports back to this fragment's onActivityResult with UCrop.REQUEST_CROP.
        uCrop.withOptions(options).start(getContext(), this);
    }

    public void compressesPhoto(@NonNull File photoFile) {
        // The dialog stays up until onPresent or onError for this presenter dismisses it.
        LoadingDialog.show(getContext(), "正在处理");
        File userTempImageFolder = FolderManager.getUserTempImageFolder();
        // Output goes to the user temp image folder unless the overload with a folder is used.
        photoCompressPresenter.compress(getContext(), userTempImageFolder.getPath(), photoFile);
    }

    public void compressesPhoto(@NonNull File photoFile, File folder) {
        LoadingDialog.show(getContext(), "正在处理");
        photoCompressPresenter.compress(getContext(), folder.getPath(), photoFile);
    }

    public void compressesPhotos(@NonNull List<File> photoFiles) {
        LoadingDialog.show(getContext(), "正在处理");
        File userTempImageFolder = FolderManager.getUserTempImageFolder();
        photosCompressPresenter.compress(getContext(), userTempImageFolder.getPath(), photoFiles);
    }

    public void compressesPhotos(@NonNull List<File> photoFiles, File folder) {
        LoadingDialog.show(getContext(), "正在处理");
        photosCompressPresenter.compress(getContext(), folder.getPath(), photoFiles);
    }

    /**
     * Empty hooks for subclasses; each receives File objects built from picker paths or camera
     * events.
     */
    public void onPhotoSelected(@NonNull List<File> photoFiles) {
    }

    public void onVideoSelected(@NonNull List<File> videoFiles) {
    }

    public void onPhotoCropped(@NonNull File photoFile) {
    }

    public void onPhotoCompressed(@NonNull File photoFile) {
    }

    public void onPhotosCompressed(@NonNull List<File> photoFiles) {
    }
}
