/*
 * Binds the bubble prompt layout. inflate builds the view tree, and bind checks it for the text
 * view and a placeholder view. Only the text view and the ConstraintLayout root are kept as
 * fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.minevo.pelsatec.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BubblePromptBoxBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView tvBubbleText;

    public BubblePromptBoxBinding(ConstraintLayout constraintLayout, TextView textView) {
        this.rootView = constraintLayout;
        this.tvBubbleText = textView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static BubblePromptBoxBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static BubblePromptBoxBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.custom_bubble_prompt_box, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static BubblePromptBoxBinding bind(View view) {
        int id;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_bubble_text);
        if (textView != null) {
            // The placeholder is only checked for presence and is not stored. If it is absent,
            // binding fails just as it does for a missing text view.
            if (ViewBindings.findChildViewById(view, R.id.v_placeholder) != null) {
                return new BubblePromptBoxBinding((ConstraintLayout) view, textView);
            }
            id = R.id.v_placeholder;
        } else {
            id = R.id.tv_bubble_text;
        }
        // For example, a missing text view yields a message with the resource name of
        // tv_bubble_text after the prefix. The placeholder is never checked in that case.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
