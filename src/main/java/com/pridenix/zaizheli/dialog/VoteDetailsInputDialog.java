/*
 * A bottom-anchored comment dialog with a 140-character counter, an emoji grid panel and a voice
 * input button. The constructor builds everything in a fixed order: window setup, view lookup and
 * the text watcher in init, click listeners in addListener, then the emoji grid added to the
 * panel. Submitting passes the trimmed text to a CallBackInput, which must be registered with
 * setOnInputString before OK is pressed. The soft keyboard is shown 100 ms after show(), and it is
 * hidden whenever the emoji panel is toggled or an emoji is picked.
 */
package com.pridenix.zaizheli.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.IBase;
import com.pridenix.zaizheli.adapter.MyGridViewAdapter;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.util.ExpressionUtil;
import com.pridenix.zaizheli.widget.Voice;

import java.util.Timer;
import java.util.TimerTask;

public class VoteDetailsInputDialog extends Dialog implements IBase ,OnClickListener{

	private ImageView updateDialogNo;
	private	ImageView updateDialogYes;
	private EditText ed_input;
	
	private TextView tv_face;
	private ImageView dialogVoice;
	private MyGridViewAdapter simpleAdapter;
	private LinearLayout linearlayout_biaoqing;
	private InputMethodManager im;
	/**
	 * Accumulates text: the watcher appends the whole field after every edit, and setInputString
	 * appends its argument.
	 */
	private StringBuffer input;
	/**
	 * Holds the last value passed to setInputString.
	 */
	private String inputString;
	private TextView  tv_num;
	private TextView warning;
	private Context context;
	public EditText getEd_input() {
		return ed_input;
	}

	public void setEd_input(EditText ed_input) {
		this.ed_input = ed_input;
	}

	public VoteDetailsInputDialog(Context context) {
		super(context,R.style.custom_dialog);
		this.context=context;
		setContentView(R.layout.comment_dialog);
		im = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// init must run before addListener, because addListener uses the views that init finds.
		setingDialog();
		init();
		addListener();
		// The panel must be looked up before createExpressionDialog, which adds the grid to it.
		linearlayout_biaoqing = (LinearLayout) findViewById(R.id.linearlayout_biaoqing);
		// This runs before createExpressionDialog, whose adapter reads ExpressionUtil.parseXML.
		ExpressionUtil.loadMap(context);
		createExpressionDialog();
	}
	private  void setingDialog(){
		WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
		localLayoutParams.gravity=Gravity.BOTTOM|Gravity.CENTER;
		localLayoutParams.x=Constants.WINDOW_WIDTH;
		localLayoutParams.y=LayoutParams.WRAP_CONTENT;
		localLayoutParams.width=Constants.WINDOW_WIDTH;
		localLayoutParams.height = LayoutParams.WRAP_CONTENT; 
		getWindow().setAttributes(localLayoutParams);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void init() {
		updateDialogNo=(ImageView)findViewById(R.id.dialog_cancel);
		updateDialogYes=(ImageView)findViewById(R.id.dialog_ok);
		tv_face=(TextView) findViewById(R.id.dialog_face);
		tv_num=(TextView) findViewById(R.id.text_num);
		dialogVoice=(ImageView) findViewById(R.id.dialog_voice);
		warning = (TextView) findViewById(R.id.comment_warning);
		ed_input=(EditText) findViewById(R.id.dialong_ed_comment);
		tv_face.setOnClickListener(this);
		input = new StringBuffer();
		ed_input.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart ;
			private int selectionEnd;
			// This is the character limit. The counter shows num minus the length, so at 140
			// characters it shows 0 and the warning appears, but nothing is deleted.
			private int num = 140;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// onTextChanged runs before afterTextChanged, so temp is set by the time it is
				// read below.
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				int otherNum = num - temp.length();
				tv_num.setText(String.valueOf(otherNum));
				input.append(s.toString());
				selectionStart = ed_input.getSelectionStart();
				selectionEnd = ed_input.getSelectionEnd();
				if (otherNum <= 0) {
					warning.setVisibility(View.VISIBLE);
				} else {
					warning.setVisibility(View.INVISIBLE);
				}
				// Over the limit, the character just before the cursor is removed. For example,
				// typing a 141st character at position 141 deletes the range 140 to 141, puts the
				// text back and restores the cursor to the saved start.
				if (temp.length() > num) {
					s.delete(selectionStart-1, selectionEnd);
					int tempSelection = selectionStart;
					ed_input.setText(s);
					ed_input.setSelection(tempSelection);
				}
			}
		});
	}
	@Override
	public void show() {
		super.show();
		// This is a one-shot timer. The task cancels its own Timer after asking for the keyboard,
		// so the timer thread does not linger. The delay gives the freshly shown window time to
		// attach before showSoftInput.
		final Timer timer = new Timer();  
		timer.schedule(new TimerTask() {
			@Override  
			public void run() {  
				InputMethodManager inputManager = (InputMethodManager) ed_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
				inputManager.showSoftInput(ed_input, 0); 
				timer.cancel();

			}  
		}, 100); // 延时
	} 
	@Override
	public void addListener() {
		updateDialogNo.setOnClickListener(this);
		updateDialogYes.setOnClickListener(this);
		dialogVoice.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_voice:
			Voice.getInstance().transition(context, ed_input);
			break;

		case R.id.dialog_cancel:
			ed_input.setText("");
			cancel();
			break;

		case R.id.dialog_ok:
			// Whitespace-only input counts as empty: the dialog shows a toast and stays open.
			String ed_String = ed_input.getText().toString().trim();
			if (ed_String == null || ed_String.equals("")) {
				Toast.makeText(getContext(),"内容不能为空", Toast.LENGTH_SHORT).show(); 
				break;
			}
			// The callback is read without a null check, so setOnInputString must have been
			// called. The trimmed text is delivered first, then the dialog is closed and cleared,
			// and doOk runs last.
			callback.inputString(ed_input.getText().toString().trim());
			cancel();
			ed_input.setText("");
			callback.doOk();
			break;

		case R.id.dialog_face:
			hideInput();
			// Only GONE and VISIBLE are toggled. A panel left INVISIBLE stays as it is.
			if (linearlayout_biaoqing.getVisibility() == View.GONE) {
				linearlayout_biaoqing.setVisibility(View.VISIBLE);
			} else if( linearlayout_biaoqing.getVisibility() == View.VISIBLE){
				linearlayout_biaoqing.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}

	}

	private CallBackInput callback;

	public interface CallBackInput {  //接口
		/** 传递输入内容 */
		public void inputString(String input);
		public void doOk();
	}
	public void setOnInputString(CallBackInput  callback){
		this.callback=callback;
	}

	/**
	 * The field is set to the whole accumulated buffer, not just the new string. Because setText
	 * fires the watcher, the field text is appended to the same buffer again.
	 */
	public  void  setInputString( String inputString){
		input.append(inputString);
		ed_input.setText(input);
		this.inputString=inputString;
	}
	public String getInputString(){
		return inputString;
	}
	/**   隐藏输入法*/
	public void hideInput() {
		if (im.isActive()) {
			im.hideSoftInputFromWindow(ed_input.getApplicationWindowToken(), 0);
		}
	}

	/**	 * 重新设定光标的位置*/
	public void setSelectPosition(){
		// The cursor moves to the trimmed length, and only when that length is 100 or less.
		if(ed_input.getText().toString().trim().length()<=100){
			ed_input.setSelection(ed_input.getText().toString().trim().length());
		}
	}
