package com.huawei.softclient.common.database;

/**
 * Thrown when the database cannot be opened or a mapped operation cannot be carried out.
 */
public class DBAccessException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public DBAccessException(String message)
    {
        super(message);
    }

    public DBAccessException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
