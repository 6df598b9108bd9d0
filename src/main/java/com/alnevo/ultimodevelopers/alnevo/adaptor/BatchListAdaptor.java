/*
 * Fills a list with batches, one row per BatchModel, using the batch_list_design layout. getView
 * reuses a recycled row and its tagged ViewHolder when available, and otherwise inflates a new row
 * and caches its view lookups. It animates each row according to whether the position rose or fell
 * since the last call, using the shared lastPosition field. It then shows the name and count as
 * plain text, and the subject, location and class as labels with bold values.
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
import com.alnevo.ultimodevelopers.alnevo.model.BatchModel;

import java.util.ArrayList;

public class BatchListAdaptor extends ArrayAdapter<BatchModel> {

    Context context;

    /**
     * The resource argument is not used; the row layout is always batch_list_design.
     */
    public BatchListAdaptor(@NonNull Context context, int resource, @NonNull ArrayList<BatchModel> objects) {
        super(context, R.layout.batch_list_design, objects);
        this.batchModels = objects;
        this.context = context;
    }

    private ArrayList <BatchModel> batchModels;
    /**
     * This is the last position drawn. It starts at -1, so the first row slides up from the
     * bottom.
     */
    private int lastPosition = -1;

    private static class ViewHolder {
        TextView batchName;
        TextView subject;
        TextView location;
        TextView classes;
        TextView count;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        BatchModel dataModel = getItem(position);
        ViewHolder viewHolder;
        final View result;
        // Holders are created only for freshly inflated rows; a recycled row returns its holder
        // through getTag.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.batch_list_design, parent, false);
            viewHolder.batchName = (TextView) convertView.findViewById(R.id.batchname);
            viewHolder.subject = (TextView) convertView.findViewById(R.id.subject);
            viewHolder.classes = (TextView) convertView.findViewById(R.id.classes);
            viewHolder.location=(TextView) convertView.findViewById(R.id.location);
            viewHolder.count = (TextView) convertView.findViewById(R.id.count);

            result = convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result = convertView;
        }
        // For example, going from position 3 to 4 picks up_from_bottom, and going from 4 back to 2
        // picks down_from_top.
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        result.startAnimation(animation);
        lastPosition = position;

        viewHolder.batchName.setText(dataModel.getBatchName());
        viewHolder.count.setText(dataModel.getTotalCount());
        // Each value is wrapped in bold tags after its label and rendered from HTML.
        viewHolder.subject.setText(Html.fromHtml("Subject : <b>"+dataModel.getSubject()+"</b>"));
        viewHolder.location.setText(Html.fromHtml("Location : <b>"+dataModel.getLocation()+"</b>"));
        viewHolder.classes.setText(Html.fromHtml("Class : <b>"+dataModel.getClasses()+"</b>"));
        // The name view carries the current row position as its tag.
        viewHolder.batchName.setTag(position);
return result;
    }
}
