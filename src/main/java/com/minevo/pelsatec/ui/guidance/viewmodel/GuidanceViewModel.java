package com.minevo.pelsatec.ui.guidance.viewmodel;

import android.app.Application;

import androidx.databinding.j_2;
import androidx.lifecycle.r_2;

import com.minevo.common.base.mvvm.BaseViewModel;
import com.minevo.pelsatec.R;

import app.event.EventMessage;

import logging.Logger;

/**
 * Wizard state: the current page, the step and the label of the main button.
 */
public class GuidanceViewModel extends BaseViewModel {
    public final r_2<Integer> pageIndex = new r_2<>();
    public final r_2<Integer> stepData = new r_2<>();

    public final j_2<String> buttonText = new j_2<>();

    public GuidanceViewModel(Application application) {
        super(application);
        // Starts on page 0 with the matching "next step" label.
        pageIndex.j(0);
        stepData.j(0);
        updateButtonText(0);
    }

    @Override
    public final void e() {
        super.e();
    }

    /**
     * Pages 0 and 1, and any negative index, show "next step"; page 2 shows "skip"; 3 and above
     * show "complete".
     */
    public final void updateButtonText(int index) {
        String text = "";
        if (index <= 1) {
            text = g().getString(R.string.next_step);
        } else if (index == 2) {
            text = g().getString(R.string.skip);
        } else if (index > 2) {
            text = g().getString(R.string.complete);
        }
        buttonText.e(text);
    }

    /**
     * The label is updated before the new page index is published. Every page except 2 also posts
     * event 702.
     */
    public final void nextPage() {
        int nextPageIndex = pageIndex.d() + 1;
        Logger.debug("nextPageIndex: " + nextPageIndex);
        updateButtonText(nextPageIndex);
        pageIndex.k(nextPageIndex);
        if (nextPageIndex != 2) {
            ab.c_2.b().e(new EventMessage<>(702));
        }
    }

    public int pendingCount = 0;
    public int retryCount = 0;
    public int errorCount = 0;

}
