/*
 * Tracks which guide page is showing and the label of its main button, and advances pages on
 * request. nextPage reads pageIndex, relabels the button, posts the new index and, unless the new
 * page is 2, posts event code 702 on the default EventBus.
 */
package com.minevo.pelsatec.ui.guidance.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.minevo.common.base.mvvm.BaseViewModel;
import com.minevo.pelsatec.R;

import event.EventMessage;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;

public class GuidanceViewModel extends BaseViewModel {
    public final MutableLiveData<Integer> pageIndex = new MutableLiveData<>();
    public final MutableLiveData<Integer> stepData = new MutableLiveData<>();

    public final ObservableField<String> buttonText = new ObservableField<>();

    public GuidanceViewModel(Application application) {
        super(application);
        pageIndex.setValue(0);
        stepData.setValue(0);
        updateButtonText(0);
    }

    @Override
    public final void onCleared() {
        super.onCleared();
    }

    /**
     * Indices of 1 or less, including negatives, give the next-step label; 2 gives skip; anything
     * above 2 gives complete. For example, moving from page 2 to page 3 switches the label to
     * complete.
     */
    public final void updateButtonText(int index) {
        String text = "";
        if (index <= 1) {
            text = getApplication().getString(R.string.next_step);
        } else if (index == 2) {
            text = getApplication().getString(R.string.skip);
        } else if (index > 2) {
            text = getApplication().getString(R.string.complete);
        }
        buttonText.set(text);
    }

    public final void nextPage() {
        // This relies on the constructor's setValue(0). postValue below updates the value only
        // later, so two calls before it is delivered read the same index and post the same page.
        int nextPageIndex = pageIndex.getValue() + 1;
        Logger.debug("nextPageIndex: " + nextPageIndex);
        updateButtonText(nextPageIndex);
        pageIndex.postValue(nextPageIndex);
        // Arriving at page 2 skips the 702 event; every other advance posts it.
        if (nextPageIndex != 2) {
            EventBus.getDefault().post(new EventMessage<>(702));
        }
    }

    public int pendingCount = 0;
    public int statusBarHeight = 0;
    public int navigationBarHeight = 0;

}
