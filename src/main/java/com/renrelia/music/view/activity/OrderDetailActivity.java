/*
 * Shows the details of one music order. The music arrives in a sticky OrderDetailEvent, and its
 * cover and name are shown at once. The order itself is fetched by OrderDetailHttpPresenter for
 * the current user and that music's id. The cover view's refresh and pull-to-refresh send the same
 * request. onPresent fills the price, order number, times, channel and amount, converting amounts
 * from cents to yuan, while onError shows the error. Both stop the refresh indicator and set the
 * cover state, and the presenter is destroyed together with the activity.
 */
package com.renrelia.music.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.library.common.utils.NumberUtils;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.model.local.Enums;
import com.renrelia.music.model.local.OrderDetailEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.Music;
import com.renrelia.music.model.response.pay.Order;
import com.renrelia.music.presenter.pay.OrderDetailHttpPresenter;
import com.renrelia.music.utils.ErrorUtils;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.Toolbar;

import net.csdn.roundview.RoundImageView;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailActivity extends BaseCombinationActivity implements CoverView.OnRefreshListener, OnRefreshListener, Present<ResponseData>, Toolbar.OnToolbarLeftImageClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;// 标题栏
    @BindView(R.id.riv_cover)
    RoundImageView rivCover; //音乐封面
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle; // 音乐名称
    @BindView(R.id.tv_price_title)
    TextView tvPriceTitle; // 支付价格
    @BindView(R.id.tv_order_id)
    TextView tvOrderId; // 订单编号
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime; // 下单时间
    @BindView(R.id.tv_expires_time)
    TextView tvExpiresTime; // 有效时间
    @BindView(R.id.tv_order_type)
    TextView tvOrderType; // 订单类型
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice; // 商品价格
    @BindView(R.id.cv_view)
    CoverView cvView;//覆盖层
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    /**
     * Music taken from the sticky event; its id is sent with every order query.
     */
    Music music;
    OrderDetailHttpPresenter orderDetailHttpPresenter; // 订单详情查询接口

    @Override
    protected int onLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();

        OrderDetailEvent event = EventBus.getDefault().removeStickyEvent(OrderDetailEvent.class);
        // The presenter is created before the null check so that onDestroy, which still runs after
        // the early finish(), can destroy it without meeting a null.
        orderDetailHttpPresenter = new OrderDetailHttpPresenter(this); // 订单详情查询接口
        if (event == null) {
            finish();
            return;
        }
        music = event.getMusic();

        // 标题栏
        toolbar.setCenterText("订单详情");
        toolbar.setLeftImage(R.drawable.ic_back_dark);
        toolbar.setOnLeftImageClickListener(this);
        // 覆盖区域
        cvView.setOnRefreshListener(this);
        // 下拉刷新区域
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setEnableOverScrollDrag(true);
        // 音乐 封面
        Glide.with(this)
                .load(music.getPreview())
                .centerCrop()
                .placeholder(R.drawable.ic_holder_order)
                .into(rivCover);
        // 标题
        tvNameTitle.setText(String.format("%s", music.getName()));

        // The cover view has this activity as its refresh listener, so the first query goes
        // through onCoverViewRefresh.
        cvView.refresh(); // 初始化数据

    }

    @Override
    public void onCoverViewRefresh(CoverView view) { // 刷新
        // Both refresh paths send the same query for the current user and this music.
        orderDetailHttpPresenter.orderDetail(GlobalConfig.getUserId(), music.getId());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) { // 刷新
        orderDetailHttpPresenter.orderDetail(GlobalConfig.getUserId(), music.getId());
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData respData, boolean isFromCache) {

        // Only responses from this screen's own presenter are handled; results from any other
        // presenter are ignored.
        if (presenter.getId() == orderDetailHttpPresenter.getId()) {
            // Assumes the response data is an Order for this request.
            Order order = (Order) respData.getData(); // 获取订单信息
            // 单位转换（分->元）
            String price = NumberUtils.div(music.getPrice(), "100", 2);
            String orderAmount = NumberUtils.div(order.getOrderAmount(), "100", 2);
            // 价格
            tvPriceTitle.setText(String.format("￥%s", price));
            // 订单号
            tvOrderId.setText(String.format("订单编号：   %s", order.getOrderNum()));
            // 下单时间
            tvOrderTime.setText(String.format("下单时间：   %s", order.getOrderTime()));
            // 有效时间
            tvExpiresTime.setText(String.format("有效时间：   %s", order.getExpireTime()));
            // 渠道
            tvOrderType.setText(String.format("订单类型：   %s", Enums.orderChannel(order.getChannel())));
            // 订单金额
            tvOrderPrice.setText(String.format("商品价格：   ￥%s", orderAmount));
            // 下拉刷新控件
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            // 覆盖层
            cvView.setCoverType(1);

        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData respData, PresenterException e, boolean isFromCache) {

        // Errors from other presenters are ignored. Errors from this one are shown, and the screen
        // gets cover type 3, whereas a success sets type 1.
        if (presenter.getId() == orderDetailHttpPresenter.getId()) {
            ErrorUtils.showError(e);
            // 下拉刷新控件
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            // 覆盖层
            cvView.setCoverType(3);

        }

    }

    @Override
    public void onToolbarLeftImageClick(View v) { // 返回
        // There is no page history here, so the back arrow always closes the screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the presenter created in onInitComponent, which runs even when the screen
        // finished early for lack of an event.
        orderDetailHttpPresenter.destroy();
    }

}
