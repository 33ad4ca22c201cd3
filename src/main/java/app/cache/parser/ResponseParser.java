/*
 * Declares one callback that turns a keyed raw response into a parsed object.
 */
package app.cache.parser;

import app.log.LargeObjectReference;

public interface ResponseParser
    {
        Object parse(Object key, LargeObjectReference raw);
    }
