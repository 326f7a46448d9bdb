/*
 * Shows a review of answered questions as an expandable list. Each AxerciseTextGroupBean is a
 * question header, and each entry of its optionList is an option row. The header shows the
 * numbering, the user's reply, the text explanation and a collect toggle. Option rows are marked
 * checked when their id appears in the comma-separated replyData. Type 2 questions show the answer
 * and the explanation in the header, while type 1 shows a content section under the last option.
 * The host Context, cast to CollectListener, receives collect taps. The adapter never changes
 * isCollect itself, so the icon reverts on the next bind unless the listener updates the bean.
 */
package com.peldelor.student.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelor.student.R;
import com.peldelor.student.model.AxerciseTextChildBean;
import com.peldelor.student.model.AxerciseTextGroupBean;

import java.util.List;

/**
 * 练习题库
 */
public class AxerciseTextReviewAdapter extends BaseExpandableListAdapter {
    private List<AxerciseTextGroupBean> mList;
    private Context mContext;

    public AxerciseTextReviewAdapter(Context mContext, List<AxerciseTextGroupBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // The Context must implement CollectListener, or this cast throws ClassCastException
        // during construction.
        mCollectListener = (CollectListener) mContext;
    }

    public void setList(List<AxerciseTextGroupBean> mList) {
        this.mList = mList;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, so the list shows nothing instead of failing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * A null group or a null optionList gives zero children, so that question expands to no option
     * rows.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        //计算选项的个数
        return mList.get(groupPosition) != null && mList.get(groupPosition).optionList != null ? mList.get(groupPosition).optionList.size() : 0;
    }

