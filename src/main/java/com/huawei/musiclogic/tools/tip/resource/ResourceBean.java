/*
 * Describes one resource file and derives its type, platform, language and timestamp from the file
 * name. Each static factory sets where the file lives and its file name, taking the last URL
 * segment in createFromUrl. Each then calls parseFileName, which fills the remaining fields in
 * place. Fields that are not parsed stay null, and date stays 0.
 */
package com.huawei.musiclogic.tools.tip.resource;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;

public class ResourceBean {

    private ResourceType type;
    private ResourceLocation location;
    private String fileName;
    private String language;
    private String os;
    private String key;
    private String url;
    /**
     * Taken from the digits after the last underscore; it is 0 when those are absent or not a
     * number.
     */
    private long date;

    /**
     * Getter Method
     */
    public ResourceType getType() {
        return type;
    }

    /**
     * Setter Method
     */
    public void setType(ResourceType type) {
        this.type = type;
    }


    /**
     * Getter Method
     */
    public ResourceLocation getLocation() {
        return location;
    }

    /**
     * Setter Method
     */
    public void setLocation(ResourceLocation location) {
        this.location = location;
    }

    /**
     * Getter Method
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Setter Method
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Getter Method
     */
    public long getDate() {
        return date;
    }

    /**
     * Setter Method
     */
    public void setDate(long date) {
        this.date = date;
    }

    /**
     * Getter Method
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Setter Method
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Setter Method
     */
    public void setOs(String os) {
        this.os = os;
    }

    /**
     * Getter Method
     */
    public String getKey() {
        return key;
    }

    /**
     * Setter Method
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Getter Method
     */
    public String getUrl() {
        return url;
    }

    /**
     * Setter Method
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "ResourceBean [resourceType=" + type + ", resourceLocation="
                + location + ", resourceFileName=" + fileName
                + ", resourceDate=" + date + ", resourceLanguage=" + language
                + ", resourceOS=" + os + ", key=" + key + ", url=" + url + "]";
    }

    /**
     * Returns the part after the last slash, or null if there is none.
     */
    private String getNameFromPath(String urlPath) {
        String name = null;
        if (urlPath != null) {
            int lastIndex = urlPath.lastIndexOf("/");
            // "a/b/c.json" gives "c.json"; a trailing slash gives an empty string, which
            // parseFileName then skips.
            if (lastIndex >= 0) {
                name = urlPath.substring(lastIndex + 1);
            }
        }

        return name;
    }

    /**
     * Reads date, type, os and language from a file name of the form
     * type-os-language_date.ext (os and language optional).
     */
    private static void parseFileName(ResourceBean bean) {
        if (bean == null || StringUtils.isEmpty(bean.getFileName())) {
            Logger2.debug("ResourceBean", "parseFileName, resourceBean or filename is null");
            return;
        }

        String fileName = bean.getFileName();
        // Example: rc-android-en_123.json gives date 123 and base rc-android-en. A non-numeric
        // suffix is logged and leaves date 0, but parsing continues.
        int lastIndex = fileName.lastIndexOf("_");
        if (lastIndex >= 0) {
            String strTime = fileName.substring(lastIndex + 1);
            if (!StringUtils.isEmpty(strTime)) {
                int lastIndexDot = strTime.lastIndexOf(".");
                if (lastIndexDot >= 0) {
                    strTime = strTime.substring(0, lastIndexDot);
                }
                try {
                    long resTime = Long.valueOf(strTime);
                    bean.setDate(resTime);
                } catch (NumberFormatException e) {
                    Logger2.info("ResourceBean", "parseFileName, error occurs, invalid date: " + strTime);
                }
            }
            // The suffix is dropped even when it is not a number, so the part after the underscore
            // never reaches the split below.
            fileName = fileName.substring(0, lastIndex);
        }
        String[] params = fileName.split("-");
        if (params.length > 0) {
            String resType = params[0];
            // An unknown prefix returns early, so os and language stay unset, although date may
            // already be set.
            if ("rc".equals(resType)) {
                bean.setType(ResourceType.RES_RC);
            } else if ("clientconfig".equals(resType)) {
                bean.setType(ResourceType.RES_CLIENTCONFIG);
            } else if ("localnotify".equals(resType)) {
                bean.setType(ResourceType.RES_LOCALNOTIFY);
            } else {
                Logger2.warn("ResourceBean", "parseFileName, invalid resource type.");
                return;
            }
            // With three or more parts, the second is always taken as os and the third as
            // language, whatever their values; any further parts are ignored.
            if (params.length > 2) {
                bean.setLanguage(params[2]);
                bean.setOs(params[1]);
            } else if (params.length > 1) {
                // With two parts, the second is an os only if it is one of these four names, else
                // it is a language: clientconfig-en gives language en, while clientconfig-ios
                // gives os ios.
                if (!"android".equals(params[1])
                        && !"ios".equals(params[1])
                        && !"asha".equals(params[1])
                        && !"blackberry".equals(params[1])) {
                    bean.setLanguage(params[1]);
                } else {
                    bean.setOs(params[1]);
                }
            }
        }
    }

    public static ResourceBean createFromUrl(String key, String url) {
        ResourceBean bean = new ResourceBean();
        bean.setKey(key);
        bean.setUrl(url);
        // URL-based resources are always marked SDCARD.
        bean.setLocation(ResourceLocation.SDCARD);
        bean.setFileName(bean.getNameFromPath(url));
        parseFileName(bean);
        return bean;
    }

    /**
     * Leaves key and url null; the file name is parsed as given, with no path stripping.
     */
    public static ResourceBean createFromLocation(String fileName, ResourceLocation location) {
        ResourceBean bean = new ResourceBean();
        bean.setLocation(location);
        bean.setFileName(fileName);
        parseFileName(bean);
        return bean;
    }
}
