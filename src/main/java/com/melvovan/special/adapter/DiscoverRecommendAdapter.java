/*
 * Binds each DiscoverRunNew to an item_school_discover_recommend row. The publishtime value goes
 * into the title view, and the cover is loaded into the image view with a transparent color
 * resource. BaseQuickAdapter calls convert for each bound row, and convert hands the work to the
 * overridable bindRecommend.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.DiscoverRunNew;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

public class DiscoverRecommendAdapter extends BaseQuickAdapter<DiscoverRunNew,BaseViewHolder> {

	public DiscoverRecommendAdapter(Context context, List<DiscoverRunNew> data) {
		super(R.layout.item_school_discover_recommend, data);
		// Stores the caller's context in the mContext field that comes from BaseQuickAdapter.
		this.mContext = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, DiscoverRunNew item) {
		bindRecommend(helper,item);
	}


	protected void bindRecommend(BaseViewHolder helper, DiscoverRunNew item) {

		// The empty-string branch clears any text a recycled row still shows from the previous
		// item.
		if (UrlStringUtils.allPresent(item.publishtime)) {
			helper.setText(R.id.tv_title, item.publishtime);
		} else {
			helper.setText(R.id.tv_title, "");
		}
		ImageLoader.displayLongPicWithColor(item.cover, (ImageView) helper.getView(R.id.iv_img), R.color.transparent_1);
	}
}
