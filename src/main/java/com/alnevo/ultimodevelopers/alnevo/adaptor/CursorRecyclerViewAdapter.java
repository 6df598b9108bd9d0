/*
 * Adapts a Cursor to a RecyclerView. Item counts come from the cursor, and for each bind the
 * cursor is moved to the position and handed to the subclass's cursor-based onBindViewHolder,
 * which should read only the current row. The adapter closes each cursor it holds once
 * changeCursor replaces it.
 */
package com.alnevo.ultimodevelopers.alnevo.adaptor;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView adapter over a Cursor: each position binds the row the cursor is moved to.
 */
public abstract class CursorRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private Cursor mCursor;

    public CursorRecyclerViewAdapter(Context context, Cursor cursor) {
        mCursor = cursor;
    }

    public abstract void onBindViewHolder(VH viewHolder, Cursor cursor);

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        // A position the cursor cannot reach leaves the holder unbound, still showing whatever it
        // held before.
        if (mCursor != null && mCursor.moveToPosition(position)) {
            onBindViewHolder(viewHolder, mCursor);
        }
    }

    @Override
    public int getItemCount() {
        // A null or closed cursor counts as empty, so a closed cursor is never asked for its
        // count.
        return mCursor == null || mCursor.isClosed() ? 0 : mCursor.getCount();
    }

    @Override
    public long getItemId(int position) {
        if (mCursor != null && mCursor.moveToPosition(position)) {
            // Relies on the cursor exposing an _id column for the row at this position.
            return mCursor.getLong(mCursor.getColumnIndex("_id"));
        }
        return RecyclerView.NO_ID;
    }

    /**
     * Shows the new cursor and closes the old one.
     */
    public void changeCursor(Cursor cursor) {
        // Passing the cursor already shown does nothing; without this check that cursor would be
        // closed while still in use.
        if (cursor == mCursor) {
            return;
        }
        Cursor old = mCursor;
        mCursor = cursor;
        notifyDataSetChanged();
        // The old cursor is closed only after mCursor points at the new one, so later binds never
        // read from it.
        if (old != null) {
            old.close();
        }
    }
}
