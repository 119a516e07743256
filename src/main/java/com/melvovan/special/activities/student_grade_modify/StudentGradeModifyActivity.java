/*
 * Hosts a pager of per-student grade-entry pages, built from the student list, course id and start
 * position passed in the launching intent. Each page can switch the pager by posting an IntBox
 * over EventBus, which this activity receives on the main thread. A page also sets the needSave
 * flag here, and back press reads it to decide between closing and asking for confirmation. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy, so events reach it
 * only while it is alive.
 */
package com.melvovan.special.activities.student_grade_modify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.adapter.StudentGradePagerAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.CourseOrSignMemberEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.events.IntBox;
import com.melvovan.special.utils.ActivityUtils;
import com.melvovan.special.widget.viewpager.MainViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentGradeModifyActivity extends LoadActivity {

    @BindView(R.id.rvp)
    MainViewPager mRvp;
    /**
     * Stays 0 when the intent carries no extras, so the pager then opens on its first page.
     */
    private int initialPosition = 0;
    private String courseId;
    private StudentGradePagerAdapter pagerAdapter;
    private ArrayList<CourseOrSignMemberEntity> students;

    /**
     * Written by the current page through setNeedSave; onBackPressed reads it.
     */
    private boolean needSave = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_student_info_detail_modify);
        // Registration comes before the pager exists, and is paired with unregister in onDestroy
        // so the bus drops its reference to this activity.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // Without extras, students and courseId stay null and are passed to the adapter as they
        // are.
        if (intent != null && intent.getExtras() != null) {
            students = intent.getParcelableArrayListExtra("stu_list");
            courseId = intent.getStringExtra("course_id");
            initialPosition = intent.getIntExtra("position", 0);
        }
        getTitleBarManager().hideAll();
        initPager();
        setSwipeBackEnable(false);
    }

    /**
     * The first call creates the adapter, selects the start page and adds the listener; later
     * calls, as from reLoad, only refresh the adapter. Both paths end in loadSuccess.
     */
    private void initPager() {
        if (pagerAdapter == null) {
            pagerAdapter = new StudentGradePagerAdapter(getSupportFragmentManager(), students, courseId);
            mRvp.setAdapter(pagerAdapter);
            mRvp.setCurrentItem(initialPosition);
            mRvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }


                @Override
                public void onPageSelected(int position) {
                    // Hides a keyboard opened on the previous student's page so it does not stay
                    // up over the newly selected one.
                    ActivityUtils.hideSoftKeyboard(activity);
                }


                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Keeps up to three pages on each side of the current one alive, so nearby students'
            // pages keep their state while the user swipes.
            mRvp.setOffscreenPageLimit(3);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        loadSuccess();
    }


    @Override
    public void reLoad() {
        super.reLoad();
        initPager();
    }


    @Override
    public void failLoad(String error) {
        super.failLoad(error);
        showLoadError();
    }


    @Override
    protected Releasable createPresenter() {
        return null;
    }


    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        showLoadError();
    }


    /**
     * isLoaded comes from the base class. Only the first failure shows the message, because the
     * flag is then cleared and later failures show nothing until it is set again.
     */
    private void showLoadError() {
        if (isLoaded) {
            loadFailed(getString(R.string.load_failed_error));
            isLoaded = false;
        }
    }


    /**
     * Pages read this index to work out which student is next or previous.
     */
    public int getCurrentPosition() {
        return mRvp.getCurrentItem();
    }


    /**
     * ib.value is the target page index, posted by a page after it saves or moves. The main thread
     * mode is needed because the pager is a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntBox ib) {
        mRvp.setCurrentItem(ib.value);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public boolean isNeedSave() {
        return needSave;
    }


    public void setNeedSave(boolean needSave) {
        this.needSave = needSave;
    }


    /**
     * While needSave is set, the back key shows a confirmation instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (this.isNeedSave()) {
            showExitConfirm();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Confirming finishes the activity and discards unsaved input; the cancel listener does
     * nothing, so the dialog just closes.
     */
    protected void showExitConfirm() {
        String title = activity.getString(R.string.tip);
        String message = activity.getString(R.string.are_you_sure_exit);

        DialogConfig cfg = new DialogConfig(title);
        cfg.setTitle(title);
        cfg.setSubTitle(message);
        cfg.setCancelable(true);
        cfg.setCancelText(activity.getString(R.string.cancel));
        cfg.setConfirmText(activity.getString(R.string.exit));

        cfg.setConfirmListener(new DialogConfig.ConfirmListener() {

            @Override
            public void onAction(HoloDialogFragment dialog) {
                activity.finish();
            }
        });
        cfg.setCancelListener(new DialogConfig.CancelListener() {

            @Override
            public void onAction(HoloDialogFragment dialog) {

            }
        });
        activity.showDialogFragment(cfg);
    }

}
