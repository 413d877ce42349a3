/*
 * Bottom popup that shares a downloaded score or recording to WeChat or QQ. onCreate sets up a
 * horizontal list and triggers the cover refresh, which fills the adapter with the two fixed
 * platforms. Tapping a platform uses the music type to work out which local file and which remote
 * address apply. It stops with a toast when the file is not on disk or the address is empty.
 * Otherwise it builds ShareSDK parameters for that platform, shares and closes. The width follows
 * orientation, full in portrait and 60% in landscape.
 */
package com.renrelia.music.view.dialog.xpopup.pay;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.library.common.utils.FileUtils;
import com.library.common.utils.Toaster;
import com.library.view.adapter.BaseRecycleAdapter;
import com.lxj.xpopup.util.XPopupUtils;
import com.renrelia.music.R;
import com.renrelia.music.application.FolderManager;
import com.renrelia.music.model.local.ThirdPlatform;
import com.renrelia.music.model.response.business.Music;
import com.renrelia.music.view.adapter.ThirdPlatformAdapter;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.dialog.xpopup.base.BaseBottomPopupView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThirdShareXpopup extends BaseBottomPopupView implements CoverView.OnRefreshListener, BaseRecycleAdapter.OnItemClickListener<ThirdPlatform> {
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rcv_recycle_view)
    RecyclerView rcvRecycleView;
    @BindView(R.id.cv_view)
    CoverView cvView;
    /**
     * Filled only by onCoverViewRefresh; item clicks come back to onItemClick.
     */
    ThirdPlatformAdapter thirdPlatformAdapter;
    Music music;

    public ThirdShareXpopup(Context context, Music music) {
        super(context);
        this.music = music;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        onContentWidth();
        rcvRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        thirdPlatformAdapter = new ThirdPlatformAdapter(getContext());
        // With the item animator removed, replacing the list shows no change animation.
        rcvRecycleView.setItemAnimator(null);
        rcvRecycleView.setAdapter(thirdPlatformAdapter);
        rcvRecycleView.setNestedScrollingEnabled(false);
        thirdPlatformAdapter.setOnItemClickListener(this);
        cvView.setOnRefreshListener(this);
        cvView.refresh();
    }

    @Override
    public void onCoverViewRefresh(CoverView view) {
        // The entries are keyed by ShareSDK platform names, so onItemClick can pass them straight
        // to ShareSDK.getPlatform and compare them with Wechat.NAME and QQ.NAME.
        List<ThirdPlatform> list = new ArrayList<>();
        ThirdPlatform wechat = new ThirdPlatform(Wechat.NAME, R.drawable.ic_platform_wechat);
        ThirdPlatform qq = new ThirdPlatform(QQ.NAME, R.drawable.ic_platform_qq);

        list.add(wechat);
        list.add(qq);

        thirdPlatformAdapter.clearAddData(list);
        // Cover type is 3 when the adapter holds no items and 1 otherwise.
        cvView.setCoverType(thirdPlatformAdapter.isEmpty() ? 3 : 1);
    }

    @OnClick({R.id.iv_close, R.id.rl_root})
    void onViewClick(View v) {
        // Both the close icon and the outer root dismiss the popup.
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.rl_root) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(int id, View view, int position, List<ThirdPlatform> dataSet) {
        ThirdPlatform thirdPlatform = dataSet.get(position);

        String musicPdf = music.getMusicPdf();
        String musicVoice = music.getAudio();

        // Type "1" keeps musicPdf and points localFile at <staff folder>/<id>/<name>.pdf; because
        // it is not "2", musicVoice is then overwritten with the PDF address. Type "2" nulls
        // musicPdf, points localFile at <audio folder>/<id>/<name>.mp3 and keeps the audio
        // address. Any other type leaves localFile and musicVoice null.
        String type = music.getType();

        //本地文件路径
        String localFile = null;
        if ("1".equals(type)) {
            String folder = FolderManager.getMusicStaffFolder().getPath() + File.separator + music.getId();
            localFile = folder + File.separator + music.getName() + ".pdf";
        } else {
            musicPdf = null;
        }
        if ("2".equals(type)) {
            String folder = FolderManager.getMusicAudioFolder().getPath() + File.separator + music.getId();
            localFile = folder + File.separator + music.getName() + ".mp3";
        } else {
            musicVoice = musicPdf;
        }

        // The local copy is checked first. After that, musicVoice, the remote address the type
        // selected, must be non-empty.
        if (!FileUtils.exist(localFile)) {
            Toaster.shortToast("您还没有加载过该歌曲");
        } else if (TextUtils.isEmpty(musicVoice)) {
            Toaster.shortToast("没有获取到文件地址");
        } else {
            Platform platform = ShareSDK.getPlatform(thirdPlatform.getPlatform());
            Platform.ShareParams shareParams = new Platform.ShareParams();
            // WeChat gets share type 8 with the local file path. QQ gets a title, text, the
            // preview image, and the remote address as both title URL and file path.
            if (Wechat.NAME.equals(thirdPlatform.getPlatform())) {
                shareParams.setShareType(8);
                shareParams.setTitle("《" + music.getName() + "》");
                shareParams.setFilePath(localFile);
            }
            if (QQ.NAME.equals(thirdPlatform.getPlatform())) {
                shareParams.setTitle("《" + music.getName() + "》");
                shareParams.setText("《" + music.getName() + "》");
                shareParams.setImageUrl(music.getPreview());
                shareParams.setTitleUrl(musicVoice);
                shareParams.setFilePath(musicVoice);
            }

            platform.share(shareParams);
            // The popup closes only after a share is started; the toast branches leave it open.
            dismiss();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onContentWidth();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_third_share;
    }


    /**
     * For example, 1080 px of app width in landscape gives a 648 px panel, while portrait keeps
     * all 1080.
     */
    private void onContentWidth() {
        float percent;
        if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            //竖屏
            percent = 1;
            percent = XPopupUtils.getAppWidth(getContext()) * percent;
        } else {
            //横屏
            percent = 0.6f;
            percent = XPopupUtils.getAppWidth(getContext()) * percent;
        }
        ViewGroup.LayoutParams layoutParams = rlContent.getLayoutParams();
        layoutParams.width = (int) percent;
    }
}
