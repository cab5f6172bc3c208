/*
 * View binding for activity_main. It checks in turn that the RGB camera texture view and two
 * preview ImageViews exist under the root, then wraps the root ConstraintLayout, which is the only
 * view it keeps. If a view is missing, the check stops and throws a NullPointerException naming
 * the first missing view's resource. inflate always inflates without attaching and adds the view
 * to the parent itself, so bind runs on the new view in both cases.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.minevo.pelsatec.R;
import com.minevo.pelsatec.view.textureview.UVCCameraTextureView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMainBinding implements ViewBinding {
   public final ConstraintLayout rootView;

   public ActivityMainBinding(ConstraintLayout rootView) {
      this.rootView = rootView;
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }

   public static ActivityMainBinding bind(View rootView) {
      // id always holds the view currently being checked. For example, if the camera view exists
      // but iv_preview does not, id is iv_preview when the exception is built.
      int id = R.id.camera_view_RGB;
      if ((UVCCameraTextureView)ViewBindings.findChildViewById(rootView, R.id.camera_view_RGB) != null) {
         id = R.id.iv_preview;
         if ((ImageView)ViewBindings.findChildViewById(rootView, R.id.iv_preview) != null) {
            id = R.id.iv_preview2;
            if ((ImageView)ViewBindings.findChildViewById(rootView, R.id.iv_preview2) != null) {
               return new ActivityMainBinding((ConstraintLayout)rootView);
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ActivityMainBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflation never attaches the view. With attachToParent true, parent must be non-null for
      // addView to succeed.
      View root = inflater.inflate(R.layout.activity_main, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
