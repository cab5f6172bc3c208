package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.g_2;

import com.minevo.pelsatec.R;
import com.minevo.pelsatec.view.CropView;

/**
 * Base type exposing the views of fragment_set_min_distance_guide. The casts in bind and inflate
 * rely on that layout resolving to a subclass of this type.
 */
public abstract class FragmentSetMinDistanceGuideBinding extends ViewDataBinding {
   public final EditText editDistance;
   public final ImageView ivDecrease;
   public final ImageView ivIncrease;
   public final CropView cropView;
   public final TextView tvDistance;

   public static FragmentSetMinDistanceGuideBinding bind(View view) {
      // reading the shared mapper makes sure the binding utility class is initialized
      DataBinderMapperImpl mapper = g_2.a;
      return (FragmentSetMinDistanceGuideBinding)ViewDataBinding.e(R.layout.fragment_set_min_distance_guide, view, null);
   }

   public static FragmentSetMinDistanceGuideBinding inflate(LayoutInflater inflater) {
      DataBinderMapperImpl mapper = g_2.a;
      // The overload without a parent never attaches the inflated view.
      return (FragmentSetMinDistanceGuideBinding)ViewDataBinding.l(inflater, R.layout.fragment_set_min_distance_guide, (ViewGroup)null, false, null);
   }

   public static FragmentSetMinDistanceGuideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      DataBinderMapperImpl mapper = g_2.a;
      return (FragmentSetMinDistanceGuideBinding)ViewDataBinding.l(inflater, R.layout.fragment_set_min_distance_guide, root, attachToRoot, null);
   }

   public FragmentSetMinDistanceGuideBinding(Object bindingComponent, View root, EditText editDistance, ImageView ivDecrease, ImageView ivIncrease, CropView cropView, TextView tvDistance) {
      // 6 is passed through to ViewDataBinding. It matches the six local field ids (0-5) that the
      // implementation's p() handles.
      super(6, root, bindingComponent);
      this.editDistance = editDistance;
      this.ivDecrease = ivDecrease;
      this.ivIncrease = ivIncrease;
      this.cropView = cropView;
      this.tvDistance = tvDistance;
   }
}
