/*
 * Profile edit screen that shows the user held by GlobalConfig and lets the user change nickname
 * and email (input popups), sex (options picker), birthday (date picker) and avatar. The avatar
 * path is a chain: a permission check through the dispatcher, then photo pick, crop, compress,
 * upload, and finally a user update carrying the new image URL. The toolbar's right text sends one
 * update built from the edited nickname and email plus the sex and birthday already written into
 * the user. Every presenter reports to onPresent/onError, which tell them apart by presenter id;
 * each success saves the user to GlobalConfig and posts a UserUpdateEvent.
 */
package com.renrelia.music.view.activity;

import android.Manifest;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.library.common.utils.DateUtils;
import com.library.common.utils.EditFormUtils;
import com.library.common.utils.Toaster;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.application.FolderManager;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.model.local.Enums;
import com.renrelia.music.model.local.UserUpdateEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.user.User;
import com.renrelia.music.presenter.local.PhotoCompressPresenter;
import com.renrelia.music.presenter.upload.UploadFilesHttpPresenter;
import com.renrelia.music.presenter.user.UserUpdateHttpPresenter;
import com.renrelia.music.utils.DataUtils;
import com.renrelia.music.utils.ErrorUtils;
import com.renrelia.music.view.custom.Toolbar;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;
import com.renrelia.music.view.dialog.xpopup.common.PermissionDialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.csdn.roundview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.PermissionRequest;

/**
 * Acts as its own callback for presenters, toolbar clicks, the options picker and the time picker,
 * so all results come back through the methods below.
 */
