/*
 * Lists six HTTP request methods as enum constants, in declaration order.
 */
package com.huawei.ambp.ability.model;

public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE,
    OPTIONS,
    TRACE
}
