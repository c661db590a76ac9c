// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.views.pulltorefresh.adapter;

import java.io.Serializable;
import java.util.List;

/** A list row: dateType is its view type, list any child items it carries. */
public class BaseDataInfo implements Serializable {
    private int dateType;
    private List<?> list;

    public BaseDataInfo() {
    }

    public BaseDataInfo(int dateType) {
        this.dateType = dateType;
    }

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public List<?> getList() {
        return list;
    }

    public void setList(List<?> list) {
        this.list = list;
    }
}
