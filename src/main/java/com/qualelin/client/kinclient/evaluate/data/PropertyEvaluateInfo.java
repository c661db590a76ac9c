/*
 * Read-only summary of property evaluations: an average, an evaluation text, a current date string
 * and a count of current users, plus one EvaluateInfo entry per evaluation type. The nested
 * entries give each type's count as an int and its share as a string. No setters exist, so every
 * value is as loaded.
 */
package com.qualelin.client.kinclient.evaluate.data;

import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import java.util.List;

public class PropertyEvaluateInfo extends ServiceItemBean {

    private String average;
    private String evaluate;
    private String currentDate;
    /**
     * A primitive int, so it reads 0 when missing, unlike the String fields, which read null.
     */
    private int currentUserNum;
    private String isEvaluate;
    private String evaluateType;
    /**
     * May be null when the JSON omits it; each element is one EvaluateInfo.
     */
    private List<EvaluateInfo> propertyInfoList;

    public String getAverage() {
        return average;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public int getCurrentUserNum() {
        return currentUserNum;
    }

    public String getIsEvaluate() {
        return isEvaluate;
    }

    public String getEvaluateType() {
        return evaluateType;
    }

    public List<EvaluateInfo> getPropertyInfoList() {
        return propertyInfoList;
    }

    /**
     * Static nested class, so Gson can create entries without an outer instance; it holds one
     * evaluation type with its count and its share as text.
     */
    public static class EvaluateInfo {
        private String evaluateType;
        private int evaluateSum;
        private String evaluateScale;

        public String getEvaluateType() {
            return evaluateType;
        }

        public int getEvaluateSum() {
            return evaluateSum;
        }

        public String getEvaluateScale() {
            return evaluateScale;
        }
    }
}