public class UserEditActivity extends BasePhotoPickActivity implements Present<ResponseData>, Toolbar.OnToolbarLeftImageClickListener, Toolbar.OnToolbarRightTextClickListener, OnOptionsSelectListener, OnTimeSelectListener {


    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.srl_refresh) SmartRefreshLayout srlRefresh;
    @BindView(R.id.ll_avatar) LinearLayout llAvatar;
    @BindView(R.id.riv_avatar) CircleImageView rivAvatar;
    @BindView(R.id.tv_user_id) TextView tvUserId;
    @BindView(R.id.tv_sex) TextView tvSex;
    @BindView(R.id.tv_birthday) TextView tvBirthday;
    @BindView(R.id.tv_nick) TextView tvNick;
    @BindView(R.id.tv_email) TextView tvEmail;

    PhotoCompressPresenter photoCompressPresenter;
    UploadFilesHttpPresenter uploadFileHttpPresenter;
    /**
     * Two presenters of the same type are kept so that their different ids let onPresent tell an
     * avatar update from a save.
     */
    UserUpdateHttpPresenter avatarUpdateHttpPresenter;
    UserUpdateHttpPresenter otherUpdateHttpPresenter;

    /**
     * Sex and birthday picks are written into this object at once, while nickname and email stay
     * only in their text views until a save succeeds.
     */
    User user;

    /**
     * Codes offered by the sex picker, in order; a picker index maps straight to the code at that
     * position.
     */
    List<String> SEXES = new ArrayList<>();

    /**
     * URL returned by the upload, held until the avatar update succeeds and only then copied into
     * user.
     */
    String avatar;


    @Override
    protected int onLayout() {
        return R.layout.activity_user_edit;
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        toolbar.setLeftImage(R.drawable.ic_back_dark);
        toolbar.setCenterText("个人信息");
        toolbar.setRightText("保存");
        toolbar.setOnLeftImageClickListener(this);
        toolbar.setOnRightTextClickListener(this);
        // Each presenter gets this activity as its callback target.
        otherUpdateHttpPresenter = new UserUpdateHttpPresenter(this);
        avatarUpdateHttpPresenter = new UserUpdateHttpPresenter(this);
        photoCompressPresenter = new PhotoCompressPresenter(this);
        uploadFileHttpPresenter = new UploadFilesHttpPresenter(this);
        // Pull-to-refresh and load-more are off; the layout is used only for its overscroll bounce
        // and drag.
        srlRefresh.setEnableRefresh(false);
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setEnableOverScrollBounce(true);
        srlRefresh.setEnableOverScrollDrag(true);
        // The list is filled here, before any picker can read it.
        user = GlobalConfig.getUser();
        SEXES.add("0");
        SEXES.add("1");
        SEXES.add("2");
        bindData(user);
    }

    private void bindData(User user) {
        // With no stored user the views keep their layout defaults.
        if (user != null) {
            tvNick.setText(user.getNickname());
            tvSex.setText(Enums.sex(user.getSex()));
            tvUserId.setText(String.format("用户ID：%s", user.getCode()));
            tvBirthday.setText(user.getBirthday());
            tvEmail.setText(user.getEmail());
            Glide.with(getContext()).load(user.getAvatar()).placeholder(R.drawable.ic_holder_avatar_circle).into(rivAvatar);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which calls onPermissionAgree, onPermissionDisagree
        // or onPermissionNeverAsk.
        UserEditActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onToolbarLeftImageClick(View view) {
        finish();
    }

    @Override
    public void onToolbarRightTextClick(View view) {
        LoadingDialog.show(getContext());
        // Nickname and email come from the text views, because the popups write only there; the
        // reply arrives in onPresent under otherUpdateHttpPresenter's id.
        otherUpdateHttpPresenter.userUpdate(user.getId(), user.getAvatar(), EditFormUtils.getValue(tvNick), user.getSex(), EditFormUtils.getValue(tvEmail), user.getBirthday());
    }


    @OnClick({R.id.ll_avatar, R.id.rl_nick, R.id.rl_email, R.id.rl_sex, R.id.rl_birthday}) void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_avatar:
                // Agreeing runs the dispatcher's permission check, which leads to
                // onPermissionAgree once all three permissions are held; declining closes the
                // screen.
                PermissionDialogHelper.showDialog(getActivity(), () -> UserEditActivityPermissionsDispatcher.onPermissionAgreeWithPermissionCheck(this), this::finish, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                break;
            case R.id.rl_nick:
                new XPopup.Builder(getContext())
                        .isLightStatusBar(false)
                        .asInputConfirm("昵称", "", user.getNickname(), "请输入昵称", s -> tvNick.setText(s)).show();
                break;
            case R.id.rl_email:
                new XPopup.Builder(getContext())
                        .isLightStatusBar(false)
                        .asInputConfirm("邮箱", "", user.getEmail(), "请输入邮箱", s -> tvEmail.setText(s)).show();
                break;
            case R.id.rl_sex:
                OptionsPickerView pickerView =new OptionsPickerBuilder(getActivity(), this).build();
                pickerView.setPicker(DataUtils.toSexes(SEXES));
                // Starts the picker on the current code's position in SEXES, for example sex "2"
                // gives index 2.
                pickerView.setSelectOptions(SEXES.indexOf(user.getSex()));
                pickerView.show();
                break;
            case R.id.rl_birthday:
                TimePickerBuilder builder = new TimePickerBuilder(getActivity(), this);
                // Parses with the same yyyy-MM-dd pattern that onTimeSelect writes, so a picked
                // date round-trips.
                builder.setDate(DateUtils.str2Calendar(user.getBirthday(), "yyyy-MM-dd"));
                builder.setTitleColor(getColorRes(R.color.color_text_accent));
                builder.build().show();
                break;
        }
    }



    @Override
    public void onPhotoSelected(List<File> list) {
        super.onPhotoSelected(list);
        // Only the first selected file is used, and it is cropped to 100 by 100.
        cropPhoto(list.get(0), 100,100);
    }

    @Override
    public void onPhotoCropped(File file) {
        super.onPhotoCropped(file);
        File folder = FolderManager.getUserTempImageFolder();
        LoadingDialog.show(getContext(), "正在处理...");
        // Compressed output goes to the user temp image folder; the result arrives in onPresent as
        // a File.
        photoCompressPresenter.compress(getContext(), folder.getPath(), file);
    }


    /**
     * Called by the dispatcher once the permissions are granted.
     */
    void onPermissionAgree() {
        showPhotoDialog(1, false);
    }


    void onPermissionDisagree() {
    }

    public void onPermissionNeverAsk() {
        Toaster.shortToast("您已拒绝APP使用您的相机/照片媒体内容和文件的访问权限，您可在设置中手动打开");
    }

    void showRationale(PermissionRequest request) {
        // Goes straight on to the system permission request without showing any explanation.
        request.proceed();
    }

    @Override
    public void onOptionsSelect(int option1, int option2, int option3, View v) {
        // option1 is an index into SEXES, so picking the second row stores "1".
        user.setSex(SEXES.get(option1));
        tvSex.setText(Enums.sex(user.getSex()));
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // Stored as text in yyyy-MM-dd form, the same pattern used to seed the picker.
        user.setBirthday(DateUtils.date2Str(date, "yyyy-MM-dd"));
        tvBirthday.setText(user.getBirthday());
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData data, boolean fromCache) {
        // The ifs are checked in turn; each presenter's success starts the next step of the avatar
        // chain: compress, then upload, then update.
        int id = presenter.getId();
        if (id == photoCompressPresenter.getId()) {
            LoadingDialog.dismiss();
            // The compress presenter delivers the compressed File as its data.
            File file = (File) data.getData();
            LoadingDialog.show(getContext(), "正在上传...");
            uploadFileHttpPresenter.uploadFile(getContext(), file);
        }
        if (id == uploadFileHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            // The upload returns a list, and its first element is taken as the new avatar URL.
            avatar = (String) ((List)data.getData()).get(0);
            LoadingDialog.show(getContext(), "正在加载");
            // Sends the stored nickname and email, not the text views, so unsaved edits to those
            // fields are not part of this request.
            avatarUpdateHttpPresenter.userUpdate(user.getId(), avatar, user.getNickname(), user.getSex(), user.getEmail(), user.getBirthday());
        }
        if (id == avatarUpdateHttpPresenter.getId()) {
            Toaster.shortToast("头像修改成功");
            user.setAvatar(avatar);
            onUserProfileUpdate();
            LoadingDialog.dismiss();
            Glide.with(getContext()).load(user.getAvatar()).placeholder(R.drawable.ic_holder_avatar_circle).into(rivAvatar);
        }
        if (id == otherUpdateHttpPresenter.getId()) {
            Toaster.shortToast("个人信息修改成功");
            // Nickname and email enter user only after the server accepts them, so a failed save
            // leaves the stored user as it was.
            user.setNickname(EditFormUtils.getValue(tvNick));
            user.setEmail(EditFormUtils.getValue(tvEmail));
            onUserProfileUpdate();
            LoadingDialog.dismiss();
            finish();
        }
    }


    @Override
    public void onError(Presenter presenter, ResponseData data, PresenterException e, boolean fromCache) {
        // Every branch dismisses the loading dialog that the matching request had shown.
        int id = presenter.getId();
        if (id == photoCompressPresenter.getId()) {
            LoadingDialog.dismiss();
            Toaster.shortToast("图片处理异常，请重试");
        }
        if (id == uploadFileHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            ErrorUtils.showError(e);
        }
        if (id == avatarUpdateHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            ErrorUtils.showError(e);
        }
        if (id == otherUpdateHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            ErrorUtils.showError(e);
        }
    }

    /**
     * Persists the edited user and broadcasts it so other screens can refresh their copy.
     */
    private void onUserProfileUpdate() {
        GlobalConfig.saveUser(user);
        EventBus.getDefault().post(new UserUpdateEvent(user));
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each presenter is destroyed with the screen, since all four hold this activity as their
        // callback.
        photoCompressPresenter.destroy();
        uploadFileHttpPresenter.destroy();
        avatarUpdateHttpPresenter.destroy();
        otherUpdateHttpPresenter.destroy();
    }
}
