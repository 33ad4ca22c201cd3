package com.huawei.softclient.common.database;

import java.util.UUID;

/**
 * The default {@link IUniqueIDGenerator}: a random UUID for each key.
 */
public class UUIDGenerator implements IUniqueIDGenerator
{
    @Override
    public String generateID()
    {
        return UUID.randomUUID().toString();
    }
}
