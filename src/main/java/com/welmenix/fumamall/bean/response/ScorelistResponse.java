/*
 * Holds one points entry as read-only text; callers check incomeFlag, not number, to tell income
 * from spending.
 */
package com.welmenix.fumamall.bean.response;

/**
 * 一条积分明细。incomeFlag "+" 为收入，其他为支出。
 */
public class ScorelistResponse {
    private String remark;
    private String time;
    private String incomeFlag;
    private String number;

    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return time;
    }

    public String getIncomeFlag() {
        return incomeFlag;
    }

    public String getNumber() {
        return number;
    }
}
