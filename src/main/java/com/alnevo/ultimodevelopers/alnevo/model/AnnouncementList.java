/*
 * Plain data holder for one announcement: six String properties, each with a getter and setter
 * that read or write the field directly, with no validation or conversion.
 */
package com.alnevo.ultimodevelopers.alnevo.model;

//Announcement Model class
public class AnnouncementList {
    /**
     * All fields start null and stay null until their setter is called, because no constructor
     * fills them, so a caller must set every property it later reads.
     */
    private String announcementId;
    private String announcement;
    private String announcementType;
    private String announcementGroup;
    /**
     * The date is kept as a String, so any format or parsing is left to whoever sets and reads it.
     */
    private String announcementDate;
    private String announcementBy;

    public String getAnnouncement() {
        return announcement;
    }

    public String getAnnouncementBy() {
        return announcementBy;
    }

    public String getAnnouncementDate() {
        return announcementDate;
    }

    public String getAnnouncementGroup() {
        return announcementGroup;
    }

    public String getAnnouncementId() {
        return announcementId;
    }

    public String getAnnouncementType() {
        return announcementType;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setAnnouncementBy(String announcementBy) {
        this.announcementBy = announcementBy;
    }

    public void setAnnouncementDate(String announcementDate) {
        this.announcementDate = announcementDate;
    }

    public void setAnnouncementGroup(String announcementGroup) {
        this.announcementGroup = announcementGroup;
    }

    public void setAnnouncementId(String announcementId) {
        this.announcementId = announcementId;
    }

    public void setAnnouncementType(String announcementType) {
        this.announcementType = announcementType;
    }
}
