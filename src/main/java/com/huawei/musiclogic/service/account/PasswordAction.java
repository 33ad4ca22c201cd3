/*
 * Names the two password operations, each built with its own numeric value: changePsw with 1 and
 * forgetPsw with 2.
 */
package com.huawei.musiclogic.service.account;

public enum PasswordAction {
    changePsw(1),
    forgetPsw(2);

    private int value = 0;

    private PasswordAction(int vaule) {
        this.value = vaule;
    }
}
