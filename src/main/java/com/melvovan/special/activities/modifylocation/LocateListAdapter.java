/*
 * Feeds the first-level list, laid out in fixed positions: a header and a locating row, then a
 * header and one row holding every hot-city button, then a header followed by one row per name in
 * allCityNames. The constructor turns each non-null argument into a has* flag that getCount uses,
 * while getItemViewType and getItem map positions by number alone. Clicks on the locating button
 * and on hot-city buttons go out through the two listener interfaces, which must be set before
 * those views are clicked. updateLocation swaps in the located city and its text once a fix
 * arrives.
 */
package com.melvovan.special.activities.modifylocation;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.melvovan.special.R;
import com.melvovan.special.entity.response.CityStruct;
import com.melvovan.special.utils.InflaterUtils;
import com.melvovan.special.widget.LabelButton;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.List;

/**
 * 一级页面的各种 位置
 */
public class LocateListAdapter extends BaseAdapter {

    /**
     * These are the view-type codes returned by getItemViewType. The activity compares row types
     * against TYPE_ALL_CITY_ITEM to decide which row clicks to act on.
     */
    public static final int TYPE_HEADER_ITEM = 1;
    public static final int TYPE_LOCATING_ITEM = 4;
    public static final int TYPE_HOT_CITY_ITEM = 3;
    public static final int TYPE_ALL_CITY_ITEM = 2;

    private Context context;
    private boolean hasCurrentLocation = false;
    private boolean hasHotCities = false;
    private boolean hasAllCities = false;
    // 定位城市
    private CityStruct locatedCity;
    private String locatingText;
    private List<CityStruct> hotCities;
    private List<String> allCityNames;
    private CityClickListener cityClickListener;
    private LocateClickListener locateClickListener;

    public LocateListAdapter(Context context, String locatingText, List<CityStruct> hotCities, List<String> allCityNames) {
        this.context = context;
        this.locatingText = locatingText;
        this.hotCities = hotCities;
        this.allCityNames = allCityNames;

        // A null argument drops its whole section from the count, but an empty list still keeps
        // its section's rows.
        if (locatingText != null)
            hasCurrentLocation = true;
        if (hotCities != null)
            hasHotCities = true;
        if (allCityNames != null)
            hasAllCities = true;
    }


    public void setCityClickListener(CityClickListener cityClickListener) {
        this.cityClickListener = cityClickListener;
    }

    public void setLocateClickListener(LocateClickListener locateClickListener) {
        this.locateClickListener = locateClickListener;
    }

    @Override
    public int getCount() {
        // Each present section adds its header plus its content: with all three present and 34
        // names, 2 + 2 + (1 + 34) gives 39 rows.
        int count = 0;
        if (hasCurrentLocation) count += 2;
        if (hasHotCities) count += 2;
        if (hasAllCities) count += 1 + allCityNames.size();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions are fixed. Position 1 is the locating row; 0, 2 and 4 are headers; 3 is the
        // hot-city row; and 5 onward are name rows. This mapping needs all three sections to be
        // present.
        switch (position) {
            case 1:
                return TYPE_LOCATING_ITEM;

            case 0:
            case 2:
            case 4:
                return TYPE_HEADER_ITEM;

            default:
                return position >= 5 ? TYPE_ALL_CITY_ITEM : TYPE_HOT_CITY_ITEM;
        }
    }

    @Override
    public Object getItem(int position) {
        Object object = null;
        switch (getItemViewType(position)) {
            case TYPE_HEADER_ITEM:
                if (position == 0) object = getStringRes(R.string.current_location);
                if (2 == position) object = getStringRes(R.string.hot_location);
                if (4 == position) object = getStringRes(R.string.all_location);
                break;

            case TYPE_LOCATING_ITEM:
                object = this.locatingText;
                break;

            case TYPE_ALL_CITY_ITEM:
                // Name rows start at position 5, so position 5 is allCityNames.get(0). The
                // hot-city row matches no case and yields null.
                object = allCityNames.get(position - 5);
                break;
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        switch (getItemViewType(position)) {
            case TYPE_HEADER_ITEM:
                view = InflaterUtils.inflate(R.layout.item_locate_activity_list_header, parent, false);
                ((CustomTextView) view.findViewById(R.id.locate_activity_list_header)).setText(String.valueOf(getItem(position)));
                break;

            case TYPE_LOCATING_ITEM:
                view = InflaterUtils.inflate(R.layout.item_locate_activity_list_locate, parent, false);
                LabelButton locatingView = (LabelButton) view.findViewById(R.id.locate_activity_list_locate_item);
                locatingView.setText(String.valueOf(getItem(position)));
                locatingView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // locatedCity stays null until updateLocation is called, so the listener
                        // gets null while locating is still under way.
                        locateClickListener.onLocateClick(v, locatedCity);
                    }
                });
                break;

            case TYPE_HOT_CITY_ITEM:
                view = InflaterUtils.inflate(R.layout.item_locate_activity_list_hot_city, parent, false);
                LinearLayout hotCityLayout = (LinearLayout) view.findViewById(R.id.locate_activity_list_hot_city_layout);
                // One LabelButton per hot city is added to the row's layout in list order. Each
                // button captures its own city, so a click reports that city.
                for (int i = 0; i < hotCities.size(); i++) {
                    LabelButton labelButton = new LabelButton(context);
                    labelButton.setText(hotCities.get(i).getmName());
                    final CityStruct city = hotCities.get(i);
                    labelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cityClickListener.onCityClick(v, city);
                        }
                    });
                    hotCityLayout.addView(labelButton, i);
                    hotCityLayout.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.white));
                }
                break;

            case TYPE_ALL_CITY_ITEM:
                view = InflaterUtils.inflate(R.layout.item_locate_activity_list_normal, parent, false);
                ((CustomTextView) view.findViewById(R.id.locate_activity_list_normal_item)).setText(String.valueOf(getItem(position)));
                break;
        }
        return view;
    }

    /**
     * 定位好了更新ui
     */
    public void updateLocation(CityStruct locatedCity, String locatingText) {
        // Sets the city reported by the locating button and the text it shows, then redraws so
        // that getView picks up the new text through getItem.
        this.locatedCity = locatedCity;
        this.locatingText = locatingText;
        this.notifyDataSetChanged();
    }

    private String getStringRes(int resId) {
        return context.getString(resId);
    }

    public interface CityClickListener {
        void onCityClick(View view, CityStruct city);
    }

    public interface LocateClickListener {
        void onLocateClick(View view, CityStruct city);
    }
}
