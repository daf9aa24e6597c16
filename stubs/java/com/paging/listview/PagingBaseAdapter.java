// Stand-in for the paging list library (not served): an adapter over the items loaded so far.
package com.paging.listview;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class PagingBaseAdapter<T> extends BaseAdapter {

    protected List<T> items = new ArrayList<T>();

    public void addMoreItems(List<T> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }
}
