/*
 * Shows a grid of charge amounts and starts a payment for the one the user picks. Setup wires the
 * toolbar, a three-column grid with its adapter, the pull-to-refresh layout and the cover view,
 * then calls cvView.refresh(), which reaches the presenter through onCoverViewRefresh. The cover
 * view and the pull gesture both issue the same artNews(true) request. Its result comes back
 * through onPresent or onError, and each of these stops the refresh animation and picks the cover
 * state from whether the adapter is empty. Tapping a cell checks it, the check change sets whether
 * the next button is enabled, and that button passes the checked amount to PayHelper.
 */
package com.renrelia.music.view.activity;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.library.view.adapter.BaseCheckRecycleAdapter;
import com.library.view.adapter.BaseRecycleAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renrelia.music.R;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.ArtNewsResult;
import com.renrelia.music.model.response.pay.ChargeAmount;
import com.renrelia.music.presenter.business.ArtNewsHttpPresenter;
import com.renrelia.music.utils.ErrorUtils;
import com.renrelia.music.utils.PayHelper;
import com.renrelia.music.view.adapter.ChargeAmountAdapter;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.DecorationGridDivider;
import com.renrelia.music.view.custom.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class CoinActivity extends BaseCombinationActivity implements CoverView.OnRefreshListener, OnRefreshListener, Present<ResponseData>, Toolbar.OnToolbarLeftImageClickListener, Toolbar.OnToolbarRightTextClickListener, BaseRecycleAdapter.OnItemClickListener<ChargeAmount>, BaseCheckRecycleAdapter.OnItemCheckedChangedListener<ChargeAmount> {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cv_view)
    CoverView cvView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rcv_recycle_view)
    RecyclerView rcvRecycleView;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_charge_tips)
    TextView tvChargeTips;

    /**
     * Reports back through onPresent and onError, where its id filters the callbacks; it is
     * destroyed in onDestroy.
     */
    ArtNewsHttpPresenter artNewsHttpPresenter;

    /**
     * Holds the grid items and the single checked selection that the next button reads.
     */
    ChargeAmountAdapter chargeAmountAdapter;

    @Override
    protected void onInitStatusBar() {
        super.onInitStatusBar();
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        // Must exist before cvView.refresh() at the end of this method, because that call reaches
        // artNews through onCoverViewRefresh.
        artNewsHttpPresenter = new ArtNewsHttpPresenter(this);

        toolbar.setCenterText("我的乐币");
        toolbar.setRightText("明细");
        toolbar.setCenterTextColor(getColorRes(R.color.color_text_toolbar_primary_light));
        toolbar.setRightTextColor(getColorRes(R.color.color_text_primary_light));
        toolbar.setLeftImage(R.drawable.ic_back_dark);
        toolbar.setOnLeftImageClickListener(this);
        toolbar.setOnRightTextClickListener(this);

        // The span count of 3 is also passed to DecorationGridDivider below, so the two must
        // change together.
        rcvRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // With no item animator, checking a cell redraws it without a change animation.
        rcvRecycleView.setItemAnimator(null);
        rcvRecycleView.addItemDecoration(new DecorationGridDivider(3, 20));
        chargeAmountAdapter = new ChargeAmountAdapter(getContext());
        rcvRecycleView.setAdapter(chargeAmountAdapter);
        chargeAmountAdapter.setOnItemClickListener(this);
        chargeAmountAdapter.setOnItemCheckedChangedListener(this);

        // Only pull-to-refresh is used; load-more is switched off.
        srlRefresh.setEnableLoadMore(false);
        cvView.setOnRefreshListener(this);
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setEnableOverScrollDrag(true);

        // The tips string is parsed as HTML so any markup in it is shown as styled text.
        tvChargeTips.setText(Html.fromHtml(getString(R.string.text_charge_tips)));

        // Starts the first load through onCoverViewRefresh.
        cvView.refresh();
    }

    /**
     * Always passes refresh true, so onPresent clears the adapter before it adds items.
     */
    @Override
    public void onCoverViewRefresh(CoverView coverView) {
        artNewsHttpPresenter.artNews(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        artNewsHttpPresenter.artNews(true);
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData tResponseData, boolean refresh) {
        // Only results whose presenter id matches artNewsHttpPresenter are handled here.
        if (artNewsHttpPresenter.getId() == presenter.getId()) {
            // The cast assumes the artNews response carries an ArtNewsResult.
            ArtNewsResult artNewsResult = (ArtNewsResult) tResponseData.getData();

            // Clearing on refresh keeps repeated pulls from stacking items onto the previous ones.
            if (refresh) {
                chargeAmountAdapter.clear();
            }

            List<ChargeAmount> datas = new ArrayList<>();
            ChargeAmount chargeAmount = new ChargeAmount();
            chargeAmount.setAmount("10");
            chargeAmount.setPrice("10");
            chargeAmount.setName("乐币充值");
            chargeAmount.setId("1111111111111");
            datas.add(chargeAmount);
            datas.add(chargeAmount);
            datas.add(chargeAmount);
            datas.add(chargeAmount);
            datas.add(chargeAmount);
            datas.add(chargeAmount);
            chargeAmountAdapter.addData(datas);

            // Both animations are stopped because one callback serves both. The no-more flag is
            // then worked out from the adapter's count after the add.
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            srlRefresh.setNoMoreData(artNewsResult.isNoMore(chargeAmountAdapter.getItemCount()));

            // Type 3 when the adapter is empty, 1 otherwise; after the six items added above,
            // getItemCount is 6 and type 1 is set.
            cvView.setCoverType(chargeAmountAdapter.isEmpty() ? 3 : 1);
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData tResponseData, PresenterException exception, boolean refresh) {
        // Same id filter as onPresent. The adapter is not cleared on failure, so earlier items
        // stay, and the cover stays at 1 if there are any.
        if (artNewsHttpPresenter.getId() == presenter.getId()) {
            ErrorUtils.showError(exception);

            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();

            cvView.setCoverType(chargeAmountAdapter.isEmpty() ? 3 : 1);
        }
    }

    /**
     * Pays for the adapter's single checked item. onItemCheckedChanged switches this button on and
     * off as that check changes.
     */
    @OnClick({R.id.tv_next})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                ChargeAmount chargeAmount = chargeAmountAdapter.getSingleChecked();
                PayHelper.payment(getContext(), chargeAmount);
                break;
        }
    }

    /**
     * A tap always checks the tapped position through checkSingle with true.
     */
    @Override
    public void onItemClick(int viewType, View view, int position, List<ChargeAmount> chargeAmounts) {
        ChargeAmount chargeAmount = chargeAmounts.get(position);
        chargeAmountAdapter.checkSingle(position, true);
    }

    /**
     * Ties the next button to the latest check state reported by the adapter.
     */
    @Override
    public void onItemCheckedChanged(int viewType, int position, boolean checked, ChargeAmount data) {
        tvNext.setEnabled(checked);
    }

    @Override
    public void onToolbarLeftImageClick(View view) {
        finish();
    }

    @Override
    public void onToolbarRightTextClick(View view) {

    }

    /**
     * Releases the presenter created in onInitComponent after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        artNewsHttpPresenter.destroy();
    }

    /**
     * Supplies the layout that holds the ids bound by CoinActivity_ViewBinding.
     */
    @Override
    protected int onLayout() {
        return R.layout.activity_coin;
    }
}
