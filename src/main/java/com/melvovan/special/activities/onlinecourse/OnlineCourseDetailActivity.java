/*
 * Shows one course's details, loaded by course id through a presenter, and lets the user book or
 * cancel a place, favourite the course, rate its teacher, or open the member, sign-in and
 * run-score screens. onCreate reads the intent extras and closes at once without a course id.
 * Otherwise it sets up the views by role and asks the presenter for the detail, which answers
 * through the success and fail callbacks of the view contract. The loaded detail is kept in
 * courseDetail. Its button code drives both the booking button's label and what a click on it
 * does, and its favorite flag drives the star icon. Booking and favourite replies update that
 * shared object in place and post an IntValue on the default EventBus: 0 for bookings, 1 for
 * favourites.
 */
package com.melvovan.special.activities.onlinecourse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melvovan.lp_base.uitls.text.TextStyler;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.comment_teacher.CommentTeacherActivity;
import com.melvovan.special.activities.course_memberlist.CourseMemberListActivity;
import com.melvovan.special.activities.signup_list.SignUpListActivity;
import com.melvovan.special.activities.signup_record.SignUpRecordListActivity;
import com.melvovan.special.adapter.ExpandTextPagerAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.events.IntValue;
import com.melvovan.special.entity.OnlineCourseDetail;
import com.melvovan.special.entity.response.ChooseResult;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.textview.CountdownTextView;
import com.melvovan.special.widget.viewpager.WrapContentViewPager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * titleText, leftText, rightText, rightImage, context, setCustomView, loadSuccess and loadFailed
 * are not declared here and come from the LoadActivity hierarchy, which also receives the
 * presenter through createPresenter.
 */
