/*
 * Pager whose pages are ExpandTextView views inflated per position from the texts list; each view
 * is added to the container and also returned as the page key, which is why isViewFromObject
 * compares by identity. Titles come from a separate list and must line up with texts by index.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvovan.special.R;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.textview.ExpandTextView;

import java.util.ArrayList;
import java.util.List;

public class ExpandTextPagerAdapter extends PagerAdapter {

    Context context;
    ArrayList<String> texts;
    private List<String> titles;

    public ExpandTextPagerAdapter(Context context, ArrayList<String> texts, ArrayList titles) {
        super();
        this.context = context;
        this.texts = texts;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return texts == null ? 0 : texts.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createTextView(container, position);
    }

    public ExpandTextView createTextView(ViewGroup container, int position) {
        // Inflating with a null parent drops the layout root's own layout params; the container
        // supplies defaults when the view is added.
        ExpandTextView tv = (ExpandTextView) LayoutInflater.from(context).inflate(R.layout
                .item_course_detail_scorll_text, null);
        String info = texts.get(position);
        // Text that UrlStringUtils.allPresent rejects still gets a page, hidden and with expansion
        // off, so page positions stay aligned with the texts list.
        if(UrlStringUtils.allPresent(info)) {
            tv.setText(info);
        } else {
            tv.setVisibility(View.GONE);
            tv.setEnableExpand(false);
        }
        container.addView(tv);
        return tv;
    }

    @Override
    public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
        arg0.removeView((ExpandTextView) arg2);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? AppContext.getAppName() : titles.get(position);
    }

}
