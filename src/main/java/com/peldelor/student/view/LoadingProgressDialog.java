/*
 * Shows a progress dialog with a custom layout that holds a rotating image and a caption. onCreate
 * inflates the layout, finds the two views and loads the rotation animation, which
 * onWindowFocusChanged later attaches to the image. Touches outside the dialog do not cancel it.
 */
package com.peldelor.student.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelor.student.R;

//加载动画
public class LoadingProgressDialog extends ProgressDialog {
    private  Context context;
    private TextView tvContent;
    private ImageView ivLoading;
    private String content = "";//dialog说明
    private Animation animation;

    public LoadingProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LoadingProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loadingprogress);
        initView();
        setData();
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus changes that come before onCreate has loaded the animation are swallowed,
        // including the superclass call.
        if (animation!=null){
            ivLoading.setAnimation(animation);
            super.onWindowFocusChanged(hasFocus);
        }
    }

    // 初始化界面控件
    private void initView() {
        tvContent = (TextView)findViewById(R.id.tv_loading_content);
        ivLoading = (ImageView)findViewById(R.id.iv_loading);
    }

    // 初始化界面控件的显示数据
    private void setData() {
        //加载动画
        animation = AnimationUtils.loadAnimation(context, R.anim.loading_rotate);
        ivLoading.clearAnimation();
        // When content is empty, the layout's own caption text is kept.
        if (!content.equals("")) {
            tvContent.setText(content);
        }
    }
}
