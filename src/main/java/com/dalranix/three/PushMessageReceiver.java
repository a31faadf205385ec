package com.dalranix.three;

import android.content.Context;
import android.content.Intent;

import com.dalranix.three.data.KV;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * An opened notification: its extras are stored as NOTIFY_MESSAGE, MainActivity is brought to the
 * front and told to open the page they name.
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        KV.put("NOTIFY_MESSAGE", message.notificationExtras);
        context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        EventBus.getDefault().post("onNotifyMessageOpened");
    }
}
