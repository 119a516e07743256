/*
 * Sets up a list of Task rows with the item_lv_pointtask layout. Each item is cast to Task and
 * passed to bindTask, which sets no views, so rows keep the content of the layout as inflated.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.Task;

import java.util.List;

public class PointTaskAdapter extends BaseQuickAdapter {


    public PointTaskAdapter(List data) {
        super(R.layout.item_lv_pointtask, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTask(helper, (Task) item);
    }

    protected void bindTask(BaseViewHolder helper, Task item) {

    }

}
