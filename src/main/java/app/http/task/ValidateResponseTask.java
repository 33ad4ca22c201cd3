package app.http.task;

import framework.task.http.HttpResult;
import framework.task.http.HttpTask;
import framework.task.Task;
import app.log.LargeObjectReference;
import app.log.Log2;
import app.http.parser.ResponseException;
import app.cache.parser.ResponseParser;

/**
 * Technique for confirming the server response is valid
 * This means the getter was not canceled, the response code is below 300, and the body is not empty.
 */
final class ValidateResponseTask extends Task
{
    final ResponseParser cacheParser;
    final HttpTask activity;
    final HttpTaskFactory factory;
    final String url;

    ValidateResponseTask(int priority, HttpTask activity, HttpTaskFactory factory, String url, ResponseParser parser)
    {
        super(priority);

        this.activity = activity;
        this.factory = factory;
        this.url = url;
        cacheParser = parser;
    }

    /**
     * in must be an HttpResult whose data is a LargeObjectReference. The result is always a new
     * HttpResult carrying the getter's status code and the response headers; its data is null when
     * the response is rejected or not written.
     */
    @Override
    protected Object execute(Object in)
    {
        HttpResult stat = (HttpResult) in;

        if (!(stat.data instanceof LargeObjectReference))
        {
            throw new IllegalArgumentException("StaticWebCache validationTask was passed bad argument, should be a LOR: " + stat.data);
        }

        LargeObjectReference response = (LargeObjectReference) stat.data;

        Log2.log(this, "Validation start", "in=" + stat.data + " - " + activity.toString());

        Object written;
        if (factory.isValidResponse(activity, response.getBytes()))
        {
            written = safeWrite(response);
        }
        else
        {
            Log2.log(this, "Rejected server response", activity.toString());
            written = null;
        }

        HttpResult out = new HttpResult();
        out.code = activity.getStatusCode();
        out.headers = stat.headers;
        out.data = written;

        return out;
    }

    /**
     * Every exception, including the argument checks in putResponse, is logged and handed to fail;
     * if fail returns, the result is null.
     */
    private Object safeWrite(LargeObjectReference response)
    {
        try
        {
            Object parsedResponse = HttpTasks.putResponse(url, response, cacheParser, null);
            return parsedResponse;
        }
        catch (ResponseException ex)
        {
            Log2.log(this, "Can not put parser response", url, ex);
            fail("Can not put parser response: " + url + ":" + ex, 3);
        }
        catch (Exception ex)
        {
            Log2.log(this, "Can not put parser response", url, ex);
            fail("Can not put parser response: " + url + ":" + ex, 3);
        }

        return null;
    }
}
