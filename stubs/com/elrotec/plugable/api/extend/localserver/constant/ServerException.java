/*
 * Stand-in for the local server API of the "ability_extend" plug-in (can't be had here): a
 * failure with the status the server answers it with.
 */
package com.elrotec.plugable.api.extend.localserver.constant;

public class ServerException extends RuntimeException {

    private final Status status;

    public ServerException(Status status, String message) {
        super(message);
        this.status = status;
    }

    public ServerException(Status status, String message, Throwable cause) {
        super(message, cause);
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
