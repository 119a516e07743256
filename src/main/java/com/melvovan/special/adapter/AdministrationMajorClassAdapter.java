/*
 * Binds each AdministrationMajorClass to the same item_class row layout that the major list uses.
 * It sets the class name and strips the row's compound drawables, and convert delegates every row
 * to bindMajorClass.
 */
package com.melvovan.special.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.AdministrationMajorClass;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

/**
 * 班级Adapter
 */
public class AdministrationMajorClassAdapter extends BaseQuickAdapter<AdministrationMajorClass, BaseViewHolder> {

    public AdministrationMajorClassAdapter(List<AdministrationMajorClass> list) {
        super(R.layout.item_class, list);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, AdministrationMajorClass item) {
        bindMajorClass(viewHolder, item);
    }

    protected void bindMajorClass(BaseViewHolder holder, AdministrationMajorClass entity) {
        TextView textView = holder.getView(R.id.tv_class_name);
        // A name that allPresent rejects becomes empty text rather than being skipped, so a
        // recycled row never keeps another class's name.
        if (UrlStringUtils.allPresent(entity.name)) {
            textView.setText(entity.name);
        } else {
            textView.setText("");
        }

        // Passing null for all four sides removes any left, top, right or bottom icon the layout
        // gives tv_class_name, so class rows show text only.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }
}
