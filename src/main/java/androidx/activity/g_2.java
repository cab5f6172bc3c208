package androidx.activity;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import app.base.BaseMvvmFragment;
import app.binding.CropAreaGuideBinding;

import com.minevo.pelsatec.ui.guidance.fragment.CropAreaGuideFragment;

/**
 * Runs one action picked by tag a on target b. Tags without a case reach the default, which
 * expects a CropAreaGuideFragment.
 */
public final class g_2 implements Runnable {
    public final int a;
    public final Object b;

    public g_2(int i, Object o) {
        this.a = i;
        this.b = o;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.a;
        Object obj = this.b;
        switch (i) {
            case 2:
                Toolbar toolbar = (Toolbar) obj;
                toolbar.collapseActionView();
                return;
            default:
                BaseMvvmFragment fragment = (CropAreaGuideFragment) obj;
                AppCompatSpinner appCompatSpinner = ((CropAreaGuideBinding) fragment.binding).presetSpinner;
                // Matches the dropdown to the spinner's current width. This gives 0 if the spinner
                // has not been laid out yet.
                appCompatSpinner.setDropDownWidth(appCompatSpinner.getWidth());
                return;
        }
    }
}
