/*
 * Bottom-anchored comment composer. The constructor inflates the layout, prefills the edit box
 * from beforeContent, wires the listeners and builds an emoticon grid inside the expression panel.
 * A TextWatcher tracks a 140-character budget: it updates the remaining count, toggles a warning
 * and trims overflow. The smile button swaps between the emoticon panel and the soft keyboard, and
 * grid taps append an emoticon name. Confirm reports the text through
 * CommentDialogListener.sendComment without closing, while every dismiss hides the keyboard and
 * reports the current text through cancelComment.
 */
package com.pridenix.zaizheli.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.adapter.MyGridViewAdapter;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.util.ExpressionUtil;
import com.pridenix.zaizheli.widget.Voice;

public class CommentDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout layout;
    private Context context;
    private LayoutInflater inflater;
    private ImageView cancelSend, confirmSend, dialogVoice, dialogSmile;
    private EditText dialogEdit;
    private InputMethodManager im;
    private LinearLayout expression;
    private MyGridViewAdapter simpleAdapter;
    private String beforeContent;
    private TextView textCount;
    private TextView warning;

    public EditText getDialogEdit() {
        return dialogEdit;
    }

    /**
     * type is a View visibility constant applied to the emoticon panel. beforeContent must be
     * non-null because findById reads its length. findById must run before initView and
     * setListener, since both use the views it finds.
     */
    public CommentDialog(Context context, int theme, int type, String beforeContent, boolean isVoice) {
        super(context, theme);
        this.beforeContent = beforeContent;
        this.context = context;
        inflater = LayoutInflater.from(context);
        im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        layout = (RelativeLayout) inflater.inflate(R.layout.bottom_normal_sendcomment, null);
        findById();
        initView(type, isVoice);
        setListener();
    }

    private void initView(int type, boolean isVoice) {
        expression.setVisibility(type);
        // In voice mode the smile icon keeps its layout default. Otherwise a hidden panel pairs
        // with the face icon and a forced keyboard, and a shown panel pairs with the keyboard
        // icon.
        if (!isVoice) {
            if (type == View.GONE) {
                dialogSmile.setBackgroundResource(R.drawable.dialog_face_selector);
                im.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            } else {
                dialogSmile.setBackgroundResource(R.drawable.keyboard_selector);
            }
        }
        setContentView(layout);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window spans Constants.WINDOW_WIDTH and sits at the bottom. The emoticon grid is
        // added only after setContentView.
        lp.width = Constants.WINDOW_WIDTH;
        getWindow().setAttributes(lp);
        createExpressionDialog();
    }

    private void setListener() {
        cancelSend.setOnClickListener(this);
        confirmSend.setOnClickListener(this);
        dialogVoice.setOnClickListener(this);
        dialogSmile.setOnClickListener(this);
        dialogEdit.setOnClickListener(this);
        dialogEdit.addTextChangedListener(new TextWatcher() {
            // temp holds the latest full text from onTextChanged, which runs before
            // afterTextChanged, so it is set by the time afterTextChanged reads it.
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;
            private int num = 140;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining budget: 138 characters leaves 2 and 141 leaves -1. The warning shows
                // once this reaches 0, so exactly 140 characters already shows it.
                int otherNum = num - temp.length();
                textCount.setText(String.valueOf(otherNum));
                selectionStart = dialogEdit.getSelectionStart();
                selectionEnd = dialogEdit.getSelectionEnd();
                if (otherNum <= 0) {
                    warning.setVisibility(View.VISIBLE);
                } else {
                    warning.setVisibility(View.INVISIBLE);
                }
                // On overflow, the character just before the cursor is deleted. For example,
                // typing a 141st character at the end gives delete(140, 141), which brings the
                // text back to 140. The edited text is then set back into the box.
                if (temp.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    dialogEdit.setText(s);
                    dialogEdit.setSelection(tempSelection);
                }
            }
        });
    }

    private void findById() {
        cancelSend = (ImageView) layout.findViewById(R.id.comment_cancel);
        confirmSend = (ImageView) layout.findViewById(R.id.comment_ok);
        dialogVoice = (ImageView) layout.findViewById(R.id.dialog_voice);
        dialogSmile = (ImageView) layout.findViewById(R.id.dialog_smile);
        textCount = (TextView) layout.findViewById(R.id.text_count);
        expression = (LinearLayout) layout.findViewById(R.id.linearlayout_biaoqing);
        dialogEdit = (EditText) layout.findViewById(R.id.edit);
        warning = (TextView) layout.findViewById(R.id.comment_warning);
        dialogEdit.setText(beforeContent);
        dialogEdit.setSelection(beforeContent.length());
        // The initial count matches the watcher's formula. Here, though, the warning appears only
        // above 140 characters and is GONE otherwise, while the watcher uses INVISIBLE.
        textCount.setText(String.valueOf(140 - beforeContent.length()));
        if (beforeContent.length() > 140) {
            warning.setVisibility(View.VISIBLE);
        } else {
            warning.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_cancel:
                dismiss();
                break;
            case R.id.comment_ok:
                // Confirm leaves the dialog open, so closing after sending is left to the
                // listener.
                if (dialogListener != null) {
                    dialogListener.sendComment(dialogEdit.getText().toString());
                }
                break;
            // Tapping the edit box only hides the emoticon panel; the smile icon is left as it is.
            case R.id.edit:
                expression.setVisibility(View.GONE);
                break;
            case R.id.dialog_smile:
                // If the panel is visible, it is hidden, the face icon is set and the keyboard is
                // forced up. Otherwise the panel is shown, the keyboard icon is set and the
                // keyboard is hidden.
                if (expression.getVisibility() == View.VISIBLE) {
                    expression.setVisibility(View.GONE);
                    dialogSmile.setBackgroundResource(R.drawable.dialog_face_selector);
                    im.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                } else {
                    dialogSmile.setBackgroundResource(R.drawable.keyboard_selector);
                    expression.setVisibility(View.VISIBLE);
                    hideInput();
                }
                break;
            case R.id.dialog_voice:
                Voice.getInstance().transition(context, dialogEdit);
                break;
        }
    }

    private void hideInput() {
        if (im.isActive()) {
            im.hideSoftInputFromWindow(dialogEdit.getApplicationWindowToken(), 0);
        }
    }

    // 评论框监听接口
    // ==================================================
    public interface CommentDialogListener {
        public void sendComment(String content);

        public void cancelComment(String content);
    }

    private CommentDialogListener dialogListener;

    public void setCommentDialogListener(
            CommentDialogListener commentDialogListener) {
        this.dialogListener = commentDialogListener;
    }

    @Override
    public void dismiss() {
        // Every dismissal, including the cancel button, hides the keyboard and hands the current
        // text to cancelComment before the dialog closes.
        im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        if (dialogListener != null && dialogEdit != null) {
            dialogListener.cancelComment(dialogEdit.getText().toString());
        }
        super.dismiss();
    }

    private void createExpressionDialog() {
        /** 这里定义的是一个GridView */
        GridView gridView = createGridView();
        /** 将GridView添加到LinearLayout中 */
        expression.addView(gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Appends the tapped emoticon's name to the end of the text, not at the cursor, and
            // moves the cursor to the end. This passes through the TextWatcher, so the 140 limit
            // still applies.
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                hideInput();
                String str = dialogEdit.getText().toString();
                str += simpleAdapter.getItem(arg2).getName();
                dialogEdit.setText(str);
                dialogEdit.setSelection(str.length());
            }
        });
    }

    private GridView createGridView() {
        GridView view = new GridView(context);
        // 生成适配器
        simpleAdapter = new MyGridViewAdapter(context, ExpressionUtil.parseXML);
        view.setAdapter(simpleAdapter);

        // Six columns with 1-pixel spacing over a grey background, so the spacing shows as grid
        // lines. The adapter is kept in simpleAdapter so the click handler can look up items.
        view.setNumColumns(6);
        view.setBackgroundColor(Color.rgb(214, 211, 214));
        view.setHorizontalSpacing(1);
        view.setVerticalSpacing(1);
        view.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
