/*
 * Holds one batch's display fields as strings, filled through setters and read through getters;
 * each field stays null until it is set.
 */
package com.alnevo.ultimodevelopers.alnevo.model;

//Class Model for a batch
public class BatchModel {
    private String batchName;
    private String subject;
    private String classes;
    private String location;
    /**
     * Kept as a String, so any numeric use must parse it first.
     */
    private String totalCount;

    public String getBatchName() {
        return batchName;
    }

    public String getClasses() {
        return classes;
    }

    public String getLocation() {
        return location;
    }

    public String getSubject() {
        return subject;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
