/*
 * Fills a list with attendance records, one row per AttendanceModel, using the
 * attendance_list_design layout. getView reuses a recycled row and the ViewHolder stored in its
 * tag when one is passed in, and otherwise inflates a new row. It animates each row according to
 * scroll direction, using lastPosition, which is shared across calls. It then shows the first
 * "$"-separated field of the attendance string as a colored status, along with batch, date and
 * timing.
 */
package com.alnevo.ultimodevelopers.alnevo.adaptor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alnevo.ultimodevelopers.alnevo.R;
import com.alnevo.ultimodevelopers.alnevo.model.AttendanceModel;

import java.util.ArrayList;

public class AttendanceListAdaptor extends ArrayAdapter<AttendanceModel> {

    Context context;

    /**
     * The resource argument is not used; the row layout is always attendance_list_design.
     */
    public AttendanceListAdaptor(@NonNull Context context, int resource, @NonNull ArrayList<AttendanceModel> objects) {
        super(context, R.layout.attendance_list_design, objects);
        this.attendanceModels = objects;
        this.context = context;
    }

    private ArrayList <AttendanceModel> attendanceModels;
    /**
     * This is the last position drawn. It starts at -1, so the first row counts as moving down the
     * list.
     */
    private int lastPosition = -1;

    private static class ViewHolder {
        TextView batch;
        TextView attendance;
        TextView date;
        TextView batchTime;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        AttendanceModel dataModel = getItem(position);
        ViewHolder viewHolder;
        final View result;
        // A new row is inflated and tagged with its holder only when no recycled view is given;
        // otherwise the tag supplies the view lookups.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.attendance_list_design, parent, false);
            viewHolder.batch = (TextView) convertView.findViewById(R.id.batch);
            viewHolder.attendance = (TextView) convertView.findViewById(R.id.attendance);
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
            viewHolder.batchTime=(TextView) convertView.findViewById(R.id.batch_time);

            result = convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result = convertView;
        }
        // A position above the last one drawn uses up_from_bottom, and any other uses
        // down_from_top. For example, if the last position was 5, position 6 slides up and
        // position 4 slides down.
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        result.startAnimation(animation);
        lastPosition = position;
        // The limit of -1 keeps empty fields, and even an empty string yields one element, so
        // index 0 always exists. For example, "Present$x" gives "Present", and "$x" gives "",
        // which is shown as "--".
        String[] attendanceFields=dataModel.getAttendance().split("\\$", -1);
        Log.d(AttendanceListAdaptor.class.getName(),"Dta"+attendanceFields[0]);

        // An empty status shows "--". "Present" is shown in green, "Absent" in red, and "--" or
        // any other value in black.
        if(attendanceFields[0].equals(""))
        {
            viewHolder.attendance.setText("--");
            viewHolder.attendance.setTextColor(
                    context.getResources()
                            .getColor(R.color.black));
        }
        else
        {
            viewHolder.attendance.setText(attendanceFields[0]);
            if(attendanceFields[0].equals("Present")){
                viewHolder.attendance.setTextColor(
                        context.getResources()
                                .getColor(R.color.green));
            }else if(attendanceFields[0].equals("Absent")){
                viewHolder.attendance.setTextColor(
                        context.getResources()
                                .getColor(R.color.red));
            }else{
                viewHolder.attendance.setTextColor(
                        context.getResources()
                                .getColor(R.color.black));
            }
        }
        viewHolder.batch.setText(dataModel.getBatch());
        viewHolder.date.setText(dataModel.getSessionDate());
        // The timing value is placed inside bold tags after the label and rendered from HTML.
        viewHolder.batchTime.setText(Html.fromHtml("Batch Timing : <b>"+dataModel.getBatchTiming()+"</b>"));
        // The date view is tagged with the row position each time the row is bound.
        viewHolder.date.setTag(position);
return result;
    }
}
