/*
 * Holds the current grade returned by MyLevelElement: grade title and image, two point counts, and
 * the task list. There are no setters, so Gson fills the private fields by name through
 * reflection.
 */
package com.qualelin.client.kinclient.level.data;

import java.util.List;

public class LevelInfo {

    private String gradeTitle;
    private String gradeImg;
    private int totalIntegral;
    private int integral;
    private List<TaskInfo> task;

    public String getGradeTitle() {
        return gradeTitle;
    }

    public String getGradeImg() {
        return gradeImg;
    }

    public int getTotalIntegral() {
        return totalIntegral;
    }

    public int getIntegral() {
        return integral;
    }

    public List<TaskInfo> getTask() {
        return task;
    }

    /**
     * Also used by LevelRuleInfo for its task list and displayed by LevelTaskRecyclerAdapter;
     * integral is a string here, unlike the int counts above.
     */
    public static class TaskInfo {
        private String title;
        private String content;
        private String integral;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getIntegral() {
            return integral;
        }
    }
}
