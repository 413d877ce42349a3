/*
 * Home screen that hosts four fragments in a ViewPager driven by a bottom tab bar, synced both
 * ways: selecting a tab moves the pager, and swiping the pager updates the tab. On start it
 * requests the latest version and offers an update dialog when needed, replays any pending sticky
 * push message, and attaches a badge to each tab icon, bound to one badge on tvProperties. Event
 * bus events switch pages by fragment class, pass push messages to MobPushParamsParser, and turn a
 * requirement request into a page switch. navItems and fragments are filled in the same order, and
 * the badge loop relies on index i meaning the same tab in both lists.
 */
package com.renrelia.music.view.activity;

import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.library.common.utils.NumberUtils;
import com.library.common.utils.ObjectUtils;
import com.library.common.utils.PackageUtils;
import com.library.common.utils.StringUtils;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.library.view.helper.ActivityManager;
import com.renrelia.music.R;
import com.renrelia.music.application.FolderManager;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.application.PermitVerifierImpl;
import com.renrelia.music.model.local.OnMainFragmentChangedEvent;
import com.renrelia.music.model.local.OnMobMessageOpenedEvent;
import com.renrelia.music.model.local.OnMobMessageReceivedEvent;
import com.renrelia.music.model.local.ToRequirementEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.common.Version;
import com.renrelia.music.presenter.common.VersionHttpPresenter;
import com.renrelia.music.utils.AppUpdateUtils;
import com.renrelia.music.utils.MobPushParamsParser;
import com.renrelia.music.view.adapter.ViewPagerStateAdapter;
import com.renrelia.music.view.custom.NavigationItemView;
import com.renrelia.music.view.custom.badge.SuperBadgeHelper;
import com.renrelia.music.view.dialog.xpopup.common.ConfirmDialog;
import com.renrelia.music.view.fragment.HomeFragment;
import com.renrelia.music.view.fragment.MineFragment;
import com.renrelia.music.view.fragment.MusicsMineFragment;
import com.renrelia.music.view.fragment.RequirementFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.listener.SimpleTabItemSelectedListener;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseCombinationActivity implements Present<ResponseData>, ViewPager.OnPageChangeListener, SimpleTabItemSelectedListener {
    HomeFragment homeFragment;
    MusicsMineFragment messageFragment;
    NavigationController navigationController;
    @BindView(R.id.rl_property)
    RelativeLayout rlProperty;
    @BindView(2131362577)
    PageNavigationView tab;
    MineFragment mineFragment;
    @BindView(R.id.tv_properties)
    TextView tvProperties;
    VersionHttpPresenter versionHttpPresenter;
    @BindView(2131362822)
    ViewPager vpViewPager;
    RequirementFragment requirementFragment;
    /**
     * Filled by newItem as each tab is added, so its order is the tab order.
     */
    List<NavigationItemView> navItems = new ArrayList<>();
    /**
     * Must keep the same order as navItems and the tabs; page positions and badge pairing depend
     * on it.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int onLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onInitStatusBar() {
        ImmersionBar.with(this).statusBarView(null).navigationBarColor(R.color.color_page_bg_content).navigationBarDarkIcon(true).init();
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        this.versionHttpPresenter = new VersionHttpPresenter(this);
        // Cleared before the build because newItem appends to it, which keeps a second init from
        // doubling the entries.
        this.navItems.clear();
        // The order of addItem calls sets tab positions 0 to 3, matching the order fragments are
        // added below.
        this.navigationController = this.tab.custom().enableAnimateLayoutChanges().addItem(newItem(0, R.drawable.ic_nav_home_nor, R.drawable.ic_nav_home_sel, "首页")).addItem(newItem(1, R.drawable.ic_nav_demand_nor, R.drawable.ic_nav_demand_sel, "需求")).addItem(newItem(2, R.drawable.ic_nav_staff_mine_nor, R.drawable.ic_nav_staff_mine_sel, "我的乐谱")).addItem(newItem(3, R.drawable.ic_nav_mine_nor, R.drawable.ic_nav_mine_sel, "我的")).build();
        this.homeFragment = new HomeFragment();
        this.requirementFragment = new RequirementFragment();
        this.messageFragment = new MusicsMineFragment();
        this.mineFragment = new MineFragment();
        this.fragments.clear();
        this.fragments.add(this.homeFragment);
        this.fragments.add(this.requirementFragment);
        this.fragments.add(this.messageFragment);
        this.fragments.add(this.mineFragment);
        ViewPagerStateAdapter viewPagerStateAdapter = new ViewPagerStateAdapter(getSupportFragmentManager(), this.fragments);
        this.vpViewPager.setAdapter(viewPagerStateAdapter);
        // A limit equal to the page count (4) keeps every page alive while switching.
        this.vpViewPager.setOffscreenPageLimit(this.fragments.size());
        this.navigationController.addSimpleTabItemSelectedListener(this);
        this.vpViewPager.addOnPageChangeListener(this);
        // The same false value fills both the debug and the free flags in the info text below.
        boolean off = Boolean.FALSE.booleanValue();
        String format = String.format("打包环境 %s\n应用包名 %s\n接口地址 %s\n文件地址 %s\n是否调试 %s\n是否免费 %s", "PRODUCT", "com.renrelia.music", GlobalConfig.getServerUrl(), GlobalConfig.SERVER_FILE_DOMAIN, Boolean.valueOf(off), Boolean.valueOf(off));
        this.tvProperties.setText(format);
        // 8 is View.GONE, so the environment info is filled in but not shown.
        this.rlProperty.setVisibility(8);
        this.versionHttpPresenter.version();
        // removeStickyEvent returns the pending message and removes it, so it is handled here once
        // and not delivered again as sticky.
        OnMobMessageReceivedEvent onMobMessageReceivedEvent = EventBus.getDefault().removeStickyEvent(OnMobMessageReceivedEvent.class);
        if (onMobMessageReceivedEvent != null) {
            onEvenBus(onMobMessageReceivedEvent);
        }
        // A parent badge on tvProperties named after this class. Each tab badge below, named after
        // its fragment's class, is bound to it.
        SuperBadgeHelper badgeHelper = SuperBadgeHelper.init(getActivity(), this.tvProperties, MainActivity.class.getName());
        badgeHelper.setBadgeStyle(0);
        // i indexes both lists, so navItems and fragments must have the same size and order.
        for (int i = 0; i < this.navItems.size(); i++) {
            NavigationItemView navigationItemView = this.navItems.get(i);
            Fragment fragment = this.fragments.get(i);
            SuperBadgeHelper itemBadgeHelper = SuperBadgeHelper.init(getActivity(), navigationItemView.getIconView(), fragment.getClass().getName());
            itemBadgeHelper.getBadge().setTextSize(9.0f);
            itemBadgeHelper.getBadge().setBadgeMargin(25, 0, 0, 0);
            itemBadgeHelper.bindView(badgeHelper);
        }
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData responseData, boolean isSilence) {
        if (presenter.getId() == this.versionHttpPresenter.getId()) {
            Version version = (Version) responseData.getData();
            // A null version payload means no update check.
            if (!ObjectUtils.isNull(version)) {
                final int versionCode = PackageUtils.versionCode(getContext());
                final String versionName = PackageUtils.versionName(getContext());
                if (AppUpdateUtils.needUpdate(versionCode, NumberUtils.parseInt(version.getVersionCode()), versionName, version.getVersion())) {
                    final File sysAPKFolder = FolderManager.getSysAPKFolder();
                    // The update starts only when the user picks the confirm button; the download
                    // goes to the APK folder taken beforehand.
                    ConfirmDialog.show(getContext(), "发现新版本v" + version.getVersion(), version.getUpdateDesc(), "立即更新", "稍后再说",
                            () -> AppUpdateUtils.updateVersion(this, MainActivity.class, R.mipmap.ic_launcher, NumberUtils.parseInt(version.getVersionCode()), "", getStringRes(R.string.app_name), version.getUrl(), sysAPKFolder.getPath()));
                }
            }
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData data, PresenterException exception, boolean isSilence) {
        presenter.getId();
        this.versionHttpPresenter.getId();
    }

    @Override
    public void onSelected(int index, int old) {
        // Smooth-scrolls the pager to the chosen tab. The pager then reports back through
        // onPageSelected.
        this.vpViewPager.setCurrentItem(index, true);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab bar in step when the user swipes between pages.
        this.navigationController.setSelect(position, false);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. HomeFragment gets first chance to handle it, then an open
        // login popup absorbs it; otherwise the app goes to the home screen rather than finishing.
        // Back is always consumed here.
        if (keyCode == 4) {
            HomeFragment homeFragment = this.homeFragment;
            if (homeFragment != null && homeFragment.onBackPressed()) {
                return true;
            }
            if (PermitVerifierImpl.isLoginXpopupShow()) {
                return true;
            }
            ActivityManager.getInstance().toHome(getContext());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a styled tab view and appends it to navItems. The badge loop depends on that append.
     */
    private NavigationItemView newItem(int index, int normalResId, int selectedResId, String text) {
        NavigationItemView navigationItemView = new NavigationItemView(this);
        navigationItemView.initialize(normalResId, selectedResId, text);
        navigationItemView.setTextDefaultColor(getColorRes(R.color.color_text_nav_nor));
        navigationItemView.setTextCheckedColor(getColorRes(R.color.color_text_nav_sel));
        navigationItemView.setBackgroundResource(R.drawable.selector_bg_white);
        this.navItems.add(navigationItemView);
        return navigationItemView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.versionHttpPresenter.destroy();
    }

    @Override
    public void onEvenBus(Object object) {
        // Stays null when no hosted fragment matches the event's target class.
        Fragment fragment = null;
        super.onEvenBus(object);
        if (object instanceof OnMainFragmentChangedEvent) {
            Class<?> target = ((OnMainFragmentChangedEvent) object).getTarget();
            Iterator<Fragment> it = this.fragments.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Fragment next = it.next();
                // Matches by class name string, so the first fragment of exactly that class wins.
                if (StringUtils.equals(target.getName(), next.getClass().getName())) {
                    fragment = next;
                    break;
                }
            }
            // Only switch pages when a fragment of the target class exists
            if (fragment != null) {
                this.vpViewPager.setCurrentItem(this.fragments.indexOf(fragment), true);
            }
        }
        if (object instanceof OnMobMessageReceivedEvent) {
            // Passes the push parameters on for handling; MobPushParamsParser decides what to do
            // with them.
            MobPushParamsParser.onMobMessageReceived(getContext(), ((OnMobMessageReceivedEvent) object).getParams());
        }
        if (object instanceof OnMobMessageOpenedEvent) {
            MobPushParamsParser.onMobMessageOpened(getContext(), ((OnMobMessageOpenedEvent) object).getParams());
        }
        if (object instanceof ToRequirementEvent) {
            // Re-posts as a page-change event for RequirementFragment, so the switch is made by
            // whatever handles that event, including the branch above when it is delivered here.
            EventBus.getDefault().post(new OnMainFragmentChangedEvent(RequirementFragment.class));
        }
    }
}