public class OnlineCourseDetailActivity extends LoadActivity implements OnlineCourseContract.CourseView {
    @BindView(R.id.iv_course_teacher_avatar)
    ImageView mIvCourseTeacherAvatar;
    @BindView(R.id.tv_course_teacher_name)
    TextView mTvCourseTeacherName;
    @BindView(R.id.tv_student_list)
    TextView mTvStudentList;
    @BindView(R.id.tv_sign_up_record_list)
    TextView mTvSignUpRecordList;
    @BindView(R.id.rl_detail_student)
    RelativeLayout mRlDetailStudent;
    @BindView(R.id.tv_run_data_score)
    TextView tvRunDataScore;
    @BindView(R.id.tv_course_sign_up)
    TextView mTvCourseSignUp;
    @BindView(R.id.ll_detail_teacher)
    LinearLayout mRlDetailTeacher;
    @BindView(R.id.tv_course_available_num)
    TextView mTvCourseAvailableNum;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(R.id.tv_choose_course)
    CountdownTextView mTvChooseCourse;
    @BindView(R.id.tv_course_time)
    TextView mTvCourseTime;
    @BindView(R.id.root_scrollView)
    ScrollView mRootScrollView;
    @BindView(R.id.tv_course_location)
    TextView mTvCourseLocation;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    WrapContentViewPager mViewpager;
    /**
     * Read from the role_type extra, -1 when that key is absent. 1 selects the student layout, the
     * favourite star and the booking button states, 2 selects the teacher layout, and any other
     * value leaves the layout as inflated.
     */
    private int roleType;
    private String courseName;
    /**
     * Null until the first detail arrives, so click handlers check it before acting. The booking
     * and favourite callbacks overwrite its button and favorite fields so that later clicks follow
     * the newest server state.
     */
    private OnlineCourseDetail courseDetail;
    /**
     * Built at field initialisation with this view, so it exists before onCreate, and
     * createPresenter hands this same instance to the base class.
     */
    private CoursePresenter presenter = new CoursePresenter(this);//控制器
    /**
     * Stays empty when the intent carries no extras, which onCreate treats as a reason to finish.
     */
    private String courseId = "";
    /**
     * Read only when the button code is 7.
     */
    private boolean isApply = false;//为true时上课中状态显示老师界面，默认值是false
    /**
     * Set true only by the countdown finish listener, and button code 1 ignores clicks until then.
     */
    private boolean canChoose = false;//可预约状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_online_course_detail);
        Intent intent = getIntent();
        // Extras are read only when the intent has a bundle. Otherwise the field defaults stand,
        // and roleType is then 0 rather than -1.
        if (intent.getExtras() != null) {
            courseId = intent.getStringExtra("course_id");
            isApply = intent.getBooleanExtra("is_apply", false);
            courseName = intent.getStringExtra("course_name");
            roleType = intent.getIntExtra("role_type",-1);
        }
        // Without a course id nothing can be loaded. The return keeps initViews and loadData from
        // running after finish has been called.
        if (UrlStringUtils.hasEmptyValue(courseId)) {
            finish();
            return;
        }
        initViews();
        loadData();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    private void initViews() {
        // Falls back to a generic title when no course name was passed.
        titleText.setMaxLines(1);
        if (UrlStringUtils.allPresent(courseName)) {
            titleText.setText(courseName);
        } else {
            titleText.setText("课程详情");
        }
        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        // Role 1 gets the member-list and sign-in labels with their icon plus the favourite star,
        // while role 2 hides the star and shows the run-score entry instead.
        if (roleType == 1){
            mTvStudentList.setText("成员列表");
            ViewHelper.setTopDrawable(context, mTvStudentList, R.drawable.cylb,10);
            mTvSignUpRecordList.setText("签到记录");
            rightImage.setVisibility(View.VISIBLE);//右侧收藏按钮
            //显示学生的界面
            mRlDetailStudent.setVisibility(View.VISIBLE);
            mTvSignUpRecordList.setVisibility(View.VISIBLE);
            //隐藏老师那边的界面
            mRlDetailTeacher.setVisibility(View.GONE);
            tvRunDataScore.setVisibility(View.GONE);
        } else if (roleType == 2){//老师的界面
            tvRunDataScore.setVisibility(View.VISIBLE);
            mTvStudentList.setText("学生名单");
            ViewHelper.setTopDrawable(context, mTvStudentList, R.drawable.xsmd,10);
            mTvSignUpRecordList.setText("考勤统计");
            mTvSignUpRecordList.setVisibility(View.VISIBLE);
            //显示老师的界面
            rightImage.setVisibility(View.GONE);
            mRlDetailStudent.setVisibility(View.GONE);
            mRlDetailTeacher.setVisibility(View.VISIBLE);
        }
    }

    private void loadData() {
        // Recreates the presenter if the field is null. loadData also runs again from
        // onActivityResult after a rating, so this one request refreshes the whole screen.
        if (presenter == null) {
            presenter = new CoursePresenter(this);
        }
        presenter.loadCourseDetail(roleType,courseId);
    }

