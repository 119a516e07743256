/*
 * Hosts the school run ranking screen and swaps two tabs inside one container. The first tab is a
 * run-ranking fragment; the second is a grade fragment, or a teacher fragment for role 2. Tapping
 * the toolbar title opens a RankChoosePopup, and its selected index feeds showTab, which hides
 * every fragment already created and then adds or shows the chosen one in a single transaction.
 * The rules icon reads static rank data held by RunRankFragment and GradeRankFragment to open the
 * rules screen. onAttachFragment fills the fragment fields as fragments are attached, so showTab
 * shows an existing instance instead of adding another.
 */
package com.melvovan.special.activities.schoolrunrank;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.activities.SchoolRunRankRulesActivity;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.widget.dialog.RankChoosePopup;
import com.melvovan.special.widget.textview.CustomTextView;

public class SchoolRankActivity extends LoadActivity {

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.default_tool_bar_imageView_right)
    ImageView imgOther;
    @BindView(R.id.view_mask)
    View view_mask;
    @BindView(R.id.default_tool_bar_divider)
    View defaultToolBarViewDivider;
    public int type = 1;
    /**
     * Created on the first title tap and reused afterwards; its listeners keep the title arrow and
     * the mask in step with whether it is showing.
     */
    private RankChoosePopup rankPopup;
    private SchoolRankRunFragment runFragment;
    private SchoolRankGradeFragment gradeFragment;
    private SchoolRankTeacherFragment teacherFragment;
    /**
     * Read from the "role" extra in onCreate, defaulting to 1, and passed to every child fragment
     * and to the popup; value 2 makes tab 2 the teacher fragment.
     */
    private int role;

    /**
     * Set once the window is attached; the popup is anchored to the title view and is only shown
     * after this, since a PopupWindow needs an attached window.
     */
    private boolean attached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_school_rank);
        loadSuccess();
        initViews();
        // role must be read before showTab(1), which passes it to
        // SchoolRankRunFragment.newInstance.
        role = getIntent().getIntExtra("role", 1);
        showTab(1);
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    private void initViews() {
        defaultToolBarTextview.setText(R.string.run_ranks);
        setTitleDrawable(R.drawable.paihang_arrow_down);
        imgOther.setVisibility(View.VISIBLE);
        imgOther.setImageResource(R.drawable.rule);
        defaultToolBarViewDivider.setVisibility(View.GONE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @OnClick({R.id.default_tool_bar_imageview_back, R.id.default_tool_bar_textview_title, R.id.default_tool_bar_imageView_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            case R.id.default_tool_bar_textview_title:
                //                显示弹窗
                if (RunRankFragment.currentRank != null && attached) {
                    showRankPopup();
                }
                break;
            case R.id.default_tool_bar_imageView_right:
                // Rules come from the run ranking's data first. If that data or its rank_rules is
                // null, the grade ranking's static data is tried, and if both are missing the tap
                // does nothing.
                if (RunRankFragment.currentRank != null && RunRankFragment.currentRank.rank_rules != null) {
                    Intent ruleIntent = new Intent(this, SchoolRunRankRulesActivity.class);
                    ruleIntent.putExtra("school_run_rank_rules", RunRankFragment.currentRank.rank_rules);
                    startActivity(ruleIntent);
                } else {
                    if (GradeRankFragment.schoolRunRank != null && GradeRankFragment.schoolRunRank.rank_rules != null) {
                        Intent ruleIntent = new Intent(this, SchoolRunRankRulesActivity.class);
                        ruleIntent.putExtra("school_run_rank_rules", GradeRankFragment.schoolRunRank.rank_rules);
                        startActivity(ruleIntent);
                    }
                }
                break;
        }
    }

    /**
     * Acts as a toggle: the first call builds the popup and its listeners, and each call then
     * dismisses it when showing or shows it otherwise. Showing turns on the dim mask and points
     * the title arrow up; the dismiss listener undoes both, so every way of closing restores the
     * toolbar. If the activity is finishing it dismisses instead of showing.
     */
    private void showRankPopup() {
        if (rankPopup == null) {
            rankPopup = new RankChoosePopup(this, this.role).setListener(new RankChoosePopup.RankSelectListener() {
                @Override
                public void onRankSelected(int index) {
                    showTab(index);
                }
            });
            rankPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setTitleDrawable(R.drawable.paihang_arrow_down);
                    view_mask.setVisibility(View.GONE);
                }
            });
        }
        if (rankPopup != null && rankPopup.isShowing())
            rankPopup.dismiss();
        else {
            if (!isFinishing()) {
                view_mask.setVisibility(View.VISIBLE);
                setTitleDrawable(R.drawable.paihang_arrow_top);
                rankPopup.toggle(defaultToolBarTextview);
            } else {
                rankPopup.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the popup is showing, the back press is consumed and does nothing here; the
        // activity only goes back once the popup is closed.
        if (rankPopup != null && rankPopup.isShowing()) {
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds one transaction: hide every fragment already created, then add the chosen one on
     * first use or show it otherwise, and set the title. Index 1 is the run ranking; index 2 is
     * the teacher ranking for role 2 and the grade ranking for any other role. For example, role 1
     * with index 2 logs Android_Run_Rank_Grade and shows gradeFragment. Any other index leaves
     * every fragment hidden and the title unchanged, but the transaction is still committed.
     */
    private void showTab(int index) {

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        switch (index) {
            case 1:
                defaultToolBarTextview.setText(R.string.run_ranks);
                if (runFragment == null) {
                    runFragment = SchoolRankRunFragment.newInstance(role);
                    fragmentTransaction.add(R.id.fl_activity_school_run_rank, runFragment);
                } else {
                    fragmentTransaction.show(runFragment);
                }
                break;
            case 2:
                if (role == 2) {
                    defaultToolBarTextview.setText(R.string.run_ranks_teacher);
                    if (teacherFragment == null) {
                        teacherFragment = SchoolRankTeacherFragment.newInstance(role);
                        fragmentTransaction.add(R.id.fl_activity_school_run_rank, teacherFragment);
                    } else {
                        fragmentTransaction.show(teacherFragment);
                    }
                } else {
                    Analytics.onEvent("Android_Run_Rank_Grade");
                    defaultToolBarTextview.setText(R.string.run_ranks_grade);
                    if (gradeFragment == null) {
                        gradeFragment = SchoolRankGradeFragment.newInstance(role);
                        fragmentTransaction.add(R.id.fl_activity_school_run_rank, gradeFragment);
                    } else {
                        fragmentTransaction.show(gradeFragment);
                    }
                }
                break;
        }
        fragmentTransaction.commit();

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Each field is only filled while it is null, so the first attached instance of each type
        // is kept and a field already set by showTab is left alone.
        if (gradeFragment == null && fragment instanceof SchoolRankGradeFragment) {
            this.gradeFragment = (SchoolRankGradeFragment) fragment;
        } else if (runFragment == null && fragment instanceof SchoolRankRunFragment) {
            this.runFragment = (SchoolRankRunFragment) fragment;
        } else if (teacherFragment == null && fragment instanceof SchoolRankTeacherFragment) {
            this.teacherFragment = (SchoolRankTeacherFragment) fragment;
        }
    }

    /**
     * setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
     * minimum size first; without them the arrow would not appear. The padding of 10 is in pixels.
     */
    private void setTitleDrawable(int drawableId) {
        Drawable rightDrawable = getResources().getDrawable(drawableId);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        defaultToolBarTextview.setCompoundDrawablePadding(10);
        defaultToolBarTextview.setCompoundDrawables(null, null, rightDrawable, null);
    }

    /**
     * Hides each created fragment, skipping null fields, so at most one is visible after showTab
     * adds or shows its choice.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (gradeFragment != null)
            fragmentTransaction.hide(gradeFragment);
        if (runFragment != null)
            fragmentTransaction.hide(runFragment);
        if (teacherFragment != null)
            fragmentTransaction.hide(teacherFragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that is still showing so it does not outlive the activity window; the
        // field is only cleared in that case.
        if (rankPopup != null && rankPopup.isShowing()) {
            rankPopup.dismiss();
            rankPopup = null;
        }
    }
}
