/*
 * Attaches a binding to a layout with no binding expressions: mapBindings finds the root and
 * v_service_status, the constructor clears the root's tag and registers this binding on the view,
 * and every rebind pass does nothing but reset mDirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.minevo.pelsatec.R;

/**
 * Binding with no variables. It handles only the root tag and the v_service_status slot, so the
 * single initial-bind bit is its only dirty flag.
 */
public final class FloatingBindingImpl extends FloatingBinding {
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;

   public FloatingBindingImpl(DataBindingComponent bindingComponent, View view) {
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, sViewsWithIds));
   }

   private FloatingBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
      super(bindingComponent, view);
      View vServiceStatus = (View)bindings[1];
      // All bits are set until invalidateAll() replaces them with the single initial bit.
      this.mDirtyFlags = -1L;
      ((ConstraintLayout)bindings[0]).setTag(null);
      view.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         // No view is set here, so a rebind costs only this reset, and hasPendingBindings returns
         // false until invalidateAll sets the flag again.
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // Bit 1 is the only flag this binding uses. executeBindings() clears it without touching any view.
         this.mDirtyFlags = 1L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int changeType) {
      // No observable fields are registered, so every change callback reports no change and never
      // triggers a rebind.
      return false;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // No variable id is accepted, so callers learn that this binding has no variables to set.
      return false;
   }

   static {
      SparseIntArray ids = new SparseIntArray();
      sViewsWithIds = ids;
      // Slot 1 of the 2-element bindings array; slot 0 is the root layout.
      ids.put(R.id.v_service_status, 1);
   }
}
