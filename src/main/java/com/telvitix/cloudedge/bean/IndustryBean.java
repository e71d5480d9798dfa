/*
 * Holds one job's id and display name as read-only strings.
 */
package com.telvitix.cloudedge.bean;

/**
 * 职业
 */
public class IndustryBean {
    private String jobID;
    private String name;

    public String getJobID() {
        return jobID;
    }

    public String getName() {
        return name;
    }
}
