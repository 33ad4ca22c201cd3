/*
 * Stand-in for the local server API of the "ability_extend" plug-in (can't be had here): HTTP
 * response statuses, described as in a status line.
 */
package com.elrotec.plugable.api.extend.localserver.constant;

public enum Status {
    OK("200 OK"),
    BAD_REQUEST("400 Bad Request"),
    NOT_FOUND("404 Not Found"),
    INTERNAL_ERROR("500 Internal Server Error");

    private final String description;

    Status(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
