/*
 * Fills rows of a bottom option dialog from OptionType entries. Each row has a one- or two-line
 * label whose padding depends on the line count, an optional text color, and a divider shown for
 * the cancel option. convert sends each row to bindOption.
 */
package com.melvovan.special.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.OptionType;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

/**
 * 所有操作框的选项
 */
public class BottomOptionAdapter extends BaseQuickAdapter<OptionType, BaseViewHolder>{

    /**
     * Both values are computed once when the class loads: 10 dp for two-line rows and 20 dp for
     * single-line rows, converted to pixels by DisplayUtils2.
     */
    private static final int paddingSmall = DisplayUtils2.dpToPx(10.0F);
    private static final int paddingLarge = DisplayUtils2.dpToPx(20.0F);

    public BottomOptionAdapter(List<OptionType> list) {
        super(R.layout.item_bottom_option_dialog, list);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, OptionType item) {
        bindOption(viewHolder, item);
    }

    protected void bindOption(BaseViewHolder holder, OptionType entity) {
        if (UrlStringUtils.allPresent(entity.content)) {
            if(UrlStringUtils.allPresent(entity.subContent)){
                // content and subContent are joined by a line break into HTML, with the second
                // part in smaller grey text. The strings are inserted as they are, so any markup
                // inside them is parsed too.
                holder.setText(R.id.tv_item_name,Html.fromHtml("<font color='#333333' size='15'>"+entity.content+"</font>" +
                        "<br><font color='#999999' size='11'><small>"+entity.subContent+"</small></font>"));
                holder.getView(R.id.tv_item_name).setPadding(paddingSmall,paddingSmall,paddingSmall,paddingSmall);
            }else {
                holder.setText(R.id.tv_item_name, entity.content);
                holder.getView(R.id.tv_item_name).setPadding(paddingLarge,paddingLarge,paddingLarge,paddingLarge);
            }
        } else {
            // With no content the text is cleared and the padding is left as it was.
            holder.setText(R.id.tv_item_name, "");
        }

        // A color of 0 means no override, so the layout's text color stays.
        if (entity.color != 0) {
            holder.setTextColor(R.id.tv_item_name, entity.color);
        }
        holder.setVisible(R.id.divider,entity.isCancel);
    }
}
