/*
 * Renders the sign-up list. Each row inflates activity_apply_item once and caches its views in a
 * ViewHolder kept as the view tag. On every bind it sets the text, the sign-up button state and
 * the pictures from the ApplyListVo at that position. addData must run before the list is shown,
 * since getCount reads the list directly. Because rows are recycled, each bind resets visibility,
 * button style and picture placeholders, so a reused row keeps nothing from its previous item.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.beans.ApplyListVo;
import com.pridenix.zaizheli.util.ModifyStyle;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ApplyAdapter extends BaseAdapter {
    private List<ApplyListVo> list;
    private Context context;
    /**
     * One loader is created per adapter and shared by all rows.
     */
    FinalBitmap fb;

    public ApplyAdapter(Context context) {
        this.context = context;
        fb = FinalBitmap.create(context);
    }

    /**
     * Stores the caller's list by reference and does not refresh; the caller triggers
     * notifyDataSetChanged.
     */
    public void addData(List<ApplyListVo> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Inflates only when no recycled view is offered; the holder saves repeated findViewById
        // calls on reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_apply_item, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
            viewHolder.location = (TextView) convertView
                    .findViewById(R.id.location);
            viewHolder.summary = (TextView) convertView
                    .findViewById(R.id.summary);
            // Field names and view ids cross here: apply_stop_date holds view apply_stop, and
            // apply_stop holds view apply_label.
            viewHolder.apply_stop_date = (TextView) convertView
                    .findViewById(R.id.apply_stop);
            viewHolder.apply_stop = (TextView) convertView
                    .findViewById(R.id.apply_label);
            viewHolder.apply_stop_label = (TextView) convertView
                    .findViewById(R.id.apply_stop_label);
            viewHolder.member = (TextView) convertView.findViewById(R.id.member);
            viewHolder.comment = (TextView) convertView
                    .findViewById(R.id.comment);
            viewHolder.pic_big = (ImageView) convertView
                    .findViewById(R.id.pic_big);
            viewHolder.pic_left = (ImageView) convertView
                    .findViewById(R.id.pic_left);
            viewHolder.pic_right = (ImageView) convertView
                    .findViewById(R.id.pic_right);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.title.setText(list.get(position).getTitle());
        viewHolder.date.setText(list.get(position).getTime());
        viewHolder.location.setText(list.get(position).getAddress());
        viewHolder.summary.setText(list.get(position).getText());
        viewHolder.apply_stop_date.setText(list.get(position).getEndTime());
        // State "2" gets the signed-up background and text. Any other value is restyled through
        // ModifyStyle, so a recycled row drops the signed-up look.
        if (list.get(position).getState().equals("2")) {
            viewHolder.apply_stop
                    .setBackgroundResource(R.drawable.apply_list_icon_apply_a_b);
            viewHolder.apply_stop.setText("已报名");
        } else {
            ModifyStyle.modifyApplyLabel(context, viewHolder.apply_stop);
            viewHolder.apply_stop.setText("报名");
        }

        // isOver "0" shows the button and hides the closed badge. Any other value shows the badge
        // and hides the button with INVISIBLE, which keeps its space in the layout.
        if (list.get(position).getIsOver().equals("0")) {
            viewHolder.apply_stop_label.setVisibility(View.GONE);
            viewHolder.apply_stop.setVisibility(View.VISIBLE);
        } else {
            viewHolder.apply_stop_label.setVisibility(View.VISIBLE);
            viewHolder.apply_stop.setVisibility(View.INVISIBLE);
            viewHolder.apply_stop_label
                    .setBackgroundResource(R.drawable.apply_list_icon_abort);
        }

        viewHolder.member.setText(list.get(position).getCount());
        viewHolder.comment.setText(list.get(position).getComments());

        // Pictures are bound only for 1, 2 or 4 images. With 4, only the first three are shown.
        // Any other count binds no picture. URLs are passed as given, with no IMAGE_URL prefix.
        viewHolder.pic_big.setImageResource(R.drawable.ic_image);
        // These resets run before the switch so that a recycled row whose new item binds fewer
        // pictures keeps no image from its old item.
        viewHolder.pic_left.setImageResource(R.drawable.ic_image);
        viewHolder.pic_right.setImageResource(R.drawable.ic_image);
        switch (list.get(position).getImg().size()) {
            case 1:
                fb.display(viewHolder.pic_big, list.get(position).getImg()
                        .get(0).getImgurl());
                break;
            case 2:
                fb.display(viewHolder.pic_big, list.get(position).getImg()
                        .get(0).getImgurl());
                fb.display(viewHolder.pic_left, list.get(position).getImg()
                        .get(1).getImgurl());
                break;

            case 4:
                fb.display(viewHolder.pic_big, list.get(position).getImg()
                        .get(0).getImgurl());
                fb.display(viewHolder.pic_left, list.get(position).getImg()
                        .get(1).getImgurl());
                fb.display(viewHolder.pic_right, list.get(position).getImg()
                        .get(2).getImgurl());

                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * Per-row view cache, stored as the row's tag in getView.
     */
    private class ViewHolder {
        private TextView title, date, location, summary, apply_stop_date,
                member, comment, apply_stop, apply_stop_label;
        private ImageView pic_big, pic_left, pic_right;
    }
}
