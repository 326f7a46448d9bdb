/*
 * Lists CollectBean entries, showing title and right-hand content in item_user_collect rows, and
 * reports taps on a row to the hosting context. The context given to the constructor also serves
 * as the CollectListener. The click and long-click handlers set in getView call back with the row
 * position only, so the host looks the item up itself.
 */
package com.peldelor.student.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldelor.student.R;
import com.peldelor.student.model.CollectBean;

import java.util.List;

public class UserCollectAdapter extends BaseAdapter {
    private Context mContext;

    private List<CollectBean> mList;
    private CollectListener mListener;

    public UserCollectAdapter(Context mContext, List<CollectBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // The cast throws ClassCastException at construction if the context does not implement
        // CollectListener; a null context passes the cast and leaves the listener null, so taps
        // are ignored.
        mListener= (CollectListener) mContext;
    }

    /**
     * Replaces the backing list; getCount and getItem read from the new list from then on.
     */
    public void setList(List<CollectBean> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CollectBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View contView, ViewGroup parent) {

        ViewHolder  viewHolder;
        if (contView==null){

            contView=LayoutInflater.from(mContext).inflate(R.layout.item_user_collect,null);
            viewHolder=new ViewHolder(contView);
            contView.setTag(viewHolder);

        }else {

            viewHolder= (ViewHolder) contView.getTag();
        }
        // getItem does no range check, so position must be below getCount.
        CollectBean info=getItem(position);

        // A recycled row may still show another item's texts, so empty ones are cleared.
        if (!TextUtils.isEmpty(info.title)) {
            viewHolder.collectNameTv.setText(info.title);

        } else {
            viewHolder.collectNameTv.setText("");
        }

        if (!TextUtils.isEmpty(info.rightContent)) {
            viewHolder.collectContentTv.setText(info.rightContent);

        } else {
            viewHolder.collectContentTv.setText("");
        }

        // Handlers are replaced on each bind, so a recycled row reports its new position, not the
        // one it was first built for.
        viewHolder.itemCollectLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener!=null)
                    mListener.onItemClick(position);

            }
        });

        viewHolder.itemCollectLay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mListener!=null)
                    mListener.onItemLongDeleteClick(position);
                // Consumed, so lifting the finger does not also click the item.
                return true;
            }
        });

        return contView;
    }

    class ViewHolder {
        TextView  collectNameTv;
        RelativeLayout itemCollectLay;
        TextView  collectContentTv;


        /**
         * Looks each child up once per inflated row; the ids must exist in item_user_collect or
         * the fields stay null.
         */
        public ViewHolder(View view) {

            collectNameTv= (TextView) view.findViewById(R.id.item_collect_NameTv);
            itemCollectLay = (RelativeLayout)view.findViewById(R.id.item_collectLay);
            collectContentTv = (TextView)view.findViewById(R.id.item_collect_contentTv);
        }
    }

    public interface CollectListener {
        void onItemClick(int position) ;
        void onItemLongDeleteClick(int position) ;

    }
}
