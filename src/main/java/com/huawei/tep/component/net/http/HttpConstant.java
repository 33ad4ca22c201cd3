package com.huawei.tep.component.net.http;

/**
 * 
 * http常量：HttpCallback发给Handler的消息码
 */
public interface HttpConstant
{
    /**
     * onStart，无obj
     */
    int ON_START = 65521;
    
    /**
     * onProcess，obj为Pair<Long, Long>(总长度, 已传输长度)
     */
    int ON_PROCESS = 65522;
    
    /**
     * onResult，obj为Pair<Integer, Response>(请求id, 响应)
     */
    int ON_RESULT = 65524;
    
    /**
     * onFinish，无obj
     */
    int ON_FINISH = 65525;
    
    /**
     * onPause，无obj
     */
    int ON_PAUSE = 65526;
    
    /**
     * onCancel，无obj
     */
    int ON_CANCEL = 65527;
    
    /**
     * onError，obj为Pair<Integer, Throwable>(请求id, 异常)
     */
    int ON_ERROR = 65528;
}
