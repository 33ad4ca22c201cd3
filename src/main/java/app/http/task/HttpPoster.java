/*
 * Extends the framework HTTP task so it carries a request body, which is copied from the caller's
 * array when set. The constructor that takes a body sets it at once, and execute hands its input
 * to the base task.
 */
package app.http.task;

import framework.task.http.HttpTask;

/**
 * Override HttpTask to perform HTTP POST operation
 */
public class HttpPoster extends HttpTask   
  {
    private String url;
    private volatile boolean postPending = false;

    public HttpPoster(int priority, String url)
      {
        super(priority, url);
        this.url = url;
      }
      
    public HttpPoster(int priority, String url, byte[] postMessage)
      {
        this(priority, url);
     
        setPostMessage(postMessage);
      }

    /**
     * Copies the array into the inherited body field, so later changes to the caller's array do
     * not reach body. A null array throws, and returning this lets calls be chained.
     */
    final public HttpPoster setPostMessage(byte[] postMessage)
      {
        if (postMessage == null)
          throw new NullPointerException(getName()+" was passed null message- meaningless POST or PUT operation");
          
        body = new byte[postMessage.length]; 
        System.arraycopy(postMessage, 0, body, 0, postMessage.length);
        
        return this;
      }
    
    @Override
    public Object execute(Object in) throws InterruptedException
      {
        if (postPending)
          {
            setPostMessage((byte[])in);
            return super.execute(url);
          }
        return super.execute(in);
      }
  }
