/*
 * Assembles the chain that fetches a URL, validates the response and hands the result on.
 * getHttpTask logs its arguments and delegates to buildTask with the shared factory. buildTask
 * places a ValidateResponseTask after the HTTP task and the caller's nextTask after that.
 * putResponse, called during validation, checks the URL and bytes and runs the optional parser.
 */
package app.http.task;

import framework.task.http.HttpTask;
import framework.task.Task;
import app.log.LargeObjectReference;
import app.log.Log2;
import app.cache.parser.ResponseParser;

/**
 * Static index to HTTP Task business logic
 */
public class HttpTasks
  {
    /**
     * Single factory shared by every task built through getHttpTask, so its enabled flag and
     * response-time average cover all of them.
     */
    public static final HttpTaskFactory factory = new HttpTaskFactory();

    private static HttpTask buildTask(int priority, String url, int timeout, byte[] postMessage, Task nextTask, HttpTaskFactory factory, ResponseParser cacheParser)
      {
        final HttpTask getter = factory.createGetter(priority, url, timeout, postMessage);
        // Guard that logs and returns null rather than chaining onto a missing task.
        if (getter == null)
          {
            Log2.log("HttpTask", factory.getClass().getName()+" signaled the HttpGetter is no longer needed- aborting", url);
            return null;
          }

        Log2.log("HttpTask", "getHttpGetter("+url+")", "\r\n"+getter);

        // nextTask is chained onto the validation task first, and the outer chain then puts
        // validation after the HTTP task; the result is cast back to HttpTask.
        return (HttpTask)getter.chain(new ValidateResponseTask(7, getter, factory, url, cacheParser)
            .setName("ValidateAndWriteHttpTaskReponse")
            .chain(nextTask));
      }

    public static HttpTask getHttpTask(int priority, String url, int timeout, byte[] postMessage, Task nextTask, ResponseParser cacheParser)
      {
        Log2.log("HttpTask", "getHttpTask priority = "+priority);
        Log2.log("HttpTask", "getHttpTask url = "+url);
        Log2.log("HttpTask", "getHttpTask timeout = "+timeout);
        Log2.log("HttpTask", "getHttpTask postMessage = "+postMessage);
        if(nextTask!=null) Log2.log("HttpTask", "getHttpTask nextTask = "+nextTask.getName());
        else Log2.log("HttpTask", "getHttpTask nextTask = "+nextTask);
        return buildTask(priority, url, timeout, postMessage, nextTask, factory, cacheParser);
      }

    /**
     * Throws on a null or empty URL and on a missing, null-valued or empty body. Otherwise it
     * returns the parser's result, or the reference itself when parser is null or parsing throws.
     */
    static Object putResponse(String url, LargeObjectReference response, ResponseParser parser, Task nextTask)
    {
        if (url == null)
        {
            throw new NullPointerException("Attempt to put trivial key to cache");
        }

        if (url.length() == 0)
        {
            throw new IllegalArgumentException("Attempt to put trivial key to cache");
        }

        if (LargeObjectReference.valueOf(response) == null)
        {
            throw new NullPointerException("Attempt to put null bytes to cache");
        }

        // getBytes casts the value to byte[], so a reference holding anything else throws
        // ClassCastException here.
        if (response.getBytes().length == 0)
        {
            throw new IllegalArgumentException("Attempt to put trivial bytes to cache: key=" + url);
        }

        try
        {
            return parser != null ? parser.parse(url, response) : response;
        }
        catch (Exception ex)
        {
            Log2.log("", "Can not put parser response to useForm", "", ex);
        }

        return response;
    }
  }
