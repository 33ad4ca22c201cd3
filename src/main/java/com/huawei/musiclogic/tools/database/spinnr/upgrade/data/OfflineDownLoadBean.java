package com.huawei.musiclogic.tools.database.spinnr.upgrade.data;

import com.huawei.softclient.common.database.Column;
import com.huawei.softclient.common.database.PrimaryKey;
import com.huawei.softclient.common.database.Table;

/**
 * Download data bean
 * 
 */
@Table(name = OfflineDownLoadBean.OFFLINE_STREAMING_DOWNLOAD_TABLE)
public class OfflineDownLoadBean
{
    /**
     * Offline Down table name
     */
    public static final String OFFLINE_STREAMING_DOWNLOAD_TABLE = "offline_streaming_down_tab";

    /**
     * adId
     */
    @Column
    private String adId;

    /**
     * album name
     */
    @Column
    private String albumname;

    /**
     * music category id
     */
    @Column
    private String categoryid;

    /**
     * comment count
     */
    @Column
    private Integer commentcount;

    /**
     * music down time
     */
    @Column
    private String downtime;

    /**
     * expired
     */
    @Column
    private Boolean expired;

    /**
     * favorite status
     */
    @Column
    private Integer favoritestatus;

    /**
     * isCommented
     */
    @Column
    private Integer iscommented;

    /**
     * music label
     */
    @Column
    private String label;

    /**
     * music language 1-Chinese 2-English 3-French 4-Arabic
     */
    @Column
    private Integer language;

    /**
     * listId
     */
    @Column
    private String listId;

    /**
     * music lyric url
     */
    @Column
    private String lyricurl;

    /**
     * music expire time
     */
    @Column
    private String musicexpiretime;

    /**
     * music id
     */
    @Column
    private String musicid;
    
    /**
     * music download url
     */
    @Column
    private String downUrl;

    /**
     * music kind
     */
    @Column
    private String musickind;

    /**
     * music name
     */
    @Column
    private String musicname;

    /**
     * music validtime
     */
    @Column
    private String musicvalidtime;

    /**
     * offline ListId
     */
    @Column
    private String offlineListId;

    /**
     * order status
     */
    @Column
    private Integer orderstatus;

    /**
     * web music pic url
     */
    @Column
    private String webPicUrl;

    /**
     * music pic url
     */
    @Column
    private String picurl;

    /**
     * Stored as a column like the picture URLs above. The version10 upgrade reads the whole row
     * through this class's mapping, so every column field needs a matching accessor pair.
     */
    @Column
    private String prepicurl;

    /**
     * remainddowntime
     */
    @Column
    private Integer remaindownloadtime;

    /**
     * score
     */
    @Column
    private Float score;

    /**
     * duration time
     */
    @Column
    private Integer duration;

    /**
     * sendUserAccount
     */
    @Column
    private String senduseraccount;

    /**
     * singer name
     */
    @Column
    private String singername;

    /**
     * transactionid
     */
    @Column
    private String transactionid;

    /**
     * 服务ID
     */
    @Column
    private String presentid;

    /**
     * 折扣后价格
     */
    @Column
    private String price;

    /**
     * product id
     */
    @Column
    private String productid;

    /**
     * fore key
     */
    @PrimaryKey
    private String foreignkey;

    /**
     * download state
     */
    @Column
    private String downloadstate;

    /**
     * 操作音乐的次数
     */
    @Column
    private Integer linktimes;

    /**
     * 音乐下载路径
     */
    @Column
    private String downloadpath;

    /**
     * music limit times
     */
    @Column
    private Integer limitTimes;

    /**
     * temp Path
     */
    @Column
    private String temPath;

    /**
     * uid
     */
    @Column
    private String uid;

    /**
     * @return the duration
     */
    public Integer getDuration()
    {
        // Numeric fields are boxed, so a row with no value gives null here. Unbox only after a
        // null check.
        return duration;
    }

