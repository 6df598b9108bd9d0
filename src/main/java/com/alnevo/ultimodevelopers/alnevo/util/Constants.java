/*
 * Holds shared keys and values; the receiver matches NOTF_TYPE_NEWS and NOTF_TYPE_ANNC against a
 * push payload's notificationtype, ignoring case.
 */
package com.alnevo.ultimodevelopers.alnevo.util;

public class Constants {

	public static final String CURRENT_FRAGMENT="currentFragment";
	public static final String FRAGMENT_TO_LOAD="fragment_to_load";
	public static final String NOTF_TYPE_NEWS="news";
	public static final String NOTF_TYPE_ANNC="announcement";
	public static final int NEWS_FRAGMENT=0;
	public static final int ANNC_FRAGMENT=2;
}