//**********************************表情dialog********************************************//

	/** * 创建表情对话框 */
	private  void createExpressionDialog() {
		GridView gridView = createGridView();
		linearlayout_biaoqing.addView(gridView);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {			
				hideInput();
				// Text longer than 97 characters is refused. For example, a 97-character text
				// accepts an emoji and a 98-character text gets the toast. An accepted emoji's
				// name is appended at the end, wherever the cursor was.
				if (ed_input.getText().toString().length() > (100-3)) {
					Toast.makeText(getContext(), "最多输入100个字符", Toast.LENGTH_SHORT).show();
				} else {
					String content = ed_input.getText().toString()+ simpleAdapter.getItem(position).getName();	
					ed_input.setText( content);
					System.out.println("-----------------------"
							+ simpleAdapter.getItem(position).getName());
					setSelectPosition();
				}
			}
		});
	}

	/**	 * 创建表情网格	 */
	private GridView createGridView() {
		final GridView view = new GridView(getContext());
		// This sets the simpleAdapter field, which the grid click listener uses to look up the
		// tapped item's name.
		simpleAdapter = new MyGridViewAdapter(getContext(),ExpressionUtil.parseXML);
		view.setAdapter(simpleAdapter);
		view.setNumColumns(6);
		// The grey background shows through the 1-pixel spacing as lines between the six columns.
		view.setBackgroundColor(Color.rgb(214, 211, 214));
		view.setHorizontalSpacing(1);
		view.setVerticalSpacing(1);
		view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,  LayoutParams.WRAP_CONTENT));
		view.setGravity(Gravity.CENTER);
		return view;
	}
	@Override
	protected void onStop() {
		super.onStop();
		// The field and the emoji panel are reset on stop, so the next show starts empty with the
		// panel hidden.
		ed_input.setText("");
		if (linearlayout_biaoqing.getVisibility() == View.VISIBLE) {
			linearlayout_biaoqing.setVisibility(View.GONE);
		}

	}

}
