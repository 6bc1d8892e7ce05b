/*
 * Renders comment rows: an avatar loaded through FinalBitmap or a default icon, content whose
 * expressions ExpressionUtil turns into spans, the user name, an optional city and the like count.
 * addData swaps in the list reference without copying it, and getCount reads that list directly,
 * so addData must run before the adapter is attached. Rows are recycled, with a ViewHolder kept in
 * each view's tag.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.beans.CommentItemVo;
import com.pridenix.zaizheli.util.ExpressionUtil;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

public class VoteCommentListAdapter extends BaseAdapter {

	private ArrayList<CommentItemVo> list = null;
	private Context context;
	FinalBitmap fb = null;
	private HashMap<String, String> map;

	public VoteCommentListAdapter(Context context) {
		this.context = context;
		fb = FinalBitmap.create(context);
		// The expression map is loaded once here and reused for every row's content spans.
		map = ExpressionUtil.loadMap(context);
	}

	public void addData(ArrayList<CommentItemVo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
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
		final ViewHolder viewHolder;
		// Only a newly inflated row looks up its child views; recycled rows get them back from the
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.comment_item, null);
			viewHolder = new ViewHolder();

			viewHolder.praise = (TextView) convertView
					.findViewById(R.id.praise);
			viewHolder.user_name = (TextView) convertView
					.findViewById(R.id.user_nickname);
			viewHolder.user_content = (TextView) convertView
					.findViewById(R.id.comment_content);
			viewHolder.address = (TextView) convertView
					.findViewById(R.id.address);

			viewHolder.user_photo = (ImageView) convertView
					.findViewById(R.id.user_photo);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// An empty head address falls back to the default profile drawable, and that else branch
		// also keeps a recycled row from showing the previous user's photo.
		if(!"".equals(list.get(position).getUserHeadAttr())){
			fb.display(viewHolder.user_photo,list.get(position).getUserHeadAttr());
		}else{
			viewHolder.user_photo.setImageResource(R.drawable.personalcenter_function_profile);
		}
		
		
		
		 SpannableString spannableString = ExpressionUtil.getExpressionString(context, list.get(position).getContent(),ExpressionUtil.zhengze, map);
		 viewHolder.user_content.setText(spannableString);

		viewHolder.user_name.setText(list.get(position).getUserName());
		// A null or empty city hides the address with INVISIBLE, which keeps its space in the row
		// layout.
		if (list.get(position).getUserCity() != null && !list.get(position).getUserCity().equals("")) {
			viewHolder.address.setText(list.get(position).getUserCity());
			viewHolder.address.setVisibility(View.VISIBLE);

		} else {
			viewHolder.address.setVisibility(View.INVISIBLE);
		}

		viewHolder.praise.setText(list.get(position).getLikeCount());

		return convertView;
	}

	private class ViewHolder {
		private ImageView user_photo;
		private TextView user_name, user_content, address, praise;
	}

}