    @Override
    public AxerciseTextGroupBean getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public AxerciseTextChildBean getChild(int groupPosition, int childPosition) {
        // There are no null checks here. The list only asks for positions below getChildrenCount.
        return mList.get(groupPosition).optionList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so they change whenever the list changes. That is why
        // hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, final ViewGroup viewGroup) {
        final ViewGroupHoder hoder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_axercise_text_group, null);
            hoder = new ViewGroupHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewGroupHoder) convertView.getTag();
        }
        // The header reads "index/total title", e.g. position 2 of 10 becomes "3/10 title". An
        // empty title shows the number alone.
        if (!TextUtils.isEmpty(mList.get(groupPosition).title))
            hoder.groupNameTv.setText((groupPosition + 1) + "/" + mList.size() + " " + mList.get(groupPosition).title);
        else
            hoder.groupNameTv.setText((groupPosition + 1) + "/" + mList.size());
        // An empty replyData shows the "your answer" label followed by "none" rather than a blank.
        if (!TextUtils.isEmpty(mList.get(groupPosition).replyData)) {
            hoder.groupUserContentTv.setText("你的答案：" + mList.get(groupPosition).replyData);
        } else {
            hoder.groupUserContentTv.setText("你的答案：无");
        }
        if (!TextUtils.isEmpty(mList.get(groupPosition).rightContent)) {
            hoder.groupPlatformContentTv.setText("文字解析：\n" + mList.get(groupPosition).rightContent);
        } else {
            hoder.groupPlatformContentTv.setText("文字解析：");
        }
        // isCollect 0 means not collected. Any other value shows the checked icon.
        if (mList.get(groupPosition).isCollect == 0) {
            hoder.groupCollectTv.setBackgroundResource(R.drawable.ic_collect_normal);
        } else {
            hoder.groupCollectTv.setBackgroundResource(R.drawable.ic_collect_checked);
        }

        // Only type 2 shows the answer and content sections in the header, and every other type
        // hides them. A recycled header therefore always matches its own question.
        if (mList.get(groupPosition).type == 2) {
            hoder.groupAnswerLay.setVisibility(View.VISIBLE);
            hoder.groupContentLay.setVisibility(View.VISIBLE);
        } else {
            hoder.groupAnswerLay.setVisibility(View.GONE);
            hoder.groupContentLay.setVisibility(View.GONE);
        }

        // The handler is rebuilt on each bind so groupPosition matches the question this header
        // now shows.
        hoder.groupCollectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCollectListener != null) {
                    // The icon is flipped at once from the bean's current isCollect value. That
                    // value stays as it is here until the listener changes it, so a second tap
                    // before then shows the same flipped icon again.
                    if (mList.get(groupPosition).isCollect == 0) {
                        hoder.groupCollectTv.setBackgroundResource(R.drawable.ic_collect_checked);
                    } else {
                        hoder.groupCollectTv.setBackgroundResource(R.drawable.ic_collect_normal);
                    }
                    mCollectListener.onCollectClick(groupPosition);
                }
            }
        });

        return convertView;

    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup viewGroup) {
        // Any exception during binding, such as a null optionList or an index past its end, is
        // printed and swallowed. The row is then returned as far as binding got.
        try {
            final ViewChildHoder hoder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_axercise_text_child, null);
                hoder = new ViewChildHoder(convertView);
                convertView.setTag(hoder);
            } else {
                hoder = (ViewChildHoder) convertView.getTag();
            }
            if (!TextUtils.isEmpty(mList.get(groupPosition).optionList.get(childPosition).title)) {
                hoder.childTopicNameTv.setText(mList.get(groupPosition).optionList.get(childPosition).title);
            } else {
                hoder.childTopicNameTv.setText("");
            }
            // An empty option tag leaves the text in place, so a recycled row keeps the tag it
            // last showed.
            if (!TextUtils.isEmpty(mList.get(groupPosition).optionList.get(childPosition).option)) {
                hoder.childOptionTagTv.setText(mList.get(groupPosition).optionList.get(childPosition).option);
            }
            if (!TextUtils.isEmpty(mList.get(groupPosition).answer)) {
                hoder.childAnswerContentTv.setText("参考答案：" + mList.get(groupPosition).answer);
            } else {
                hoder.childAnswerContentTv.setText("参考答案：无");
            }
            // The explanation row is hidden when there is no explanation text, and shown again
            // when there is.
            if (!TextUtils.isEmpty(mList.get(groupPosition).rightContent)) {
                hoder.childPlatformContentTv.setText("文字解析：\n" + mList.get(groupPosition).rightContent);
                hoder.childPlatformContentTv.setVisibility(View.VISIBLE);
            } else {
                hoder.childPlatformContentTv.setVisibility(View.GONE);
            }

            //判断是否选中
            if (!TextUtils.isEmpty(mList.get(groupPosition).replyData)) {
                //多选题答案拆分
                String[] strArray = mList.get(groupPosition).replyData.split(",");
                // For example, replyData "3,7" splits into "3" and "7", and an option whose id is
                // 7 matches because id + "" gives "7". The flag is only ever set to true here and
                // never cleared, so it stays on the bean for later binds.
                if (strArray != null && strArray.length > 0) {
                    for (int i = 0; i < strArray.length; i++) {
                        if (strArray[i].equals(mList.get(groupPosition).optionList.get(childPosition).id + ""))
                            mList.get(groupPosition).optionList.get(childPosition).isChecked = true;
                    }
                }
            }
            // Both branches set the same text colour. Only the background shows whether the option
            // is checked.
            if (mList.get(groupPosition).optionList.get(childPosition).isChecked) {
                Drawable btnDrawable = convertView.getResources().getDrawable(R.drawable.bg_option_gray_checked);
                hoder.childOptionTagTv.setBackgroundDrawable(btnDrawable);
                hoder.childOptionTagTv.setTextColor(convertView.getResources().getColor(R.color.comm_gary1_6F7276));
            } else {
                Drawable btnDrawable = convertView.getResources().getDrawable(R.drawable.bg_option_normal);
                hoder.childOptionTagTv.setBackgroundDrawable(btnDrawable);
                hoder.childOptionTagTv.setTextColor(convertView.getResources().getColor(R.color.comm_gary1_6F7276));
            }

            // Only the last option of a type 1 question shows the content section, so it appears
            // once, under all of that question's options.
            if (isLastChild && mList.get(groupPosition).type == 1) {
                hoder.childContentLay.setVisibility(View.VISIBLE);

            } else {
                hoder.childContentLay.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Caches the header's views once per inflated header. The tag holds it across recycling.
     */
    class ViewGroupHoder {
        TextView groupNameTv;  //题目
        LinearLayout groupAnswerLay; //答案布局
        LinearLayout groupContentLay; //内容布局
        TextView groupUserContentTv;//你的答案
        TextView groupPlatformContentTv; //文字解析
        ImageView groupCollectTv; //收藏

        public ViewGroupHoder(View view) {
            groupNameTv = view.findViewById(R.id.text_group_nameTv);
            groupAnswerLay = view.findViewById(R.id.text_groupAnswerLay);
            groupContentLay = view.findViewById(R.id.text_groupContentLay);
            groupUserContentTv = view.findViewById(R.id.text_groupUserContentTv);
            groupPlatformContentTv = view.findViewById(R.id.text_groupPlatformContentTv);
            groupCollectTv = view.findViewById(R.id.text_group_collectTv);
        }
    }

    /**
     * Caches the option row's views once per inflated row. The tag holds it across recycling.
     */
    class ViewChildHoder {
        TextView childTopicNameTv; //选题内容
        TextView childOptionTagTv; //选项
        LinearLayout childContentLay; //简答题布局
        TextView childPlatformContentTv; //文字解析
        TextView childAnswerContentTv; //参考答案

        public ViewChildHoder(View view) {
            childTopicNameTv = view.findViewById(R.id.child_topic_nameTv);
            childOptionTagTv = view.findViewById(R.id.child_option_tagTv);
            childContentLay = view.findViewById(R.id.text_childContentLay);
            childPlatformContentTv = view.findViewById(R.id.text_childPlatformContentTv);
            childAnswerContentTv = view.findViewById(R.id.text_childAnswerContentTv);
        }
    }


    //收藏点击监听
    CollectListener mCollectListener;

    /**
     * The Context passed to the constructor implements this. It receives the group position of the
     * tapped collect icon.
     */
    public interface CollectListener {
        void onCollectClick(int groupPosition);
    }

}
