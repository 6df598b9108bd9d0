/*
 * Declares a single no-argument callback, onLoadMore, for implementers.
 */
package com.alnevo.ultimodevelopers.alnevo.helpers;

public interface OnLoadMoreListener {
    void onLoadMore();
}
