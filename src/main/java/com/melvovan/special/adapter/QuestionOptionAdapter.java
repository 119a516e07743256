/*
 * Renders the answer options of one exam question and records taps on them as the question's saved
 * answer. Each row's look and clickability depend on mode: modes 2 and 3 accept taps, mode 3 also
 * colours rows as right or wrong, and mode 1 is read-only with optional correctness colours. A tap
 * first updates the checked flags in the adapter data, then saveAnswer rebuilds the answer string,
 * persists the question through GreenDaoManager and redraws every row. In mode 3 the listener
 * receives the question status afterwards, and in mode 2 the activity may be asked to submit.
 */
package com.melvovan.special.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.activities.onlineexam.ExamQuestionActivity;
import com.melvovan.special.entity.OptionModel;
import com.melvovan.special.entity.greendao.QuestionModel;
import com.melvovan.special.listener.IndexListener;
import com.melvovan.special.utils.AsyncExecutor;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.GsonUtils;

import java.util.List;

public class QuestionOptionAdapter extends BaseQuickAdapter<OptionModel,BaseViewHolder> {

    /**
     * Receives submitLastQuestion after a save in mode 2 when submitOnLast is set.
     */
    private ExamQuestionActivity activity;
    /**
     * Shared question whose options list, answer, optionsStr and status are read for styling and
     * written by saveAnswer; setQuestion swaps it without redrawing.
     */
    private QuestionModel question;
    private int mode;
    /**
     * 2 lets several options be checked at once; any other value keeps exactly one option checked.
     */
    private int selectType;
    private boolean showResult = true;
    private boolean submitOnLast = false;
    /**
     * May be null; notifyStatus checks before calling it.
     */
    private IndexListener statusListener;

    public QuestionOptionAdapter(ExamQuestionActivity act, List<OptionModel> list, QuestionModel question, int mode, int selectType, boolean showResult, boolean submitOnLast, IndexListener statusListener) {
        super(R.layout.item_question_option_layout, list);
        this.activity = act;
        this.question = question;
        this.mode = mode;
        this.selectType= selectType;
        this.showResult = showResult;
        this.submitOnLast = submitOnLast;
        this.statusListener = statusListener;
    }

    public void setQuestion(QuestionModel question) {
        this.question = question;
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionModel item) {
        bindOptionView(helper, item);
    }

