/*
 * Two plan kinds, each with a fixed integer value: 0 for music and 1 for radio.
 */
package com.huawei.musiclogic.service.subscription;

public enum PlanType {
    musicplan(0),
    radioplan(1);
    
    private int value = 0;

    private PlanType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
