package com.huawei.musiclogic.tools.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.codec.UrlEncoder;
import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.service.subscription.SubscriptionLogic;
import com.huawei.musiclogic.tools.client.StoragePaths;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.bean.ContentPresent;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.MusicProductInfo;
import com.huawei.musicsdk.request.bean.MusicServiceInfo;
import com.huawei.musicsdk.request.bean.NamePair;
import com.huawei.musicsdk.request.bean.PictureInfo;
import com.huawei.musicsdk.request.bean.ToneInfo;
import com.huawei.musicsdk.request.bean.UGCUserInfo;
import com.huawei.musicsdk.request.bean.UserContentRelation;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;
import com.huawei.musicsdk.request.bean.UserOrderServiceRuleInfo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Provides common and tool APIs of the APP.
 *
 */
public abstract class AppTool {
    /**
     * Both logic instances are looked up once when the class initializes and kept for the life of
     * the class. LogicCenter must already be able to supply them the first time AppTool is
     * touched.
     */
    private static SubscriptionLogic subscriptionLogic = (SubscriptionLogic)
            LogicCenter.getInstance().getLogic(LogicModuleType.SubscripionLogic);
    private static ApplicationLogicApi applicationLogic = (ApplicationLogicApi)
            LogicCenter.getInstance().getLogic(LogicModuleType.ApplicationLogic);

    private static String primaryCode;
    private static String secondaryCode;
    /**
     * Package codes whose order waits for its second confirmation, in the order they were pushed.
     */
    private static List<String> pendingPackageCodes = new ArrayList<String>();
    static Object lock = new Object();

    public AppTool() {
    }

    /**
     * Formats the file size.
     *
     * @param context the context
     * @param fileSize original size of the file
     * @return the formatted file size
     */
    public static String formatFileSize(Context context, long fileSize) {
        return formatFileSizeWithPrecision(context, fileSize, false);
    }

    /**
     * Scales down by 1024 each time the value exceeds 900, so numbers between 900 and 1023 already
     * move to the next unit. For example, 950 bytes gives "0.93KB" and 1536 bytes gives "1.50KB",
     * or "1.5KB" when isPrecision is set. A null context returns "" without a unit.
     */
    private static String formatFileSizeWithPrecision(Context context, long fileSize, boolean isPrecision) {
        String result = "";
        String unit = "B";
        if (null != context) {
            float capacity = (float) fileSize;
            if (capacity > 900.0F) {
                unit = "KB";
                capacity = capacity / 1024.0F;
            }

            if (capacity > 900.0F) {
                unit = "MB";
                capacity = capacity / 1024.0F;
            }

            if (capacity > 900.0F) {
                unit = "GB";
                capacity = capacity / 1024.0F;
            }

            if (capacity > 900.0F) {
                unit = "TB";
                capacity = capacity / 1024.0F;
            }

            if (capacity > 900.0F) {
                unit = "PB";
                capacity = capacity / 1024.0F;
            }

            if (capacity < 1.0F) {
                // Values under 1 always show two decimals, whatever isPrecision says.
                result = String.format("%.2f", capacity);
            } else {
                int capacityInt = (int) capacity;
                // Whole values print without decimals. For example, exactly 2048 bytes gives
                // "2KB". The formats here use the default locale, so the decimal separator follows
                // the device language.
                if (Math.abs((float) capacityInt - capacity) < 1.0E-7F) {
                    result = String.valueOf(capacityInt);
                } else if (isPrecision) {
                    result = String.format("%.1f", capacity);
                } else {
                    result = String.format("%.2f", capacity);
                }
            }
            result = result + unit;
        }
        return result;
    }

