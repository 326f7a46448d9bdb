/*
 * Swaps a host view's content for status screens: network error, server error, generic error, tip,
 * empty and loading. Each show method inflates a fresh layout through the helper, fills in its
 * text or icon, and attaches the click listener only when one is given. It then hands that layout
 * to helper.showLayout, and restore hands control back to helper.restoreView. The show calls can
 * come in any order, since each one builds its layout anew rather than reusing an earlier one.
 */
package com.core.framework.viewController;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.framework.R;

/**
 * Controll UI NetError Layout
 */
public class VaryViewHelperController {
	/**
	 * Every screen goes through this one helper; the View constructor wraps the given view in a
	 * VaryViewHelper first.
	 */
	private IVaryViewHelper helper;
	public VaryViewHelperController(View view) {
		this(new VaryViewHelper(view));
	}
	public VaryViewHelperController(VaryViewHelper varyViewHelper) {
		helper= varyViewHelper;
	}
	
	
	/**
	 * 显示网络错误页面，监听器只设置在重新加载按钮上
	 * @param onClickListener 点击重新加载的监听，可为null
	 */
	public void showNetWorkError(View.OnClickListener onClickListener) {
        View netErrorLayout = helper.inflate(R.layout.common_network_error_message);
        TextView tv_reload_btn= (TextView) netErrorLayout.findViewById(R.id.tv_reload_btn);
        if(onClickListener!=null)
        tv_reload_btn.setOnClickListener(onClickListener);
		helper.showLayout(netErrorLayout);
	}
	/**
	 * 显示服务器错误页面，监听器设置在整个页面上
	 * @param onClickListener 点击页面的监听，可为null
	 */
	public void showServerError(View.OnClickListener onClickListener) {
        View netErrorLayout = helper.inflate(R.layout.common_server_error_message);
        RelativeLayout mRelativeLayout = (RelativeLayout)netErrorLayout.findViewById(R.id.main);
        if(onClickListener!=null)
        	mRelativeLayout.setOnClickListener(onClickListener);
		helper.showLayout(netErrorLayout);
	}
	
	  public void showError(String errorMsg,View.OnClickListener onClickListener) {
	        // Shares the comm_view_message layout with showEmpty but also sets the error icon; an
	        // empty or null message falls back to the common_error_msg string, so showError(null,
	        // l) shows that string.
	        View error = helper.inflate(R.layout.comm_view_message);
	        TextView textView= (TextView) error.findViewById(R.id.message_info);
	        if(!TextUtils.isEmpty(errorMsg))
	        textView.setText(errorMsg);
	        else
	        textView.setText(helper.getContext().getResources().getString(R.string.common_error_msg));
	        
	        ImageView imageView= (ImageView) error.findViewById(R.id.message_icon);
	        imageView.setImageResource(R.drawable.ic_error_logo);
	        if(onClickListener!=null)
	        error.setOnClickListener(onClickListener);
			helper.showLayout(error);
			
			
		}

	public void showTipUI(String emptyMsg,View.OnClickListener onClickListener) {
		View tipUI = helper.inflate(R.layout.comm_tip_message);
		TextView textView= (TextView) tipUI.findViewById(R.id.message_info);
		// Unlike showError and showEmpty there is no fallback here: an empty message leaves
		// whatever text the layout itself defines.
		if(!TextUtils.isEmpty(emptyMsg))
			textView.setText(emptyMsg);
		if(onClickListener!=null)
			tipUI.setOnClickListener(onClickListener);
		helper.showLayout(tipUI);
	}

	public void showEmpty(String emptyMsg,View.OnClickListener onClickListener) {
        // Same layout as showError but the icon is left as the layout sets it; an empty or null
        // message falls back to common_empty_msg.
        View emptyView = helper.inflate(R.layout.comm_view_message);
        TextView textView= (TextView) emptyView.findViewById(R.id.message_info);
        if(!TextUtils.isEmpty(emptyMsg))
        textView.setText(emptyMsg);
        else
        textView.setText(helper.getContext().getResources().getString(R.string.common_empty_msg));
        if(onClickListener!=null)
        emptyView.setOnClickListener(onClickListener);
		helper.showLayout(emptyView);
		
		
	}
	
	/**
	 * 显示加载中页面
	 * @param msg
	 */
	public void showLoading(String msg) {
        View loadingView = helper.inflate(R.layout.comm_view_loading);
        // The loading_msg view is looked up only when there is text to set, so a null or empty msg
        // keeps the layout's own label.
        if(!TextUtils.isEmpty(msg)){
    		TextView textView= (TextView) loadingView.findViewById(R.id.loading_msg);
    		textView.setText(msg);
        }
		helper.showLayout(loadingView);
	}
	/**
	 * 恢复显示
	 */
	public void restore() {
		// Undoes any of the show calls above by delegating to the helper.
		helper.restoreView();
	}
}
