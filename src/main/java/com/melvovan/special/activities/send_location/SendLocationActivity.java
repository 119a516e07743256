/*
 * Lets the user pick an address from a list built from cached and live data. The first row is a
 * type-0 entry, then the stored current location and the saved choice, then nearby points of
 * interest that the presenter delivers asynchronously through the view callbacks. A tap checks one
 * row and saves it to LocationState. Pull-to-refresh rebuilds the list and pull-up appends the
 * next page, while refreshing and loadingMore keep requests from overlapping.
 */
package com.melvovan.special.activities.send_location;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.adapter.LocateRecyclerAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.LocationInfo;
import com.melvovan.special.location.LocationState;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 选择地址界面
 */
public class SendLocationActivity extends LoadActivity
        implements BaseQuickAdapter.OnItemClickListener, PullRefreshLayout.OnRefreshListener, SendLocationContract.SendLocationView {

    @BindView(R.id.recyclerView_circle_list)
    RecyclerView mLocateRecycler;

    @BindView(R.id.refreshLayout)
    PullRefreshLayout refreshLayout;

    private LocateRecyclerAdapter locationAdapter;
    private List<LocationInfo> locations;
    /**
     * Built with the activity itself as the view and returned from createPresenter, so one
     * instance serves both the base class and this screen.
     */
    private LocationPresenterImpl presenter = new LocationPresenterImpl(this);
    /**
     * Set while a refresh request is pending and cleared once its result is applied; loadingMore
     * does the same for paging.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_send_location);
        // The order matters: initRecycler must create the adapter before startLocate runs, because
        // buildLocationList notifies it.
        initViews();
        initRefreshLayout();
        initRecycler();
        startLocate();
    }



    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    private void initViews() {
        titleText.setText(getString(R.string.send_location));
        rightText.setVisibility(View.VISIBLE);
        leftText.setText(getString(R.string.cancel));
        leftText.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.INVISIBLE);
        rightText.setText(getString(R.string.select_done));
        rightText.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The result Intent carries no extras; onItemClick has already stored the chosen row in
        // LocationState.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initRecycler() {
        if (locations == null) {
            locations = new ArrayList<>();
        }
        // The adapter is built over this list; the methods below change the list and then call
        // notifyDataSetChanged to update the rows.
        locationAdapter = new LocateRecyclerAdapter(locations);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mLocateRecycler.setLayoutManager(manager);
        //添加分割线
        mLocateRecycler.addItemDecoration(new DividerItemDecoration(context));
        mLocateRecycler.setAdapter(locationAdapter);
        locationAdapter.setOnItemClickListener(this);

    }


    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefresh(true);
        refreshLayout.setOnLoadMore(true);
    }



    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Single choice: the tapped entry is found by identity and checked, and every other entry
        // is unchecked.
        if (locations != null && locations.size() > 0) {
            LocationInfo info = locations.get(position);
            if (info != null) {
                for (LocationInfo info2 : locations) {
                    if (info2 == info) {
                        info.isChecked = true;
                    } else {
                        info2.isChecked = false;
                    }
                }
                locationAdapter.notifyDataSetChanged();
                LocationState.getInstance().saveLocation(info);
            }
        }
    }
    private void startLocate() {
        isLoaded = true;
        if (presenter == null) {
            presenter = new LocationPresenterImpl(this);
        }
        LocationInfo locationInfo = LocationState.getInstance().getLocation();
        // Fills the list at once with the type-0 row and any stored current and saved locations,
        // so rows show before a fix or search comes back.
        buildLocationList(null);
        // With no stored location a fix is requested, and searchNearby follows in
        // successLocationResult; with one, the nearby search starts at once.
        if (locationInfo == null) {
            presenter.startLocation();
        } else {
            presenter.searchNearby(locationInfo);
        }
    }

    @Override
    public void successLocationResult(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            int errorCode = aMapLocation.getErrorCode();
            // An error code of 0 counts as success. Any other code shows the failure page with a
            // relocate action and a toast chosen by showLocateError.
            if (errorCode == 0) {
                //获取纬度
                double latitude = aMapLocation.getLatitude();
                //获取经度
                double longitude = aMapLocation.getLongitude();
                //地区编码
                String cityCode = aMapLocation.getCityCode();
                //获取地址
                String address = aMapLocation.getAddress();
                LogUtils.log("successLocationResult", address);
                LocationInfo locationInfo = new LocationInfo();
                locationInfo.type = 1;
                locationInfo.cityCode = cityCode;
                locationInfo.address = address;
                locationInfo.lat = latitude;
                locationInfo.lng = longitude;
                // Inserted at index 1, directly after the type-0 row that buildLocationList put at
                // index 0 during startLocate; the contains check relies on LocationInfo.equals.
                if (!locations.contains(locationInfo)) {
                    locations.add(1, locationInfo);
                }
                locationAdapter.notifyDataSetChanged();
                loadSuccess();
                //存一份定位数据
                LocationState.getInstance().setLocation(locationInfo);
                //搜索附近地址
                presenter.searchNearby(locationInfo);

            } else {
                loadFailed(getString(R.string.locate_fail), R.drawable.no_location, getString(R.string.relocate));
                presenter.showLocateError(errorCode);
            }
        }
    }

    @Override
    public void successRefreshLocation(final List<LocationInfo> locations) {
        // The list is replaced only after the refresh indicator has finished closing, and
        // refreshing is cleared only then, so a new pull cannot start a second request while one
        // is pending.
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                updateLocations(locations);
                refreshing = false;
            }
        });
    }

    @Override
    public void successLoadLocation(final List<LocationInfo> locations) {
        if (this.locations == null) {
            loadSuccess();
            return;
        }
        // Only new entries whose address passes UrlStringUtils.allPresent are appended. Fewer than
        // 10 results, the presenter's page size, marks the last page. With 7 results, load-more is
        // switched off and the no-more text is shown; exactly 10 results leave it on. A null or
        // empty result also switches it off.
        if (locations != null && locations.size() > 0) {
            for (LocationInfo info : locations) {
                if (!this.locations.contains(info) && UrlStringUtils.allPresent(info.address)) {
                    this.locations.add(info);
                }
            }
            if (locations.size() < 10) {
                refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
            } else {
                refreshLayout.setOnLoadMore(true);
            }
            locationAdapter.notifyDataSetChanged();
        } else {
            refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
        }
        loadSuccess();
    }

    private void updateLocations(List<LocationInfo> locations) {
        if (this.locations == null) {
            refreshing = false;
        } else {
            // Clearing and then rebuilding drops the old rows, including any appended pages, and
            // recreates the type-0 row at index 0.
            this.locations.clear();
            buildLocationList(locations);
        }
    }

    /**
     * The insert indexes fix the row order. The type-0 row goes at 0 and the stored current
     * location at 1. The saved choice goes at 2 when a current location exists, or at 1 otherwise.
     * Search results are appended after these. Each insert is skipped when an equal entry is
     * already in the list.
     */
    private void buildLocationList(List<LocationInfo> serverLocations) {
        LocationInfo location = new LocationInfo();
        location.type = 0;
        location.address = "";
        // Checked by default; the check is removed below when a saved choice of another type
        // exists, so the type-0 row is not shown as selected next to it.
        location.isChecked = true;
        if (!locations.contains(location)) {
            locations.add(0, location);
        }
        LocationInfo currentLocation = LocationState.getInstance().getLocation();
        if (currentLocation != null && !locations.contains(currentLocation) && UrlStringUtils.allPresent(currentLocation.address)) {
            locations.add(1, currentLocation);
        }
        LocationInfo savedLocation = LocationState.getInstance().getSavedLocation();
        if (savedLocation != null) {
            // A saved type-0 choice has its own flag cleared, and the new type-0 row keeps the
            // check.
            if (savedLocation.type == 0) {
                savedLocation.isChecked = false;
            } else {
                if (currentLocation != null) {
                    if (!locations.contains(savedLocation) && UrlStringUtils.allPresent(savedLocation.address)) {
                        locations.add(2, savedLocation);
                    }
                } else {
                    if (!locations.contains(savedLocation) && UrlStringUtils.allPresent(savedLocation.address)) {
                        locations.add(1, savedLocation);
                    }

                }
                location.isChecked = false;
            }
        }
        if (serverLocations != null) {
            for (LocationInfo info : serverLocations) {
                if (!locations.contains(info) && UrlStringUtils.allPresent(info.address)) {
                    locations.add(info);
                }
            }
        }
        locationAdapter.notifyDataSetChanged();
        loadSuccess();
    }

    @Override
    public void successLoadMoreLocation(final List<LocationInfo> locations) {
        // Same delay as refresh: rows are appended after the loading indicator closes, then the
        // list scrolls 200 px so the new rows come into view.
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if (SendLocationActivity.this.locations == null) {
                    loadingMore = false;
                } else {
                    if (locations != null && locations.size() > 0) {
                        mLocateRecycler.smoothScrollBy(0, 200);
                        for (LocationInfo info : locations) {
                            if (!SendLocationActivity.this.locations.contains(info) && UrlStringUtils.allPresent(info.address)) {
                                SendLocationActivity.this.locations.add(info);
                            }
                        }
                        locationAdapter.notifyDataSetChanged();
                        loadSuccess();
                        // Same page-size rule as successLoadLocation: fewer than 10 results ends
                        // paging.
                        if (locations.size() < 10) {
                            refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                        } else {
                            refreshLayout.setOnLoadMore(true);
                        }
                    } else {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    }
                    // Cleared on both paths so the next pull-up can ask for another page.
                    loadingMore = false;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Stops the location helper together with the screen.
            presenter.stopLocation();
        }
    }

    @Override
    public void reLoad() {
        super.reLoad();
        // Retrying after a failure runs the whole startLocate sequence again, including a new
        // location request when nothing is stored.
        startLocate();
    }

    @Override
    public void onRefresh(PullRefreshLayout view) {
        isLoaded = false;
        if (!refreshing) {
            refreshing = true;
            if (presenter == null) {
                presenter = new LocationPresenterImpl(this);
            }
            presenter.refreshNearby();
        } else {
            // A second pull while a refresh is pending only closes the indicator; no request is
            // sent.
            refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
                @Override
                public void onFinish() {
                }
            });
        }
    }

    @Override
    public void onLoadMore(PullRefreshLayout view) {
        isLoaded = false;
        if (!loadingMore) {
            loadingMore = true;
            if (presenter == null) {
                presenter = new LocationPresenterImpl(SendLocationActivity.this);
            }
            presenter.loadMoreNearby();
        } else {
            // Same guard for paging: a pull-up while a page is pending only closes the indicator.
            refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
                @Override
                public void onFinish() {
                }
            });
        }
    }
}
