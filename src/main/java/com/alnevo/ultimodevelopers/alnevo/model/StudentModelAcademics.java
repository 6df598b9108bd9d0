/*
 * Carries one student's details as seventeen String properties that can be passed between Android
 * components by parceling or by Java serialization. A Parcel is written field by field in
 * writeToParcel and read back in the same order by the Parcel constructor, which CREATOR calls.
 * The two sequences must stay in step, because a Parcel holds values by position, not by name.
 * Only thirteen properties travel through a Parcel, while Java serialization carries every
 * non-transient field.
 */
package com.alnevo.ultimodevelopers.alnevo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StudentModelAcademics implements Parcelable,Serializable {

    /**
     * stars, dots and status are never written to a Parcel, so a copy rebuilt from one has them
     * null; they survive only Java serialization or direct use.
     */
    private String stars;
    private String dots;
    private String status;

    /**
     * year_id is likewise left out of the Parcel, so it is null after unparceling.
     */
    private String year_id;
    private String student_name;
    private String student_roll_no;
    private String student_school;
    private String student_address;
    private String student_phone;
    private String student_parent_phone;
    private String student_class;
    private String student_father_name;
    private String student_image;
    private String student_smart_card;
    private String student_dob;
    private String user_id;

    /**
     * Any field added to the Parcel must go at the same position in both writeToParcel and the
     * Parcel constructor.
     */
    private String student_doj;

    /**
     * Leaves every field null, for callers that fill the object through setters.
     */
    public StudentModelAcademics() {
    }

    /**
     * Reads the thirteen parceled strings in exactly the order writeToParcel wrote them; reading
     * one out of order would shift every later value into the wrong field.
     */
    public StudentModelAcademics(Parcel parcel) {
        this.student_name = parcel.readString();
        this.student_roll_no = parcel.readString();
        this.student_school = parcel.readString();
        this.student_address = parcel.readString();
        this.student_phone = parcel.readString();
        this.student_parent_phone = parcel.readString();
        this.student_class = parcel.readString();
        this.student_father_name = parcel.readString();
        this.student_image = parcel.readString();
        this.student_smart_card = parcel.readString();
        this.student_dob = parcel.readString();
        this.user_id = parcel.readString();
        this.student_doj = parcel.readString();

    }

    public String getDots() {
        return dots;
    }

    /**
     * Returns the same CREATOR instance as the public static field.
     */
    public static Creator<StudentModelAcademics> getCREATOR() {
        return CREATOR;
    }

    public String getStars() {
        return stars;
    }

    public String getStatus() {
        return status;
    }

    public String getStudent_address() {
        return student_address;
    }

    public String getStudent_class() {
        return student_class;
    }

    public String getStudent_dob() {
        return student_dob;
    }

    public String getStudent_doj() {
        return student_doj;
    }

    public String getStudent_father_name() {
        return student_father_name;
    }

    public String getStudent_image() {
        return student_image;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getStudent_parent_phone() {
        return student_parent_phone;
    }

    public String getStudent_phone() {
        return student_phone;
    }

    public String getStudent_roll_no() {
        return student_roll_no;
    }

    public String getStudent_school() {
        return student_school;
    }

    public String getStudent_smart_card() {
        return student_smart_card;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getYear_id() {
        return year_id;
    }

    public void setDots(String dots) {
        this.dots = dots;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStudent_address(String student_address) {
        this.student_address = student_address;
    }

    public void setStudent_class(String student_class) {
        this.student_class = student_class;
    }

    public void setStudent_dob(String student_dob) {
        this.student_dob = student_dob;
    }

    public void setStudent_doj(String student_doj) {
        this.student_doj = student_doj;
    }

    public void setStudent_father_name(String student_father_name) {
        this.student_father_name = student_father_name;
    }

    public void setStudent_image(String student_image) {
        this.student_image = student_image;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public void setStudent_parent_phone(String student_parent_phone) {
        this.student_parent_phone = student_parent_phone;
    }

    public void setStudent_phone(String student_phone) {
        this.student_phone = student_phone;
    }

    public void setStudent_roll_no(String student_roll_no) {
        this.student_roll_no = student_roll_no;
    }

    public void setStudent_school(String student_school) {
        this.student_school = student_school;
    }

    public void setStudent_smart_card(String student_smart_card) {
        this.student_smart_card = student_smart_card;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setYear_id(String year_id) {
        this.year_id = year_id;
    }

    /**
     * Android requires a public static field named exactly CREATOR on Parcelable classes to
     * rebuild instances when unparceling.
     */
    public static final Parcelable.Creator<StudentModelAcademics> CREATOR = new Parcelable.Creator<StudentModelAcademics>() {
        @Override
        public StudentModelAcademics createFromParcel(Parcel parcel) {
            return new StudentModelAcademics(parcel);
        }

        @Override
        public StudentModelAcademics[] newArray(int size) {
            // Returns an array whose slots all start null.
            return new StudentModelAcademics[size];
        }
    };


    /**
     * Zero signals that the parceled contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored; strings are written in a fixed order that the Parcel
     * constructor mirrors, and a null field is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(student_name);
        parcel.writeString(student_roll_no);
        parcel.writeString(student_school);
        parcel.writeString(student_address);
        parcel.writeString(student_phone);
        parcel.writeString(student_parent_phone);
        parcel.writeString(student_class);
        parcel.writeString(student_father_name);
        parcel.writeString(student_image);
        parcel.writeString(student_smart_card);
        parcel.writeString(student_dob);
        parcel.writeString(user_id);
        parcel.writeString(student_doj);
    }
}
