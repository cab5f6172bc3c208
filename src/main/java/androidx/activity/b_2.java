package androidx.activity;

import androidx.core.widget.ContentLoadingProgressBar;

import callback.Action;

import com.minevo.pelsatec.core.WmCorePresenter;
import com.minevo.pelsatec.core.camera.utils.UtilExtKt;
import com.minevo.pelsatec.thirdparty.led.abx.AbxLED;

import db.CursorStub;
import db.ProgramStub;

import dropdown.DropdownMenuHelper;
import dropdown.IconStateHelper;

import runtime.Intrinsics;

import task.DeferredTask;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one action picked by tag a on target b. Target b must have the type that the tag's case
 * casts to, or run throws ClassCastException. Tag 6 and any tag above 11 reach the default, which
 * expects a DeferredTask.
 */
public final class b_2 implements Runnable {
    public final int a;
    public final Object b;

    public b_2(int i, Object o) {
        this.a = i;
        this.b = o;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.a;
        Object obj = this.b;
        switch (i) {
            case 0:
                ((ComponentActivity) obj).invalidateMenu();
                return;
            case 1:
                ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) obj;
                // 8 is View.GONE, so the bar gives up its layout space as well as hiding.
                progressBar.setVisibility(8);
                return;
            case 2:
                CursorStub cursor = (CursorStub) obj;
                Intrinsics.f(cursor, "this$0");
                throw null;
            case 3:
                ProgramStub program = (ProgramStub) obj;
                Intrinsics.f(program, "this$0");
                throw null;
            case 4:
                AtomicBoolean cancelled = (AtomicBoolean) obj;
                Intrinsics.f(cancelled, "$cancelled");
                // Setting the shared flag is the whole action; anyone holding the same
                // AtomicBoolean sees the cancellation.
                cancelled.set(true);
                return;
            case 5:
                androidx.work.impl.background.systemalarm.c_2.c((androidx.work.impl.background.systemalarm.c_2) obj);
                return;
            case 7:
                ((IconStateHelper) obj).setActive(true);
                return;
            case 8:
                DropdownMenuHelper menuHelper = (DropdownMenuHelper) obj;
                // The popup state is read once so that setPopupShowing and popupWasShowing record
                // the same value.
                boolean isPopupShowing = menuHelper.textView.isPopupShowing();
                menuHelper.setPopupShowing(isPopupShowing);
                menuHelper.popupWasShowing = isPopupShowing;
                return;
            case 9:
                WmCorePresenter.initOhcAsync((WmCorePresenter) obj);
                return;
            case 10:
                UtilExtKt.runAction((Action) obj);
                return;
            case 11:
                AbxLED.loopSend((AbxLED) obj);
                return;
            default:
                ((DeferredTask) obj).execute();
                return;
        }
    }
}
