/*
 * Pager over test query detail fragments and titles supplied by the caller, plus a static helper
 * that flattens one student's fitness test record into seven display rows. The helper fills blank
 * item names with fixed default labels and writes them back into the record it is given. It picks
 * the run distance label from the logged-in user's sex.
 */
package com.melvovan.special.adapter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.melvovan.special.activities.test_query_detail.TestQueryDetailFragment;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.entity.ItemListBean;
import com.melvovan.special.entity.TestQueryStudentSport;
import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.location.UserState;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.ArrayList;
import java.util.List;

public class TestQueryPagerAdapter extends FragmentListPagerAdapter {

    private List<String> titles = new ArrayList<>();
    private List<TestQueryDetailFragment> fragments = new ArrayList<>();

    /**
     * The passed lists replace the empty defaults, so a null fragment list makes getCount return
     * 0.
     */
    public TestQueryPagerAdapter(android.support.v4.app.FragmentManager fm, List<TestQueryDetailFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }


    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    /**
     * No bounds check; the position must lie within the fragment list.
     */
    public TestQueryDetailFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list returns the app name instead of throwing, but a non-null list shorter
        // than the fragments still throws past its end.
        return titles == null ? AppContext.getAppName() : titles.get(position);
    }

    /**
     * Builds rows in the fixed order bmi, vc, jump, sit and reach, pull and sit, fm, run, with
     * type codes 1 to 7. Each row copies the item's name, grade, score and class fields into
     * item_name, item_grade, item_score and item_color. info must be non-null and is changed in
     * place: each blank name field is overwritten with its default label, so the caller sees the
     * defaults afterwards.
     */
    public static ArrayList<ItemListBean> buildItemList(TestQueryStudentSport info) {
        ArrayList<ItemListBean> itemLists = new ArrayList<>();

        ItemListBean bmi = new ItemListBean();
        bmi.type = 1;
        // hasEmptyValue decides whether the default applies; the fixed label then becomes both the
        // stored field and the row name.
        if (UrlStringUtils.hasEmptyValue(info.bmi)) {
            info.bmi = "身高体重";
        }
        bmi.item_name = info.bmi;
        bmi.item_grade = info.bmi_grade;
        bmi.item_score = info.bmi_score;
        bmi.item_color = info.bmi_class;

        ItemListBean vc = new ItemListBean();
        vc.type = 2;
        // Same pattern for each item below: test the name, replace it if blank, then copy the four
        // fields.
        if (UrlStringUtils.hasEmptyValue(info.vc)) {
            info.vc = "肺活量";
        }
        vc.item_name = info.vc;
        vc.item_grade = info.vc_grade;
        vc.item_score = info.vc_score;
        vc.item_color = info.vc_class;

        ItemListBean jump = new ItemListBean();
        jump.type = 3;
        if (UrlStringUtils.hasEmptyValue(info.jump)) {
            info.jump = "立定跳远";
        }
        jump.item_name = info.jump;
        jump.item_grade = info.jump_grade;
        jump.item_score = info.jump_score;
        jump.item_color = info.jump_class;

        ItemListBean sit_and_reach = new ItemListBean();
        sit_and_reach.type = 4;
        if (UrlStringUtils.hasEmptyValue(info.sit_and_reach)) {
            info.sit_and_reach = "坐位体前屈";
        }
        sit_and_reach.item_name = info.sit_and_reach;
        sit_and_reach.item_grade = info.sit_and_reach_grade;
        sit_and_reach.item_score = info.sit_and_reach_score;
        sit_and_reach.item_color = info.sit_and_reach_class;

        ItemListBean pull_and_sit = new ItemListBean();
        pull_and_sit.type = 5;
        if (UrlStringUtils.hasEmptyValue(info.pull_and_sit)) {
            info.pull_and_sit = "引体向上";
        }
        pull_and_sit.item_name = info.pull_and_sit;
        pull_and_sit.item_grade = info.pull_and_sit_grade;
        pull_and_sit.item_score = info.pull_and_sit_score;
        pull_and_sit.item_color = info.pull_and_sit_class;

        // Here the default is set before the row is created, unlike the other items; the result is
        // the same since only info.fm is read afterwards.
        if (UrlStringUtils.hasEmptyValue(info.fm)) {
            info.fm = "50m";
        }
        ItemListBean fm = new ItemListBean();
        fm.type = 6;
        fm.item_name = info.fm;
        fm.item_grade = info.fm_grade;
        fm.item_score = info.fm_score;
        fm.item_color = info.fm_class;

        ItemListBean run = new ItemListBean();
        run.type = 7;
        // The run default depends on the user. With no stored user the name stays blank, an empty
        // sex gives the combined 800m/1000m label, and a non-empty sex chooses one distance.
        if (UrlStringUtils.hasEmptyValue(info.run)) {
            UserDetails user = UserState.getInstance().getUserDetails();
            if (user != null) {
                if (!TextUtils.isEmpty(user.sex)) {
                    // For example, a sex equal to the male value yields 1000m and any other
                    // non-empty value yields 800m.
                    info.run = "男".equals(user.sex) ? "1000m" : "800m";
                }  else {
                    info.run = "800m/1000m";
                }
            }
        }
        run.item_name = info.run;
        run.item_grade = info.run_grade;
        run.item_score = info.run_score;
        run.item_color = info.run_class;

        // List order matches type codes 1 to 7, so a row's index is its type minus one.
        itemLists.add(bmi);
        itemLists.add(vc);
        itemLists.add(jump);
        itemLists.add(sit_and_reach);
        itemLists.add(pull_and_sit);
        itemLists.add(fm);
        itemLists.add(run);
        return itemLists;
    }
}
