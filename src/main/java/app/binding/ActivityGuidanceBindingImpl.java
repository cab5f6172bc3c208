/*
 * Binds a GuidanceViewModel to the guidance screen. The page index sets the button widths and the
 * visibility of the back button, stepData sets the root height, and buttonText sets the primary
 * button label. Clicks on the buttons either step between pages or post EventBus events. Work
 * flows through mDirtyFlags: onFieldChange, setViewModel and invalidateAll set bits under the
 * lock, requestRebind schedules executeBindings, and executeBindings takes a snapshot of the bits,
 * clears them and updates only the views whose masks match. The included progress bar is
 * registered as a contained binding, receives the same model, and is executed at the end of every
 * pass.
 */
package app.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.minevo.pelsatec.BR;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.ui.guidance.viewmodel.GuidanceViewModel;

import callback.ClickListener;
import event.EventMessage;
import org.greenrobot.eventbus.EventBus;

/**
 * Dirty bits: 0x01 pageIndex, 0x02 included progress bar, 0x04 stepData, 0x08 buttonText, 0x10
 * view model, 0x20 initial bind. In executeBindings(), 0x40-0x200 record which first-page branch was taken.
 */
public final class ActivityGuidanceBindingImpl extends ActivityGuidanceBinding implements ClickListener.ClickHandler {
   /**
    * Sized for the 10 binding slots. The static block records under slot 1, the rootLayout, that
    * slot 5 is an included guide_progress_bar.
    */
   public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
   /**
    * Maps resource ids to slots 4 and 6-9 for views that mapBindings finds by id rather than by
    * binding tag.
    */
   public static final SparseIntArray sViewsWithIds;
   /**
    * After construction, this field is only read or written inside synchronized(this).
    */
   public long mDirtyFlags;
   /**
    * Created once in the constructor and attached on the initial-bind pass. Each listener forwards
    * to onClick with its id, 2 or 1.
    */
   public final ClickListener mCallback2;
   public final ClickListener mCallback1;

   public ActivityGuidanceBindingImpl(DataBindingComponent bindingComponent, View view) {
      // mapBindings walks the view tree and fills a 10-element array that the private constructor
      // unpacks by slot index.
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
   }

