/*
 * Lets the user pick a city and returns it to the caller as the activity result. City data is
 * loaded off the main thread. Then the first-level list shows the current location, hot cities and
 * names, and the second-level list starts off to the right of the screen. Tapping a name row fills
 * the city list for that name and slides it in over the province list. Tapping a city, a hot-city
 * button or a located city ends the activity with that city. Location permission is requested once
 * the lists exist, and locating starts when that request finishes.
 */
package com.melvovan.special.activities.modifylocation;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.application.RunApplication;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.entity.response.CityStruct;
import com.melvovan.special.utils.CityDataManager;
import com.melvovan.special.utils.LocationHelper;
import com.melvovan.special.utils.PermissionHelper;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.ThreadPoolManager;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class LocateUserActivity extends LoadActivity {
    public static final int LOCATION_PAGE_PROVINCE = 1;
    public static final int LOCATION_PAGE_CITY = 2;

    /**
     * Read once when the class loads; it serves as the off-screen offset for both lists.
     */
    private static final int screenWidth = DisplayUtils2.getScreenWidth();
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView mToolbarText;
    @BindView(R.id.locate_activity_listview_province)
    ListView listViewProvince;
    @BindView(R.id.locate_activity_listview_city)
    ListView listViewCity;

    private List<CityStruct> provinces;
    private List<String> hotCityNames;
    private List<CityStruct> cities;
    private LocateListAdapter provinceAdapter;
    private CityListAdapter cityAdapter;
    private int currentLevel = LOCATION_PAGE_PROVINCE;

    private LocationHelper locationHelper;
    /**
     * Set in onDestroy so that the load callback can skip building views for an activity that is
     * already gone.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCustomView(R.layout.activity_locate_user);

        mToolbarText.setText(getString(R.string.choose_area));
        initViews();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    private void initViews() {
        final ThreadPoolManager threadPoolManager = new ThreadPoolManager();
        // Loads city.json through CityDataManager in the pool's onExecute step at background
        // priority. The lists are built in onMainThread only after that load, because
        // initProvinceList reads its data from CityDataManager.
        threadPoolManager.executeOnSinglePool(new ThreadPoolManager.MainTaskCallback() {
            @Override
            public void onExecute() {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                CityDataManager.loadCities(RunApplication.getInstance(), "city.json");
            }

            @Override
            public void onMainThread() {
                // The pool is shut down on both paths, whether or not the lists are built.
                if (destroyed) {
                    threadPoolManager.shutdownSinglePool();
                    return;
                }
                initProvinceList();
                initCityList();
                loadSuccess();
                threadPoolManager.shutdownSinglePool();
            }
        });
    }

    /**
     * 开始定位当前城市
     */
    private void startLocating() {
        locationHelper = new LocationHelper(this, new LocationHelper.LocationCallback() {

            @Override
            public void onLocation(AMapLocation aMapLocation) {
                // Error code 0 marks a successful fix. Any other code shows a toast with that
                // code, and a null location shows the toast with no code.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    CityStruct cityStruct = new CityStruct();
                    cityStruct.setmName(aMapLocation.getCity());
                    cityStruct.setmCode(aMapLocation.getCityCode());
                    // The locating row is updated only when a province is present; for province P
                    // and city C its text becomes "P C". Locating stops after any successful fix,
                    // even if the row was not updated.
                    if (aMapLocation.getProvince() != null) {
                        StringBuilder locatingText = new StringBuilder(aMapLocation.getProvince()).append(" ").append(aMapLocation.getCity());
                        provinceAdapter.updateLocation(cityStruct, locatingText.toString());
                    }
                    // 定位成功之后停止定位
                    locationHelper.stop();
                } else {
                    showToast("定位失败:" + (aMapLocation != null ? aMapLocation.getErrorCode() : ""));
                }
            }
        });

        locationHelper.start();
    }

    private void requestLocationPermission() {
        // Locating starts from onFinish whatever the outcome, because onDeny and onGuarantee do
        // nothing here.
        PermissionHelper.create().setPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new PermissionHelper.PermissionResultCallback() {
                    @Override
                    public void onDeny(String permission, int position) {
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                    }

                    @Override
                    public void onFinish() {
                        startLocating();
                    }

                    @Override
                    public void onClose() {
                    }
                });
    }

    private void initProvinceList() {
        provinces = CityDataManager.getHotCities();
        hotCityNames = CityDataManager.getProvinceNames();

        provinceAdapter = new LocateListAdapter(this, "正在定位...", provinces, hotCityNames);
        provinceAdapter.setCityClickListener(new LocateListAdapter.CityClickListener() {
            @Override
            public void onCityClick(View view, CityStruct cityStruct) {
                finishWithCity(cityStruct);
            }
        });

        provinceAdapter.setLocateClickListener(new LocateListAdapter.LocateClickListener() {
            @Override
            public void onLocateClick(View view, CityStruct cityStruct) {
                if (cityStruct == null) {
                    ToastUtils.showTextToast(LocateUserActivity.this, getString(R.string.is_locating));
                } else {
                    finishWithCity(cityStruct);
                }
            }
        });

        listViewProvince.setAdapter(provinceAdapter);
        listViewProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only name rows react to a row click. The locating and hot-city rows handle
                // clicks on their own buttons.
                switch (provinceAdapter.getItemViewType(position)) {
                    case LocateListAdapter.TYPE_ALL_CITY_ITEM:
                        moveToList(LOCATION_PAGE_CITY, String.valueOf(provinceAdapter.getItem(position)));
                        break;
                }
            }
        });

        // Requested last so that provinceAdapter exists before any location callback calls
        // updateLocation on it.
        requestLocationPermission();
    }

    private void initCityList() {
        // Starts the city list one screen width to the right, out of view until moveToList slides
        // it in.
        listViewCity.setX(screenWidth);
        // This same list object is handed to CityListAdapter, which refills it in place.
        cities = new ArrayList<>();
        cityAdapter = new CityListAdapter(this, cities);
        listViewCity.setAdapter(cityAdapter);
        listViewCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header row, which carries no city.
                if (position != 0) {
                    finishWithCity(cityAdapter.getCityStruct(position));
                }
            }
        });
    }

    /**
     * Going to the city page fills the city list for the given name, slides it to x 0 and fades it
     * in, and pushes the province list one screen width to the left while fading it out. Going
     * back reverses the slides. Its updateCities(null) call leaves the city list's contents as
     * they were.
     */
    public void moveToList(int pageIndex, String provinceName) {
        switch (pageIndex) {
            case LOCATION_PAGE_PROVINCE:
                cityAdapter.updateCities(null);
                smoothIn(listViewProvince);
                smoothOut(listViewCity);
                break;

            case LOCATION_PAGE_CITY:
                cityAdapter.updateCities(provinceName);
                smoothIn(listViewCity);
                smoothOut(listViewProvince);
                break;
        }
        currentLevel = pageIndex;
    }

    public void smoothIn(ListView listView) {
        if (listView != null) {
            listView.animate().x(0).alpha(1);
        }
    }

    public void smoothOut(ListView listView) {
        if (listView != null) {
            listView.animate().x(-screenWidth).alpha(0);
        }
    }

    @OnClick(R.id.default_tool_bar_imageview_back)
    void back() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // locationHelper exists only after startLocating has run, which may not happen if the
        // activity closes first.
        if (locationHelper != null) {
            locationHelper.stop();
            locationHelper.destroy();
        }
    }

    /**
     * 选择结束
     *
     * @param cityStruct struct
     */
    private void finishWithCity(CityStruct cityStruct) {
        Intent intent = new Intent();
        intent.putExtra("city_struct", cityStruct);
        // The chosen city goes back under the "city_struct" extra with result code 291.
        setResult(291, intent);
        finish();
    }
}