    /**
     * Missing name or content is shown as an empty string so a recycled row never keeps text from
     * an earlier option.
     */
    protected void bindOptionView(final BaseViewHolder holder, final OptionModel model){
        if(!TextUtils.isEmpty(model.name)){
            holder.setText(R.id.cb_option,model.name );
        }else{
            holder.setText(R.id.cb_option,"");
        }
        if(!TextUtils.isEmpty(model.content)){
            holder.setText(R.id.tv_show_option_content,model.content );
        }else{
            holder.setText(R.id.tv_show_option_content,"");
        }
        applyOptionStyle(holder,model);
    }
    /**
     * Only modes 1, 2 and 3 style the row; any other mode leaves the row as last bound.
     */
    private  void applyOptionStyle(final BaseViewHolder holder, final OptionModel model){

        final boolean checked = isChecked(model);
        if(mode == 2 || mode == 3){
            holder.setChecked(R.id.cb_option,checked);
            ((TextView)holder.getView(R.id.tv_show_option_content)).setSelected(checked);
            holder.getView(R.id.rl_option).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = holder.getLayoutPosition();
                    // For mode 3 questions of any type except 2, the row is disabled on the tap
                    // itself, so one answer cannot be tapped twice before the redraw.
                    if(mode == 3 && question.type != 2){
                        holder.getView(R.id.rl_option).setEnabled(false);
                    }
                    updateChecked(model);
                    saveAnswer(position,model);

                }
            });

            // Mode 2 rows stay clickable; mode 3 rows are clickable only while the question status
            // is 0.
            if(mode == 2){
                holder.getView(R.id.rl_option).setEnabled(true);
            }else if(mode == 1){
                holder.getView(R.id.rl_option).setEnabled(false);
            }else if(mode == 3){
                holder.getView(R.id.rl_option).setEnabled(question.getStatus() == 0);
            }else{
                holder.getView(R.id.rl_option).setEnabled(false);
            }
            if(mode == 3){
                // Type 2 questions in mode 3 stay editable until isEnsure is set, and only then
                // show right and wrong colours; other types show them at once.
                if(question.type == 2){
                    holder.getView(R.id.rl_option).setEnabled(!question.isEnsure);
                    if(question.isEnsure){
                        applyResultStyle(holder,model,checked);
                    }
                }else{
                    applyResultStyle(holder,model,checked);
                }
            }

        }else if(mode == 1){
            holder.getView(R.id.rl_option).setEnabled(false);
            if(checked){

                // With showResult true, a checked option is always drawn green; with it false,
                // is_right picks green (1) or red (anything else).
                if(showResult){
                    holder.setTextColor(R.id.tv_show_option_content, ContextCompat.getColor(mContext,R.color.theme_color));
                    holder.setBackgroundRes(R.id.cb_option,R.drawable.bg_green_circle);
                    holder.setTextColor(R.id.cb_option,ContextCompat.getColor(mContext,R.color.white));
                }else{
                    boolean result = model.is_right == 1;
                    if(result){
                        holder.setTextColor(R.id.tv_show_option_content, ContextCompat.getColor(mContext,R.color.theme_color));
                        holder.setBackgroundRes(R.id.cb_option,R.drawable.bg_green_circle);
                        holder.setTextColor(R.id.cb_option,ContextCompat.getColor(mContext,R.color.white));
                    }else{
                        holder.setTextColor(R.id.tv_show_option_content,ContextCompat.getColor(mContext,R.color.red10));
                        holder.setBackgroundRes(R.id.cb_option,R.drawable.bg_red_circle);
                        holder.setTextColor(R.id.cb_option,ContextCompat.getColor(mContext,R.color.white));
                    }
                }
            }else{
                holder.setTextColor(R.id.tv_show_option_content,ContextCompat.getColor(mContext,R.color.black333));
                holder.setBackgroundRes(R.id.cb_option,R.drawable.bg_white_circle_with_border);
                holder.setTextColor(R.id.cb_option,ContextCompat.getColor(mContext,R.color.black333));
            }

        }
    }
    /**
     * A checked option gets a right or wrong icon and loses its letter. An unchecked correct
     * option is highlighted green only once status is not 0, so the answer is not revealed while
     * the question is still open.
     */
    private void applyResultStyle(BaseViewHolder holder, OptionModel model,boolean checked){
        boolean result = model.is_right == 1;
        if(checked){
            if(result){
                holder.setTextColor(R.id.tv_show_option_content, ContextCompat.getColor(mContext,R.color.theme_color));
                holder.setBackgroundRes(R.id.cb_option,R.drawable.answer_right);
                holder.setTextColor(R.id.cb_option,ContextCompat.getColor(mContext,R.color.white));
            }else{
                holder.setTextColor(R.id.tv_show_option_content,ContextCompat.getColor(mContext,R.color.red10));
                holder.setBackgroundRes(R.id.cb_option,R.drawable.wrong);
                holder.setTextColor(R.id.cb_option,ContextCompat.getColor(mContext,R.color.white));
            }
            holder.setText(R.id.cb_option,"");
        }else{
            if(result && question.getStatus() != 0){
                holder.setTextColor(R.id.tv_show_option_content, ContextCompat.getColor(mContext,R.color.theme_color));
                holder.setBackgroundRes(R.id.cb_option,R.drawable.bg_green_circle);
                holder.setTextColor(R.id.cb_option,ContextCompat.getColor(mContext,R.color.white));
            }else{
                holder.setTextColor(R.id.tv_show_option_content,ContextCompat.getColor(mContext,R.color.black333));
                holder.setBackgroundRes(R.id.cb_option,R.drawable.bg_white_circle_with_border);
                holder.setTextColor(R.id.cb_option,ContextCompat.getColor(mContext,R.color.black333));
            }
            holder.setText(R.id.cb_option,model.name);
        }
    }

    /**
     * Single choice compares by reference: with A checked, tapping C sets A to 0 and C to 1.
     * Multiple choice (selectType 2) only flips the tapped option.
     */
    private void updateChecked(OptionModel model){
        if( selectType != 2){
            List<OptionModel> list = getData();
            for(int i=0;i<list.size();i++){
                OptionModel temModel = list.get(i);
                if(temModel != model){
                    temModel.checked = 0;
                }else{
                    temModel.checked = 1;
                }
            }
        }else{
            if(isChecked(model)){
                model.checked = 0;
            }else{
                model.checked = 1;
            }
        }
    }

    /**
     * compute runs first, and onResult runs after it finishes.
     */
    private void saveAnswer(final int position, final OptionModel model){
        new AsyncExecutor().execute(new AsyncExecutor.TaskCallback<Object>(){

            @Override
            protected Object compute() {
                // Replaces the option at the tapped layout position in question.options, which
                // relies on the adapter list having the same order as question.options.
                List<OptionModel> list = question.options;
                list.set(position,model);
                StringBuilder builder = new StringBuilder();
                // The answer is the names of the checked options joined in list order, for example
                // "AC" when A and C are checked, or an empty string when none is checked.
                for(int i=0;i<list.size();i++){
                    OptionModel temModel = list.get(i);
                    if( temModel.checked == 1){
                        builder.append(temModel.name);
                    }
                }
                question.answer = builder.toString();
                // The options are serialised to JSON with Gson so their checked flags are saved
                // with the question.
                question.optionsStr = GsonUtils.getGson().toJson(list);
                GreenDaoManager.getInstance().insertQuestionModel(question);
                return null;
            }

            @Override
            protected void onResult(Object o) {
                super.onResult(o);
                // Redraws every row, because a single-choice tap also unchecks other rows.
                notifyDataSetChanged();
                if(mode == 3){
                    if(question.type != 2){
                        notifyStatus();
                    }
                }else if(mode == 2){
                    if(submitOnLast){
                        activity.submitLastQuestion(question);
                    }
                }
            }

            @Override
            protected void onError() {
                super.onError();

            }
        });
    }

    public boolean isChecked(OptionModel model){
        return model.checked == 1;
    }

    private void notifyStatus(){
        if(statusListener != null){
            statusListener.onIndexSelected(question.getStatus());
        }
    }
}
