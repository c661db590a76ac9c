/*
 * Read-only record for one evaluated person, carrying a name, sex, satisfaction, evaluation count,
 * an evaluated flag and a photo list. evaluateType is the only field with a setter, so it alone
 * can be changed by the client after loading.
 */
package com.qualelin.client.kinclient.evaluate.data;

import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import java.util.List;

public class KeeperEvaluateInfo extends ServiceItemBean {

    private String name;
    private String sex;
    /**
     * The satisfaction value and evaluateNum are both strings, so they need parsing before any
     * numeric comparison.
     */
    private String satisfaction;
    private String evaluateNum;
    /**
     * The evaluated flag is kept as text, not a boolean, and is compared by its string value.
     */
    private String isEvaluate;
    private String evaluateType;
    /**
     * The photo list may be null when the JSON omits it.
     */
    private List<ImageInfo> aprofilePhotoList;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getSatisfaction() {
        return satisfaction;
    }

    public String getEvaluateNum() {
        return evaluateNum;
    }

    public String getIsEvaluate() {
        return isEvaluate;
    }

    public String getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(String evaluateType) {
        this.evaluateType = evaluateType;
    }

    public List<ImageInfo> getAprofilePhotoList() {
        return aprofilePhotoList;
    }
}
