/*
 * Base for full-screen, focusable popups. Its constructor drives subclass setup through three
 * hooks, and it listens to its own dismissal so that subclasses can override onDismiss.
 */
package app.dialog2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {

    public abstract void initViews();
    public abstract void initData();
    public abstract void bindListeners();

    @Override
    public void onDismiss() {
    }

    /**
     * PopupWindow基类
     * 初始化父类构造器：宽高全屏
     * 调用子类初始化方法
     */
    public BasePopupWindow(View view) {
        // Width and height of MATCH_PARENT fill the screen; true makes the window focusable.
        super(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setOnDismissListener(this);
        // The hooks run in this order from the super constructor, before any subclass field
        // initializer or constructor body. They may therefore rely only on the content view.
        initViews();
        initData();
        bindListeners();
    }

    /**
     * 重写父类方法，当在dispatchKeyEvent中调用dismiss时，不关闭PopupWindow
     */
    @Override
    public final void dismiss() {
        StackTraceElement[] stack = new Exception().getStackTrace();
        // stack[0]是dismiss本身
        // stack[1]是调用dismiss的上一级方法
        if (stack.length < 2 || !"dispatchKeyEvent".equals(stack[1].getMethodName())) {
            super.dismiss();
        }
    }

}
