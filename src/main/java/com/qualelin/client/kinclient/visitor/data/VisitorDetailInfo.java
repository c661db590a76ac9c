/*
 * Holds one visitor's details as strings: name, phone, visit time, visit address, a status and a
 * QR value. Only name and status have setters here, so code using this class can change those two
 * and can only read the other four.
 */
package com.qualelin.client.kinclient.visitor.data;

public class VisitorDetailInfo {
    private String name;
    private String phone;
    private String visitTime;
    private String visitAddr;
    private String status;
    private String qrVal;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public String getVisitAddr() {
        return visitAddr;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getQrVal() {
        return qrVal;
    }
}
