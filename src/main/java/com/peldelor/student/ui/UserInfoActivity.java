/*
 * Shows and edits a user's profile, one field per request. loadData fetches the profile, parses it
 * into mUserInfo and refreshUi fills the labels; a row click either opens UserUpdateInfo for free
 * text (request 105) or shows a wheel dialog for sex, education, birthday or graduation date. Each
 * choice is posted by saveData, whose success reloads the profile. The fields type, changeName,
 * minYear and mDialog are shared between onClick, the dialog builders, the shared scroll listener
 * and the OK handlers, so each dialog is opened by setting them first. An avatar pick goes through
 * onActivityResult, getToken and uploadAvatar, ending in saveData("header", key).
 */
package com.peldelor.student.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.core.framework.app.base.BaseBean;
import com.core.framework.app.devInfo.ScreenUtil;
import com.core.framework.net.HttpRequester;
import com.core.framework.net.NetworkWorker;
import com.core.framework.util.DialogUtil;
import com.core.framework.util.ImageLoaderUtils;
import com.core.framework.util.LogUtil;
import com.core.framework.util.ParserUtils;
import com.peldelor.student.R;
import com.peldelor.student.base.BaseActivity;
import com.peldelor.student.base.EventBusCenter;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.model.UsersInfoBean;
import com.peldelor.student.util.ImageUtil;
import com.peldelor.student.util.Photograph;
import com.peldelor.student.util.ToastUtils;
import com.peldelor.student.view.CircleImageView;
import com.peldelor.student.view.wheel.GoodsTypeWheelAdapter;
import com.peldelor.student.view.wheel.NumericWheelAdapter;
import com.peldelor.student.view.wheel.OnWheelScrollListener;
import com.peldelor.student.view.wheel.WheelView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.Calendar;
import java.util.UUID;

