/*
 * Pairs one HouseTenementInfo, stored in ownInfo but reached through getOwnrInfo and setOwnrInfo,
 * with a list of other HouseTenementInfo entries.
 */
package com.qualelin.client.kinclient.house.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.util.List;

public class HouseUserDetailInfo extends BaseDataInfo {

    private HouseTenementInfo ownInfo;
    private List<HouseTenementInfo> otherInfos;

    public HouseTenementInfo getOwnrInfo() {
        return ownInfo;
    }

    public void setOwnrInfo(HouseTenementInfo ownrInfo) {
        this.ownInfo = ownrInfo;
    }

    public List<HouseTenementInfo> getOtherInfos() {
        return otherInfos;
    }

    public void setOtherInfos(List<HouseTenementInfo> otherInfos) {
        this.otherInfos = otherInfos;
    }
}
