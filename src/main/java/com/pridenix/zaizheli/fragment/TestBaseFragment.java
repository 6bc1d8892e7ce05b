package com.pridenix.zaizheli.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.beans.BaseVo;

/**
 * 测试基类fragment
 */
@SuppressLint("ValidFragment")
public class TestBaseFragment extends BaseFragment {

	TextView tvHelloWorld;
	

	int id;
	
	@Override
	public View createViewAdded(LayoutInflater inflater,
			Bundle savedInstanceState) {
		id = getArguments().getInt("id");
		View view = inflater.inflate(R.layout.main, null);
		tvHelloWorld = (TextView) view.findViewById(R.id.tvHelloWorld);
		tvHelloWorld.setText("Fragment"+id+" layout ");
		// 异步获取网络数据
		loadNetDataTask = new LoadNetDataTask<BaseVo>() {

			@Override
			public BaseVo execInBackground() throws Exception {
				// A 1 second delay stands in for network time. The returned message then replaces
				// the placeholder text.
				Thread.sleep(1000);
				return new BaseVo("0","fragment"+id+" simulate data loaded from network");
			}

			@Override
			public void setView(BaseVo result) {
				tvHelloWorld.setText(result.getMessage());
			}
		};
		loadNetDataTask.loadDataFromNet();
		return view;
	}
	
	@Override
	public void init() {
		
	}
	
	@Override
	public void addListener() {
		
	}
	
	/**
	 * The system makes the fragment again with this one after rotation or a restart; the id
	 * comes back from the arguments under the key "id".
	 */
	public TestBaseFragment(){
		isTemplate = true;
	}

	/**
	 * Takes an id, which is why the ValidFragment lint check is suppressed on the class.
	 */
	public TestBaseFragment(int id){
		this();
		this.id = id;
		Bundle arguments = new Bundle();
		arguments.putInt("id", id);
		setArguments(arguments);
	}

}
