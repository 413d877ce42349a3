package com.renrelia.music.smapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.library.common.utils.Toaster;
import com.renrelia.music.R;
import com.renrelia.music.model.local.SMPayEntryResultEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.network.gson.IGson;
import com.renrelia.music.view.activity.BaseCombinationActivity;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives pay results and turns them into an app event or a toast. It creates an ISMPayAPI bound
 * to itself in onCreate and feeds it every intent, the first and any later ones, with itself as
 * the event handler. onResp parses the response, posts SMPayEntryResultEvent on success or shows
 * the server message otherwise, and always finishes. The back key is swallowed so the screen stays
 * until a response closes it.
 */
public class SMPayEntryActivity extends BaseCombinationActivity implements ISMAPIEventHandler{

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    ISMPayAPI api;

    @Override
    protected int onLayout() {
        return R.layout.activity_trans;
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
    }

    @Override
    protected void onInitStatusBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = new ISMPayAPI(this);
        handleIntent(getIntent());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {

        // Updating the stored intent keeps getIntent in step with the latest delivery when the
        // activity is reused through onNewIntent.
        setIntent(intent);

        api.handleIntent(intent, this);

    }

    @Override
    public void onReq(String resp) {
    }

    @Override
    public void onResp(String resp) {
        // The TypeToken uses the raw ResponseData type, matching how sendReq serialized it.
        Type type = new TypeToken<ResponseData>() {
        }.getType();
        ResponseData responseData = IGson.getInstance().toModel(resp, type);
        if (responseData.isSuccess()) {
            EventBus.getDefault().post(new SMPayEntryResultEvent());
        } else {
            Toaster.shortToast(responseData.getMessage());
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so only finish() in onResp closes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
