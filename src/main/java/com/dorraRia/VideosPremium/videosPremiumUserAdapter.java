package com.dorraRia.VideosPremium;

import android.view.View;
import android.view.ViewGroup;

import com.paging.listview.PagingBaseAdapter;
import com.paging.listview.PagingListView;

import java.util.List;

public class videosPremiumUserAdapter extends PagingBaseAdapter<videosPremiumUserModel> {

    public videosPremiumUserAdapter(PagingListView lista) {
    }

    public List<videosPremiumUserModel> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public videosPremiumUserModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return new View(parent.getContext());
    }
}