    @OnClick({R.id.tv_course_sign_up,
            R.id.default_tool_bar_imageView_right,
            R.id.default_tool_bar_imageview_back,
            R.id.tv_choose_course,
            R.id.tv_run_data_score,
            R.id.tv_sign_up_record_list,
            R.id.tv_student_list})
    public void onViewClicked(View view) {
        // Each case acts on the current courseDetail, which can still be null while the first
        // request is running.
        switch (view.getId()) {
            case R.id.tv_course_sign_up:
                // Role 1 opens the sign-in list at once, while other roles open it only after the
                // detail has loaded. Both pass the course id and the role.
                if (roleType == 1){
                    Intent intent = new Intent(context, SignUpListActivity.class);
                    intent.putExtra("course_id",courseId);
                    intent.putExtra("role_type",roleType);
                    startActivity(intent);
                } else {
                    if (courseDetail != null) {
                        Intent intent = new Intent(context, SignUpListActivity.class);
                        intent.putExtra("course_id",courseId);
                        intent.putExtra("role_type",roleType);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.default_tool_bar_imageView_right:
                if (courseDetail == null) {//详情未加载
                    break;
                }
                // favorite 1 means already favourited, so any other value, including 2 after a
                // cancel, sends a favour request. The flag and icon change only in successFavor
                // and successCancel.
                if (courseDetail.favorite == 1) { //已收藏,取消收藏
                    presenter.cancelFavorCourse(roleType,courseId);
                } else { //未收藏,进行收藏
                    presenter.favorCourse(roleType,courseId);
                }
                break;
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            case R.id.tv_choose_course:
                // Checked before any booking call, so an offline tap neither sends a request nor
                // disables the button.
                if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
                    ToastUtils.showTextToast(context, "网络未连接~");
                    return;
                }
                if (courseDetail != null){
                    // Only codes 1, 3, 4 and 5 act here. The button is disabled right after a
                    // choose or unchoose call so a second tap cannot send a duplicate, and the
                    // reply callbacks set its state again.
                    switch (courseDetail.button){
                        case 1://可预约，直接预约
                            // Code 1 books only after the countdown has set canChoose, so earlier
                            // taps do nothing.
                            if (canChoose){
                                presenter.chooseCourse(roleType,courseId);
                                mTvChooseCourse.setEnabled(false);
                            }
                            break;
                        case 3://可预约
                            presenter.chooseCourse(roleType,courseId);
                            mTvChooseCourse.setEnabled(false);
                            break;
                        case 4://取消预约
                            presenter.unchooseCourse(roleType,courseId);
                            mTvChooseCourse.setEnabled(false);
                            break;
                        case 5://立即评价
                            if (courseDetail != null){
                                Intent intent = new Intent(this,CommentTeacherActivity.class);
                                intent.putExtra("course_id",courseId);
                                intent.putExtra("course_name",courseDetail.course_name);
                                // This request code is matched in onActivityResult, where a
                                // RESULT_OK reply reloads the detail so the button shows the rated
                                // state.
                                startActivityForResult(intent,5272);
                            }
                            break;
                    }
                }
                break;
            case R.id.tv_run_data_score:
                if (courseDetail != null){
                    String term_id = courseDetail.term_id;
                    String school_id = courseDetail.school_id;
                    String teamId = courseId;
                    // Example: term T, school S and course C give RUN_SCORE_URL +
                    // "/termId/T/schoolId/S/gym_classId/C/type/1". The signed url is passed first
                    // and the unsigned one as the next argument.
                    String rawUrl = ApiUrls.RUN_SCORE_URL + "/termId/" + term_id + "/schoolId/" + school_id + "/gym_classId/" + teamId + "/type/" + 1;
                    String url = UrlStringUtils.signUrl(rawUrl);
                    ActivityNavigator.openWebViewWithShare(context,"乐跑成绩",url,rawUrl,false);
                }
                break;
            case R.id.tv_sign_up_record_list:
                // Only role 1 opens the sign-in records, and other roles get a toast saying the
                // feature is still in development.
                if (roleType == 1){
                    Intent intent1 = new Intent(context,SignUpRecordListActivity.class);
                    intent1.putExtra("course_id",courseId);
                    intent1.putExtra("role_type",roleType);
                    startActivity(intent1);
                } else {
                    ToastUtils.showTextToast(context,"开发中,敬请期待。。。");
                }
                break;
            case R.id.tv_student_list:
                // Both roles open the same member list with the same extras. Only the label and
                // icon set in initViews differ between them.
                if (roleType == 1){
                    Intent intent = new Intent(context,CourseMemberListActivity.class);
                    intent.putExtra("course_id",courseId);
                    intent.putExtra("role_type",roleType);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, CourseMemberListActivity.class);
                    intent.putExtra("course_id",courseId);
                    intent.putExtra("role_type",roleType);
                    startActivity(intent);
                }
                break;
        }
    }

