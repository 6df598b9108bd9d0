/*
 * Holds shared string constants. The receiver writes LOAD_FEEDS as true into the default
 * SharedPreferences, and AnnouncementLoader reads USER_GROUP from them with a default of "All".
 */
package com.alnevo.ultimodevelopers.alnevo.util;

public class ApplicationProperties {

	public static final String LOADING_FEEDS = "loadingfeeds";
	public static final String LOADING_FEEDS_SUCCESS = "loadingfeedssuccess";
	public static final String USER_LOGGED_IN="isLoggedIn";
	public static final String IS_FIRST_TIME="isFirstTime";
	public static final String STUDENT_NAME="studentName";
	public static final String STUDENT_GROUP="studentGroup";
	public static final String STUDENT_DCID="studentDCID";
	public static final String STUDENT_ADDRESS="studentAddress";
	public static final String STUDENT_EMAIL="studentEmail";
	public static final String STUDENT_PHONE="studentPhone";
	public static final String STUDENT_PASSWORD="studentPassword";
	public static final String USER_GROUP="userGroup";
	/**
	 * The stored key is this literal text, so changing it makes any flag already saved under the
	 * old text unreadable.
	 */
	public static final String LOAD_FEEDS="loodFeeds";
	public static final String DC_NUMBER="+910000000000";
}
