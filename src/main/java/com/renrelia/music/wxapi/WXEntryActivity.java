package com.renrelia.music.wxapi;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat's answer screen: the WeChat app opens <package>.wxapi.WXEntryActivity with the answer
 * to a sign-in (SendAuth) or share request. A sign-in answer is handled as WXEntryActivityBak
 * handles it; any other answer, such as a share's, only closes the transparent screen, which
 * otherwise would stay open with the back key blocked.
 */
public class WXEntryActivity extends WXEntryActivityBak {

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            super.onResp(baseResp);
        } else {
            finish();
        }
    }
}
