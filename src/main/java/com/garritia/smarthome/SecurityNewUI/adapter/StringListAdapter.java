/*
 * Shows a list of strings as one button per entry, with getItem and getItemText returning the same
 * string. setItems only swaps the list reference, so the caller must notify the adapter to redraw.
 */
package com.garritia.smarthome.SecurityNewUI.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.garritia.smarthome.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;

    public StringListAdapter(Context context, List<String> items){
        this.context = context;
        this.items = items;
    }

    public String getItemText(int index){
        return items.get(index);
    }

    public void setItems(List<String> items){
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the string itself, so getItem(position) equals getItemText(position).
        return getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call and the recycled view is ignored, so no holder is
        // needed but each scroll pays for a fresh inflate.
        view = LayoutInflater.from(context).inflate(R.layout.item_string_list, viewGroup, false);
        Button button = (Button)view.findViewById(R.id.item_device_listst);
        button.setVisibility(View.VISIBLE);
        button.setText(getItemText(position));

        return view;
    }
}
