/*
 * Lists reservation locations as checkable options and reports the checked ones as a
 * comma-separated id string. Loading goes through LocationDataPresenter, which calls back
 * showLocations or one of the failLoad methods. Received entities replace the list, any ids passed
 * in through newInstance are marked checked, and the adapter is refreshed. The loaded flag is set
 * when a load starts and cleared once data is shown, so a failure shows the error state only while
 * a load is still pending.
 */
package com.melvovan.special.fragments.search_reservation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvovan.special.R;
import com.melvovan.special.adapter.ChooseOptionAdapter;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.ChooseEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ReservationLocationFragment extends LazyLoadFragment implements ReservationContract.ReservationView {

    @BindView(R.id.recyclerView_message_list)
    RecyclerView recyclerViewMessageList;
    private List<ChooseEntity> entities = new ArrayList<>();
    private ChooseOptionAdapter adapter;
    private Unbinder unbinder;
    /**
     * Created with this fragment as its view. createPresenter hands this same instance to the base
     * class.
     */
    private LocationDataPresenter presenter = new LocationDataPresenter(this);
    private String testAddress;

    @Override
    public void initStateViews() {
        loaded = true;
        if (isAdded()) {
            loadData();
        }
    }

    @Override
    public void startLoading() {
        super.startLoading();
        loadData();
    }

    /**
     * loaded is set before the request so that a failure coming back can show the failed state.
     * The presenter is rebuilt if the field has been set to null.
     */
    private void loadData() {
        loaded = true;
        if (presenter == null) {
            presenter = new LocationDataPresenter(this);
        }
        presenter.loadLocations();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            testAddress = bundle.getString("test_address");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_reservation_location);
        unbinder = ButterKnife.bind(this, view);
        getTitleBarHelper().init();
        setupRecyclerView();
        return view;
    }

    private void setupRecyclerView() {
        recyclerViewMessageList.setHasFixedSize(true);
        recyclerViewMessageList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerViewMessageList.addItemDecoration(new DividerItemDecoration(activity));
        // The adapter outlives onDestroyView, so a recreated view reuses it with the existing
        // entities instead of building a new one.
        if (adapter == null) {
            adapter = new ChooseOptionAdapter(entities);
        }
        recyclerViewMessageList.setAdapter(adapter);
    }

    public static ReservationLocationFragment newInstance(String test_address) {
        ReservationLocationFragment fragment = new ReservationLocationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("test_address", test_address);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached before unbinding, while the RecyclerView field is still set.
        // Clearing unbinder makes a repeated call do nothing.
        if (unbinder != null) {
            if (recyclerViewMessageList != null) {
                recyclerViewMessageList.setAdapter(null);
            }
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void showLocations(List<ChooseEntity> locations) {
        // A null or empty list shows a no-data state. The message text is fetched from activity
        // only while the fragment is attached.
        if (locations != null && locations.size() > 0) {
            bindEntities(locations, true);
        } else {
            if (isAdded()) {
                showNoDataMessage(activity.getString(R.string.no_records));
            } else {
                showNoData();
            }
        }
    }

    private void bindEntities(List<ChooseEntity> newEntities, boolean isClear) {
        if (entities == null) {
            entities = new ArrayList<>();
        }
        // The list is cleared and refilled in place, so the entities field keeps the same object.
        if (isClear) {
            entities.clear();
        }
        entities.addAll(newEntities);

        // mark the entities whose ids were passed in as already checked
        if (UrlStringUtils.allPresent(testAddress)) {
            LogUtils.log(" test_address is " + testAddress);
            // With testAddress "3,7," the split yields "3" and "7", and every entity whose
            // class_id equals either is checked. An id that matches nothing is ignored. Each
            // entity's class_id must be non-null, since equals is called on it.
            String[] times = testAddress.split(",");
            for (int i = 0; i < times.length; i++) {
                String address_id = times[i];
                LogUtils.log(" test_address is " + address_id);
                for (int j = 0; j < entities.size(); j++) {
                    ChooseEntity entity = entities.get(j);
                    if (entity.class_id.equals(address_id)) {
                        entity.checked = true;
                    }
                }
            }

        } else {
            LogUtils.log(" test_address is null");
        }

        refreshAdapter();
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
        // Clearing loaded here is what stops showFailedIfLoading from replacing content that is
        // already on screen.
        loaded = false;
        showContent();
    }

    @Override
    public void failLoad(String s) {
        super.failLoad(s);
        showFailedIfLoading();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        showFailedIfLoading();
    }

    private void showFailedIfLoading() {
        // Shows the failed state only while a load is pending. A failure after data was shown
        // leaves the content as it is.
        if (loaded) {
            showFailed();
        }
    }

    /**
     * Returns the class_id of each checked entity followed by a comma, such as "3,7,". This is the
     * same format that bindEntities reads from the newInstance argument.
     */
    public String getCheckedAddresses() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < entities.size(); i++) {
            ChooseEntity entity = entities.get(i);
            if (entity.checked) {
                ids.append(entity.class_id).append(",");
            }
        }
        return ids.toString();
    }

}
