/*
 * Base activity for picking photos or videos from a camera screen or a gallery, then cropping or
 * compressing the result, with subclasses receiving outcomes through empty hook methods they
 * override. Each public pick entry point first sets mediaType, which later decides the MIME
 * filter, the camera mode and whether a result goes to onPhotoSelected or onVideoSelected. Gallery
 * picks and crops return through onActivityResult, camera captures through a
 * CameraActivityResultEvent on the event bus, and compression through onPresent and onError.
 * choseCount and photoFileCrop carry state from a request to its result.
 */
package com.renrelia.music.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.library.common.utils.Toaster;
import com.library.common.utils.UriUtils;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.library.view.helper.JumpHelper;
import com.lxj.xpopup.XPopup;
import com.renrelia.music.R;
import com.renrelia.music.application.FolderManager;
import com.renrelia.music.model.local.CameraActivityEvent;
import com.renrelia.music.model.local.CameraActivityResultEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.presenter.local.PhotoCompressPresenter;
import com.renrelia.music.presenter.local.PhotosCompressPresenter;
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

public abstract class BasePhotoPickActivity extends BaseCombinationActivity implements Present<ResponseData> {

    /**
     * Destination of the crop in progress; set in cropPhoto and handed to onPhotoCropped when the
     * crop screen returns.
     */
    private File photoFileCrop;
    private PhotoCompressPresenter photoCompressPresenter;
    private PhotosCompressPresenter photosCompressPresenter;

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        photoCompressPresenter = new PhotoCompressPresenter(this);
        photosCompressPresenter = new PhotosCompressPresenter(this);
    }

    private static final int REQUEST_CODE_PHOTO_CAMERA = 666;
    private static final int REQUEST_CODE_PHOTO_GALLERY = 999;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled pick or crop calls no hook.
        if (requestCode != RESULT_CANCELED && resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PHOTO_CAMERA) {
                List<File> list = new ArrayList<>();
                list.add(new File(takePhotoFile.getPath()));
                onPhotoSelected(list);
            }
            if (requestCode == REQUEST_CODE_PHOTO_GALLERY) {
                List<File> list = new ArrayList<>();
                // Matisse returns one path per selected item; if mediaType is MEDIA_TYPE_UNKNOWN,
                // neither selection hook is called.
                for (String path : Matisse.obtainPathResult(data)) {
                    list.add(new File(path));
                }
                if(mediaType==MEDIA_TYPE_IMAGE){
                    onPhotoSelected(list);
                }
                if(mediaType==MEDIA_TYPE_VIDEO){
                    onVideoSelected(list);
                }
            }
            // A finished crop hands the file prepared in cropPhoto to onPhotoCropped.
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
        // The camera screen reports its capture as an event rather than an activity result; the
        // single file is routed by mediaType, just as a gallery pick is.
        if (event instanceof CameraActivityResultEvent) {
            CameraActivityResultEvent resultEvent = (CameraActivityResultEvent) event;
            File file = resultEvent.getResult();
            List<File> list = new ArrayList<>();
            list.add(new File(file.getPath()));
            if(mediaType==MEDIA_TYPE_IMAGE){
                onPhotoSelected(list);
            }
            if(mediaType==MEDIA_TYPE_VIDEO){
                onVideoSelected(list);
            }
        }
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData responseData, boolean isRefresh) {
        int presenterId = presenter.getId();
        // The loading dialog shown by compressesPhoto or compressesPhotos is dismissed before the
        // hook runs; onError dismisses it the same way before showing a toast.
        if (photoCompressPresenter.getId() == presenterId) {
            LoadingDialog.dismiss();
            onPhotoCompressed((File) responseData.getData());
        }
        if (photosCompressPresenter.getId() == presenterId) {
            LoadingDialog.dismiss();
            onPhotosCompressed((List<File>) responseData.getData());
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData responseData, PresenterException e, boolean isRefresh) {
        int presenterId = presenter.getId();
        if (photoCompressPresenter.getId() == presenterId) {
            LoadingDialog.dismiss();
            Toaster.shortToast("图片压缩异常:" + e.getMessage());
        }
        if (photosCompressPresenter.getId() == presenterId) {
            LoadingDialog.dismiss();
            Toaster.shortToast("图片压缩异常:" + e.getMessage());
        }
    }

    /**
     * These hooks do nothing here; a subclass overrides the ones it needs, for example
     * onPhotoSelected to go on to cropPhoto or compressesPhoto.
     */
    public void onPhotoSelected(List<File> files) {

    }

    public void onVideoSelected(List<File> files){

    }

    public void onPhotoCropped(File file) {

    }

    public void onPhotoCompressed(File file) {

    }

    public void onPhotosCompressed(List<File> files) {

    }

    /**
     * Maximum number of items for a gallery pick; takePhoto and takeVideo leave it unchanged from
     * the previous call.
     */
    private int choseCount = 1;

    public static final int MEDIA_TYPE_UNKNOWN = -1;
    public static final int MEDIA_TYPE_IMAGE = 0;
    public static final int MEDIA_TYPE_VIDEO = 1;
    /**
     * Stays MEDIA_TYPE_UNKNOWN until an entry point runs; in that state results reach no selection
     * hook and the gallery offers images.
     */
    private int mediaType = MEDIA_TYPE_UNKNOWN;

    public void showPhotoDialog(int choseCount) {
        mediaType = MEDIA_TYPE_IMAGE;
        showPhotoDialog(choseCount, true);
    }

    /**
     * Shows a bottom list of the two titles; tapping one calls onBottomListSelect with its index,
     * 0 for the camera and 1 for the gallery. Unlike the video dialog, it also sets the navigation
     * bar colour.
     */
    public void showPhotoDialog(int choseCount, boolean lightTheme) {
        mediaType = MEDIA_TYPE_IMAGE;
        this.choseCount = choseCount;
        new XPopup.Builder(getContext())
                .isLightStatusBar(lightTheme)
                .navigationBarColor(getColorRes(R.color.color_page_bg_content))
                .hasShadowBg(true)
                .asBottomList(null, titles, null, this::onBottomListSelect)
                .show();
    }

    public void photoPicker(int choseCount) {
        mediaType = MEDIA_TYPE_IMAGE;
        this.choseCount = choseCount;
        // Skips the dialog by selecting the gallery entry directly.
        onBottomListSelect(1, titles[1]);
    }

    public void takePhoto() {
        mediaType = MEDIA_TYPE_IMAGE;
        onBottomListSelect(0, titles[0]);
    }

    public void showVideoDialog(int choseCount){
        mediaType = MEDIA_TYPE_VIDEO;
        showVideoDialog(choseCount,true);
    }

    public void showVideoDialog(int choseCount, boolean lightTheme){
        mediaType = MEDIA_TYPE_VIDEO;
        this.choseCount=choseCount;
        new XPopup.Builder(getContext())
                .isLightStatusBar(lightTheme)
                .hasShadowBg(true)
                .asBottomList(null, titles, null, this::onBottomListSelect)
                .show();
    }

    public void videoPicker(int choseCount){
        mediaType=MEDIA_TYPE_VIDEO;
        this.choseCount=choseCount;
        onBottomListSelect(1, titles[1]);
    }

    public void takeVideo(){
        mediaType=MEDIA_TYPE_VIDEO;
        onBottomListSelect(0, titles[0]);
    }

    /**
     * titles and requestCodes are parallel arrays: the index chosen in the list selects the
     * request code at the same index.
     */
    private String[] titles = {"从相机拍摄", "从相册选取"};
    private int[] requestCodes = {REQUEST_CODE_PHOTO_CAMERA, REQUEST_CODE_PHOTO_GALLERY};

    private File takePhotoFile;

    private void onBottomListSelect(int position, String text) {
        int requestCode = requestCodes[position];
        if (requestCode == REQUEST_CODE_PHOTO_CAMERA) {
            // The camera screen is started without a result request and reads its settings from a
            // sticky CameraActivityEvent posted just before it starts. The event carries the user
            // temp image folder, the value 1000 * 60 * 20 = 1,200,000, and the mode from
            // cameraType.
            File file = FolderManager.getUserTempImageFolder();
            EventBus.getDefault().postSticky(new CameraActivityEvent(file.getPath(), 1000 * 60 * 20, cameraType(mediaType)));
            JumpHelper.startActivity(getContext(), CameraActivity.class);
        } else if (requestCode == REQUEST_CODE_PHOTO_GALLERY) {
            Matisse.from(this)
                    .choose(mediaType == MEDIA_TYPE_VIDEO ? MimeType.ofVideo() : MimeType.ofImage())
                    .addFilter(new MatisseVideoFilter(15))
                    .showSingleMediaType(true)
                    .capture(false)
                    .countable(choseCount != 1)//true: 选中数量 false ：选中☑
                    .maxSelectable(choseCount)   //最大选择数量
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.8f)  //缩略图展示比例
                    .theme(R.style.Matisse_Dracula)
                    .imageEngine(new GlideEngine())
                    .forResult(REQUEST_CODE_PHOTO_GALLERY);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        photoCompressPresenter.destroy();
        photosCompressPresenter.destroy();
    }

    /**
     * Maps MEDIA_TYPE_IMAGE to 257, MEDIA_TYPE_VIDEO to 258 and any other value to 259 for the
     * camera event.
     */
    private int cameraType(int mediaType) {
        switch (mediaType) {
            case MEDIA_TYPE_IMAGE:
                return 257;
            case MEDIA_TYPE_VIDEO:
                return 258;
        }
        return 259;
    }

    /**
     * The -1 ratios fall through to free-style cropping.
     */
    public void cropPhoto(File file) {
        cropPhoto(file, FolderManager.getUserTempImageFolder(), -1, -1);
    }

    public void cropPhoto(File file, File outputFolder) {
        cropPhoto(file, outputFolder, -1, -1);
    }

    public void cropPhoto(File file, float aspectX, float aspectY) {
        cropPhoto(file, FolderManager.getUserTempImageFolder(), aspectX, aspectY);
    }

    public void cropPhoto(File file, File outputFolder, float aspectX, float aspectY) {
        // The source file is shared with the crop screen through a FileProvider content URI;
        // getUriForFile throws IllegalArgumentException if the file lies outside the paths that
        // provider is configured for.
        Uri uri = FileProvider.getUriForFile(getContext(), "com.renrelia.music.fileProvider", file);
        // A new random .png file in outputFolder becomes the crop destination and is kept for
        // onActivityResult.
        photoFileCrop = UriUtils.newRandomUriFile(outputFolder.getPath(), ".png");
        UCrop.Options options = new UCrop.Options();
        options.setStatusBarColor(getColorRes(R.color.color_photo_pick_primary));
        options.setToolbarColor(getColorRes(R.color.color_photo_pick_primary));
        options.setToolbarWidgetColor(getColorRes(R.color.color_toolbar_apply_text));
        options.setRootViewBackgroundColor(getColorRes(R.color.color_photo_pick_primary));
        options.setHideBottomControls(true);
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(photoFileCrop));
        // Both ratios must be positive to fix the shape, for example 1 and 1 for a square; a zero
        // or negative value on either side allows free-style cropping instead.
        if (aspectX > 0 && aspectY > 0) {
            uCrop.withAspectRatio(aspectX, aspectY);
        } else {
            options.setFreeStyleCropEnabled(true);
        }
        uCrop.withOptions(options);
        // Started for this activity, so the crop result returns through onActivityResult.
        uCrop.start(getActivity());
    }

    public void compressesPhoto(File file) {
        // The loading dialog stays up until onPresent or onError dismisses it; output goes to the
        // user temp image folder.
        LoadingDialog.show(getContext(), "正在处理");
        File personPhotoFolder = FolderManager.getUserTempImageFolder();
        photoCompressPresenter.compress(getContext(), personPhotoFolder.getPath(), file);
    }

    public void compressesPhoto(File file, File outputFolder) {
        LoadingDialog.show(getContext(), "正在处理");
        photoCompressPresenter.compress(getContext(), outputFolder.getPath(), file);
    }

    /**
     * Compresses a list and reports it through onPhotosCompressed, with the same dialog handling
     * as a single photo.
     */
    public void compressesPhotos(List<File> files) {
        LoadingDialog.show(getContext(), "正在处理");
        File personPhotoFolder = FolderManager.getUserTempImageFolder();
        photosCompressPresenter.compress(getContext(), personPhotoFolder.getPath(), files);
    }

    public void compressesPhotos(List<File> files, File outputFolder) {
        LoadingDialog.show(getContext(), "正在处理");
        photosCompressPresenter.compress(getContext(), outputFolder.getPath(), files);
    }
}
