/*
 * Exposes the register info, machine and toast events held by DataRepository instead of owning
 * separate ones, so values set through the repository reach this page's observers.
 */
package com.minevo.pelsatec.ui.guidance.viewmodel;

import android.app.Application;

import com.minevo.common.base.mvvm.BaseViewModel;
import com.minevo.common.model.PosMachine;
import com.minevo.network.bean.response.ResponsePosRegisterInfo;

import app.base.SingleLiveEvent;

import app.repository.DataRepository;

public class RegisterGuideViewModel extends BaseViewModel {

    public final SingleLiveEvent<PosMachine> posMachine;

    public final SingleLiveEvent<ResponsePosRegisterInfo> registerInfo;

    public RegisterGuideViewModel(Application application) {
        super(application);
        // The base class's toastMessage is replaced with the repository's shared event, which is
        // cast to the base field's type.
        this.toastMessage = (SingleLiveEvent) DataRepository.getInstance().toastMessage;
        this.registerInfo = DataRepository.getInstance().registerInfo;
        this.posMachine = DataRepository.getInstance().posMachine;
    }

}
