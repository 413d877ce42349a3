/*
 * Shows a grid popup, attached to an anchor view, from which the user picks one instrument for a
 * MIDI part. The constructor stores the candidate instruments, the instrument now in use and the
 * track count, then inflates the content. onCreate filters, sorts and shows the candidates and
 * pre-checks the current one. A row click goes to onItemClick, which asks the adapter to check
 * that row alone, and a checked row is reported from onItemCheckedChanged to the
 * OnMidiInstrumentSelectedListener. The theme callbacks only repaint the container background.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.library.view.adapter.BaseCheckRecycleAdapter;
import com.library.view.adapter.BaseRecycleAdapter;
import com.lxj.xpopup.util.XPopupUtils;
import com.renrelia.music.R;
import com.renrelia.music.model.local.InstrumentWrapper;
import com.renrelia.music.utils.DataUtils;
import com.renrelia.music.view.adapter.MidiInstrumentsSelectAdapter;
import com.renrelia.music.view.custom.DecorationGridDivider;
import com.renrelia.music.view.dialog.xpopup.base.BaseAttachPopupView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.kshoji.javax.sound.midi.Instrument;

/**
 * 乐器选择
 */
public class MidiInstrumentsXPopup extends BaseAttachPopupView
        implements BaseRecycleAdapter.OnItemClickListener<InstrumentWrapper>,
        BaseCheckRecycleAdapter.OnItemCheckedChangedListener<InstrumentWrapper> {
    @BindView(R.id.rcv_recycle_view)
    RecyclerView rcvRecycleView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    Instrument[] instruments;
    Instrument instrument;
    String title;
    MidiInstrumentsSelectAdapter midiInstrumentsSelectAdapter;
    OnMidiInstrumentSelectedListener onMidiInstrumentSelectedListener;
    /**
     * Track count of the score: below 3 the popup offers accompaniment instruments, otherwise
     * melody instruments, and the same test picks the title.
     */
    int trackSize;

    public MidiInstrumentsXPopup(Context context, int trackSize, Instrument[] instruments, Instrument instrument, OnMidiInstrumentSelectedListener onMidiInstrumentSelectedListener) {
        super(context);
        this.instruments = instruments;
        this.trackSize = trackSize;
        this.title = trackSize < 3 ? "伴奏乐器" : "主旋律乐谱";
        this.instrument = instrument;
        this.onMidiInstrumentSelectedListener = onMidiInstrumentSelectedListener;
        // Runs after every field is set, because the inflated content and onCreate read them.
        addInnerContent();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rcvRecycleView.setNestedScrollingEnabled(false);
        int space = 30;
        int spanCount = 4;
        // The divider and the GridLayoutManager share spanCount so the spacing follows the same
        // four columns.
        rcvRecycleView.addItemDecoration(new DecorationGridDivider(spanCount, space));
        rcvRecycleView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        midiInstrumentsSelectAdapter = new MidiInstrumentsSelectAdapter(getActivity());
        midiInstrumentsSelectAdapter.setOnItemClickListener(this);
        midiInstrumentsSelectAdapter.setOnItemCheckedChangedListener(this);
        rcvRecycleView.setAdapter(midiInstrumentsSelectAdapter);
        tvTitle.setText(title);
        // Arrays.asList wraps the constructor's array, so a null array throws here; the list
        // passes through DataUtils.duplicateRemoval before the accompaniment or melody filter.
        List<Instrument> instrumentList = DataUtils.duplicateRemoval(Arrays.asList(instruments));
        List<InstrumentWrapper> instrumentWrappers;
        {
            if (trackSize < 3) {
                instrumentWrappers = DataUtils.findAccompany(instrumentList);
            } else {
                instrumentWrappers = DataUtils.findMelody(instrumentList);
            }
        }
        // Sorting needs InstrumentWrapper to be Comparable. It has to happen before indexOf below
        // so the index of the current instrument matches the row as shown.
        Collections.sort(instrumentWrappers);
        //展示不同乐器
        midiInstrumentsSelectAdapter.clearAddData(instrumentWrappers);
        int index = DataUtils.indexOf(instrumentWrappers, instrument);
        // Pre-checks the row of the instrument passed to the constructor.
        midiInstrumentsSelectAdapter.check(index, true, false);
        applyTheme();
    }

    /**
     * A click asks the adapter to check only that position. The caller learns of the choice
     * through onItemCheckedChanged, not here.
     */
    @Override
    public void onItemClick(int viewType, View v, int position, List<InstrumentWrapper> data) {
        //选择一个
        midiInstrumentsSelectAdapter.checkSingle(position, true);
    }

    @Override
    public void onItemCheckedChanged(int viewType, int position, boolean isChecked, InstrumentWrapper instrumentWrapper) {
        // Unchecked events are ignored, so only the newly chosen instrument is reported. With a
        // null listener a selection goes nowhere.
        if (isChecked) {
            if (onMidiInstrumentSelectedListener != null) {
                onMidiInstrumentSelectedListener.OnMidiInstrumentSelected(instrumentWrapper.getInstrument());
            }
        }
    }

    @Override
    protected void applyDarkTheme() {
        super.applyDarkTheme();
        attachPopupContainer.setBackground(XPopupUtils.createDrawable(getResources().getColor(R.color.color_xpopup_bg_dark), popupInfo.borderRadius));
    }

    @Override
    protected void applyLightTheme() {
        super.applyLightTheme();
        attachPopupContainer.setBackground(XPopupUtils.createDrawable(getResources().getColor(R.color.color_xpopup_bg_light), popupInfo.borderRadius));
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_midi_instruments;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        // Portrait uses the full app width and landscape half of it; for example, a 2400 px wide
        // landscape window gives 1200.
        if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            return (int) (XPopupUtils.getAppWidth(getContext()) * 1f);
        } else {
            return (int) (XPopupUtils.getAppWidth(getContext()) * .5f);
        }
    }

    @Override
    protected int getMaxHeight() {
        // Height is capped at 40% of the app height in portrait and 80% in landscape; for example,
        // 2000 px in portrait gives 800.
        if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            return (int) (XPopupUtils.getAppHeight(getContext()) * .4f);
        } else {
            return (int) (XPopupUtils.getAppHeight(getContext()) * .8f);
        }
    }

    /**
     * Callback that receives the Instrument held by the checked wrapper.
     */
    public interface OnMidiInstrumentSelectedListener {
        /**
         * 调整乐器
         */
        void OnMidiInstrumentSelected(Instrument instrument);
    }

}
