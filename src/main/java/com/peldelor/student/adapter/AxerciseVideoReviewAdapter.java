/*
 * Binds a list of AxerciseVideoBean entries to rows that show only each video's title, keeping a
 * ViewHolder in each row's tag so recycled rows skip findViewById. setList only swaps the list
 * reference, so notifyDataSetChanged must follow it for the rows to change.
 */
package com.peldelor.student.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldelor.student.R;
import com.peldelor.student.model.AxerciseVideoBean;

import java.util.List;

//视频练习显示Adapter
public class AxerciseVideoReviewAdapter extends BaseAdapter {
    List<AxerciseVideoBean> mList;
    private Context mContext;

    public AxerciseVideoReviewAdapter(Context mContext, List<AxerciseVideoBean> mList) {
        this.mContext = mContext;
        this.mList = mList;

    }

    public void setList(List<AxerciseVideoBean> mList) {
        this.mList = mList;
    }


    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never called and mList.get is never reached.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public AxerciseVideoBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View contView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (contView == null) {
            contView = View.inflate(mContext, R.layout.item_axercise_video_review, null);
            holder = new ViewHolder(contView);
            contView.setTag(holder);
        } else {
            holder = (ViewHolder) contView.getTag();
        }
        // An empty title clears whatever text the recycled row had.
        if (!TextUtils.isEmpty(mList.get(position).title))
            holder.itemVideoTitleTv.setText(mList.get(position).title);
        else
            holder.itemVideoTitleTv.setText("");
        return contView;
    }

    /**
     * Holds the title view found when the row is inflated. getView reads it back from the tag when
     * the row is reused.
     */
    class ViewHolder {
        TextView itemVideoTitleTv;

        public ViewHolder(View view) {
            itemVideoTitleTv = view.findViewById(R.id.item_videoTitleTv);

        }
    }

}
