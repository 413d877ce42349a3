/*
 * Receives the WeChat payment result and then closes itself. For a pay response, the SDK bundle
 * goes through a map and JSON into WechatPayResp. A zero-error code posts WXPayEntryResultEvent on
 * the event bus, and every other code only shows a toast. The activity finishes after every
 * response, paid or not, and swallows the back key in the meantime.
 */
package com.renrelia.music.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.library.common.utils.Toaster;
import com.renrelia.music.R;
import com.renrelia.music.model.local.WXPayEntryResultEvent;
import com.renrelia.music.model.response.third.WechatPayResp;
import com.renrelia.music.network.gson.IGson;
import com.renrelia.music.utils.DataUtils;
import com.renrelia.music.view.activity.BaseCombinationActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseCombinationActivity implements IWXAPIEventHandler {

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    IWXAPI api;

    //==================================方法==========================================================/
    @Override
    protected void onInitStatusBar() {

    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_trans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created with signature checking on and registered before the first intent is handled.
        this.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        this.api.registerApp("YOUR_WECHAT_APP_ID");
        handleIntent(getIntent());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Keeps getIntent current when a new intent reaches this existing activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only payment responses are parsed; any other type just finishes.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Bundle bundle = new Bundle();
            baseResp.toBundle(bundle);
            Map bundleMap = DataUtils.bundleExtras(bundle);//将bundle 转成map
            String json = IGson.getInstance().toJsonString(bundleMap);
            WechatPayResp wechatPayResp = IGson.getInstance().toModel(json, WechatPayResp.class);
            // The code is read from the JSON model, not from baseResp directly.
            int errcode = wechatPayResp.getErrcode();
            switch (errcode) {
                // Only success reaches other screens. The cancel, denied, unsupported and
                // remaining cases end here with a toast.
                case BaseResp.ErrCode.ERR_OK:
                    //成功
                    EventBus.getDefault().post(new WXPayEntryResultEvent(wechatPayResp));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    //取消
                    Toaster.shortToast("取消支付");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    //被拒绝
                    Toaster.shortToast("认证被否决");
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    //支付不支持
                    Toaster.shortToast("支付不支持");
                    break;
                default:
                    //支付失败
                    Toaster.shortToast("支付失败");
                    break;
            }
        }
        // Finishing runs for every response type, so this screen closes once the SDK has replied.
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so the screen closes only through a response.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
