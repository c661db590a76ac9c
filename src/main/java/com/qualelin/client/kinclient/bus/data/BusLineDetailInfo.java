/*
 * Carries one bus route's detail: its end stops, its first and last times, a list of car distances
 * and an ordered list of stop entries. Once the stop list is filled, updateRouteCarList walks it
 * once and writes each RouteCarInfo's type and current-site flag from its licence lists and the
 * given site id. It must run again whenever the list or the site id changes.
 */
package com.qualelin.client.kinclient.bus.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Marked Serializable, so serializing an instance also writes both lists and their elements; the
 * list objects assigned here must be of a serializable type for that to succeed.
 */
public class BusLineDetailInfo extends BaseDataInfo implements Serializable {

    private String endSite;
    private String firstTime;
    private String isOpposite;
    private String lastTime;
    private String opposite;
    /**
     * Stored only: updateRouteCarList takes its site id as a parameter and never reads this field,
     * so a caller who wants this value must pass it in.
     */
    private String recentSiteId;
    private String routeId;
    private String routeName;
    private String routeType;
    private String startSite;
    private List<CarDistanceInfo> carDistanceInfos;
    /**
     * Ordered stop entries of the route; updateRouteCarList depends on this order, because each
     * entry's type looks back at the nearest earlier non-null entry.
     */
    private List<RouteCarInfo> routeDetailCars;

    public List<CarDistanceInfo> getCarDistanceInfos() {
        return carDistanceInfos;
    }

    public void setCarDistanceInfos(List<CarDistanceInfo> carDistanceInfos) {
        this.carDistanceInfos = carDistanceInfos;
    }

    public String getEndSite() {
        return endSite;
    }

    public void setEndSite(String endSite) {
        this.endSite = endSite;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public String getIsOpposite() {
        return isOpposite;
    }

    public void setIsOpposite(String isOpposite) {
        this.isOpposite = isOpposite;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public List<RouteCarInfo> getRouteDetailCars() {
        return routeDetailCars;
    }

    public void setRouteDetailCars(List<RouteCarInfo> routeDetailCars) {
        this.routeDetailCars = routeDetailCars;
    }

    public String getStartSite() {
        return startSite;
    }

    public void setStartSite(String startSite) {
        this.startSite = startSite;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getOpposite() {
        return opposite;
    }

    public void setOpposite(String opposite) {
        this.opposite = opposite;
    }

    public String getRecentSiteId() {
        return recentSiteId;
    }

    public void setRecentSiteId(String recentSiteId) {
        this.recentSiteId = recentSiteId;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    // Type encodes whether the previous and the current site have cars: 0 none, 1 previous only, 2 current only, 3 both
    public void updateRouteCarList(String recentSiteId) {
        // A null or empty stop list leaves everything unchanged, so entries keep whatever type and
        // flag they already had.
        if (routeDetailCars != null && routeDetailCars.size() != 0) {
            boolean lastCarHasCar = false;
            for (int i = 0; i < routeDetailCars.size(); i++) {
                RouteCarInfo curCar = routeDetailCars.get(i);
                // Null entries are skipped without resetting the carried flag, so the entry after
                // a null one compares against the last non-null stop before it.
                if (curCar != null) {
                    boolean curCarHasCar = false;
                    // A stop counts as having a car when arrivedLicenses or, failing that,
                    // licenses is non-empty; null and empty lists both count as none.
                    if (curCar.getArrivedLicenses() != null && curCar.getArrivedLicenses().size() > 0) {
                        curCarHasCar = true;
                    } else if (curCar.getLicenses() != null && curCar.getLicenses().size() > 0) {
                        curCarHasCar = true;
                    }
                    // Example: three stops whose car flags are false, true, true get types 0, 2
                    // and 3; a fourth stop with no licences then gets 1.
                    if (!lastCarHasCar && !curCarHasCar) {
                        curCar.setType(0);
                    } else if (lastCarHasCar && !curCarHasCar) {
                        curCar.setType(1);
                    } else if (!lastCarHasCar && curCarHasCar) {
                        curCar.setType(2);
                    } else if (lastCarHasCar && curCarHasCar) {
                        curCar.setType(3);
                    }
                    // Exact string match against siteId; a null recentSiteId clears the flag on
                    // every non-null stop, and more than one stop is flagged if ids repeat.
                    if (recentSiteId != null && recentSiteId.equals(curCar.getSiteId())) {
                        curCar.setCurrentSite(true);
                    } else {
                        curCar.setCurrentSite(false);
                    }
                    // Carried forward so the next non-null stop sees this one as its previous
                    // stop.
                    lastCarHasCar = curCarHasCar;
                }
            }
        }
    }

    /**
     * One entry of carDistanceInfos; distance is a plain int that reads 0 when never set, while
     * license and siteNum stay null.
     */
    public static class CarDistanceInfo extends BaseDataInfo implements Serializable {

        private int distance;
        private String license;
        private String siteNum;

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public String getLicense() {
            return license;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public String getSiteNum() {
            return siteNum;
        }

        public void setSiteNum(String siteNum) {
            this.siteNum = siteNum;
        }
    }

    /**
     * One entry of routeDetailCars; type and isCurrentSite are the fields updateRouteCarList
     * writes, and they keep their defaults of 0 and false until it runs.
     */
    public static class RouteCarInfo extends BaseDataInfo implements Serializable {

        private List<String> arrivedLicenses;
        private List<String> licenses;
        private String siteId;
        private String siteName;
        private int type;
        private boolean isCurrentSite;

        public List<String> getArrivedLicenses() {
            return arrivedLicenses;
        }

        public void setArrivedLicenses(List<String> arrivedLicenses) {
            this.arrivedLicenses = arrivedLicenses;
        }

        public List<String> getLicenses() {
            return licenses;
        }

        public void setLicenses(List<String> licenses) {
            this.licenses = licenses;
        }

        public String getSiteId() {
            return siteId;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        public String getSiteName() {
            return siteName;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isCurrentSite() {
            return isCurrentSite;
        }

        public void setCurrentSite(boolean currentSite) {
            isCurrentSite = currentSite;
        }
    }
}
