/*
 * One text entry screen serves five inputs, chosen by the "input_type" intent extra: nickname,
 * name, student or teacher number, school password and signature. initViews uses that type, plus
 * the "role" extra for the number case, to set the title, hint, starting text, length filter and
 * any character limit. In signature mode it also registers the activity as a TextWatcher, so
 * afterTextChanged keeps a count of remaining characters. Tapping the right toolbar text checks
 * the trimmed entry, and for nickname and signature also checks the network. It then returns the
 * entry to the caller under result code 291 in "edit_text_content".
 */
package com.melvovan.special.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.utils.DisplayUtils2;

/**
 * 1  修改用户昵称
 * 2  输入用户名
 * 3  学号
 * 4  学校密码
 * 5  个性签名
 */
public class InputUserNickNameActivity extends LoadActivity implements TextWatcher {
    @BindView(R.id.et_input_nickname)
    EditText etInputNickname;
    @BindView(R.id.textview_left_count)
    TextView tvLeftCount;
    /**
     * Per-mode length caps applied through InputFilter.LengthFilter. nameMaxLength also serves the
     * number mode.
     */
    private final int nicknameMaxLength = 20;
    private final int nameMaxLength = 40;
    private final int signMaxLength = 20;
    /**
     * Set once in initViews from the intent, and read again on submit to pick the message for
     * empty input.
     */
    private int inputType;
    private int userRole;//用户角色，1 学生，其他为教师

