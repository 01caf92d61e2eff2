/*
 * Builds a lookup table of protocol entries, keyed by request name, from an XML asset that is read
 * when an instance is constructed. Each protocol element supplies a name, response, url and
 * transaction code, which are stored as strings in an inner item. The getters look up an item by
 * name and return one of its fields, or null or 0 when the name is unknown. BaseRequest uses the
 * transaction-code lookup with its simple class name.
 */
package com.fenvinia.baolimanager.logic.base.protocol;

import com.fenvinia.baolimanager.utils.AssetsXmlReader;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 协议配置信息
 */
public class ProtocolConfig {

    static final String PROTOCOL_INFO_XML_PATH = "config/protocol_config.xml";

    protected Map<String, ProtocolInfoItem> mProtocolInfoMap = new HashMap<String, ProtocolInfoItem>();

    static final String XML_KEY_PROTOCOL_INFO_NAME = "name";
    static final String XML_KEY_PROTOCOL_INFO_PROTOCOL = "protocol";
    static final String XML_KEY_PROTOCOL_INFO_RESPONSE = "response";
    static final String XML_KEY_PROTOCOL_INFO_URL = "url";
    static final String XML_KEY_PROTOCOL_INFO_TRANCODE = "trancode";

    private static ProtocolConfig gShareInstance;

    public ProtocolConfig() {

        initProtocolInfoMap();
    }

    public static ProtocolConfig shareInstance() {

        // Created lazily on the first call; later calls reuse the same instance, so through this
        // method the XML is parsed only once.
        if (gShareInstance == null) {
            gShareInstance = new ProtocolConfig();
        }
        return gShareInstance;
    }

    private void initProtocolInfoMap() {

        Document document = AssetsXmlReader.load(PROTOCOL_INFO_XML_PATH);
        // If the asset fails to load, the map stays empty and every lookup then returns null or 0.
        if (document != null) {

            NodeList protocolList = document.getElementsByTagName(XML_KEY_PROTOCOL_INFO_PROTOCOL);
            for (int i = 0; i < protocolList.getLength(); i++) {

                Node protocol = protocolList.item(i);
                // All four attributes must be present on every protocol element. getNamedItem
                // returns null for a missing one, and calling getNodeValue on that null throws a
                // NullPointerException during construction.
                String name = protocol.getAttributes().getNamedItem(XML_KEY_PROTOCOL_INFO_NAME).getNodeValue();
                String response = protocol.getAttributes().getNamedItem(XML_KEY_PROTOCOL_INFO_RESPONSE).getNodeValue();
                String url = protocol.getAttributes().getNamedItem(XML_KEY_PROTOCOL_INFO_URL).getNodeValue();
                String tranCode = protocol.getAttributes().getNamedItem(XML_KEY_PROTOCOL_INFO_TRANCODE).getNodeValue();
                ProtocolInfoItem item = new ProtocolInfoItem(name, url, response, tranCode);
                // A later element with the same name replaces the earlier entry.
                mProtocolInfoMap.put(name, item);
            }
        }
    }

    public ProtocolInfoItem getProtocolInfoItem(String requestName) {

        return mProtocolInfoMap == null ? null : mProtocolInfoMap.get(requestName);
    }

    public String getProtocolUrl(String requestName) {

        ProtocolInfoItem item = getProtocolInfoItem(requestName);

        return item == null ? null : item.getUrl();
    }

    public String getProtocolReponseName(String requestName) {

        ProtocolInfoItem item = getProtocolInfoItem(requestName);

        return item == null ? null : item.getResponse();
    }

    public int getProtocolTranCode(String requestName) {

        ProtocolInfoItem item = getProtocolInfoItem(requestName);

        // The stored code is parsed as a decimal integer, e.g. "1201" gives 1201; a non-numeric
        // value throws NumberFormatException.
        return item == null ? 0 : Integer.valueOf(item.getTranCode());

    }

    /**
     * Inner non-static class, so each instance is tied to a ProtocolConfig; its fields hold the
     * raw attribute strings.
     */
    public class ProtocolInfoItem {

        String name;
        String url;
        String response;
        String tranCode;

        public ProtocolInfoItem() {

        }

        public ProtocolInfoItem(String name, String url, String response, String tranCode) {
            this.name = name;
            this.url = url;
            this.response = response;
            this.tranCode = tranCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getResponse() {
            return response;
        }

        public void setResponse(String response) {
            this.response = response;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTranCode() {
            return tranCode;
        }
    }

}
