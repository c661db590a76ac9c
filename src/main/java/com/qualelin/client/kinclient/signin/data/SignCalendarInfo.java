/*
 * Groups sign-in calendar data: a resign count, a card flag and card id, and a list of
 * CalendarInfo day cells. The outer class is read-only, while each nested CalendarInfo can be
 * built or edited through its setters.
 */
package com.qualelin.client.kinclient.signin.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.util.List;

public class SignCalendarInfo {
    /**
     * Int field defaults to 0 when never assigned.
     */
    private int resignCount;
    private String isHaveCard;
    private String cardId;
    private List<CalendarInfo> calenderList;

    public int getResignCount() {
        return resignCount;
    }

    public String getIsHaveCard() {
        return isHaveCard;
    }

    public String getCardId() {
        return cardId;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it change this object too. It is
     * null if the field was never assigned.
     */
    public List<CalendarInfo> getCalenderList() {
        return calenderList;
    }

    /**
     * Every field here has a setter, unlike the outer class. The implicit constructor calls
     * BaseDataInfo's no-argument constructor.
     */
    public static class CalendarInfo extends BaseDataInfo {
        private String date;
        private int day;
        /**
         * isMonth, isToday and isSign are strings rather than booleans, so callers must compare
         * their text values.
         */
        private String isMonth;
        private String isToday;
        private String isSign;
        private String weekDay;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public String getIsMonth() {
            return isMonth;
        }

        public void setIsMonth(String isMonth) {
            this.isMonth = isMonth;
        }

        public String getIsToday() {
            return isToday;
        }

        public void setIsToday(String isToday) {
            this.isToday = isToday;
        }

        public String getIsSign() {
            return isSign;
        }

        public void setIsSign(String isSign) {
            this.isSign = isSign;
        }

        public String getWeekDay() {
            return weekDay;
        }

        public void setWeekDay(String weekDay) {
            this.weekDay = weekDay;
        }
    }
}
