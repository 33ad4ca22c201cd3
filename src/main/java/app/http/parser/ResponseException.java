package app.http.parser;

/**
 * A server response that can not be turned into what was asked for.
 */
public class ResponseException extends RuntimeException {

    public ResponseException(String message) {
        super(message);
    }
}
