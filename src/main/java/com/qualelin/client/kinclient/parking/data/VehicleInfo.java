package com.qualelin.client.kinclient.parking.data;

import java.io.Serializable;

/**
 * A vehicle entry with id, plate number and parking name. It is Serializable so it can be passed
 * between components, and its select flag marks the user's current choice in a list.
 */
public class VehicleInfo implements Serializable {
    private String id;
    private String carNum;
    private String parkingName;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getParkingName() {
        return parkingName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