import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity {
    /**
     * Bound fields stay package-visible because the generated view binder assigns them directly.
     */
    @Bind(R.id.baseTitle_leftTv)
    TextView mTtileLeftTv;
    @Bind(R.id.baseTitle_milddleTv)
    TextView mTitleMiddleTv;

    @Bind(R.id.user_infoHeadRl)
    RelativeLayout userInfoHeadRl;
    @Bind(R.id.user_infoNameRl)
    RelativeLayout userInfoNameRl;
    @Bind(R.id.user_infoSexRl)
    RelativeLayout userInfoSexRl;
    @Bind(R.id.user_infoBirthdayRl)
    RelativeLayout userInfoBirthdayRl;
    @Bind(R.id.user_infoWeixinRl)
    RelativeLayout userInfoWeixinRl;
    @Bind(R.id.user_infoMajorRl)
    RelativeLayout userInfoMajorRl;
    @Bind(R.id.user_infoEducationRl)
    RelativeLayout userInfoEducationRl;
    @Bind(R.id.user_infoGraduateRl)
    RelativeLayout userInfoGraduateRl;
    @Bind(R.id.user_infoSchoolRl)
    RelativeLayout userInfoSchoolRl;

    @Bind(R.id.user_infoNameTv)
    TextView userInfoNameTv;
    @Bind(R.id.user_infoNSexTv)
    TextView userInfoNSexTv;
    @Bind(R.id.user_infoBirthdayTv)
    TextView userInfoBirthdayTv;
    @Bind(R.id.user_infoWeixinTv)
    TextView userInfoWeixinTv;
    @Bind(R.id.user_infoMajorTv)
    TextView userInfoMajorTv;
    @Bind(R.id.user_infoEducationTv)
    TextView userInfoEducationTv;
    @Bind(R.id.user_infoGraduateTv)
    TextView userInfoGraduateTv;
    @Bind(R.id.user_infoSchoolTv)
    TextView userInfoSchoolTv;
    @Bind(R.id.info_avatarIv)
    CircleImageView infoAvatarIv;

    /**
     * The one dialog currently shown; each OK handler dismisses it only if it is still showing.
     */
    private Dialog mDialog;
    /**
     * Holds the most recently inflated dialog layout; each dialog builder overwrites it.
     */
    private View view;
    private WheelView mViewSex;
    private WheelView mViewEducation;
    private WheelView year;
    private WheelView month;
    private WheelView day;
    UsersInfoBean mUserInfo = new UsersInfoBean();
    /**
     * Selects the active picker: 1 sex, 2 education, 3 birthday, 4 graduation date. The scroll
     * listener and the date OK handler branch on it.
     */
    int type = 0;
    /**
     * The value picked so far as a display string. It is reset to empty whenever a picker opens,
     * so OK without any scroll only dismisses the dialog.
     */
    String changeName = "";
    /**
     * First year on the year wheel and the offset for turning its item index into a year; onClick
     * sets it before getDataPick reads it.
     */
    private int minYear = 2014;
    /**
     * Years past the current one that the year wheel reaches.
     */
    private int addYear = 1;
    /**
     * Display labels for the sex wheel; their order matches codes 1 and 2 used when saving.
     */
    String[] sex = new String[]{"男", "女"};
    File file;
    /**
     * Education labels in wheel order; they map in order to degree codes 4 through 8 when saving
     * and when displaying.
     */
    String[] education = new String[]{"高中", "专科", "本科", "硕士研究生", "博士研究生"};

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventBusCenter<?> eventCenter) {
    }

    @Override
    protected int getContentViewLayoutID() {
        // Layout whose ids the generated binder resolves into the bound fields.
        return R.layout.activity_user_info;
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
        // Each data load fetches the whole profile again from the server.
        getData();
    }

    /**
     * 初始化布局视图
     */
    private void initView() {
        // mPageName and the title text are set alongside the listeners; every clickable row and
        // the avatar route to this activity's onClick.
        mPageName = "个人档案信息";
        mTtileLeftTv.setOnClickListener(this);
        userInfoHeadRl.setOnClickListener(this);
        userInfoNameRl.setOnClickListener(this);
        userInfoWeixinRl.setOnClickListener(this);
        userInfoMajorRl.setOnClickListener(this);
        userInfoSchoolRl.setOnClickListener(this);
        userInfoSexRl.setOnClickListener(this);
        userInfoEducationRl.setOnClickListener(this);
        userInfoBirthdayRl.setOnClickListener(this);
        userInfoGraduateRl.setOnClickListener(this);
        infoAvatarIv.setOnClickListener(this);
        mTitleMiddleTv.setText("个人信息");
    }

    @Override
    public void onClick(final View v) {

        // Views are compared by identity with the bound fields; the head row is matched but does
        // nothing, and only the avatar image starts a photo pick.
        if (v == mTtileLeftTv) {
            this.finish();
        } else if (v == userInfoHeadRl) {

        } else if (v == userInfoNameRl) {
            // Free-text fields are edited on another screen; the field name passed here comes back
            // with the result under request code 105.
            toUpdate(0, "name");
        } else if (v == userInfoWeixinRl) {
            toUpdate(0, "weixin");
        } else if (v == userInfoMajorRl) {
            toUpdate(0, "major");
        } else if (v == userInfoSchoolRl) {
            toUpdate(0, "school");
        } else if (v == userInfoSexRl) {
            // type and changeName are set before the dialog is built, because the scroll listener
            // and OK handler read them.
            type = 1;
            changeName = "";
            // The third argument differs per picker: 600 for sex, 800 for education, half of
            // getScreenWH(this)[1] for the date pickers.
            mDialog = DialogUtil.getMenuDialog2(this, chooseSex(), 600);
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }

        } else if (v == userInfoEducationRl) {
            type = 2;
            changeName = "";
            mDialog = DialogUtil.getMenuDialog2(this, chooseEducation(), 800);
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }

        } else if (v == userInfoBirthdayRl) {
            type = 3;
            // The birthday wheel starts at 1980; minYear must be set before getDataPick, which
            // uses it for both the year range and the opening item.
            minYear = 1980;
            changeName = "";
            mDialog = DialogUtil.getMenuDialog2(this, getDataPick(), ScreenUtil.getScreenWH(this)[1] / 2);
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        } else if (v == userInfoGraduateRl) {
            type = 4;
            // The graduation wheel starts at 2014, reset here because a prior birthday pick left
            // minYear at 1980.
            minYear = 2014;
            changeName = "";
            mDialog = DialogUtil.getMenuDialog2(this, getDataPick(), ScreenUtil.getScreenWH(this)[1] / 2);
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        } else if (v == infoAvatarIv) {
            //获取头像
            Photograph photo = new Photograph(this);
            // onActivityResult passes any non-cancelled result other than request 105 to
            // Photograph.selectedPhoto.
            photo.showIconDialog(1);
        }
    }

    //选择性别
    private View chooseSex() {
        // Builds a fresh single-wheel dialog on each open, reusing the month wheel slot of
        // dialog_wheel for the sex list.
        view = LayoutInflater.from(this).inflate(R.layout.dialog_wheel, null);
        view.findViewById(R.id.wheel_okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty changeName means the wheel was never scrolled, so nothing is saved.
                if (TextUtils.isEmpty(changeName)) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                } else {
                    userInfoNSexTv.setText(changeName);
                    //性别（1：男，2：女）
                    int sexCode = "男".equals(changeName) ? 1 : 2;
                    // The first label saves as 1, anything else as 2; refreshUi maps 1 back to the
                    // first label and any other positive value to the second.
                    saveData("sex", "" + sexCode);
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            }
        });
        mViewSex = (WheelView) view.findViewById(R.id.wheel_monthWv);
        GoodsTypeWheelAdapter goodsTypeWheelAdapter = new GoodsTypeWheelAdapter(this);
        goodsTypeWheelAdapter.setmList(sex);
        mViewSex.setViewAdapter(goodsTypeWheelAdapter);
        mViewSex.setCyclic(false);
        // The shared listener fills changeName from mViewSex because type is 1 while this dialog
        // is open.
        mViewSex.addScrollingListener(scrollListener);
        return view;
    }

    //选择学历
    private View chooseEducation() {
        view = LayoutInflater.from(this).inflate(R.layout.dialog_wheel, null);
        view.findViewById(R.id.wheel_okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(changeName)) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                } else {
                    // Starts at 5 and is replaced by the matching case; every label in education
                    // has a case, for example the third label saves as 6.
                    int degreeCode = 5;
                    userInfoEducationTv.setText(changeName);
                    switch (changeName) {
                        case "高中":
                            degreeCode = 4;
                            break;
                        case "专科":
                            degreeCode = 5;
                            break;
                        case "本科":
                            degreeCode = 6;
                            break;
                        case "硕士研究生":
                            degreeCode = 7;
                            break;
                        case "博士研究生":
                            degreeCode = 8;
                            break;
                    }
                    // The label is set before the request, so it shows the choice even if the save
                    // fails; a successful save reloads all labels from the server.
                    saveData("degree", "" + degreeCode);
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            }
        });
        mViewEducation = (WheelView) view.findViewById(R.id.wheel_monthWv);
        GoodsTypeWheelAdapter goodsTypeWheelAdapter = new GoodsTypeWheelAdapter(this);
        goodsTypeWheelAdapter.setmList(education);
        mViewEducation.setViewAdapter(goodsTypeWheelAdapter);
        mViewEducation.setCyclic(false);
        mViewEducation.addScrollingListener(scrollListener);
        return view;
    }

    /**
     * Packs the current profile and the field name into the extras and starts UserUpdateInfo for
     * result 105; onActivityResult reads the bean back under the same UserInfoBean key.
     */
    private void toUpdate(int editType, String beanName) {
        Intent intent = new Intent(this, UserUpdateInfo.class);
        Bundle bundle = new Bundle();
        bundle.putInt("editType", editType);//修改类型
        bundle.putInt("dataSource", 2);
        bundle.putString("beanName", beanName);//修改字段
        bundle.putSerializable("UserInfoBean", mUserInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent, 105);
    }

    /**
     * Loads the full profile with a GET and replaces mUserInfo only when the parsed data is not
     * null, then redraws the labels.
     */
    private void getData() {
        showProgressDialog();
        HttpRequester requester = new HttpRequester();
        NetworkWorker.getInstance().get(AppUrls.getInstance().URL_USER_EXT_VIEW, new NetworkWorker.ICallback() {

            @Override
            public void onSuccess(String code, JSONObject result) {
                try {
                    hideProgressDialog();
                    // A parse or UI exception is caught and printed, leaving the old mUserInfo and
                    // labels in place.
                    BaseBean<UsersInfoBean> baseBean = ParserUtils.parserBean(result.toString(), UsersInfoBean.class);
                    if (baseBean.data != null) {
                        mUserInfo = baseBean.data;
                        refreshUi();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
                hideProgressDialog();
                // Failure shows the server's error message in a short toast.
                Toast.makeText(UserInfoActivity.this, erroMsg, Toast.LENGTH_SHORT).show();
            }
        }, requester);
    }

    /**
     * Each label is updated only when its field is non-empty or positive, so absent values leave
     * the previous text unchanged.
     */
    private void refreshUi() {
        if (mUserInfo != null) {
            if (!TextUtils.isEmpty(mUserInfo.name)) {
                userInfoNameTv.setText(mUserInfo.name);
            }
            // sex 1 shows the first label and any other positive value the second; 0 or negative
            // leaves the text as it is.
            if (mUserInfo.sex > 0) {
                if (mUserInfo.sex == 1) {
                    userInfoNSexTv.setText("男");
                } else {
                    userInfoNSexTv.setText("女");
                }
            }
            if (!TextUtils.isEmpty(mUserInfo.birthDayStr)) {
                userInfoBirthdayTv.setText(mUserInfo.birthDayStr);
            }
            if (!TextUtils.isEmpty(mUserInfo.weixin)) {
                userInfoWeixinTv.setText(mUserInfo.weixin);
            }
            if (!TextUtils.isEmpty(mUserInfo.major)) {
                userInfoMajorTv.setText(mUserInfo.major);
            }
            // Degree codes 4 to 8 map to the education labels in order; any other positive code
            // sets an empty label.
            if (mUserInfo.degree > 0) {
                String degreeName = "";
                switch (mUserInfo.degree) {
                    case 4:
                        degreeName = "高中";
                        break;
                    case 5:
                        degreeName = "专科";
                        break;
                    case 6:
                        degreeName = "本科";
                        break;
                    case 7:
                        degreeName = "硕士研究生";
                        break;
                    case 8:
                        degreeName = "博士研究生";
                        break;
                }
                userInfoEducationTv.setText(degreeName);
            }
            if (!TextUtils.isEmpty(mUserInfo.graduateDateStr)) {
                userInfoGraduateTv.setText(mUserInfo.graduateDateStr);
            }
            if (!TextUtils.isEmpty(mUserInfo.school)) {
                userInfoSchoolTv.setText(mUserInfo.school);
            }
            // The avatar is loaded from the header value, which is the storage key saved after an
            // upload.
            if (!TextUtils.isEmpty(mUserInfo.header)) {
                ImageLoaderUtils.loadImage(mUserInfo.header, infoAvatarIv);
            }

        }
    }

    /**
     * Builds the year, month and day wheels opened on today's date; the year range and starting
     * index come from minYear, so onClick must set it first.
     */
    private View getDataPick() {
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH) + 1;// 通过Calendar算出的月数要+1

        int curDate = c.get(Calendar.DATE);

        view = LayoutInflater.from(this).inflate(R.layout.dialog_wheel, null);
        view.findViewById(R.id.wheel_okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the other pickers, an untouched wheel leaves changeName empty and OK only
                // closes the dialog.
                if (TextUtils.isEmpty(changeName)) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                } else {
                    // type tells the shared date dialog which field it edits; both save changeName
                    // in the yyyy-MM-dd form built by the scroll listener.
                    if (type == 3) {
                        userInfoBirthdayTv.setText(changeName);
                        saveData("birthDay", changeName);
                    } else if (type == 4) {
                        userInfoGraduateTv.setText(changeName);
                        saveData("graduateDate", changeName);
                    }

                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            }
        });
        year = (WheelView) view.findViewById(R.id.wheel_yearWv);
        // Years run from minYear up to curYear + addYear, so the index of a year is its value
        // minus minYear.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this, minYear, curYear + addYear);
        numericWheelAdapter1.setLabel("年");
        year.setViewAdapter(numericWheelAdapter1);
        year.setCyclic(true);
        year.addScrollingListener(scrollListener);

        month = (WheelView) view.findViewById(R.id.wheel_monthWv);
        // Months are numbered 1 to 12 and shown two digits wide, so item index i stands for month
        // i + 1.
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(this, 1, 12, "%02d");
        numericWheelAdapter2.setLabel("月");
        month.setViewAdapter(numericWheelAdapter2);
        month.setCyclic(true);
        month.addScrollingListener(scrollListener);

        // The day wheel's length follows the year and month: today's here, and initDay sets it
        // again after each scroll.
        day = (WheelView) view.findViewById(R.id.wheel_dayWv);
        initDay(curYear, curMonth);
        day.addScrollingListener(scrollListener);
        day.setCyclic(true);

        year.setVisibleItems(9);
        month.setVisibleItems(9);
        day.setVisibleItems(9);

        // Opens on today: year index curYear - minYear, month curMonth - 1, day curDate - 1.
        year.setCurrentItem(curYear - minYear);
        month.setCurrentItem(curMonth - 1);
        day.setCurrentItem(curDate - 1);

        return view;
    }

    /**
     * One listener serves every wheel; it runs when a scroll settles and rebuilds changeName from
     * the wheels that type selects.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Item indexes from the single wheels index straight into the label arrays.
            if (type == 1) {
                int pCurrent = mViewSex.getCurrentItem();
                changeName = sex[pCurrent];
            } else if (type == 2) {
                int pCurrent = mViewEducation.getCurrentItem();
                changeName = education[pCurrent];
            } else if (type == 3) {
                // After a year or month change the day wheel is rebuilt for that month's length
                // before changeName is built.
                int n_year = year.getCurrentItem() + minYear;// 年
                int n_month = month.getCurrentItem() + 1;// 月
                initDay(n_year, n_month);
                // Month and day indexes are raised by one and zero padded; month item 0 with day
                // item 8 gives yyyy-01-09, month item 10 with day item 19 gives yyyy-11-20.
                changeName = ((year.getCurrentItem() + minYear) + "-"
                        + (((month.getCurrentItem() + 1) < 10) ? ("0" + (month
                        .getCurrentItem() + 1)) : (month.getCurrentItem() + 1)) + "-"
                        + (((day.getCurrentItem() + 1) < 10) ? ("0" + (day.getCurrentItem() + 1))
                        : day.getCurrentItem() + 1));

            } else if (type == 4) {
                int n_year = year.getCurrentItem() + minYear;// 年
                int n_month = month.getCurrentItem() + 1;// 月
                initDay(n_year, n_month);
                changeName = ((year.getCurrentItem() + minYear) + "-"
                        + (((month.getCurrentItem() + 1) < 10) ? ("0" + (month
                        .getCurrentItem() + 1)) : (month.getCurrentItem() + 1)) + "-"
                        + (((day.getCurrentItem() + 1) < 10) ? ("0" + (day.getCurrentItem() + 1))
                        : day.getCurrentItem() + 1));
            }
        }
    };

    // 根据年，月来算这个月的天数
    private void initDay(int year, int month) {
        // Replaces the day wheel's adapter with days 1 through getDay(year, month), two digits
        // wide.
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1,
                getDay(year, month), "%02d");
        numericWheelAdapter.setLabel("日");
        day.setViewAdapter(numericWheelAdapter);
    }

    // 闰年按能被4整除计算
    private int getDay(int year, int month) {
        // Example: month 2 gives 29 when year % 4 is 0 and 28 otherwise; months 4, 6, 9 and 11
        // give 30; every other month gives 31.
        boolean leapYear = year % 4 == 0;
        switch (month) {
            case 2:
                return leapYear ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }

    /**
     * Posts one field as a single name/value parameter; on success it shows a toast and calls
     * getData so the screen shows what the server stored.
     */
    private void saveData(final String beanName, final String beanValue) {
        showProgressDialog();
        HttpRequester requester = new HttpRequester();
        // Only this one pair is sent per request, so each picker or edit saves a single field.
        requester.mParams.put(beanName, beanValue);
        NetworkWorker.getInstance().post(AppUrls.getInstance().URL_USER_EXT_SAVE, new NetworkWorker.ICallback() {

            @Override
            public void onSuccess(String code, JSONObject result) {
                try {
                    hideProgressDialog();
                    ToastUtils.showToastWithTime(UserInfoActivity.this, "保存成功");
                    getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
                hideProgressDialog();
                Toast.makeText(UserInfoActivity.this, erroMsg, Toast.LENGTH_SHORT).show();
            }
        }, requester);
    }

    /**
     * Handles both the edit screen's result and the photo picker's results, which reach here in
     * separate calls.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit screen returns the whole bean; only its extName and extValue pair is saved, not
        // the other fields.
        if (resultCode == RESULT_OK && requestCode == 105) {
            mUserInfo = (UsersInfoBean) data.getSerializableExtra("UserInfoBean");
            saveData(mUserInfo.extName, mUserInfo.extValue);
        } else if (resultCode != RESULT_CANCELED) {
            // Any other non-cancelled result, including a failed one, goes to
            // Photograph.selectedPhoto, which returns either a file path or a Bitmap.
            Photograph photo = new Photograph(this);
            String filePath = "";
            Bitmap bitmap = null;
            Object result = photo.selectedPhoto(requestCode, resultCode, data);
            // A non-empty path means a raw photo, which is sent to Photograph.startPhotoZoom with
            // 100 rather than uploaded.
            if (result instanceof String && !"".equals(result)) {
                filePath = result.toString();
                Uri resultUri = Uri.fromFile(new File(filePath));
                photo.startPhotoZoom(resultUri, 100);
            } else {
                // In this branch filePath is still empty, so the toast shows exactly when no
                // Bitmap came back.
                if (result != null && result instanceof Bitmap) {
                    bitmap = (Bitmap) result;
                }
                if ("".equals(filePath) && bitmap == null) {
                    Toast.makeText(this, "该图片不存在！", Toast.LENGTH_SHORT).show();
                } else {
                    //保存裁剪后的头像并上传
                    file = ImageUtil.saveImag(bitmap, String.valueOf(System.currentTimeMillis()) + ".jpg");
                    // file must be set before getToken, because uploadAvatar reads it after the
                    // token arrives.
                    getToken();
                }
            }
        }
    }

    /**
     * Requests an upload token with parameter type=1; a token under data.token starts the avatar
     * upload.
     */
    private void getToken() {
        showProgressDialog();
        HttpRequester requester = new HttpRequester();
        requester.mParams.put("type", "1");
        NetworkWorker.getInstance().get(AppUrls.getInstance().URL_FILEUPLOAD_TOKEN, new NetworkWorker.ICallback() {

            @Override
            public void onSuccess(String code, JSONObject result) {
                hideProgressDialog();
                if (result != null) {
                    try {
                        // A response without data.token ends quietly; a missing data object throws
                        // and is printed.
                        if (result.getJSONObject("data").has("token")) {
                            String token = result.getJSONObject("data").getString("token");
                            uploadAvatar(token);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
                hideProgressDialog();
                ToastUtils.showToastWithTime(UserInfoActivity.this, erroMsg);
            }
        }, requester);
    }

    /**
     * Uploads file to Qiniu storage under a random key and, on success, saves that key as the
     * profile header.
     */
    private void uploadAvatar(String token) {
        String uuid = UUID.randomUUID().toString();
        // Removing the four hyphens from the 36-character UUID leaves 32 characters, so keys look
        // like 32 characters plus .jpg.
        uuid = uuid.replace("-", "");
        Configuration config = new Configuration.Builder().build();
        UploadManager uploadManager = new UploadManager(config);
        String key = uuid + ".jpg";
        // The final null argument passes no upload options.
        uploadManager.put(file, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // Only a successful upload saves the key; a failed one is only logged and
                        // the profile is left unchanged.
                        if (info.isOK()) {
                            LogUtil.d("Upload Success" + key);
                            saveData("header", key);
                        } else {
                            LogUtil.d("Upload Fail");
                        }
                        LogUtil.d(key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, null);
    }
}
