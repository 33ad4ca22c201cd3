/*
 * Lists the four account kinds that isAccountTypeSupported can be asked about.
 */
package com.huawei.musiclogic.service.account;

public enum AccountType {
    PhoneNumber, Facebook, Pseudo, Wildcard;
}
