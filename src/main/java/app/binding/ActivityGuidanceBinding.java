/*
 * Declares the data-binding base for the activity_guidance layout: it holds the three buttons, the
 * barcode field, the root ConstraintLayout and the two nested bindings, and leaves setViewModel
 * abstract. The static bind and inflate methods hand the layout id to ViewDataBinding, which
 * returns the generated implementation, so callers receive a concrete binding without naming it.
 * The constructor only stores the views it is given. Later, the implementation's executeBindings()
 * reads mViewModel and writes to these views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.minevo.pelsatec.R;
import com.minevo.pelsatec.ui.guidance.viewmodel.GuidanceViewModel;

public abstract class ActivityGuidanceBinding extends ViewDataBinding {
   public final Button btnClose;
   public final Button btnPrimary;
   public final Button btnSecondary;
   /**
    * May be null, because the implementation binds it only when the inflated layout contains the
    * bubble prompt box view.
    */
   public final BubblePromptBoxBinding bubblePromptBox;
   public final ConstraintLayout rootLayout;
   public final EditText edtBarcode;
   public final GuideProgressBarBinding guideProgressBar;
   /**
    * Set through setViewModel. The implementation's executeBindings() reads it and hands it on to
    * guideProgressBar.
    */
   public GuidanceViewModel mViewModel;

   /**
    * The cast assumes the view is the root of an activity_guidance layout, so ViewDataBinding.bind
    * yields this binding type.
    */
   public static ActivityGuidanceBinding bind(View view) {
      return (ActivityGuidanceBinding)ViewDataBinding.bind(null, view, R.layout.activity_guidance);
   }

   /**
    * Inflates with no parent and attachToRoot false, so the caller must add the root view to a
    * container itself.
    */
   public static ActivityGuidanceBinding inflate(LayoutInflater inflater) {
      return ViewDataBinding.inflateInternal(inflater, R.layout.activity_guidance, null, false, null);
   }

   public static ActivityGuidanceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return ViewDataBinding.inflateInternal(inflater, R.layout.activity_guidance, root, attachToRoot, null);
   }

   public ActivityGuidanceBinding(Object bindingComponent, View root, Button btnClose, Button btnPrimary, Button btnSecondary, BubblePromptBoxBinding bubblePromptBox, ConstraintLayout rootLayout, EditText edtBarcode, GuideProgressBarBinding guideProgressBar) {
      // 4 matches the local field ids 0-3 that the implementation's onFieldChange() handles.
      super(bindingComponent, root, 4);
      this.btnClose = btnClose;
      this.btnPrimary = btnPrimary;
      this.btnSecondary = btnSecondary;
      this.bubblePromptBox = bubblePromptBox;
      this.rootLayout = rootLayout;
      this.edtBarcode = edtBarcode;
      this.guideProgressBar = guideProgressBar;
   }

   public abstract void setViewModel(GuidanceViewModel viewModel);
}
