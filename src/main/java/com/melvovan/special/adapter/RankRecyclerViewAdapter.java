/*
 * Binds ranking rows: nickname, avatar, one value column chosen by rankMode and displayMode, a
 * medal or rank number, and a highlight for the current user's row. Click handling is attached
 * once, when a holder is created, and reports the holder's current adapter position to the
 * listener from the base adapter.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.special.R;
import com.melvovan.special.entity.response.Ranks;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

public class RankRecyclerViewAdapter extends BaseRecyclerAdapter<Ranks>{

    /**
     * 1 selects time-based values; any other value selects distance or log count.
     */
    private int rankMode;
    /**
     * Chooses which value tvOther shows inside the chosen rankMode.
     */
    private int displayMode;

    public RankRecyclerViewAdapter(Context context, List<Ranks> items, int rankMode, int displayMode){
        super(context,items);
        this.rankMode = rankMode;
        this.displayMode = displayMode;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor through the generated binding
     * class.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_item_ranks)
        RelativeLayout relativeLayout;
        @BindView(R.id.cImg)
        ImageView cImg;
        @BindView(R.id.img_medal)
        ImageView imgMedal;
        @BindView(R.id.tv_ranks)
        TextView tvRanks;
        @BindView(R.id.tv_username)
        TextView tvUsername;
        @BindView(R.id.tv_other)
        TextView tvOther;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemHolder(parent, viewType);
    }

    public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {

        final View view = inflater.inflate(R.layout.item_ranks, parent , false);
        final MyViewHolder holder = new MyViewHolder(view);
        // Reads the adapter position at click time rather than capturing the bind position, so the
        // reported index stays right after items move.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(listener != null){
                    listener.onClick(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {

        final MyViewHolder holder = (MyViewHolder) holder1;
        Ranks ranks = items.get(position);


        // Concatenating with an empty string turns a null nickname into the text "null" instead of
        // throwing.
        holder.tvUsername.setText(ranks.nick_name+"");

        if(UrlStringUtils.allPresent(ranks.user_avatar)){
            ImageLoader.displayAvatar(ranks.user_avatar, holder.cImg);
        }else{
            holder.cImg.setImageResource(R.mipmap.default_avatar);
        }
        // rankMode 1 with displayMode 1 shows time_used parsed as a long and formatted as a
        // duration; rankMode 1 otherwise shows last_task_ftime. Other rankModes show the distance
        // with a kilometre suffix when displayMode is 2, and the log count in all other cases.
        if(rankMode == 1){
            if(displayMode == 1){
                holder.tvOther.setText(DateUtils.formatDuration(Long.parseLong(ranks.time_used))+"");
            }else{
                holder.tvOther.setText(ranks.last_task_ftime+"");
            }
        }else{
            if(displayMode == 2){
                holder.tvOther.setText(ranks.distance + "公里");
            }else{
                holder.tvOther.setText(ranks.log_num+"");
            }
        }

        // Visibility is reset on every bind because rows are recycled: positions 0 to 2 show gold,
        // silver and bronze medal images and hide the number, and later rows show position plus
        // one, so position 3 reads "4".
        holder.imgMedal.setVisibility(View.VISIBLE);
        if(position == 0){
            holder.tvRanks.setVisibility(View.GONE);
            ImageLoader.displayResource(R.drawable.jinpai, holder.imgMedal);
        }else if(position == 1){
            holder.tvRanks.setVisibility(View.GONE);
            ImageLoader.displayResource(R.drawable.yinpai, holder.imgMedal);
        }else if(position == 2){
            holder.tvRanks.setVisibility(View.GONE);
            ImageLoader.displayResource(R.drawable.tongpai, holder.imgMedal);
        }else{
            holder.imgMedal.setVisibility(View.INVISIBLE);
            holder.tvRanks.setVisibility(View.VISIBLE);
            holder.tvRanks.setText((position+1)+"");
        }
        // Rows with is_myself 1 get a dark background and theme-coloured text; other rows get
        // white with dark text.
        if(ranks.is_myself == 1){//自己的排名
            holder.relativeLayout.setBackgroundResource(R.color.black333);
            holder.tvRanks.setTextColor(ContextCompat.getColor(context,R.color.theme_color));
            holder.tvOther.setTextColor(ContextCompat.getColor(context,R.color.theme_color));
            holder.tvUsername.setTextColor(ContextCompat.getColor(context,R.color.theme_color));


        }else{
            holder.relativeLayout.setBackgroundResource(R.color.white);
            holder.tvRanks.setTextColor(ContextCompat.getColor(context,R.color.black333));
            holder.tvUsername.setTextColor(ContextCompat.getColor(context,R.color.black333));
        }
    }
}
