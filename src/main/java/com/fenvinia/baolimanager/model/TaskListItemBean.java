/*
 * Holds the number, title, date, state text and state icon flag of one task list row, exposed
 * through getters.
 */
package com.fenvinia.baolimanager.model;

/**
 * 任务列表项
 */
public class TaskListItemBean {

    private int statePic;               // 1: 进行中, 0: 未开始
    private String taskNum;
    private String taskTitle;
    private String taskDate;
    private String state;

    public int getStatePic() {
        return statePic;
    }

    public String getTaskNum() {
        return taskNum;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public String getTaskDate() {
        return taskDate;
    }

    public String getState() {
        return state;
    }
}
