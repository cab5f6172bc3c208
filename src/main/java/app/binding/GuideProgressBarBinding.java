/*
 * Declares the data-binding base for the guide_progress_bar layout: four step labels, five line
 * views and a GuidanceViewModel slot. In the guidance activity it is an included layout. The
 * parent binding passes on its model, lifecycle owner and invalidation, checks this binding for
 * pending work, and executes it at the end of each parent pass, so it does not need its own rebind
 * schedule there. The static bind and inflate methods pass this layout id to ViewDataBinding and
 * return the generated implementation, so the layout can also be used on its own.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.minevo.pelsatec.R;
import com.minevo.pelsatec.ui.guidance.viewmodel.GuidanceViewModel;

public abstract class GuideProgressBarBinding extends ViewDataBinding {
   public final TextView tvStep1;
   public final TextView tvStep2;
   public final TextView tvStep3;
   public final TextView tvStep4;
   public final View viewLine1;
   public final View viewLine2;
   public final View viewLine3;
   public final View viewLine4;
   public final View viewLine5;
   /**
    * ActivityGuidanceBindingImpl.executeBindings() sets this whenever the parent's view model or initial-bind
    * bit is dirty.
    */
   public GuidanceViewModel mViewModel;

   /**
    * The cast assumes the view is the root of a guide_progress_bar layout.
    */
   public static GuideProgressBarBinding bind(View view) {
      return (GuideProgressBarBinding)ViewDataBinding.bind(null, view, R.layout.guide_progress_bar);
   }

   public static GuideProgressBarBinding inflate(LayoutInflater inflater) {
      return ViewDataBinding.inflateInternal(inflater, R.layout.guide_progress_bar, null, false, null);
   }

   public static GuideProgressBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return ViewDataBinding.inflateInternal(inflater, R.layout.guide_progress_bar, root, attachToRoot, null);
   }

   public GuideProgressBarBinding(Object bindingComponent, View root, TextView tvStep1, TextView tvStep2, TextView tvStep3, TextView tvStep4, View viewLine1, View viewLine2, View viewLine3, View viewLine4, View viewLine5) {
      // Reserves one local field slot for observers registered by the implementation.
      super(bindingComponent, root, 1);
      this.tvStep1 = tvStep1;
      this.tvStep2 = tvStep2;
      this.tvStep3 = tvStep3;
      this.tvStep4 = tvStep4;
      this.viewLine1 = viewLine1;
      this.viewLine2 = viewLine2;
      this.viewLine3 = viewLine3;
      this.viewLine4 = viewLine4;
      this.viewLine5 = viewLine5;
   }

   /**
    * Called from ActivityGuidanceBindingImpl.executeBindings() with the parent's model, which may be null.
    */
   public abstract void setViewModel(GuidanceViewModel viewModel);
}
