package com.huawei.musiclogic.tools.database.spinnr.upgrade.data;

import com.huawei.softclient.common.database.Column;
import com.huawei.softclient.common.database.PrimaryKey;
import com.huawei.softclient.common.database.Table;

import java.util.List;

/**
 * Product data bean of a cached playlist song
 * 
 */
@Table(name = MusicProduct.MY_PRODUCT_PLAYLIST_TABLE_NAME)
public class MusicProduct
{
    public static final String MY_PRODUCT_PLAYLIST_TABLE_NAME = "music_playlist_product";

    /**
     * product id, the key the presents of the product carry
     */
    @PrimaryKey
    private String productid;

    /**
     * id of the song, named like the key of MusicDetail and MusicPlayInfoBean so that the cascade
     * query finds the products of a song
     */
    @Column
    private String musicId;

    @Column
    private String productname;

    /**
     * 原价
     */
    @Column
    private String price;

    /**
     * 折扣后价格
     */
    @Column
    private String realprice;

    /**
     * presents of this product, loaded by the cascade query
     */
    private List<PresentInfo> presentlist;

    public String getProductid()
    {
        return productid;
    }

    public String getProductname()
    {
        return productname;
    }

    public String getPrice()
    {
        return price;
    }

    public String getRealprice()
    {
        return realprice;
    }

    public List<PresentInfo> getPresentlist()
    {
        return presentlist;
    }
}
