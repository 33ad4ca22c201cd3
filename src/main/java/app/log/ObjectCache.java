/*
 * Holds a table of entries and a queue, plus one shared empty weak reference.
 */
package app.log;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Vector;

public class ObjectCache
  {
    private static final WeakReference emptyRef = new WeakReference(null);
    protected final Hashtable entries = new Hashtable();

    private final Vector queue = new Vector();
  }
