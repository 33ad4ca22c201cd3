/*
 * Holds the HTTP layer's fixed values as compile-time constants: integer codes for data format and
 * request method, string codes for inner and server result states, and the relative REST path of
 * each remote operation. Everything sits in nested interfaces, so each field is implicitly public,
 * static and final and is read as HttpConstant.Group.NAME. The file has no state and no behaviour.
 * Primitive and String constants are inlined into every class that reads them, so an edited value
 * only takes effect where the reading code is recompiled.
 */
package com.huawei.musicsdk.ability.http.data;

/**
 * An interface cannot hold instance state. A class that implements it inherits these groups as
 * member types, while other code reaches them through the qualified name.
 */
public interface HttpConstant {
    /**
     * Format selectors are plain ints rather than an enum, so the type system does not stop a
     * value other than 0 or 1 from being passed where one of these is expected.
     */
    interface DataFormatType {
        int JSON = 1;
        /**
         * XML is 0, which is also the default value of an int field, so an int field left
         * unassigned compares equal to XML rather than JSON.
         */
        int XML = 0;
    }

    /**
     * Method codes leave 0 unassigned: POST is 1 and GET is 2, so a zeroed int field matches
     * neither constant.
     */
    interface HttpMethod {
        int HTTP_GET = 2;
        int HTTP_POST = 1;
    }

    /**
     * Inner codes are Strings, not ints, so comparisons against them need equals. Using == only
     * works when both sides are the same interned literal.
     */
    interface InnerErrorCodes {
        /**
         * NO_ERROR is the one-character "0". As a String it is not equal to RESULTCODE_SUCCESS
         * "00000000", so code that accepts either form of success has to test each constant
         * separately.
         */
        String NO_ERROR = "0";
        /**
         * The leading minus sign keeps this value apart from every code in CommonResultCodes, each
         * of which is eight unsigned digits.
         */
        String PARSE_ERROR = "-1";
    }

    /**
     * Each code is kept as an eight-digit String so that leading zeros survive; parsed as an int,
     * "00000001" and "00000000" would become 1 and 0. Every name except RESULTCODE_SUCCESS just
     * repeats the digits of its value, so those names add nothing beyond the value itself.
     */
    interface CommonResultCodes {
        String RESULTCODE_00000001 = "00000001";
        String RESULTCODE_26100007 = "26100007";
        String RESULTCODE_26300001 = "26300001";
        String RESULTCODE_26301012 = "26301012";
        String RESULTCODE_26301127 = "26301127";
        String RESULTCODE_26301131 = "26301131";
        String RESULTCODE_26301132 = "26301132";
        String RESULTCODE_26301133 = "26301133";
        String RESULTCODE_26301134 = "26301134";
        String RESULTCODE_26301135 = "26301135";
        String RESULTCODE_26301136 = "26301136";
        String RESULTCODE_26301142 = "26301142";
        String RESULTCODE_26301143 = "26301143";
        String RESULTCODE_26301150 = "26301150";
        String RESULTCODE_26301167 = "26301167";
        String RESULTCODE_26302033 = "26302033";
        String RESULTCODE_26304022 = "26304022";
        String RESULTCODE_26304037 = "26304037";
        String RESULTCODE_26304045 = "26304045";
        String RESULTCODE_26304065 = "26304065";
        String RESULTCODE_26306032 = "26306032";
        String RESULTCODE_26313003 = "26313003";
        String RESULTCODE_26313018 = "26313018";
        /**
         * SUCCESS is listed last because the group is ordered by name, not by value. Its value
         * "00000000" sorts before every other code here.
         */
        String RESULTCODE_SUCCESS = "00000000";
    }

