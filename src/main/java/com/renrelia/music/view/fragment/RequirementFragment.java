/*
 * Runs a form whose submit happens in two network steps. onViewClick checks login and the required
 * fields, shows a loading dialog and uploads the picked photos. onPresent, keyed by each
 * presenter's id, then sends the requirement with the upload's URLs, and on that answer clears the
 * form and opens the alert screen. Photos reach the grid through OnPhotoClick, the base class's
 * picker and compression, and finally onPhotosCompressed. The unread badge is refreshed from the
 * count presenter, from reply events and from login and logout events. The presenters are created
 * in onInitComponent and destroyed in onDestroyView.
 */
package com.renrelia.music.view.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.library.common.utils.EditFormUtils;
import com.library.common.utils.NumberUtils;
import com.library.common.utils.Toaster;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.library.view.helper.JumpHelper;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.KeyboardUtils;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.application.PermitVerifierImpl;
import com.renrelia.music.model.local.ItemPhoto;
import com.renrelia.music.model.local.LoginEvent;
import com.renrelia.music.model.local.LogoutEvent;
import com.renrelia.music.model.local.RequirementReplyEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.presenter.business.RequirementHttpPresenter;
import com.renrelia.music.presenter.business.RequirementRepliesUnreadCountHttpPresenter;
import com.renrelia.music.presenter.upload.UploadFilesHttpPresenter;
import com.renrelia.music.utils.DataUtils;
import com.renrelia.music.utils.ErrorUtils;
import com.renrelia.music.view.activity.RequirementAlertActivity;
import com.renrelia.music.view.activity.RequirementsActivity;
import com.renrelia.music.view.custom.DecorationGridDivider;
import com.renrelia.music.view.custom.ItemPhotoContainerImpl;
import com.renrelia.music.view.custom.ItemPhotoSrcViewUpdater;
import com.renrelia.music.view.custom.Toolbar;
import com.renrelia.music.view.custom.badge.SuperBadgeHelper;
import com.renrelia.music.view.custom.photospanel.Item;
import com.renrelia.music.view.custom.photospanel.ItemContainer;
import com.renrelia.music.view.custom.photospanel.ItemPanel;
import com.renrelia.music.view.dialog.xpopup.common.ConfirmDialog;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Tab "需求": posts a requirement (contact phone, name, content and pictures). The pictures are
 * uploaded first and their URLs, joined by commas, go with the requirement as its attachment. The
 * "my requirements" entry carries the unread reply badge, kept under RequirementsActivity's class
 * name and bound under this fragment's, which MainActivity shows on the tab.
 */
public class RequirementFragment extends BasePhotoPickDelayFragment implements ItemPhotoContainerImpl.OnPhotoClickListener {

    /**
     * Set by ButterKnife from these ids and null until the fragment's view is bound.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_my_requirements)
    TextView tvMyRequirements;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.itp_images)
    ItemPanel itpImages;

    /**
     * Every presenter reports to this fragment, and onPresent and onError tell the answers apart
     * only by getId(). The ids must therefore differ: if two were equal, one answer would run both
     * branches.
     */
    UploadFilesHttpPresenter uploadFilesHttpPresenter;
    RequirementHttpPresenter requirementHttpPresenter;
    RequirementRepliesUnreadCountHttpPresenter unreadCountHttpPresenter;

    /**
     * The badge on the "my requirements" entry. onPresent and onEvenBus reset and refill its
     * number.
     */
    SuperBadgeHelper requirementsBadgeHelper;

