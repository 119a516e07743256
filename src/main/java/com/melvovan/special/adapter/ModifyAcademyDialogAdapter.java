/*
 * Shows each Academy in a dialog list as its name plus a check mark. The mark and the color are
 * driven by the item's isChecked flag. The adapter's item callback casts each element to Academy
 * and forwards it to bindAcademy.
 */
package com.melvovan.special.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.Academy;

import java.util.List;

public class ModifyAcademyDialogAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        Academy signUpType = (Academy) item;
        bindAcademy(helper, signUpType);
    }

    public ModifyAcademyDialogAdapter(List data) {
        super(R.layout.item_dialog_modify_academy, data);
    }


    protected void bindAcademy(BaseViewHolder holder, Academy academy) {
        // A null or empty name clears the text, so a reused row does not keep an older name.
        if (!TextUtils.isEmpty(academy.name)) {
            holder.setText(R.id.tv_sign_up_status, academy.name);
        } else {
            holder.setText(R.id.tv_sign_up_status, "");
        }

        // A checked item gets theme-colored text and a visible check icon. An unchecked item gets
        // dark text, and its icon is made INVISIBLE rather than GONE, so the row keeps the same
        // layout width.
        if (academy.isChecked) {
            holder.setTextColor(R.id.tv_sign_up_status, ContextCompat.getColor(mContext, R.color.theme_color));
            holder.setImageResource(R.id.iv_choose, R.drawable.choise_on);
            holder.getView(R.id.iv_choose).setVisibility(View.VISIBLE);
        } else {
            holder.setTextColor(R.id.tv_sign_up_status, ContextCompat.getColor(mContext, R.color.black333));
            holder.getView(R.id.iv_choose).setVisibility(View.INVISIBLE);
        }
    }
}
