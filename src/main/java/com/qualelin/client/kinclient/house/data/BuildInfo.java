/*
 * Models a nested house tree in which each BlockInfo lists BuildInfo entries, each building lists
 * UnitInfo, each unit lists FloorInfo and each floor lists HouseInfo. Every class here implements
 * Serializable, so a whole tree can be serialized in one piece as long as the list instances it
 * holds are serializable too. Only the top-level BuildInfo extends BaseDataInfo, so only buildings
 * can go straight into the typed list adapters. Only HouseInfo has setters; the other levels are
 * read-only through this code.
 */
package com.qualelin.client.kinclient.house.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import java.io.Serializable;
import java.util.List;

public class BuildInfo extends BaseDataInfo implements Serializable {
    private String buildId;
    private String buildName;
    /**
     * May be null, since nothing here initialises it, so callers check it before iterating.
     */
    private List<UnitInfo> unitInfoVos;

    public String getBuildId() {
        return buildId;
    }

    public String getBuildName() {
        return buildName;
    }

    public List<UnitInfo> getUnitInfoVos() {
        return unitInfoVos;
    }

    /**
     * Unlike BuildInfo, it is not a BaseDataInfo, so a unit cannot be given to a typed list
     * adapter without wrapping it.
     */
    public static class UnitInfo implements Serializable {
        private String unitId;
        private String unitName;
        private List<FloorInfo> floorInfoVos;

        public String getUnitId() {
            return unitId;
        }

        public String getUnitName() {
            return unitName;
        }

        public List<FloorInfo> getFloorInfoVos() {
            return floorInfoVos;
        }
    }

    public static class FloorInfo implements Serializable {
        private String floorId;
        private String floorName;
        private List<HouseInfo> houseInfoVos;

        public String getFloorId() {
            return floorId;
        }

        public String getFloorName() {
            return floorName;
        }

        public List<HouseInfo> getHouseInfoVos() {
            return houseInfoVos;
        }
    }

    /**
     * A nested type distinct from the top-level house.data.HouseInfo; it carries its own buildName
     * and unitName, so one house can be labelled without its parent objects.
     */
    public static class HouseInfo implements Serializable {
        private String houseId;
        private String houseName;
        private String buildName;
        private String unitName;
        private String fullProjectName;
        /**
         * Defaults to false when never set; it is the only flag here with a setter, so its value
         * can be changed on the client.
         */
        private boolean homeArea;

        public String getHouseId() {
            return houseId;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }

        public String getHouseName() {
            return houseName;
        }

        public void setHouseName(String houseName) {
            this.houseName = houseName;
        }

        public String getBuildName() {
            return buildName;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getFullProjectName() {
            return fullProjectName;
        }

        public boolean isHomeArea() {
            return homeArea;
        }

        public void setHomeArea(boolean homeArea) {
            this.homeArea = homeArea;
        }
    }

    /**
     * The root of the tree; each BuildInfo in its list nests units, floors and houses in turn.
     */
    public static class BlockInfo implements Serializable {
        private String blockId;
        private String blockName;
        private List<BuildInfo> buildInfoVos;

        public String getBlockId() {
            return blockId;
        }

        public String getBlockName() {
            return blockName;
        }

        public List<BuildInfo> getBuildInfoVos() {
            return buildInfoVos;
        }
    }
}
