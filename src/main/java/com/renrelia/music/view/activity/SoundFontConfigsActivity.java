/*
 * Shows the sound font configurations in a reorderable list and lets the user apply them to the
 * MIDI player. Setup ends with cvView.refresh(), whose callback and pull-to-refresh both ask
 * SoundFontsConfigsPresenter for configs built from the sound font folder and the stored settings;
 * results come back through onPresent, sorted and put into the adapter. Touching an item's drag
 * bar starts an ItemTouchHelper drag, and isDrag, set on touch-down and cleared when the helper
 * clears the view, keeps the refresh layout from refreshing meanwhile. The toolbar's right text
 * saves the adapter's list and asks MidiPlayerLoadPresenter to reload the sound bank, whose result
 * also lands in onPresent or onError, told apart by presenter id.
 */
package com.renrelia.music.view.activity;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.common.utils.Toaster;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.library.view.adapter.BaseRecycleAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renrelia.music.R;
import com.renrelia.music.application.FolderManager;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.model.local.SoundFontConfig;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.presenter.local.MidiPlayerLoadPresenter;
import com.renrelia.music.presenter.local.SoundFontsConfigsPresenter;
import com.renrelia.music.staff.MidiPlayer;
import com.renrelia.music.utils.ErrorUtils;
import com.renrelia.music.view.adapter.SoundFontConfigTouchHelper;
import com.renrelia.music.view.adapter.SoundFontConfigsAdapter;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.Toolbar;
import com.renrelia.music.view.dialog.xpopup.common.AlertDialog;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;

import java.util.Collections;
import java.util.List;

import jp.kshoji.javax.sound.midi.Instrument;

/**
 * Acts as the listener for both presenters, the refresh layout, the cover view, the toolbar, the
 * adapter and the drag helper, so every callback of this screen meets in this one instance.
 */
