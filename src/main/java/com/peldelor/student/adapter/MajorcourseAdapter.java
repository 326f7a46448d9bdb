/*
 * Binds MajorcourseBean entries to rows that show each name, and turns a long press on a row into
 * a delete request carrying that entry's id. The request goes to the host Context, which the
 * constructor casts to MajorcourseListener. Rows reuse a ViewHolder kept in the view tag. setList
 * only swaps the list, so the caller must call notifyDataSetChanged for the rows to change.
 */
package com.peldelor.student.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelor.student.R;
import com.peldelor.student.model.MajorcourseBean;

import java.util.List;

/**
 * 首头方向Adapter
 */
public class MajorcourseAdapter extends BaseAdapter {
    private Context mContext;
    List<MajorcourseBean> mList;

    public MajorcourseAdapter(Context context, List<MajorcourseBean> mList) {
        this.mContext = context;
        this.mList = mList;
        // The Context must implement MajorcourseListener, or this cast throws ClassCastException
        // during construction.
        mMajorcourseListener = (MajorcourseListener) context;
    }

    public void setList(List<MajorcourseBean> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView and the long-press handler never index into it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public MajorcourseBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View contView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (contView == null) {
            contView = View.inflate(mContext, R.layout.item_marjorcourse, null);
            holder = new ViewHolder(contView);
            contView.setTag(holder);
        } else {
            holder = (ViewHolder) contView.getTag();
        }
        if (!TextUtils.isEmpty(mList.get(position).name)) {
            holder.mIemMarjorcourseNameTv.setText(mList.get(position).name);
        } else {
            holder.mIemMarjorcourseNameTv.setText("");
        }
        // A new listener is attached on each bind so the id it sends comes from the entry this row
        // now shows, not from the row's earlier data.
        holder.mItemMarjorcourseLay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(mMajorcourseListener!=null){
                    mMajorcourseListener.deleteToMajorcourse(mList.get(position).id);
                }
                // Returning false reports the long press as not consumed, so any other handling of
                // the press, such as a context menu, can still take place.
                return false;
            }
        });
        return contView;
    }

    /**
     * Holds the name text view and the row layout that takes the long press, found once when the
     * row is inflated.
     */
    class ViewHolder {
        TextView mIemMarjorcourseNameTv;
        LinearLayout mItemMarjorcourseLay;

        public ViewHolder(View view) {
            mIemMarjorcourseNameTv = view.findViewById(R.id.item_marjorcourseNameTv);
            mItemMarjorcourseLay = view.findViewById(R.id.item_marjorcourseLay);
        }
    }

    private MajorcourseListener mMajorcourseListener;

    public interface MajorcourseListener {
        /**
         * Receives the id of the long-pressed entry, not its position in the list.
         */
        void deleteToMajorcourse(int id);

    }

}
