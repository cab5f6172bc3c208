/*
 * Declares the data-binding base for the fragment_set_min_distance_guide layout. It holds the
 * distance input, the decrease and increase icons, the crop view and the distance label. The
 * static bind and inflate methods pass this layout id to ViewDataBinding, which returns the
 * generated implementation. Unlike the guidance binding, this class declares no view model
 * variable, so nothing outside the binding supplies the values shown in these views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.minevo.pelsatec.R;
import com.minevo.pelsatec.view.CropView;

public abstract class FragmentSetMinDistanceGuideBinding extends ViewDataBinding {
   public final EditText editDistance;
   public final ImageView ivDecrease;
   public final ImageView ivIncrease;
   public final CropView cropView;
   public final TextView tvDistance;

   /**
    * The cast assumes the view is the root of a fragment_set_min_distance_guide layout.
    */
   public static FragmentSetMinDistanceGuideBinding bind(View view) {
      return (FragmentSetMinDistanceGuideBinding)ViewDataBinding.bind(null, view, R.layout.fragment_set_min_distance_guide);
   }

   public static FragmentSetMinDistanceGuideBinding inflate(LayoutInflater inflater) {
      return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_set_min_distance_guide, null, false, null);
   }

   /**
    * With attachToRoot false, root only supplies the layout params, and the caller must add the
    * view itself.
    */
   public static FragmentSetMinDistanceGuideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_set_min_distance_guide, root, attachToRoot, null);
   }

   public FragmentSetMinDistanceGuideBinding(Object bindingComponent, View root, EditText editDistance, ImageView ivDecrease, ImageView ivIncrease, CropView cropView, TextView tvDistance) {
      // 6 is passed through to ViewDataBinding. It matches the six local field ids (0-5) that the
      // implementation's onFieldChange() handles.
      super(bindingComponent, root, 6);
      this.editDistance = editDistance;
      this.ivDecrease = ivDecrease;
      this.ivIncrease = ivIncrease;
      this.cropView = cropView;
      this.tvDistance = tvDistance;
   }
}
