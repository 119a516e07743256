/*
 * Binds an editable list of custom score entries grouped under section headers, so users can
 * change a score and have the change recorded on the entry. Header rows only show the section
 * title. Item rows either become an editable decimal field or a read-only score with a
 * placeholder. The focus listener and the text watcher both write back into the same CustomInfo.
 * They set its score and its hasChanged flag, which together show whether the value now differs
 * from the score read at bind time.
 */
package com.melvovan.special.adapter;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.melvovan.special.R;
import com.melvovan.special.entity.CustomInfo;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.edittext.DataEditText;
import com.melvovan.special.widget.edittext.DecimalInputWatcher;

import java.util.List;

public class CustomInfoSectionAdapter extends BaseSectionQuickAdapter {

    public CustomInfoSectionAdapter(List data) {
        super(R.layout.item_student_info_other, R.layout.item_student_info_section, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        // Both row kinds are cast to CustomInfoSection, so the data list must hold only that type.
        bindCustomInfoHeader(helper, (CustomInfoSection) item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCustomInfoItem(helper, (CustomInfoSection) item);
    }

    /**
     * 自定义信息sectionHeader绑定
     */
    protected void bindCustomInfoHeader(BaseViewHolder helper, CustomInfoSection item) {
        // The title is set only when a header is present, so a recycled header row with no title
        // keeps its old text.
        if (UrlStringUtils.allPresent(item.header)) {//自定义类型
            helper.setText(R.id.tv_type, item.header);
        }
    }

    /**
     * 自定义信息item绑定
     */
    protected void bindCustomInfoItem(BaseViewHolder holder, CustomInfoSection item) {
        CustomInfo object = item.t;
        if (object == null) {
            return;
        }
        final DataEditText scoreView = holder.getView(R.id.tv_score);
        // The score as it was at bind time. Every later comparison is made against this value, not
        // against the live field.
        final String originalScore = object.score;
        final CustomInfo info = object;
        // The watcher for a row is kept in the view's tag. Removing the previous row's watcher
        // here stops the text changes made below from writing into the entry that this recycled
        // view showed before.
        if (scoreView.getTag() instanceof TextWatcher) {//复用的行先移除上一条绑定的监听
            scoreView.removeTextChangedListener((TextWatcher) scoreView.getTag());
        }

        scoreView.setEnabled(object.canModify);//启用状态,是否能编辑
        scoreView.setClickable(object.canModify);
        if (object.canModify) {
            // Gaining focus clears the field for fresh input and greys the unit label. Losing
            // focus restores the original when nothing was typed. For example, with an original of
            // "80", typing "85" and leaving keeps "85" and marks the entry changed. Clearing the
            // field and leaving puts "80" back and marks it unchanged.
            scoreView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    LogUtils.logInfo(" onFocusChange = " + hasFocus);
                    if (hasFocus) {//获取焦点
                        // The cleared text also reaches the text watcher, which sets hasChanged to
                        // false until a new value is typed.
                        scoreView.setText("");
                        holder.setTextColor(R.id.tv_score_unit, ContextCompat.getColor(mContext, R.color.blackccc));
                    } else {
                        holder.setTextColor(R.id.tv_score_unit, ContextCompat.getColor(mContext, R.color.black333));

                        String text = scoreView.getText().toString();
                        scoreView.setSelection(text.length());
                        if (TextUtils.isEmpty(text)) {
                            scoreView.setText(originalScore);
                            scoreView.setHint(originalScore);
                        } else {
                            scoreView.setText(text);
                            scoreView.setHint(text);
                        }

                        // An empty field or a value equal to the original counts as no change, so
                        // hasChanged goes back to false. Only a differing, non-empty value is
                        // copied into info.score.
                        boolean isDiff = !TextUtils.isEmpty(text) && !TextUtils.equals(text, originalScore);
                        if (isDiff) {
                            info.score = text;
                            info.hasChanged = true;
                        } else {
                            info.hasChanged = false;
                        }
                    }
                }
            });
            // A new watcher is built for every bind and stored in the tag before it is attached.
            // This is what lets the next bind find it and remove it.
            scoreView.setTag(new DecimalInputWatcher(scoreView) {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The base decimal watcher runs first. The selection and the comparison then
                    // use the text as it stands after that call.
                    super.afterTextChanged(editable);
                    String text = editable.toString();
                    scoreView.setSelection(text.length());

                    // This uses the same rule as the focus listener, so typing and leaving the
                    // field agree on what counts as a change.
                    boolean isDiffScore = !TextUtils.isEmpty(text) && !TextUtils.equals(text, originalScore);
                    if (isDiffScore) {
                        info.score = text;
                        info.hasChanged = true;
                    } else {
                        info.hasChanged = false;
                    }
                }
            });
            // The watcher is attached before the initial setText. Setting the original score
            // therefore fires it once, with text equal to the original, which leaves hasChanged
            // false.
            scoreView.addTextChangedListener((TextWatcher) scoreView.getTag());
            if (UrlStringUtils.allPresent(originalScore)) {
                scoreView.setText(originalScore);
                scoreView.setHint(originalScore);
                scoreView.setSelection(originalScore.length());
            } else {
                // A missing score is shown as "0" in the editable field.
                scoreView.setText("0");
                scoreView.setHint("0");
            }
            scoreView.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.tv_score_unit, true);
            if (UrlStringUtils.hasEmptyValue(object.name, originalScore)) {
                holder.setText(R.id.tv_name, "");
            }
        } else {
            // Read-only rows are also made non-focusable, so the focus listener path above never
            // applies to them.
            scoreView.setFocusable(object.canModify);//此处为false，使其不会获取焦点，不允许编辑
            if (UrlStringUtils.allPresent(originalScore)) {
                scoreView.setText(originalScore);
                scoreView.setSelection(originalScore.length());
            } else {
                // A missing score is shown as "--" in read-only rows.
                scoreView.setText("--");
            }
            // A missing name or score hides the score and its unit for read-only rows. Otherwise
            // both are shown again, since a recycled row may have hidden them.
            if (UrlStringUtils.hasEmptyValue(object.name, originalScore)) {
                holder.setText(R.id.tv_name, "");
                holder.setVisible(R.id.tv_score, false);
                holder.setVisible(R.id.tv_score_unit, false);
            } else {
                holder.setVisible(R.id.tv_score, true);
                holder.setVisible(R.id.tv_score_unit, true);
            }

        }
        // The name is always set here from object.name. This overrides any clearing of tv_name
        // done in the branches above.
        if (UrlStringUtils.allPresent(object.name)) {
            holder.setText(R.id.tv_name, object.name);
        } else {
            holder.setText(R.id.tv_name, "");
        }

        // The unit label is hidden whenever the bind-time score is "--" or empty, in both editable
        // and read-only rows.
        if (TextUtils.equals("--", originalScore) || TextUtils.equals("", originalScore) || TextUtils.equals("", originalScore)) {
            holder.setVisible(R.id.tv_score_unit, false);
        }

    }
}
