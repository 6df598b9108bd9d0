/*
 * Shows one student's academic record. The header text comes entirely from the intent extras set
 * by the student list, while the attendance and batch lists load in a background task started at
 * the end of onCreate. The task fills the two list fields off the main thread. Its onPostExecute
 * then runs on the main thread and attaches an adapter to each list that came back non-null. The
 * Tests/Notes button opens TestPdf with no extras.
 */
package com.alnevo.ultimodevelopers.alnevo.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevo.ultimodevelopers.alnevo.R;
import com.alnevo.ultimodevelopers.alnevo.adaptor.AttendanceListAdaptor;
import com.alnevo.ultimodevelopers.alnevo.adaptor.BatchListAdaptor;
import com.alnevo.ultimodevelopers.alnevo.model.AttendanceModel;
import com.alnevo.ultimodevelopers.alnevo.model.BatchModel;
import com.alnevo.ultimodevelopers.alnevo.model.StudentModelAcademics;
import com.alnevo.ultimodevelopers.alnevo.util.StudentLoader;

import java.util.ArrayList;

/**
 * One student's academics: details, attendance and batches from the server, and Tests/Notes.
 */
public class StudentDetails extends AppCompatActivity {
    /**
     * Set from the intent before the task starts, because the task reads its roll number.
     */
    private StudentModelAcademics student;
    private String yearId;
    /**
     * Written by GetAcademics in the background and read only in its onPostExecute; a null here
     * means that list gets no adapter.
     */
    private ArrayList<AttendanceModel> attendanceList;
    private ArrayList<BatchModel> batchList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_details);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("My Academics");
        student = (StudentModelAcademics) getIntent().getSerializableExtra("student");
        // year_id and status travel as their own extras rather than being read from the model;
        // year_id goes into the attendance request together with the roll number.
        yearId = getIntent().getStringExtra("year_id");
        ((TextView) findViewById(R.id.student_info)).setText("Name: " + student.getStudent_name()
                + "\nFather: " + student.getStudent_father_name()
                + "\nRoll No: " + student.getStudent_roll_no()
                + "\nClass: " + student.getStudent_class()
                + "\nInstitute: " + student.getStudent_school()
                + "\nPhone: " + student.getStudent_phone()
                + "\nParent phone: " + student.getStudent_parent_phone()
                + "\nAddress: " + student.getStudent_address()
                + "\nDate of birth: " + student.getStudent_dob()
                + "\nDate of joining: " + student.getStudent_doj()
                + "\nSmart card: " + student.getStudent_smart_card()
                + "\nStatus: " + getIntent().getStringExtra("status"));
        findViewById(R.id.tests_notes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), TestPdf.class));
            }
        });
        // Started last, after student and yearId are assigned, because doInBackground reads both.
        new GetAcademics().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class GetAcademics extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... args) {
            // Each call builds a fresh StudentLoader, and the two requests run one after the
            // other. The batch request takes only a context, not the student.
            attendanceList = new StudentLoader().getAttendanceList(getApplicationContext(), student.getStudent_roll_no(), yearId);
            batchList = new StudentLoader().getBatchList(getApplicationContext());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A null list leaves that ListView without an adapter, so it stays empty and no
            // message is shown.
            if (attendanceList != null) {
                ((ListView) findViewById(R.id.attendance_list)).setAdapter(
                        new AttendanceListAdaptor(StudentDetails.this, R.layout.attendance_list_design, attendanceList));
            }
            if (batchList != null) {
                ((ListView) findViewById(R.id.batch_list)).setAdapter(
                        new BatchListAdaptor(StudentDetails.this, R.layout.batch_list_design, batchList));
            }
        }
    }
}