    /**
     * Each value starts with a slash and carries no scheme or host, so it is a path rather than a
     * full URL. It has the shape /pe/restservices/<service>/<group>/<operation>; for example,
     * ACTIVATE_VOUCHER splits into service saes_pe, group OperationManage and operation
     * activateVoucher. Entries are ordered alphabetically by constant name, and the path text is
     * case-sensitive exactly as written.
     */
    interface ActionNames {
        String ACTIVATE_VOUCHER = "/pe/restservices/saes_pe/OperationManage/activateVoucher";
        String ADD_BUCKET_INFO = "/pe/restservices/saes_pe/OperationManage/addBucketInfo";
        String ADD_COLLECTION_INFO = "/pe/restservices/saes_pe/OperationManage/addCollectionInfo";
        String ADD_COMMENT_CONTENT_INFO = "/pe/restservices/saes_pe/OperationManage/addCommentContentInfo";
        String ADD_FEEDBACK_INFO = "/pe/restservices/saes_pe/OperationManage/addFeedBackInfo";
        String ADD_PLAYLIST = "/pe/restservices/saes_pe/OperationManage/addPlayList";
        String ADD_PLAYLIST_CONTENT = "/pe/restservices/saes_pe/OperationManage/addPlayListContent";
        String ADD_SETTING = "/pe/restservices/saes_pe/RBTProductManage/addSetting";
        String ADD_SHORT_FULL_LINK_MAPPING = "/pe/restservices/saes_pe/RelationShipManage/addShortFullLinkMapping";
        /**
         * Not every path uses the saes_pe service segment. This entry, like every other LogManage,
         * CommodityManage and ColumnManage entry, goes through saes_appserver instead.
         */
        String ADD_USER_AUDITION_LOG = "/pe/restservices/saes_appserver/LogManage/addUserAuditionLog";
        String ADD_USER_SCORE = "/pe/restservices/saes_pe/UserManage/addUserScore";
        /**
         * The operation segment keeps the exact casing shown, all lower case here, while most
         * neighbours use camel case. QUERY_KEY's querykey is written the same way.
         */
        String ASSOCIATE_QUERY = "/pe/restservices/saes_pe/MusicProductManage/associatequery";
        String BATCH_DELETE_MYUGCOPRINFO = "/pe/restservices/saes_pe/UGCMusicContentManage/batchDeleteMyUgcOprInfo";
        String BATCH_MODIFY_UGC_MUSIC = "/pe/restservices/saes_pe/MusicProductManage/batchModifyUgcMusic";
        String BATCH_ORDER_MUSIC_PRODUCT = "/pe/restservices/saes_pe/OperationManage/batchOrderMusicProduct";
        String BATCH_QUERY_COMMODITY_INFO = "/pe/restservices/saes_appserver/CommodityManage/batchQueryCommodityInfo";
        String BATCH_QUERY_LIST_CONTENT = "/pe/restservices/saes_pe/MusicListManage/batchQueryListContent";
        String BATCH_QUERY_MUSIC_CONTENT_INFO = "/pe/restservices/saes_pe/MusicProductManage/batchQueryMusicContentInfo";
        String BATCH_QUERY_PLAYLIST_CONTENT = "/pe/restservices/saes_pe/OperationManage/batchQueryPlayListContent";
        String BATCH_QUERY_SINGER_INFO = "/pe/restservices/saes_pe/MusicProductManage/batchQuerySingerInfo";
        String BOUND_USER_ACCOUNT = "/pe/restservices/saes_pe/UserManage/boundUserAccount";
        String CHECK_IP_AUTHORIZED = "/pe/restservices/saes_pe/SystemManage/checkIPAuthorized";
        String CHECK_UPDATE = "/pe/restservices/saes_appserver/SoftwareManage/checkUpdate";
        String CHECK_USER_PASSWORD = "/pe/restservices/saes_pe/UserManage/checkUserPassword";
        /**
         * This is one of four paths under the ums service, alongside QUERY_APP_DYNAMIC_VALID_CODE,
         * QUERY_PACKAGE_PROFILES and QUERY_SYS_CONFIG_INFO. CHECK_USER_PASSWORD, by contrast,
         * stays under saes_pe.
         */
        String CHECK_VALIDATE_CODE = "/pe/restservices/ums/UserManage/checkValidateCode";
        String DEL_BUCKET_INFO = "/pe/restservices/saes_pe/OperationManage/delBucketInfo";
        String DEL_COLLECTION_INFO = "/pe/restservices/saes_pe/OperationManage/delCollectionInfo";
        String DEL_COMMENT_CONTENT_INFO = "/pe/restservices/saes_pe/OperationManage/delCommentContentInfo";
        String DEL_IN_BOX_TONE = "/pe/restservices/saes_pe/RBTProductManage/delInboxTone";
        String DEL_PLAYLIST = "/pe/restservices/saes_pe/OperationManage/delPlayList";
        String DEL_PLAYLIST_CONTENT = "/pe/restservices/saes_pe/OperationManage/delPlayListContent";
        String DEL_SETTING = "/pe/restservices/saes_pe/RBTProductManage/delSetting";
        String DISORDER_SERVICE_PRODUCT = "/pe/restservices/saes_pe/OperationManage/disorderServiceProduct";
        String DRAW_LOTTERY = "/pe/restservices/saes_pe/SalesManage/drawLottery";
        String EDIT_MUSIC_USER_INFO = "/pe/restservices/saes_pe/UserManage/editMusicUserInfo";
        String EDIT_PLAYLIST = "/pe/restservices/saes_pe/OperationManage/editPlayList";
        String EXCHANGE_COMMODITY = "/pe/restservices/saes_pe/OperationManage/exchangeCommodity";
        String GET_AVAILABLE_SERVICE_USERINFO = "/pe/restservices/saes_pe/OperationManage/getAvailableServiceUserInfo";
        String GET_GA_TRACKING_ID = "/pe/restservices/saes_appserver/LogManage/getGATrackingID";
        String GET_MSISDN = "/pe/restservices/saes_pe/SystemManage/getMSISDN";
        String GET_MUSICUSER_VALIDATE_CODE = "/pe/restservices/saes_pe/UserManage/getMusicUserValidateCode";
        String GET_MUSIC_USER_INFO = "/pe/restservices/saes_pe/UserManage/getMusicUserInfo";
        String GET_PUSH_MESSAGE = "/pe/restservices/saes_pe/SystemManage/getPushMessage";
        String GET_SERVICE_USERINFO = "/pe/restservices/saes_pe/OperationManage/getServiceUserInfo";
        String GET_USERINFO_BY_CONTENT = "/pe/restservices/saes_pe/UserManage/getUserInfoByContent";
        String GET_USERSCORE_LOG = "/pe/restservices/saes_pe/UserManage/getUserScoreLog";
        String MODIFY_UGC_MUSICCONTENT = "/pe/restservices/saes_pe/MusicProductManage/modifyUgcMusicContent";
        /**
         * The group name alone does not fix the service. This path and UPLOAD_UGC_MUSIC_FILE use
         * saes_appserver/UGCMusicContentManage, while BATCH_DELETE_MYUGCOPRINFO and
         * QUERY_MY_UGC_OPRINFO use saes_pe with the same group name.
         */
        String MODIFY_UGC_MUSIC_FILE = "/pe/restservices/saes_appserver/UGCMusicContentManage/modifyUgcMusicFile";
        String MUSIC_PLDT_SSO_COMMAND = "/pe/restservices/saes_pe/UserManage/musicPLDTSSOCommand";
        String MUSIC_SEARCH = "/pe/restservices/saes_pe/MusicProductManage/musicSearch";
        /**
         * The path spells musicUserlogIn with a capital I, while MUSIC_USER_LOGOUT ends in
         * musicUserlogout in lower case. Neither path can be derived from the other by a casing
         * rule.
         */
        String MUSIC_USER_LOGIN = "/pe/restservices/saes_pe/UserManage/musicUserlogIn";
        String MUSIC_USER_LOGOUT = "/pe/restservices/saes_pe/UserManage/musicUserlogout";
        String MUSIC_USER_SSO_PROFILE = "/pe/restservices/saes_pe/UserManage/musicUserSSOProfile";
        String OPEN_MUSIC_ACCOUNT = "/pe/restservices/saes_pe/UserManage/openMusicAccount";
        String ORDER_MUSIC_PRODUCT = "/pe/restservices/saes_pe/OperationManage/orderMusicProduct";
        /**
         * This is the only entry under saes_BaseOrder/MusicOrder. ORDER_MUSIC_PRODUCT, whose name
         * differs only by the suffix, uses saes_pe/OperationManage instead, so the two are not
         * interchangeable.
         */
        String ORDER_MUSIC_PRODUCT_EX = "/pe/restservices/saes_BaseOrder/MusicOrder/orderMusicProductEx";
        String ORDER_SERVICE_PRODUCT = "/pe/restservices/saes_pe/OperationManage/orderServiceProduct";
        String PRAISE_CONTENT = "/pe/restservices/saes_pe/OperationManage/praiseContent";
        String PRESENT_MUSIC_PRODUCT = "/pe/restservices/saes_pe/OperationManage/presentMusicProduct";
        String QUERY_ALBUM = "/pe/restservices/saes_pe/MusicProductManage/queryAlbum";
        String QUERY_ALBUM_MUSIC = "/pe/restservices/saes_pe/MusicProductManage/queryAlbumMusic";
        String QUERY_ALBUM_MUSIC_DOWNINFO = "/pe/restservices/saes_pe/OperationManage/queryAlbumMusicDownInfo";
        String QUERY_APP_DYNAMIC_VALID_CODE = "/pe/restservices/ums/SystemManage/queryAppDynamicValidCode";
        String QUERY_ASSETS_NUM = "/pe/restservices/saes_pe/UserManage/queryAssetsNum";
        String QUERY_BUCKET_INFO = "/pe/restservices/saes_pe/OperationManage/queryBucketInfo";
        String QUERY_CARD_PAYMENT_INFO = "/pe/restservices/saes_appserver/SystemManage/queryCardPaymentInfo";
        String QUERY_CATEGORY = "/pe/restservices/saes_pe/MusicProductManage/queryCategory";
        String QUERY_CATEGORY_MUSIC = "/pe/restservices/saes_pe/MusicProductManage/queryCategoryMusic";
        String QUERY_COLLECTION_INFO = "/pe/restservices/saes_pe/OperationManage/queryCollectionInfo";
        String QUERY_COLUMN_CONTENT_INFO_EX = "/pe/restservices/saes_appserver/ColumnManage/queryColumnContentInfoEx";
        String QUERY_COLUMN_INFO_EX = "/pe/restservices/saes_appserver/ColumnManage/queryColumnInfoEx";
        String QUERY_COMMENT_CONTENT_INFO = "/pe/restservices/saes_pe/OperationManage/queryCommentContentInfo";
        /**
         * This is the only path under the bms service.
         */
        String QUERY_CURRENT_SALES_PROMOTION_TASKS = "/pe/restservices/bms/SalesManage/queryCurrentSalesPromotionTasks";
        String QUERY_EXCHANGE_COMMODITY_LOG = "/pe/restservices/saes_pe/UserManage/queryExchangeCommodityLog";
        String QUERY_GENRE_INFO = "/pe/restservices/saes_pe/MusicProductManage/queryGenreInfo";
        String QUERY_IMAGE_AD = "/pe/restservices/saes_pe/ADManage/queryImageAD";
        String QUERY_IN_BOX_TONE = "/pe/restservices/saes_pe/RBTProductManage/queryInboxTone";
        /**
         * Like associatequery, this operation segment is entirely lower case. A camel-case
         * spelling would be a different path.
         */
        String QUERY_KEY = "/pe/restservices/saes_pe/MusicProductManage/querykey";
        String QUERY_LIVE_RADIO_INFO = "/pe/restservices/saes_appserver/LiveRadioManage/queryLiveRadioInfo";
        String QUERY_MUSIC_CONTENT_INFO = "/pe/restservices/saes_pe/MusicProductManage/queryMusicContentInfo";
        String QUERY_MUSIC_DOWNINFO = "/pe/restservices/saes_pe/OperationManage/queryMusicDownInfo";
        String QUERY_MUSIC_DOWN_URL = "/pe/restservices/saes_pe/MusicProductManage/queryMusicDownURL";
        String QUERY_MUSIC_LIST = "/pe/restservices/saes_pe/MusicListManage/queryMusicList";
        String QUERY_MUSIC_TONE_INFO = "/pe/restservices/saes_pe/OperationManage/queryMusicToneInfo";
        String QUERY_MY_UGC_OPRINFO = "/pe/restservices/saes_pe/UGCMusicContentManage/queryMyUgcOprInfo";
        String QUERY_NOTICE_MSG = "/pe/restservices/saes_pe/OperationManage/queryNoticeMsg";
        String QUERY_PACKAGE_PROFILES = "/pe/restservices/ums/SysConfigManage/queryPackageProfiles";
        String QUERY_PLAYLIST = "/pe/restservices/saes_pe/OperationManage/queryPlayList";
        String QUERY_PRODUCT_BAG = "/pe/restservices/saes_pe/MusicProductManage/queryProductBag";
        String QUERY_PRODUCT_CHARGE_PRICE = "/pe/restservices/saes_pe/OperationManage/queryProductChargePrice";
        String QUERY_PROJECT_INFO = "/pe/restservices/saes_appserver/SystemManage/queryProjectInfo";
        /**
         * Constant names and path text don't always match word for word. This one ends in
         * queryRbtColContent, and DEL_IN_BOX_TONE and QUERY_IN_BOX_TONE end in delInboxTone and
         * queryInboxTone, so search for the path string rather than a spelling guessed from the
         * name.
         */
        String QUERY_RBT_COLUMN_CONTENT = "/pe/restservices/saes_pe/RBTProductManage/queryRbtColContent";
        String QUERY_RECOMMEND = "/pe/restservices/saes_pe/MusicProductManage/queryRecommend";
        String QUERY_RESOURCE_INFO = "/pe/restservices/saes_pe/SysConfigManage/queryResourceInfo";
        String QUERY_SALES_INFO = "/pe/restservices/saes_pe/SalesManage/querySalesInfo";
        String QUERY_SERVICE_INFO_BAG = "/pe/restservices/saes_pe/MusicProductManage/queryServiceInfoBag";
        String QUERY_SETTING = "/pe/restservices/saes_pe/RBTProductManage/querySetting";
        String QUERY_SHARE_PLAYLIST = "/pe/restservices/saes_pe/OperationManage/querySharePlayList";
        String QUERY_SINGER_INFO = "/pe/restservices/saes_pe/MusicProductManage/querySingerInfo";
        String QUERY_SYS_CONFIG_INFO = "/pe/restservices/ums/SysConfigManage/querySysConfigInfo";
        String QUERY_TAG_CATEGORY = "/pe/restservices/saes_pe/TagManage/queryTagCategory";
        String QUERY_TAXIS = "/pe/restservices/saes_pe/MusicProductManage/queryTaxis";
        String QUERY_TAXIS_MUSIC = "/pe/restservices/saes_pe/MusicProductManage/queryTaxisMusic";
        String QUERY_TONE = "/pe/restservices/saes_pe/RBTProductManage/queryTone";
        String QUERY_TOP_MUSICLIST_CONTENT = "/pe/restservices/saes_pe/MusicListManage/queryTopMusicListContent";
        String QUERY_UGC_MUSICCONTENT = "/pe/restservices/saes_pe/MusicProductManage/queryUgcMusicContent";
        String QUERY_UGC_USERS = "/pe/restservices/saes_pe/UserManage/queryUGCUsers";
        String QUERY_USERCONTENT_RELATION = "/pe/restservices/saes_pe/UserManage/queryUserContentRelation";
        String REPORT_APP_STATISTIC = "/pe/restservices/saes_appserver/LogManage/reportAppStatistic";
        String SCORE_SIGN_IN = "/pe/restservices/saes_pe/UserManage/scoreSignIn";
        String SEARCH_PUSH_MESSAGE = "/pe/restservices/saes_pe/SystemManage/searchPushMessage";
        String SECONDARY_CONFIRM = "/pe/restservices/saes_pe/UserManage/secondaryConfirm";
        String SHOW_HIDE_HATE = "/pe/restservices/saes_pe/OperationManage/showHideHate";
        String UNBOUND_USER_ACCOUNT = "/pe/restservices/saes_pe/UserManage/unBoundUserAccount";
        /**
         * This is the only entry in the FCMTokenManage group, reached through saes_appserver.
         */
        String UPDATE_FCM_TOKEN = "/pe/restservices/saes_appserver/FCMTokenManage/updateFCMToken";
        String UPDATE_MUSIC_USER_PASSWORD = "/pe/restservices/saes_pe/UserManage/updateMusicUserPassword";
        /**
         * The name says NOTICEMSG, while the path ends in updateMsgStatus. QUERY_NOTICE_MSG, by
         * contrast, ends in queryNoticeMsg.
         */
        String UPDATE_NOTICEMSG_STATUS = "/pe/restservices/saes_pe/OperationManage/updateMsgStatus";
        String UPLOAD_UGC_MUSIC_FILE = "/pe/restservices/saes_appserver/UGCMusicContentManage/uploadUgcMusicFile";
        /**
         * This is the last entry in the alphabetical run. Where a new action sits in the list has
         * no effect on behaviour, since interface fields are looked up by name; keeping name order
         * only keeps the group easy to scan.
         */
        String USER_OPERATE_AUTHORIZE = "/pe/restservices/saes_pe/OperationManage/userOperateAuthorize";
    }
}
