/*
 * Checks the student screens against the academy server replacement. A phone with one student goes
 * straight to that student's details, and a phone with two goes to a list first. Lists are read by
 * building each adapter row, and waitFor holds the test until the background loads set the
 * adapters.
 */
package com.alnevo.ultimodevelopers.alnevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevo.ultimodevelopers.alnevo.activity.MainActivity;
import com.alnevo.ultimodevelopers.alnevo.activity.SearchStudentList;
import com.alnevo.ultimodevelopers.alnevo.activity.StudentDetails;
import com.alnevo.ultimodevelopers.alnevo.activity.TestPdf;
import com.alnevo.ultimodevelopers.alnevo.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AcademicsJobTest extends AppTestBase {

    @Test
    public void oneStudentOpensDetailsWithAttendanceBatchesAndTestsNotes() throws Exception {
        // Opening the main screen with this phone must start the details screen directly, with no
        // list in between.
        MainActivity main = openMain("9000000001");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(StudentDetails.class.getName(), started.getComponent().getClassName());
        StudentDetails details = Robolectric.buildActivity(StudentDetails.class, started).setup().get();
        assertTrue(((TextView) details.findViewById(R.id.student_info)).getText().toString().startsWith("Name: Asha Rao"));
        final ListView attendance = details.findViewById(R.id.attendance_list);
        waitFor(() -> attendance.getAdapter() != null);
        // Attendance rows are compared in adapter order, with the batch name and the mark checked
        // side by side.
        assertEquals(List.of("Maths A", "Physics A"), texts(attendance, R.id.batch));
        assertEquals(List.of("Present", "Absent"), texts(attendance, R.id.attendance));
        assertEquals(List.of("Maths A", "Physics A"), texts(details.findViewById(R.id.batch_list), R.id.batchname));

        details.findViewById(R.id.tests_notes).performClick();
        TestPdf tests = Robolectric.buildActivity(TestPdf.class, shadowOf(details).getNextStartedActivity()).setup().get();
        final ListView list = tests.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(List.of("Algebra notes", "Physics test 3"), texts(list, R.id.announcement));
        // Tapping the share button of row 1 must open that row's document in WebViewActivity, with
        // its address in the url extra.
        list.getAdapter().getView(1, null, list).findViewById(R.id.share).performClick();
        Intent document = shadowOf(tests).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), document.getComponent().getClassName());
        assertEquals("http://localhost:8765/files/physics-test-3.pdf", document.getStringExtra("url"));
    }

    @Test
    public void twoStudentsOpenTheList_andEachRowItsOwnDetails() throws Exception {
        MainActivity main = openMain("9100000002");
        Intent started = shadowOf(main).getNextStartedActivity();
        SearchStudentList search = Robolectric.buildActivity(SearchStudentList.class, started).setup().get();
        ListView list = search.findViewById(R.id.student_list);
        assertEquals(List.of("Kiran Das", "Meena Das"), texts(list, R.id.name));
        // Clicking row 1 must open details for that row's student, not for the first one.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Activity details = Robolectric.buildActivity(StudentDetails.class, shadowOf(search).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) details.findViewById(R.id.student_info)).getText().toString().startsWith("Name: Meena Das"));
        final ListView attendance = details.findViewById(R.id.attendance_list);
        waitFor(() -> attendance.getAdapter() != null);
        // The expected marks differ from the first test's, so the rows must come from the chosen
        // student.
        assertEquals(List.of("Present", "--"), texts(attendance, R.id.attendance));
    }

    /**
     * getView with a null convertView inflates a fresh row for each position, so rows beyond the
     * screen are read too, in adapter order.
     */
    private static List<String> texts(ListView list, int textId) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
