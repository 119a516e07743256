/*
 * Pager with one OnlineExamManageFragment page per ExamItemStatus, each page built from that
 * status's type and titled with its name and count.
 */
package com.melvovan.special.adapter;

import android.support.v4.app.Fragment;

import com.melvovan.special.entity.ExamItemStatus;
import com.melvovan.special.fragments.exam_home.OnlineExamManageFragment;

import java.util.List;

public class OnlineExamTeacherPagerAdapter extends FragmentListPagerAdapter {

    private List<ExamItemStatus> statuses;

    public OnlineExamTeacherPagerAdapter(android.support.v4.app.FragmentManager fm, List<ExamItemStatus> statuses) {
        super(fm);
        this.statuses = statuses;

    }

    @Override
    public Fragment getItem(int position) {
        return OnlineExamManageFragment.newInstance(statuses.get(position).type);
    }

    @Override
    public int getCount() {
        // A null status list gives zero pages; otherwise there is one page per status.
        return (statuses == null) ? 0 : statuses.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ExamItemStatus status = statuses.get(position);
        // For example, name "A" and count 4 give the title "A(4)".
        return status.name + "(" + status.count + ")";
    }
}
