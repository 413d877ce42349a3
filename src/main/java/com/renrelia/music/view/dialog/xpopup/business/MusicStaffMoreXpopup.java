/*
 * Bottom sheet of more actions for sheet music: four items whose visibility comes from constructor
 * flags, each posting a MusicMoreItemEvent with a fixed index and then closing the sheet. Its
 * content width follows the screen orientation and is set in onCreate and again on each
 * configuration change. The toolbar's right text also closes it.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.util.XPopupUtils;
import com.renrelia.music.R;
import com.renrelia.music.model.local.MusicMoreItemEvent;
import com.renrelia.music.view.custom.ItemView;
import com.renrelia.music.view.custom.Toolbar;
import com.renrelia.music.view.dialog.xpopup.base.BaseBottomPopupView;

import org.greenrobot.eventbus.EventBus;

public class MusicStaffMoreXpopup extends BaseBottomPopupView implements Toolbar.OnToolbarRightTextClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.itv_share)
    ItemView itvShare;
    @BindView(R.id.itv_print)
    ItemView itvPrint;
    @BindView(R.id.itv_render_pdf)
    ItemView itvRenderPdf;
    @BindView(R.id.itv_render_audio)
    ItemView itvRenderAudio;

    String title;
    /**
     * The flags default to true, so the two-argument constructor shows all four items.
     */
    boolean sharePdf=true;
    boolean printPdf=true;
    boolean renderPdf=true;
    boolean renderAudio=true;

    public MusicStaffMoreXpopup(Context context, String title) {
        super(context);
        this.title = title;
    }

    public MusicStaffMoreXpopup(Context context, String title,boolean sharePdf,boolean printPdf,boolean renderPdf,boolean renderAudio) {
        super(context);
        this.title = title;
        this.sharePdf=sharePdf;
        this.printPdf=printPdf;
        this.renderPdf=renderPdf;
        this.renderAudio=renderAudio;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_music_staff_more;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        onContentMaxWidth();

        toolbar.setCenterText(title);
        toolbar.setRightText("Done");
        toolbar.setCenterTextColor(getColorRes(R.color.color_text_title_light));
        toolbar.setRightTextColor(getColorRes(R.color.color_text_accent));
        toolbar.setOnRightTextClickListener(this);

        itvShare.setVisibility(sharePdf?View.VISIBLE:View.GONE);
        itvPrint.setVisibility(printPdf?View.VISIBLE:View.GONE);
        itvRenderPdf.setVisibility(renderPdf?View.VISIBLE:View.GONE);
        itvRenderAudio.setVisibility(renderAudio?View.VISIBLE:View.GONE);
    }

    /**
     * Items map to index 0 for share, 1 for print, 2 for render PDF and 3 for render audio. The
     * two numeric ids have no case in the switch, so clicking them only dismisses.
     */
    @OnClick({R.id.itv_share
            , R.id.itv_print
            , R.id.itv_render_pdf
            , R.id.itv_render_audio
            , 2131362105
            , 2131362459})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.itv_share:
                EventBus.getDefault().post(new MusicMoreItemEvent(0));
                break;
            case R.id.itv_print:
                EventBus.getDefault().post(new MusicMoreItemEvent(1));
                break;
            case R.id.itv_render_pdf:
                EventBus.getDefault().post(new MusicMoreItemEvent(2));
                break;
            case R.id.itv_render_audio:
                EventBus.getDefault().post(new MusicMoreItemEvent(3));
                break;
        }
        // Runs for every bound click, so the sheet always closes after posting.
        dismiss();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onContentMaxWidth();
    }

    private void onContentMaxWidth() {
        int orientation = getResources().getConfiguration().orientation;
        float factory;
        // Portrait uses the full app width; landscape uses 60%, for example 2000 px gives 1200 px.
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            factory = 1.0F;
        } else {
            factory = 0.6F;
        }
        int contentWidth = (int) (XPopupUtils.getAppWidth(getContext()) * factory);
        // Changes the width on the content's existing layout params object.
        llContent.getLayoutParams().width = contentWidth;
    }

    @Override
    public void onToolbarRightTextClick(View v) {
        dismiss();
    }

}
