/*
 * Holds a group's detail: name, logo images, member count, rank, sign-in count and status, status,
 * leaders, credit value, grade, summary and leader count. Every field has a getter, and only
 * memberCount has a setter, so it is the one value callers can change in place. Counts use mixed
 * types: memberCount and rank are ints, while signCount and leaderCount are strings.
 */
package com.qualelin.client.kinclient.circle.data;

import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;

import java.util.List;

public class GroupDetailInfo extends ServiceItemBean {
    private String name;
    private List<ImageInfo> logo;
    private int memberCount;
    private String signCount;
    private int rank;
    private String signStatus;
    private String status;
    /**
     * Leaders are kept as GroupLeaderInfo items, each with a name and a list of photos.
     */
    private List<GroupLeaderInfo> leader;
    private String creditsValue;
    private String grade;
    private String summary;
    private String leaderCount;

    public String getName() {
        return name;
    }

    public List<ImageInfo> getLogo() {
        return logo;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getSignCount() {
        return signCount;
    }

    public int getRank() {
        return rank;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public String getStatus() {
        return status;
    }

    public List<GroupLeaderInfo> getLeader() {
        return leader;
    }

    public String getCreditsValue() {
        return creditsValue;
    }

    public String getGrade() {
        return grade;
    }

    public String getSummary() {
        return summary;
    }

    public String getLeaderCount() {
        return leaderCount;
    }
}
