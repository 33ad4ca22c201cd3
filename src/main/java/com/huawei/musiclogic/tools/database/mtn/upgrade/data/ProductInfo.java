/*
 * Maps one row of music_cache_product_table, with read-only access to a product id and the id of
 * its cached song.
 */
package com.huawei.musiclogic.tools.database.mtn.upgrade.data;

import com.huawei.softclient.common.database.Column;
import com.huawei.softclient.common.database.PrimaryKey;
import com.huawei.softclient.common.database.Table;

/**
 * Product of a cached song (music_cache_product_table)
 */
@Table (name = ProductInfo.MUSIC_CACHE_PRODUCT_TABLE)
public class ProductInfo
{
    public static final String MUSIC_CACHE_PRODUCT_TABLE = "music_cache_product_table";

    // Product id is the primary key, so there is one row per product.
    @PrimaryKey
    private String productId;

    // A plain column linking the product to its song by music id.
    @Column
    private String musicId;

    public String getProductId()
    {
        return this.productId;
    }

    public String getMusicId()
    {
        return this.musicId;
    }
}
