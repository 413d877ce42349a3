/*
 * Shows one Music item's details in a bottom popup: a toolbar with the song name and a close
 * action, a list of labelled metadata rows, and an HTML description in a web view. onCreate styles
 * the toolbar, builds one row per metadata field with "-" for missing values, and loads the
 * description after rewriting its images to fit the width. onContentMaxWidth sizes the content to
 * the screen orientation, both at creation and on every configuration change. It relies on the
 * bound views being set before onCreate runs.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.library.common.utils.ObjectUtils;
import com.lxj.xpopup.util.XPopupUtils;
import com.renrelia.music.R;
import com.renrelia.music.model.response.business.Music;
import com.renrelia.music.model.response.business.MusicDetail;
import com.renrelia.music.model.response.business.MusicDetailItem;
import com.renrelia.music.view.adapter.MusicDetailsAdapter;
import com.renrelia.music.view.custom.IWebViewX5;
import com.renrelia.music.view.custom.Toolbar;
import com.renrelia.music.view.dialog.xpopup.base.BaseBottomPopupView;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MusicDetailXpopup extends BaseBottomPopupView implements Toolbar.OnToolbarRightTextClickListener {

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iwv_info)
    IWebViewX5 iwvInfo;
    @BindView(R.id.rcv_recycle_view)
    RecyclerView rcvRecycleView;

    /**
     * Created in onCreate and given the full row list once; nothing here refreshes it afterwards.
     */
    MusicDetailsAdapter musicDetailsAdapter;
    /**
     * Must not be null, since onCreate reads its name and detail without a check.
     */
    Music music;

    public MusicDetailXpopup(Context context, Music music) {
        super(context);
        this.music = music;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_music_detail;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        onContentMaxWidth();

        toolbar.getTvCenter().setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPixelSizeRes(R.dimen.dimen_text_toolbar_title));
        toolbar.getTvCenter().setTypeface(null, Typeface.BOLD);
        // The title comes from the Music itself, not its MusicDetail, so it shows even when the
        // detail is missing.
        toolbar.setCenterText(music.getName());
        toolbar.setCenterTextColor(getColorRes(R.color.color_text_title_light));
        toolbar.setRightText("关闭");
        toolbar.setRightTextColor(getColorRes(R.color.color_text_accent));
        toolbar.setOnRightTextClickListener(this);

        rcvRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Scrolling is left to the enclosing layout, so the list does not scroll on its own inside
        // the popup.
        rcvRecycleView.setNestedScrollingEnabled(false);
        musicDetailsAdapter = new MusicDetailsAdapter(getContext());
        rcvRecycleView.setAdapter(musicDetailsAdapter);

        // Rows appear in the order they are added here; each label is paired with one MusicDetail
        // getter.
        List<MusicDetailItem> musicDetailItems = new ArrayList<>();
        MusicDetail musicDetail = music.getMusicDetail();
        // When ObjectUtils.isNull reports the detail or the field missing, the row shows "-"
        // instead of the value.
        musicDetailItems.add(new MusicDetailItem("Title", (!ObjectUtils.isNull(musicDetail) && !ObjectUtils.isNull(musicDetail.getTitle())) ? musicDetail.getTitle() : "-"));
        musicDetailItems.add(new MusicDetailItem("Composer", (!ObjectUtils.isNull(musicDetail) && !ObjectUtils.isNull(musicDetail.getComposer())) ? musicDetail.getComposer() : "-"));
        musicDetailItems.add(new MusicDetailItem("Lyricist", (!ObjectUtils.isNull(musicDetail) && !ObjectUtils.isNull(musicDetail.getLyricist())) ? musicDetail.getLyricist() : "-"));
        musicDetailItems.add(new MusicDetailItem("Arranger", (!ObjectUtils.isNull(musicDetail) && !ObjectUtils.isNull(musicDetail.getArranger())) ? musicDetail.getArranger() : "-"));
        musicDetailItems.add(new MusicDetailItem("Language", (!ObjectUtils.isNull(musicDetail) && !ObjectUtils.isNull(musicDetail.getLanguage())) ? musicDetail.getLanguage() : "-"));
        musicDetailItems.add(new MusicDetailItem("Key", (!ObjectUtils.isNull(musicDetail) && !ObjectUtils.isNull(musicDetail.getToneMark())) ? musicDetail.getToneMark() : "-"));
        musicDetailItems.add(new MusicDetailItem("Instrument", (!ObjectUtils.isNull(musicDetail) && !ObjectUtils.isNull(musicDetail.getInstrument())) ? musicDetail.getInstrument() : "-"));
        musicDetailItems.add(new MusicDetailItem("Genre", (!ObjectUtils.isNull(musicDetail) && !ObjectUtils.isNull(musicDetail.getGenre())) ? musicDetail.getGenre() : "-"));
        musicDetailItems.add(new MusicDetailItem("Date", (!ObjectUtils.isNull(musicDetail) && !ObjectUtils.isNull(musicDetail.getDate())) ? musicDetail.getDate() : "-"));
        musicDetailItems.add(new MusicDetailItem("Diffculty", (!ObjectUtils.isNull(musicDetail) && !ObjectUtils.isNull(musicDetail.getDifficulty())) ? musicDetail.getDifficulty() : "-"));
        musicDetailItems.add(new MusicDetailItem("Copyrightd", (!ObjectUtils.isNull(musicDetail) && !ObjectUtils.isNull(musicDetail.getCopyright())) ? musicDetail.getCopyright() : "-"));
        musicDetailItems.add(new MusicDetailItem("Publisher", (!ObjectUtils.isNull(musicDetail) && !ObjectUtils.isNull(musicDetail.getPublisher())) ? musicDetail.getPublisher() : "-"));
        musicDetailItems.add(new MusicDetailItem("Duration", (!ObjectUtils.isNull(musicDetail) && !ObjectUtils.isNull(musicDetail.getDuration())) ? musicDetail.getDuration() : "-"));
        musicDetailItems.add(new MusicDetailItem("File Type", (!ObjectUtils.isNull(musicDetail) && !ObjectUtils.isNull(musicDetail.getFileType())) ? musicDetail.getFileType() : "-"));
        musicDetailItems.add(new MusicDetailItem("Pages", (!ObjectUtils.isNull(musicDetail) && !ObjectUtils.isNull(musicDetail.getPages())) ? musicDetail.getPages() : "-"));
        musicDetailItems.add(new MusicDetailItem("Music Notation", (!ObjectUtils.isNull(musicDetail) && !ObjectUtils.isNull(musicDetail.getMusicNotation())) ? musicDetail.getMusicNotation() : "-"));

        // The description HTML is passed through IWebViewX5.forMobile first and then
        // setImgWidthMax, so image styling is applied to the already converted markup; a missing
        // description loads "-".
        iwvInfo.loadData((!ObjectUtils.isNull(musicDetail) && !ObjectUtils.isNull(musicDetail.getDetailInfo())) ? setImgWidthMax(IWebViewX5.forMobile(musicDetail.getDetailInfo())) : "-");

        // The list is filled only after all sixteen rows are built.
        musicDetailsAdapter.clearAddData(musicDetailItems);
    }

    /**
     * Parses the HTML with Jsoup and sets an inline style on every img element that caps its width
     * at the container and keeps its aspect ratio. Any inline style the image already had is
     * replaced, not merged. The result is the serialized Jsoup document, which includes the html,
     * head and body wrapper tags that Jsoup adds around a fragment.
     */
    public String setImgWidthMax(String html) {
        Document document = Jsoup.parse(html);
        //获取所有图片节点
        Elements elements = document.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("style", "max-width:100%;height:auto;");
        }
        html = document.toString();
        return html;
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Recomputes the width so rotating the device resizes the popup content.
        onContentMaxWidth();
    }

    /**
     * Portrait uses the full app width and any other orientation uses 60 percent. For example, an
     * app width of 2000 px in landscape gives (int)(2000 * 0.6) = 1200 px. The value is written
     * straight into llContent's existing layout params.
     */
    private void onContentMaxWidth() {
        float widthFactor;
        if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            widthFactor = 1.0F;
        } else {
            widthFactor = 0.6F;
        }
        int width = (int) (XPopupUtils.getAppWidth(getContext()) * widthFactor);
        // 手动设置宽度
        llContent.getLayoutParams().width = width;
    }

    @Override
    public void onToolbarRightTextClick(View view) {
        // The toolbar's right text acts as the close button.
        dismiss();
    }
}
