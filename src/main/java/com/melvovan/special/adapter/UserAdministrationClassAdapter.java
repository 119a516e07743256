/*
 * Shows each MyAdministrationClass as a single line in item_class that joins the major and class
 * names; convert casts the item and bindClass writes the text and the styling.
 */
package com.melvovan.special.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.MyAdministrationClass;

import java.util.List;

public class UserAdministrationClassAdapter extends BaseQuickAdapter {
    @Override protected void convert(BaseViewHolder helper, Object item) {
        MyAdministrationClass myAdministrationClass = (MyAdministrationClass) item;
        bindClass(helper,myAdministrationClass);
    }

    public UserAdministrationClassAdapter(List data) {
        super(R.layout.item_class, data);
    }

    protected void bindClass(BaseViewHolder helper, MyAdministrationClass mac){
        TextView textView = helper.getView(R.id.tv_class_name);
        // The placeholder "暂无班级数据" (no class data) appears only when both names are empty; if just
        // one is empty, the other is still printed with a space.
        if (TextUtils.isEmpty(mac.major_name) && TextUtils.isEmpty(mac.class_name)) {
            textView.setText("暂无班级数据");
        } else {
            textView.setText(mac.major_name + " " + mac.class_name);
        }
        // Every row drops its compound drawables and gets a white background, overriding whatever
        // the layout or a recycled row had.
        textView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        textView.setBackgroundResource(R.color.white);
    }
}
