/*
 * Tracks a resource type, a list of waiters and a volatile flag; isOpen returns the inverse of
 * closed.
 */
package app.log;

import java.util.Vector;

public class ResourcePool
  {
    private final Object[] slots = new Object[0];
    private final Vector waiters = new Vector();
    private final Class type;
    private volatile boolean closed = false;

    public ResourcePool(Class type)
      {
        this.type = type;
      }

    public boolean isOpen()
      {
        return !closed;
      }
  }
