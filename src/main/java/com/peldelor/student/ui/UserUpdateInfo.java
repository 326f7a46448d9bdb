/*
 * Lets the user edit one text value and returns it to the calling screen as an activity result.
 * The launching intent decides what is edited: dataSource picks the bean (or no bean), beanName
 * picks the field within it, and editType sets the keyboard and layout. initView reads those
 * extras and styles the input. intiData then prefills the box and sets the title and hint, and
 * editInfo ties the delete icon's visibility to the text. On save, onClick validates the text,
 * writes it into the bean or a bundle, sets RESULT_OK and finishes. titleName, haveDelete and the
 * two beans are the state these steps share.
 */
package com.peldelor.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.peldelor.student.R;
import com.peldelor.student.base.BaseActivity;
import com.peldelor.student.base.EventBusCenter;
import com.peldelor.student.model.UserManifestationBean;
import com.peldelor.student.model.UsersInfoBean;
import com.peldelor.student.util.ToastUtils;

public class UserUpdateInfo extends BaseActivity {
    @Bind(R.id.baseTitle_leftTv)
    TextView baseTitleLeftTv;
    @Bind(R.id.baseTitle_milddleTv)
    TextView baseTitleMilddleTv;
    @Bind(R.id.baseTitle_rightTv)
    TextView baseTitleRightTv;

    @Bind(R.id.updateInfo_infoEdt)
    EditText mEditText;
    @Bind(R.id.updateInfo_deleteIv)
    ImageView mDeleteIv;

    /**
     * Only 0, 1, 2 and 4 change the input. Any other value, including 3, falls to default and
     * keeps whatever input type the layout gives the field.
     */
    private int editType = 0;//区分编辑类型，单行，多行，手机号
    /**
     * 1 uses a UserManifestationBean, 2 and 3 use a UsersInfoBean, and 4 and 5 use no bean. With
     * any other value nothing is prefilled, and pressing save does nothing.
     */
    private int dataSource;
    /**
     * Selects the field inside the bean. It is used in switch statements on String, so a null
     * beanName throws a NullPointerException whenever dataSource is between 1 and 5.
     */
    private String beanName;

    /**
     * When this is non-empty, intiData shows it and returns early, skipping the bean prefill and
     * the title and hint setup.
     */
    private String textContent = "";

    /**
     * Cleared only for the multiline type. When false, the delete icon stays gone and editInfo
     * adds no text watcher.
     */
    private boolean haveDelete = true;

    UserManifestationBean mUserManifestation;
    UsersInfoBean mUserInfoBean;

