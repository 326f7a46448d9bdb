/*
 * Shows categories as an expandable list whose children are trades. Each trade row holds a nested
 * ReListView that lists the trade's jobList through a SearchJobListAdapter. A trade's isCheck flag
 * is kept on the bean and decides whether the nested list is shown. Tapping the trade row flips
 * both the flag and the views, so the open or closed state survives scrolling and rebinding. The
 * HomeFragment given to the constructor is the listener, and it is notified with the position and
 * expanded state whenever a category header is bound.
 */
package com.peldelor.student.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldelor.student.R;
import com.peldelor.student.model.HomeCategoryInfoBean;
import com.peldelor.student.model.HomeTradeInfoBean;
import com.peldelor.student.ui.Fragment.HomeFragment;
import com.peldelor.student.view.ReListView;

import java.util.List;

/**
 * 首页方向数据Adapter
 */
public class HomeCategoryAdapter extends BaseExpandableListAdapter {
    private List<HomeCategoryInfoBean> mList;
    private Context mContext;

    public HomeCategoryAdapter(Context mContext, List<HomeCategoryInfoBean> mList, HomeFragment homeFragment) {
        this.mContext = mContext;
        this.mList = mList;
        // This assignment compiles only because HomeFragment implements HomeCategoryListener.
        mHomeCategoryListener = homeFragment;
    }

    public void setList(List<HomeCategoryInfoBean> mList) {
        this.mList = mList;
    }

    @Override
    public int getGroupCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null category gives zero trades. A non-null category must have a non-null tradeList.
        return mList.get(groupPosition) == null ? 0 : mList.get(groupPosition).tradeList.size();
    }

    @Override
    public HomeCategoryInfoBean getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public HomeTradeInfoBean getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).tradeList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, so they change with the data. That is why hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        final ViewGroupHoder hoder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_job_group, null);
            hoder = new ViewGroupHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewGroupHoder) convertView.getTag();
        }
        if (!TextUtils.isEmpty(mList.get(groupPosition).name))
            hoder.groupNameTv.setText(mList.get(groupPosition).name);
        else
            hoder.groupNameTv.setText("");
        // This runs on every bind of the header, not only on taps. The list can bind a header many
        // times while scrolling or after a data change, so the listener receives repeated calls
        // with the same values.
        if (mHomeCategoryListener != null) {
            mHomeCategoryListener.onGroupItemClick(groupPosition, isExpanded);
        }
        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ViewChildHoder hoder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_job_child, null);
            hoder = new ViewChildHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewChildHoder) convertView.getTag();
        }
        // A null trade entry skips all binding below, so a recycled row keeps whatever it last
        // showed.
        final HomeTradeInfoBean child = mList.get(groupPosition).tradeList.get(childPosition);
        if (child != null) {
            // An empty name leaves the text in place, so a recycled row can keep the name of the
            // trade it showed before.
            if (!TextUtils.isEmpty(child.name))
                hoder.childNameTv.setText(child.name);
            // isCheck 0 means collapsed, with the nested list hidden and a down arrow. Any other
            // value means expanded, with the nested list shown and an up arrow.
            if (mList.get(groupPosition).tradeList.get(childPosition).isCheck == 0) {
                hoder.listHomejobGrandchildRv.setVisibility(View.GONE);
                hoder.childUpImg.setImageResource(R.drawable.ic_homejob_down);
            } else {
                hoder.listHomejobGrandchildRv.setVisibility(View.VISIBLE);
                hoder.childUpImg.setImageResource(R.drawable.ic_homejob_up);
            }
            // The handler is rebuilt on each bind so it addresses the current group and child. It
            // writes isCheck back to the bean as well as changing the views, so the next bind
            // draws the same state.
            hoder.homejobChildLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mList.get(groupPosition).tradeList.get(childPosition).isCheck == 0) {
                        hoder.listHomejobGrandchildRv.setVisibility(View.VISIBLE);
                        hoder.childUpImg.setImageResource(R.drawable.ic_homejob_up);
                        mList.get(groupPosition).tradeList.get(childPosition).isCheck = 1;
                    } else {
                        hoder.listHomejobGrandchildRv.setVisibility(View.GONE);
                        hoder.childUpImg.setImageResource(R.drawable.ic_homejob_down);
                        mList.get(groupPosition).tradeList.get(childPosition).isCheck = 0;
                    }

                }
            });
            //子级数据
            final SearchJobListAdapter jobListAdapter = new SearchJobListAdapter(mContext, mList.get(groupPosition).tradeList.get(childPosition).jobList);
            // A new SearchJobListAdapter is built and set on every bind, including when the nested
            // list is hidden.
            hoder.listHomejobGrandchildRv.setAdapter(jobListAdapter);
            hoder.listHomejobGrandchildRv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });

        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ViewGroupHoder {
        TextView groupNameTv;

        public ViewGroupHoder(View view) {
            groupNameTv = view.findViewById(R.id.item_homejob_groupNameTv);

        }
    }

    /**
     * Caches the trade row's views, including the nested list and the arrow image, once per
     * inflated row.
     */
    static class ViewChildHoder {
        TextView childNameTv;
        ImageView childUpImg;
        ReListView listHomejobGrandchildRv;
        RelativeLayout homejobChildLay;

        public ViewChildHoder(View view) {
            childNameTv = view.findViewById(R.id.item_homejob_childNameTv);
            listHomejobGrandchildRv = view.findViewById(R.id.list_homejob_grandchildRv);
            childUpImg = view.findViewById(R.id.item_homejob_childUpTv);
            homejobChildLay = view.findViewById(R.id.item_homejob_childLay);

        }
    }


    private HomeCategoryListener mHomeCategoryListener;

    /**
     * HomeFragment implements this. onGroupItemClick receives a header's position and whether it
     * is expanded each time that header is bound.
     */
    public interface HomeCategoryListener {
        void onGroupItemClick(int groupPosition, boolean isExpanded);

        void onTradeItemClick(int groupPosition, int childPosition);
    }
}
