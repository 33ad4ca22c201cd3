/*
 * Holds a set of network and SIM identity strings filled in through setters. Only networkOperator
 * can be read back by a getter; every other field is exposed solely through toString, which prints
 * all eight values, including deviceId, in one line.
 */
package com.huawei.musiclogic.tools.util;

public class NetworkOperatorInfo {
    private String networkOperator;
    private String deviceId;
    private String networkCountryIso;
    private String networkOperatorName;
    private String networkType;
    private String simCountryIso;
    private String simOperator;
    private String simOperatorName;

    public void setNetworkOperatorName(String networkOperatorName) {
        this.networkOperatorName = networkOperatorName;
    }

    public String getNetworkOperator() {
        return this.networkOperator;
    }

    public void setNetworkOperator(String networkOperator) {
        this.networkOperator = networkOperator;
    }

    public void setNetworkCountryIso(String networkCountryIso) {
        this.networkCountryIso = networkCountryIso;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSimOperatorName(String simOperatorName) {
        this.simOperatorName = simOperatorName;
    }

    public void setSimOperator(String simOperator) {
        this.simOperator = simOperator;
    }

    public void setSimCountryIso(String simCountryIso) {
        this.simCountryIso = simCountryIso;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    /**
     * The output starts with networkOperatorName and puts deviceId in the middle, so the field
     * order differs from the declaration order; callers that parse or compare this text depend on
     * that order.
     */
    @Override
    public String toString() {
        return "NetworkOperatorInfo [networkOperatorName=" + this.networkOperatorName + ", networkOperator=" + this.networkOperator + ", networkCountryIso=" + this.networkCountryIso + ", deviceId=" + this.deviceId + ", simOperatorName=" + this.simOperatorName + ", simOperator=" + this.simOperator + ", simCountryIso=" + this.simCountryIso + ", networkType=" + this.networkType + "]";
    }
}
