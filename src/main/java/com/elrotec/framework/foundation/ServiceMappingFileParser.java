/*
 * Reads a plugin's XML service mapping file with a pull parser and reports each service entry to
 * the registered listener as a ServiceMapping. An api tag sets the interface name and version for
 * the service tags that follow it, and each service tag's text is the implementation class. Parse
 * or read errors are logged and end the file, while mappings already reported stay reported.
 */
package com.elrotec.framework.foundation;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParserException;

import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.FileUtil;
import com.elrotec.framework.utils.StringUtil;

import java.io.FileInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;

class ServiceMappingFileParser implements MetaFileParser {
    private static final String TAG = "ServiceMappingFileParser";

    /**
     * Must be set before parse; with no listener the file is still read but nothing is reported.
     */
    private OnServiceMappingParseListener listener = null;

    private static final String API_START_TAG_NAME = "api";
    private static final String SERVICE_START_TAG_NAME = "service";
    private static final String NAME_ATTR_NAME = "name";
    private static final String VERSION_ATTR_NAME = "version";

    void setOnServiceListener(OnServiceMappingParseListener listener) {
        this.listener = listener;
    }

    @Override
    public String name() {
        return "ServiceMapping";
    }

    @Override
    public void parse(String metaFilePath, String pluginName) {
        XmlPullParser pullParser = Xml.newPullParser();

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(metaFilePath);

            pullParser.setInput(fis, "utf-8");

            int type;
            int count = 0;
            // The version carries over to later <api> tags that do not declare one
            int version = 0;
            String interfaceName = null;

            // The loop reads the current event, handles it, then advances with next(); nextText in
            // the service branch already moves to the service's end tag, so that next() steps past
            // it.
            while ((type = pullParser.getEventType()) != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        String nodeName = pullParser.getName();
                        if (API_START_TAG_NAME.equals(nodeName)) {
                            // Cleared at each api tag so a tag without a name attribute cannot
                            // inherit the previous interface; its service children are then
                            // skipped.
                            interfaceName = null;
                            count = pullParser.getAttributeCount();
                            for (int i = 0; i < count; i++) {
                                String name = pullParser.getAttributeName(i);
                                String value = pullParser.getAttributeValue(i);
                                if (NAME_ATTR_NAME.equals(name)) {
                                    interfaceName = value;
                                } else if (VERSION_ATTR_NAME.equals(name)) {
                                    // A non-numeric version is logged and the previous version is
                                    // kept.
                                    try {
                                        version = Integer.valueOf(value);
                                    } catch (Exception e) {
                                        Logger.w(TAG, "Attribute 'version' is invalid: " + value + ", meta file: " + metaFilePath);
                                    }
                                }
                            }
                        } else if (SERVICE_START_TAG_NAME.equals(nodeName)) {
                            if (StringUtil.isEmpty(interfaceName)) {
                                break;
                            }

                            // A self-closing service tag has no implementation text and is
                            // skipped.
                            if (pullParser.isEmptyElementTag()) {
                                break;
                            }

                            ServiceMapping mapping = new ServiceMapping();
                            mapping.api = interfaceName;
                            // Takes the first attribute's value as the service name, whatever that
                            // attribute is called.
                            mapping.service = pullParser.getAttributeCount() > 0 ? pullParser.getAttributeValue(0) : null;
                            mapping.impl = pullParser.nextText();
                            mapping.version = version;
                            mapping.pluginName = pluginName;

                            // An empty implementation text is dropped without a callback.
                            if (!StringUtil.isEmpty(mapping.impl) && listener != null) {
                                listener.onParsed(mapping);
                            }
                        }
                        break;
                }

                pullParser.next();
            }
        } catch (XmlPullParserException e) {
            Logger.w(TAG, "Parse meta file failed, xml pull exception");
        } catch (IOException e) {
            Logger.w(TAG, "Parse meta file failed, io error");
        } finally {
            // Closes the stream on every path, including parse failures.
            FileUtil.safeCloseStream(fis);
        }
    }

    interface OnServiceMappingParseListener {
        void onParsed(final ServiceMapping mapping);
    }

    class ServiceMapping {
        String api;
        String service;
        String impl;
        int version;
        String pluginName;

        ServiceMapping() {
            super();
        }
    }
}
