package com.huawei.musicsdk.request.sysconf.checkupdate;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

/**
 * check update response info <p>
 */
public class CheckUpdateRsp extends BaseResponse {

    /**
     * type of upgrade.
     */
    private int upgradeType;

    /**
     * indicates the version to be upgraded.
     */
    private String version;

    /**
     * URL where the file is located during download.
     */
    private String path;

    /**
     * latest type flag.
     */
    private int latestType;

    /**
     * upgrade description information
     */
    private String description;

    /**
     * new version client ID
     */
    private String appId;

    /**
     * APP digital signature check text
     */
    private String pkgDigest;

    /**
     * get upgrade type
     *
     * @return upgrade type.
     */
    public int getUpgradeType() {
        return upgradeType;
    }

    /**
     * get version
     *
     * @return version which to upgrade.
     */
    public String getVersion() {
        return version;
    }

    /**
     * get path
     *
     * @return the URL which download the apk file.
     */
    public String getPath() {
        return path;
    }

    /**
     * get latest type
     *
     * @return latest Type.
     */
    public int getLatestType() {
        return latestType;
    }

    /**
     * get description
     *
     * @return description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * get app Id
     *
     * @return app Id.
     */
    public String getAppId() {
        return appId;
    }

    /**
     * get PkgDigest
     *
     * @return PkgDigest 文件校验码
     */
    public String getPkgDigest() {
        return pkgDigest;
    }

    /**
     * set upgrade Type
     *
     * @param upgradeType upgrade type
     */
    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    /**
     * set version
     *
     * @param version version which to upgrade.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * set path
     *
     * @param path URL of the file to download
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * set latest type
     *
     * @param latestType latest type
     */
    public void setLatestType(int latestType) {
        this.latestType = latestType;
    }

    /**
     * set description
     *
     * @param description description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * set app id
     *
     * @param appId  app id
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * set pkgDigest
     *
     * @param pkgDigest  文件校验码
     */
    public void setPkgDigest(String pkgDigest) {
        this.pkgDigest = pkgDigest;
    }

    /**
     * Writes the same keys that parseJson reads, so a packed object parses back into equal field
     * values. Renaming a key here or there alone breaks that round trip.
     */
    public JsonObject packJson() throws JsonException {
        JsonObject jsonObject = new JsonObject();

        jsonObject.put("upgradeType", upgradeType);
        jsonObject.put("version", version);
        jsonObject.put("path", path);
        jsonObject.put("latestType", latestType);
        jsonObject.put("description", description);
        // The key is "appID" with a capital ID, matching parseJson, even though the field is
        // appId.
        jsonObject.put("appID", appId);
        jsonObject.put("pkgDigest", pkgDigest);

        return jsonObject;
    }

    /**
     * A null object leaves every field unchanged. A missing key keeps that field's current value,
     * which is 0 or null on a fresh instance, so an absent upgradeType or latestType looks the
     * same as a sent 0.
     */
    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        if (jsonObject != null) {
            if (jsonObject.has("upgradeType")) {
                upgradeType = jsonObject.getInt("upgradeType");
            }
            if (jsonObject.has("version")) {
                version = jsonObject.getString("version");
            }
            if (jsonObject.has("path")) {
                path = jsonObject.getString("path");
            }
            if (jsonObject.has("latestType")) {
                latestType = jsonObject.getInt("latestType");
            }
            if (jsonObject.has("description")) {
                description = jsonObject.getString("description");
            }
            if (jsonObject.has("appID")) {
                appId = jsonObject.getString("appID");
            }
            if (jsonObject.has("pkgDigest")) {
                pkgDigest = jsonObject.getString("pkgDigest");
            }
        }
    }

    @Override
    public String toString() {
        // Prints every field, including path and pkgDigest, so the full download URL and digest
        // appear wherever this string is logged.
        return "CheckUpdateRsp [upgradeType=" + upgradeType + ", version=" + version
                + ", path=" + path + ", latestType=" + latestType + ", description=" + description
                + ",appID=" + appId + ", pkgDigest = " + pkgDigest +"]";
    }

}
