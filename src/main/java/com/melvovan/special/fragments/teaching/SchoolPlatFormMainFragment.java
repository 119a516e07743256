/*
 * Hosts the school platform's discover screen and picks, from the user's role, which single page
 * to show inside a non-swiping pager. loadTabs runs from initStateViews or startLoading and reads
 * the role and admin flags from AppPrefs. Teachers and admins get TeacherDiscoverFragment and
 * anyone else gets SchoolDiscoverFragment, except a visitor (both zero). For a visitor it calls
 * presenter.loadUserInfo, whose answer arrives in successLoadUserInfo and repeats the choice from
 * the fetched details. setupTabs puts the chosen list into the pager and shows content, while
 * presenter failures show the failed state.
 */
package com.melvovan.special.fragments.teaching;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.discover.SchoolDiscoverContract;
import com.melvovan.special.activities.discover.SchoolDiscoverPresenter;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.adapter.TitledFragmentPagerAdapter;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.LoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.SchoolDiscoverMore;
import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.fragments.discover.SchoolDiscoverFragment;
import com.melvovan.special.fragments.teacher_discover.TeacherDiscoverFragment;
import com.melvovan.special.location.UserState;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.widget.viewpager.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校平台FragMent
 * 根据角色来判断要显示的界面
 */
public class SchoolPlatFormMainFragment extends LazyLoadFragment implements SchoolDiscoverContract.View {
    @BindView(R.id.viewpager)
    public NoScrollViewPager viewpager;
    @BindView(R.id.tabLayout)
    public SlidingTabLayout tabLayout;
    @BindView(R.id.div)
    View div;
    @BindView(R.id.default_tool_bar_divider)
    View defaultToolBarViewDivider;

    private TitledFragmentPagerAdapter pagerAdapter;
    /**
     * Created with the fragment and handed to the base class through createPresenter; loadTabs
     * recreates it if it has been set to null.
     */
    private SchoolDiscoverPresenter presenter = new SchoolDiscoverPresenter(this);

    public SchoolPlatFormMainFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = createView(inflater, R.layout.fragment_school_platform_main);
        initToolBar();
        return root;
    }

    /**
     * backImage, titleText, leftText and rightImage are inherited toolbar views. Only the title
     * stays visible, limited to one line.
     */
    private void initToolBar() {
        defaultToolBarViewDivider.setVisibility(View.GONE);//不显示分割线
        backImage.setVisibility(View.GONE);//不显示返回按钮
        titleText.setMaxLines(1);//只能一行
        titleText.setText(getString(R.string.discover));//标题设置为发现
        getTitleBarHelper().setup();
        leftText.setVisibility(View.GONE);//左侧文字不显示
        rightImage.setVisibility(View.GONE);
    }

    public static SchoolPlatFormMainFragment newInstance() {
        return new SchoolPlatFormMainFragment();
    }

    @Override
    public void initStateViews() {
        if (isAdded()) {
            loadTabs();
        } else {
            showFailed();
        }
    }

    /**
     * A reload rebuilds the pager from scratch by running loadTabs again after the base class's
     * own start.
     */
    @Override
    public void startLoading() {
        super.startLoading();
        loadTabs();
    }

    //根据本地保存的角色选择要显示的界面,访客模式下另外请求用户信息
    private void loadTabs() {
        if (presenter == null) {
            presenter = new SchoolDiscoverPresenter(this);
        }
        int role = AppPrefs.getRole();
        int admin = AppPrefs.getAdmin();

        // Example: role 2 with admin 0 gives the teacher page, and so does role 1 with admin 1.
        // Role 0 with admin 0 leaves the list empty and waits for the user info. Role 1 with admin
        // 0 gives the student page.
        ArrayList<LoadFragment> list = new ArrayList<>();
        if (role == 2 || admin == 1) {
            //老师
            list.add(TeacherDiscoverFragment.newInstance());
        } else if (role == 0 && admin == 0) {
            //访客模式
            presenter.loadUserInfo();
        } else {
            //学生
            list.add(SchoolDiscoverFragment.newInstance());
        }

        // In visitor mode the list is still empty here, so the pager is first set up with no pages
        // and then replaced when successLoadUserInfo calls setupTabs again.
        setupTabs(list, null);


    }


    /**
     * Both callers pass null titles, so the tab strip and divider stay hidden; the visible branch
     * needs titles and at least two fragments. A null list instead hides the tabs and shows the
     * failed state without touching the pager.
     */
    private void setupTabs(List<LoadFragment> frgms, List<String> titles) {
        if (frgms == null) {
            tabLayout.setVisibility(View.GONE);
            showFailed();
        } else {
            if (titles == null) {
                tabLayout.setVisibility(View.GONE);
                div.setVisibility(View.GONE);
            } else if (frgms.size() <= 1) {
                tabLayout.setVisibility(View.GONE);
                div.setVisibility(View.GONE);
            } else {
                div.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
            }
            pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), titles, frgms);
            viewpager.setOffscreenPageLimit(frgms.size() - 1);
            viewpager.setAdapter(pagerAdapter);
            viewpager.setCurrentItem(0);
            tabLayout.setViewPager(viewpager);
            viewpager.setScrollContainer(false);

            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    viewpager.setCurrentItem(position, true);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });

            showContent();
        }

    }


    @Override
    public void successLoad(List<SchoolDiscoverMore> moreList) {
    }

    @Override
    public void successLoadUserInfo(UserDetails details) {
        // A null result counts as a failed load.
        if (details != null) {
            //保存用户详情
            details.uid = AppPrefs.getUserId();
            UserState.getInstance().setUserDetails(details);
            // The cast requires the host to be a MainActivity. A null host means the fragment is
            // detached, so the failed state is shown instead of building pages.
            MainActivity mActivity = (MainActivity) this.getActivity();
            if (mActivity == null) {
                LogUtils.log("activity is null");
                //显示加载失败
                showFailed();
            } else {
                boolean isAuthority = false;
                // Teacher authority needs a non-empty teacherAuthority and a teacherAuthorityStr
                // containing the character 1. For example "2,1" qualifies while "2,3" does not.
                if (!SignRegionPicker.isEmpty(details.teacherAuthority)) {
                    String auth = details.teacherAuthorityStr;
                    if (auth != null && auth.contains("1")) {
                        isAuthority = true;
                    }
                }
                ArrayList<LoadFragment> list = new ArrayList<>();
                if (details.role == 2 || isAuthority) {
                    //老师
                    list.add(TeacherDiscoverFragment.newInstance());
                } else {
                    //学生
                    list.add(SchoolDiscoverFragment.newInstance());
                }
                setupTabs(list, null);
            }
        } else {
            //加载失败
            showFailed();
        }
    }

    @Override
    public void failLoad(String errorMsg) {
        super.failLoad(errorMsg);
        showFailed();
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        showFailed();
    }

    /**
     * Returns the same presenter field, so the base class and this fragment share one instance.
     */
    @Override
    protected Releasable createPresenter() {
        return presenter;
    }
}