    //加载ViewPager
    private void initViewPager() {
        // With no detail loaded, the tab strip and pager stay hidden.
        if (courseDetail == null) {
            mTabLayout.setVisibility(View.GONE);
            mViewpager.setVisibility(View.GONE);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
            mViewpager.setVisibility(View.VISIBLE);
            ArrayList<String> mTitles = new ArrayList<>();
            ArrayList<String> mContents = new ArrayList<>();
            mTitles.add("课程简介");
            mTitles.add("讲课特点");
            mTitles.add("教师简介");

            // Page order follows the title order: course intro, lecture features, then teacher
            // intro.
            mContents.add(courseDetail.course_intro);
            mContents.add(courseDetail.lecture_intro);
            mContents.add(courseDetail.teacher_intro);
            // A limit of size minus one, which is 2 for three pages, keeps all three pages alive
            // once built, so switching tabs does not recreate them.
            mViewpager.setOffscreenPageLimit(mContents.size() - 1);
            mViewpager.setAdapter(new ExpandTextPagerAdapter(context, mContents, mTitles));
            mViewpager.setCurrentItem(0);
            // Called after setAdapter because the tab strip builds its tabs from the pager's
            // adapter.
            mTabLayout.setViewPager(mViewpager);
            mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    mViewpager.setCurrentItem(position);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        }
    }

