/*
 * Adapter meant to list unread notification texts in a list view. Its data comes only through
 * setmUnreadList, which stores the given list or a new empty one for null. getCount, getItem and
 * getItemId return fixed values that ignore that list, so a list view bound to it asks for no
 * rows.
 */
package com.peldelor.student.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NotifyMessageAdapter extends BaseAdapter{

    private Context mContext;
    private List<String> mUnreadList;

    /**
     * Replaces the stored list; a null argument becomes a new empty ArrayList, so this setter
     * never leaves mUnreadList null.
     */
    public void setmUnreadList(List<String> mUnreadList) {
        if (mUnreadList==null){
            this.mUnreadList=new ArrayList<>();
        }else {
            this.mUnreadList = mUnreadList;
        }
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View contView, ViewGroup parent) {
        if (contView == null){

            ViewHolder viewHolder=new ViewHolder(contView);
            contView.setTag(viewHolder);

        }else {


            ViewHolder  viewHolder= (ViewHolder) (contView.getTag()) ;

        }





        return contView;
    }

    class   ViewHolder {
        TextView titleTv;
        TextView detailTv;
        TextView  contentTv;
        TextView  dateTv;

        public ViewHolder(View view) {

        }
    }
}
