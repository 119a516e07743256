/*
 * Lists a student's sign-in results, one row per recorded sign-in showing its site and time.
 * Missing values are written as empty text, so recycled rows do not show stale data.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.LogSignDetail;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class LogSignResultAdapter extends BaseQuickAdapter<LogSignDetail, BaseViewHolder> {

    public LogSignResultAdapter(List<LogSignDetail> datas) {
        super(R.layout.item_student_log_sign_result_location, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogSignDetail info) {
        // convert only forwards to the protected bindItem, which holds all of the binding logic.
        bindItem(helper, info);
    }

    protected void bindItem(BaseViewHolder helper, LogSignDetail info) {
        if (UrlStringUtils.allPresent(info.signin_site)) {
            helper.setText(R.id.tv_sign_up_location_content, info.signin_site);
        } else {
            helper.setText(R.id.tv_sign_up_location_content, "");
        }

        if (UrlStringUtils.allPresent(info.signin_time)) {
            helper.setText(R.id.tv_sign_up_time_content, info.signin_time);
        } else {
            helper.setText(R.id.tv_sign_up_time_content, "");
        }
    }
}
