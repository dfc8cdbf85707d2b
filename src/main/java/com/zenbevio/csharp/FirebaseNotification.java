/*
 * Subscribes the device to Firebase Cloud Messaging topics and records each successful
 * subscription as a boolean key in a named SharedPreferences file. A topic already recorded in
 * that file is skipped on later calls. unsubscribeFromTopic reads the same file, unsubscribes
 * every recorded topic and then clears the file. init must run first, since both methods open the
 * preferences through the stored activity.
 */
package com.zenbevio.csharp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Map;
import java.util.Set;

public class FirebaseNotification {

    public static Activity ctxt;

    public static void Log(String log){
        LuaHelper.logInfo(log);
    }

    public static void init(Activity _ctxt) {
        ctxt = _ctxt;
        Log("入口数据tag"+ Notification.pushOpenValue);
    }

    public static void subscribeToTopic(String file,String topic){
        final SharedPreferences sharedPreferences = ctxt.getSharedPreferences(file,Context.MODE_PRIVATE);
        // Presence of the key decides, not its stored value.
        if (sharedPreferences.contains(topic)){
            return;
        }
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()){
                    // The topic is recorded only on success, so a failed subscription is attempted
                    // again on the next call.
                    sharedPreferences.edit().putBoolean(topic, true).apply();
                    Log("订阅体力满主题消息 ："+"成功"+topic);
                }else {
                    Log("订阅体力满主题消息 ："+"失败"+topic);
                }
            }
        });
    }

    public static void unsubscribeFromTopic(String file){
        SharedPreferences sharedPreferences = ctxt.getSharedPreferences(file,Context.MODE_PRIVATE);
        // Every key in the file is treated as a topic name.
        Map<String,?> topicList = sharedPreferences.getAll();
        Set<String> topics = topicList.keySet();
        for (String topic:topics){
            Log("删除已订阅的 ："+topic);
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
        // The file is cleared without waiting for the unsubscribe tasks to finish.
        sharedPreferences.edit().clear().apply();
    }
}
