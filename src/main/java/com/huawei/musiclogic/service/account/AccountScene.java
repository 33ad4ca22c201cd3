/*
 * Names the purposes a validation code can be requested for, and maps each one to the integer code
 * that GetValidateCodeCommand puts into its request.
 */
package com.huawei.musiclogic.service.account;

public enum AccountScene {
    common(0),
    register(1),
    login(2),
    changePsw(3),
    bindAccount(4);

    private int value = 0;

    private AccountScene(int val) {
        this.value = val;
    }

    /**
     * The mapping is done by switch, not by reading value. common falls to the default 0, and
     * login, for example, gives 2. A null scene throws NullPointerException at the switch.
     */
    public static int toCode(AccountScene scene) {
        int code;
        switch(scene) {
            case register:
                code = 1;
                break;
            case login:
                code = 2;
                break;
            case changePsw:
                code = 3;
                break;
            case bindAccount:
                code = 4;
                break;
            default:
                code = 0;
        }

        return code;
    }
}