   private ActivityGuidanceBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
      // Slot order: 8 close, 3 primary, 2 secondary, 4 bubble box, 1 rootLayout, 7 barcode, 5
      // progress bar.
      super(bindingComponent, view, (Button)bindings[8], (Button)bindings[3], (Button)bindings[2],
            bindings[4] != null ? BubblePromptBoxBinding.bind((View)bindings[4]) : null,
            (ConstraintLayout)bindings[1], (EditText)bindings[7], (GuideProgressBarBinding)bindings[5]);
      FragmentContainerView navHostFragment = (FragmentContainerView)bindings[9];
      TextView tvTitle = (TextView)bindings[6];
      // Sets every bit, but invalidateAll() at the end replaces the value with the initial-bind
      // bit alone.
      this.mDirtyFlags = -1L;
      this.btnPrimary.setTag(null);
      this.btnSecondary.setTag(null);
      this.rootLayout.setTag(null);
      // the included progress bar reports back to this binding
      ViewDataBinding containedBinding = this.guideProgressBar;
      if (containedBinding != null) {
         setContainedBinding(containedBinding);
      }
      ((ConstraintLayout)bindings[0]).setTag(null);
      // Storing the binding under R.id.dataBinding lets the library find it again from the root
      // view.
      view.setTag(R.id.dataBinding, this);
      // The listeners must exist before invalidateAll(), because the first executeBindings()
      // attaches them.
      this.mCallback2 = new ClickListener(this, 2);
      this.mCallback1 = new ClickListener(this, 1);
      this.invalidateAll();
   }

   @Override
   public final void onClick(int sourceId) {
      GuidanceViewModel viewModel;
      // Source 1 is btnSecondary (back) and source 2 is btnPrimary (forward), as wired in executeBindings().
      if (sourceId != 1) {
         if (sourceId == 2) {
            viewModel = this.mViewModel;
            if (viewModel != null) {
               LiveData pageIndex = viewModel.pageIndex;
               if (pageIndex != null) {
                  Integer page = (Integer)pageIndex.getValue();
                  if (page.intValue() == 0) {
                     // Pages 0, 2 and 3 only post an event and keep the current page. Page 1, and
                     // any other value, advances through nextPage().
                     EventBus.getDefault().post(new EventMessage<>(100));
                  } else {
                     if (page.intValue() != 1) {
                        if (page.intValue() == 2) {
                           EventBus.getDefault().post(new EventMessage<>(202));
                           return;
                        }

                        if (page.intValue() == 3) {
                           EventBus.getDefault().post(new EventMessage<>(300));
                           return;
                        }
                     }

                     viewModel.nextPage();
                  }
               }
            }
         }
      } else {
         viewModel = this.mViewModel;
         if (viewModel != null) {
            MutableLiveData<Integer> pageIndex = viewModel.pageIndex;
            // Going back from page 2 yields 1. The button text is updated first, and postValue
            // delivers the new page asynchronously, so pageIndex still reads 2 until the main
            // thread handles it.
            int previousPage = pageIndex.getValue().intValue() - 1;
            viewModel.updateButtonText(previousPage);
            pageIndex.postValue(previousPage);
         }
      }
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      // The flags are copied and cleared together under the lock, so bits set by onFieldChange
      // during this pass remain for the next one.
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      GuidanceViewModel viewModel = this.mViewModel;
      float secondaryWidth = 0.0F;
      int contentHeight;
      String buttonText;
      float primaryWidth;
      int firstPage;
      // 0x3d is 0x01, 0x04, 0x08, 0x10 and 0x20, so a change flagged only by the progress bar bit
      // 0x02 skips every value read.
      if ((0x3dL & dirtyFlags) != 0L) {
         // 0x31 is the pageIndex, view model and initial-bind bits.
         long pageFlags = dirtyFlags & 0x31L;
         if (pageFlags != 0L) {
            MutableLiveData<Integer> pageIndex;
            if (viewModel != null) {
               pageIndex = viewModel.pageIndex;
            } else {
               pageIndex = null;
            }

            // Moves the observer in slot 0 to the current model's pageIndex. When the model is
            // replaced, the old LiveData is no longer observed.
            this.updateLiveDataRegistration(0, pageIndex);
            // safeUnbox turns null into 0, so a missing model or an unset page counts as the first
            // page.
            if (ViewDataBinding.safeUnbox(pageIndex != null ? pageIndex.getValue() : null) == 0) {
               firstPage = 1;
            } else {
               firstPage = 0;
            }

            if (pageFlags != 0L) {
               long branchFlags;
               long extraFlags;
               if (firstPage != 0) {
                  branchFlags = dirtyFlags | 0x80L;
                  extraFlags = 512L;
               } else {
                  branchFlags = dirtyFlags | 0x40L;
                  extraFlags = 256L;
               }

               dirtyFlags = branchFlags | extraFlags;
            }

            // getDimension returns pixels as a float. On page 0 the primary button takes dp_898
            // and the secondary dp_0; on any other page both take dp_370.
            Resources resources = this.btnPrimary.getResources();
            if (firstPage != 0) {
               primaryWidth = resources.getDimension(R.dimen.dp_898);
            } else {
               primaryWidth = resources.getDimension(R.dimen.dp_370);
            }

            if (firstPage != 0) {
               secondaryWidth = this.btnSecondary.getResources().getDimension(R.dimen.dp_0);
            } else {
               secondaryWidth = this.btnSecondary.getResources().getDimension(R.dimen.dp_370);
            }
         } else {
            primaryWidth = 0.0F;
            secondaryWidth = 0.0F;
            firstPage = 0;
         }

         // 0x34 is the stepData, view model and initial-bind bits.
         if ((dirtyFlags & 0x34L) != 0L) {
            MutableLiveData<Integer> stepData;
            if (viewModel != null) {
               stepData = viewModel.stepData;
            } else {
               stepData = null;
            }

            this.updateLiveDataRegistration(2, stepData);
            // A null stepData or a null value unboxes to 0, which later sets a root height of 0.
            contentHeight = ViewDataBinding.safeUnbox(stepData != null ? stepData.getValue() : null);
         } else {
            contentHeight = 0;
         }

         // 0x38 is the buttonText, view model and initial-bind bits. buttonText is an
         // ObservableField, so it is registered with updateRegistration instead of the LiveData
         // variant.
         if ((dirtyFlags & 0x38L) != 0L) {
            ObservableField buttonTextField;
            if (viewModel != null) {
               buttonTextField = viewModel.buttonText;
            } else {
               buttonTextField = null;
            }

            this.updateRegistration(3, buttonTextField);
            if (buttonTextField != null) {
               buttonText = (String)buttonTextField.get();
            } else {
               buttonText = null;
            }
         } else {
            buttonText = null;
         }
      } else {
         primaryWidth = 0.0F;
         firstPage = 0;
         contentHeight = 0;
         buttonText = null;
      }

      // Reading the layout params, changing them and setting them back makes setLayoutParams
      // request a new layout with the new widths.
      if ((0x31L & dirtyFlags) != 0L) {
         View primary = this.btnPrimary;
         ViewGroup.LayoutParams primaryLayoutParams = primary.getLayoutParams();
         primaryLayoutParams.width = (int)primaryWidth;
         primary.setLayoutParams(primaryLayoutParams);
         View secondary = this.btnSecondary;
         ViewGroup.LayoutParams secondaryLayoutParams = secondary.getLayoutParams();
         secondaryLayoutParams.width = (int)secondaryWidth;
         secondary.setLayoutParams(secondaryLayoutParams);
         // 4 is INVISIBLE and 0 is VISIBLE. On page 0 the back button keeps its layout slot but is
         // hidden, and its width is dp_0.
         this.btnSecondary.setVisibility(firstPage != 0 ? 4 : 0);
      }

      if ((dirtyFlags & 0x38L) != 0L) {
         this.btnPrimary.setText(buttonText);
      }

      // The listeners are attached only on the initial-bind pass. invalidateAll() sets that bit
      // again.
      if ((0x20L & dirtyFlags) != 0L) {
         this.btnPrimary.setOnClickListener(this.mCallback2);
         this.btnSecondary.setOnClickListener(this.mCallback1);
      }

      if ((0x34L & dirtyFlags) != 0L) {
         View root = this.rootLayout;
         ViewGroup.LayoutParams rootLayoutParams = root.getLayoutParams();
         // The value is applied as pixels. For example, a stepData of 600 gives a root height of
         // 600.
         rootLayoutParams.height = (int)(float)contentHeight;
         root.setLayoutParams(rootLayoutParams);
      }

      // The child binding receives the model only when the model changes or on the initial bind,
      // not on each field change.
      if ((dirtyFlags & 0x30L) != 0L) {
         this.guideProgressBar.setViewModel(viewModel);
      }

      // Runs the child's pending bindings inside this pass, so the parent and the progress bar
      // update together.
      ViewDataBinding.executeBindingsOn(this.guideProgressBar);
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch(localFieldId) {
      case 0: {
         MutableLiveData liveData = (MutableLiveData)object;
         if (fieldId == 0) {
            synchronized(this) {
               this.mDirtyFlags |= 1L;
            }
            return true;
         }
         return false;
      }
      // Bit 0x02 appears in no mask in executeBindings(), so a change here only triggers another pass.
      case 1: {
         GuideProgressBarBinding guideBinding = (GuideProgressBarBinding)object;
         if (fieldId == 0) {
            synchronized(this) {
               this.mDirtyFlags |= 2L;
            }
            return true;
         }
         return false;
      }
      case 2: {
         MutableLiveData liveData = (MutableLiveData)object;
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
      default:
         return false;
      }
   }

   @Override
   public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
      // Passes the same owner to the child, so the child's LiveData observers follow the same
      // lifecycle.
      super.setLifecycleOwner(lifecycleOwner);
      this.guideProgressBar.setLifecycleOwner(lifecycleOwner);
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
      }

      if (this.guideProgressBar.hasPendingBindings()) {
         return true;
      }
      return false;
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // 32 is 0x20, the initial-bind bit. The child is reset too before requestRebind().
         this.mDirtyFlags = 32L;
      }

      this.guideProgressBar.invalidateAll();
      this.requestRebind();
   }

   @Override
   public final void setViewModel(GuidanceViewModel viewModel) {
      // The field is assigned outside the lock. The 0x10 bit set next makes the coming pass
      // re-register all three fields against the new model.
      this.mViewModel = viewModel;
      synchronized(this) {
         this.mDirtyFlags |= 16L;
      }

      this.notifyPropertyChanged(BR.viewModel);
      this.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // Only BR.viewModel is accepted. Any other id returns false so the caller knows the variable
      // was not set.
      if (BR.viewModel == variableId) {
         setViewModel((GuidanceViewModel) variable);
         return true;
      }
      return false;
   }

   static {
      String[] layoutNames = {"guide_progress_bar"};
      int[] indexes = {5};
      int[] layoutIds = {R.layout.guide_progress_bar};
      // Index 1 of the IncludedLayouts arrays is the parent slot, rootLayout, under which slot 5
      // is inflated from guide_progress_bar.
      sIncludes.layouts[1] = layoutNames;
      sIncludes.indexes[1] = indexes;
      sIncludes.layoutIds[1] = layoutIds;
      SparseIntArray ids = new SparseIntArray();
      sViewsWithIds = ids;
      ids.put(R.id.bubble_prompt_box, 4);
      sViewsWithIds.put(R.id.tv_title, 6);
      sViewsWithIds.put(R.id.edt_barcode, 7);
      sViewsWithIds.put(R.id.btn_close, 8);
      sViewsWithIds.put(R.id.nav_host_fragment, 9);
   }
}
