/*
 * Binds video search rows of two kinds, chosen by info.type. Type 0 is a result title with the
 * keyword highlighted, and type 1 is a search suggestion shown with a fixed prefix in the theme
 * colour. Rows are recycled between the two kinds, so the title's original colours are saved once
 * and restored on every type 0 row.
 */
package com.melvovan.special.adapter;

import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.lp_base.uitls.text.TextStyler;
import com.melvovan.special.R;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.entity.video.SearchVideoResult;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter {

    private String keyword;

    /**
     * Taken from the first row ever bound, before any recolouring, and kept for the life of the
     * adapter.
     */
    private ColorStateList defaultTitleColors;


    public SearchResultAdapter(List<SearchVideoResult> data,String keyword) {
        super(R.layout.item_search_video_result, data);
        this.keyword = keyword;
    }

    public void setKeyword(String keywrod){
        this.keyword = keywrod;
    }

    public String getKeyword(){
        return keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindResult(helper,(SearchVideoResult)item);
    }


    protected void bindResult(BaseViewHolder helper, SearchVideoResult info){
        // Captured lazily, because the adapter has no view until the first bind.
        if (defaultTitleColors == null){
            defaultTitleColors = ((TextView) helper.getView(R.id.tv_title)).getTextColors();
        }
        // Types other than 0 and 1 leave the title unset.
        switch (info.type){
            case 0:
                ((TextView) helper.getView(R.id.tv_title)).setTextColor(defaultTitleColors);
                if (UrlStringUtils.allPresent(keyword)){
                    TextStyler.highlightKeyword((TextView) helper.getView(R.id.tv_title), keyword,info.title);
                }else{
                    helper.setText(R.id.tv_title,info.title);
                }
                break;
            case 1:
                helper.setText(R.id.tv_title,"搜索" + info.title);
                helper.setTextColor(R.id.tv_title, ContextCompat.getColor(AppContext.getContext(),R.color.theme_color));
                break;
        }
    }
}
