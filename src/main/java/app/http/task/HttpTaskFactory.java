/*
 * Builds framework HTTP tasks and judges their responses. createGetter makes a plain task when
 * there is no body and an HttpPoster otherwise, then sets the timeout. While enabled is set, it
 * also chains a ResponseTimeTask that feeds the shared responseTime average. isValidResponse is
 * the check that ValidateResponseTask applies to a finished task's status code and body.
 */
package app.http.task;

import framework.task.http.HttpTask;
import app.log.Log2;
import app.http.log.MovingAverage;

/**
    The HttpTaskFactory creates HttpTask and HttpPoster transactions.
     */
    public class HttpTaskFactory
    {
        public volatile boolean enabled = true;
        /**
         * Shared by every task this factory creates; ResponseTimeTask adds elapsed milliseconds to
         * it and logs the average.
         */
        public final MovingAverage responseTime = new MovingAverage(10, 700.0F);
        
        public HttpTask createGetter(int priority, String url, int timeout, byte[] postMessage)
        {
            if (url == null)
                throw new NullPointerException("HttpTaskFactory was asked to make an HttpGetter for a null url");

            HttpTask getter;
            if (postMessage == null) 
              {
                Log2.log(this, "Generating a new HttpGetter", url);
                getter = new HttpTask(priority, url);
                getter.setTimeout(timeout);
              }
            else
              {
                Log2.log(this, "Generating a new HttpPoster", url+" postDataLength="+postMessage.length+" priority="+priority);
                getter = new HttpPoster(priority, url, postMessage);
                getter.setTimeout(timeout);
              }

            // Read on each call, so clearing enabled stops timing only for tasks created
            // afterwards.
            if (enabled)
                getter.chain(new ResponseTimeTask(this, getter));

            return getter;
        }

        /**
         * Returns true only when the task was not canceled, the status is below 300 and the body
         * is non-empty. For example, 302 is rejected as a redirect and 200 with no bytes as
         * trivial, and every rejection is logged.
         */
        public boolean isValidResponse(HttpTask getter, byte[] bytes)
        {
            int code = getter.getStatusCode();

            if (getter.isCanceled())
            {
                Log2.log(this, "HttpGetter canceled", code + " received");
            }
            else if (code >= 500)
            {
                Log2.log(this, "Invalid response code", code + " received");
            }
            else if (code >= 400)
            {
                Log2.log(this, "Invalid response code", code + " received");
            }
            else if (code >= 300)
            {
                Log2.log(this, "Redirect not supported", code + " received");
            }
            else if (bytes == null || bytes.length == 0)
            {
                Log2.log(this, "Trivial response", "0 bytes received");
            }
            else
            {
                return true;
            }

            return false;
        }
    }
