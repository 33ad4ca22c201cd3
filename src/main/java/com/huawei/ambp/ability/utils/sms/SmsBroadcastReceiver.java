/*
 * Receives SMS broadcasts, keeps the messages whose sender matches the filter list, and passes
 * them to a callback. Each match is stored in pendingMessages as a three-element vector of sender,
 * body and formatted receive time. This class only ever appends to that vector, so each callback
 * call receives every match gathered since construction.
 */
package com.huawei.ambp.ability.utils.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.huawei.ambp.ability.logging.Logger2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * 短信接收工具类
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {
    private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";

    private SmsCallback callback;

    private String[] senderFilters;

    /**
     * Each element holds address, body and time, in that order.
     */
    Vector<Vector<String>> pendingMessages;

    /**
     * @param senderFilters 接收的发件人号码，完全相同或以其结尾
     * @param callback 短信接收回调
     */
    public SmsBroadcastReceiver(String[] senderFilters, SmsCallback callback) {
        this.senderFilters = senderFilters;
        this.callback = callback;
        this.pendingMessages = new Vector<Vector<String>>();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored. A null action throws NullPointerException
        // here.
        if (intent.getAction().equals(ACTION)) {
            // 短信数据存放在pdus中，pdus是PDU短信数组。从intent提取bundle。
            Bundle bundle = intent.getExtras();
            // 根据pdus这一键值，从bundle获取到短信的object对象，并将其转换为pdus数组。
            Object[] pdus = (Object[]) bundle.get("pdus");
            // Each PDU is handled on its own, so an SMS split into parts arrives as several
            // entries, each carrying part of the body.
            SmsMessage[] msgArray = new SmsMessage[pdus.length];
            for (int i = 0; i < pdus.length; i++) {
                // 将每条短信从bundle取出，并转换为SmsMessage对象。
                msgArray[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                // 获取发件人地址
                String address = msgArray[i].getOriginatingAddress();
                // 获取短信内容（短信正文）
                String body = msgArray[i].getMessageBody();
                // 获取短信接收的时间
                Date date = new Date(msgArray[i].getTimestampMillis());
                // 格式化接收时间
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The time is formatted in the device's default time zone.
                String receiveTime = format.format(date);
                // 将地址，短信内容和短信接收时间一一保存起来
                if (matchesSender(address)) {
                    Vector<String> message = new Vector<String>();
                    message.addElement(address);
                    message.addElement(body);
                    message.addElement(receiveTime);
                    pendingMessages.addElement(message);
                    Logger2.debug("sms content", "sms content received");
                }
            }
            // The callback is called only once at least one match exists, and it gets the same
            // vector object every time.
            if (callback != null && !pendingMessages.isEmpty()) {
                callback.onSmsReceived(pendingMessages);
            }
        }
    }

    /**
     * Returns false when there are no filters or no sender. A filter matches when the sender
     * equals it or ends with it, so filter 5678 matches sender +12345678. Null filter entries are
     * skipped.
     */
    private boolean matchesSender(String sender) {
        boolean ret = false;

        if ((this.senderFilters == null) || (sender == null)) {
            return ret;
        }

        List<String> senders = Arrays.asList(senderFilters);
        // check exact match
        if (senders.contains(sender)) {
            return true;
        }
        // 后缀匹配 以extension结尾
        for (String extension : senders) {
            if ((extension != null) && (sender.endsWith(extension) || sender.equals(extension))) {
                ret = true;
                break;
            }
        }

        return ret;
    }
}
