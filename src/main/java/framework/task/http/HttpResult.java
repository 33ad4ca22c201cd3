package framework.task.http;

import java.util.Hashtable;

/**
 * What an HttpTask hands to the next task: the status code, the response headers (name to value)
 * and the body, as a LargeObjectReference to its bytes. The body is null when the response was
 * rejected.
 */
public class HttpResult {

    public int code;

    public Hashtable headers;

    public Object data;
}