    //展示课程详情数据
    private void showCourseDetail(OnlineCourseDetail data) {
        // A null detail shows the failed state and leaves any earlier courseDetail in place.
        if (data == null) {
            loadFailed();
        } else {
            courseDetail = data;
            String left = "剩余名额：";
            // Example: 12 places left out of 30 gives "12/30", drawn in the darker color after the
            // grey label.
            String right = "" + data.course_quota_left + "/" + data.course_quota;
            TextStyler.setTwoColorText(mTvCourseAvailableNum, "#999999", "#333333", left, right);
            if (UrlStringUtils.allPresent(data.course_time)){
                mTvCourseTime.setText(data.course_time);
            } else {
                mTvCourseTime.setText("上课时间：");
            }
            // An empty avatar or teacher name leaves whatever the view already shows.
            if (UrlStringUtils.allPresent(data.teacher_avatar)) {
                ImageLoader.displayAvatar(data.teacher_avatar, mIvCourseTeacherAvatar);
            }
            if (UrlStringUtils.allPresent(data.course_address)) {
                String leftLocation = "上课地点：";
                String rightLocation = data.course_address;
                TextStyler.setTwoColorText(mTvCourseLocation, "#999999", "#333333", leftLocation, rightLocation);
            } else {
                mTvCourseLocation.setText("上课地点：");
            }
            if (UrlStringUtils.allPresent(data.teacher_name)) {
                mTvCourseTeacherName.setText(data.teacher_name);
            }
            // Runs after courseDetail is assigned, because initViewPager reads that field.
            initViewPager();
            // The favourite icon and booking button are set only for role 1. favorite 1 shows the
            // collected icon, and every other value shows the uncollected one.
            if (roleType == 1){
                if (data.favorite == 1) {
                    rightImage.setImageResource(R.drawable.collect);
                } else if (data.favorite == 2) {
                    rightImage.setImageResource(R.drawable.quxiaoshoucang);
                } else {
                    rightImage.setImageResource(R.drawable.quxiaoshoucang);
                }
                switch (data.button) {
                /*1-倒计时后可预约，2-名额已满，3-可预约，4-可取消预约，5-可评价，6-已评价，7-上课中，8-已结束*/
                    case 1:
                        //显示学生的界面
                        mRlDetailStudent.setVisibility(View.VISIBLE);
                        mRlDetailTeacher.setVisibility(View.GONE);
                        //可预约，使用CountdownTextView
                        mTvChooseCourse.startCountDown(getString(R.string.couser_detail_formatter), data.time_left);
                        mTvChooseCourse.setMode(0);
                        // When the countdown ends, the listener sets canChoose and enables the
                        // button with the booking label, which the click handler needs for code 1.
                        mTvChooseCourse.setOnCountDownListener(new CountdownTextView.OnCountDownListener() {
                            @Override
                            public void onCountDownFinish() {
                                canChoose = true;//报名时间已开始，可报名
                                mTvChooseCourse.setText("立即预约");
                                mTvChooseCourse.setEnabled(true);
                            }
                        });
                        mTvChooseCourse.setEnabled(false);
                        mTvChooseCourse.startTimer(0);
                        break;
                    case 2://名额已满,不可点击
                        //显示学生的界面
                        mRlDetailStudent.setVisibility(View.VISIBLE);
                        mRlDetailTeacher.setVisibility(View.GONE);
                        mTvChooseCourse.setText("名额已满");
                        mTvChooseCourse.setEnabled(false);
                        break;
                    case 3://可预约
                        //显示学生的界面
                        mRlDetailStudent.setVisibility(View.VISIBLE);
                        mRlDetailTeacher.setVisibility(View.GONE);
                        mTvChooseCourse.setText("立即预约");
                        mTvChooseCourse.setEnabled(true);
                        break;
                    case 4://取消预约
                        //显示学生的界面
                        mRlDetailStudent.setVisibility(View.VISIBLE);
                        mRlDetailTeacher.setVisibility(View.GONE);
                        mTvChooseCourse.setText("取消预约");
                        mTvChooseCourse.setEnabled(true);
                        break;
                    case 5://立即评价
                        //显示学生的界面
                        mRlDetailStudent.setVisibility(View.VISIBLE);
                        mRlDetailTeacher.setVisibility(View.GONE);
                        mTvChooseCourse.setText("立即评价");
                        break;
                    case 6://已评价
                        //显示学生的界面
                        mRlDetailStudent.setVisibility(View.VISIBLE);
                        mRlDetailTeacher.setVisibility(View.GONE);
                        mTvChooseCourse.setText("已评价");
                        mTvChooseCourse.setEnabled(false);
                        break;
                    case 7://上课中
                        if (isApply){//从可应聘点进来的,显示老师界面,否则显示学生的界面
                            mRlDetailStudent.setVisibility(View.GONE);
                            mRlDetailTeacher.setVisibility(View.VISIBLE);
                        } else {
                            //显示学生的界面
                            mRlDetailStudent.setVisibility(View.VISIBLE);
                            mRlDetailTeacher.setVisibility(View.GONE);
                            mTvChooseCourse.setText("上课中");
                            mTvChooseCourse.setEnabled(false);
                        }
                        break;
                    case 8://已结束
                        //显示学生的界面
                        mRlDetailStudent.setVisibility(View.VISIBLE);
                        mRlDetailTeacher.setVisibility(View.GONE);
                        mTvChooseCourse.setText("已结束");
                        mTvChooseCourse.setEnabled(false);
                        break;
                }
            }
            // Reached for any non-null detail, whatever the role.
            loadSuccess();
        }
    }

    @Override
    public void successChoose(ChooseResult data) {
        // Booking and cancelling share one handler because each reply carries the new button code.
        handleChooseResult(data);
    }

    @Override
    public void successUnChoose(ChooseResult data) {
        handleChooseResult(data);
    }

