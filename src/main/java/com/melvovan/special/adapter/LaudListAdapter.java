/*
 * Fills each row of a like list with the liker's nickname, time text and avatar; convert only
 * forwards to the protected bindItem. When a nickname or time field is empty or null, the adapter
 * writes empty text instead of skipping the field, so a recycled row does not keep the previous
 * entry's values.
 */
package com.melvovan.special.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.circle.LaudListBean;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

public class LaudListAdapter extends BaseQuickAdapter<LaudListBean,BaseViewHolder> {


    public LaudListAdapter(List<LaudListBean> data) {
        super(R.layout.item_like_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LaudListBean laudListBean) {
        bindItem(helper, laudListBean);
    }

    protected void bindItem(BaseViewHolder helper, LaudListBean laudListBean) {
        if (!TextUtils.isEmpty(laudListBean.nick_name)){
            helper.setText(R.id.tv_like_nick,laudListBean.nick_name);
        }else {
            helper.setText(R.id.tv_like_nick,"");
        }
        if (!TextUtils.isEmpty(laudListBean.time)) {
            helper.setText(R.id.tv_like_date, laudListBean.time);
        } else {
            helper.setText(R.id.tv_like_date, "");
        }
        // Every row's avatar goes through the cached loading variant of ImageLoader.
        ImageLoader.displayAvatarWithCache(laudListBean.user_avatar,(ImageView) helper.getView(R.id.iv_like_avatar));
    }
}
