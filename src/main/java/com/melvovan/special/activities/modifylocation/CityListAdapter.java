/*
 * Feeds the second-level list. Row 0 is a fixed header showing the all_location string, and each
 * later row shows one city's name from the list passed in. The list is held by reference, so
 * updateCities refills that same list in place from CityDataManager for a given province name and
 * then tells the ListView to redraw.
 */
package com.melvovan.special.activities.modifylocation;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvovan.special.R;
import com.melvovan.special.entity.response.CityStruct;
import com.melvovan.special.utils.CityDataManager;
import com.melvovan.special.utils.InflaterUtils;

import java.util.List;

/**
 * 二级页面城市
 */
public class CityListAdapter extends BaseAdapter {
    private Context context;
    private List<CityStruct> cities;

    public CityListAdapter(Context context, List<CityStruct> cities) {
        this.context = context;
        this.cities = cities;
    }

    /**
     * Shifts by one for the header row: position 0 gives null, and position 3 gives cities.get(2).
     */
    public CityStruct getCityStruct(int position) {
        return position == 0 ? null : cities.get(position - 1);
    }

    @Override
    public int getCount() {
        // Adds one row for the header, so 3 cities give a count of 4.
        return cities.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 2;
    }

    @Override
    public Object getItem(int position) {
        return getCityStruct(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        switch (getItemViewType(position)) {
            case 1:
                view = InflaterUtils.inflate(R.layout.item_locate_activity_list_header, parent, false);
                ((TextView) view.findViewById(R.id.locate_activity_list_header)).setText(getStringRes(R.string.all_location));
                break;

            case 2:
                view = InflaterUtils.inflate(R.layout.item_locate_activity_list_normal, parent, false);
                ((TextView) view.findViewById(R.id.locate_activity_list_normal_item)).setText(getCityStruct(position).getmName());
                break;
        }
        return view;
    }

    public void updateCities(String provinceName) {
        // A null or empty province name leaves the list untouched and sends no change notice.
        if (cities != null && !TextUtils.isEmpty(provinceName)) {
            cities.clear();
            cities.addAll(CityDataManager.getCities(provinceName));
            notifyDataSetChanged();
        }
    }

    public String getStringRes(int resId) {
        return context.getString(resId);
    }
}
