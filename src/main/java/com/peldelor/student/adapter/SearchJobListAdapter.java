/*
 * Shows each HomeJobInfoBean's name in an item_search_job_list row for a list of search results.
 * getView inflates a row only when none is recycled, keeps its TextView in a ViewHolder tag and
 * writes the name at the position. setList swaps the backing list, and a null list gives zero
 * rows.
 */
package com.peldelor.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldelor.student.R;
import com.peldelor.student.model.HomeJobInfoBean;

import java.util.List;

public class SearchJobListAdapter extends BaseAdapter {

    private Context mContext;

    private List<HomeJobInfoBean> mList;


    public SearchJobListAdapter(Context mContext, List<HomeJobInfoBean> mList) {
        this.mContext = mContext;
        this.mList = mList;


    }

    public void setList(List<HomeJobInfoBean> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public HomeJobInfoBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View contView, ViewGroup viewGroup) {

        ViewHolder  viewHolder;
        if (contView==null){
            contView= LayoutInflater.from(mContext).inflate(R.layout.item_search_job_list,null);
            viewHolder=new ViewHolder(contView);
            contView.setTag(viewHolder);

        }else {

            viewHolder= (ViewHolder) contView.getTag();
        }
        // Any exception while binding, such as a position past the end of a replaced list, is
        // printed and the row is returned as it is.
        try {
            viewHolder.jobNameTv.setText(mList.get(position).name);

        } catch (Exception e) {
            e.printStackTrace();
        }


        return contView;
    }
    class ViewHolder {
        TextView  jobNameTv;


        public ViewHolder(View view) {

            jobNameTv= (TextView) view.findViewById(R.id.item_search_job_NameTv);

        }
    }
}
