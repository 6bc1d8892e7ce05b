/*
 * Shows picked bitmaps in a form grid followed by one add-button cell. addPic must run before the
 * grid is laid out. setIsShowDelete records a position and redraws; the next bind of that cell
 * shows its delete icon once and clears the request. Taps on a delete icon pass the cell's
 * position to the CallBackDelete set through setDeleteItemImg.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pridenix.zaizheli.R;

import java.util.List;

public class ApplyFormPicAdapter extends BaseAdapter{
	private Context context;
	private List<Bitmap> list = null;
	private int isPosition = 0;
	private boolean isShowDelete = false;
	
	public ApplyFormPicAdapter(Context context){
		this.context = context;
	}
	

	/**
	 * @param list the list to set
	 */
	public void addPic(List<Bitmap> list) {
		this.list = list;
	}



	@Override
	public int getCount() {
		// The extra slot is the add button at index list.size(); for example, 3 bitmaps give 4
		// cells, and position 3 is the add cell.
		return list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.apply_form_pic_item, null);
			viewHolder = new ViewHolder();
			viewHolder.pic = (ImageView)convertView.findViewById(R.id.apply_form_pic);
			viewHolder.delete_pic = (ImageView)convertView.findViewById(R.id.delete_img);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// The cell at index 8 is hidden; with 8 bitmaps that is the add cell, so the grid offers
		// no way to add a ninth picture.
		if(position == 8){
			convertView.setVisibility(View.GONE);
		}else{
			convertView.setVisibility(View.VISIBLE);
		}
		
		if(position == list.size()){
			viewHolder.pic.setImageResource(R.drawable.disclose_btn_img);
			viewHolder.delete_pic.setVisibility(View.INVISIBLE);
		}else{
			// A non-null bitmap is drawn with its delete icon hidden; the check below may then
			// reveal it for the requested position.
			if(list.get(position)!=null){
				viewHolder.pic.setImageBitmap(list.get(position));
				viewHolder.delete_pic.setVisibility(View.INVISIBLE);
			}
			// The flag is cleared on first use, so only the first bind after setIsShowDelete shows
			// the icon; a later redraw hides it again.
			if(isShowDelete&&isPosition==position){
				isShowDelete =false;
				viewHolder.delete_pic.setVisibility(View.VISIBLE);
			}
			// position is final, so the listener keeps this cell's index; setDeleteItemImg must
			// have been called before any tap reaches here.
			viewHolder.delete_pic.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					callback.deleteImg(position);
				}
			});
		}
		
		return convertView;
	}

	private class ViewHolder{
		private ImageView pic,delete_pic;
	}

	private CallBackDelete callback;
	
	public void setDeleteItemImg(CallBackDelete callBackDelete) {
		callback = callBackDelete;
	}
	
	public interface CallBackDelete{
		 void deleteImg(int position);
	}


	/**
	 * @param b
	 */
	public void setIsShowDelete(boolean b,int position) {
		// Stores the request, then redraws so getView can reveal the icon at that position.
		this.isShowDelete = b;
		this.isPosition = position;
		notifyDataSetChanged();
	}
	
	
}
