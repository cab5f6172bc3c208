/*
 * Builds a toast view in code: a centered TextView with translucent white text, padding, a rounded
 * translucent black background and a small elevation, all sized from the application's display
 * metrics.
 */
package app.toast;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.style.ViewFactory;

public final class ToastViewFactory implements ViewFactory<View> {

    @Override
    public final View createView(Application application) {
        TextView textView = new TextView(application);
        // Uses the platform message id, so code that looks up android.R.id.message finds this
        // view.
        textView.setId(android.R.id.message);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xEEFFFFFF);
        // 14sp is converted to pixels and set with the PX unit, e.g. 28px when the scaled density
        // is 2.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, application.getResources().getDisplayMetrics()));
        // 设置 padding
        int paddingX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, application.getResources().getDisplayMetrics());
        int paddingY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, application.getResources().getDisplayMetrics());
        // The int casts truncate: at density 2, 24dp and 16dp become 48px and 32px.
        textView.setPaddingRelative(paddingX, paddingY, paddingX, paddingY);
        // 设置宽高
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        // 设置背景
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(0xB3000000);
        // The corner radius is 10dp converted to pixels and kept as a float, so it is not
        // truncated.
        shape.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, application.getResources().getDisplayMetrics()));
        textView.setBackground(shape);
        // 设置z轴
        textView.setZ(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, application.getResources().getDisplayMetrics()));
        return textView;
    }
}
