/*
 * Shows a list of LabelVoVo items as swipeable grid pages, eight items per page. The constructor
 * and setData rebuild the page list the same way, inflating one mygridview layout per page, and
 * getCount follows that list. For each page, instantiateItem gives the grid a MoKuaiAdapter built
 * from the page index, the full data and flag. It also sets the grid's column count from the total
 * item count.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.beans.LabelVoVo;
import com.pridenix.zaizheli.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 模块按钮首页适配器
 */
public class MoKuaiButtonAdapter extends PagerAdapter{
	
	private Context context;
	private List<LabelVoVo> data = new ArrayList<LabelVoVo>();
	private LayoutInflater inflater;
	/**
	 * Pre-inflated page views, one per group of eight items. The list stays empty when data is
	 * null or empty, so getCount returns 0 and instantiateItem is never reached.
	 */
	private List<View> list = new ArrayList<View>();
	private boolean flag = false;
	
	/**  
     * <p>Title: MoKuaiButtonAdapter</p>   
     * @param context
     * @param data
     * @param flag
     */
    public MoKuaiButtonAdapter(Context context, List<LabelVoVo> data, boolean flag) {  
    	
    	this.flag = flag;
    	this.context = context;
		inflater = LayoutInflater.from(context);
		this.data = data;
    	list.clear();
    	// one grid page per 8 items
    	if ( this.data == null || this.data.size() == 0) {
			return;
		} else if (this.data.size() <= 8) {
    		list.add(inflater.inflate(R.layout.mygridview, null));
    	} else {
    		// Rounds up, so 9 items give ceil(1.125) = 2 pages and 17 items give 3.
    		for (int i = 0; i < Math.ceil(this.data.size()/8.0); i++) {
    			list.add(inflater.inflate(R.layout.mygridview, null));;
			}
    	}
    }
    /**
     * @return the data
     */
    public List<LabelVoVo> getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(List<LabelVoVo> data) {
        this.data = data;
        list.clear();
        if ( this.data == null || this.data.size() == 0) {
        	notifyDataSetChanged();
			return;
		} else if (this.data.size() <= 8) {
    		list.add(inflater.inflate(R.layout.mygridview, null));
    	} else {
    		for (int i = 0; i < Math.ceil(this.data.size()/8.0); i++) {
    			list.add(inflater.inflate(R.layout.mygridview, null));;
			}
    	}
        // Needed so the pager reads getCount again after the page list is rebuilt.
        notifyDataSetChanged();
    }
	@Override public int getCount() { 
		return list.size();
	}
	@Override public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	@Override public Object instantiateItem(ViewGroup container, int position) {
		MyGridView gridView = (MyGridView)list.get(position).findViewById(R.id.mygridview);

		// The column count depends on the total item count, not on this page's share: 5 items give
		// 4 columns, 6 give 3, and 20 give 4.
		if (data.size() == 4 || data.size() >= 8 ) {//取4列
			gridView.setNumColumns(4);
		} else if (data.size() == 6 || data.size() == 3) {//取3列
			gridView.setNumColumns(3);
		} else {//取4列
			gridView.setNumColumns(4);
		}
		
		MoKuaiAdapter adapter = new MoKuaiAdapter(context, position, data, flag);
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		container.addView(list.get(position));
		
		// Returns the page view itself, which isViewFromObject matches by identity.
		return list.get(position);
	}
	@Override public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view; it stays in the page list and is added back when the page is
		// instantiated again.
		container.removeView((View) object);
	}

	

}
