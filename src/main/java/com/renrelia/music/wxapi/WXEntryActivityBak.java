/*
 * Handles WeChat login responses and turns a successful authorization into a user profile. The SDK
 * response is flattened from bundle to map to JSON and read as WechatAuthResp. Cancel, denial and
 * errors end at once. Success takes the code from the response URL, requests an access token, then
 * requests the user info with that token and openid. Each outcome posts one WXEntryResult on the
 * event bus and finishes the activity. The response's error code is kept in a field so the later
 * asynchronous callbacks can report it, and the back key is swallowed so the screen closes only
 * through those outcomes.
 */
package com.renrelia.music.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.library.common.utils.UrlUtils;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.R;
import com.renrelia.music.model.response.local.WXEntryResult;
import com.renrelia.music.model.response.third.WechatAccessTokenResult;
import com.renrelia.music.model.response.third.WechatAuthResp;
import com.renrelia.music.model.response.third.WechatUserResult;
import com.renrelia.music.network.gson.IGson;
import com.renrelia.music.presenter.third.WechatAccessTokenHttpPresenter;
import com.renrelia.music.presenter.third.WechatUserHttpPresenter;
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

public class WXEntryActivityBak extends BaseCombinationActivity implements IWXAPIEventHandler, Present {

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    private IWXAPI api;
    private Platform platform;
    /**
     * Set from each auth response and reused by every later result post.
     */
    Integer errorCode;

    WechatAccessTokenHttpPresenter wechatAccessTokenHttpPresenter;
    WechatUserHttpPresenter wechatUserHttpPresenter;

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
        this.platform = ShareSDK.getPlatform(Wechat.NAME);
        // The presenters are built before handleIntent because a successful response starts the
        // token request.
        this.wechatAccessTokenHttpPresenter = new WechatAccessTokenHttpPresenter(this);
        this.wechatUserHttpPresenter = new WechatUserHttpPresenter(this);
        // True asks the SDK to check the app signature.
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
        // Keeps getIntent in step with the intent being handled when the activity is reused
        // through onNewIntent.
        setIntent(intent);
        // The SDK parses the intent and calls back onReq or onResp on this handler.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only authorization responses are handled; other types post nothing and leave the
        // activity open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            //微信授权回调

            Bundle bundle = new Bundle();
            baseResp.toBundle(bundle);
            // Going from bundle to map to JSON to model lets the Gson helper read the SDK's bundle
            // keys into WechatAuthResp fields.
            Map bundleMap = DataUtils.bundleExtras(bundle);//将bundle 转成map
            String json = IGson.getInstance().toJsonString(bundleMap);
            WechatAuthResp wechatAuthResp = IGson.getInstance().toModel(json, WechatAuthResp.class);
            errorCode = wechatAuthResp.get_wxapi_baseresp_errcode();
            Integer commandType = wechatAuthResp.get_wxapi_command_type();
            Integer errcode = wechatAuthResp.get_wxapi_baseresp_errcode();
            // -2 is reported as cancelled authorization and -4 as refused, both through
            // onThirdCancel. Any other non-zero code becomes an error.
            if (-2 == errcode) {
                onThirdCancel(platform, errorCode, "取消授权");
            } else if (-4 == errcode) {
                onThirdCancel(platform, errorCode, "拒绝授权");
            } else if (errcode == 0) {
                // Only command type 1 goes on to the token request.
                if (commandType == 1) {
                    //授权成功，用回调中的code换取access_token
                    String respUrl = wechatAuthResp.get_wxapi_sendauth_resp_url();
                    // The code query parameter of the response URL is the one-time value exchanged
                    // for the access token.
                    Map params = UrlUtils.getParams(respUrl);
                    String code = (String) params.get("code");
                    wechatAccessTokenHttpPresenter.wechatAccessToken("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code);
                } else {
                    //未知命令暂不支持操作
                    onThirdError(platform, errorCode, "操作失败,未知请求");
                }
            } else {
                onThirdError(platform, errorCode, "操作失败,未知请求");
            }
        }
    }

    @Override
    public void onPresent(Presenter presenter, Object data, boolean isFromCache) {
        final int presenterId = presenter.getId();
        if (presenterId == wechatAccessTokenHttpPresenter.getId()) {
            WechatAccessTokenResult wechatAccessTokenResult = (WechatAccessTokenResult) data;
            // Second stage: the token result's access token and openid feed the user-info request.
            wechatUserHttpPresenter.wechatAccessToken(wechatAccessTokenResult.getAccess_token(), wechatAccessTokenResult.getOpenid());
        }

        if (presenterId == wechatUserHttpPresenter.getId()) {
            WechatUserResult userResult = (WechatUserResult) data;
            onThirdComplete(platform, errorCode, userResult);
        }
    }

    @Override
    public void onError(Presenter presenter, Object data, PresenterException exception, boolean isFromCache) {
        final int presenterId = presenter.getId();
        // A failure at either stage posts an error result with the exception message and finishes.
        if (presenterId == wechatAccessTokenHttpPresenter.getId()) {
            onThirdError(platform, errorCode, exception.getMessage());
        }

        if (presenterId == wechatUserHttpPresenter.getId()) {
            onThirdError(platform, errorCode, exception.getMessage());
        }
    }


    /**
     * 授权成功，发送结果并关闭页面
     */
    private void onThirdComplete(Platform platform, int errorCode, WechatUserResult data) {
        // The result carries the user info and no message.
        EventBus.getDefault().post(new WXEntryResult(platform, errorCode, null, data));
        finish();
    }

    /**
     * Error and cancel results both carry a message and no user data; they differ only in the
     * message text passed in.
     */
    private void onThirdError(Platform platform, int errorCode, String msg) {
        EventBus.getDefault().post(new WXEntryResult(platform, errorCode, msg, null));
        finish();
    }

    private void onThirdCancel(Platform platform, int errorCode, String msg) {
        EventBus.getDefault().post(new WXEntryResult(platform, errorCode, msg, null));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both presenters when the activity goes away.
        this.wechatAccessTokenHttpPresenter.destroy();
        this.wechatUserHttpPresenter.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the user can't leave before a result is posted.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
