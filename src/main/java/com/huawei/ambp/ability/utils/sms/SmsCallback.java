package com.huawei.ambp.ability.utils.sms;

import java.util.Vector;

/**
 * 短信接收回调
 */
public interface SmsCallback {
    /**
     * @param messages 每条短信为一个Vector：发件人地址、短信内容、接收时间
     */
    void onSmsReceived(Vector<Vector<String>> messages);
}
