/*
 * Handles JPush broadcasts by dispatching on the intent action. A custom message is passed on as a
 * "com_solnovel_lightapp_RECEIVER_MESSAGE" broadcast, but only while MainActivity reports it is
 * resumed. A tapped notification whose JSON extra has a "url" opens SpecialDetailsActivity with
 * that URL. Registration, notification arrival, rich-push callback and connection changes are only
 * logged.
 */
package com.solnovel.lightapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.solnovel.lightapp.ui.activities.MainActivity;
import com.solnovel.lightapp.ui.activities.SpecialDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Jpush 消息推送处理类,这里是接受和接收到消息的处理入口。
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Only the logging depends on this check; dumpBundle reads each key with the type it
        // expects.
        if (null != bundle) Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + dumpBundle(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

            // When MainActivity.isResumed is false, the custom message is dropped and no broadcast
            // is sent.
            if (MainActivity.isResumed) {
                String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                Intent msgIntent = new Intent("com_solnovel_lightapp_RECEIVER_MESSAGE");
                msgIntent.putExtra("message", message);
                // "extras" is attached only if the text parses as a JSON object with at least one
                // key. For example "{}" parses but has length 0, so it is left out, and malformed
                // text is dropped silently.
                if (!TextUtils.isEmpty(extra)) {
                    try {
                        JSONObject extraJson = new JSONObject(extra);
                        if (extraJson.length() > 0) {
                            msgIntent.putExtra("extras", extra);
                        }
                    } catch (JSONException e) {
                        // JSON格式不正确。
                    }
                }
                // The message is sent even when "extras" was left out, so receivers must treat
                // that key as optional.
                context.sendBroadcast(msgIntent);
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
                .getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // The notification ID is stored as an int, so it must be read with getInt rather than
            // getString.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
                .getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            // The raw extra is parsed as JSON, and only its "url" field is used to build the data
            // URI of the detail screen.
            String param = bundle.getString("cn.jpush.android.EXTRA");
            try {
                JSONObject json = new JSONObject(param);
                if (json.has("url")) {
                    Intent i = new Intent(context, SpecialDetailsActivity.class);
                    Uri uri = Uri.parse(json.getString("url"));
                    i.setData(uri);
                    // NEW_TASK is needed to start an activity from a receiver context. CLEAR_TOP
                    // brings back an existing SpecialDetailsActivity by clearing the activities
                    // above it.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            } catch (Exception e) {
                // Any exception from parsing or from starting the activity is printed and ignored,
                // so no screen opens.
                e.printStackTrace();
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
                .getAction())) {
            Log.d(TAG,
                    "[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
                            + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
                .getAction())) {
            // If the extra is absent, the connection state reads as false.
            boolean connected = intent.getBooleanExtra(
                    JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction()
                    + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String dumpBundle(Bundle bundle) {
        // Each key starts on a new line, as "key:..., value:...".
        StringBuilder sb = new StringBuilder();
        // The two non-string JPush keys are read with their own getters; getString on them would
        // yield null instead of the value.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

}