    /**
     * @param duration the duration to set
     */
    public void setDuration(Integer duration)
    {
        this.duration = duration;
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

    /**
     * @return the price
     */
    public String getPrice()
    {
        // Kept as text, not a number, so any parsing and its number format are up to the reader.
        return price;
    }

    /**
     * @param price the price to set
     */
    public void setPrice(String price)
    {
        this.price = price;
    }

    /**
     * @return the presentid
     */
    public String getPresentid()
    {
        // In the version10 upgrade this value becomes the new DownloadItem foreign key as
        // "presentid,<normal quality>" and the OfflineDbItem foreign key. A null here turns into
        // the text "null" in the first of those.
        return presentid;
    }

    /**
     * @param presentid the presentid to set
     */
    public void setPresentid(String presentid)
    {
        this.presentid = presentid;
    }

    /**
     * Plain column accessor. The upgrade copies the bean into music content through
     * DataConvertUtil, not through this field directly.
     */
    public String getOfflineListId()
    {
        return offlineListId;
    }

    public void setOfflineListId(String offlineListId)
    {
        this.offlineListId = offlineListId;
    }

    public String getTemPath()
    {
        return temPath;
    }

    public void setTemPath(String temPath)
    {
        this.temPath = temPath;
    }

    public String getUid()
    {
        return uid;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    /**
     * The table's primary key. DownloadUpgradeOper keys its lookup map by this exact text and
     * matches it against the old DownloadItem foreign key, so the two must be equal strings. Rows
     * with a null key are left out of that map.
     */
    public String getForeignkey()
    {
        return foreignkey;
    }

    /**
     * Changing the key after loading breaks the match with the DownloadItem row that refers to it.
     */
    public void setForeignkey(String foreignkey)
    {
        this.foreignkey = foreignkey;
    }

    /**
     * Stored as text, while DownloadItem keeps its state as an Integer; the two are not compared
     * directly.
     */
    public String getDownloadstate()
    {
        return downloadstate;
    }

    public void setDownloadstate(String downloadstate)
    {
        this.downloadstate = downloadstate;
    }

    public Integer getLinktimes()
    {
        return linktimes;
    }

    public void setLinktimes(Integer linktimes)
    {
        this.linktimes = linktimes;
    }

    public String getDownloadpath()
    {
        return downloadpath;
    }

    public void setDownloadpath(String downloadpath)
    {
        this.downloadpath = downloadpath;
    }

    /**
     * Boxed, so it may be null for rows written without a limit.
     */
    public Integer getLimitTimes()
    {
        return limitTimes;
    }

    public void setLimitTimes(Integer limitTimes)
    {
        this.limitTimes = limitTimes;
    }

    /**
     * @return the adId
     */
    public String getAdId()
    {
        return adId;
    }

    /**
     * @return the albumname
     */
    public String getAlbumname()
    {
        return albumname;
    }

    /**
     * @return the categoryid
     */
    public String getCategoryid()
    {
        return categoryid;
    }

    /**
     * @return the commentcount
     */
    public Integer getCommentcount()
    {
        return commentcount;
    }

    /**
     * @return the downtime
     */
    public String getDowntime()
    {
        return downtime;
    }

    /**
     * @return the expired
     */
    public Boolean getExpired()
    {
        // Three-valued: true, false or null when the column is empty.
        return expired;
    }

    /**
     * @return the favoritestatus
     */
    public Integer getFavoritestatus()
    {
        return favoritestatus;
    }

    /**
     * @return the iscommented
     */
    public Integer getIscommented()
    {
        return iscommented;
    }

    /**
     * @return the label
     */
    public String getLabel()
    {
        return label;
    }

    /**
     * @return the language
     */
    public Integer getLanguage()
    {
        // Codes follow OfflineDownLoadBean$Language: 1 Chinese, 2 English, 3 French, 4 Arabic.
        // Other values or null may appear, and nothing here checks the range.
        return language;
    }

    /**
     * @return the listId
     */
    public String getListId()
    {
        return listId;
    }

    /**
     * @return the lyricurl
     */
    public String getLyricurl()
    {
        return lyricurl;
    }

    /**
     * @return the musicexpiretime
     */
    public String getMusicexpiretime()
    {
        return musicexpiretime;
    }

    /**
     * @return the musicid
     */
    public String getMusicid()
    {
        return musicid;
    }

    /**
     * @return the musickind
     */
    public String getMusickind()
    {
        return musickind;
    }

    /**
     * @return the musicname
     */
    public String getMusicname()
    {
        return musicname;
    }

    /**
     * @return the musicvalidtime
     */
    public String getMusicvalidtime()
    {
        return musicvalidtime;
    }

    /**
     * @return the orderstatus
     */
    public Integer getOrderstatus()
    {
        return orderstatus;
    }

    /**
     * @return the picurl
     */
    public String getPicurl()
    {
        return picurl;
    }

    /**
     * @return the prepicurl
     */
    public String getPrepicurl()
    {
        return prepicurl;
    }

    /**
     * @return the remaindownloadtime
     */
    public Integer getRemaindownloadtime()
    {
        // May be null like the other boxed counts. Nothing here stops it from going below zero.
        return remaindownloadtime;
    }

    /**
     * @return the score
     */
    public Float getScore()
    {
        return score;
    }

    /**
     * @return the senduseraccount
     */
    public String getSenduseraccount()
    {
        return senduseraccount;
    }

    /**
     * @return the singername
     */
    public String getSingername()
    {
        return singername;
    }

    /**
     * @return the transactionid
     */
    public String getTransactionid()
    {
        return transactionid;
    }

    /**
     * @param adId the adId to set
     */
    public void setAdId(String adId)
    {
        this.adId = adId;
    }

    /**
     * @param albumname the albumname to set
     */
    public void setAlbumname(String albumname)
    {
        this.albumname = albumname;
    }

    /**
     * @param categoryid the categoryid to set
     */
    public void setCategoryid(String categoryid)
    {
        this.categoryid = categoryid;
    }

    /**
     * @param commentcount the commentcount to set
     */
    public void setCommentcount(Integer commentcount)
    {
        this.commentcount = commentcount;
    }

    /**
     * @param downtime the downtime to set
     */
    public void setDowntime(String downtime)
    {
        this.downtime = downtime;
    }

    /**
     * @param expired the expired to set
     */
    public void setExpired(Boolean expired)
    {
        this.expired = expired;
    }

    /**
     * @param favoritestatus the favoritestatus to set
     */
    public void setFavoritestatus(Integer favoritestatus)
    {
        this.favoritestatus = favoritestatus;
    }

    /**
     * @param iscommented the iscommented to set
     */
    public void setIscommented(Integer iscommented)
    {
        this.iscommented = iscommented;
    }

    /**
     * @param label the label to set
     */
    public void setLabel(String label)
    {
        this.label = label;
    }

    /**
     * @param language the language to set
     */
    public void setLanguage(Integer language)
    {
        this.language = language;
    }

    /**
     * @param listId the listId to set
     */
    public void setListId(String listId)
    {
        this.listId = listId;
    }

    /**
     * @param lyricurl the lyricurl to set
     */
    public void setLyricurl(String lyricurl)
    {
        this.lyricurl = lyricurl;
    }

    /**
     * @param musicexpiretime the musicexpiretime to set
     */
    public void setMusicexpiretime(String musicexpiretime)
    {
        this.musicexpiretime = musicexpiretime;
    }

    /**
     * @param musicid the musicid to set
     */
    public void setMusicid(String musicid)
    {
        this.musicid = musicid;
    }

    /**
     * @param musickind the musickind to set
     */
    public void setMusickind(String musickind)
    {
        this.musickind = musickind;
    }

    /**
     * @param musicname the musicname to set
     */
    public void setMusicname(String musicname)
    {
        this.musicname = musicname;
    }

    /**
     * @param musicvalidtime the musicvalidtime to set
     */
    public void setMusicvalidtime(String musicvalidtime)
    {
        this.musicvalidtime = musicvalidtime;
    }

    /**
     * @param orderstatus the orderstatus to set
     */
    public void setOrderstatus(Integer orderstatus)
    {
        this.orderstatus = orderstatus;
    }

    /**
     * @param picurl the picurl to set
     */
    public void setPicurl(String picurl)
    {
        this.picurl = picurl;
    }

    /**
     * @param prepicurl the prepicurl to set
     */
    public void setPrepicurl(String prepicurl)
    {
        this.prepicurl = prepicurl;
    }

    /**
     * @param remaindownloadtime the remaindownloadtime to set
     */
    public void setRemaindownloadtime(Integer remaindownloadtime)
    {
        this.remaindownloadtime = remaindownloadtime;
    }

    /**
     * @param score the score to set
     */
    public void setScore(Float score)
    {
        this.score = score;
    }

    /**
     * @param senduseraccount the senduseraccount to set
     */
    public void setSenduseraccount(String senduseraccount)
    {
        this.senduseraccount = senduseraccount;
    }

    /**
     * @param singername the singername to set
     */
    public void setSingername(String singername)
    {
        this.singername = singername;
    }

    /**
     * @param transactionid the transactionid to set
     */
    public void setTransactionid(String transactionid)
    {
        this.transactionid = transactionid;
    }

    /**
     * @return the webPicUrl
     */
    public String getWebPicUrl()
    {
        return webPicUrl;
    }

    /**
     * @param webPicUrl the webPicUrl to set
     */
    public void setWebPicUrl(String webPicUrl)
    {
        this.webPicUrl = webPicUrl;
    }

	/**
	 * Download address read back when the bean is converted during the upgrade.
	 */
	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

}
