/*
 * Declares a callback that writes its data to a given output stream.
 */
package app.http.task;

import java.io.OutputStream;

public interface OutputWriter
  {
    void write(OutputStream socket);
  }
