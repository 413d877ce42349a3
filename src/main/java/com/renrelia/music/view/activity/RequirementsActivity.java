/*
 * Shows the current user's requirement list and keeps it in sync with replies and read marks from
 * other screens. onInitComponent wires the toolbar, list and both refresh sources, then starts the
 * first load through the cover view. Every reload asks the presenter for the same user's list.
 * Results come back through onPresent or onError, which fill the adapter, close any running
 * refresh animation, switch the cover view and announce the new list on EventBus. Tapping a row
 * hands the chosen requirement to RequirementRepliesActivity through a sticky event.
 */
package com.renrelia.music.view.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.library.common.utils.NumberUtils;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.library.view.adapter.BaseRecycleAdapter;
import com.library.view.helper.JumpHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.model.local.MusicsKeywordsEvent;
import com.renrelia.music.model.local.RequirementReadEvent;
import com.renrelia.music.model.local.RequirementRepliesEvent;
import com.renrelia.music.model.local.RequirementReplyEvent;
import com.renrelia.music.model.local.RequirementsChangedEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.Requirement;
import com.renrelia.music.presenter.business.RequirementsHttpPresenter;
import com.renrelia.music.utils.ErrorUtils;
import com.renrelia.music.view.adapter.RequirementsAdapter;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.SimpleDividerDecoration;
import com.renrelia.music.view.custom.Toolbar;
import com.renrelia.music.view.custom.badge.SuperBadgeHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RequirementsActivity extends BaseCombinationActivity
        implements CoverView.OnRefreshListener
        , OnRefreshListener
        , OnRefreshLoadMoreListener
        , Present<ResponseData>
        , BaseRecycleAdapter.OnItemClickListener
        , Toolbar.OnToolbarLeftImageClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cv_view)
    CoverView cvView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rcv_recycle_view)
    RecyclerView rcvRecycleView;

    /**
     * Taken from a sticky MusicsKeywordsEvent in onInitComponent when one exists; otherwise it
     * keeps its initial value.
     */
    String keywords = "";

    RequirementsHttpPresenter requirementsHttpPresenter;
    RequirementsAdapter requirementsAdapter;
    /**
     * Holds the unread badge count, which is lowered by each RequirementReadEvent in onEvenBus.
     */
    SuperBadgeHelper requirementsBadgeHelper;

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        // getStickyEvent returns the last MusicsKeywordsEvent posted as sticky, even one posted
        // before this activity existed, or null if there is none.
        MusicsKeywordsEvent musicsKeywordsEvent = EventBus.getDefault().getStickyEvent(MusicsKeywordsEvent.class);
        if (musicsKeywordsEvent != null) {
            keywords = musicsKeywordsEvent.getKeywords();
        }

        // This activity is the Present callback, so each of this presenter's results arrives in
        // onPresent or onError.
        requirementsHttpPresenter = new RequirementsHttpPresenter(this);

        toolbar.setCenterText("我的需求");
        toolbar.setLeftImage(R.drawable.ic_back_dark);
        toolbar.setOnLeftImageClickListener(this);
        rcvRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rcvRecycleView.addItemDecoration(new SimpleDividerDecoration(getContext(), R.color.color_line_light, R.dimen.dimen_line_1px));
        requirementsAdapter = new RequirementsAdapter(getContext());
        rcvRecycleView.setAdapter(requirementsAdapter);
        requirementsAdapter.setOnItemClickListener(this);

        cvView.setOnRefreshListener(this);
        srlRefresh.setOnRefreshListener(this);
        // Load-more is switched off, so only pull-to-refresh and the cover view start a request
        // here.
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setEnableOverScrollDrag(true);

        // Called after the adapter and every listener are set, so any callback it starts finds
        // them ready.
        cvView.refresh();

        // The helper is looked up with this class's full name as its key.
        requirementsBadgeHelper = SuperBadgeHelper.getSBHelper(RequirementsActivity.class.getName());
    }


    @Override
    public void onCoverViewRefresh(CoverView coverView) {
        // Each refresh source sends this same request for the logged-in user's id.
        requirementsHttpPresenter.requirements(GlobalConfig.getUserId());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requirementsHttpPresenter.requirements(GlobalConfig.getUserId());
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requirementsHttpPresenter.requirements(GlobalConfig.getUserId());
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData result, boolean listEmpty) {
        // Results from any other presenter that shares this callback are ignored.
        if (presenter.getId() == requirementsHttpPresenter.getId()) {
            List<Requirement> data = (List<Requirement>) result.getData();
            // When listEmpty is true the adapter is cleared first, so this page replaces the rows
            // instead of being appended.
            if (listEmpty) {
                requirementsAdapter.clear();
            }
            requirementsAdapter.addData(data);

            // Both are called because either gesture may have started the request, and the one
            // that is not running is simply left alone.
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            // The cover type is chosen from the adapter after the merge: 3 when it holds no rows,
            // otherwise 1.
            cvView.setCoverType(requirementsAdapter.isEmpty() ? 3 : 1);
            // Other screens receive the adapter's whole list, not just the page that arrived.
            EventBus.getDefault().post(new RequirementsChangedEvent(requirementsAdapter.getData()));
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData result, PresenterException error, boolean listEmpty) {
        if (presenter.getId() == requirementsHttpPresenter.getId()) {
            ErrorUtils.showError(error);
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            // On failure the rows already shown are kept, so the cover goes to 3 only if nothing
            // had loaded before.
            cvView.setCoverType(requirementsAdapter.isEmpty() ? 3 : 1);
        }
    }

    @Override
    public void onItemClick(int i, View view, int position, List list) {
        // Only clicks coming from this adapter are handled.
        if (i == requirementsAdapter.getId()) {
            Requirement requirement = (Requirement) list.get(position);
            // The event is posted as sticky before the activity starts, because EventBus keeps a
            // sticky event and a subscriber created later can still read it.
            EventBus.getDefault().postSticky(new RequirementRepliesEvent(requirement));
            JumpHelper.startActivity(getContext(), RequirementRepliesActivity.class);
        }
    }

    @Override
    public void onToolbarLeftImageClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class has run its own teardown.
        requirementsHttpPresenter.destroy();
    }

    @Override
    public void onEvenBus(Object event) {
        super.onEvenBus(event);
        if (event instanceof RequirementReplyEvent) {
            // A reply made on another screen reloads the whole list through the pull-to-refresh
            // path.
            onRefresh(srlRefresh);
        }
        if (event instanceof RequirementReadEvent) {
            RequirementReadEvent requirementsIdEvent = (RequirementReadEvent) event;
            // Guards against an event that arrives before onInitComponent has created the adapter.
            if (requirementsAdapter != null) {
                Requirement requirement = requirementsIdEvent.getRequirement();
                if (requirement != null) {
                    // The string unread count is parsed and subtracted from the badge; for
                    // example, notReadNum "3" lowers it by 3 before the row is marked read.
                    requirementsBadgeHelper.lessNum(NumberUtils.parseInt(requirement.getNotReadNum()));
                    requirementsAdapter.read(requirement.getId());
                }
            }
        }
    }
    @Override
    protected int onLayout() {
        return R.layout.activity_requirements;
    }


}
