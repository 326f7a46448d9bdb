/*
 * Binds RecordItemBean entries to item_record rows and forwards taps on a row to a RecordListener.
 * getView inflates or reuses a row, caches its views in a ViewHolder kept as the view tag, and
 * fills name, count and time. It then sets click and long-click handlers that report the item's id
 * and type to the listener. The rows shown are whatever mList holds, set by the constructor or by
 * setList.
 */
package com.peldelor.student.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldelor.student.R;
import com.peldelor.student.model.RecordItemBean;
import com.peldelor.student.ui.Fragment.RecordFragment;

import java.util.List;

public class RecordAdapter  extends ArrayAdapter<RecordItemBean>{
	private List<RecordItemBean> mList;
	private RecordListener mRecordListener;

    public RecordAdapter(Context context, int resTextViewId, List<RecordItemBean> objects,RecordFragment recordFragment) {
        super(context, resTextViewId, objects);
        mList = objects;

        // Assigning a RecordFragment to a RecordListener field without a cast compiles only
        // because RecordFragment implements RecordListener; a null fragment leaves the listener
        // null, and taps then do nothing.
        mRecordListener=recordFragment;
	}
    
    public void setList(List<RecordItemBean> mList) {
		this.mList = mList;
	}


	/**
	 * Counts from mList rather than from the list handed to the ArrayAdapter superclass, so a list
	 * passed to setList is what the view shows; null gives zero rows.
	 */
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public RecordItemBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		
		if (null == convertView) {
			
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_record, parent, false);
		}
	

		// A reused row already carries its holder, so the findViewById lookups run only once per
		// inflated view.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (null == holder) {
			holder = new ViewHolder();
            holder.itemRecordNameTv= (TextView)  convertView.findViewById(R.id.item_recordNameTv);
            holder.itemRecordCountTv= (TextView)  convertView.findViewById(R.id.item_recordCountTv);
            holder.itemRecordLay = (RelativeLayout) convertView.findViewById(R.id.item_recordLay);
            holder.itemRecordTimeTv= (TextView)  convertView.findViewById(R.id.item_recordTimeTv);

			convertView.setTag(holder);
		}
		
		final RecordItemBean cInfo = getItem(position);
		if(cInfo == null) {
			return convertView;
		}

		if (!TextUtils.isEmpty(mList.get(position).jobOptionsName)) {
			holder.itemRecordNameTv.setText(mList.get(position).jobOptionsName );

		} else {
			holder.itemRecordNameTv.setText("");
		}
        // Puts the item's number inside fixed text, e.g. number 12 gives 共计12题.
        holder.itemRecordCountTv.setText("共计"+mList.get(position).number+"题");

        if (!TextUtils.isEmpty(mList.get(position).createTime)) {
            holder.itemRecordTimeTv.setText(mList.get(position).createTime);

        } else {
            holder.itemRecordTimeTv.setText("");
        }

        // Handlers are set again on every bind so that the captured position matches the row's
        // current item; id and type are read from mList when the press happens.
        holder.itemRecordLay.setOnLongClickListener( new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {

                if (mRecordListener!=null)
              mRecordListener.deleteToRecord(mList.get(position).id,mList.get(position).type);


				return true;
			}
		});
        holder.itemRecordLay.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mRecordListener!=null)
					mRecordListener.recordItemClick(mList.get(position).id,mList.get(position).type,mList.get(position).isSubmit);
					
				
			}
		});
		
		
		
		return convertView;
	}

	private static class ViewHolder {

		TextView itemRecordNameTv;
		TextView itemRecordCountTv;
        RelativeLayout itemRecordLay;
        TextView itemRecordTimeTv;


    }
	
	public interface RecordListener {

		void recordItemClick(int id, int type, int isSubmit);
		void deleteToRecord(int id, int type);
		
	}
	

	
}
