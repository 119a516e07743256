/*
 * Shows a teacher's paged list of online courses with pull-to-refresh and pull-up loading, and
 * opens course detail or sign-up screens on taps. The fragment creates its presenter and asks it
 * for the first page, a refresh or the next page; the presenter answers through showFirstPage,
 * showRefresh, showMore or failLoad. The arguments set the category stamped onto each course and
 * whether the first page loads on every onStart or only through the lazy-load hooks. Views are
 * bound in onCreateView and unbound in onDestroyView, so each callback checks refreshLayout for
 * null before it touches them. An EventBus course event reloads the first page.
 */
package com.melvovan.special.fragments.online_course_teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.activities.onlinecourse.OnlineManageCourseDetailActivity;
import com.melvovan.special.activities.signup_member.SignUpMemberListActivity;
import com.melvovan.special.adapter.OnlineCourseAdapter;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.OnlineCourseEntity;
import com.melvovan.special.entity.response.OnlineCourseResponse;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlineCourseTeacherFragment extends LazyLoadFragment implements BaseQuickAdapter.OnItemClickListener,
        OnlineCourseTeacherContract.OnlineCourseTeacherView {

    @BindView(R.id.recyclerView_message_list)
    RecyclerView recyclerViewMessageList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private OnlineCourseAdapter adapter;
    private List<OnlineCourseEntity> courseList = new ArrayList<>();
    private Unbinder unbinder;
    /**
     * Written into each loaded entity's type. It stays 2 only when no arguments Bundle is set;
     * with arguments, getInt gives 0 if the key is absent.
     */
    private int category = 2;
    /**
     * Created with this fragment as its view; loadData builds a new one if the field has been set
     * to null.
     */
    private OnlineCourseTeacherPresenterImpl presenter = new OnlineCourseTeacherPresenterImpl(
            this);
    /**
     * When false, onStart reloads the first page every time the fragment starts.
     */
    private boolean lazyLoad = false;
    /**
     * Guards against overlapping refresh and load-more requests. Each flag is cleared by its show
     * callback or by onLoadFailed.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;
    private RelativeLayout headerView;
    /**
     * Last first-page or refresh response, read by the header click to get the sign-in id.
     */
    private OnlineCourseResponse courseResponse;


    @Override
    public void onStart() {
        super.onStart();
        LogUtils.log("onStart");
        // isAdded keeps a start on a detached fragment from issuing a request.
        if (!lazyLoad && isAdded()) {
            loadData();
        }
    }

    @Override
    public void initStateViews() {
        LogUtils.log("fetchData");
        if (isAdded()) {
            loadData();
        }
    }

    @Override
    public void startLoading() {
        super.startLoading();
        loadData();
    }

    private void loadData() {
        // Marks this as a full load so that a failure shows the failed state instead of only
        // ending a gesture.
        loaded = true;
        if (presenter == null) {
            presenter = new OnlineCourseTeacherPresenterImpl(this);
        }
        presenter.loadFirstPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            category = arguments.getInt("category");
            lazyLoad = arguments.getBoolean("lazy_load");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_online_exam);
        getTitleBarHelper().init();
        unbinder = ButterKnife.bind(this, view);
        initRefreshLayout();
        initAdapter();
        return view;
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        recyclerViewMessageList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager
                .VERTICAL, false));
        recyclerViewMessageList.addItemDecoration(new DividerItemDecoration(activity));
        // The adapter and its headers are built once and kept when the view is recreated; only the
        // RecyclerView is set up again each time.
        if (adapter == null) {
            // One-pixel spacer header in the window background colour, added before the sign-in
            // header.
            View headView = new View(activity);
            headView.setBackgroundColor(ContextCompat.getColor(activity, R.color.windowBackground));
            headView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

            adapter = new OnlineCourseAdapter(courseList);
            adapter.addHeaderView(headView);

            // Sign-in header, shown only when a response has has_course_signin other than 0. A tap
            // opens the sign-up member list for the stored response's sign-in id with role type 2.
            headerView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.header_view_teacher_manage_course, null);
            headerView.setVisibility(View.GONE);//默认不可见
            adapter.addHeaderView(headerView);
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (courseResponse!=null) {
                        Intent intent = new Intent(getContext(), SignUpMemberListActivity.class);
                        intent.putExtra("signin_id", courseResponse.course_signin_id);
                        intent.putExtra("role_type", 2);
                        intent.putExtra("signin_status", true);
                        startActivity(intent);
                    }
                }
            });

            adapter.setOnItemClickListener(this);
        }
        recyclerViewMessageList.setAdapter(adapter);
    }

    /**
     * 初始化下拉刷新控件
     */
    private void initRefreshLayout() {
        // Load-more runs only on an explicit pull-up, not when the list end is reached.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing loaded makes a failed pull end the gesture instead of replacing the
                // page with the failed state.
                loaded = false;
                if (!refreshing) {
                    refreshing = true;
                    presenter.refresh();
                } else {
                    // A second pull while one is running only closes the animation and sends no
                    // request.
                    OnlineCourseTeacherFragment.this.refreshLayout.finishRefresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loaded = false;
                if (!loadingMore) {
                    loadingMore = true;
                    presenter.loadMore();
                } else {
                    OnlineCourseTeacherFragment.this.refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 获取参数，进行初始化
     *
     * @param category   课程类别
     * @param lazyLoad   是否懒加载
     * @return Fragment
     */
    public static OnlineCourseTeacherFragment newInstance(int category, boolean lazyLoad) {
        OnlineCourseTeacherFragment fragment = new OnlineCourseTeacherFragment();
        Bundle args = new Bundle();
        args.putInt("category", category);
        args.putBoolean("lazy_load", lazyLoad);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so later presenter callbacks see refreshLayout as null.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showFirstPage(OnlineCourseResponse response) {
        //视图释放后refreshLayout为null，所以要判断是否是null
        if (refreshLayout == null) {
            showFailed();
        } else {
            // Stored even when null, so the header click does nothing after an empty response.
            courseResponse = response;
            if (response == null) {
                headerView.setVisibility(View.GONE);
                if (isAdded()) {
                    showNoDataWithImage(R.drawable.meiyoukecheng, activity.getString(R.string.no_courses));
                    refreshLayout.setNoMoreData(true);
                } else {
                    showNoDataWithImage(R.drawable.meiyoukecheng, activity.getString(R.string.no_courses));
                }
            } else {
                List<OnlineCourseEntity> course_list = response.course_list;
                if (response.has_course_signin == 0){//默认是不让显示这个
                    headerView.setVisibility(View.GONE);
                }else {
                    headerView.setVisibility(View.VISIBLE);
                }
                if (course_list != null && course_list.size() > 0) {
                    // Fewer than 10 items marks the last page. For example, 7 items turn load-more
                    // off, while 10 leave it on so the next pull asks for page 2.
                    if (course_list.size() < 10) {
                        refreshLayout.setNoMoreData(true);
                    } else {
                        refreshLayout.setNoMoreData(false);
                    }
                    addCourses(course_list, true);
                } else {
                    if (isAdded()) {
                        showNoDataWithImage(R.drawable.meiyoukecheng, activity.getString(R.string.no_courses));
                        refreshLayout.setNoMoreData(true);
                    } else {
                        showNoDataWithImage(R.drawable.meiyoukecheng, activity.getString(R.string.no_courses));
                    }
                }
            }

        }
    }

    @Override
    public void showRefresh(OnlineCourseResponse response) {
        if (refreshLayout == null) {
            showFailed();
        } else {
            courseResponse = response;
            if (response == null) {
                headerView.setVisibility(View.GONE);
                showNoDataWithImage(R.drawable.meiyoukecheng, activity.getString(R.string.no_courses));
            } else {
                List<OnlineCourseEntity> course_list = response.course_list;
                if (response.has_course_signin == 0){
                    headerView.setVisibility(View.GONE);
                }else{
                    headerView.setVisibility(View.VISIBLE);
                }
                if (course_list != null && course_list.size() > 0) {
                    if (course_list.size() < 10) {
                        refreshLayout.setNoMoreData(true);
                    } else {
                        refreshLayout.setNoMoreData(false);
                    }
                    addCourses(course_list, true);
                } else {
                    if (isAdded()) {
                        showNoDataWithImage(R.drawable.meiyoukecheng, activity.getString(R.string.no_courses));
                        refreshLayout.setNoMoreData(true);
                    } else {
                        showNoDataWithImage(R.drawable.meiyoukecheng, activity.getString(R.string.no_courses));
                    }
                    refreshLayout.setNoMoreData(true);
                }
            }
            // Release the refresh guard and end the animation as a success.
            refreshing = false;
            refreshLayout.finishRefresh(true);//传入false表示刷新失败
        }
    }

    @Override
    public void showMore(OnlineCourseResponse response) {
        if (refreshLayout == null) {
            showFailed();
        } else {
            // A null response is handled like an empty page.
            List<OnlineCourseEntity> course_list = response == null ? null : response.course_list;
            if (course_list != null && course_list.size() > 0) {
                if (course_list.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                addCourses(course_list, false);
            } else {
                // An empty page ends paging and leaves the courses already shown in place.
                refreshLayout.setNoMoreData(true);
            }
            loadingMore = false;
            refreshLayout.finishLoadMore(true);//传入false表示加载失败
        }

    }

    private void addCourses(List<OnlineCourseEntity> course_list, boolean isFirst) {
        for (OnlineCourseEntity courseEntity : course_list) {
            // Stamp each entity with this fragment's category before it reaches the adapter.
            courseEntity.type = category;
        }
        if (courseList == null) {
            courseList = new ArrayList<>();
        }
        // The first page and a refresh replace the list; load-more appends to it.
        if (isFirst) {
            courseList.clear();
        }
        courseList.addAll(course_list);
        finishLoad();
    }

    private void finishLoad() {
        adapter.notifyDataSetChanged();
        // Reset so that later failures only end the current gesture, then swap the loading state
        // for the content.
        loaded = false;
        showContent();
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        onLoadFailed();
    }

    @Override
    protected Releasable createPresenter() {
        // Hands the presenter to the base class as its Releasable.
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        onLoadFailed();
    }

    private void onLoadFailed() {
        // A failed full load shows the failed state. A failed pull clears both guards and ends
        // both indicators as failed, because either one may be running.
        if (loaded) {
            showFailed();
        } else {
            refreshing = false;
            loadingMore = false;
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(false);//传入false表示刷新失败
                refreshLayout.finishLoadMore(false);//传入false表示加载失败
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The click position is used directly as an index into courseList.
        OnlineCourseEntity courseEntity = courseList.get(position);
        Intent intent = new Intent(getContext(), OnlineManageCourseDetailActivity.class);
        intent.putExtra("course_id", courseEntity.course_id);
        intent.putExtra("course_name", courseEntity.course_name);
        intent.putExtra("role_type", 2);
        startActivity(intent);
    }

    /**
     * Any OnlineCourseEntity posted on EventBus reloads the first page on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnlineCourseEntity courseEntity) {
        //重新刷新在线课程老师
        loadData();
    }
}
