/*
 * Handles the opening of a push notification. On creation and on each new intent it builds an
 * OnMobMessageOpenedEvent, delivers it and closes itself. The event's parameters come from a
 * pending sticky OnNotifyOpenedEvent when there is one, or else from the push data parsed out of
 * the intent. If MainActivity exists the event is posted directly; otherwise LaunchActivity is
 * started and the event is posted sticky, so a subscriber registered later still receives it.
 */
package com.renrelia.music.view.activity;

import android.content.Intent;
import android.view.KeyEvent;

import com.library.view.helper.ActivityManager;
import com.library.view.helper.JumpHelper;
import com.mob.pushsdk.MobPushUtils;
import com.renrelia.music.R;
import com.renrelia.music.model.local.OnMobMessageOpenedEvent;
import com.renrelia.music.model.local.OnNotifyOpenedEvent;
import com.renrelia.music.utils.DataUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * MobPush Push通知栏事件响应
 */
public class MobPushNotifyOpenedActivity extends BaseCombinationActivity {
    @Override
    protected int onLayout() {
        return R.layout.activity_trans;
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        onNotifyOpen(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the newest notification.
        setIntent(intent);
        onNotifyOpen(intent);
    }

    private void onNotifyOpen(Intent intent) {
        OnMobMessageOpenedEvent event;
        // Removing the sticky event consumes it, so it feeds only this one open and a later intent
        // falls back to parsing.
        OnNotifyOpenedEvent notifyOpenedEvent = EventBus.getDefault().removeStickyEvent(OnNotifyOpenedEvent.class);
        if (notifyOpenedEvent != null) {
            Map<String, String> params = notifyOpenedEvent.getParams();
            event = new OnMobMessageOpenedEvent(params);
        } else {
            Map<String, String> simpleMap = DataUtils.toSimpleMap(DataUtils.toListMap(MobPushUtils.parseSchemePluginPushIntent(intent)));
            event = new OnMobMessageOpenedEvent(simpleMap);
        }
        if (ActivityManager.getInstance().exist(MainActivity.class)) {
            EventBus.getDefault().post(event);
        } else {
            JumpHelper.startActivity(getContext(), LaunchActivity.class);
            EventBus.getDefault().postSticky(event);
        }
        // Both branches reach finish, so this screen never stays visible after handling a
        // notification.
        finish();
    }

    @Override
    protected void onInitStatusBar() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed while this screen is up.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