    /**
     * Encodes a URL. Also optimizes the URL.
     *
     * @param url the URL
     * @return encoded URL
     */
    public static String encodeUrl(String url) {
        String encodeRes = "";
        // Empty or null input is logged and yields "", and so does an encoding failure.
        if (TextUtils.isEmpty(url)) {
            Logger2.error("AppTool", "encodeUrl error:" + url);
            encodeRes = "";
        } else {
            try {
                // Round-trips the text through UTF-8 bytes before encoding. Well-formed text comes
                // back unchanged, and unpaired surrogates come back as '?'.
                String optimizeUrl = new String(url.getBytes("UTF-8"), "UTF-8");
                encodeRes = UrlEncoder.encodeWithCharset(optimizeUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger2.errorWithThrowable("AppTool", "encodeUrl error:" + url, e);
            }
        }

        return encodeRes;
    }

    /**
     * Strips the country code prefix from the phone number.
     *
     * @param phoneNum phone number to be stripped
     * @return stripped phone number
     */
    public static String stripCountryCode(String phoneNum) {
        String retPhoneNum = phoneNum;
        if (!StringUtils.isEmpty(phoneNum)) {
            String countryCode = getCurrentCountryCode();
            // Strips the prefix only when the number starts with the current country code as plain
            // text.
            if (!StringUtils.isEmpty(countryCode) && phoneNum.startsWith(countryCode)) {
                retPhoneNum = phoneNum.substring(countryCode.length());
            }
        }
        return retPhoneNum;
    }

    /**
     * Adds the country code prefix to the phone number.
     *
     * @param phoneNum the phone number
     * @return phone number after the country code is added
     */
    public static String addCountryCode(String phoneNum) {
        String retPhoneNum = phoneNum;
        if (!StringUtils.isEmpty(phoneNum)) {
            String countryCode = getCurrentCountryCode();
            // Adds the prefix every time, even when the number already carries it.
            if (!TextUtils.isEmpty(countryCode)) {
                retPhoneNum = countryCode + phoneNum;
            }
        }
        return retPhoneNum;
    }

    /**
     * Obtains the country code.
     *
     * @return country code
     */
    public static List<String> getCountryCodes() {
        // An unset "countrycode" returns null rather than an empty list. The value is split on
        // '|', and String.split keeps empty middle entries but drops trailing ones. For example,
        // "a||b" gives [a, "", b] and "a|b|" gives [a, b].
        List<String> arrayList = new ArrayList<String>();
        String countryCodeName = ConfigManager.getInstance().getString("countrycode");
        if (TextUtils.isEmpty(countryCodeName)) {
            arrayList = null;
        } else if (countryCodeName.contains("|")) {
            String[] codes = countryCodeName.split("\\|");
            for (String code : codes) {
                arrayList.add(code);
            }
        } else {
            arrayList.add(countryCodeName);
        }
        return arrayList;
    }

    /**
     * Obtains the artist names of the music content.
     *
     * @param musicContent content of the specified music
     * @return artist names
     */
    public static String getArtistNames(MusicContent musicContent) {
        String singerName = "";
        if (null != musicContent) {
            // For UGC content only the user's nickname is used, and the artist list is ignored.
            // Otherwise artist names are joined with a comma and no space, such as "A,B".
            if (!StringUtils.isEmpty(musicContent.getUgcUser())) {
                if (null != musicContent.getUserInfo() && !StringUtils.isEmpty(musicContent.getUserInfo().getNickName())) {
                    singerName = musicContent.getUserInfo().getNickName();
                }
            } else {
                List<NamePair> artistNamePairs = musicContent.getArtistNamePair();
                if (artistNamePairs != null && !artistNamePairs.isEmpty()) {
                    StringBuffer bufferTemp = new StringBuffer();
                    for (int i = 0; i < artistNamePairs.size(); ++i) {
                        NamePair artistNamePairTemp = artistNamePairs.get(i);
                        if (i == artistNamePairs.size() - 1) {
                            bufferTemp.append(artistNamePairTemp.getName());
                        } else {
                            bufferTemp.append(artistNamePairTemp.getName() + ",");
                        }
                    }
                    singerName = bufferTemp.toString();
                }
            }
        }
        return singerName;
    }

    /**
     * Obtains the name of the first singer of this album.
     *
     * @param albumInfo information about this album
     * @return name of the first singer
     */
    public static String getAlbumSingerName(AlbumInfo albumInfo) {
        String singerName = null;
        // albumInfo must not be null, and only the first listed singer is returned.
        List<NamePair> artistNamePairs = albumInfo.getAlbumSingerInfos();
        if (artistNamePairs != null && !artistNamePairs.isEmpty()) {
            NamePair artistNamePair = (NamePair) artistNamePairs.get(0);
            singerName = artistNamePair.getName();
        }
        return singerName;
    }

    /**
     * Obtains the singer code.
     *
     * @param musicContent content of the specified music
     * @return singer code of the first singer in the singer list
     */
    public static String getFirstArtistCode(MusicContent musicContent) {
        String singerCode = null;
        // musicContent must not be null. The same applies to the album lookups below.
        List<NamePair> artistNamePairs = musicContent.getArtistNamePair();
        if (artistNamePairs != null && !artistNamePairs.isEmpty()) {
            NamePair artistNamePair = (NamePair) artistNamePairs.get(0);
            singerCode = artistNamePair.getCode();
        }
        return singerCode;
    }

    /**
     * Obtains the album name.
     *
     * @param musicContent content of the specified music
     * @return name of the first album in the album list
     */
    public static String getFirstAlbumName(MusicContent musicContent) {
        String albumName = null;
        List<NamePair> albumNamePairs = musicContent.getAlbumInfos();
        if (albumNamePairs != null && !albumNamePairs.isEmpty()) {
            NamePair albumNamePair = (NamePair) albumNamePairs.get(0);
            albumName = albumNamePair.getName();
        }
        return albumName;
    }

    /**
     * Obtains the album code.
     *
     * @param musicContent content of the specified music
     * @return album code of the first album in the album list
     */
    public static String getFirstAlbumCode(MusicContent musicContent) {
        String albumCode = null;
        List<NamePair> albumNamePairs = musicContent.getAlbumInfos();
        if (albumNamePairs != null && !albumNamePairs.isEmpty()) {
            NamePair albumNamePair = (NamePair) albumNamePairs.get(0);
            albumCode = albumNamePair.getCode();
        }
        return albumCode;
    }

    /**
     * Obtains the provision code of a specified rate.
     *
     * @param musicContent content of the specified music
     * @param resourceType type of the specified rate file
     * @return provision code of the rate
     */
    public static String getProvisionCode(MusicContent musicContent, ResourceType resourceType) {
        String provisionCode = null;
        if (null != resourceType) {
            ContentPresent contentPresent = findContentPresent(musicContent, resourceType);
            if (null != contentPresent) {
                provisionCode = contentPresent.getProvisionCode();
            }

        }
        return provisionCode;
    }

    /**
     * Checks whether a song cannot be downloaded: it has no full-track content present.
     *
     * @param musicContent content of the specified music
     * @return true if there is no full track to download
     */
    public static boolean isDownloadDisabled(MusicContent musicContent) {
        return null == findContentPresent(musicContent, ResourceType.FullTrack);
    }

    /**
     * Obtains the transaction ID.
     *
     * @param musicContent content of the specified music
     * @return transaction ID
     */
    public static String getTransactionId(MusicContent musicContent) {
        String transactionID = null;
        if (null != musicContent) {
            UserContentRelation relation = musicContent.getRelation();
            if (null != relation) {
                transactionID = relation.getTransactionID();
            }
        }
        return transactionID;
    }

    /**
     * Obtains the specified music information based on the rate.
     *
     * @param musicContent content of the specified music
     * @param resourceType the specified rate
     * @return music information based on the rate
     */
    public static ContentPresent findContentPresent(MusicContent musicContent, ResourceType resourceType) {
        // Looks first in the content's own present list, then in the list of the product whose
        // type matches. A match is decided by the enum returned from ResourceType.fromName.
        ContentPresent contentPresent = null;
        if (null != resourceType && null != musicContent) {
            contentPresent = findContentPresentByType(musicContent.getContentPresentList(), resourceType);
            if (null == contentPresent) {
                MusicProductInfo musicProductInfo = findProductInfo(musicContent, resourceType);
                if (null != musicProductInfo) {
                    contentPresent = findContentPresentByType(musicProductInfo.getContentPresentList(), resourceType);
                }
            }
        }
        return contentPresent;
    }

    /**
     * Obtains the product information based on the rate.
     *
     * @param musicContent content of the specified music
     * @param resourceType the specified rate
     * @return product information based on the rate
     */
    public static MusicProductInfo findProductInfo(MusicContent musicContent, ResourceType resourceType) {
        MusicProductInfo result = null;
        if (null == resourceType) {
            result = null;
        } else {
            // musicContent must not be null here, and the first product whose type maps to
            // resourceType is returned.
            List<MusicProductInfo> musicProductInfoList = musicContent.getMusicProductInfos();
            if (null != musicProductInfoList) {
                Iterator iterator = musicProductInfoList.iterator();

                while (iterator.hasNext()) {
                    MusicProductInfo musicProductInfo = (MusicProductInfo) iterator.next();
                    if (resourceType == ResourceType.fromName(musicProductInfo.getProductType())) {
                        return musicProductInfo;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Obtains the product code based on the rate.
     *
     * @param musicContent content of the specified music
     * @param resourceType the specified rate
     * @return product code corresponding to the rate
     */
    public static String getProductCode(MusicContent musicContent, ResourceType resourceType) {
        String result = "";
        if (null == resourceType) {
            result = "";
        } else {
            // No match returns "", but a matching product may still return a null code.
            List<MusicProductInfo> musicProductInfoList = musicContent.getMusicProductInfos();
            if (null != musicProductInfoList) {
                Iterator iterator = musicProductInfoList.iterator();

                while (iterator.hasNext()) {
                    MusicProductInfo musicProductInfo = (MusicProductInfo) iterator.next();
                    if (resourceType == ResourceType.fromName(musicProductInfo.getProductType())) {
                        return musicProductInfo.getProductCode();
                    }
                }
            }
        }
        return result;
    }

    private static ContentPresent findContentPresentByType(List<ContentPresent> contentPresentList,
                                                           ResourceType resourcetype) {
        ContentPresent result = null;
        if (null == resourcetype) {
            result = null;
        } else {
            if (null != contentPresentList) {
                Iterator iterator = contentPresentList.iterator();

                while (iterator.hasNext()) {
                    ContentPresent contentPresent = (ContentPresent) iterator.next();
                    if (resourcetype == ResourceType.fromName(contentPresent.getMusicType())) {
                        return contentPresent;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Obtains the icon URL.
     *
     * @param pictureInfo information about the specified image
     * @return icon URL of the image
     */
    public static String getWebIconUrl(PictureInfo pictureInfo) {
        return null == pictureInfo ? null : pictureInfo.getWebIconURL();
    }

    /**
     * Obtains the icon URL.
     *
     * @param musicContent content of the specified music
     * @return icon URL of the content image
     */
    public static String getContentWebIconUrl(MusicContent musicContent) {
        return null == musicContent ? null : getPictureWebIconUrl(musicContent.getPictureInfo());
    }

    /**
     * Obtains the icon URL of the image.
     *
     * @param pictureInfo information about the image
     * @return icon URL of the image
     */
    public static String getPictureWebIconUrl(PictureInfo pictureInfo) {
        return null == pictureInfo ? null : pictureInfo.getWebIconURL();
    }

    /**
     * Obtains the URL of the extra-large icon of the music content.
     *
     * @param musicContent content of the specified music
     * @return URL of the extra-large icon of the music content
     */
    public static String getContentXLargeWapIconUrl(MusicContent musicContent) {
        return null == musicContent ? null : getXLargeWapIconUrl(musicContent.getPictureInfo());

    }

    /**
     * Obtains the URL of the extra-large icon of the music content.
     *
     * @param pictureInfo image information of the music
     * @return URL of the extra-large icon of the music content
     */
    public static String getXLargeWapIconUrl(PictureInfo pictureInfo) {
        return null == pictureInfo ? null : pictureInfo.getxLargeWapIconURL();
    }

    /**
     * Obtains the URL of the large icon of the music content.
     *
     * @param musicContent content of the specified music
     * @return URL of the large icon of the music content
     */
    public static String getContentLargeWapIconUrl(MusicContent musicContent) {
        return null == musicContent ? null : getLargeWapIconUrl(musicContent.getPictureInfo());
    }

    /**
     * Obtains the URL of the large icon of the music content.
     *
     * @param pictureInfo image information of the specified music
     * @return URL of the large icon of the music content
     */
    public static String getLargeWapIconUrl(PictureInfo pictureInfo) {
        return null == pictureInfo ? null : pictureInfo.getLargeWapIconURL();
    }

    /**
     * Obtains the URL of the medium-sized icon of a music content.
     *
     * @param musicContent music content information
     * @return URL of the medium-sized icon of a music content
     */
    public static String getContentMiddleWapIconUrl(MusicContent musicContent) {
        return null == musicContent ? null : getMiddleWapIconUrl(musicContent.getPictureInfo());
    }

    /**
     * Obtains the URL of the medium-sized icon of a music content.
     *
     * @param pictureInfo image information of the music
     * @return URL of the medium-sized icon of a music content
     */
    public static String getMiddleWapIconUrl(PictureInfo pictureInfo) {
        return null == pictureInfo ? null : pictureInfo.getMiddleWapIconURL();
    }

    /**
     * Obtains the currency unit and conversion rate of the product.
     *
     * @param musicProductInfo product information of the music
     * @return currency unit and conversion rate of the music product
     */
    public static String[] getCurrencyInfo(MusicProductInfo musicProductInfo) {
        return null == musicProductInfo ? new String[0]
                : new String[]{musicProductInfo.getCurrencyUnit(), musicProductInfo.getBasicMinConversion()};
    }

    /**
     * Obtains the currency unit and conversion rate of the ringtone.
     *
     * @param toneInfo ringtone information
     * @return currency unit and conversion rate of the ringtone
     */
    public static String[] getToneCurrencyInfo(ToneInfo toneInfo) {
        return null == toneInfo ? new String[0]
                : new String[]{toneInfo.getCurrencyUnit(), toneInfo.getBasicMinConversion()};
    }

    /**
     * Converts the price based on the currency unit and conversion rate.
     *
     * @param stringPrice price before the conversion
     * @param currencyInfo currency unit and conversion rate
     * @return price after the conversion
     */
    public static String formatPrice(String stringPrice, String[] currencyInfo) {
        float floatPrice = AppTool.getPriceValue(stringPrice, currencyInfo);
        String priceString;

        // Whole prices print without decimals, and others always get two decimals with a dot
        // because of Locale.ROOT. For example, 19.0 gives "19" and 19.5 gives "19.50".
        int intPrice = (int) floatPrice;
        if (Math.abs((float) intPrice - floatPrice) < 1.0E-7F) {
            priceString = String.valueOf(intPrice);
        } else {
            priceString = String.format(Locale.ROOT, "%.2f", floatPrice);
        }
        return priceString;
    }

    /**
     * Converts the price based on the currency unit and conversion rate.
     *
     * @param stringPrice price before the conversion
     * @param currencyInfo currency unit and conversion rate
     * @return price after the conversion
     */
    public static float getPriceValue(String stringPrice, String[] currencyInfo) {
        float price = 0.0F;
        String mSystemPriceUnit = ConfigManager.getInstance().getString("serverpriceunit");
        // The divisor is picked in this order when application logic is supported. A two-element
        // currencyInfo wins, but only its second entry is used, and an empty entry falls back to
        // the configured value rather than to the subscription package. The subscription package
        // id is used only when currencyInfo is absent or not exactly two elements long.
        if (applicationLogic.isSupported()) {
            if (null != currencyInfo && currencyInfo.length == 2) {
                if (!TextUtils.isEmpty(currencyInfo[1])) {
                    mSystemPriceUnit = currencyInfo[1];
                }
            } else if (!TextUtils.isEmpty(subscriptionLogic.getPackageId())) {
                mSystemPriceUnit = subscriptionLogic.getPackageId();
            }
        }

        // With no usable unit the price is always 0, which formatPrice then prints as "0".
        if (StringUtils.isEmpty(mSystemPriceUnit)) {
            return price;
        }

        float priceUnitFloat = AppTool.parseFloatSafe(stringPrice);
        BigDecimal priceUnit = new BigDecimal(priceUnitFloat);
        BigDecimal mBigDecimalPrice = new BigDecimal(AppTool.parseFloatSafe(mSystemPriceUnit));
        if (mBigDecimalPrice.signum() == 0) {
            return price;
        }
        // Divides to a scale of 2 with rounding mode 4 (half up). For example, a price of "1999"
        // with a unit of "100" gives 19.99, and "1" with a unit of "3" gives 0.33. Both operands
        // pass through float first, so the BigDecimal holds the float's binary value rather than
        // the decimal text.
        price = priceUnit.divide(mBigDecimalPrice, 2, 4).floatValue();

        return price;
    }

    /**
     * Converts the price based on the currency unit and conversion rate.
     *
     * @param stringPrice price before the conversion
     * @param currencyInfo currency unit and conversion rate
     * @return price after the conversion.
     */
    public static String formatPriceWithUnit(String stringPrice, String[] currencyInfo) {
        String currencyUnit = ConfigManager.getInstance().getString("currencyunit");
        // Uses the same order of sources as getPriceValue, with element 0 and the package name in
        // place of element 1 and the package id.
        if (applicationLogic.isSupported()) {
            if (null != currencyInfo && currencyInfo.length == 2) {
                if (!TextUtils.isEmpty(currencyInfo[0])) {
                    currencyUnit = currencyInfo[0];
                }
            } else if (!TextUtils.isEmpty(subscriptionLogic.getPackageName())) {
                currencyUnit = subscriptionLogic.getPackageName();
            }
        }

        String price = AppTool.formatPrice(stringPrice, currencyInfo);
        // Groups the integer digits by working on the reversed text. The fraction and its dot are
        // copied first, then the remaining digits are cut into threes with a comma after each full
        // group except the last. For example, "1234567.50" reversed is "05.7654321", becomes
        // "05.765,432,1" and reads back as "1,234,567.50". A length that is an exact multiple of
        // three, such as "123456", ends without a trailing comma because the last group takes the
        // break branch.
        String priceTem = (new StringBuffer(price)).reverse().toString();
        StringBuffer str = new StringBuffer();
        int index = priceTem.indexOf(".");
        if (-1 != index) {
            str.append(priceTem.substring(0, index + 1));
            priceTem = priceTem.substring(index + 1);
        }
        for (int i = 0; i < priceTem.length(); i++) {
            if (i * 3 + 3 >= priceTem.length()) {
                str.append(priceTem.substring(i * 3, priceTem.length()));
                break;
            } else {
                str.append(priceTem.substring(i * 3, i * 3 + 3) + ",");
            }
        }
        return currencyUnit + " " + str.reverse().toString();
    }

    private static float parseFloatSafe(String value) {
        float result = 0.0F;

        if (!StringUtils.isEmpty(value)) {
            try {
                result = Float.parseFloat(value);
            } catch (NumberFormatException e) {
                Logger2.infoWithThrowable("AppTool", e);
            }
        }

        return result;
    }

    /**
     * Checks whether the UGC user is collected. 1 indicates collected.
     *
     * @param ugcUserInfo information about the UGC user
     * @return true: collected; false: not collected
     */
    public static boolean isCollected(UGCUserInfo ugcUserInfo) {
        boolean result = true;

        if (null == ugcUserInfo || null == ugcUserInfo.getRelation()) {
            result = false;
        } else if (1 != ugcUserInfo.getRelation().getCollectedStatus()) {
            result = false;
        }

        return result;
    }

    /**
     * Checks whether users praise the user relationship. 1 indicates praised.
     *
     * @param relation user relationship
     * @return true: praised; false: not praised
     */
    public static boolean isPraised(UserContentRelation relation) {
        return null != relation && 1 == relation.getIsPraised();
    }

    /**
     * Checks whether it is an Ad. 1 indicates Ad.
     *
     * @param musicContent content of a music
     * @return true: Ad; false: not Ad
     */
    public static boolean isAd(MusicContent musicContent) {
        return null != musicContent && null != musicContent.getIsAD() && "1".equals(musicContent.getIsAD());
    }

    /**
     * Checks whether it is a contract order.
     *
     * @param userOrderServiceInfo information about user orders
     * @return true if it is a contract order, false if it is a temporary order
     */
    public static boolean isContractOrder(UserOrderServiceInfo userOrderServiceInfo) {
        boolean result = true;

        if (null == userOrderServiceInfo || null == userOrderServiceInfo.getMusicServiceInfo()) {
            // A contract order needs both packageStyle "1" and contractPackage "2", and any other
            // combination counts as temporary.
            result = false;
        } else if (!String.valueOf(1).equals(userOrderServiceInfo.getMusicServiceInfo().getPackageStyle())
                || !String.valueOf(2).equals(userOrderServiceInfo.getMusicServiceInfo().getContractPackage())) {
            result = false;
        }

        return result;
    }

    /**
     * Checks whether a service supports resubscription.
     *
     * @param userOrderServiceInfo service to be checked
     * @return true: support; false: not support
     */
    public static boolean isOrderAgain(UserOrderServiceInfo userOrderServiceInfo) {
        return null != userOrderServiceInfo && null != userOrderServiceInfo.getMusicServiceInfo()
                && String.valueOf(2).equals(userOrderServiceInfo.getMusicServiceInfo().getOrderAgainFlag());
    }

    /**
     * Formats a numeric character string into the returned text. Values above 999999 are shown as 999,999+.
     *
     * @param count character string to be formatted
     * @return the formatted character string, or "0" if it is not a number
     */
    public static String formatCountString(String count) {
        return !StringUtils.isEmpty(count) && StringUtils.isNumeric(count, true)
                ? AppTool.formatCount(Integer.parseInt(count)) : "0";
    }

    /**
     * Formats a number into the returned text. Values above 999999 are shown as 999,999+.
     *
     * @param count number to be formatted
     * @return the formatted number
     */
    public static String formatCount(int count) {
        String result;
        if (count > 999999) {
            result = "999,999+";
        } else {
            // Uses the default locale's grouping. For example, 12345 gives "12,345" in English and
            // "12.345" in German. The "999,999+" cap is a fixed literal, so it always uses commas.
            result = NumberFormat.getNumberInstance().format((long) count);
            if (StringUtils.isEmpty(result)) {
                result = "";
            }
        }
        return result;
    }

    /**
     * Runs the cache check task on a new thread.
     */
    public static void runBackgroundCacheClear() {
        // Each call starts a new thread, so repeated calls can run cache checks at the same time.
        Thread thread = new Thread(new CacheCheckTask());
        thread.start();
    }


    static void clearCacheBeyond(long beyondSize) {
        Logger2.info("AppTool", "doClearBeyondCache, beyondSize: " + beyondSize);

        File mMusicCacheFile = new File(StoragePaths.getInstance().getMusicCacheDir());
        if (mMusicCacheFile.exists()) {
            File[] files = mMusicCacheFile.listFiles();
            if (files != null && 0 < files.length) {
                // Arrays.asList is backed by the files array, so sorting it in place works without
                // copying.
                List<File> fileList = Arrays.asList(files);
                Collections.sort(fileList, new FileTimeComparator());

                long deleteSize = 0;
                Iterator iterator = fileList.iterator();
                while (iterator.hasNext()) {
                    File file = (File) iterator.next();
                    Logger2.info("AppTool", "doClearBeyondCache, beyondSize: " + beyondSize + ", deleteSize: " +
                            deleteSize + ", file: " + file.getName());
                    // The size check runs before each deletion. The total removed can therefore
                    // exceed beyondSize by up to one file's length, and a beyondSize of 0 or less
                    // deletes nothing. Files go in the order given by FileTimeComparator.
                    if (deleteSize >= beyondSize) {
                        break;
                    }

                    deleteSize += file.length();
                    FileUtils2.deleteFile(file);
                }
            }
        }

    }

    /**
     * Obtains the recommended cache size.
     *
     * @return recommended cache size
     */
    public static String getCacheSizeSetting() {
        String currentSetCache = SettingsManager.getInstance().getString("key_music_cache_size");
        Logger2.info("AppTool", "checkRemainingCache, currentSetCache: " + currentSetCache);
        return StringUtils.isEmpty(currentSetCache) ?
                ConfigManager.getInstance().getString("cacheconfig_default") : currentSetCache;
    }

    /**
     * Obtains the metadata from AndroidManifest.xml.
     *
     * @param context Context of the APP
     * @param key metadata key
     * @return the metadata information
     */
    public static String getChannelMetaData(Context context, String key) {
        String channelCode = null;

        try {
            // 128 is PackageManager.GET_META_DATA, without which metaData is not filled in.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            channelCode = appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.errorWithThrowable("AppTool", "getChannel, exception occurs", e);
        }

        return channelCode;
    }


    /**
     * Replaces keyword strings in the content with specific parameters.
     *
     * @param region content to be processed
     * @param subKey replacement for %sns%
     * @param oldString string to be replaced
     * @param newString New string
     * @param type replacement for %type%
     * @param id replacement for %id%
     * @return content after replacements
     */
    public static String replacePlaceholders(String region, String subKey, String oldString, String newString, String type, String id) {
        String retString = region;
        if (StringUtils.isEmpty(region)) {
            retString = "";
        } else if (region.lastIndexOf(oldString) >= 0) {
            if (!TextUtils.isEmpty(oldString) && !TextUtils.isEmpty(newString)) {
                // Both oldString and newString go through String.replaceAll. oldString is
                // therefore read as a regular expression, and '$' or '\' in newString as
                // replacement syntax.
                retString = region.replaceAll(oldString, newString);
            } else {
                retString = region;
            }

            // The check is "> 0", so a placeholder found only at the very start of the string
            // (index 0) is left in place.
            if (retString.lastIndexOf("%sns%") > 0) {
                retString = retString.replaceAll("%sns%", subKey);
            }

            // If either %id% or %type% is present, both are replaced in one pass.
            if (retString.lastIndexOf("%id%") > 0 || retString.lastIndexOf("%type%") > 0) {
                retString = retString.replaceAll("%id%", id).replaceAll("%type%", type);
            }
        }

        return retString;
    }

    /**
     * Checks whether the service is terminated.
     *
     * @param orderServiceInfo service information
     * @return true: terminated; false: not terminated
     */
    public static boolean isServiceTerminated(UserOrderServiceInfo orderServiceInfo) {
        // The expired status is read from the order itself, but a missing MusicServiceInfo still
        // yields false.
        return null != orderServiceInfo && null != orderServiceInfo.getMusicServiceInfo()
                && String.valueOf(3).equals(orderServiceInfo.getExpiredStatus());
    }

    /**
     * Checks whether a package is free of charge: its service price is 0.
     *
     * @param userOrderServiceInfo information about user orders
     * @return true if the package costs nothing
     */
    public static boolean isFreePackage(UserOrderServiceInfo userOrderServiceInfo) {
        return null != userOrderServiceInfo && null != userOrderServiceInfo.getMusicServiceInfo()
                && String.valueOf(0).equals(userOrderServiceInfo.getMusicServiceInfo().getPrice());
    }

    /**
     * Checks whether a package comes from a promotion: it was got with a voucher.
     *
     * @param userOrderServiceInfo information about user orders
     * @return true if the order carries a voucher code
     */
    public static boolean isPromotionPackage(UserOrderServiceInfo userOrderServiceInfo) {
        return null != userOrderServiceInfo && !StringUtils.isEmpty(userOrderServiceInfo.getVoucherCode());
    }

    /**
     * Checks whether a package is on sale: one of its order rules gives a discount.
     *
     * @param userOrderServiceInfo information about user orders
     * @return true if an order rule carries a discount
     */
    public static boolean isSalesPackage(UserOrderServiceInfo userOrderServiceInfo) {
        if (null == userOrderServiceInfo || null == userOrderServiceInfo.getUserOrderServiceRuleList()) {
            return false;
        }
        for (Object rule : userOrderServiceInfo.getUserOrderServiceRuleList()) {
            if (!StringUtils.isEmpty(((UserOrderServiceRuleInfo) rule).getDiscount())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Masks an account. Keeps the last three characters; at most four characters before them are replaced by asterisks (*).
     *
     * @param inputValue account to be replaced
     * @return the actual returned character string
     */
    public static String maskPhoneNumber(String inputValue) {
        if (inputValue == null) {
            return null;
        } else {
            StringBuffer bufferTemp = new StringBuffer(inputValue);
            // Masks at most four characters immediately before the last three. For example,
            // "13812345678" becomes "1381****678" and "12345" becomes "**345". Input of three
            // characters or fewer comes back unchanged, and null stays null.
            int lengthTemp = inputValue.length() > 3 ? inputValue.length() - 3 : 0;
            if (lengthTemp > 4) {
                lengthTemp = 4;
            }

            if (lengthTemp > 0) {
                StringBuffer bufferReplace = new StringBuffer();

                for (int i = 0; i < lengthTemp; ++i) {
                    bufferReplace.append('*');
                }

                bufferTemp.replace(bufferTemp.length() - 3 - lengthTemp, bufferTemp.length() - 3, bufferReplace.toString());
            }

            return bufferTemp.toString();
        }
    }

    /**
     * Obtains the artist and album information on a specified music content file.
     *
     * @param musicContent content of the specified music
     * @return artist and album information on the music content file
     */
    public static String getArtistAlbumText(MusicContent musicContent) {
        if (null == musicContent) {
            return "";
        } else {
            String singerName = getArtistNames(musicContent);
            String albumName = getFirstAlbumName(musicContent);
            return formatTitleWithSuffix(singerName, albumName);
        }
    }

    /**
     * Obtains the first singer name and the album name.
     *
     * @param artistName first singer name
     * @param albumName album name
     * @return first singer name and album name. For example: Artist - <Album>
     */
    public static String formatTitleWithSuffix(String artistName, String albumName) {
        String retString;
        if (StringUtils.isEmpty(artistName)) {
            if (!StringUtils.isEmpty(albumName)) {
                retString = "<" + albumName + ">";
            } else {
                retString = "";
            }
        } else {
            // For example, "Artist" with "Album" gives "Artist - <Album>", an empty artist gives
            // "<Album>", and an empty album gives "Artist".
            retString = StringUtils.isEmpty(albumName) ? artistName : artistName + " - " + "<" + albumName + ">";
        }

        return retString;
    }

    /**
     * Obtains the order type and order-by values from the configuration.
     *
     * @param key configuration item name
     * @return order type and order-by values, or null if unavailable
     */
    public static int[] getOrderTypeAndOrderBy(String key) {
        if (!TextUtils.isEmpty(key)) {
            String mConfigValue = ConfigManager.getInstance().getString(key);
            Logger2.info("AppTool", "getOrderTypeAndOrderByFromConfig, key = " + key + ", value = " + mConfigValue);
            // Expects exactly two integers separated by '|', such as "1|2", which gives {1, 2}.
            // Any other shape or a non-numeric part gives null.
            if (!TextUtils.isEmpty(mConfigValue) && mConfigValue.contains("|")) {
                String[] temp = mConfigValue.split("\\|");
                if (temp.length == 2) {
                    try {
                        int[] tem2 = new int[]{Integer.parseInt(temp[0]), Integer.parseInt(temp[1])};
                        return tem2;
                    } catch (NumberFormatException e) {
                        Logger2.error("AppTool", "getOrderTypeAndOrderByFromConfig, has exception:" + e.getMessage());
                    }
                }
            }
        }

        return null;
    }

    /**
     * Obtains the network error message.
     *
     * @param statusCode Status code
     * @return network error information
     */
    public static String getNetworkErrorMessage(int statusCode) {
        String retString;
        switch (statusCode) {
            case 0:
                retString = "timeout";
                break;
            case 4:
                retString = "no network";
                break;
            case 5:
                retString = "connection refused";
                break;
            default:
                retString = "other network error";
        }

        return retString;
    }


    /**
     * Converts an array of bytes into an integer.
     *
     * @param b original byte array
     * @return converted integer
     */
    public static int bytesToInt(byte[] b) {
        if (b == null) {
            return 0;
        } else {
            int mask = 255;
            int temp = 0;
            int res = 0;
            if (b.length < 4) {
                return 0;
            } else {
                for (int i = 0; i < 4; ++i) {
                    res <<= 8;
                    temp = b[i] & mask;
                    res += temp;
                }

                // Reads the first four bytes big-endian, and any later bytes are ignored. For
                // example, {0x00, 0x00, 0x01, 0x02} gives 258. Math.abs maps negative values to
                // positive ones, except 0x80000000, where Integer.MIN_VALUE stays negative.
                return Math.abs(res);
            }
        }
    }

    /**
     * Obtains the region list of the music source.
     *
     * @return region list of the music source
     */
    public static ArrayList<NamePair> getUgcRegions() {
        return parseNamePairs("key_sysconfig_mtn_ugcregions");
    }

    /**
     * Obtains the language list of the music source.
     *
     * @return language list of the music source
     */
    public static ArrayList<NamePair> getUgcLanguages() {
        return parseNamePairs("key_sysconfig_mtn_ugclanguages");
    }

    /**
     * Parses "#"-separated entries of the form "code|name", such as "01|North#02|South". An entry
     * without exactly one '|' is still added, as a NamePair with no code or name set. An unset key
     * returns null rather than an empty list.
     */
    private static ArrayList<NamePair> parseNamePairs(String key) {
        ArrayList<NamePair> namePairList = new ArrayList<NamePair>();
        String namePairString = SettingsManager.getInstance().getString(key);
        if (StringUtils.isEmpty(namePairString)) {
            namePairList = null;
        } else {
            String[] code = namePairString.split("#");
            if (code.length > 0) {
                String[] entries = code;
                int count = code.length;

                for (int i = 0; i < count; ++i) {
                    String regionName = entries[i];
                    if (!StringUtils.isEmpty(regionName)) {
                        NamePair mTempNamePair = new NamePair();
                        String[] mTempRegionSplit = regionName.split("\\|");
                        if (mTempRegionSplit.length == 2) {
                            mTempNamePair.setCode(mTempRegionSplit[0]);
                            mTempNamePair.setName(mTempRegionSplit[1]);
                        }

                        namePairList.add(mTempNamePair);
                    }
                }
            }
        }

        return namePairList;
    }


    /**
     * Obtains the music source region name based on the region code.
     *
     * @param regionCode region code
     * @return name of the music source region
     */
    public static String getUgcRegionName(String regionCode) {
        String regionName = "";
        if (StringUtils.isEmpty(regionCode)) {
            return regionName;
        } else {
            String regionCodeString = SettingsManager.getInstance().getString("key_sysconfig_mtn_ugcregions");
            if (StringUtils.isEmpty(regionCodeString)) {
                return regionName;
            } else {
                String[] code = regionCodeString.split("#");
                if (code.length > 0) {
                    String[] regions = code;
                    int count = code.length;

                    for (int i = 0; i < count; ++i) {
                        String mTempRegion = regions[i];
                        if (!StringUtils.isEmpty(mTempRegion)) {
                            String[] mTempRegionSplit = mTempRegion.split("\\|");
                            // The first entry whose code matches wins. No match, an empty code or
                            // an unset setting all give "".
                            if (mTempRegionSplit.length == 2 && regionCode.equals(mTempRegionSplit[0])) {
                                regionName = mTempRegionSplit[1];
                                break;
                            }
                        }
                    }
                }

                return regionName;
            }
        }
    }

    /**
     * Checks whether the score sign function is open.
     *
     * @return true: open; false: not open
     */
    public static boolean isScoreSignOpen() {
        return "1".equals(SettingsManager.getInstance().getValue("key_sysconfig_score_sign_open_flag", true, false));
    }

    /**
     * Checks whether a music content file is selected. 1 indicates selected.
     *
     * @param musicContent content of a music file
     * @return true: selected; false: not selected
     */
    public static boolean isSelected(MusicContent musicContent) {
        return null != musicContent && "1".equals(musicContent.getSelectedFlag());
    }

    /**
     * Obtains code of the current country.
     *
     * @return code of the current country
     */
    public static String getCurrentCountryCode() {
        // The stored current country code takes priority. Otherwise the first configured code is
        // used, and the result may still be null or empty when neither is set.
        String countryCode = SettingsManager.getInstance().getString("cur_country_code");
        if (TextUtils.isEmpty(countryCode)) {
            List countryCodeName = getCountryCodes();
            if (countryCodeName != null && !countryCodeName.isEmpty()) {
                countryCode = (String) countryCodeName.get(0);
            }
        }

        return countryCode;
    }


    /**
     * Checks whether the country code is displayed.
     *
     * @return true: displayed; false: not displayed
     */
    public static boolean isShowCountryCode() {
        return "1".equals(ConfigManager.getInstance().getString("isshowcountrycode"));
    }

    /**
     * Checks whether to support music source contents.
     *
     * @return true: supported; false: not supported
     */
    public static boolean isSupportUgc() {
        return "1".equals(ConfigManager.getInstance().getString("issupportugc"));
    }

    /**
     * Checks whether to support the disorder plan.
     *
     * @return true: supported; false: not supported
     */
    public static boolean isSupportDisorderPlan() {
        return "1".equals(ConfigManager.getInstance().getString("is_support_disorder_plan"));
    }

    /**
     * Checks whether to support radio stations.
     *
     * @return true: supported; false: not supported
     */
    public static boolean isSupportLiveRadio() {
        return "1".equals(ConfigManager.getInstance().getString("is_support_live_radio"));
    }

    /**
     * Convert an int number to HEX.
     *
     * @param intNum the int number to be converted.
     * @return the converted hex string.
     */
    public static String intToHexString(int intNum) {
        String hexStr = Integer.toHexString(intNum);
        // Strips only the first two characters when the hex text starts with "ff". For example, -1
        // gives "ffffffff", which becomes "ffffff", and -128 gives "ffffff80", which becomes
        // "ffff80". A positive 0xff12 also starts with "ff" and becomes "12".
        if (hexStr.startsWith("ff"))
            hexStr = hexStr.substring(2);
        return hexStr;
    }


    /**
     * Deletes all files and folders from a specified directory recursively.
     *
     * @param filePath directory or file to be deleted
     */
    public static void deleteRecursively(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        // Children are removed first because File.delete fails on a non-empty directory. Anything
        // that still cannot be deleted is queued with deleteOnExit.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i].getPath());
                }
            }
        }
        try {
            if (!file.delete()) {
                file.deleteOnExit();
            }
        } catch (Exception e) {
            file.deleteOnExit();
        }
    }

    /**
     * Checks whether the renewal strategy of the service is 2.
     *
     * @param userOrderServiceInfo service information
     * @return true: renewal required; false: renewal not required
     */
    public static boolean needsRenewal(UserOrderServiceInfo userOrderServiceInfo) {
        // Only the exact string "2" counts, and a null order gives false.
        return null == userOrderServiceInfo ? false : "2".equals(userOrderServiceInfo.getReNewStrategy());
    }

    /**
     * Checks whether the current service supports reply and deletion.
     *
     * @return true: supported; false: not supported
     */
    public static boolean isSupportReplyOrDelete() {
        return "1".equals(ConfigManager.getInstance().getString("is_support_reply_or_delete"));
    }

    /**
     * Formats the character string of numbers into the returned text. Values above 999999 are shown as 999,999+.
     *
     * @param count character string of numbers to be formatted
     * @return the formatted character string
     */
    public static String formatCountFromString(String count) {
        String result;
        if (StringUtils.isEmpty(count)) {
            result = "";
        } else {
            // count must be decimal integer text, because Integer.parseInt throws
            // NumberFormatException otherwise. An empty string gives "" here, while
            // formatCountString gives "0".
            int mIntCount = Integer.parseInt(count);
            if (mIntCount > 999999) {
                result = "999,999+";
            } else {
                result = NumberFormat.getNumberInstance().format((long) mIntCount);
                if (StringUtils.isEmpty(result)) {
                    result = "";
                }
            }
        }
        return result;
    }


    /**
     * Obtains the international marketing service ID.
     *
     * @return International service ID, or "-1" if not configured.
     */
    public static String getMarketingServiceId() {
        String serviceId = SettingsManager.getInstance().getString("key_sysconfig_marketing_international_service_id");
        // "-1" stands for an unconfigured id, so callers compare against that value rather than
        // against empty.
        return StringUtils.isEmpty(serviceId) ? "-1" : serviceId;
    }

    /**
     * Obtains the package name of the APK file.
     * 
     * @param context Context of the APP
     * @param archiveApk path of the APK file
     * @return package name of the APK file
     * @throws IllegalAccessException if the path is empty or the APK file cannot be read
     */
    public static String getArchiveApkPackageName(Context context, String archiveApk) throws IllegalAccessException {
        if (archiveApk != null && archiveApk.length() != 0) {
            PackageManager info = context.getPackageManager();
            // 64 is PackageManager.GET_SIGNATURES. getPackageArchiveInfo returns null when the
            // file is missing or cannot be parsed.
            PackageInfo aPackInfo = info.getPackageArchiveInfo(archiveApk, 64);
            if (aPackInfo == null) {
                throw new IllegalAccessException("Archive Apk not exist");
            }
            return aPackInfo.packageName;
        } else {
            throw new IllegalAccessException("Archive Apk not defined");
        }
    }

    /**
     * Obtains the signature information of an installed APK file.
     * 
     * @param context Context of the APP
     * @return signature information of an installed APK file as the byte array
     * @throws PackageManager.NameNotFoundException if the package is not found
     * @throws IllegalAccessException if the package information or signature is missing
     */
    public static byte[] getSignatureBytes(Context context) throws PackageManager.NameNotFoundException, IllegalAccessException {
        PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
        if (packInfo == null) {
            throw new IllegalAccessException("Archive Apk not exist");
        } else {
            // Only the first signature of the installed package is returned.
            Signature signature = packInfo.signatures[0];
            if (signature == null) {
                throw new IllegalAccessException("signature does not exist");
            } else {
                return signature.toByteArray();
            }
        }
    }

    /**
     * Computes the SHA-256 digest of the bytes as an upper-case hex string.
     *
     * @param inputBytes bytes to be digested
     * @return hex string of the digest
     * @throws NoSuchAlgorithmException if SHA-256 is not available
     */
    public static String sha256Hex(byte[] inputBytes) throws NoSuchAlgorithmException {
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        byte[] digestBytes = sha256.digest(inputBytes);
        return bytesToHex(digestBytes);
    }

    private static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        } else {
            int len = bytes.length;
            StringBuffer stringBuf = new StringBuffer();

            for (int i = 0; i < len; ++i) {
                // Pads with a leading zero so every byte gives exactly two hex digits. For
                // example, 0x0A gives "0A", and a 32-byte SHA-256 digest gives 64 characters.
                if ((bytes[i] & 255) < 16) {
                    stringBuf.append("0" + Integer.toHexString(bytes[i] & 255));
                } else {
                    stringBuf.append(Integer.toHexString(bytes[i] & 255));
                }
            }

            return stringBuf.toString().toUpperCase(Locale.getDefault());
        }
    }
    /**
     * Checks whether a music file is international CP music.
     *
     * @param musicPlayInfo information about a music
     * @return true: international CP music; false: not international CP music
     */
    public static boolean isIntlCpMusic(MusicPlayInfo musicPlayInfo) {
        boolean result = false;
        if (musicPlayInfo != null) {
            MusicContent content = musicPlayInfo.getMusicContent();
            if (content != null) {
                result = "1".equals(content.getWhetherIntlCPMusic());
            }
        }
        return result;
    }

    /**
     * Checks whether the expired status of a service is 1.
     *
     * @param userOrderServiceInfo information about a user service
     * @return true: activated; false: not activated
     */
    public static boolean isServiceActive(UserOrderServiceInfo userOrderServiceInfo) {
        // Like isServiceTerminated, this requires MusicServiceInfo to be present even though only
        // the order's expired status is compared.
        return null != userOrderServiceInfo && null != userOrderServiceInfo.getMusicServiceInfo()
                && String.valueOf(1).equals(userOrderServiceInfo.getExpiredStatus());
    }


    /**
     * Check if this country need show iCasa Hint.
     *
     * @return If this country need iCasa Hint.
     */
    public static boolean isIcasaHintEnabled() {
        return "1".equals(SettingsManager.getInstance().getString("key_sysconfig_icasa_enhancement_hint_flag"));
    }

    /**
     * Obtains the score types and descriptions from the configuration.
     *
     * @return score types mapped to descriptions, or null if not configured
     */
    public static Map<String, String> getScoreMessages() {
        String scoreMessageStr = ConfigManager.getInstance().getString("user_score_type_and_description");
        Map<String, String> map = new HashMap<String, String>();
        // An unset configuration returns null, while a configured but empty or unusable array
        // returns an empty map.
        if (StringUtils.isEmpty(scoreMessageStr)) {
            return null;
        } else {
            // type and desc are declared outside the loop and keep their values between elements.
            // An element missing "type" or "description" is stored with the value left over from
            // an earlier element.
            String type = "";
            String desc = "";

            try {
                JsonArray jsonArray = new JsonArray(scoreMessageStr);

                for (int i = 0; i < jsonArray.length(); ++i) {
                    JsonObject jsonObject = jsonArray.getJsonObject(i);
                    if (jsonObject != null) {
                        if (jsonObject.has("type")) {
                            type = jsonObject.getString("type");
                        }

                        if (jsonObject.has("description")) {
                            desc = jsonObject.getString("description");
                        }

                        if (!StringUtils.isEmpty(type) && !StringUtils.isEmpty(desc)) {
                            map.put(type, desc);
                        }
                    }
                }
            } catch (JsonException e) {
                Logger2.errorWithThrowable("AppTool", "getScoreMessages, parse error, scoreMessageStr: " + scoreMessageStr, e);
            }

            return map;
        }
    }

    /**
     * Obtains the primary code.
     *
     * @return primary code
     */
    public static String getPrimaryCode() {
        return primaryCode;
    }

    /**
     * Sets the primary code and clears the secondary code.
     *
     * @param code primary code
     */
    public static void setPrimaryCode(String code) {
        // Setting the primary code always clears the secondary code, so setSecondaryCode must be
        // called after setPrimaryCode for the value to survive.
        secondaryCode = "";
        primaryCode = code;
    }

    /**
     * Keeps a package code whose order waits for the second confirmation.
     *
     * @param code package code
     */
    public static void pushPrimaryCode(String code) {
        synchronized (lock) {
            pendingPackageCodes.add(code);
        }
    }

    /**
     * Drops every kept package code once the order has been answered.
     */
    public static void popAllPrimaryCode() {
        synchronized (lock) {
            pendingPackageCodes.clear();
        }
    }

    /**
     * Obtains the secondary code.
     *
     * @return secondary code
     */
    public static String getSecondaryCode() {
        return secondaryCode;
    }

    /**
     * Sets the secondary code.
     *
     * @param secondaryCode secondary code
     */
    public static void setSecondaryCode(String secondaryCode) {
        AppTool.secondaryCode = secondaryCode;
    }

    /**
     * <p>
     * Checks the live radio permission in the order service information.
     * </p>
     *
     * @param info information about the user order service
     * @return true: permission is available , false: permission is unavailable
     */
    public static boolean isLiveRadioAllowed(UserOrderServiceInfo info) {
        boolean rst = false;
        if (info != null) {
            MusicServiceInfo mInfoInfo = info.getMusicServiceInfo();
            if (mInfoInfo != null) {
                rst = "1".equals(mInfoInfo.getAllowLiveRadio());
            }
        }
        return rst;
    }

    public static int computeLargeScreenOffset(boolean haveTags, boolean isRighAligntToSD) {
        int screenWidth = ScreenInfo.getInstance().getScreenWidth();
        float density = ScreenInfo.getInstance().getDensity();
        // Subtracts a fixed dp width scaled by density and truncated to int. For example, a
        // 1080-pixel screen at density 3 with tags and right alignment gives 1080 - 570 = 510.
        return screenWidth - (int) (haveTags ? (isRighAligntToSD ? 190 * density : 140 * density) : (isRighAligntToSD ? 160 * density : 110 * density));
    }

    public static int computeSmallScreenOffset(boolean haveTags, boolean isRighAligntToSD) {
        int screenWidth = ScreenInfo.getInstance().getScreenWidth();
        float density = ScreenInfo.getInstance().getDensity();
        // Same as computeLargeScreenOffset with narrower widths. For example, 1080 pixels at
        // density 3 with no tags and no right alignment gives 1080 - 255 = 825.
        return screenWidth - (int) (haveTags ? (isRighAligntToSD ? 165 * density : 115 * density) : (isRighAligntToSD ? 135 * density : 85 * density));
    }

}