public class SoundFontConfigsActivity extends BaseCombinationActivity implements
        CoverView.OnRefreshListener,
        OnRefreshListener,
        OnRefreshLoadMoreListener,
        Present<ResponseData>,
        BaseRecycleAdapter.OnItemClickListener,
        Toolbar.OnToolbarLeftImageClickListener,
        Toolbar.OnToolbarRightTextClickListener,
        SoundFontConfigsAdapter.OnSoundFontEnableChangedListener,
        BaseRecycleAdapter.OnItemViewTouchListener<SoundFontConfig>,
        ScrollBoundaryDecider,
        SoundFontConfigTouchHelper.OnItemTouchHelperListener
{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cv_view)
    CoverView cvView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rcv_recycle_view)
    RecyclerView rcvRecycleView;

    SoundFontConfigsAdapter soundFontConfigsAdapter;
    SoundFontsConfigsPresenter soundFontsConfigsPresenter;
    MidiPlayerLoadPresenter midiPlayerLoadPresenter;

    ItemTouchHelper itemTouchHelper;
    /**
     * True from touch-down on a drag bar until the drag helper clears the view; canRefresh and
     * canLoadMore read it so a drag gesture is not taken as a pull.
     */
    boolean isDrag;

    @Override
    protected int onLayout() {
        return R.layout.activity_soundfont_configs;
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        // Both presenters report to this activity, so onPresent and onError compare presenter ids
        // to route each result.
        soundFontsConfigsPresenter = new SoundFontsConfigsPresenter(this);
        midiPlayerLoadPresenter = new MidiPlayerLoadPresenter(this);

        toolbar.setCenterText("音效库");
        toolbar.setRightText("应用配置");
        toolbar.setLeftImage(R.drawable.ic_back_dark);
        toolbar.setOnLeftImageClickListener(this);
        toolbar.setOnRightTextClickListener(this);

        rcvRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        soundFontConfigsAdapter = new SoundFontConfigsAdapter(getContext());
        soundFontConfigsAdapter.setOnSoundFontEnableChangedListener(this);
        rcvRecycleView.setAdapter(soundFontConfigsAdapter);

        // The helper callback gets the adapter and this activity, and reports moves and the end of
        // a drag through OnItemTouchHelperMove and OnItemTouchHelperClearView.
        itemTouchHelper = new ItemTouchHelper(new SoundFontConfigTouchHelper(soundFontConfigsAdapter, this));
        itemTouchHelper.attachToRecyclerView(rcvRecycleView);

        soundFontConfigsAdapter.setOnItemClickListener(this);
        // Touches are listened for only on each item's drag bar view, so drags start from that
        // handle and not from the whole row.
        soundFontConfigsAdapter.addOnItemTouchListener(this, R.id.iv_drag_bar);

        cvView.setOnRefreshListener(this);
        // The boundary decider lets the layout refresh only while no item drag is in progress.
        srlRefresh.setScrollBoundaryDecider(this);
        srlRefresh.setEnableRefresh(true);
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setEnableLoadMore(false); // 屏蔽上拉加载更多
        srlRefresh.setEnableOverScrollDrag(true); // 是否启用过度拖动

        // Runs last, after presenters, adapter and listeners exist, because it leads to
        // onCoverViewRefresh and the first load.
        cvView.refresh();
    }

    @Override
    public void onCoverViewRefresh(CoverView view) {
        // Scans the sound font folder against the saved configs; the list arrives in onPresent.
        soundFontsConfigsPresenter.soundFonts(FolderManager.getSoundFontPlayerFolder(), GlobalConfig.getSoundFontConfigs());
    }

    @Override
    public boolean canRefresh(View view) {
        return !isDrag;
    }

    @Override
    public boolean canLoadMore(View view) {
        return !isDrag;
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        soundFontsConfigsPresenter.soundFonts(FolderManager.getSoundFontPlayerFolder(), GlobalConfig.getSoundFontConfigs());
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        // Load more is disabled in setup; if it runs, it sends the same request as a refresh.
        soundFontsConfigsPresenter.soundFonts(FolderManager.getSoundFontPlayerFolder(), GlobalConfig.getSoundFontConfigs());
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData data, boolean isRefresh) {
        int id = presenter.getId();
        if (id == soundFontsConfigsPresenter.getId()) {
            // The cast relies on this presenter putting a list of SoundFontConfig into the
            // response data.
            List<SoundFontConfig> soundFontConfigList = (List<SoundFontConfig>) data.getData();
            // Sorted by SoundFontConfig's natural ordering before display, so the list shows
            // configs in that order.
            Collections.sort(soundFontConfigList);
            // A refresh replaces the shown list; any other result is appended to it.
            if (isRefresh) {
                soundFontConfigsAdapter.clear();
            }
            soundFontConfigsAdapter.addData(soundFontConfigList);
            // Both finish calls run so whichever gesture started the load stops its indicator.
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            // Cover type 3 is chosen when the adapter ends up empty and 1 otherwise; for example
            // an empty result on a refresh clears the adapter and gives 3.
            cvView.setCoverType(soundFontConfigsAdapter.isEmpty() ? 3 : 1);
        }

        // Reached after the toolbar's apply action; the loading dialog shown there is closed here.
        if (id == midiPlayerLoadPresenter.getId()) {
            LoadingDialog.dismiss();
            Toaster.shortToast("音效库配置成功");
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData data, PresenterException e, boolean isRefresh) {
        int id = presenter.getId();
        if (id == soundFontsConfigsPresenter.getId()) {
            LoadingDialog.dismiss();
            ErrorUtils.showError(e);
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            // Same cover choice as on success; since the adapter is not cleared on error, earlier
            // items stay visible and type 3 appears only if nothing was loaded before.
            cvView.setCoverType(soundFontConfigsAdapter.isEmpty() ? 3 : 1);
        }

        // A failed reload closes the dialog and shows a short toast rather than the exception
        // details.
        if (id == midiPlayerLoadPresenter.getId()) {
            LoadingDialog.dismiss();
            Toaster.shortToast("音效库未加载");
        }
    }

    @OnClick({R.id.itv_test})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.itv_test:
                // testGamut is called only when the player has instruments; a null or empty array
                // shows an alert and returns instead.
                Instrument[] instruments = MidiPlayer.getInstance().getLoadedInstruments();
                if (instruments == null || instruments.length == 0) {
                    AlertDialog.show(getContext(), "您未加载音效库", "确定");
                    return;
                }
                MidiPlayer.getInstance().testGamut();
                break;
        }
    }

    @Override
    public void onItemClick(int parentPosition, View itemView, int childPosition, List listData) {
        int id = soundFontConfigsAdapter.getId();
    }

    @Override
    public boolean onItemViewTouch(int parentPosition, View itemView, MotionEvent event, int dataPosition, List<SoundFontConfig> dataList) {
        // Only touch-down starts a drag; isDrag is set first so refresh stays blocked for the
        // whole gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isDrag = true;
            // The holder is null if that position has no bound view, and then no drag is started.
            RecyclerView.ViewHolder viewHolder = rcvRecycleView.findViewHolderForAdapterPosition(dataPosition);
            if (viewHolder != null) {
                itemTouchHelper.startDrag(viewHolder);
            }
        }
        // Returning false leaves the event unconsumed so other touch handling on the view still
        // receives it.
        return false;
    }

    @Override
    public void OnSoundFontEnableChanged(int position, boolean enable) {

    }

    @Override
    public void OnItemTouchHelperClearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Rebinds every row after a drag so each row shows its data after the index changes made
        // during moves.
        soundFontConfigsAdapter.notifyItemRangeChanged(0, soundFontConfigsAdapter.dataSize());
        // Cleared last, re-enabling pull-to-refresh once the drag has ended.
        isDrag = false;
    }

    @Override
    public void OnItemTouchHelperMove(RecyclerView recyclerView, RecyclerView.ViewHolder sourceViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        // Positions come from the adapter binding; the two configs' index fields are then shifted
        // by one in opposite directions.
        int sourcePos = sourceViewHolder.getBindingAdapterPosition();
        int targetPos = targetViewHolder.getBindingAdapterPosition();
        SoundFontConfig sourceSoundFontConfig = (SoundFontConfig) soundFontConfigsAdapter.getData().get(sourcePos);
        SoundFontConfig targetSoundFontConfig = (SoundFontConfig) soundFontConfigsAdapter.getData().get(targetPos);
        // With source index 5 and target index 6 and sourcePos below targetPos, source becomes 4
        // and target 7; when sourcePos is above targetPos the same indices give source 6 and
        // target 5.
        if (sourcePos < targetPos) {
            sourceSoundFontConfig.setIndex(sourceSoundFontConfig.getIndex() - 1);
            targetSoundFontConfig.setIndex(targetSoundFontConfig.getIndex() + 1);
        } else {
            sourceSoundFontConfig.setIndex(sourceSoundFontConfig.getIndex() + 1);
            targetSoundFontConfig.setIndex(targetSoundFontConfig.getIndex() - 1);
        }
    }

    @Override
    public void onToolbarLeftImageClick(View v) {
        finish();
    }

    @Override
    public void onToolbarRightTextClick(View v) {
        // The dialog stays up until onPresent or onError for the load presenter closes it; saving
        // comes before reading GlobalConfig back, so the reload uses the order and indices just
        // stored.
        LoadingDialog.show(getContext(), "正在配置音效库...");
        // 保存音效配置
        GlobalConfig.saveSoundFontConfigs(soundFontConfigsAdapter.getData());
        // 重新加载音效库
        midiPlayerLoadPresenter.reloadSoundBank(GlobalConfig.getSoundFontConfigs());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both presenters created in onInitComponent.
        midiPlayerLoadPresenter.destroy();
        soundFontsConfigsPresenter.destroy();
    }
}
