/*
 * Serializable bean with a present id, music id, product id, present type and tone type, mapped
 * through the @Table annotation to eleven table names that share these same columns. The presentid
 * field is the primary key in each of them. The type fields are plain nullable Integer columns, so
 * nothing here forces them to match a PresentInfo$PresentType or PresentInfo$ToneType code.
 * Callers pick one of the table-name constants when they query or write rows.
 */
package com.huawei.musiclogic.tools.database.spinnr.upgrade.data;

import com.huawei.softclient.common.database.Column;
import com.huawei.softclient.common.database.PrimaryKey;
import com.huawei.softclient.common.database.Table;

import java.io.Serializable;

/**
 * Download data bean
 * 
 */
@Table(name = {PresentInfo.MY_FAVOURITE_PRESENT_TABLE_NAME, PresentInfo.MY_PRESENT_PLAYLIST_TABLE_NAME,
        PresentInfo.HOT_PRESENT_TABLE_NAME, PresentInfo.MY_SELF_LIST_TABLE_NAME, PresentInfo.THEME_PRESENT_TABLE_NAME,
        PresentInfo.CHART_PRESENT_TABLE_NAME, PresentInfo.NEW_PRESENT_TABLE_NAME, PresentInfo.PROMOTION_PRESENT_TABLE_NAME,
        PresentInfo.TOP_FEATURE_TABLE_NAME, PresentInfo.SMART_EXCLUSIVE_TABLE, PresentInfo.RECOMMEND_PRESENT_INFO_TABLE_NAME})
public class PresentInfo implements Serializable
{
    // Each of these names is listed in the @Table annotation above, so the same column layout is
    // used for every one of these tables.
    public static final String MY_FAVOURITE_PRESENT_TABLE_NAME = "my_favoutitemusic_present";

    public static final String MY_PRESENT_PLAYLIST_TABLE_NAME = "music_playlist_present";

    public static final String HOT_PRESENT_TABLE_NAME = "hot_present";

    public static final String MY_SELF_LIST_TABLE_NAME = "my_selflist_present";

    public static final String THEME_PRESENT_TABLE_NAME = "theme_present";

    public static final String CHART_PRESENT_TABLE_NAME = "chart_present";

    public static final String NEW_PRESENT_TABLE_NAME = "new_present";

    public static final String PROMOTION_PRESENT_TABLE_NAME = "promotion_present";

    public static final String TOP_FEATURE_TABLE_NAME = "t_top_feature_present";

    public static final String SMART_EXCLUSIVE_TABLE = "t_smart_exclusive_present";

    public static final String RECOMMEND_PRESENT_INFO_TABLE_NAME = "recommend_info_present_table_name";

    // A fixed serial version keeps serialized instances readable after compatible changes to the
    // fields.
    private static final long serialVersionUID = 2555244025956521100L;

    /**
     * 服务ID
     */
    @PrimaryKey
    private String presentid;

    /**
     * trackId
     */
    @Column
    private String musicid;

    /**
     * 服务类型
     */
    @Column
    private Integer presenttype;

    /**
     * product id
     */
    @Column
    private String productid;

    /**
     * 音质等级
     */
    @Column
    private Integer tonetype;

    public String getPresentid()
    {
        return presentid;
    }

    public void setPresentid(String presentid)
    {
        this.presentid = presentid;
    }

    // May return null when the column was empty; compare it with PresentInfo$PresentType.getType()
    // values only after a null check.
    public Integer getPresenttype()
    {
        return presenttype;
    }

    public void setPresenttype(Integer presenttype)
    {
        this.presenttype = presenttype;
    }

    // Also nullable; the stored value is not checked against PresentInfo$ToneType codes.
    public Integer getTonetype()
    {
        return tonetype;
    }

    public void setTonetype(Integer tonetype)
    {
        this.tonetype = tonetype;
    }

    /**
     * @return the musicid
     */
    public String getMusicid()
    {
        return musicid;
    }

    /**
     * @param musicid the musicid to set
     */
    public void setMusicid(String musicid)
    {
        this.musicid = musicid;
    }

    /**
     * @return the productid
     */
    public String getProductid()
    {
        return productid;
    }

    /**
     * @param productid the productid to set
     */
    public void setProductid(String productid)
    {
        this.productid = productid;
    }

}
