/*
 * Abstract base for full-screen-styled dialogs that act as their own click listener. Subclasses
 * supply init to find views and addListener to wire clicks.
 */
package com.pridenix.zaizheli.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.pridenix.zaizheli.R;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {



    public BaseDialog(Context context) {
        super(context, R.style.dialog_windowFullscreen);
    }


    /**
     * 添加监听
     */
    protected abstract void addListener();



    /**
     * 初始化控件
     */
    protected abstract void init();





}