    @Override
    protected int onLayout() {
        return R.layout.fragment_requirement;
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        // Places the toolbar below the status bar and gives the navigation bar the content
        // background colour with dark icons.
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .navigationBarColor(R.color.color_page_bg_content)
                .navigationBarDarkIcon(true)
                .init();

        uploadFilesHttpPresenter = new UploadFilesHttpPresenter(this);
        requirementHttpPresenter = new RequirementHttpPresenter(this);
        unreadCountHttpPresenter = new RequirementRepliesUnreadCountHttpPresenter(this);

        toolbar.setCenterText("需求");

        // The photo grid ends with the add button; photos are placed ahead of it.
        itpImages.setItemContainer(new ItemPhotoContainerImpl(this));
        itpImages.setItemDecoration(new DecorationGridDivider(itpImages.getSpanCount(), 20));
        itpImages.addItem(new ItemPhoto(Item.TYPE.INSERT));

        // The unread count lives under RequirementsActivity's key (that screen takes read replies
        // off it) and adds up into this fragment's key, the tab badge.
        SuperBadgeHelper superBadgeHelper = SuperBadgeHelper.getSBHelper(getClass().getName());
        // The text size and margins position the badge next to the entry's text. bindView then
        // links this badge to the tab's helper fetched on the line above.
        requirementsBadgeHelper = SuperBadgeHelper.init(getActivity(), tvMyRequirements, RequirementsActivity.class.getName());
        requirementsBadgeHelper.getBadge().setTextSize(9);
        requirementsBadgeHelper.getBadge().setBadgeMargin(62, 0, 0, 6);
        requirementsBadgeHelper.bindView(superBadgeHelper);
        // A guest has no replies to count.
        if (!GlobalConfig.isGuest()) {
            // A guest gets the count later, through the LoginEvent branch of onEvenBus.
            unreadCountHttpPresenter.unreadCount(GlobalConfig.getUserId());
        }
    }

    /**
     * Left empty. The only load, the unread count, is already requested in onInitComponent.
     */
    @Override
    protected void onDelayData() {

    }

