/*
 * Builds an object from an XML stream by reflection, one element per object. parseXml moves to the
 * root start tag and hands off to readObject. readObject fills simple fields from attributes, then
 * walks the child elements. findField matches each child to a field, and the child is read either
 * as text through readValue and toSimple or as a nested object by recursing into readObject. Each
 * reader starts on a start tag and returns on its matching end tag, which keeps the recursion and
 * skip in step.
 */
package com.huawei.softclient.common.xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Reads an XML document into an object of the given class: the root element is the object, each
 * attribute and child element goes to the field of its name (case ignored, or the name of its
 * {@link Element} annotation). Text goes to strings, numbers and booleans, nested elements to bean
 * fields, and repeated elements to a List field, one element each. Unknown elements are skipped.
 */
public final class XmlObjectParser {
    private XmlObjectParser() {
    }

    public static <T> T parseXml(InputStream in, Class<T> clazz) throws XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        // Any IOException is rethrown as an XmlPullParserException, so callers catch only one
        // exception type.
        parser.setInput(in, "UTF-8");
        try {
            // nextTag passes over the prolog and whitespace and must land on the root start tag,
            // or else it throws.
            parser.nextTag();
            return readObject(parser, clazz);
        } catch (IOException e) {
            throw new XmlPullParserException(e.toString());
        }
    }

    /** The parser is on the object's start tag and ends on its end tag. */
    private static <T> T readObject(XmlPullParser parser, Class<T> clazz)
            throws XmlPullParserException, IOException {
        T obj;
        try {
            // The class needs a no-argument constructor, of any visibility. A class without one
            // makes the whole parse fail.
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            obj = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new XmlPullParserException("cannot create " + clazz.getName() + ": " + e);
        }

        // Attributes go only to simple fields. An attribute whose name matches a bean or list
        // field is ignored.
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            Field field = findField(clazz, parser.getAttributeName(i));
            if (field != null && isSimple(field.getType())) {
                set(field, obj, toSimple(parser.getAttributeValue(i), field.getType()));
            }
        }

        int event;
        // The loop reads until this element's end tag. Nested elements consume their own end tags,
        // so the first END_TAG seen here belongs to this element.
        while ((event = next(parser)) != XmlPullParser.END_TAG) {
            // Text, whitespace and other events between child elements are ignored.
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            Field field = findField(clazz, parser.getName());
            if (field == null) {
                skip(parser);
            } else if (Collection.class.isAssignableFrom(field.getType())) {
                // A raw or wildcard collection gives no element class, so its elements are
                // dropped.
                Class<?> elementClass = elementClass(field);
                if (elementClass == null) {
                    skip(parser);
                    continue;
                }
                @SuppressWarnings("unchecked")
                Collection<Object> list = (Collection<Object>) get(field, obj);
                // An existing collection, such as one created in the field's initializer, is
                // appended to rather than replaced.
                if (list == null) {
                    list = newCollection(field.getType());
                    set(field, obj, list);
                }
                // Each element adds one entry: three sibling <item> elements give a list of three.
                list.add(readValue(parser, elementClass));
            } else {
                set(field, obj, readValue(parser, field.getType()));
            }
        }
        return obj;
    }

    private static Object readValue(XmlPullParser parser, Class<?> type) throws XmlPullParserException, IOException {
        if (isSimple(type)) {
            // A simple-typed field takes only the element's own text, and any child elements are
            // dropped.
            return toSimple(readText(parser), type);
        }
        return readObject(parser, type);
    }

    /** The text of the element, nested elements left out; ends on its end tag. */
    private static String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Example: <n> 12 <x>y</x></n> yields "12". The text pieces are joined, <x> is skipped and
        // the result is trimmed.
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = next(parser)) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.START_TAG) {
                skip(parser);
            }
        }
        return text.toString().trim();
    }

    private static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        // skip starts on a start tag at depth 1. For <a><b/></a> the events are b's start (depth
        // 2), b's end (depth 1) and a's end (depth 0), which leaves the parser on a's end tag.
        int depth = 1;
        while (depth > 0) {
            int event = next(parser);
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            }
        }
    }

    /** The next event; a document that ends inside an element is an error. */
    private static int next(XmlPullParser parser) throws XmlPullParserException, IOException {
        int event = parser.next();
        // Without this check, the loops that wait for END_TAG would keep getting END_DOCUMENT on a
        // truncated document.
        if (event == XmlPullParser.END_DOCUMENT) {
            throw new XmlPullParserException("unexpected end of document");
        }
        return event;
    }

    private static Field findField(Class<?> clazz, String name) {
        // Subclass fields are tried before superclass fields, so the subclass field wins a name
        // clash.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static and final fields are never filled.
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                Element element = field.getAnnotation(Element.class);
                // An annotated field matches only its annotation name, not its own field name.
                // Both comparisons ignore case.
                if (element != null ? element.name().equalsIgnoreCase(name) : field.getName().equalsIgnoreCase(name)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static boolean isSimple(Class<?> type) {
        // Any Number subtype counts as simple, but toSimple converts only the six standard number
        // types. Others, such as BigDecimal, get null and so stay unset.
        return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
                || type == Boolean.class || type == Character.class;
    }

    /** Null for an empty or unreadable number, which leaves the field as it is. */
    private static Object toSimple(String text, Class<?> type) {
        // Strings are returned as read, so an empty element still overwrites a String field.
        if (type == String.class) {
            return text;
        }
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            if (type == int.class || type == Integer.class) {
                // Attribute text is not trimmed, so value=" 5" fails Integer.valueOf and yields
                // null.
                return Integer.valueOf(text);
            } else if (type == long.class || type == Long.class) {
                return Long.valueOf(text);
            } else if (type == double.class || type == Double.class) {
                return Double.valueOf(text);
            } else if (type == float.class || type == Float.class) {
                return Float.valueOf(text);
            } else if (type == short.class || type == Short.class) {
                return Short.valueOf(text);
            } else if (type == byte.class || type == Byte.class) {
                return Byte.valueOf(text);
            } else if (type == boolean.class || type == Boolean.class) {
                // Only "true" (in any case) or "1" gives true. Text such as "yes" or "0" gives
                // false.
                return Boolean.valueOf("true".equalsIgnoreCase(text) || "1".equals(text));
            } else if (type == char.class || type == Character.class) {
                // Only the first character is kept: "abc" gives 'a'.
                return Character.valueOf(text.charAt(0));
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return null;
    }

    private static Class<?> elementClass(Field field) {
        Type type = field.getGenericType();
        if (type instanceof ParameterizedType) {
            // List<Item> gives Item. List<?> or a type variable gives null.
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Collection<Object> newCollection(Class<?> type) throws XmlPullParserException {
        // List, Collection and ArrayList fields get an ArrayList. Other types, such as HashSet,
        // need their own no-argument constructor, and an interface such as Set fails.
        if (type.isAssignableFrom(ArrayList.class)) {
            return new ArrayList<Object>();
        }
        try {
            return (Collection<Object>) type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new XmlPullParserException("cannot create " + type.getName());
        }
    }

    private static Object get(Field field, Object obj) throws XmlPullParserException {
        try {
            return field.get(obj);
        } catch (IllegalAccessException e) {
            throw new XmlPullParserException(e.toString());
        }
    }

    private static void set(Field field, Object obj, Object value) throws XmlPullParserException {
        // A null value leaves the field untouched. This keeps the initializer's value and never
        // puts null into a primitive field.
        if (value == null) {
            return;
        }
        try {
            field.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new XmlPullParserException(e.toString());
        }
    }
}
