/*
 * Shows a bottom-anchored dialog with photo actions: album, camera, an optional delete button and
 * cancel. The chosen action is handed to an OnIconListener. Each constructor inflates the layout,
 * applies the shared window settings, binds the views in init and registers this dialog as click
 * handler, then sets up the title and delete button. The listener comes from the Context when it
 * implements OnIconListener, or from setOnIconListener. It must be present before album, camera or
 * delete is tapped. Every click dismisses the dialog before the listener is called.
 */
package com.pridenix.zaizheli.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.IBase;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.util.TextUtil;

/**
 * 上传头像的对话框
 */
public class UpdateIconDialog extends Dialog implements IBase, View.OnClickListener {

    /**
     * 从相册选取 ，拍照，取消
     */
    private Button updatePhotoalbumBtn, updatePhotographBtn, updateCancelBtn;
    /**
     * 删除照片的按钮
     */
    private Button updateDeleteBtn;
    /**
     * 标题栏
     */
    private TextView titleTv;

    /**
     * 代理对象
     */
    private OnIconListener onIconListener;

    public OnIconListener getOnIconListener() {
        return onIconListener;
    }

    public void setOnIconListener(OnIconListener onIconListener) {
        this.onIconListener = onIconListener;
    }

    private String imgId;
    private int index;

    /**
     * msg is the title and is hidden when TextUtil.stringIsNull reports it empty. An action of 1
     * reveals the delete button labelled with delete; any other value leaves its visibility as the
     * layout declares it.
     */
    public UpdateIconDialog(Context context, String msg, int action, String delete) {

        super(context, R.style.custom_dialog);
        // The layout must be set before init, because findViewById only finds views after
        // setContentView.
        setContentView(R.layout.update_icon_dialog);
        setingDialog();
        // 初始化
        this.init();
        // 添加监听
        this.addListener();
        if (TextUtil.stringIsNull(msg)) {
            // The text is still assigned below, so the title holds msg even while it is gone.
            titleTv.setVisibility(View.GONE);
        }
        titleTv.setText(msg);

        if (action == 1) {
            updateDeleteBtn.setVisibility(View.VISIBLE);
            updateDeleteBtn.setText(delete);
        }
        // A Context that implements OnIconListener is wired automatically; a later
        // setOnIconListener call replaces it.
        if (context instanceof OnIconListener) {
            this.onIconListener = (OnIconListener) context;
        }
    }


    /**
     * Same setup as the four-argument constructor, and it also keeps imgId and index on the
     * dialog.
     */
    public UpdateIconDialog(Context context, String msg, int action, String delete, String imgId, int index) {

        super(context, R.style.custom_dialog);
        setContentView(R.layout.update_icon_dialog);
        setingDialog();
        this.imgId = imgId;
        this.index = index;
        // 初始化
        this.init();
        // 添加监听
        this.addListener();
        if (TextUtil.stringIsNull(msg)) {
            titleTv.setVisibility(View.GONE);
        }
        titleTv.setText(msg);

        if (action == 1) {
            updateDeleteBtn.setVisibility(View.VISIBLE);
            updateDeleteBtn.setText(delete);
        }
        if (context instanceof OnIconListener) {
            this.onIconListener = (OnIconListener) context;
        }
    }

    /**
     * Title-only variant: this constructor never shows the delete button. The listener is taken
     * from the Context before the views are bound, which is harmless because init does not read
     * it.
     */
    public UpdateIconDialog(Context context, String msg) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.update_icon_dialog);
        setingDialog();
        if (context instanceof OnIconListener) {
            onIconListener = (OnIconListener) context;
        }
        this.init();
        this.addListener();
        if (TextUtil.stringIsNull(msg)) {
            titleTv.setVisibility(View.GONE);
        }
        titleTv.setText(msg);

    }

    /**
     * Anchors the window at the bottom centre and makes it Constants.WINDOW_WIDTH wide, with a
     * height that wraps its content. The window resizes for the soft keyboard, keeps the keyboard
     * hidden at start, and lets the back key or a touch outside dismiss the dialog.
     */
    private void setingDialog() {
        LayoutParams localLayoutParams = getWindow().getAttributes();
        localLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        localLayoutParams.x = Constants.WINDOW_WIDTH;
        localLayoutParams.y = LayoutParams.WRAP_CONTENT;
        localLayoutParams.width = Constants.WINDOW_WIDTH;
        localLayoutParams.height = LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(localLayoutParams);
        getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        // Each constructor runs this right after setContentView. Until then every view field is
        // null, so addListener must come after it.
        titleTv = (TextView) findViewById(R.id.title);
        updateDeleteBtn = (Button) findViewById(R.id.update_delete_btn);
        updatePhotoalbumBtn = (Button) findViewById(R.id.update_photoalbum_btn);
        updatePhotographBtn = (Button) findViewById(R.id.update_photograph_btn);
        updateCancelBtn = (Button) findViewById(R.id.update_cancel_btn);
    }


    @Override
    public void addListener() {
        updatePhotoalbumBtn.setOnClickListener(this);
        updatePhotographBtn.setOnClickListener(this);
        updateDeleteBtn.setOnClickListener(this);
        updateCancelBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dismissing first means the dialog is already gone whatever the listener does next,
        // including opening another screen.
        cancel();
        switch (v.getId()) {
            case R.id.update_photoalbum_btn:
                onIconListener.photoAlbum();
                break;
            case R.id.update_photograph_btn:
                onIconListener.photoGraph();
                break;
            case R.id.update_delete_btn:
                onIconListener.deletePhoto();
                break;
            // Cancel and any unknown id only dismiss, without notifying the listener.
            case R.id.update_cancel_btn:

                break;
            default:

                break;
        }

    }

    /**
     * 代理
     */
    public interface OnIconListener {
        /**
         * Called for the album button, just as photoGraph is called for the camera button and
         * deletePhoto for the delete button, each after the dialog has been dismissed.
         */
        void photoAlbum();

        void photoGraph();

        void deletePhoto();
    }

    public final static int PHOTOALBUM_PHOTO = 1;

}
