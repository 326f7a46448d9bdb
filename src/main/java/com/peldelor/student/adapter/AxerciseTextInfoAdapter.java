/*
 * Binds a flat list of AxerciseTextChildBean options to list rows, keeping each row's holder in
 * the view's tag so a recycled row skips findViewById. Every bind shows the option's title and
 * option tag, hides the content section, and attaches a fresh click handler to the choice area.
 * The constructor casts the host Context to TextInfoListener, and a tap passes that listener the
 * row position and the row's holder, so it can restyle the public option tag view directly.
 */
package com.peldelor.student.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelor.student.R;
import com.peldelor.student.model.AxerciseTextChildBean;

import java.util.List;

/**
 * 练习题库
 */
public class AxerciseTextInfoAdapter extends BaseAdapter {
    List<AxerciseTextChildBean> mList;
    Context mContext;

    public AxerciseTextInfoAdapter(Context mContext, List<AxerciseTextChildBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // The Context must implement TextInfoListener. Any other Context makes this cast throw
        // ClassCastException during construction.
        mTextInfoListener = (TextInfoListener) mContext;
    }

    /**
     * Only the list reference is replaced. The caller must call notifyDataSetChanged for the rows
     * to be rebuilt from the new list.
     */
    public void setList(List<AxerciseTextChildBean> mList) {
        this.mList = mList;
    }


    @Override
    public int getCount() {
        // There is no null check here, so the list given to the constructor or to setList must not
        // be null.
        return mList.size();
    }

    @Override
    public AxerciseTextChildBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewChildHoder hoder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_axercise_text_child, null);
            hoder = new ViewChildHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewChildHoder) convertView.getTag();
        }
        // An empty option leaves the text unchanged, so a recycled row keeps the option of the
        // row it last showed; an empty title clears it.
        if (!TextUtils.isEmpty(mList.get(position).title)) {
            hoder.childTopicNameTv.setText(mList.get(position).title);
        } else {
            hoder.childTopicNameTv.setText("");
        }
        if (!TextUtils.isEmpty(mList.get(position).option)) {
            hoder.childOptionTagTv.setText(mList.get(position).option);
        }

        // The content section is hidden on every bind, so a recycled row never carries over a
        // section opened on another row.
        hoder.childContentLay.setVisibility(View.GONE);

        // A new listener is attached on each bind so the captured position and holder match the
        // data this row now shows, not the row it was first inflated for.
        hoder.choiceQuestionLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTextInfoListener != null) {
                    mTextInfoListener.onOptionClick(position, hoder);
                }
            }
        });

        return convertView;
    }

    /**
     * The holder is public because TextInfoListener hands it to outside code, which reaches
     * childOptionTagTv through it.
     */
    public class ViewChildHoder {
        TextView childTopicNameTv; //题目
        public TextView childOptionTagTv; //选项
        LinearLayout childContentLay; //文字解析
        LinearLayout choiceQuestionLay; //多选题按钮布局

        public ViewChildHoder(View view) {
            childOptionTagTv = view.findViewById(R.id.child_option_tagTv);
            childTopicNameTv = view.findViewById(R.id.child_topic_nameTv);
            choiceQuestionLay = view.findViewById(R.id.choiceQuestionLay);
            childContentLay = view.findViewById(R.id.text_childContentLay);
        }
    }

    TextInfoListener mTextInfoListener;

    /**
     * The Context passed to the constructor implements this. onOptionClick receives the tapped
     * list position and that row's holder.
     */
    public interface TextInfoListener {
        void onOptionClick(int groupPosition, ViewChildHoder hoder);

    }
}
