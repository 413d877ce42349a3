/*
 * Shows the purchasable set meals for one music type in a two-column grid and lets the user pick
 * one and pay for it. Loading is a two-step chain: the set-meal request runs first, and its
 * success fires the user's own set-meal request. Only when that second answer arrives are the
 * refresh and cover states closed. The user's set meals decide, through onPurchasedChanged,
 * whether items can be selected, what the next button says and what the summary text shows. A
 * purchase event from the event bus clears the selection and reloads the whole chain.
 */
package com.renrelia.music.view.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.common.utils.CollectionUtils;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.library.view.adapter.BaseCheckRecycleAdapter;
import com.library.view.adapter.BaseRecycleAdapter;
import com.library.view.fragment.BaseDelayDataFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.model.local.PurchasedSetMealEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.SetMeal;
import com.renrelia.music.model.response.user.UserSetMeal;
import com.renrelia.music.presenter.business.SetMealsHttpPresenter;
import com.renrelia.music.presenter.user.UserSetMealsHttpPresenter;
import com.renrelia.music.utils.DataUtils;
import com.renrelia.music.utils.ErrorUtils;
import com.renrelia.music.utils.PayHelper;
import com.renrelia.music.view.adapter.SetMealsAdapter;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.dialog.xpopup.common.ConfirmDialog;

import java.util.List;

