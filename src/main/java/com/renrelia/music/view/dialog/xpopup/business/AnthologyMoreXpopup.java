/*
 * Shows a bottom sheet for one Music item that adds it to or removes it from favorites, with
 * cancel and the background acting only to close the sheet. onCreate builds two
 * MusicCollectHttpPresenter instances, and their results come back through onPresent and onError,
 * which match each result by presenter id. The item's favorite string, "1" meaning collected,
 * drives both the label and which request is sent. It is rewritten on success, and a
 * MusicCollectChangedEvent is posted with the same instance. The content width follows orientation
 * and is recomputed after configuration changes.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.common.utils.Toaster;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.lxj.xpopup.util.XPopupUtils;
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.application.PermitVerifierImpl;
import com.renrelia.music.model.local.MusicCollectChangedEvent;
import com.renrelia.music.model.response.business.Music;
import com.renrelia.music.presenter.business.MusicCollectHttpPresenter;
import com.renrelia.music.utils.ErrorUtils;
import com.renrelia.music.view.custom.ItemView;
import com.renrelia.music.view.custom.Toolbar;
import com.renrelia.music.view.dialog.xpopup.base.BaseBottomPopupView;
import com.renrelia.music.view.dialog.xpopup.common.ConfirmDialog;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

public class AnthologyMoreXpopup extends BaseBottomPopupView implements Present {

    Music music;
    MusicCollectHttpPresenter musicCollectHttpPresenter;
    /**
     * A separate instance from the collect presenter so that the callbacks can tell a removal from
     * an addition by id.
     */
    MusicCollectHttpPresenter musicScatterPresenter;
    @BindView(R.id.toolbar)
    com.renrelia.music.view.custom.Toolbar toolbar;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.itv_collect)
    ItemView itvCollect;

    public AnthologyMoreXpopup(Context context, Music music) {
        super(context);
        this.music = music;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_anthology_more;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        onContentMaxWidth();
        // These presenters must exist before any click, since onPresent and onError read their
        // ids.
        musicCollectHttpPresenter = new MusicCollectHttpPresenter(this);
        musicScatterPresenter = new MusicCollectHttpPresenter(this);

        toolbar.setCenterText(music.getName());
        toolbar.setCenterTextColor(getColorRes(R.color.color_text_title_light));

        // The label comes from the flag: "1" gives the remove text, and any other value, null
        // included, gives the add text.
        itvCollect.setItemText("1".equals(music.getFavorite())?"取消收藏":"收藏");

    }

    @OnClick({R.id.itv_collect})
    void onViewClick(View view){
        // A guest is offered a login and the sheet closes without sending any request.
        if (GlobalConfig.isGuest()) {
            ConfirmDialog.show(getActivity(), "您还未登录，立即登录？", () -> {
                PermitVerifierImpl.loginXpopup(getActivity());
            });
            dismiss();
            return;
        }
        if(view.getId() == R.id.itv_collect){
            // "1" sends a scatter (removal), anything else a collect; the loading dialog shown
            // here is closed by the matching branch of onPresent or onError.
            if("1".equals(music.getFavorite())){
                LoadingDialog.show(getActivity());
                musicScatterPresenter.musicScatter(GlobalConfig.getUserId(),music.getId());
            }else{
                LoadingDialog.show(getActivity());
                musicCollectHttpPresenter.musicCollect(GlobalConfig.getUserId(), music.getId());
            }
        }
        // The sheet closes right after the request is sent; the reply still arrives in onPresent
        // or onError.
        dismiss();
    }

    @OnClick({R.id.itv_cancel,R.id.rl_root})
    void onOtherViewClick(View view){
        dismiss();
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onContentMaxWidth();
    }

    /**
     * Full app width in portrait, 60% otherwise; for example, 1800 px in landscape gives
     * (int)(1800 * 0.6f) = 1080.
     */
    private void onContentMaxWidth(){
        int width;
        if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {//竖屏
            width = (int)(XPopupUtils.getAppWidth(getContext())*1);
        } else {
            width = (int)(XPopupUtils.getAppWidth(getContext())*0.6f);
        }
        llContent.getLayoutParams().width = width;
    }

    @Override
    public void onPresent(Presenter presenter, Object data, boolean isCacheData) {
        // A successful collect sets the flag to "1" and a successful scatter sets it to "0", so a
        // later label or request choice uses the new state.
        int pid = presenter.getId();
        if(pid == musicCollectHttpPresenter.getId()){
            music.setFavorite("1");
            LoadingDialog.dismiss();
            Toaster.shortToast("已收藏");
            EventBus.getDefault().post(new MusicCollectChangedEvent(music));
        }
        if(pid == musicScatterPresenter.getId()){
            music.setFavorite("0");
            LoadingDialog.dismiss();
            Toaster.shortToast("已取消收藏");
            EventBus.getDefault().post(new MusicCollectChangedEvent(music));
        }
    }

    @Override
    public void onError(Presenter presenter, Object data, PresenterException exception, boolean isCacheData) {
        // Both failure paths close the loading dialog and pass the exception to ErrorUtils; the
        // flag stays unchanged.
        int pid = presenter.getId();
        if(pid == musicCollectHttpPresenter.getId()){
            LoadingDialog.dismiss();
            ErrorUtils.showError(exception);
        }
        if(pid == musicScatterPresenter.getId()){
            LoadingDialog.dismiss();
            ErrorUtils.showError(exception);
        }
    }
}
