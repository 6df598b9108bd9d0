/*
 * Fetches student, stars-and-dots, attendance, test-note and batch data over HTTP and turns the
 * JSON array responses into model lists. Each public method builds name/value pairs, reads the
 * endpoint address from a string resource and passes both to HTTPLoader.loadContentFromURL. The
 * response is first tried as a JSON object, and if it has an error key, the list already held in
 * the matching field is returned. Otherwise the text goes to the matching parse method, whose
 * result is stored in that field and returned. lists is shared by the student and stars-and-dots
 * calls, so whichever ran last decides what an error response from either returns.
 */
package com.alnevo.ultimodevelopers.alnevo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.alnevo.ultimodevelopers.alnevo.R;
import com.alnevo.ultimodevelopers.alnevo.model.AttendanceModel;
import com.alnevo.ultimodevelopers.alnevo.model.BatchModel;
import com.alnevo.ultimodevelopers.alnevo.model.StudentModelAcademics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends requests to endpoints named by string resources and turns JSON array responses into model
 * lists. Each parse puts its rows in a new list in an instance field, so calling a parse or load
 * method again on the same instance replaces the earlier results.
 */
public class StudentLoader {
    private String currentHospitalId;
    private String userId;
    private String userType;
    /**
     * Set by parseStudents and parseStarsDots, each to a new list, so a list returned earlier keeps
     * its own rows.
     */
    private List<StudentModelAcademics> lists = new ArrayList();
    /**
     * Each of these three fields is replaced only by its own parse method and its own load method.
     * The initial empty list is what an error response returns before any load has stored a
     * result.
     */
    private ArrayList<AttendanceModel> attendanceList = new ArrayList();
    private ArrayList<AttendanceModel> testList = new ArrayList();
    private ArrayList<BatchModel> batchModels = new ArrayList();


    /**
     * Returns null unless the trimmed text is non-empty and starts with '[', so a blank response
     * or a JSON object gives null. Every row must contain each key read below.
     * JSONObject.getString throws JSONException on a missing key, which ends the parse and
     * propagates to the caller.
     */
    protected List<StudentModelAcademics> parseStudents(String json)
            throws JSONException {
        Log.d(StudentLoader.class.getName(), "json parsejson  input inner-" + json);
        if ((json.trim().length() > 0) && (json.trim().charAt(0) == '[')) {
            // Wrap the top-level array so it can be read as an object
            json = "{data:" + json + "}";
            Log.d(StudentLoader.class.getName(), "json parsejson  input-" + json);
            JSONObject jObj = new JSONObject(json);
            // For input [{...},{...}] the wrapped text is {data:[{...},{...}]}, so data yields a
            // two-element array and the loop builds two models in the same order.
            JSONArray jsonArrUser = jObj.getJSONArray("data");
            this.lists = new ArrayList();
            for (int j = 0; j < jsonArrUser.length(); j++) {
                JSONObject jObjUser = jsonArrUser.getJSONObject(j);
                StudentModelAcademics studentModel = new StudentModelAcademics();
                studentModel.setStudent_name(jObjUser.getString("student_name"));
                studentModel.setStudent_roll_no(jObjUser.getString("roll_no"));
                studentModel.setStudent_address(jObjUser.getString("student_address"));
                studentModel.setStudent_father_name(jObjUser.getString("name_father"));
                studentModel.setStudent_image(jObjUser.getString("name_father"));
                studentModel.setStudent_phone(jObjUser.getString("student_phone"));
                studentModel.setStudent_parent_phone(jObjUser.getString("parent_phone"));
                studentModel.setStudent_school(jObjUser.getString("student_institute"));
                studentModel.setStudent_class(jObjUser.getString("student_class"));
                studentModel.setStudent_smart_card(jObjUser.getString("smart_card"));
                studentModel.setStudent_dob(jObjUser.getString("dob"));
                studentModel.setStudent_doj(jObjUser.getString("doj"));
                studentModel.setUser_id(jObjUser.getString("user_id"));
                studentModel.setYear_id(jObjUser.getString("year_id"));
                studentModel.setStatus(jObjUser.getString("status"));
                Log.d("yearrrrr--", jObjUser.getString("year_id"));
                this.lists.add(studentModel);
            }
            return this.lists;
        }
        return null;
    }

