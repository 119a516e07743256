/*
 * Binds sign-up member rows for a RecyclerView, choosing one of two row layouts by each entity's
 * item type (1 or 2), as registered in the constructor. For each visible row the library calls
 * convert, which hands off to convertMember. Every row gets its name. Only type-2 rows also get an
 * avatar, major and class text, academy, student number and a status badge. No state is kept
 * beyond the list handed to the base adapter.
 */
package com.melvovan.special.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.CourseOrSignMemberEntity;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

public class SignUpMemberListAdapter extends BaseMultiItemQuickAdapter<CourseOrSignMemberEntity, BaseViewHolder> {

    /**
     * getItemType values 1 and 2 select these two layouts, so each entity in the list should
     * report one of them.
     */
    public SignUpMemberListAdapter(List<CourseOrSignMemberEntity> data) {
        super(data);
        addItemType(1, R.layout.item_sign_up_student_member_list);
        addItemType(2, R.layout.item_sign_up_teacher_member_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseOrSignMemberEntity item) {
        convertMember(helper, item);
    }

    /**
     * Each branch writes a value, including empty text, so a recycled row never keeps the previous
     * member's name.
     */
    protected void convertMember(BaseViewHolder helper, CourseOrSignMemberEntity entity) {

        if (UrlStringUtils.allPresent(entity.name)) {
            helper.setText(R.id.tv_member_name, entity.name);
        } else {
            helper.setText(R.id.tv_member_name, "");
        }
        // Only type 2 has a case here, so type-1 rows are finished once the name is set.
        switch (entity.getItemType()) {
            case 2:
                ImageLoader.displayAvatar(entity.avatar, (ImageView) helper.getView(R.id.iv_member_avatar));
                // Major and class are joined with no separator when both are present, e.g. major
                // "Math" and class "2" give "Math2". Either one alone is shown by itself, and when
                // neither is present the text is cleared.
                if (UrlStringUtils.hasEmptyValue(entity.major_name)) {
                    if (UrlStringUtils.hasEmptyValue(entity.class_name)) {
                        helper.setText(R.id.tv_member_class, "");
                    } else {
                        helper.setText(R.id.tv_member_class, entity.class_name);
                    }
                } else {
                    if (UrlStringUtils.allPresent(entity.class_name)) {
                        helper.setText(R.id.tv_member_class, entity.major_name + entity.class_name);
                    } else {
                        helper.setText(R.id.tv_member_class, entity.major_name);
                    }
                }
                if (UrlStringUtils.allPresent(entity.avademy_name)) {
                    helper.setText(R.id.tv_member_academy, entity.avademy_name);
                } else {
                    helper.setText(R.id.tv_member_academy, "");
                }
                // The student number is wrapped in parentheses, e.g. 1024 becomes "(1024)".
                helper.setText(R.id.tv_member_number, "(" + entity.student_num + ")");
                // Status codes 0 to 4 show the badge with theme-colored text and a bordered,
                // rounded background; any other code hides it. Each case sets visibility, text,
                // color and background, so a recycled row carries no style from its previous item.
                switch (entity.status) {
                    case 0:
                        helper.setVisible(R.id.iv_member_arrow, true);
                        helper.setText(R.id.iv_member_arrow, "");
                        helper.setTextColor(R.id.iv_member_arrow,ContextCompat.getColor(mContext,R.color.theme_color));
                        helper.setBackgroundRes(R.id.iv_member_arrow,R.drawable.shape_border_theme_with_corner);
                        break;
                    case 1:
                        helper.setVisible(R.id.iv_member_arrow, true);
                        helper.setText(R.id.iv_member_arrow, "");
                        helper.setTextColor(R.id.iv_member_arrow,ContextCompat.getColor(mContext,R.color.theme_color));
                        helper.setBackgroundRes(R.id.iv_member_arrow,R.drawable.shape_border_theme_with_corner);
                        break;
                    case 2:
                        helper.setVisible(R.id.iv_member_arrow, true);
                        helper.setText(R.id.iv_member_arrow, "");
                        helper.setTextColor(R.id.iv_member_arrow,ContextCompat.getColor(mContext,R.color.theme_color));
                        helper.setBackgroundRes(R.id.iv_member_arrow,R.drawable.shape_border_theme_with_corner);
                        break;
                    case 3:
                        helper.setVisible(R.id.iv_member_arrow, true);
                        helper.setText(R.id.iv_member_arrow, "");
                        helper.setTextColor(R.id.iv_member_arrow,ContextCompat.getColor(mContext,R.color.theme_color));
                        helper.setBackgroundRes(R.id.iv_member_arrow,R.drawable.shape_border_theme_with_corner);
                        break;
                    case 4:
                        helper.setVisible(R.id.iv_member_arrow, true);
                        helper.setText(R.id.iv_member_arrow, "");
                        helper.setTextColor(R.id.iv_member_arrow,ContextCompat.getColor(mContext,R.color.theme_color));
                        helper.setBackgroundRes(R.id.iv_member_arrow,R.drawable.shape_border_theme_with_corner);
                        break;
                    default:
                        helper.setVisible(R.id.iv_member_arrow, false);
                        break;
                }
                break;

        }

    }


}
