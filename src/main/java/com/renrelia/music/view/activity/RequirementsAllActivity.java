/*
 * Shows a paged list of every user's requirements, with pull-to-refresh, load-more and a button
 * that moves to making a requirement. A refresh from the cover view or a pull requests the first
 * page, and load-more asks for the next page. Each result's records are merged into the adapter in
 * onPresent, which then finishes both refresh states, sets the cover view and posts the updated
 * list. A double tap on the toolbar title scrolls back to the top, and a ToRequirementEvent
 * received on the bus closes the screen.
 */
package com.renrelia.music.view.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.library.view.adapter.BaseRecycleAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renrelia.music.R;
import com.renrelia.music.model.local.RequirementsChangedEvent;
import com.renrelia.music.model.local.ToRequirementEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.Requirement;
import com.renrelia.music.model.response.business.RequirementsResult;
import com.renrelia.music.presenter.business.RequirementsAllHttpPresenter;
import com.renrelia.music.utils.ErrorUtils;
import com.renrelia.music.view.adapter.RequirementsAllAdapter;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.SimpleDividerDecoration;
import com.renrelia.music.view.custom.Toolbar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RequirementsAllActivity extends BaseCombinationActivity
        implements CoverView.OnRefreshListener
        , OnRefreshListener
        , OnRefreshLoadMoreListener
        , Present<ResponseData>
        , BaseRecycleAdapter.OnItemClickListener
        , Toolbar.OnToolbarLeftImageClickListener
        , Toolbar.OnToolbarCenterTextClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cv_view)
    CoverView cvView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rcv_recycle_view)
    RecyclerView rcvRecycleView;

    RequirementsAllHttpPresenter requirementsHttpPresenter;
    RequirementsAllAdapter requirementsAdapter;

    @Override
    protected void onInitStatusBar() {
        // The toolbar is used as the title bar. Status bar text is dark on the white toolbar
        // colour, and navigation bar icons are dark.
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarColor(R.color.color_toolbar_bg_white)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_page_bg_content)
                .navigationBarDarkIcon(true)
                .applySystemFits(true)
                .init();
    }
    @Override
    protected void onInitComponent() {
        super.onInitComponent();

        // This activity is the Present callback, so this presenter's replies come back through
        // onPresent and onError.
        requirementsHttpPresenter = new RequirementsAllHttpPresenter(this);

        toolbar.setCenterText("留言寻谱");
        toolbar.setCenterTextColor(getColorRes(R.color.color_text_title_light));
        toolbar.setLeftImage(R.drawable.ic_back_light);
        toolbar.setOnLeftImageClickListener(this);
        // A double tap on the title runs onToolbarCenterTextDoubleClick, which scrolls the list
        // back to its first row.
        toolbar.setOnToolbarCenterTextDoubleClickListener(this);
        rcvRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rcvRecycleView.addItemDecoration(new SimpleDividerDecoration(getContext(), R.color.color_page_bg_content, R.dimen.dimen_line_10dp));
        requirementsAdapter = new RequirementsAllAdapter(getContext());
        rcvRecycleView.setAdapter(requirementsAdapter);
        requirementsAdapter.setOnItemClickListener(this);

        cvView.setOnRefreshListener(this);
        // One listener handles both gestures here, unlike RequirementsActivity, because load-more
        // is switched on.
        srlRefresh.setOnRefreshLoadMoreListener(this);
        srlRefresh.setEnableLoadMore(true);
        srlRefresh.setEnableOverScrollDrag(true);

        // Called after the adapter and listeners are set, so any callback it starts finds them
        // ready.
        cvView.refresh();
    }


    @Override
    public void onCoverViewRefresh(CoverView coverView) {
        // The flag is true for both refresh paths and false only for load-more.
        requirementsHttpPresenter.requirementsAll(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requirementsHttpPresenter.requirementsAll(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requirementsHttpPresenter.requirementsAll(false);
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData result, boolean listEmpty) {
        if (presenter.getId() == requirementsHttpPresenter.getId()) {
            // This response carries a RequirementsResult wrapper, and only its records list is
            // shown.
            List<Requirement> list = ((RequirementsResult) result.getData()).getRecords();
            // When listEmpty is true the adapter is cleared first, so a refresh replaces the rows
            // while later pages are appended.
            if (listEmpty) {
                requirementsAdapter.clear();
            }
            requirementsAdapter.addData(list);
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            // Cover type is 3 when the adapter holds no rows after the merge, otherwise 1.
            cvView.setCoverType(requirementsAdapter.isEmpty() ? 3 : 1);
            // Subscribers receive the adapter's whole list, not only the page that just arrived.
            EventBus.getDefault().post(new RequirementsChangedEvent(requirementsAdapter.getData()));
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData result, PresenterException error, boolean listEmpty) {
        if (presenter.getId() == requirementsHttpPresenter.getId()) {
            ErrorUtils.showError(error);
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            // Rows already shown stay in place after a failure, so the cover switches to 3 only if
            // nothing had loaded.
            cvView.setCoverType(requirementsAdapter.isEmpty() ? 3 : 1);
        }
    }

    @OnClick({R.id.riv_to_requirement})
    void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.riv_to_requirement) {
            // The event goes to every subscriber; if this activity receives it in onEvenBus, it
            // finishes itself too.
            EventBus.getDefault().post(new ToRequirementEvent());

        }

    }

    @Override
    public void onItemClick(int i, View view, int position, List list) {
        if (i == requirementsAdapter.getId()) {
        }
    }

    @Override
    public void onToolbarLeftImageClick(View view) {
        finish();
    }


    @Override
    public void onToolbarCenterTextDoubleClick(View view) {
        // Smooth scrolling animates back to the first row rather than jumping there.
        rcvRecycleView.smoothScrollToPosition(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requirementsHttpPresenter.destroy();
    }

    @Override
    public void onEvenBus(Object event) {
        super.onEvenBus(event);
        if (event instanceof ToRequirementEvent) {
            // Posting ToRequirementEvent, here or from another screen, closes this list.
            finish();
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_requirements_all;
    }
}