    /**
     * Uses the same '[' check and wrapping as parseStudents but fills only stars and dots on each
     * StudentModelAcademics. Its result goes into lists, the field parseStudents also fills.
     */
    protected List<StudentModelAcademics> parseStarsDots(String json)
            throws JSONException {
        Log.d(StudentLoader.class.getName(), "json parsejson  input inner-" + json);
        if ((json.trim().length() > 0) && (json.trim().charAt(0) == '[')) {
            json = "{data:" + json + "}";
            Log.d(StudentLoader.class.getName(), "json parsejson  input-" + json);
            JSONObject jObj = new JSONObject(json);
            JSONArray jsonArrUser = jObj.getJSONArray("data");
            this.lists = new ArrayList();
            for (int j = 0; j < jsonArrUser.length(); j++) {
                JSONObject jObjUser = jsonArrUser.getJSONObject(j);
                StudentModelAcademics studentModel = new StudentModelAcademics();
                studentModel.setStars(jObjUser.getString("stars"));
                studentModel.setDots(jObjUser.getString("dots"));
                this.lists.add(studentModel);
            }
            return this.lists;
        }
        return null;
    }

    /**
     * Every row needs batch, roll_no, student_name, session_date_new, daily_sessions_id, both time
     * keys and attend, or the parse throws.
     */
    protected ArrayList<AttendanceModel> parseAttendance(String json)
            throws JSONException {
        Log.d(StudentLoader.class.getName(), "json parsejson  input inner-" + json);
        if ((json.trim().length() > 0) && (json.trim().charAt(0) == '[')) {
            json = "{data:" + json + "}";
            Log.d(StudentLoader.class.getName(), "json parsejson  input-" + json);
            JSONObject jObj = new JSONObject(json);
            JSONArray jsonArrUser = jObj.getJSONArray("data");
            this.attendanceList = new ArrayList();
            for (int j = 0; j < jsonArrUser.length(); j++) {
                JSONObject jObjUser = jsonArrUser.getJSONObject(j);
                AttendanceModel attendanceModel = new AttendanceModel();
                attendanceModel.setBatch(jObjUser.getString("batch"));
                attendanceModel.setRollNo(jObjUser.getString("roll_no"));
                attendanceModel.setName(jObjUser.getString("student_name"));
                attendanceModel.setSessionDate(jObjUser.getString("session_date_new"));
                attendanceModel.setSessionId(jObjUser.getString("daily_sessions_id"));
                // batchTiming joins the start and end times with two dashes, so a start of 09:00
                // and an end of 10:30 give 09:00--10:30.
                attendanceModel.setBatchTiming(jObjUser.getString("session_start_time_new") + "--" + jObjUser.getString("session_end_time_new"));
                attendanceModel.setAttendance(jObjUser.getString("attend"));
                this.attendanceList.add(attendanceModel);
            }
            return this.attendanceList;
        }
        return null;
    }

    /**
     * Test notes reuse AttendanceModel fields: batch holds data_name, rollNo holds type, name
     * holds data_url, sessionDate holds create_new and sessionId holds class. Rows go into a new
     * testList.
     */
    protected ArrayList<AttendanceModel> parseTestNotes(String json)
            throws JSONException {
        Log.d(StudentLoader.class.getName(), "json parsejson  input inner-" + json);
        // As in every parser here, text whose trimmed form does not start with '[' returns null
        // before testList is touched. The old testList stays in the field until the caller stores
        // that null.
        if ((json.trim().length() > 0) && (json.trim().charAt(0) == '[')) {
            json = "{data:" + json + "}";
            Log.d(StudentLoader.class.getName(), "json parsejson  input-" + json);
            JSONObject jObj = new JSONObject(json);
            JSONArray jsonArrUser = jObj.getJSONArray("data");
            this.testList = new ArrayList();
            for (int j = 0; j < jsonArrUser.length(); j++) {
                JSONObject jObjUser = jsonArrUser.getJSONObject(j);
                AttendanceModel attendanceModel = new AttendanceModel();
                attendanceModel.setBatch(jObjUser.getString("data_name"));
                attendanceModel.setRollNo(jObjUser.getString("type"));
                attendanceModel.setName(jObjUser.getString("data_url"));
                attendanceModel.setSessionDate(jObjUser.getString("create_new"));
                attendanceModel.setSessionId(jObjUser.getString("class"));
                this.testList.add(attendanceModel);
            }
            return this.testList;
        }
        return null;
    }