public class SetMealsFragment extends BaseDelayDataFragment implements CoverView.OnRefreshListener, Present<ResponseData>,
        OnRefreshListener, BaseRecycleAdapter.OnItemClickListener<SetMeal>,
        BaseCheckRecycleAdapter.OnItemCheckedChangedListener<SetMeal> {
    /**
     * Argument key read in onInitComponent; its string value becomes musicType.
     */
    public static final String BUNDLE_KEY_SET_MEALS_TYPE = "BUNDLE_KEY_SET_MEALS_TYPE";

    SetMealsHttpPresenter setMealsHttpPresenter;
    UserSetMealsHttpPresenter userSetMealsHttpPresenter;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.cv_view)
    CoverView cvView;
    @BindView(R.id.rcv_recycle_view)
    RecyclerView rcvRecycleView;
    @BindView(R.id.tv_user_set_meals)
    TextView tvUserSetMeals;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Last lists from the two requests. setMeals decides the cover type and userSetMeals fills the
     * summary text, so each must be assigned in onPresent before it is read.
     */
    List<SetMeal> setMeals;
    List<UserSetMeal> userSetMeals;
    SetMealsAdapter setMealsAdapter;

    /**
     * Read once from the fragment arguments and sent unchanged with both the set-meal and the user
     * set-meal request.
     */
    private String musicType;

    @Override
    protected void onInitComponent() {
        super.onInitComponent();

        this.musicType = getStringArgument(BUNDLE_KEY_SET_MEALS_TYPE);
        this.setMealsHttpPresenter = new SetMealsHttpPresenter(this);
        this.userSetMealsHttpPresenter = new UserSetMealsHttpPresenter(this);
        this.rcvRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        this.setMealsAdapter = new SetMealsAdapter(getContext());
        // With no item animator, checked-state updates redraw items without the default change
        // animation.
        this.rcvRecycleView.setItemAnimator(null);
        this.rcvRecycleView.setAdapter(setMealsAdapter);
        this.srlRefresh.setOnRefreshListener(this);
        // Only pull-to-refresh is used; the list is loaded whole, so load-more stays off.
        this.srlRefresh.setEnableLoadMore(false);
        this.srlRefresh.setEnableOverScrollDrag(true);
        this.cvView.setOnRefreshListener(this);
        // Starts as purchased, so item clicks and check changes have no listener until the user's
        // set meals have been loaded.
        onPurchasedChanged(true);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_set_meals;
    }

    @Override
    protected void onDelayData() {
        // Asks the cover view to refresh; the fragment is its registered refresh listener, and
        // that callback starts the set-meal request.
        cvView.refresh();
    }

    @Override
    public void onCoverViewRefresh(CoverView coverView) {
        // The cover view and pull-to-refresh both start the chain from its first request.
        setMealsHttpPresenter.setMeals(musicType);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        setMealsHttpPresenter.setMeals(musicType);
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData responseData, boolean isFromCache) {
        final int presenterId = presenter.getId();

        // The set-meal answer replaces the adapter's data and then requests the current user's set
        // meals for the same music type. The refresh stays open until that second answer comes
        // back.
        if (presenterId == setMealsHttpPresenter.getId()) {
            setMeals = (List<SetMeal>) responseData.getData();
            setMealsAdapter.clearAddData(setMeals);
            userSetMealsHttpPresenter.userSetMeals(GlobalConfig.getUserId(), musicType);
        }

        if (presenterId == userSetMealsHttpPresenter.getId()) {
            userSetMeals = (List<UserSetMeal>) responseData.getData();
            // userSetMeals must be assigned first, since onPurchasedChanged builds its summary
            // from that field.
            onPurchasedChanged(DataUtils.hasUserSetMeal(userSetMeals));
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            // Cover type 3 when the set-meal list is null or empty, else 1. For example, an empty
            // list from the first request shows type 3 even if the user request succeeded.
            cvView.setCoverType(CollectionUtils.isEmpty(setMeals) ? 3 : 1);
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData responseData, PresenterException exception, boolean isFromCache) {
        final int presenterId = presenter.getId();

        // A failure at either stage ends the refresh and sets cover type 3. After a first-stage
        // failure no user request is sent.
        if (presenterId == setMealsHttpPresenter.getId()) {
            ErrorUtils.showError(exception);
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            cvView.setCoverType(3);
        }

        if (presenterId == userSetMealsHttpPresenter.getId()) {
            ErrorUtils.showError(exception);
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            cvView.setCoverType(3);
        }
    }

    @Override
    public void onItemClick(int viewType, View itemView, int position, List<SetMeal> datas) {
        // Flips the tapped item's checked state through the adapter's checkSingle.
        setMealsAdapter.checkSingle(position, !setMealsAdapter.isChecked(position));
    }

    @Override
    public void onItemCheckedChanged(int position, int viewType, boolean checked, SetMeal data) {
        // The pay button follows the latest check change: enabled on a check, disabled on an
        // uncheck.
        tvNext.setEnabled(checked);
    }

    @OnClick({R.id.tv_next})
    void onViewClick(View view) {
        if (view.getId() == R.id.tv_next) {
            // Confirming pays for the currently checked set meal. Cancelling does nothing, because
            // no cancel action is given.
            ConfirmDialog.show(getContext(), "套餐说明", getStringRes(R.string.text_set_meal_tips), Gravity.LEFT, "确定", "取消", () -> {
                //确定，提交到支付
                SetMeal setMeal = setMealsAdapter.getSingleChecked();
                PayHelper.payment(getContext(), setMeal);
            }, null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.setMealsHttpPresenter.destroy();
        this.userSetMealsHttpPresenter.destroy();
    }

    /**
     * 购买套餐后重新加载
     */
    @Override
    public void onEvenBus(Object data) {
        super.onEvenBus(data);
        // The null check skips the reload when the fragment's views are no longer bound.
        if(data instanceof PurchasedSetMealEvent && this.cvView != null){
            // Clears the selection first, then reloads the whole request chain.
            setMealsAdapter.uncheckAll();
            cvView.refresh();
        }
    }

    /**
     * 当套餐购买状态改变时,有可能动态的更新UI
     * @param purchased 是否已购买套餐
     */
    private void onPurchasedChanged(boolean purchased) {
        // When purchased, both listeners are removed, so taps neither check items nor change the
        // button.
        setMealsAdapter.setOnItemClickListener(purchased ? null : this);
        setMealsAdapter.setOnItemCheckedChangedListener(purchased ? null : this);
        tvNext.setText(purchased ? "已购买" : "确认并支付");
        // The enabled state comes from the adapter's isAllChecked, not from the purchased flag.
        tvNext.setEnabled(setMealsAdapter.isAllChecked());
        String text = "";
        if(CollectionUtils.isNotEmpty(userSetMeals)){
            for(UserSetMeal userSetMeal : userSetMeals){
                // One line per user set meal. For example, name A with num 5 gives 【A】：剩余5首下载量
                // followed by a newline.
                text += "【"+userSetMeal.getName()+"】：剩余"+userSetMeal.getNum()+"首下载量\n";
            }
        }
        // When not purchased, the built text is ignored. When purchased with no user set meals,
        // the text is empty.
        tvUserSetMeals.setText(purchased ? text : "【您还未购买套餐】");
    }
}