    private void handleChooseResult(ChooseResult data) {
        if (data != null) {
            // Stores the new code so the next click follows it. A successful cancel returns 3 and
            // a successful booking returns 4, which is why those cases show the matching toasts.
            // Codes other than 2, 3, 4 and 8 update the field but leave the button as it is.
            courseDetail.button = data.button;
            switch (data.button) {
                case 2://名额已满,不可点击
                    mTvChooseCourse.setText("名额已满");
                    mTvChooseCourse.setEnabled(false);
                    break;
                case 3://可预约
                    // IntValue 0 announces a change in booking.
                    EventBus.getDefault().post(new IntValue(0));
                    ToastUtils.showTextToast(context, "取消预约成功");
                    mTvChooseCourse.setText("立即预约");
                    mTvChooseCourse.setEnabled(true);
                    break;
                case 4://取消预约
                    ToastUtils.showTextToast(context, "预约成功");
                    EventBus.getDefault().post(new IntValue(0));
                    mTvChooseCourse.setText("取消预约");
                    mTvChooseCourse.setEnabled(true);
                    break;
                case 8://已结束
                    mTvChooseCourse.setText("已结束");
                    mTvChooseCourse.setEnabled(false);
                    break;
            }
        }
    }

    @Override
    public void successCancel(Result data) {
        // IntValue 1 announces a change in favourites. Setting favorite to 2 makes the next star
        // tap send a favour request.
        EventBus.getDefault().post(new IntValue(1));
        ToastUtils.showTextToast(context, "取消收藏成功");
        courseDetail.favorite = 2;
        rightImage.setImageResource(R.drawable.quxiaoshoucang);
    }

    @Override
    public void successFavor(Result data) {
        EventBus.getDefault().post(new IntValue(1));
        ToastUtils.showTextToast(context, "收藏成功");
        // Setting favorite to 1 makes the next star tap send a cancel request.
        courseDetail.favorite = 1;
        rightImage.setImageResource(R.drawable.collect);
    }

    @Override
    public void successGetCourseDetail(OnlineCourseDetail data) {
        showCourseDetail(data);
    }

    @Override
    public void failGetCourseDetail(String errorMessage) {
        if (UrlStringUtils.allPresent(errorMessage)) {
            ToastUtils.showTextToast(context, errorMessage);
        }
        // Re-enables the booking button in case a click had disabled it, then shows the failed
        // state.
        mTvChooseCourse.setEnabled(true);
        loadFailed();
    }

    @Override
    public void failCancel(String errorMessage) {
        if (UrlStringUtils.allPresent(errorMessage)) {
            ToastUtils.showTextToast(context, errorMessage);
        }
        mTvChooseCourse.setEnabled(true);
    }

    @Override
    public void failFavor(String errorMessage) {
        // A failed favour leaves the flag and icon untouched, so another tap repeats the same
        // request.
        if (UrlStringUtils.allPresent(errorMessage)) {
            ToastUtils.showTextToast(context, errorMessage);
        }
    }

    @Override
    public void failChoose(String errorMessage) {
        if (UrlStringUtils.allPresent(errorMessage)) {
            ToastUtils.showTextToast(context, errorMessage);
            // This exact message for a full course locks the button as full, both disabled and
            // unclickable. Any other failure, or no message at all, restores the bookable label
            // through resetChooseButton.
            if ("预约名额已满".equals(errorMessage)) {
                mTvChooseCourse.setText("名额已满");
                mTvChooseCourse.setEnabled(false);
                mTvChooseCourse.setClickable(false);
            } else {
                resetChooseButton();
            }
        } else {
            resetChooseButton();
        }
    }

    /**
     * Also sets clickable back to true, which undoes the lock applied after a full-course failure.
     */
    private void resetChooseButton() {//恢复选择
        mTvChooseCourse.setText("立即预约");
        mTvChooseCourse.setEnabled(true);
        mTvChooseCourse.setClickable(true);
    }

    @Override
    public void failUnChoose(String errorMessage) {
        if (UrlStringUtils.allPresent(errorMessage)) {
            ToastUtils.showTextToast(context, errorMessage);
        }
        // Keeps the current label and only re-enables the button so the user can try again.
        mTvChooseCourse.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the rating screen triggers a reload, so a cancelled rating leaves
        // the screen as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == 5272) {
                loadData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any countdown started for button code 1 so that its finish listener does not run
        // after the screen is destroyed.
        if(mTvChooseCourse!=null){
            mTvChooseCourse.stopCountDown();
        }
    }
}