    /**
     * Builds one BatchModel per row. location_code feeds setLocation and count feeds
     * setTotalCount, both kept as strings.
     */
    protected ArrayList<BatchModel> parseBatches(String json)
            throws JSONException {
        Log.d(StudentLoader.class.getName(), "json parsejson  input inner-" + json);
        if ((json.trim().length() > 0) && (json.trim().charAt(0) == '[')) {
            json = "{data:" + json + "}";
            Log.d(StudentLoader.class.getName(), "json parsejson  input-" + json);
            JSONObject jObj = new JSONObject(json);
            JSONArray jsonArrUser = jObj.getJSONArray("data");
            this.batchModels = new ArrayList();
            for (int j = 0; j < jsonArrUser.length(); j++) {
                JSONObject jObjUser = jsonArrUser.getJSONObject(j);
                BatchModel batchModel = new BatchModel();
                batchModel.setBatchName(jObjUser.getString("batch"));
                batchModel.setSubject(jObjUser.getString("subject"));
                batchModel.setClasses(jObjUser.getString("class"));
                batchModel.setLocation(jObjUser.getString("location_code"));
                batchModel.setTotalCount(jObjUser.getString("count"));
                this.batchModels.add(batchModel);
            }
            return this.batchModels;
        }
        return null;
    }

    /**
     * Sends getAttendance=yes with the given roll number and year id and an empty date. It returns
     * the held attendanceList when the response is a JSON object with an error key, null when the
     * array parse throws, and the parsed rows otherwise.
     */
    public ArrayList<AttendanceModel> getAttendanceList(Context context, String rollNo, String yearId) {
        try {
            Log.d(StudentLoader.class.getName(), "Entering Function loadOldAnnouncementContentFromURL");
            List<String[]> paramList = new ArrayList();
            paramList.add(new String[]{"getAttendance", "yes"});
            paramList.add(new String[]{"roll_no", rollNo});
            paramList.add(new String[]{"date", ""});
            paramList.add(new String[]{"year_id", yearId});

            // The endpoint address comes from the getAttendance string resource. HTTPLoader
            // receives it with the pairs and returns the response text examined below.
            String urlString = context.getString(R.string.getAttendance);
            Log.d(StudentLoader.class.getName(), "Function loadFeedsContentFromURL -" + urlString);

            String responseJson = HTTPLoader.loadContentFromURL(urlString, paramList, context);
            Log.i(StudentLoader.class.getName(), responseJson);
            try {
                JSONObject object = new JSONObject(responseJson);

                // Only an object carrying an error key ends the method here. Any other object
                // falls through, and because it does not start with '[' the parse below returns
                // null.
                if (object.has("error")) {
                    Log.i(StudentLoader.class.getName(), "response recived in json" + responseJson);
                    return this.attendanceList;
                }
            } catch (JSONException exp) {
                // Not a JSON object; parsed as an array below
            }
            // The field is overwritten even when the parse returns null. After that, a later error
            // response returns null rather than an empty list.
            this.attendanceList = parseAttendance(responseJson);
            return this.attendanceList;
        } catch (JSONException exJson) {
            return null;
        }
    }

    /**
     * Requests batches with getBatches=yes and a fixed year_id of 1, since the method takes no
     * year argument. Error objects, parse exceptions and non-array responses are handled as in
     * getAttendanceList, with batchModels as the held list.
     */
    public ArrayList<BatchModel> getBatchList(Context context) {
        try {
            Log.d(StudentLoader.class.getName(), "Entering Function loadOldAnnouncementContentFromURL");
            List<String[]> paramList = new ArrayList();
            paramList.add(new String[]{"getBatches", "yes"});
            paramList.add(new String[]{"year_id", "1"});

            String urlString = context.getString(R.string.getBatches);
            Log.d(StudentLoader.class.getName(), "Function loadFeedsContentFromURL -" + urlString);

            String responseJson = HTTPLoader.loadContentFromURL(urlString, paramList, context);
            Log.i(StudentLoader.class.getName(), responseJson);
            try {
                JSONObject object = new JSONObject(responseJson);

                if (object.has("error")) {
                    Log.i(StudentLoader.class.getName(), "response recived in json" + responseJson);
                    return this.batchModels;
                }
            } catch (JSONException exp) {
                // Not a JSON object; parsed as an array below
            }
            this.batchModels = parseBatches(responseJson);
            return this.batchModels;
        } catch (JSONException exJson) {
            return null;
        }
    }

