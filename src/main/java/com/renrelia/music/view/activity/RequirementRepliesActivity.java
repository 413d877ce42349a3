/*
 * Lists the replies to one Requirement, which is read from a sticky RequirementRepliesEvent. The
 * cover view's refresh and pull-to-refresh both send the same replies request for that
 * requirement's id. Each successful load fills the adapter, stops the refresh indicators and picks
 * the cover state. While the requirement reports unread, a read request is also sent, and its
 * success posts a RequirementReadEvent. A RequirementsChangedEvent that contains the same id
 * replaces the held requirement and reloads the list.
 */
package com.renrelia.music.view.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.library.common.utils.StringUtils;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.library.view.adapter.BaseRecycleAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renrelia.music.R;
import com.renrelia.music.model.local.RequirementReadEvent;
import com.renrelia.music.model.local.RequirementRepliesEvent;
import com.renrelia.music.model.local.RequirementsChangedEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.Requirement;
import com.renrelia.music.presenter.business.RequirementReadHttpPresenter;
import com.renrelia.music.presenter.business.RequirementRepliesHttpPresenter;
import com.renrelia.music.utils.ErrorUtils;
import com.renrelia.music.view.adapter.RequirementRepliesAdapter;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.SimpleDividerDecoration;
import com.renrelia.music.view.custom.Toolbar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RequirementRepliesActivity extends BaseCombinationActivity implements CoverView.OnRefreshListener, OnRefreshListener, OnRefreshLoadMoreListener, Present<ResponseData>, BaseRecycleAdapter.OnItemClickListener, Toolbar.OnToolbarLeftImageClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cv_view)
    CoverView cvView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rcv_recycle_view)
    RecyclerView rcvRecycleView;

    RequirementRepliesHttpPresenter requirementRepliesHttpPresenter;
    RequirementReadHttpPresenter requirementReadHttpPresenter;

    Requirement requirement;
    RequirementRepliesAdapter requirementRepliesAdapter;

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        // getStickyEvent leaves the sticky event in place; if it is missing, requirement stays
        // null.
        RequirementRepliesEvent requirementRepliesEvent = EventBus.getDefault().getStickyEvent(RequirementRepliesEvent.class);
        if (requirementRepliesEvent != null) {
            requirement = requirementRepliesEvent.getRequirement();
        }
        requirementRepliesHttpPresenter = new RequirementRepliesHttpPresenter(this);
        requirementReadHttpPresenter = new RequirementReadHttpPresenter(this);
        toolbar.setCenterText("需求回复");
        toolbar.setLeftImage(R.drawable.ic_back_dark);
        toolbar.setOnLeftImageClickListener(this);
        // Item animations are turned off for this list.
        rcvRecycleView.setItemAnimator(null);
        rcvRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rcvRecycleView.addItemDecoration(new SimpleDividerDecoration(getContext(), R.color.color_line_light, R.dimen.dimen_line_1px));
        // The adapter is given the requirement as it is when the screen opens.
        requirementRepliesAdapter = new RequirementRepliesAdapter(getContext(), requirement);
        rcvRecycleView.setAdapter(requirementRepliesAdapter);
        requirementRepliesAdapter.setOnItemClickListener(this);
        cvView.setOnRefreshListener(this);
        srlRefresh.setOnRefreshListener(this);
        // Load-more is disabled, but over-scroll drag stays on, so only pull-to-refresh can start
        // a request.
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setEnableOverScrollDrag(true);
        cvView.refresh();
    }

    @Override
    public void onCoverViewRefresh(CoverView coverView) {
        requirementRepliesHttpPresenter.requirementReplies(requirement.getId());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requirementRepliesHttpPresenter.requirementReplies(requirement.getId());
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requirementRepliesHttpPresenter.requirementReplies(requirement.getId());
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData data, boolean pageFinish) {
        if (presenter.getId() == requirementRepliesHttpPresenter.getId()) {
            List items = (List) data.getData();
            // When pageFinish is true the old rows are cleared first, so a refresh replaces the
            // list instead of adding to it: 5 returned items leave exactly 5 rows.
            if (pageFinish) {
                requirementRepliesAdapter.clear();
            }
            requirementRepliesAdapter.addData(items);
            // Both indicators are stopped because the same request serves refresh and load-more.
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            // Cover type 3 is used when the adapter is empty after the update, and type 1 when it
            // has rows.
            cvView.setCoverType(requirementRepliesAdapter.isEmpty() ? 3 : 1);
            // The read request is sent only while the held requirement reports unread.
            if (requirement.isUnread()) {
                requirementReadHttpPresenter.requirementRead(requirement.getId());
            }
        }
        if (presenter.getId() == requirementReadHttpPresenter.getId()) {
            EventBus.getDefault().post(new RequirementReadEvent(requirement));
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData data, PresenterException e, boolean isExcuteError) {
        if (presenter.getId() == requirementRepliesHttpPresenter.getId()) {
            // On failure the rows already loaded are kept, so the cover shows type 1 whenever
            // anything is still listed.
            ErrorUtils.showError(e);
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            cvView.setCoverType(requirementRepliesAdapter.isEmpty() ? 3 : 1);
        }

        if (presenter.getId() == requirementReadHttpPresenter.getId()) {
        }
    }

    @Override
    public void onItemClick(int pos, View view, int index, List data) {
        int id = requirementRepliesAdapter.getId();
        switch (id) {

        }
    }

    @Override
    public void onToolbarLeftImageClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requirementRepliesHttpPresenter.destroy();
        requirementReadHttpPresenter.destroy();
    }

    @Override
    public void onEvenBus(Object arg) {
        super.onEvenBus(arg);
        if (arg instanceof RequirementsChangedEvent) {
            // Ids are compared with StringUtils.equals; the loop stops at the first match, then
            // swaps in the posted instance and reloads through onRefresh.
            for (Requirement requirement : ((RequirementsChangedEvent) arg).getRequirements()) {
                if (StringUtils.equals(requirement.getId(), this.requirement.getId())) {
                    this.requirement = requirement;
                    onRefresh(srlRefresh);
                    break;
                }
            }
        }
    }


    @Override
    protected int onLayout() {
        return R.layout.activity_requirement_replies;
    }
}