    /**
     * Also prefixes the toast that is shown when the user tries to save an empty value.
     */
    String titleName = "";//标题名称，同时用作输入提示

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventBusCenter<?> eventCenter) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_user_updateinfo;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void loadData() {
        intiData();
        editInfo();
    }

    private void initView() {

        // Missing extras default to 0, which gives single-line text input and dataSource 0, under
        // which no bean is read.
        editType = getIntent().getIntExtra("editType", 0);
        beanName = getIntent().getStringExtra("beanName");
        dataSource = getIntent().getIntExtra("dataSource", 0);
        // Sources 2 and 3 read the same "UserInfoBean" extra; they differ only in which fields
        // they edit and where the result is addressed.
        if (dataSource == 1) {
            mUserManifestation = (UserManifestationBean) getIntent().getSerializableExtra("UserManifestationBean");
        } else if (dataSource == 2) {
            mUserInfoBean = (UsersInfoBean) getIntent().getSerializableExtra("UserInfoBean");
        } else if (dataSource == 3) {
            mUserInfoBean = (UsersInfoBean) getIntent().getSerializableExtra("UserInfoBean");
        } else if (dataSource == 4) {//意见反馈

        } else if (dataSource == 5) {//主修课程名称

        }

        // The activity itself listens for clicks, and onClick tells the back, save and delete
        // views apart by comparing references.
        baseTitleLeftTv.setOnClickListener(this);
        baseTitleRightTv.setOnClickListener(this);
        baseTitleRightTv.setVisibility(View.VISIBLE);
        baseTitleRightTv.setText("保存");
        mDeleteIv.setOnClickListener(this);

        switch (editType) {
            case 0://单行
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 1://电话号码
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                // setFilters replaces any filters already on the field, so this input is capped at
                // 11 characters and nothing else.
                mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                break;
            case 2://多行
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                mEditText.setMinHeight(getResources().getDimensionPixelSize(R.dimen.text_width));
                mEditText.setGravity(Gravity.LEFT | Gravity.TOP);
                mEditText.setSingleLine(false);
                mDeleteIv.setVisibility(View.GONE);
                // The icon is hidden with GONE here, and because haveDelete is false, nothing ever
                // makes it visible again.
                haveDelete = false;
                break;
            case 4://数字
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                break;
        }
    }

    private void intiData() {
        mEditText.setText(textContent);
        // Puts the cursor after any existing text; a prefill from the bean below moves it again.
        mEditText.setSelection(mEditText.getText().length());
        // The delete icon appears only when there is text and the editType allows deletion.
        if (!TextUtils.isEmpty(textContent) && haveDelete) {
            mDeleteIv.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(textContent)) {
            return;
        }

        // In each case the title is set first, and the box is prefilled only when the bean is
        // non-null and the field is non-empty. For example, dataSource 2 with "major" gives the
        // title "专业" and the hint "请输入专业", and shows the bean's major if it is set.
        if (dataSource == 1) {//1:bean  UserManifestationBean
            switch (beanName) {
                case "title":
                    titleName = "主题";
                    if (mUserManifestation != null && !TextUtils.isEmpty(mUserManifestation.title)) {
                        mEditText.setText(mUserManifestation.title);
                    }
                    break;
                case "usrDescribe":
                    titleName = "描述";
                    if (mUserManifestation != null && !TextUtils.isEmpty(mUserManifestation.usrDescribe)) {
                        mEditText.setText(mUserManifestation.usrDescribe);
                    }
                    break;
                case "result":
                    titleName = "结果";
                    if (mUserManifestation != null && !TextUtils.isEmpty(mUserManifestation.result)) {
                        mEditText.setText(mUserManifestation.result);
                    }
                    break;
            }
        } else if (dataSource == 2) {//2: bean UserInfoBean
            switch (beanName) {
                case "name":
                    titleName = "姓名";
                    if (mUserInfoBean != null && !TextUtils.isEmpty(mUserInfoBean.name)) {
                        mEditText.setText(mUserInfoBean.name);
                    }
                    break;
                case "weixin":
                    titleName = "微信号";
                    if (mUserInfoBean != null && !TextUtils.isEmpty(mUserInfoBean.weixin)) {
                        mEditText.setText(mUserInfoBean.weixin);
                    }
                    break;
                case "major":
                    titleName = "专业";
                    if (mUserInfoBean != null && !TextUtils.isEmpty(mUserInfoBean.major)) {
                        mEditText.setText(mUserInfoBean.major);
                    }
                    break;
                case "school":
                    titleName = "毕业院校";
                    if (mUserInfoBean != null && !TextUtils.isEmpty(mUserInfoBean.school)) {
                        mEditText.setText(mUserInfoBean.school);
                    }
                    break;
            }
        } else if (dataSource == 3) {//3
            switch (beanName) {
                case "profile":
                    titleName = "自我介绍";
                    if (mUserInfoBean != null && !TextUtils.isEmpty(mUserInfoBean.profile)) {
                        mEditText.setText(mUserInfoBean.profile);
                    }
                    break;
            }
        } else if (dataSource == 4) {//4
            // Sources 4 and 5 only set a title, so the box starts empty.
            switch (beanName) {
                case "feedback":
                    titleName = "意见反馈";
                    break;
            }
        } else if (dataSource == 5) {//5
            switch (beanName) {
                case "name":
                    titleName = "主修课程名称";
                    break;
            }
        }
        // Moves the cursor to the end of whatever text the prefill just put in the box.
        mEditText.setSelection(mEditText.getText().length());
        // If beanName matched no case, titleName stays "", so the hint is only the prefix and the
        // middle title is blank.
        mEditText.setHint("请输入" + titleName);
        baseTitleMilddleTv.setText(titleName);
    }

    @Override
    public void onClick(View v) {
        if (v == baseTitleLeftTv) {
            finish();
        } else if (v == mDeleteIv) {
            mEditText.setText("");
        } else if (v == baseTitleRightTv) {

            // TextUtils.isEmpty only checks for length 0, so input made only of spaces passes this
            // check and is saved as typed.
            if (TextUtils.isEmpty(mEditText.getText().toString())) {
                ToastUtils.showToastWithTime(UserUpdateInfo.this, titleName + "不能为空");
                return;
            }

            String content = mEditText.getText().toString();
            Intent intent;
            Bundle bundle;

            // Writes into mUserManifestation without a null check, so the bean extra has to be
            // present here. A beanName that matches no case still returns the bean unchanged.
            if (dataSource == 1) {//1
                switch (beanName) {
                    case "title":
                        mUserManifestation.title = content;
                        break;
                    case "usrDescribe":
                        mUserManifestation.usrDescribe = content;
                        break;
                    case "result":
                        mUserManifestation.result = content;
                        break;
                }
                // The explicit target class only makes the intent a carrier for the result.
                // setResult delivers it to whichever activity started this one for a result.
                intent = new Intent(UserUpdateInfo.this, UserManifestationInfo.class);
                bundle = new Bundle();
                bundle.putSerializable("UserManifestationBean", mUserManifestation);

                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();

            } else if (dataSource == 2) {//2
                switch (beanName) {
                    case "name":
                        mUserInfoBean.name = content;
                        break;
                    case "weixin":
                        mUserInfoBean.weixin = content;
                        break;
                    case "major":
                        mUserInfoBean.major = content;
                        break;
                    case "school":
                        mUserInfoBean.school = content;
                        break;
                }
                // extName and extValue record which field changed and its new value. They are set
                // even when beanName matched no case.
                mUserInfoBean.extName = beanName;
                mUserInfoBean.extValue = content;

                intent = new Intent(UserUpdateInfo.this, UserInfoActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("UserInfoBean", mUserInfoBean);

                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();

            } else if (dataSource == 3) {//3
                switch (beanName) {
                    case "profile":
                        mUserInfoBean.profile = content;
                        break;
                }
                mUserInfoBean.extName = beanName;
                mUserInfoBean.extValue = content;

                intent = new Intent(UserUpdateInfo.this, UserPersonalFile.class);
                bundle = new Bundle();
                bundle.putSerializable("UserInfoBean", mUserInfoBean);

                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();

            } else if (dataSource == 4) {//4
                // Feedback is returned as a plain string under "feedbackContent", not inside a
                // bean.
                intent = new Intent(UserUpdateInfo.this, UserSettingActivity.class);
                bundle = new Bundle();
                bundle.putString("feedbackContent", content);

                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            } else if (dataSource == 5) {//5
                // The course name comes back under the key "name". Any dataSource outside 1 to 5
                // leaves the screen open with no result set.
                intent = new Intent(UserUpdateInfo.this, MajorcourseActivity.class);
                bundle = new Bundle();
                bundle.putString("name",content);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Adds the watcher only when the delete icon is allowed, so the multiline mode keeps its icon
     * hidden.
     */
    private void editInfo() {
        if (haveDelete) {
            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // INVISIBLE hides the icon but keeps its layout space, so the text box does
                    // not shift as text is cleared or typed.
                    if (TextUtils.isEmpty(s)) {
                        mDeleteIv.setVisibility(View.INVISIBLE);
                    } else {
                        mDeleteIv.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}
