/*
 * Fills a list from an ArrayList of StudentModelAcademics, reusing recycled rows through a
 * ViewHolder stored in each row's tag. Each field is shown as HTML with its value in bold. Each
 * row drawn slides in from below when its position is higher than the one drawn before it, and
 * from above otherwise.
 */
package com.alnevo.ultimodevelopers.alnevo.adaptor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alnevo.ultimodevelopers.alnevo.R;
import com.alnevo.ultimodevelopers.alnevo.model.StudentModelAcademics;

import java.util.ArrayList;

public class StudentListAdaptor extends ArrayAdapter<StudentModelAcademics> {

    Context context;
    private ArrayList<StudentModelAcademics> studentModels;
    /**
     * Starts at -1, so the first row drawn, position 0, counts as moving down the list.
     */
    private int lastPosition = -1;

    public StudentListAdaptor(@NonNull Context context, int resource, @NonNull ArrayList<StudentModelAcademics> studentModels) {
        super(context, R.layout.student_list_design, studentModels);
        this.studentModels = studentModels;
        this.context = context;
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        StudentModelAcademics studentModel = getItem(position);
        ViewHolder viewHolder;

        View result;

        // A new row is inflated and its four TextViews cached in the tag. A recycled row gets the
        // cached lookups back from getTag, with no further findViewById calls.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.student_list_design, parent, false);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.fatherName = (TextView) convertView.findViewById(R.id.fname);
            viewHolder.rollNo = (TextView) convertView.findViewById(R.id.roll);
            viewHolder.className = (TextView) convertView.findViewById(R.id.classs);

            result = convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result = convertView;
        }

        // The comparison is strict. After drawing position 5, drawing 6 plays up_from_bottom,
        // while drawing 4 or redrawing 5 plays down_from_top.
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        result.startAnimation(animation);
        lastPosition = position;

        // The text is built by string concatenation, so a null field shows as the word null inside
        // the bold tags.
        viewHolder.name.setText(Html.fromHtml("<b>" + studentModel.getStudent_name() + "</b>"));
        viewHolder.fatherName.setText(Html.fromHtml("Father's Name : <b>" + studentModel.getStudent_father_name() + "</b>"));
        viewHolder.rollNo.setText( Html.fromHtml("Roll No : <b>" + studentModel.getStudent_roll_no() + "</b>"));
        viewHolder.className.setText( Html.fromHtml("Class : <b>" + studentModel.getStudent_class() + "</b>"));

        viewHolder.rollNo.setTag(position);
        return convertView;
    }

    private static class ViewHolder {

        TextView name;
        TextView fatherName;
        TextView rollNo;
        TextView className;
    }
}
