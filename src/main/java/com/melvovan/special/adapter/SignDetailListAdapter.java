/*
 * Lists sign-in records, with each row showing the sign-in time and place.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.LogSignDetail;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class SignDetailListAdapter extends BaseQuickAdapter {


    public SignDetailListAdapter(List data) {
        super(R.layout.item_log_sign_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindDetail(helper, (LogSignDetail) item);
    }

    protected void bindDetail(BaseViewHolder helper, LogSignDetail item) {
        // Fields that fail the allPresent check are set to an empty string rather than skipped.
        // This way a recycled row does not keep the previous record's time or place.
        if (UrlStringUtils.allPresent(item.signin_time)) {
            helper.setText(R.id.tv_log_sign_time_content, item.signin_time);
        } else {
            helper.setText(R.id.tv_log_sign_time_content, "");
        }

        if (UrlStringUtils.allPresent(item.signin_site)) {
            helper.setText(R.id.tv_log_sign_location_content, item.signin_site);
        } else {
            helper.setText(R.id.tv_log_sign_location_content, "");
        }
    }
}
