/*
 * Shows the user's major courses in a list and lets them add or delete one. Loading, saving and
 * deleting are each a network call that shows a progress dialog and hides it in either callback; a
 * successful save or delete then reloads the whole list through getData. Adding goes through
 * UserUpdateInfo, started for result with request code 130, and saveData posts the name it
 * returns. The adapter triggers deletion through deleteToMajorcourse, which stores the course id
 * and asks for confirmation in a reused dialog.
 */
package com.peldelor.student.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.core.framework.app.base.BaseBean;
import com.core.framework.net.HttpRequester;
import com.core.framework.net.NetworkWorker;
import com.core.framework.util.DialogUtil;
import com.core.framework.util.ParserUtils;
import com.peldelor.student.R;
import com.peldelor.student.adapter.MajorcourseAdapter;
import com.peldelor.student.base.BaseActivity;
import com.peldelor.student.base.EventBusCenter;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.model.MajorcourseBean;
import com.peldelor.student.util.ToastUtils;
import com.peldelor.student.view.ReListView;

import java.util.List;

import org.json.JSONObject;

public class MajorcourseActivity extends BaseActivity implements MajorcourseAdapter.MajorcourseListener
{

    /**
     * Null until a load succeeds; the adapter is built with this value and later receives each
     * loaded list through setList.
     */
    List<MajorcourseBean> mList;
    MajorcourseAdapter mAdapter;
    @Bind(R.id.baseTitle_leftTv)
    TextView mTtileLeftTv;
    @Bind(R.id.baseTitle_milddleTv)
    TextView mTitleMiddleTv;
    @Bind(R.id.item_majorcourseRv)
    ReListView mReListView;
    @Bind(R.id.add_marjorcourseTv)
    TextView mAddMarjorcourseTv;
    MajorcourseBean mInfo = new MajorcourseBean();
    /**
     * Built on the first delete request and reused after that.
     */
    private Dialog mDeleteDialog;
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventBusCenter<?> eventCenter) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_majorcourse;
    }

    /**
     * initData must run before any load completes, because getData's success callback updates
     * mAdapter.
     */
    @Override
    protected void initViewsAndEvents() {
        initView();
        initData();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void loadData() {
        getData();
    }

    private void initView()
    {
        mPageName = "主修课程";
        mTitleMiddleTv.setText("主修课程");
        mTtileLeftTv.setOnClickListener(this);
        mAddMarjorcourseTv.setOnClickListener(this);

    }
    /**
     * Attaches the adapter to the list view; mList is normally still null at this point.
     */
    private void initData(){
        mAdapter = new MajorcourseAdapter(this, mList);
        mReListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v)
    {
        // Views are told apart by reference to the bound fields, not by id.
        if (v == mAddMarjorcourseTv) {
            toUpdate(0, "name");
        } else if (v == mTtileLeftTv) {
            finish();
        }
    }
    /**
     * Request code 130 is the one onActivityResult checks; UserUpdateInfo reads the bundled
     * extras.
     */
    private void toUpdate(int editType, String beanName)
    {
        Intent intent = new Intent(this, UserUpdateInfo.class);
        Bundle bundle = new Bundle();
        bundle.putInt("editType", editType);
        bundle.putInt("dataSource", 5);
        bundle.putString("beanName", beanName);
        intent.putExtras(bundle);
        startActivityForResult(intent, 130);
    }
    private void getData() {
        showProgressDialog();
        HttpRequester requester = new HttpRequester();
        NetworkWorker.getInstance().get(AppUrls.getInstance().URL_MAJORCOURSE_LIST, new NetworkWorker.ICallback() {
            @Override
            public void onSuccess(String code, JSONObject result) {
                // If parsing throws, the error is only printed and the adapter keeps its old list;
                // the progress dialog has already been hidden.
                try {
                    hideProgressDialog();
                    BaseBean<MajorcourseBean> baseBean = ParserUtils.parserBeanArray(result.toString(), MajorcourseBean.class);
                    mList = (List) baseBean.data;
                    mAdapter.setList(mList);
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
                hideProgressDialog();
                Toast.makeText(MajorcourseActivity.this, erroMsg, Toast.LENGTH_SHORT).show();
            }
        }, requester);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 130 is handled; data must then be non-null,
        // because its name extra is read directly.
        if (resultCode == Activity.RESULT_OK && requestCode == 130) {
            String name = data.getStringExtra("name");
            saveData(name);
        }
    }
    /**
     * Posts the new name; on success a toast confirms it and getData reloads the list so the new
     * course appears.
     */
    private void saveData(final String beanValue) {
        showProgressDialog();
        HttpRequester requester = new HttpRequester();
        requester.mParams.put("name", beanValue);
        NetworkWorker.getInstance().post(AppUrls.getInstance().URL_MAJORCOURSE_SAVE, new NetworkWorker.ICallback() {
            @Override
            public void onSuccess(String code, JSONObject result) {
                try {
                    hideProgressDialog();
                    ToastUtils.showToastWithTime(MajorcourseActivity.this, "保存成功");
                    getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int status, String code,  String erroMsg, JSONObject customerObj) {
                hideProgressDialog();
                Toast.makeText(MajorcourseActivity.this, erroMsg, Toast.LENGTH_SHORT).show();
            }
        }, requester);
    }
    /**
     * Id of the course awaiting deletion, set by deleteToMajorcourse and read by
     * deleteMajorcourseInfo on confirmation. Because the dialog is reused, the latest request
     * wins: asking to delete 7, cancelling, then asking for 9 and confirming deletes 9.
     */
    int id=0;
    @Override
    public void deleteToMajorcourse(int id) {
        this.id = id;
        // The dialog's view and listeners are built only once and later calls just show it again;
        // the confirm listener reads the id field when it is clicked.
        if (mDeleteDialog == null)
        {
            View dView = View.inflate(this, R.layout.comm_dialog_title, null);
            ((TextView) dView.findViewById(R.id.dialog_title_tv)).setText("确定删除该课程?");
            final TextView dialogLeftTv = (TextView) dView.findViewById(R.id.dialog_leftTv);
            dialogLeftTv.setText(getResources().getString(R.string.setting_exit_dialog_cancle));
            final TextView dialogRightTv = (TextView) dView.findViewById(R.id.dialog_rightTv);
            dialogRightTv.setText(getResources().getString(R.string.setting_exit_dialog_sure));
            dialogLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    mDeleteDialog.dismiss();
                }
            });
            dialogRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDeleteDialog.dismiss();
                    deleteMajorcourseInfo();
                }
            });
            mDeleteDialog = DialogUtil.getDialogWithTitleOkCancle(this, dView);
            mDeleteDialog.show();
        } else
        {
            mDeleteDialog.show();
        }
    }
    private void deleteMajorcourseInfo() {
        showProgressDialog();
        HttpRequester requester = new HttpRequester();
        // The int id is sent as its decimal string, so 9 becomes "9"; on success the list is
        // reloaded.
        requester.mParams.put("id", id+"");
        NetworkWorker.getInstance().post(AppUrls.getInstance().URL_MAJORCOURSE_DELETE, new NetworkWorker.ICallback() {
            @Override
            public void onSuccess(String code, JSONObject result) {
                try {
                    hideProgressDialog();
                    ToastUtils.showToastWithTime(MajorcourseActivity.this, "删除成功");
                    getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
                hideProgressDialog();
                Toast.makeText(MajorcourseActivity.this, erroMsg, Toast.LENGTH_SHORT).show();
            }
        }, requester);
    }
}
