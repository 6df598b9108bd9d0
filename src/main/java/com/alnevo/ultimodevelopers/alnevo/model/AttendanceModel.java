/*
 * Mutable bean holding one attendance record as twelve String properties, set one at a time
 * through setters and read back through matching getters. Nothing is computed or checked here; the
 * only logic is toString, which renders every field as one line of text.
 */
package com.alnevo.ultimodevelopers.alnevo.model;

public class AttendanceModel {
    /**
     * These fields have package-private access, so classes in the same package can read or write
     * them without the setters; every one starts null.
     */
    String rollNo, name, sessionDate, batch, batchTiming, attendance, inTime, outTime,inNotification,outNotification,
    absenteesNotification,sessionId;

    public String getAbsenteesNotification() {
        return absenteesNotification;
    }

    public String getAttendance() {
        return attendance;
    }

    public String getBatch() {
        return batch;
    }

    public String getBatchTiming() {
        return batchTiming;
    }

    public String getInNotification() {
        return inNotification;
    }

    /**
     * In and out times are plain Strings, so neither their format nor their order relative to each
     * other is enforced.
     */
    public String getInTime() {
        return inTime;
    }

    public String getName() {
        return name;
    }

    public String getOutNotification() {
        return outNotification;
    }

    public String getOutTime() {
        return outTime;
    }

    public String getRollNo() {
        return rollNo;
    }

    public String getSessionDate() {
        return sessionDate;
    }

    /**
     * The session id is set independently of the session date, and nothing here ties the two
     * together.
     */
    public String getSessionId() {
        return sessionId;
    }

    public void setAbsenteesNotification(String absenteesNotification) {
        this.absenteesNotification = absenteesNotification;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public void setBatchTiming(String batchTiming) {
        this.batchTiming = batchTiming;
    }

    public void setInNotification(String inNotification) {
        this.inNotification = inNotification;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutNotification(String outNotification) {
        this.outNotification = outNotification;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public void setRollNo(String rollNo) {
        this.rollNo = rollNo;
    }

    public void setSessionDate(String sessionDate) {
        this.sessionDate = sessionDate;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Lists all twelve fields in declaration order, each value wrapped in single quotes; a field
     * never set still gets the quotes, so an unset roll number prints as rollNo='null'.
     */
    @Override
    public String toString() {
        return "AttendanceModel{" +
                "rollNo='" + rollNo + '\'' +
                ", name='" + name + '\'' +
                ", sessionDate='" + sessionDate + '\'' +
                ", batch='" + batch + '\'' +
                ", batchTiming='" + batchTiming + '\'' +
                ", attendance='" + attendance + '\'' +
                ", inTime='" + inTime + '\'' +
                ", outTime='" + outTime + '\'' +
                ", inNotification='" + inNotification + '\'' +
                ", outNotification='" + outNotification + '\'' +
                ", absenteesNotification='" + absenteesNotification + '\'' +
                ", sessionId='" + sessionId + '\'' +
                '}';
    }
}
