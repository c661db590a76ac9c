/*
 * Holds one shipping address as a list item: a contact name and phone, three administrative levels
 * each stored as a code and a name, the street part, and an isUse flag string. Every field except
 * fullAddr has a getter and setter. The int constructor hands dateType to BaseDataInfo.
 * getFullAddr returns a stored fullAddr when one is present and otherwise builds the text from the
 * parts.
 */
package com.qualelin.client.kinclient.address.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import java.io.Serializable;

public class ShippingAddressInfo extends BaseDataInfo implements Serializable {
    private String id;
    private String contactName;
    private String contactTel;
    private String procCode;
    private String procName;
    private String cityCode;
    private String cityName;
    private String districtCode;
    private String districtName;
    private String addr;
    private String fullAddr;
    private String isUse;
    public ShippingAddressInfo() {
    }
    public ShippingAddressInfo(int dateType) {
        super(dateType);
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getContactName() {
        return contactName;
    }
    public void setContactName(String contactName) {
        this.contactName = contactName;
    }
    public String getContactTel() {
        return contactTel;
    }
    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }
    public String getProcCode() {
        return procCode;
    }
    public void setProcCode(String procCode) {
        this.procCode = procCode;
    }
    public String getProcName() {
        return procName;
    }
    public void setProcName(String procName) {
        this.procName = procName;
    }
    public String getCityCode() {
        return cityCode;
    }
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
    public String getCityName() {
        return cityName;
    }
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
    public String getDistrictCode() {
        return districtCode;
    }
    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }
    public String getDistrictName() {
        return districtName;
    }
    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
    public String getAddr() {
        return addr;
    }
    public void setAddr(String addr) {
        this.addr = addr;
    }
    public String getIsUse() {
        return isUse;
    }
    public void setIsUse(String isUse) {
        this.isUse = isUse;
    }
    public String getFullAddr() {
        // A non-empty fullAddr wins over the parts. There is no setter for it, so only code that
        // writes the field directly can fill it.
        if (fullAddr != null && fullAddr.length() > 0) {
            return fullAddr;
        }
        StringBuilder sb = new StringBuilder();
        // Drops procName when it equals cityName so the same name is not printed twice. For
        // example, procName "X", cityName "X", districtName "D" and addr "A" give "XDA".
        String proc = procName != null && procName.equals(cityName) ? null : procName;
        // Null parts are skipped and the rest are joined with no separator, so all-null parts give
        // an empty string, never null.
        for (String s : new String[]{proc, cityName, districtName, addr}) {
            if (s != null) {
                sb.append(s);
            }
        }
        return sb.toString();
    }
}
