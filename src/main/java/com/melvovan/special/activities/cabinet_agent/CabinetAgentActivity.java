/*
 * Lets the user type or pick another person's phone number and asks the server to send that person
 * the cabinet password for the cup code and table passed in the intent. onCreate reads those
 * extras and attaches a watcher that enables the send button only once the number is long enough.
 * The send click validates the number and hands it, with the two extras, to CabinetAgentPresenter.
 * On success the presenter calls successSendPassword, which closes the waiting dialog and the
 * screen. The contact picker path fills the number field from the contacts provider in
 * onActivityResult.
 */
package com.melvovan.special.activities.cabinet_agent;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.cabinet_agent.CabinetAgentContract.CabinetAgentViewContract;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.utils.http.PhoneNumberValidator;

public class CabinetAgentActivity extends LoadActivity implements CabinetAgentViewContract{
    @BindView(R.id.et_input_phone_number)
    EditText etInputPhoneNumber;
    @BindView(R.id.image_add_phone_number)
    ImageView imageAddPhoneNumber;
    @BindView(R.id.tv_send_password)
    TextView tvSendPassword;
    /**
     * Built with this activity as its view and handed to the base class through createPresenter;
     * after release the presenter drops its reference to the activity, so later replies are
     * ignored.
     */
    private CabinetAgentPresenter presenter = new CabinetAgentPresenter(this);
    /**
     * Both are read once in readIntentExtras, default to 0 when the extra is missing, and are sent
     * unchanged with the phone number.
     */
    private int cupCode;
    private int cupTable;
    /**
     * Holds the last number taken from the field on a send click or from a picked contact;
     * onActivityResult writes it back into the field, so it survives a picker result that yields
     * nothing.
     */
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_cabinet_agent);
        hide();
        setTitleText();
        readIntentExtras();
        initViews();

    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    private void initViews() {
        etInputPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    int length = s.length();
                    if(length >= context.getResources().getInteger(R.integer.phone_number_length)){
                        tvSendPassword.setEnabled(true);
                    } else {
                        tvSendPassword.setEnabled(false);
                    }
                }else {
                    tvSendPassword.setEnabled(false);
                }
            }
        });
    }

    private void setTitleText() {
        titleText.setText("请ta代取");
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        cupCode = intent.getIntExtra("cup_code", 0);
        cupTable = intent.getIntExtra("cup_table", 0);
    }

    @OnClick({R.id.image_add_phone_number, R.id.tv_send_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_add_phone_number:
                openContactPicker();
                break;
            case R.id.tv_send_password:
                Editable text = etInputPhoneNumber.getText();

                //保存手机号
                phoneNumber = "" + text;

                if(TextUtils.isEmpty(phoneNumber)){
                    ToastUtils.showTextToast(this, "请先输入ta的手机号");
                    break;
                }

                if(!PhoneNumberValidator.isValid(phoneNumber)){
                    ToastUtils.showTextToast(this, "请输入正确的手机号");
                    break;
                }

                if(presenter == null){
                    presenter = new CabinetAgentPresenter(this);
                }
                showWaitingDialog();
                presenter.sendPassword(cupCode, cupTable, phoneNumber);
                break;
        }

    }

    /**
     * 打开联系人应用选择联系人
     */
    private void openContactPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);

        // Request code 0 is the value onActivityResult checks before reading the picked contact.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        etInputPhoneNumber.clearFocus();
        if (resultCode == RESULT_OK && requestCode == 0 && data != null) {
            Uri contactData = data.getData();
            try{
                String[] result = queryContactInfo(contactData);
                if(result != null){
                    // When the contacts cursor is null, queryContactInfo returns null and
                    // phoneNumber keeps its previous value, which the next line writes back into
                    // the field.
                    phoneNumber = result[1];
                }
                etInputPhoneNumber.setText(phoneNumber);
            }catch (CursorIndexOutOfBoundsException e){
                e.printStackTrace();
                ToastUtils.showLongTextToast(this, "读取联系人信息失败，请检查" + getString(R.string.app_name) + "是否授权访问联系人权限");
            }catch (NullPointerException e){
                e.printStackTrace();
                ToastUtils.showLongTextToast(this, "读取联系人信息失败，请检查" + getString(R.string.app_name) + "是否授权访问联系人权限");
            } catch (SecurityException e){
                e.printStackTrace();
                ToastUtils.showLongTextToast(this, "读取联系人信息失败，请检查" + getString(R.string.app_name) + "是否授权访问联系人权限");
            }
        }
    }

    /**
     * 返回手机上某个联系人信息的方法
     * @param contactData 联系人数据
     * @return 搜索到的指定联系人名称和联系人电话
     */
    private String[] queryContactInfo(Uri contactData){
        // Slot 0 receives the display name and slot 1 the number; the array is returned only when
        // the contact cursor exists.
        String[] contactInfo = new String[2];

        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(contactData, null, null, null, null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();

                //返回联系人的姓名
                contactInfo[0] = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                //获取联系人id
                String contact_id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

                //返回联系人电话号码.
                Cursor phonesCursor = cr.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                + "=" + contact_id, null, null);

                if (phonesCursor != null) {
                    try {
                        phonesCursor.moveToFirst();
                        contactInfo[1] = phonesCursor.getString(phonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                    } finally {
                        phonesCursor.close();
                    }
                }
            } finally {
                //关闭游标
                cursor.close();
            }
            return contactInfo;
        }
        return null;
    }

    /**
     * Dismisses the waiting dialog shown on the send click, then finishes the screen.
     */
    @Override
    public void successSendPassword() {
        ToastUtils.showTextToast(this, "发送成功");
        dismissWaitingDialog();
        finish();
    }
}
