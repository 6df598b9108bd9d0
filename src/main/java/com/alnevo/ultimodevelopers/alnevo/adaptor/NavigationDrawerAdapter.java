/*
 * Fills a navigation drawer RecyclerView with icon-and-title rows taken from NavDrawerItem
 * entries. The list is held by reference, and delete removes from that same list before notifying
 * the view. During binding, a separator is shown only on rows at positions 3, 6 and 9, so the item
 * order decides where the separators fall.
 */
package com.alnevo.ultimodevelopers.alnevo.adaptor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevo.ultimodevelopers.alnevo.R;
import com.alnevo.ultimodevelopers.alnevo.model.NavDrawerItem;

import java.util.Collections;
import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * The empty default is replaced by the list passed to the constructor.
     */
    List<NavDrawerItem> items = Collections.emptyList();

    public NavigationDrawerAdapter(Context context, List<NavDrawerItem> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;

    }

    /**
     * The position must be within the list. Later items shift down by one, but the fixed separator
     * positions do not move with them.
     */
    public void delete(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        NavDrawerItem current = items.get(position);
        holder.icon.setImageResource(current.getIcon());
        holder.title.setText(current.getTitle());
        // For example, with 12 items, the separators appear on the 4th, 7th and 10th rows.
        if (position == 3 || position == 6 || position == 9) {
            holder.separator.setVisibility(View.VISIBLE);
        } else {
            holder.separator.setVisibility(View.GONE);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the inflater built from the constructor's context, not the
        // parent's context.
        View view = inflater.inflate(R.layout.drawer_list_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        View separator;

        public MyViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
            separator = itemView.findViewById(R.id.seperator);


        }

    }
}
