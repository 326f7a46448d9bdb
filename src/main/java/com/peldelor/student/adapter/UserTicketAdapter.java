/*
 * Shows TicketBean history in item_user_ticket rows: the creation time, the type name and the
 * signed ticket count. getView reuses a recycled row's ViewHolder from its tag, or inflates and
 * tags a new row. It then rebinds all three texts from the item at the position; rows get no click
 * handling.
 */
package com.peldelor.student.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldelor.student.R;
import com.peldelor.student.model.TicketBean;

import java.util.List;

public class UserTicketAdapter extends BaseAdapter {
    private Context mContext;
    private List<TicketBean> mList;

    public UserTicketAdapter(Context mContext, List<TicketBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * Swaps the backing list; a null list yields zero rows through getCount.
     */
    public void setList(List<TicketBean> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public TicketBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contView, ViewGroup parent) {

        ViewHolder  viewHolder;
        if (contView==null){

            contView=LayoutInflater.from(mContext).inflate(R.layout.item_user_ticket,null);
            viewHolder=new ViewHolder(contView);
            contView.setTag(viewHolder);

        }else {

            viewHolder= (ViewHolder) contView.getTag();
        }
        // getItem does no range check, so position must be below getCount.
        TicketBean info=getItem(position);
        // A recycled row may still show another ticket's texts, so empty ones are cleared.
        if (!TextUtils.isEmpty(info.createTime)) {
            viewHolder.itemTicketTimeTv.setText(info.createTime);

        } else {
            viewHolder.itemTicketTimeTv.setText("");
        }
        if (!TextUtils.isEmpty(info.typeName)) {
            viewHolder.itemTicketNameTv.setText(info.typeName);
        } else {
            viewHolder.itemTicketNameTv.setText("");
        }


        // Negative counts already carry their minus sign when the int becomes text, e.g. -3 shows
        // as -3; zero and positive values get a plus, e.g. 5 shows as +5 and 0 as +0.
        if (info.ticketCount<0) {
            viewHolder.itemTicketNumTv.setText(info.ticketCount+"");
        }else {
            viewHolder.itemTicketNumTv.setText("+"+info.ticketCount);
        }

        return contView;
    }

    class ViewHolder {
      TextView itemTicketNameTv;
        TextView itemTicketTimeTv;
        TextView itemTicketNumTv;

        /**
         * Each lookup runs once per inflated row and must find its id in item_user_ticket.
         */
        public ViewHolder(View view) {

            itemTicketNameTv= (TextView) view.findViewById(R.id.item_ticketNameTv);
            itemTicketTimeTv= (TextView) view.findViewById(R.id.item_ticketTimeTv);
            itemTicketNumTv= (TextView) view.findViewById(R.id.item_ticketNumTv);
        }
    }
}
