/*
 * Lists credit records in a RecyclerView through BaseRecyclerAdapter, which supplies the inflater,
 * items and context used here. Each row shows the description, time and a signed credit amount
 * coloured by whether credits were gained or lost. MyViewHolder's views are filled in by
 * ButterKnife when the holder is created.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.special.R;
import com.melvovan.special.entity.response.CreditsRecordEntity;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class CreditsRecordAdapter extends BaseRecyclerAdapter<CreditsRecordEntity.CreditRecordListBean> {

    public CreditsRecordAdapter(Context context, List<CreditsRecordEntity.CreditRecordListBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
        // only for its layout parameters.
        View view = inflater.inflate(R.layout.item_credits_record, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a MyViewHolder for every view type.
        MyViewHolder viewHolder = (MyViewHolder) holder;
        CreditsRecordEntity.CreditRecordListBean item = items.get(position);
        // Each view is cleared first, so a missing value leaves it empty rather than keeping
        // the text the recycled view already holds.
        viewHolder.creditRecordListItemName.setText("");
        viewHolder.creditRecordListItemProgressTextDate.setText("");
        viewHolder.creditRecordListItemCreditCount.setText("");
        if(UrlStringUtils.allPresent(item.description)){
            viewHolder.creditRecordListItemName.setText(item.description);
        }
        if(UrlStringUtils.allPresent(item.time)){
            viewHolder.creditRecordListItemProgressTextDate.setText(item.time);
        }
        String opType = item.opType;

        // opType "1" shows "+num" in the theme colour and "2" shows "-num" in dark grey, so num
        // "5" with opType "2" gives "-5". Any other opType leaves the count view empty.
        if(!UrlStringUtils.hasEmptyValue(item.num,opType)){
            if(opType.equals("1")){     //增加
                viewHolder.creditRecordListItemCreditCount.setTextColor(context.getResources().getColor(R.color.theme_color));
                viewHolder.creditRecordListItemCreditCount.setText("+"+item.num);
            }else if(opType.equals("2")){ //减少
                viewHolder.creditRecordListItemCreditCount.setTextColor(context.getResources().getColor(R.color.black333));
                viewHolder.creditRecordListItemCreditCount.setText("-"+item.num);
            }
        }

    }

    /**
     * ButterKnife.bind in the constructor fills the three annotated fields through the matching
     * _ViewBinding class.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.credit_record_list_item_name)
        TextView creditRecordListItemName;
        @BindView(R.id.credit_record_list_item_progress_text_date)
        TextView creditRecordListItemProgressTextDate;
        @BindView(R.id.credit_record_list_item_credit_count)
        TextView creditRecordListItemCreditCount;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
