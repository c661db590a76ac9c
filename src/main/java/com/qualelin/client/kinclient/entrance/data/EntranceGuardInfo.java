/*
 * Holds the entrance list reply that EntranceListElement builds from JSON with Gson: a house name,
 * a feature id and the list of door entries. Gson fills fields by their names, so renaming a field
 * changes which JSON key it reads.
 */
package com.qualelin.client.kinclient.entrance.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.util.List;

public class EntranceGuardInfo {
    private String houseName;
    private String userfeatureId;
    /**
     * Each element is one row in EntranceRecyclerAdapter.
     */
    private List<EqInfo> rkeEqVoList;

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public List<EqInfo> getRkeEqVoList() {
        return rkeEqVoList;
    }

    public void setRkeEqVoList(List<EqInfo> rkeEqVoList) {
        this.rkeEqVoList = rkeEqVoList;
    }

    public String getUserfeatureId() {
        return userfeatureId;
    }

    public void setUserfeatureId(String userfeatureId) {
        this.userfeatureId = userfeatureId;
    }

    /**
     * A door entry whose data type, passed to the base class, picks its row kind in
     * EntranceRecyclerAdapter: 0 for content and 1 for footer.
     */
    public static class EqInfo extends BaseDataInfo {
        public EqInfo(int dataType) {
            super(dataType);
        }

        private String enclosedPid;
        private String id;
        private String owDeviceId;
        /**
         * Used as the row label, while RemoteOpenElement sends a parameter under the owDeviceId
         * key.
         */
        private String owDeviceName;

        public String getEnclosedPid() {
            return enclosedPid;
        }

        public void setEnclosedPid(String enclosedPid) {
            this.enclosedPid = enclosedPid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOwDeviceId() {
            return owDeviceId;
        }

        public void setOwDeviceId(String owDeviceId) {
            this.owDeviceId = owDeviceId;
        }

        public String getOwDeviceName() {
            return owDeviceName;
        }

        public void setOwDeviceName(String owDeviceName) {
            this.owDeviceName = owDeviceName;
        }
    }
}
