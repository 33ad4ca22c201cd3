/*
 * Holds one country's code, name, currency name, currency unit and basic minimum conversion as
 * strings, and converts them to and from a JsonObject. packJson writes only the fields that are
 * non-null. parseJson fills only the fields whose keys are present, so a round trip keeps absent
 * values absent instead of turning them into empty entries.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class CountryInfo extends JsonBean {
    private String basicMinConversion;

    private String countryCode;

    private String countryName;

    private String currencyName;

    private String currencyUnit;

    public String getBasicMinConversion() {
        return this.basicMinConversion;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getCountryName() {
        return this.countryName;
    }

    public String getCurrencyName() {
        return this.currencyName;
    }

    public String getCurrencyUnit() {
        return this.currencyUnit;
    }

    @Override
    public JsonObject packJson()
            throws JsonException {
        // Each key is added only when its field is set; for example, a bean with only countryCode
        // set packs to an object with the single key countryCode.
        JsonObject jb = new JsonObject();

        if (this.countryCode != null) {
            jb.put("countryCode", this.countryCode);
        }
        if (this.countryName != null) {
            jb.put("countryName", this.countryName);
        }
        if (this.currencyUnit != null) {
            jb.put("currencyUnit", this.currencyUnit);
        }
        if (this.currencyName != null) {
            jb.put("currencyName", this.currencyName);
        }
        if (this.basicMinConversion != null) {
            jb.put("basicMinConversion", this.basicMinConversion);
        }
        return jb;
    }

    @Override
    public void parseJson(JsonObject jb)
            throws JsonException {
        // A null object leaves every field as it was, the same as an object with none of the keys.
        if (jb == null) {
            return;
        }

        // Keys are read independently, so a missing key keeps the field's earlier value; parsing
        // into a bean that already holds data overwrites only the keys present.
        if (jb.has("countryCode")) {
            this.countryCode = jb.getString("countryCode");
        }
        if (jb.has("countryName")) {
            this.countryName = jb.getString("countryName");
        }
        if (jb.has("currencyUnit")) {
            this.currencyUnit = jb.getString("currencyUnit");
        }
        if (jb.has("currencyName")) {
            this.currencyName = jb.getString("currencyName");
        }
        if (jb.has("basicMinConversion")) {
            this.basicMinConversion = jb.getString("basicMinConversion");
        }
    }

    public void setBasicMinConversion(String basicMinConversion) {
        this.basicMinConversion = basicMinConversion;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public void setCurrencyUnit(String currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    @Override
    public String toString() {
        return "CountryInfo{countryCode=" + this.countryCode + ", countryName=" + this.countryName + ", currencyUnit=" + this.currencyUnit + ", currencyName=" + this.currencyName + ", basicMinConversion=" + this.basicMinConversion + "}";
    }
}