    @OnClick({R.id.rl_my_requirements, R.id.tv_submit})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_my_requirements:
                // The jump is login-gated by PermitVerifierImpl.
                JumpHelper.startActivity(getActivity(), RequirementsActivity.class);
                break;
            case R.id.tv_submit:
                // A guest is asked to log in first. Confirming opens the login popup, and the form
                // keeps what was typed.
                if (GlobalConfig.isGuest()) {
                    ConfirmDialog.show(getActivity(), "您还未登录，立即登录？", () -> PermitVerifierImpl.loginXpopup(getActivity()));
                    return;
                }
                // Only phone and content are required. The nickname may be empty and is sent as
                // whatever EditFormUtils.getValue returns for it.
                if (!EditFormUtils.isNotEmpty(etPhone)) {
                    Toaster.shortToast("请输入联系电话");
                    return;
                }
                if (!EditFormUtils.isNotEmpty(etContent)) {
                    Toaster.shortToast("请输入需求内容");
                    return;
                }
                KeyboardUtils.hideSoftInput(view);
                // Uploads first; the requirement is sent from onPresent with the returned URLs.
                // With no photos the presenter answers an empty list without a request.
                LoadingDialog.show(getContext(), "正在提交...");
                // Filtering by TYPE.DATA leaves out the add button, so only real photos are
                // uploaded.
                List<ItemPhoto> photos = itpImages.getItems(Item.TYPE.DATA);
                uploadFilesHttpPresenter.uploadPaths(getContext(), DataUtils.getPaths(photos));
                break;
        }
    }

    @Override
    public void OnPhotoClick(ItemContainer<ItemPhoto> itemContainer, View view, ItemPhoto itemPhoto, int position) {
        // The add button opens the picker for as many photos as the grid still has room for. When
        // the grid is full (vacancy 0), the tap does nothing.
        if (itemPhoto.itemType() == Item.TYPE.INSERT) {
            int vacancy = itpImages.getVacancySize();
            if (vacancy > 0) {
                showPhotoDialog(vacancy);
            }
            return;
        }
        // Photos come first in the grid, so position is also the index among the photos.
        List<ItemPhoto> photos = itpImages.getItems(Item.TYPE.DATA);
        // The viewer and ItemPhotoSrcViewUpdater receive the same paths list, so a page index in
        // the viewer is also a photo index in itpImages.
        List<Object> paths = DataUtils.getObjPaths(photos);
        new XPopup.Builder(getContext())
                .animationDuration(200)
                .asImageViewer((ImageView) view, position, paths, new ItemPhotoSrcViewUpdater(paths, itpImages, R.id.iv_icon), new SmartGlideImageLoader())
                .setBgColor(getColorRes(R.color.color_page_bg_dark))
                .isShowPlaceholder(false)
                .show();
    }

    @Override
    public void OnDeleteClick(ItemContainer<ItemPhoto> itemContainer, View view, ItemPhoto itemPhoto, int position) {
        // Removing a photo frees a slot, so the next tap on the add button can pick one more.
        itpImages.removeItem(itemPhoto);
    }

    @Override
    public void onPhotoSelected(@NonNull List<File> photoFiles) {
        super.onPhotoSelected(photoFiles);
        // Picked files are compressed first. The grid is filled only later, in onPhotosCompressed.
        compressesPhotos(photoFiles);
    }

    @Override
    public void onPhotosCompressed(@NonNull List<File> photoFiles) {
        super.onPhotosCompressed(photoFiles);
        // The compress presenter hands over null when a file could not be compressed.
        if (photoFiles == null) {
            Toaster.shortToast("图片处理异常，请重试");
            return;
        }
        // Each compressed file becomes one path. For example, two files become two ItemPhoto
        // items, added together in one call.
        List<String> paths = new ArrayList<>();
        for (File file : photoFiles) {
            paths.add(file.getPath());
        }
        itpImages.addItem(DataUtils.toItemPhotos(paths));
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData responseData, boolean fromCache) {
        super.onPresent(presenter, responseData, fromCache);
        int id = presenter.getId();
        if (id == uploadFilesHttpPresenter.getId()) {
            // The loading dialog stays up until the requirement itself is answered.
            List<String> urls = (List<String>) responseData.getData();
            // The form fields are read here, after the upload has finished, not at click time, so
            // edits made during the upload are the ones sent. URLs ["u1","u2"] become the
            // attachment "u1,u2", and an empty list joins to an empty attachment.
            requirementHttpPresenter.requirement(EditFormUtils.getValue(etPhone), EditFormUtils.getValue(etNickname),
                    EditFormUtils.getValue(etContent), TextUtils.join(",", urls), GlobalConfig.getUserId());
        }
        if (id == requirementHttpPresenter.getId()) {
            // The loading dialog opened in onViewClick closes either here or in onError.
            LoadingDialog.dismiss();
            // Contact details stay for the next requirement; the content and photos go.
            EditFormUtils.clearText(etContent);
            itpImages.clear();
            JumpHelper.startActivity(getActivity(), RequirementAlertActivity.class);
        }
        if (id == unreadCountHttpPresenter.getId()) {
            // The same read-then-addNum pair handles the pushed count in onEvenBus, so both
            // sources update the badge the same way.
            requirementsBadgeHelper.read();
            requirementsBadgeHelper.addNum(NumberUtils.parseInt((String) responseData.getData()));
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData responseData, PresenterException exception, boolean fromCache) {
        super.onError(presenter, responseData, exception, fromCache);
        int id = presenter.getId();
        // Both failures close the dialog and show the error. A failed upload means the requirement
        // is never sent, and the form keeps its text and photos so the user can submit again.
        if (id == uploadFilesHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            ErrorUtils.showError(exception);
        }
        if (id == requirementHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            ErrorUtils.showError(exception);
        }
        // A failed count leaves the badge as it was.
    }

    @Override
    public void onEvenBus(Object event) {
        super.onEvenBus(event);
        // A pushed reply carries the user's unread count.
        if (event instanceof RequirementReplyEvent) {
            requirementsBadgeHelper.read();
            requirementsBadgeHelper.addNum(NumberUtils.parseInt(((RequirementReplyEvent) event).getUnReadCount()));
        }
        // After login, the count is fetched for the newly logged-in user id.
        if (event instanceof LoginEvent) {
            unreadCountHttpPresenter.unreadCount(GlobalConfig.getUserId());
        }
        // After logout, the badge is reset without any request.
        if (event instanceof LogoutEvent) {
            requirementsBadgeHelper.read();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the creation of the three presenters in onInitComponent.
        uploadFilesHttpPresenter.destroy();
        requirementHttpPresenter.destroy();
        unreadCountHttpPresenter.destroy();
    }
}
