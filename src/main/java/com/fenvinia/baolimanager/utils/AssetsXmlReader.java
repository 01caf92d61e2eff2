/*
 * Reads XML config files from the app's assets with DOM and returns single node texts with ${name}
 * placeholders filled from a shared static map. getConfigValue checks mConfigMap first; otherwise
 * getConfigNodeText calls load, which falls back to readConfig to parse the asset. The text is
 * then expanded by replaceVariables and cached. ApplicationHolder must already hold the
 * Application, or uncached reads return null.
 */
package com.fenvinia.baolimanager.utils;

import android.app.Application;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class AssetsXmlReader {
    private static final String TAG="AssetsXmlReader";

    /**
     * load checks this map by asset path before parsing anything.
     */
    protected static Map<String,Document> mDocumentMap=new HashMap<String,Document>();
    /**
     * Holds resolved node texts and setConfigValue entries in one namespace, and also serves as
     * the variable source for replaceVariables.
     */
    protected static Map<String,String> mConfigMap=new HashMap<String,String>();

    public static Document load(String configPath){
        Document doc = mDocumentMap.get(configPath);
        if (doc != null) {
            return doc;
        }

        return readConfig(configPath);
    }

    /**
     * Returns null when no DocumentBuilder can be made, no Application is held, the asset is
     * missing or parsing fails.
     */
    private static Document readConfig(String configPath){
        Document doc = null;

        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = null;
        try {
            docBuilder = docFactory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            Log.e(TAG, "ParserConfigurationException",e);
            return doc;
        }

        Application app = ApplicationHolder.getmApplication();
        if(app ==null){
            return doc;
        }
        AssetManager manager = app.getResources().getAssets();
        try (InputStream inStream = manager.open(configPath)) {
            doc = docBuilder.parse(inStream);
        }catch (FileNotFoundException e){
            Log.e(TAG, String.format("readConfig exception of file not found: %s", configPath));
        }catch (Exception e) {
            Log.e(TAG, String.format("readConfig exception with configpath: %s", configPath), e);
        }
        return doc;
    }

    protected static String getConfigValue(String configPath,String nodeName){
        String key = getConfigNodeCacheKey(configPath,nodeName);
            String value;
            if(mConfigMap.containsKey(key)){
                value = mConfigMap.get(key);
            }else{
                value = getConfigNodeText(configPath, nodeName);
                // Placeholders resolve from mConfigMap, e.g. text ${host}/login with host=a.b
                // stored gives a.b/login; null text is not cached.
                value = replaceVariables(value,mConfigMap);
                if(value !=null){
                    mConfigMap.put(key,value);
                }
            }

        return value;
    }

    protected static void setConfigValue(String configPath,String key,String value){
        if(key !=null && value!= null){
            mConfigMap.put(key, value);
        }
    }

    protected static String getConfigNodeText(String configPath, String nodeName) {
        String text = null;
        Document doc = load(configPath);
        if(doc == null){
            Log.e(TAG, String.format("failed to load config file:%s, nodeName:%s", configPath, nodeName));
            return text;
        }

        // Only the first element with that tag anywhere in the document is used, and its text
        // includes all descendant text.
        Node node = doc.getElementsByTagName(nodeName).item(0);
        if (node != null) {
            text = node.getTextContent();
        }
        return text;
    }

    /**
     * configPath is ignored, so the same node name in two files shares one cache entry.
     */
    protected static String getConfigNodeCacheKey(String configPath,String nodeName){
     return nodeName;
    }

    public static String replaceVariables(String string,Map<String,String> variables){
        if(string==null){
            return null;
        }

        if(variables == null || variables.size()==0){
            return string;
        }

        // Matches ${word}; substring(2, length-1) turns ${host} into host. Unknown keys become
        // empty text, and quoteReplacement keeps a $ or backslash in a value literal.
        Pattern pt = Pattern.compile("\\$\\{\\w+\\}");
        Matcher m =pt.matcher(string);
        StringBuffer sb = new StringBuffer();
        while(m.find()){
            String label = m.group();
            String key = label.substring(2,label.length()-1);
            Object valueObj = variables.get(key);
            String value = "";
            if(valueObj !=null){
                value = valueObj.toString();
            }
            m.appendReplacement(sb,Matcher.quoteReplacement(value));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
