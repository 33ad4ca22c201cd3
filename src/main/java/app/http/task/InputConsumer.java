/*
 * Declares a callback that receives a response body as a stream.
 */
package app.http.task;

import java.io.InputStream;

public interface InputConsumer
  {
    void consume(InputStream body);
  }
