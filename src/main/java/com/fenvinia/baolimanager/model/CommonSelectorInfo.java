/*
 * Serializable pair of a key and a list of strings. It is built either empty or from given values,
 * and both parts can be changed through setters.
 */
package com.fenvinia.baolimanager.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommonSelectorInfo implements Serializable {
    private String key;
    /**
     * Starts as an empty list for the no-argument constructor. The two-argument constructor and
     * setMdatas store the list they are passed, so a caller's later edits to that list show here,
     * and a null argument leaves null.
     */
    private List<String> mdatas=new ArrayList<>();

    public CommonSelectorInfo(){}
    public CommonSelectorInfo(String key, List<String>  mdatas) {
        this.key = key;
        this.mdatas = mdatas;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<String>  getMdatas() {
        return mdatas;
    }

    public void setMdatas(List<String>  mdatas) {
        this.mdatas = mdatas;
    }
}
