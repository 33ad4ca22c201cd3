/*
 * Checked exception that carries only a message.
 */
package com.huawei.tep.component.net.http;

/**
 * 
 * 请求参数错误，任务以onError结束
 */
public class TepParamErrorException extends Exception
{
    private static final long serialVersionUID = 1L;
    
    public TepParamErrorException(String message)
    {
        super(message);
    }
}
