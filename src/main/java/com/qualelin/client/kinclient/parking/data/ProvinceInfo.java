package com.qualelin.client.kinclient.parking.data;

/**
 * One selectable province name in a picker; the selection flag is the only field that can be
 * changed after construction.
 */
public class ProvinceInfo {
    private String name;
    private boolean select;

    public ProvinceInfo(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
