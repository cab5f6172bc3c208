/*
 * Generated implementation for the minimum-distance guide. It accepts no variables, so each pass
 * registers null in all six observable slots and writes fixed values: "0" into the distance field
 * and label, a null bitmap, and crop editing and moving both off. Bits 0x01-0x20 match slots 0-5
 * in onFieldChange, and 0x80 is the initial-bind bit set by invalidateAll. The click listeners on
 * the two icons reach onClick, which has no body.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.minevo.pelsatec.R;
import com.minevo.pelsatec.view.CropView;

import callback.ClickListener;

public final class FragmentSetMinDistanceGuideBindingImpl extends FragmentSetMinDistanceGuideBinding implements ClickListener.ClickHandler {
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;
   public final ClickListener mCallback2;
   public final ClickListener mCallback1;

   public FragmentSetMinDistanceGuideBindingImpl(DataBindingComponent bindingComponent, View view) {
      // 17 slots: 0 is the root FrameLayout, 1-5 are bound views, and 6-16 come from
      // sViewsWithIds. No included layouts are passed.
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, null, sViewsWithIds));
   }

   private FragmentSetMinDistanceGuideBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
      // Slot order: 3 distance field, 5 decrease icon, 4 increase icon, 1 crop view, 2 distance
      // label.
      super(bindingComponent, view, (EditText)bindings[3], (ImageView)bindings[5], (ImageView)bindings[4], (CropView)bindings[1], (TextView)bindings[2]);
      Button btnConfirm = (Button)bindings[8];
      View iconStep1 = (View)bindings[10];
      View iconStep2 = (View)bindings[11];
      View iconStep3 = (View)bindings[12];
      TextView tvDesc1 = (TextView)bindings[13];
      TextView tvDesc2 = (TextView)bindings[14];
      TextView tvDesc3 = (TextView)bindings[15];
      TextView tvOperationGuidance = (TextView)bindings[9];
      TextView tvTitleMinDistance = (TextView)bindings[7];
      TextView tvTitleReferenceDistance = (TextView)bindings[6];
      View vPlaceholder = (View)bindings[16];
      // All bits are set, so anything before invalidateAll() counts as dirty.
      this.mDirtyFlags = -1L;
      this.editDistance.setTag(null);
      this.ivDecrease.setTag(null);
      this.ivIncrease.setTag(null);
      ((FrameLayout)bindings[0]).setTag(null);
      this.cropView.setTag(null);
      this.tvDistance.setTag(null);
      view.setTag(R.id.dataBinding, this);
      // Ids 1 and 2 are what onClick receives. In executeBindings(), mCallback2 goes to ivDecrease and
      // mCallback1 to ivIncrease.
      this.mCallback2 = new ClickListener(this, 2);
      this.mCallback1 = new ClickListener(this, 1);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         // Flags are snapshotted and cleared under the lock. Bits that onFieldChange() sets while the views
         // update below are kept for the next pass.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      String minDistance;
      String distance;
      // 0xff covers slots 0-5 and bits 0x40 and 0x80. Each slot check below adds 0xc0 to its own
      // bit.
      if ((0xffL & dirtyFlags) != 0L) {
         if ((dirtyFlags & 0xc1L) != 0L) {
            // Registering null clears any observer in the slot. With no variables, nothing is
            // observed afterwards.
            this.updateRegistration(0, (Observable) null);
         }

         if ((dirtyFlags & 0xc2L) != 0L) {
            this.updateRegistration(1, (Observable) null);
            // safeUnbox(null) gives 0, so the field always shows "0".
            minDistance = String.valueOf(ViewDataBinding.safeUnbox((Integer) null));
         } else {
            minDistance = null;
         }

         if ((dirtyFlags & 0xc4L) != 0L) {
            this.updateRegistration(2, (Observable) null);
         }

         if ((dirtyFlags & 0xc8L) != 0L) {
            this.updateRegistration(3, (Observable) null);
         }

         if ((dirtyFlags & 0xd0L) != 0L) {
            this.updateRegistration(4, (Observable) null);
            // Computed like minDistance, so the label also shows "0".
            distance = String.valueOf(ViewDataBinding.safeUnbox((Integer) null));
         } else {
            distance = null;
         }

         if ((dirtyFlags & 0xe0L) != 0L) {
            this.updateRegistration(5, (Observable) null);
         }
      } else {
         minDistance = null;
         distance = null;
      }

      if ((0xc2L & dirtyFlags) != 0L) {
         this.editDistance.setText(minDistance);
      }

      // Only the initial-bind bit attaches the icon listeners.
      if ((0x80L & dirtyFlags) != 0L) {
         this.ivDecrease.setOnClickListener(this.mCallback2);
         this.ivIncrease.setOnClickListener(this.mCallback1);
      }

      if ((0xc4L & dirtyFlags) != 0L) {
         // No view model is bound, so field 2, the crop view's picture, is null.
         this.cropView.setImageBitmap(null);
      }

      if ((dirtyFlags & 0xc1L) != 0L) {
         // Driven by the same mask as slot 0, so crop editing is switched off on the initial bind
         // and on any slot 0 change.
         this.cropView.setCropEnabled(false);
      }

      if ((0xe0L & dirtyFlags) != 0L) {
         this.cropView.setMoveCropRect(false);
      }

      if ((dirtyFlags & 0xd0L) != 0L) {
         this.tvDistance.setText(distance);
      }
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch(localFieldId) {
      case 0: {
         ObservableField observable = (ObservableField)object;
         if (fieldId == 0) {
            synchronized(this) {
               this.mDirtyFlags |= 1L;
            }
            return true;
         }
         return false;
      }
      case 1: {
         ObservableField observable = (ObservableField)object;
         if (fieldId == 0) {
            synchronized(this) {
               this.mDirtyFlags |= 2L;
            }
            return true;
         }
         return false;
      }
      case 2: {
         ObservableField observable = (ObservableField)object;
         if (fieldId == 0) {
            synchronized(this) {
               this.mDirtyFlags |= 4L;
            }
            return true;
         }
         return false;
      }
      case 3: {
         ObservableField observable = (ObservableField)object;
         if (fieldId == 0) {
            synchronized(this) {
               this.mDirtyFlags |= 8L;
            }
            return true;
         }
         return false;
      }
      case 4: {
         ObservableField observable = (ObservableField)object;
         if (fieldId == 0) {
            synchronized(this) {
               this.mDirtyFlags |= 0x10L;
            }
            return true;
         }
         return false;
      }
      case 5: {
         ObservableField observable = (ObservableField)object;
         if (fieldId == 0) {
            synchronized(this) {
               this.mDirtyFlags |= 0x20L;
            }
            return true;
         }
         return false;
      }
      default:
         return false;
      }
   }

   @Override
   public final void onClick(int sourceId) {
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // No variables are defined, so every id is refused.
      return false;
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
         // 128 is 0x80, the initial-bind bit. It turns on every mask in executeBindings, so the
         // first pass writes all views.
         this.mDirtyFlags = 128L;
      }
      this.requestRebind();
   }

   static {
      // Maps the remaining resource ids to slots 6-16 so mapBindings can find them by id.
      SparseIntArray ids = new SparseIntArray();
      sViewsWithIds = ids;
      ids.put(R.id.tv_title_reference_distance, 6);
      sViewsWithIds.put(R.id.tv_title_min_distance, 7);
      sViewsWithIds.put(R.id.btn_confirm, 8);
      sViewsWithIds.put(R.id.tv_operation_guidance, 9);
      sViewsWithIds.put(R.id.icon_step_1, 10);
      sViewsWithIds.put(R.id.icon_step_2, 11);
      sViewsWithIds.put(R.id.icon_step_3, 12);
      sViewsWithIds.put(R.id.tv_desc_1, 13);
      sViewsWithIds.put(R.id.tv_desc_2, 14);
      sViewsWithIds.put(R.id.tv_desc_3, 15);
      sViewsWithIds.put(R.id.v_placeholder, 16);
   }
}
