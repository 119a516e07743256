/*
 * Lists location search results, using TextStyler to highlight the current keyword inside each
 * title.
 */
package com.melvovan.special.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.lp_base.uitls.text.TextStyler;
import com.melvovan.special.R;
import com.melvovan.special.entity.location.SearchLocationResult;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class SearchLocationResultAdapter extends BaseQuickAdapter {

    /**
     * One keyword shared by all rows.
     */
    private String keyword;

    public SearchLocationResultAdapter(List<SearchLocationResult> data,String keyword) {
        super(R.layout.item_search_location_result, data);
        this.keyword = keyword;
    }

    /**
     * Only stores the keyword. Rows already shown keep the old highlight until they are rebound.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindResult(helper, (SearchLocationResult) item);
    }

    protected void bindResult(BaseViewHolder helper, SearchLocationResult item){
        // Without a keyword that passes allPresent, the plain title is set.
        if (UrlStringUtils.allPresent(keyword)){
            TextStyler.highlightKeyword((TextView) helper.getView(R.id.tv_title), keyword,item.title);
        }else{
            helper.setText(R.id.tv_title,item.title);
        }

    }
}
