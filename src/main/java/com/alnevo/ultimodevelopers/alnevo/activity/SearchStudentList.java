/*
 * Lists the StudentModelAcademics records that the caller passes under the "studentlist" extra;
 * nothing is fetched here. A tapped row passes that record to StudentDetails, with its year id and
 * status as separate extras that StudentDetails reads back under the same keys. The up arrow
 * simply finishes the screen.
 */
package com.alnevo.ultimodevelopers.alnevo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alnevo.ultimodevelopers.alnevo.R;
import com.alnevo.ultimodevelopers.alnevo.adaptor.StudentListAdaptor;
import com.alnevo.ultimodevelopers.alnevo.model.StudentModelAcademics;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The students found for the signed-in phone; a tap opens that student's details.
 */
public class SearchStudentList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_student_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Select Student");
        // The cast is unchecked. The list is kept final so the click listener indexes the same
        // list the adapter shows, which keeps each row's position and its record in step.
        final ArrayList<StudentModelAcademics> students = (ArrayList<StudentModelAcademics>) getIntent().getSerializableExtra("studentlist");
        ListView listView = (ListView) findViewById(R.id.student_list);
        listView.setAdapter(new StudentListAdaptor(this, R.layout.student_list_design, students));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StudentModelAcademics model = students.get(position);
                Intent i = new Intent(getApplicationContext(), StudentDetails.class);
                // The cast to Serializable selects the putExtra overload that StudentDetails reads
                // back with getSerializableExtra.
                i.putExtra("student", (Serializable) model);
                i.putExtra("year_id", model.getYear_id());
                i.putExtra("status", model.getStatus());
                startActivity(i);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
