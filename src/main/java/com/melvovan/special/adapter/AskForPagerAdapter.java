/*
 * Builds one AskForRecordFragment tab per AskForStatus entry, passing the entry's status code and
 * the shared recordType to each page, and labels each tab with a status label followed by that
 * entry's count in parentheses.
 */
package com.melvovan.special.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.melvovan.special.entity.upload.AskForStatus;
import com.melvovan.special.fragments.ask_for_teacher.AskForRecordFragment;

import java.util.List;

public class AskForPagerAdapter extends FragmentListPagerAdapter {

    private List<AskForStatus> statuses;
    private String recordType;

    public AskForPagerAdapter(FragmentManager fm, List<AskForStatus> statuses, String recordType) {
        super(fm);
        this.statuses = statuses;
        this.recordType = recordType;
    }

    @Override
    public Fragment getItem(int position) {
        return AskForRecordFragment.newInstance(statuses.get(position).status, recordType);
    }

    @Override
    public int getCount() {
        return statuses == null ? 0 : statuses.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AskForStatus status = statuses.get(position);
        String title = "待审批";
        // Codes 0, 1 and 2 each pick their own label; any other code keeps the initial value, the
        // same label as code 0. Example: status 1 with num 4 gives the code-1 label followed by
        // (4).
        switch (status.status) {
            case 0:
                title = "待审批";
                break;
            case 1:
                title = "已通过";
                break;
            case 2:
                title = "已拒绝";
                break;
        }
        return title + "(" + status.num + ")";
    }

}
