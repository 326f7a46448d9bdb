package com.peldelor.student.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 首页广告轮播。超过两张时循环：页数取很大的值，第position页显示第position % size张图
 */
public class HomeBannerPagetAdapter extends PagerAdapter {

    private ArrayList<ImageView> views;

    public HomeBannerPagetAdapter(Activity context, ArrayList<ImageView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // 两张及以下由HomeBannerHelper自己在0和1之间切换
        return views.size() > 2 ? Integer.MAX_VALUE : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = views.get(position % views.size());
        // 循环时同一张图会被另一页重用，先从原来的位置取下
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不移除：图片可能已被另一页重用，instantiateItem会先取下；换适配器时ViewPager会移除全部页面
    }
}
