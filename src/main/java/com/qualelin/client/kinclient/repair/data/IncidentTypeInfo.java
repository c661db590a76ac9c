/*
 * A node in a tree of incident types. code and name identify the node, children holds sub-types of
 * the same class, and select marks a choice in the UI. The class is Serializable because
 * RepairActivity receives the chosen type through an Intent extra.
 */
package com.qualelin.client.kinclient.repair.data;

import java.io.Serializable;
import java.util.List;

public class IncidentTypeInfo implements Serializable {
    private String code;
    private String name;
    private String busName;
    private String val;
    private List<IncidentTypeInfo> children;
    /**
     * Defaults to false and is the only state here meant to change after loading, apart from code
     * and name.
     */
    private boolean select;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBusName() {
        return busName;
    }

    public String getVal() {
        return val;
    }

    public List<IncidentTypeInfo> getChildren() {
        return children;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
