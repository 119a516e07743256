/*
 * Draws numbered question cells, one per QuestionModel. Each cell's text color and background come
 * from the question's status, the adapter's mode, and the isCurrent, isEnsure and type fields.
 * Each cell is made square from the screen width when it is created, labelled with its 1-based
 * position, and reports clicks to the inherited loader. In mode 3, statuses 2 and 3 separate type
 * 2 questions from the rest. Outside mode 3, those statuses use showBorderOnly instead.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.special.R;
import com.melvovan.special.base.BaseListAdapter;
import com.melvovan.special.base.BaseViewHolder2;
import com.melvovan.special.entity.greendao.QuestionModel;
import com.melvovan.special.utils.DisplayUtils2;

import java.util.List;

public class QuestionCountAdapter extends BaseListAdapter {

    /**
     * The caller's list is kept as given. getItemCount and bindItem both read it, so any change to
     * it needs an adapter notify.
     */
    private List<QuestionModel> questions;
    private final Context context;
    /**
     * For a mode outside 1 to 3, status 0 cells get no color or background, and status 1 cells get
     * only the green text.
     */
    private int mode;   //1答题的answer模式 2提交后的answerresult模式 3错题解析的error模式

    /**
     * The constructor always overwrites this starting true. It is read only for statuses 2 and 3
     * when mode is not 3.
     */
    private boolean showBorderOnly = true;    //answerresult模式下的展示方式

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a SimpleViewHolder.
        bindItem((SimpleViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    public QuestionCountAdapter(Context context, List<QuestionModel> questions, int mode, boolean showBorderOnly) {
        this.context = context;
        this.questions = questions;
        this.mode = mode;
        this.showBorderOnly = showBorderOnly;
    }


    public SimpleViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_question_count, parent, false);

        // The screen width minus 140 is split into six equal squares. For a width of 1080, (1080 -
        // 140) / 6 = 940 / 6 = 156, with integer division dropping the remainder.
        int itemCount = 6;
        int totalwidth = DisplayUtils2.getScreenWidth() - 140;
        int gap = totalwidth / itemCount;
        // Width and height both take gap, which makes each cell square. These params replace the
        // ones from the inflated layout.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(gap, gap);
        view.setLayoutParams(layoutParams);

        return new SimpleViewHolder(view);
    }

    public void bindItem(SimpleViewHolder holder, final int position) {
        if (position <= getItemCount()) {

            // A new listener is set on every bind, so the captured position matches the row it now
            // shows. loader is checked only when the click happens.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (loader != null) {
                        loader.onItemClick(view, position);
                    }
                }
            });

            QuestionModel entity = questions.get(position);
            // The label is 1-based, so position 0 shows "1".
            holder.mTvItem.setText((position + 1) + "");

            // Statuses outside 0 to 4 set neither color nor background, so a reused cell keeps the
            // look of the previous question.
            switch (entity.getStatus()) {   //0=> 没做   1=> 做了待提交    2=>提交后==对    3==错     4=>回顾==重做
                case 0: {
                    // In mode 1, an unanswered question looks the same whether or not it is
                    // current.
                    if (mode == 1) {   //白色
                        holder.mTvItem.setTextColor(ContextCompat.getColor(context, R.color.black999));
                        holder.mTvItem.setBackgroundResource(R.drawable.bg_white_circle_with_border);
                    } else if (mode == 2) {    //白色绿点
                        if (entity.isCurrent) {   //绿色点
                            holder.mTvItem.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
                            holder.mTvItem.setBackgroundResource(R.drawable.bg_green_circle_with_border);
                        } else {
                            holder.mTvItem.setTextColor(ContextCompat.getColor(context, R.color.black999));
                            holder.mTvItem.setBackgroundResource(R.drawable.bg_white_circle_with_border);
                        }
                    } else if (mode == 3) {    //白色灰点
                        holder.mTvItem.setTextColor(ContextCompat.getColor(context, R.color.black999));
                        // The grey fill marks the current question; all other unanswered ones stay
                        // white.
                        if (entity.isCurrent) {
                            holder.mTvItem.setBackgroundResource(R.drawable.bg_grey_circle_with_border);
                        } else {
                            holder.mTvItem.setBackgroundResource(R.drawable.bg_white_circle_with_border);
                        }
                    }
                    break;
                }
                case 1: {  //绿
                    // Green text is set first for all modes, and mode 3 below overrides it with
                    // grey. For example, status 1 in mode 3 shows grey text on white unless the
                    // question is current.
                    holder.mTvItem.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
                    // Mode 1 ignores isCurrent: every answered question gets the filled green
                    // circle.
                    if (mode == 1) {    //绿色（字体 背景）
                        holder.mTvItem.setBackgroundResource(R.drawable.bg_green_circle_with_border);
                    } else if (mode == 2) {    //绿色（字体 背景）也需要区分出当前题
                        if (entity.isCurrent) {  //绿点
                            holder.mTvItem.setBackgroundResource(R.drawable.bg_green_circle_with_border);
                        } else {  //绿色border
                            holder.mTvItem.setBackgroundResource(R.drawable.bg_green_circle_just_border);
                        }
                    } else if (mode == 3) {    //白色或者灰色点
                        holder.mTvItem.setTextColor(ContextCompat.getColor(context, R.color.black999));
                        if (entity.isCurrent) {
                            holder.mTvItem.setBackgroundResource(R.drawable.bg_grey_circle_with_border);
                        } else {
                            holder.mTvItem.setBackgroundResource(R.drawable.bg_white_circle_with_border);
                        }
                    }
                    break;
                }
                case 2: {   //绿
                    if (mode == 3) {   //error模式  此时需要区分选择题 以及非选择题
                        if (entity.type == 2) {
                            // A type 2 question shows its right-answer green only once isEnsure is
                            // set. Until then it looks unanswered: grey when current, white
                            // otherwise.
                            if (entity.isEnsure) {
                                if (entity.isCurrent) {
                                    holder.mTvItem.setBackgroundResource(R.drawable.bg_grey_circle_with_green_border);
                                } else {
                                    holder.mTvItem.setBackgroundResource(R.drawable.bg_green_circle_with_border);
                                }
                                holder.mTvItem.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
                            } else {
                                holder.mTvItem.setTextColor(ContextCompat.getColor(context, R.color.black999));
                                if (entity.isCurrent) {
                                    holder.mTvItem.setBackgroundResource(R.drawable.bg_grey_circle_with_border);
                                } else {
                                    holder.mTvItem.setBackgroundResource(R.drawable.bg_white_circle_with_border);
                                }
                            }
                        } else {   //非选择题
                            // Questions of any other type show the green look at once. Being
                            // current swaps the green fill for grey with a green border.
                            if (entity.isCurrent) {
                                holder.mTvItem.setBackgroundResource(R.drawable.bg_grey_circle_with_green_border);
                            } else {
                                holder.mTvItem.setBackgroundResource(R.drawable.bg_green_circle_with_border);
                            }
                            holder.mTvItem.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
                        }
                    } else {  //answer模式或者answerresult模式
                        // Outside mode 3, isCurrent, isEnsure and type are all ignored for right
                        // answers.
                        if (showBorderOnly) {   //绿色border 绿色字
                            holder.mTvItem.setBackgroundResource(R.drawable.bg_green_circle_just_border);
                            holder.mTvItem.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
                        } else {   //绿色背景 绿色字
                            holder.mTvItem.setBackgroundResource(R.drawable.bg_green_circle_with_border);
                            holder.mTvItem.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
                        }
                    }
                    break;
                }
                case 3: {    //red
                    if (mode == 3) {  //error模式  此时需要区分选择题 以及非选择题
                        if (entity.type == 2) {
                            // Type 2 follows the same isEnsure gate as for right answers, using
                            // red in place of green.
                            if (entity.isEnsure) {  //红色字
                                holder.mTvItem.setTextColor(ContextCompat.getColor(context, R.color.red_f1223f));
                                if (entity.isCurrent) {   //灰点红边
                                    holder.mTvItem.setBackgroundResource(R.drawable.bg_grey_circle_with_red_border);
                                } else {   //红点红字
                                    holder.mTvItem.setBackgroundResource(R.drawable.bg_red_circle_with_border);
                                }
                            } else {
                                holder.mTvItem.setTextColor(ContextCompat.getColor(context, R.color.black999));
                                if (entity.isCurrent) {
                                    // As in the right-answer case, a current unconfirmed type 2
                                    // question gets a neutral grey look here.
                                    holder.mTvItem.setBackgroundResource(R.drawable.bg_grey_circle_with_border);
                                } else {
                                    holder.mTvItem.setBackgroundResource(R.drawable.bg_white_circle_with_border);
                                }
                            }
                        } else {  //非选择题
                            if (entity.isCurrent) {
                                holder.mTvItem.setBackgroundResource(R.drawable.bg_grey_circle_with_red_border);
                            } else {
                                holder.mTvItem.setBackgroundResource(R.drawable.bg_red_circle_with_border);
                            }
                            holder.mTvItem.setTextColor(ContextCompat.getColor(context, R.color.red_f1223f));
                        }
                    } else {  // answer模式或者answerresult模式
                        // With showBorderOnly, a wrong answer looks exactly like a right one. For
                        // example, status 3 in mode 2 with showBorderOnly true gives
                        // bg_green_circle_just_border and theme-colored text.
                        if (showBorderOnly) {   //绿色border 绿色字
                            holder.mTvItem.setBackgroundResource(R.drawable.bg_green_circle_just_border);
                            holder.mTvItem.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
                        } else {            //红色背景 红色字
                            // Only without showBorderOnly do wrong answers in modes 1 and 2 turn
                            // red.
                            holder.mTvItem.setBackgroundResource(R.drawable.bg_red_circle_with_border);
                            holder.mTvItem.setTextColor(ContextCompat.getColor(context, R.color.red_f1223f));
                        }
                    }
                    break;
                }
                // Status 4 ignores both mode and showBorderOnly. Blue appears only when isEnsure
                // is set, and being current swaps the blue fill for grey with a blue border.
                case 4: {    //blue

                    if (entity.isEnsure) {
                        if (entity.isCurrent) {
                            holder.mTvItem.setBackgroundResource(R.drawable.bg_grey_circle_with_blue_border);
                        } else {
                            holder.mTvItem.setBackgroundResource(R.drawable.bg_blue_circle_with_blue_border);
                        }
                        holder.mTvItem.setTextColor(ContextCompat.getColor(context, R.color.theme_blue));
                    } else {
                        // Without isEnsure, a redo question looks unanswered, with grey text on
                        // grey or white.
                        holder.mTvItem.setTextColor(ContextCompat.getColor(context, R.color.black999));
                        if (entity.isCurrent) {
                            holder.mTvItem.setBackgroundResource(R.drawable.bg_grey_circle_with_border);
                        } else {
                            holder.mTvItem.setBackgroundResource(R.drawable.bg_white_circle_with_border);
                        }
                    }

                    break;
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cells, so no bind is asked for while the list is missing.
        return questions == null ? 0 : questions.size();
    }

    /**
     * As a static class it holds no reference to the adapter. mTvItem is package-private so the
     * binding class can assign it.
     */
    public static class SimpleViewHolder extends BaseViewHolder2 {
        @BindView(R.id.tv_item)
        TextView mTvItem;

        public SimpleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
