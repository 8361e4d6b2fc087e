/*
 * Holds the result of a daily sign-in: the user's current points, the points for signing in
 * tomorrow, and the count of consecutive days, each stored as a string with a getter and setter.
 */
package com.welmenix.fumamall.bean.response;

public class SignBean {
    /**
     * currentUserIntegral : 1
     * tomorrowSignIntegral : 2
     * continuousDay : 1
     */

    private String currentUserIntegral;
    /**
     * All three are strings (the sample has "1", "2" and "1"), so any numeric use needs a parse.
     */
    private String tomorrowSignIntegral;
    private String continuousDay;

    public String getCurrentUserIntegral() {
        return currentUserIntegral;
    }

    public void setCurrentUserIntegral(String currentUserIntegral) {
        this.currentUserIntegral = currentUserIntegral;
    }

    public String getTomorrowSignIntegral() {
        return tomorrowSignIntegral;
    }

    public void setTomorrowSignIntegral(String tomorrowSignIntegral) {
        this.tomorrowSignIntegral = tomorrowSignIntegral;
    }

    public String getContinuousDay() {
        return continuousDay;
    }

    public void setContinuousDay(String continuousDay) {
        this.continuousDay = continuousDay;
    }
}
