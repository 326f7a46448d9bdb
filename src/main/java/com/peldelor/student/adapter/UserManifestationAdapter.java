/*
 * Lists UserManifestationBean entries with a title and a date range in item_user_manifestation
 * rows. Taps go to the context given at construction, which must implement ManifestationListener.
 * A long press hands the listener the item's id for deletion, while a plain click hands over only
 * the row position, so the host reads the item from its own list. Rows are reused through a
 * ViewHolder kept in the view tag.
 */
package com.peldelor.student.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldelor.student.R;
import com.peldelor.student.model.UserManifestationBean;

import java.util.List;

public class UserManifestationAdapter  extends BaseAdapter {

    private Context mContext;
    List<UserManifestationBean> mList;
    private ManifestationListener mManifestationListener;

    public UserManifestationAdapter(Context context, List<UserManifestationBean> mList) {
        this.mContext=context;
        this.mList=mList;
        // Throws ClassCastException right away if the context does not implement
        // ManifestationListener.
        mManifestationListener= (ManifestationListener) context;
    }

    /**
     * Replaces the backing list; a null list makes getCount return zero.
     */
    public  void setList(List<UserManifestationBean> mList){
        this.mList=mList;
    }

    @Override
    public int getCount() {
        return mList==null?0:mList.size();
    }

    @Override
    public UserManifestationBean getItem(int position) {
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

            contView=View.inflate(mContext, R.layout.item_user_manifestation,null);
            viewHolder=new ViewHolder(contView);
            contView.setTag(viewHolder);

        }else {

             viewHolder= (ViewHolder) contView.getTag();
        }



        if (!TextUtils.isEmpty(mList.get(position).title)) {
            viewHolder.manifestationNameTv.setText(mList.get(position).title);

        } else {
            viewHolder.manifestationNameTv.setText("");
        }
        // The range is shown only when both dates are non-empty, e.g. startDate S and endDate E
        // give S至E. If either is missing, the field is cleared so a reused row shows no stale
        // range.
        if (!TextUtils.isEmpty(mList.get(position).startDate)&&!TextUtils.isEmpty(mList.get(position).endDate)) {
            viewHolder.manifestationTimeTv.setText(mList.get(position).startDate+"至"+mList.get(position).endDate);

        } else {
            viewHolder.manifestationTimeTv.setText("");
        }

        // Listeners are set on each bind, so they use the row's current position; the id is looked
        // up in mList when the press happens, not when the row was bound.
        viewHolder.itemRl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mManifestationListener!=null)
                    mManifestationListener.deleteToManifestation(mList.get(position).id);
                // Consumed, so lifting the finger does not also open the editor.
                return true;
            }
        });

        viewHolder.itemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mManifestationListener!=null)
                    mManifestationListener.getItemManifestationInfo(position);
            }
        });

        return contView;
    }

    class ViewHolder {
        TextView manifestationNameTv;
        TextView manifestationTimeTv;
        RelativeLayout itemRl;


        public ViewHolder(View view) {
            manifestationNameTv= (TextView) view.findViewById(R.id.manifestation_NameTv);
            manifestationTimeTv= (TextView)view.findViewById(R.id.manifestation_timeTv);
            itemRl = (RelativeLayout)view.findViewById(R.id.user_titleRl);

        }
    }

    public interface ManifestationListener {
        void deleteToManifestation(int id);
        void getItemManifestationInfo(int position);

    }

}
