/*
 * Holds the grade rules returned by LevelRuleElement: the list of grades, the task list (reusing
 * LevelInfo.TaskInfo) and two rule texts as plain strings. Gson fills the fields by their names.
 */
package com.qualelin.client.kinclient.level.data;

import java.util.List;

public class LevelRuleInfo {

    private List<GradeInfo> userGradeVo;
    private List<LevelInfo.TaskInfo> taskVoList;
    private String taskRuleVo;
    private String signRuleVo;

    public List<GradeInfo> getUserGradeVo() {
        return userGradeVo;
    }

    public List<LevelInfo.TaskInfo> getTaskVoList() {
        return taskVoList;
    }

    public String getTaskRuleVo() {
        return taskRuleVo;
    }

    public String getSignRuleVo() {
        return signRuleVo;
    }

    /**
     * One grade row as displayed by LevelRecyclerAdapter; the required points are kept as a
     * string.
     */
    public static class GradeInfo {
        private String gradeTitle;
        private String gradeImg;
        private String integral;

        public String getGradeTitle() {
            return gradeTitle;
        }

        public String getGradeImg() {
            return gradeImg;
        }

        public String getIntegral() {
            return integral;
        }
    }
}
