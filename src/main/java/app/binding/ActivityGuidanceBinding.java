package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.g_2;

import com.minevo.pelsatec.R;
import com.minevo.pelsatec.ui.guidance.viewmodel.GuidanceViewModel;

/**
 * Base type for activity_guidance. bubblePromptBox and guideProgressBar are bindings of included
 * layouts, not plain views.
 */
public abstract class ActivityGuidanceBinding extends ViewDataBinding {
   public final Button btnClose;
   public final Button btnPrimary;
   public final Button btnSecondary;
   public final BubblePromptBoxBinding bubblePromptBox;
   public final ConstraintLayout rootLayout;
   public final EditText edtBarcode;
   public final GuideProgressBarBinding guideProgressBar;
   /**
    * Set through setViewModel. The implementation's g() reads it and hands it on to
    * guideProgressBar.
    */
   public GuidanceViewModel mViewModel;

   public static ActivityGuidanceBinding bind(View view) {
      // reading the shared mapper makes sure the binding utility class is initialized
      DataBinderMapperImpl mapper = g_2.a;
      return (ActivityGuidanceBinding)ViewDataBinding.e(R.layout.activity_guidance, view, null);
   }

   public static ActivityGuidanceBinding inflate(LayoutInflater inflater) {
      DataBinderMapperImpl mapper = g_2.a;
      return (ActivityGuidanceBinding)ViewDataBinding.l(inflater, R.layout.activity_guidance, (ViewGroup)null, false, null);
   }

   public static ActivityGuidanceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      DataBinderMapperImpl mapper = g_2.a;
      return (ActivityGuidanceBinding)ViewDataBinding.l(inflater, R.layout.activity_guidance, root, attachToRoot, null);
   }

   public ActivityGuidanceBinding(Object bindingComponent, View root, Button btnClose, Button btnPrimary, Button btnSecondary, BubblePromptBoxBinding bubblePromptBox, ConstraintLayout rootLayout, EditText edtBarcode, GuideProgressBarBinding guideProgressBar) {
      // 4 matches the local field ids 0-3 that the implementation's p() handles.
      super(4, root, bindingComponent);
      this.btnClose = btnClose;
      this.btnPrimary = btnPrimary;
      this.btnSecondary = btnSecondary;
      this.bubblePromptBox = bubblePromptBox;
      this.rootLayout = rootLayout;
      this.edtBarcode = edtBarcode;
      this.guideProgressBar = guideProgressBar;
   }

   /**
    * Implementations also mark the binding dirty, so a new model reaches the views on the next
    * pass.
    */
   public abstract void setViewModel(GuidanceViewModel viewModel);
}
