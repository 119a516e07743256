/*
 * Connects UserInfoHomeActivity's view fields and click handlers to the inflated layout, then
 * undoes that on unbind. The constructor looks up each required view by id, casts it and assigns
 * it to the activity field of the same name. It then attaches listeners to the nickname, avatar
 * and signature rows that forward to the activity's onClick. The three rows are kept in fields so
 * unbind can remove their listeners after clearing the activity's view fields, which stops the
 * views and the activity keeping each other alive.
 */
package com.melvovan.special.activities.modifyuserinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class UserInfoHomeActivity_ViewBinding<T extends UserInfoHomeActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can detach its listener.
     */
    private View nicknameButton;
    private View avatarButton;
    private View signButton;

    public UserInfoHomeActivity_ViewBinding(final T target, View source) {
        super(target, source);
        // Throws at bind time if the id is missing from the layout. The quoted text names the
        // field in the error message.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title,
                "field 'mTitle'", CustomTextView.class);
        target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.modify_user_info_avatar_image,
                "field 'mAvatarImage'", ImageView.class);
        target.modifyUserInfoSignText = Utils.findRequiredViewAsType(source,
                R.id.modify_user_info_sign_text, "field 'modifyUserInfoSignText'",
                CustomTextView.class);
        target.modifyUserInfoNicknameText = Utils.findRequiredViewAsType(source,
                R.id.modify_user_info_nickname_text, "field 'modifyUserInfoNicknameText'",
                CustomTextView.class);
        target.modifyUserInfoAcademyText = Utils.findRequiredViewAsType(source,
                R.id.modify_user_info_academy_text, "field 'modifyUserInfoAcademyText'",
                CustomTextView.class);
        target.modifyUserInfoNameText = Utils.findRequiredViewAsType(source,
                R.id.modify_user_info_name_text, "field 'modifyUserInfoNameText'",
                CustomTextView.class);
        target.modifyUserInfoNumberText = Utils.findRequiredViewAsType(source,
                R.id.modify_user_info_number_text, "field 'modifyUserInfoNumberText'",
                CustomTextView.class);
        target.modifyUserInfoEnterYearText = Utils.findRequiredViewAsType(source,
                R.id.modify_user_info_enter_year_text, "field 'modifyUserInfoEnterYearText'",
                CustomTextView.class);
        target.tvNumberTips = Utils.findRequiredViewAsType(source,
                R.id.tv_number_tips, "field 'tvNumberTips'",
                CustomTextView.class);
        target.modifyUserInfoGenderText = Utils.findRequiredViewAsType(source,
                R.id.modify_user_info_gender_text, "field 'modifyUserInfoGenderText'",
                CustomTextView.class);
        target.modifyUserInfoEnterYearButton = Utils.findRequiredViewAsType(source,
                R.id.modify_user_info_enter_year_button, "field 'modifyUserInfoEnterYearButton'",
                RelativeLayout.class);
        // Reused for each of the three clickable rows below.
        View view;
        view = Utils.findRequiredView(source, R.id.modify_user_info_nickname_button, "method 'onClick'");
        nicknameButton = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread
        // re-enables it. A quick double tap therefore opens one input screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.modify_user_info_avatar_button, "method 'onClick'");
        avatarButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.modify_user_info_sign_button, "method 'onClick'");
        signButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind(), so the clearing below does not rely on what the
        // base unbind leaves in this.target.
        UserInfoHomeActivity target = (UserInfoHomeActivity) this.target;
        super.unbind();

        // Clearing every bound field lets the views be collected once the activity lets them go.
        target.mTitle = null;
        target.mAvatarImage = null;
        target.modifyUserInfoSignText = null;
        target.modifyUserInfoNicknameText = null;
        target.modifyUserInfoAcademyText = null;
        target.modifyUserInfoNameText = null;
        target.modifyUserInfoNumberText = null;
        target.modifyUserInfoEnterYearText = null;
        target.tvNumberTips = null;
        target.modifyUserInfoGenderText = null;
        target.modifyUserInfoEnterYearButton = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        nicknameButton.setOnClickListener(null);
        nicknameButton = null;
        avatarButton.setOnClickListener(null);
        avatarButton = null;
        signButton.setOnClickListener(null);
        signButton = null;
    }
}
