/*
 * Drives an image carousel. setPicList stores the URLs, and notifyDataSetChanged builds one
 * ImageView per URL and one dot per page in llviewGroup, then installs a fresh adapter. With no
 * URLs, or when the activity is finishing, it shows a single default image instead. Page changes
 * update the dots. With more than one page, a background thread posts a message every 5 seconds,
 * and the handler moves the pager forward on its looper. Call setPicList before
 * notifyDataSetChanged.
 */
package com.peldelor.student.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.core.framework.util.ImageLoaderUtils;
import com.peldelor.student.R;
import com.peldelor.student.adapter.HomeBannerPagetAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerHelper {

	private Activity context;
	private List<String> pics;
	private ViewPager viewPager;
	private int defId;
	private LinearLayout llviewGroup;
	/**
	 * Shared with every adapter built here; cleared and refilled on each rebuild.
	 */
	private ArrayList<ImageView> pageViews = new ArrayList<ImageView>();
	/**
	 * Indexed the same way as pageViews, holding one dot per page.
	 */
	private ImageView[] imageViews;
	private OnImageClickListener onImageClickListener;
	private HomeBannerPagetAdapter adPagetAdapter;

	public HomeBannerHelper(Activity aty, ViewPager viewPager, LinearLayout llviewGroup, int defId,
			OnImageClickListener imageClickListener) {
		context = aty;
		this.onImageClickListener = imageClickListener;
		this.viewPager = viewPager;
		this.llviewGroup = llviewGroup;
		this.defId = defId;
		initView();
	}

	/**
	 * Volatile because the timer thread reads it while callers on other threads write it.
	 */
	private volatile boolean isLoop = true;

	public void setLoop(boolean isLoop) {
		this.isLoop = isLoop;
	}

	private void initView() {
		// At construction the list is still empty, so the pager shows nothing until
		// notifyDataSetChanged or the default image runs.
		adPagetAdapter = new HomeBannerPagetAdapter(context, pageViews);
		viewPager.setAdapter(adPagetAdapter);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
	}

	/**
	 * 如果有默认图片并且没有图片路径，添加默认图片
	 */
	private void addDefImage() {
		if (context == null || context.isFinishing())
			return;
		if (0 != pageViews.size())
			pageViews.clear();
		ImageView image = new ImageView(context);
		// Fixed 1024×1024 pixel size, unlike the MATCH_PARENT used for URL images.
		android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(1024, 1024);
		image.setLayoutParams(params);
		if (defId != 0)
			image.setImageResource(defId);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		pageViews.add(image);
		adPagetAdapter = new HomeBannerPagetAdapter(context, pageViews);
		viewPager.setAdapter(adPagetAdapter);
	}

	public void notifyDataSetChanged() {

		if (0 != pageViews.size())
			pageViews.clear();
		// Old dots are removed so the dot count matches the new page count.
		llviewGroup.removeAllViews();
		if (pics != null && !pics.isEmpty() && context != null && !context.isFinishing()) {
			for (int i = 0; i < pics.size(); i++) {
				ImageView image = new ImageView(context);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				image.setLayoutParams(params);
				String url = pics.get(i);
				// The tag carries the index, and the click handler reads it back, so the listener
				// receives the position in pics.
				image.setTag(i);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onImageClickListener != null) {
							int p = (Integer) v.getTag();
							onImageClickListener.onItemClick(p);
						}
					}
				});
				if (TextUtils.isEmpty(url)) {
					if (defId != 0)
						image.setImageResource(defId);
				} else {
					// defId is passed into the display options as well as used for empty URLs.
					ImageLoaderUtils.disPlayImage(url, image, ImageLoaderUtils.setImageOptiaons(defId, true));
				}
				pageViews.add(image);
			}
			imageViews = new ImageView[pageViews.size()];
			// A single 15×15 px LayoutParams instance is shared by all dots; setMargins inside the
			// loop sets the same values each time.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
			for (int i = 0; i < pageViews.size(); i++) {
				params.setMargins(10, 10, 10, 10);
				ImageView imageView = new ImageView(context);
				imageView.setLayoutParams(params);
				imageView.setPadding(10, 0, 10, 0);
				imageViews[i] = imageView;
				// Dots get a background only when there are at least two pages, so a single page
				// shows no visible indicator.
				if (pageViews.size() > 1) {
					if (i == 0) {
						imageViews[i].setBackgroundResource(R.drawable.ic_common_page_indicator_focused);
					} else {
						imageViews[i].setBackgroundResource(R.drawable.ic_common_page_indicator);
					}
				}
				llviewGroup.addView(imageViews[i]);
			}
			adPagetAdapter = new HomeBannerPagetAdapter(context, pageViews);
			viewPager.setAdapter(adPagetAdapter);
			// Auto-scroll runs only for multiple pages.
			if (pageViews.size() > 1) {
				updataPage();
			}
		} else {
			addDefImage();
		}
	}

	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		private int selectedPosition = 0;

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Reduces the pager position modulo the page count, so position 7 with 3 pages lights
			// dot 1.
			selectedPosition = position % pageViews.size();
			for (int i = 0; i < pageViews.size(); i++) {
				// The selected dot is set focused and every other dot is reset, leaving exactly
				// one focused.
				imageViews[selectedPosition].setBackgroundResource(R.drawable.ic_common_page_indicator_focused);
				if (selectedPosition != i) {
					imageViews[i].setBackgroundResource(R.drawable.ic_common_page_indicator);
				}
			}

		}
	}

	private Thread updateviewpagerThread;

	/**
	 * new Handler() binds to the looper of the thread that builds this helper, so construct it on
	 * a thread with a looper, normally the main thread.
	 */
	private Handler timerhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// With two pages, page 1 jumps back to 0; otherwise the pager moves forward by one
			// item.
			if (pageViews.size() == 2) {
				if (viewPager.getCurrentItem() == 1)
					viewPager.setCurrentItem(0);
				else{
					viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				}
				
			} else {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			}
		}
	};

	private void updataPage() {
		// Only the first call starts a thread; the field is never cleared, so later calls do
		// nothing even after the loop has ended.
		if (updateviewpagerThread == null) {
			updateviewpagerThread = new Thread(new Runnable() {
				@Override
				public void run() {
					while (isLoop) {
						// The first advance comes about 5 s after start. isLoop is checked only
						// before each sleep, so after setLoop(false) one more message can still be
						// sent.
						SystemClock.sleep(5000);
						timerhandler.sendEmptyMessage(0);
					}
				}
			});
			updateviewpagerThread.start();
		}
	}
	
	/**
	 * Stores the reference only; nothing is rebuilt until notifyDataSetChanged.
	 */
	public  void setPicList(List<String> pics) {
		this.pics = pics;
	}

}
