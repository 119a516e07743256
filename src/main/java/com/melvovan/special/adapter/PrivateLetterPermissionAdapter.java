/*
 * Shows private message permission options in the item_choose_school row layout. Each row's text
 * is the option's desc, and the check icon is shown only when is_checked equals 1.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.PrivateLetterPermission;

import java.util.List;

public class PrivateLetterPermissionAdapter extends BaseQuickAdapter {

    public PrivateLetterPermissionAdapter(List data) {
        super(R.layout.item_choose_school, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPermission(helper, (PrivateLetterPermission) item);
    }

    /**
     * 私信权限item
     */
    protected void bindPermission(BaseViewHolder helper, PrivateLetterPermission item) {
        helper.setText(R.id.tv_school_name, item.desc);
        ImageView ivCheck = helper.getView(R.id.iv_school_check);

        // An unchecked row uses INVISIBLE rather than GONE so the icon keeps its space. The image
        // is set only for checked rows, and a reused row keeps it while it is hidden.
        if (item.is_checked == 1) {
            helper.setImageResource(R.id.iv_school_check, R.drawable.tc_choose_on);
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivCheck.setVisibility(View.INVISIBLE);
        }
    }

}
