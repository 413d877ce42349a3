/*
 * Receives push callbacks and hands their extras, as string maps, to a handler on the main looper,
 * so EventBus posts and activity starts run on the main thread. Custom and notification messages
 * both become an OnMobMessageReceivedEvent. An opened notification becomes a sticky
 * OnNotifyOpenedEvent, followed by a start of MobPushNotifyOpenedActivity from the current
 * activity. Tag and alias callbacks are only logged.
 */
package com.renrelia.music.application;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.library.view.helper.ActivityManager;
import com.library.view.helper.JumpHelper;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.orhanobut.logger.Logger;
import com.renrelia.music.model.local.OnMobMessageReceivedEvent;
import com.renrelia.music.model.local.OnNotifyOpenedEvent;
import com.renrelia.music.utils.DataUtils;
import com.renrelia.music.view.activity.MobPushNotifyOpenedActivity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MobPushReceiverImpl implements MobPushReceiver {

    /**
     * Message codes the handler switches on; only this class's callbacks send them.
     */
    public static final int MOB_PUSH_RECEIVED = 0;
    public static final int MOB_PUSH_TYPE_OPENED = 1;

    Context context;
    public MobPushReceiverImpl(Context context) {
        this.context = context;
    }
    /**
     * Bound to the main looper whatever thread creates the receiver.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MOB_PUSH_RECEIVED) {
                Map<String, String> data = (Map<String, String>) msg.obj;
               EventBus.getDefault().post(new OnMobMessageReceivedEvent(data));
            }
            // With no current activity the opened notification is dropped, with neither event nor
            // screen. The sticky post comes before the start so the new activity still receives
            // the event when it registers.
            if (msg.what == MOB_PUSH_TYPE_OPENED) {
                Activity activity = ActivityManager.getInstance().currentActivity();
                if (activity != null) {
                    Map<String, String> data = (Map<String, String>) msg.obj;
                    EventBus.getDefault().postSticky(new OnNotifyOpenedEvent(data));
                    JumpHelper.startActivity(activity, MobPushNotifyOpenedActivity.class);
                }
            }
        }
    };

    @Override
    public void onCustomMessageReceive(Context context, MobPushCustomMessage mobPushCustomMessage) {
        Logger.i("Mob CustomMessage Receive", mobPushCustomMessage.toString());
        Map<String, String> data = DataUtils.toSimpleMap(mobPushCustomMessage.getExtrasMap());
        Message message = handler.obtainMessage(MOB_PUSH_RECEIVED);
        message.obj = data;
        message.sendToTarget();
    }

    @Override
    public void onNotifyMessageReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
        Logger.i("Mob NotifyMessage Receive", mobPushNotifyMessage.toString());
        Map<String, String> data = DataUtils.toSimpleMap(mobPushNotifyMessage.getExtrasMap());
        Message message = handler.obtainMessage(MOB_PUSH_RECEIVED);
        message.obj = data;
        message.sendToTarget();
    }
    @Override
    public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
        Logger.i("Mob Notify Opened", mobPushNotifyMessage.toString());
        Map<String, String> data = DataUtils.toSimpleMap(mobPushNotifyMessage.getExtrasMap());
        Message message = handler.obtainMessage(MOB_PUSH_TYPE_OPENED);
        message.obj = data;
        message.sendToTarget();
    }

    @Override
    public void onTagsCallback(Context context, String[] strings, int i, int i1) {
        Logger.i("Mob bind Tag", TextUtils.join(";", strings));
    }

    @Override
    public void onAliasCallback(Context context, String alias, int i, int i1) {
        Logger.i("Mob bind Alias", alias);
    }

}
