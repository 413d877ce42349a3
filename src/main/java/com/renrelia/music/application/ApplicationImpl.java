/*
 * Application entry point that sets up shared services in onCreate before any component uses them.
 * Order matters: FolderManager is initialised before IBox, which receives its database folder from
 * FolderManager.getSysDBFolder. attachBaseContext installs MultiDex before onCreate runs.
 */
package com.renrelia.music.application;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.github.barteksc.pdfviewer.util.Constants;
import com.github.promeg.pinyinhelper.Pinyin;
import com.library.common.persistence.sharedprefrence.SecurePreferenceManager;
import com.library.common.persistence.sharedprefrence.SharedPreferencesManager;
import com.library.common.utils.Toaster;
import com.library.net.http.downloader.FileDownloadManager;
import com.library.view.helper.JumpHelper;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.SmartRefreshFootCreator;
import com.renrelia.music.view.custom.SmartRefreshHeadCreator;

public class ApplicationImpl extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // 日志
        Logger.addLogAdapter(new LogAdapterImpl());
        // 信息提示
        Toaster.init(this);
        // 初始化顶层文件夹
        FolderManager.init(this, new FolderCustomImpl());
        // 加载配置文件
        SharedPreferencesManager.init(this);
        // Both preference managers are ready before the database and user loader steps that
        // follow.
        SecurePreferenceManager.init(this);
        // 初始化数据库
        IBox.init(this, FolderManager.getSysDBFolder(), "db_com.renrelia.music");
        // 用户登陆
        GlobalConfig.setUserLoader(new GuestLoaderImpl());
        // 页面跳转拦截
        JumpHelper.setJumpInterceptor(new PermitVerifierImpl());

        // Registers DictionaryImpl so its fixed readings for the listed city names are used in
        // Pinyin conversion.
        Pinyin.init(Pinyin.newConfig()
                .with(new DictionaryImpl()));

        // popup
        XPopup.setPrimaryColor(getResources().getColor(R.color.color_view_accent));

        //全局设置（优先级最低）
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new SmartRefreshHeadCreator());

        //全局设置（优先级最低）
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new SmartRefreshFootCreator());

        // Sets the PDF viewer library's global thumbnail ratio to 1 before any viewer is created.
        Constants.THUMBNAIL_RATIO = 1f;

        FileDownloadManager.setup(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so classes in secondary dex files can already be
        // loaded when onCreate uses them.
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