    /**
     * Sends testNotes=android and datalist=notes to the getTestNotes endpoint. Responses are
     * handled as in getAttendanceList, with testList as the held list.
     */
    public ArrayList<AttendanceModel> getTestNotes(Context context) {
        try {
            Log.d(StudentLoader.class.getName(), "Entering Function loadOldAnnouncementContentFromURL");
            List<String[]> paramList = new ArrayList();
            paramList.add(new String[]{"testNotes", "android"});
            paramList.add(new String[]{"datalist", "notes"});

            String urlString = context.getString(R.string.getTestNotes);
            Log.d(StudentLoader.class.getName(), "Function loadFeedsContentFromURL -" + urlString);

            String responseJson = HTTPLoader.loadContentFromURL(urlString, paramList, context);
            Log.i(StudentLoader.class.getName(), responseJson);
            try {
                JSONObject object = new JSONObject(responseJson);

                if (object.has("error")) {
                    Log.i(StudentLoader.class.getName(), "response recived in json" + responseJson);
                    return this.testList;
                }
            } catch (JSONException exp) {
                // Not a JSON object; parsed as an array below
            }
            this.testList = parseTestNotes(responseJson);
            return this.testList;
        } catch (JSONException exJson) {
            return null;
        }
    }


    /**
     * Looks students up by phone number only. It returns lists unchanged on an error object and
     * the parsed students otherwise. When parsing throws, the catch only logs, and control reaches
     * the final return null.
     */
    public List<StudentModelAcademics> loadStudentRollNo(Context context, String userId,
                                                         String currentHospitalId, String userType) {
        try {
            Log.d(StudentLoader.class.getName(), "Entering Function loadAnnouncementContentFromURL");

            SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(context);
            // The phone number comes only from the stored STUDENT_PHONE preference. When none is
            // stored, an empty phone_number is sent.
            String studentPhone = sharePref.getString(ApplicationProperties.STUDENT_PHONE, "");

            List<String[]> paramList = new ArrayList();
            paramList.add(new String[]{"phone_number", studentPhone});

            String urlString = context.getString(R.string.search_student);
            Log.d(StudentLoader.class.getName(), "InvitationListModel Function loadInvitationContentFromURL -" + urlString);

            String responseJson = HTTPLoader.loadContentFromURL(urlString, paramList, context);
            Log.i(StudentLoader.class.getName(), "response  in json" + responseJson);

            Log.i(StudentLoader.class.getName(), responseJson);
            try {
                JSONObject object = new JSONObject(responseJson);

                if (object.has("error")) {
                    Log.i(StudentLoader.class.getName(), "response recived in json" + responseJson);
                    return this.lists;
                }
            } catch (JSONException exp) {
                // Not a JSON object; parsed as an array below
            }
            // If parseStudents throws midway, this assignment never runs. lists still holds the
            // partial list the parser created and filled, while this method returns null.
            this.lists = parseStudents(responseJson);
            Log.d(StudentLoader.class.getName(), "Function in JSONException loadInvitationContentFromURL exception list -" + this.lists);
            return this.lists;
        } catch (JSONException exJson) {
            Log.d(StudentLoader.class.getName(), "Function in JSONException  loadInvitationContentFromURLexception -");
        }
        return null;
    }

    /**
     * Sends the same phone-number request as loadStudentRollNo to the starsdots endpoint and
     * parses the result with parseStarsDots. Here the null return sits inside the catch and lists
     * is returned after the try block, which gives the same outcomes.
     */
    public List<StudentModelAcademics> loadStarsDots(Context context, String userId,
                                                     String currentHospitalId, String userType) {
        try {
            Log.d(StudentLoader.class.getName(), "Entering Function loadAnnouncementContentFromURL");

            SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(context);
            String studentPhone = sharePref.getString(ApplicationProperties.STUDENT_PHONE, "");

            List<String[]> paramList = new ArrayList();
            paramList.add(new String[]{"phone_number", studentPhone});

            String urlString = context.getString(R.string.starsdots);
            Log.d(StudentLoader.class.getName(), "InvitationListModel Function loadInvitationContentFromURL -" + urlString);

            String responseJson = HTTPLoader.loadContentFromURL(urlString, paramList, context);
            Log.i(StudentLoader.class.getName(), "response  in json" + responseJson);

            Log.i(StudentLoader.class.getName(), responseJson);
            try {
                JSONObject object = new JSONObject(responseJson);

                if (object.has("error")) {
                    Log.i(StudentLoader.class.getName(), "response recived in json" + responseJson);
                    // Because both loaders share lists, this can return student rows left by
                    // loadStudentRollNo rather than stars and dots.
                    return this.lists;
                }
            } catch (JSONException exp) {
                // Not a JSON object; parsed as an array below
            }
            // A non-array response makes parseStarsDots return null, which is stored and then
            // returned below.
            this.lists = parseStarsDots(responseJson);
        } catch (JSONException exJson) {
            Log.d(StudentLoader.class.getName(), "Function in JSONException  loadInvitationContentFromURLexception -");
            return null;
        }
        Log.d(StudentLoader.class.getName(), "Function in JSONException loadInvitationContentFromURL exception list -" + this.lists);
        return this.lists;
    }

}
