/*
 * Shows each SignUpType in a dialog list as its name plus a check mark. The mark and the color
 * follow the item's checked flag. The adapter's item callback casts each element to SignUpType and
 * passes it to bindSignUpType.
 */
package com.melvovan.special.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.SignUpType;

import java.util.List;

public class ModifySignUpDialogAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        SignUpType signUpType = (SignUpType) item;
        bindSignUpType(helper, signUpType);
    }

    public ModifySignUpDialogAdapter(List data) {
        super(R.layout.item_dialog_modify_sign_up, data);
    }


    protected void bindSignUpType(BaseViewHolder holder, SignUpType signUpType) {
        // TextUtils.isEmpty treats both null and "" as empty, and either one clears the label.
        // This keeps a recycled row from showing the previous item's name.
        if (!TextUtils.isEmpty(signUpType.name)) {
            holder.setText(R.id.tv_sign_up_status, signUpType.name);
        } else {
            holder.setText(R.id.tv_sign_up_status, "");
        }

        // In the checked state the label turns theme-colored and the check icon is shown. In the
        // unchecked state the icon is hidden with INVISIBLE so it still takes up space, and the
        // text goes back to the dark color.
        if (signUpType.checked) {
            holder.setTextColor(R.id.tv_sign_up_status, ContextCompat.getColor(mContext, R.color.theme_color));
            holder.setImageResource(R.id.iv_choose, R.drawable.choise_on);
            holder.getView(R.id.iv_choose).setVisibility(View.VISIBLE);
        } else {
            holder.setTextColor(R.id.tv_sign_up_status, ContextCompat.getColor(mContext, R.color.black333));
            holder.getView(R.id.iv_choose).setVisibility(View.INVISIBLE);
        }
    }
}