    public static final int DEFAULT_TYPE = 0;
    public static final int MODIFY_USER_NICKNAME = 1;
    public static final int IDENTIFY_INPUT_USERNAME = 2;
    public static final int IDENTIFY_INPUT_STUDENT_NUMBER = 3;
    public static final int IDENTIFY_INPUT_SCHOOL_PASSWORD = 4;
    public static final int MODIFY_USER_SIGN = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_input_user_nick_name);
        hide();
        initViews();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    private void initViews() {
        // Replaces the back arrow with left and right text buttons. onViewClicked treats the left
        // one as cancel and the right one as done.
        backImage.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
        rightText.setText("完成");
        leftText.setVisibility(View.VISIBLE);
        //获取用户角色
        Intent intent = getIntent();
        // A missing "role" extra counts as student, and a missing "input_type" counts as nickname
        // editing.
        userRole = intent.getIntExtra("role", 1);
        // Despite its key, this extra holds the field's starting text, not its hint; the hint
        // comes from hintStr.
        String editTextHint = intent.getStringExtra("edit_text_hint");
        inputType = intent.getIntExtra("input_type", MODIFY_USER_NICKNAME);
        String hintStr;
        if (inputType == MODIFY_USER_NICKNAME) {
            hintStr = getString(R.string.please_input_your_nickname);
        } else if (inputType == IDENTIFY_INPUT_USERNAME) {
            hintStr = getString(R.string.please_input_name);
        } else if (inputType == IDENTIFY_INPUT_STUDENT_NUMBER) {
            if (userRole == 1) {
                hintStr = getString(R.string.please_input_student_number);
            } else {
                hintStr = getString(R.string.please_input_teacher_number);
            }
        } else if (inputType == IDENTIFY_INPUT_SCHOOL_PASSWORD) {
            hintStr = getString(R.string.please_input_school_password);
        } else if (inputType == MODIFY_USER_SIGN) {
            hintStr = getString(R.string.input_sign);
        } else {
            hintStr = getString(R.string.please_write_something);
        }
        etInputNickname.setText(editTextHint);
        if (!TextUtils.isEmpty(editTextHint)) {
            // Moves the cursor to the end of the prefilled text.
            etInputNickname.setSelection(editTextHint.length());
        }
        etInputNickname.setHint(hintStr);


        // DEFAULT_TYPE and any unknown value fall to the default branch, which uses the nickname
        // title and cap.
        switch (inputType) {
            case MODIFY_USER_NICKNAME: {
                titleText.setText("修改昵称");
                etInputNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(nicknameMaxLength)});
                break;
            }
            case IDENTIFY_INPUT_USERNAME: {
                titleText.setText("输入姓名");
                etInputNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(nameMaxLength)});
                break;
            }
            // The title follows the role: 1 gives the student number prompt, and any other value
            // gives the teacher one. Input is capped at nameMaxLength and limited to the
            // characters listed in the alphabet_and_number resource.
            case IDENTIFY_INPUT_STUDENT_NUMBER: {
                String title;
                if (userRole == 1) {
                    title = getString(R.string.please_input_student_number);
                } else {
                    title = getString(R.string.please_input_teacher_number);
                }
                titleText.setText(title);
                etInputNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(nameMaxLength)});
                //限制可输入的字符
                etInputNickname.setKeyListener(DigitsKeyListener.getInstance(getResources().getString(R.string.alphabet_and_number)));
                break;
            }
            // Only the title changes in this mode; no length filter or key listener is set.
            case IDENTIFY_INPUT_SCHOOL_PASSWORD: {
                titleText.setText("输入学校密码");
                break;
            }
            case MODIFY_USER_SIGN: {//签名
                titleText.setText("填写个性签名");
                tvLeftCount.setVisibility(View.VISIBLE);
                // The cast assumes the field sits in a RelativeLayout. Margins become 13dp left
                // and right and 7dp on top. The field grows to at least three lines, with text
                // anchored to the top left.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) etInputNickname.getLayoutParams();
                int sixteen = DisplayUtils2.dpToPx(13.0F);
                lp.setMargins(sixteen, DisplayUtils2.dpToPx(7.0F), sixteen, 0);
                etInputNickname.setLayoutParams(lp);
                etInputNickname.setMinLines(3);
                etInputNickname.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                etInputNickname.setGravity(Gravity.TOP | Gravity.LEFT);
                // The watcher is added only in this mode, so the counter updates only for
                // signatures.
                etInputNickname.addTextChangedListener(this);
                etInputNickname.setBackgroundResource(R.drawable.shape_white_with_corner);
                // The literal 20 here and in afterTextChanged matches signMaxLength, so change
                // them together. Prefilled text longer than 20 gives a negative difference, which
                // is shown as 0: 25 characters gives 20 - 25 = -5, and the counter reads "0".
                if (TextUtils.isEmpty(editTextHint)) {
                    tvLeftCount.setText("20");
                } else {
                    int length = 20 - editTextHint.length();
                    tvLeftCount.setText(length > 0 ? length + "" : "0");
                }
                etInputNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(signMaxLength)});
                break;
            }
            default: {
                titleText.setText("修改昵称");
                etInputNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(nicknameMaxLength)});
                break;
            }
        }

    }

    @OnClick({R.id.default_tool_bar_text_left, R.id.default_tool_bar_text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_text_left:
                finish();
                break;
            case R.id.default_tool_bar_text_right:
                // Appending "" turns the Editable into a String. The trimmed value is both checked
                // and returned, so leading and trailing spaces never reach the caller.
                String inputNickName = etInputNickname.getText() + "";
                inputNickName = inputNickName.trim();
                if (TextUtils.isEmpty(inputNickName)) {
                    // This message chain mirrors the hint chain, except that the school password
                    // has no branch here and gets the generic prompt.
                    String tempString;
                    if (inputType == MODIFY_USER_NICKNAME) {
                        tempString = getString(R.string.please_input_your_nickname);
                    } else if (inputType == IDENTIFY_INPUT_USERNAME) {
                        tempString = getString(R.string.please_input_name);
                    } else if (inputType == IDENTIFY_INPUT_STUDENT_NUMBER) {
                        if (userRole == 1) {
                            tempString = getString(R.string.please_input_student_number);
                        } else {
                            tempString = getString(R.string.please_input_teacher_number);
                        }
                    } else if (inputType == MODIFY_USER_SIGN) {
                        tempString = getString(R.string.input_sign);
                    } else {
                        tempString = getString(R.string.please_write_something);
                    }
                    showToast(tempString);
                } else {
                    // Only nickname and signature edits need a network at submit time; the other
                    // modes return their text offline.
                    if ((inputType == MODIFY_USER_SIGN || inputType == MODIFY_USER_NICKNAME)
                            && !NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                        showToast(getString(R.string.no_network));
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("edit_text_content", inputNickName);
                    // The caller must test for result code 291, not RESULT_OK, to read the entry.
                    setResult(291, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Only afterTextChanged does any work. This callback and onTextChanged exist only because
     * TextWatcher requires them.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Recounts on every change in signature mode. Typing "hello" into an empty field leaves 20 - 5
     * = 15.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable)) {
            tvLeftCount.setText("20");
        } else {
            int length = 20 - editable.toString().length();
            tvLeftCount.setText(length > 0 ? length + "" : "0");
        }
    }
}
