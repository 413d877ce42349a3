/*
 * Shows the synthesizer screen with a toolbar, a refresh layout kept only for overscroll drag, and
 * two actions. Restart reloads the MIDI player from the saved sound font configs through
 * MidiPlayerLoadPresenter, under a loading dialog that onPresent or onError closes; the other
 * action opens SoundFontConfigsActivity, where those configs are edited. The toolbar's right text
 * calls the MidiPlayer test.
 */
package com.renrelia.music.view.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.common.utils.Toaster;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.library.view.helper.JumpHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.presenter.local.MidiPlayerLoadPresenter;
import com.renrelia.music.staff.MidiPlayer;
import com.renrelia.music.utils.ErrorUtils;
import com.renrelia.music.view.custom.Toolbar;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;

public class SynthesizerActivity extends BaseCombinationActivity implements Toolbar.OnToolbarLeftImageClickListener, Toolbar.OnToolbarRightTextClickListener,
        Present<ResponseData>
{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    MidiPlayerLoadPresenter midiPlayerLoadPresenter;

    @Override
    protected int onLayout() {
        return R.layout.activity_synthesizer;
    }

    @Override
    protected void onInitStatusBar() {
        super.onInitStatusBar();
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();

        midiPlayerLoadPresenter = new MidiPlayerLoadPresenter(this);

        toolbar.setCenterText("合成器");
        toolbar.setLeftImage(R.drawable.ic_back_dark);
        toolbar.setOnLeftImageClickListener(this);
        toolbar.setOnRightTextClickListener(this);
        srlRefresh.setEnableRefresh(false);
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setEnableOverScrollDrag(true); // 是否启用过度拖动
    }

    @Override
    public void onToolbarLeftImageClick(View v) {
        finish();
    }

    @Override
    public void onToolbarRightTextClick(View v) {
        MidiPlayer.getInstance().testGamut();
    }

    @OnClick({R.id.itv_soundfont, R.id.itv_synth_restart})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.itv_synth_restart:
                // The dialog stays up until the load presenter reports back in onPresent or
                // onError.
                LoadingDialog.show(getActivity());
                // Reads the configs as last saved, for example by the apply action in
                // SoundFontConfigsActivity.
                midiPlayerLoadPresenter.reload(GlobalConfig.getSoundFontConfigs());
                break;
            case R.id.itv_soundfont:
                JumpHelper.startActivity(getContext(), SoundFontConfigsActivity.class);
                break;
        }
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData data, boolean isRefresh) {
        // The id check keeps results from any other presenter from closing the dialog.
        if (presenter.getId() == midiPlayerLoadPresenter.getId()) {
            LoadingDialog.dismiss();
            Toaster.shortToast("midi合成器重启成功");
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData data, PresenterException e, boolean isRefresh) {
        if (presenter.getId() == midiPlayerLoadPresenter.getId()) {
            LoadingDialog.dismiss();
            // Failures show the exception through ErrorUtils, while success only shows a short
            // toast.
            ErrorUtils.showError(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in onInitComponent.
        midiPlayerLoadPresenter.destroy();
    }
}
