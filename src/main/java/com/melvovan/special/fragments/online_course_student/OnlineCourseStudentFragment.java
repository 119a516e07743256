/*
 * Shows a paged list of online courses for the category passed in the arguments, with
 * pull-to-refresh, load-more, local keyword filtering and a tap that opens a course detail screen.
 * Requests go to OnlineCourseStudentPresenter. It answers through showCourses for the first page,
 * refreshCourses for a refresh and appendCourses for the next page, or through failLoad on error,
 * and each of these feeds the shared courses list and the adapter. The flags loaded, refreshing
 * and loadingMore record which kind of request is pending, so a failure or a repeated gesture is
 * handled for that kind. An EventBus IntValue equal to the category reloads the first page.
 */
package com.melvovan.special.fragments.online_course_student;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.activities.onlinecourse.OnlineCourseDetailActivity;
import com.melvovan.special.activities.onlinecourse.OnlineManageCourseDetailActivity;
import com.melvovan.special.adapter.OnlineCourseAdapter;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.events.IntValue;
import com.melvovan.special.entity.OnlineCourseEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.edittext.CrossEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists one category of online courses for a student. Category 3 is the only one with a search
 * box. Results arrive through the View callbacks from the presenter.
 */
public class OnlineCourseStudentFragment extends LazyLoadFragment implements BaseQuickAdapter.OnItemClickListener, OnlineCourseStudentContract.View {
    private Unbinder unbinder;
    @BindView(R.id.recyclerView_message_list)
    RecyclerView recyclerViewMessageList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_search)
    CrossEditText mEtSearch;
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;

    /**
     * Master list of every course received; the adapter is built on it and the search filter reads
     * from it.
     */
    private List<OnlineCourseEntity> courses = new ArrayList<>();
    private OnlineCourseAdapter adapter;
    /**
     * Read from the arguments in onCreate; it picks the presenter's endpoint, the empty-state
     * message, whether the search box shows and how a tap is routed.
     */
    private int category = 0;
    private OnlineCourseStudentPresenter presenter = new OnlineCourseStudentPresenter(this);
    /**
     * When false, onStart reloads the first page every time the fragment starts.
     */
    private boolean lazyLoad = false;
    /**
     * Trimmed search text; null or empty means the full list is shown.
     */
    private String searchKeyword;
    /**
     * Reused on each filter pass: cleared, refilled from courses and handed to the adapter while a
     * keyword is active.
     */
    private List<OnlineCourseEntity> filteredCourses = new ArrayList<>();

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.log("onStart");
        // Without lazy loading every start reloads; isAdded skips the load when the fragment is
        // not attached to an activity.
        if (!lazyLoad) {
            if (isAdded()) {
                loadCourses();
            }
        }
    }

    @Override
    public void initStateViews() {
        LogUtils.log("fetchData");
        if (isAdded()) {
            loadCourses();
        }
    }

    @Override
    public void startLoading() {
        super.startLoading();
        loadCourses();
    }

    /**
     * Sets loaded so that a failure of this request shows the error page, and recreates the
     * presenter if it is missing; the presenter resets paging to page 1.
     */
    private void loadCourses() {
        loaded = true;
        if (presenter == null) {
            presenter = new OnlineCourseStudentPresenter(this);
        }
        presenter.loadCourses(category);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so IntValue events are received for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            category = bundle.getInt("category");
            lazyLoad = bundle.getBoolean("lazy_load");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_online_exam);
        getTitleBarHelper().hideAll();
        unbinder = ButterKnife.bind(this, view);
        divider.setVisibility(View.GONE);
        initRefreshLayout();
        initRecyclerView();
        return view;
    }

    private void initRecyclerView() {
        // adapter is nulled in onDestroyView, so each new view builds a fresh layout manager,
        // decoration and adapter.
        if (adapter == null) {
            recyclerViewMessageList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            recyclerViewMessageList.addItemDecoration(new DividerItemDecoration(activity));
            adapter = new OnlineCourseAdapter(courses);
            adapter.bindToRecyclerView(recyclerViewMessageList);
            adapter.setEmptyView(R.layout.search_load_empty);
            // only the list of available courses can be searched
            if (category == 3) {
                mLlSearch.setVisibility(View.VISIBLE);
                mEtSearch.setHint("输入老师姓名,课程名称,时间 （如周一）搜索");
                addSearchListener();
            } else {
                mLlSearch.setVisibility(View.GONE);
            }
            recyclerViewMessageList.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
    }
    private void addSearchListener() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit: a non-empty keyword filters the list, and an empty one
                // restores the full list and stores an empty keyword.
                searchKeyword = mEtSearch.getText().toString().trim();
                if(searchKeyword !=null&&searchKeyword.length()>0) {
                    filterCourses();
                }else {
                    adapter.setNewData(courses);
                    searchKeyword = "";
                }
            }
        });
    }
    /**
     * Matches the keyword as a case-sensitive substring of teacher, time and name joined with no
     * separator, so a match can span two fields; for example teacher Li, time Mon and name Art
     * give LiMonArt, which matches Mon and also iM.
     */
    private void filterCourses() {
        if(filteredCourses !=null) {
            filteredCourses.clear();
        }
        for (int j = 0; j < courses.size(); j++) {
            OnlineCourseEntity onlineCourseEntity = courses.get(j);
            String requireString = onlineCourseEntity.course_teacher+ onlineCourseEntity.course_time+ onlineCourseEntity.course_name;
            if (UrlStringUtils.allPresent(requireString) && requireString.contains(searchKeyword)) {
                LogUtils.log(requireString+"  "+searchKeyword);
                filteredCourses.add(onlineCourseEntity);
            }
        }
        // From here on the adapter shows filteredCourses rather than courses, until the keyword is
        // cleared.
        adapter.setNewData(filteredCourses);
        showContent();
    }
    private void initRefreshLayout() {
        // Load-more starts only from the user's gesture, not on its own when the end of the list
        // is reached.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing loaded makes a failure of this request only stop the indicator instead
                // of replacing the list with the error page.
                loaded = false;
                // Blocks a second refresh while one is pending; the extra gesture just closes its
                // own indicator.
                if (!refreshing) {
                    refreshing = true;
                    presenter.refreshCourses(category);
                } else {
                    OnlineCourseStudentFragment.this.refreshLayout.finishRefresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loaded = false;
                // Blocks a second page request while one is pending, so the presenter's page
                // counter is not advanced twice.
                if (!loadingMore) {
                    loadingMore = true;
                    presenter.loadMoreCourses(category);
                } else {
                    OnlineCourseStudentFragment.this.refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Stores category and lazy_load in the arguments, which onCreate reads back.
     */
    public static OnlineCourseStudentFragment newInstance(int category, boolean lazyLoad) {
        OnlineCourseStudentFragment fragment = new OnlineCourseStudentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("category", category);
        bundle.putBoolean("lazy_load", lazyLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Nulled so the next onCreateView sets up the list again for the new view.
        adapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each flag is cleared by its own result callback, or by handleLoadFailure when the failed
     * request was not a first load.
     */
    private boolean refreshing = false, loadingMore = false;

    /**
     * First-page result; a null refreshLayout means the view is gone, so only the failure state is
     * set. A page of fewer than 10 items, say 7, is taken as the last one and turns load-more off,
     * while 10 leaves it on. An empty page shows the category's empty image and text only while
     * attached, because activity is read for the string; other categories get no message.
     */
    @Override
    public void showCourses(List<OnlineCourseEntity> mCourses) {
        if (refreshLayout == null) {
            showFailed();
        } else {
            if (mCourses != null && mCourses.size() > 0) {
                if (mCourses.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                addCourses(mCourses, true);
            } else {
                if (isAdded()) {
                    if (category == 1) {
                        showNoDataWithImage(R.drawable.shoucang, activity.getString(R.string.no_favor));
                    } else if (category == 0) {
                        showNoDataWithImage(R.drawable.meiyoukecheng, activity.getString(R.string.no_my_courses));
                    } else if (category == 3) {
                        showNoDataWithImage(R.drawable.meiyoukecheng, activity.getString(R.string.no_available_courses));
                    }
                    refreshLayout.setNoMoreData(true);
                } else {
                    showNoData();
                }
            }
        }
    }

    /**
     * Same handling as showCourses, but it also ends the refresh by clearing refreshing and
     * finishing the indicator as successful, and it reads activity without an isAdded check.
     */
    @Override
    public void refreshCourses(List<OnlineCourseEntity> mCourses) {
        if (refreshLayout == null) {
            showFailed();
        } else {
            if (mCourses != null && mCourses.size() > 0) {
                if (mCourses.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                addCourses(mCourses, true);
            } else {
                if (category == 1) {
                    showNoDataWithImage(R.drawable.shoucang, activity.getString(R.string.no_favor));
                } else if (category == 0) {
                    showNoDataWithImage(R.drawable.meiyoukecheng, activity.getString(R.string.no_my_courses));
                } else if (category == 3) {
                    showNoDataWithImage(R.drawable.meiyoukecheng, activity.getString(R.string.no_available_courses));
                }
                refreshLayout.setNoMoreData(true);
            }
            refreshing = false;
            refreshLayout.finishRefresh(true);
        }
    }

    /**
     * Next-page result: items are appended rather than replacing the list, an empty page only
     * turns load-more off, and the load-more indicator is ended either way.
     */
    @Override
    public void appendCourses(List<OnlineCourseEntity> mCourses) {
        if (refreshLayout == null) {
            showFailed();
        } else {
            if (mCourses != null && mCourses.size() > 0) {
                if (mCourses.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                addCourses(mCourses, false);
            } else {
                refreshLayout.setNoMoreData(true);
            }
            loadingMore = false;
            refreshLayout.finishLoadMore(true);
        }
    }

    /**
     * Stamps each new course with this fragment's category, then either replaces the master list
     * (clear is true for a first load or refresh) or extends it, and redraws.
     */
    private void addCourses(List<OnlineCourseEntity> mCourses, boolean clear) {
        for (OnlineCourseEntity course : mCourses) {
            course.type = category;
        }
        if (courses == null) {
            courses = new ArrayList<>();
        }
        if (clear) {
            courses.clear();
        }
        courses.addAll(mCourses);
        notifyCoursesChanged();
    }

    private void notifyCoursesChanged() {
        // With a keyword active the list is filtered again, so a newly arrived page shows only
        // matches; otherwise the adapter is told its data changed.
        if (searchKeyword != null && searchKeyword.length() > 0) {
            filterCourses();
        } else {
            adapter.notifyDataSetChanged();
        }
        // Cleared once data has arrived, so a later failure keeps the shown list instead of
        // switching to the error page.
        loaded = false;
        showContent();
    }


    @Override
    public void failLoad(String error) {
        super.failLoad(error);
        handleLoadFailure();
    }

    /**
     * Returns the same presenter instance that the fragment sends its requests through.
     */
    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result error) {
        super.failLoad(error);
        handleLoadFailure();
    }

    // a failed first load shows the error page; a failed refresh or load-more only stops its indicator
    private void handleLoadFailure() {
        if (loaded) {
            showFailed();
        } else {
            refreshing = false;
            loadingMore = false;
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (this.adapter == null) return;
        if (position == -1) {
            return;
        }
        // Reads the adapter's current data, which is the filtered list during a search, so the
        // position matches the row that was tapped.
        List<OnlineCourseEntity> data = this.adapter.getData();
        if (SignRegionPicker.isEmpty(data)) {
            return;
        }
        OnlineCourseEntity entity = data.get(position);
        Intent intent = new Intent();
        // Status 3 opens the manage screen, except in category 1, where only is_apply 1 does and
        // other values get the plain detail screen plus is_apply; any other status opens the plain
        // detail screen.
        if (entity.course_status == 3) {
            if (category == 1) {
                if (entity.is_apply == 1) {
                    intent.setClass(getContext(), OnlineManageCourseDetailActivity.class);
                } else {
                    intent.setClass(getContext(), OnlineCourseDetailActivity.class);
                    intent.putExtra("is_apply",entity.is_apply);
                }
            } else {
                intent.setClass(getContext(), OnlineManageCourseDetailActivity.class);
            }

        } else {
            intent.setClass(getContext(), OnlineCourseDetailActivity.class);
        }
        // Every route receives the course id, name and role_type 1.
        intent.putExtra("course_id", entity.course_id);
        intent.putExtra("course_name", entity.course_name);
        intent.putExtra("role_type", 1);
        startActivity(intent);
    }

    /**
     * Reloads the first page when an event carries this fragment's category; ThreadMode.MAIN
     * delivers it on the main thread, where the list callbacks touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntValue info) {
        if (category == info.value) {
            loadCourses();
        }
    }
}
