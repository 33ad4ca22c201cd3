package com.huawei.softclient.common.database;

/**
 * Gives the value of a text primary key that is still null when its object is inserted.
 */
public interface IUniqueIDGenerator
{
    String generateID();
}
