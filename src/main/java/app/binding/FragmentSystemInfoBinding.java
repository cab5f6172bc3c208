/*
 * Holds direct references to every view of the fragment_system_info layout, so a settings page can
 * read and write them without repeated lookups. inflate() creates the view tree from the layout,
 * optionally attaches it to a parent, and hands it to bind(). bind() casts the root to FrameLayout
 * and runs the private constructor. The constructor fills each final field through required(),
 * which looks the id up beneath the root and throws as soon as one is absent, so a returned
 * binding never holds a null view. Fields are written once and never change afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minevo.pelsatec.R;

/**
 * View binding for fragment_system_info. Every view the page reads or writes is required; bind()
 * fails naming the first one that is missing. The root must be a FrameLayout.
 */
public final class FragmentSystemInfoBinding implements ViewBinding {
    /**
     * The inflated or bound root itself. getRoot() returns it, and required() searches its
     * descendants rather than matching it.
     */
    public final FrameLayout rootView;
    /**
     * These buttons, like every field below, are assigned exactly once in the constructor. Since
     * required() throws instead of returning null, code holding a binding may use any field
     * without a null check.
     */
    public final Button btnManagerPwd;
    public final Button btnUpgrade;
    /**
     * Each EditText field must match a view of that class or a subclass in the layout. If the view
     * with that id is another type, the assignment in the constructor fails with a
     * ClassCastException.
     */
    public final EditText etDetectDurTime;
    public final EditText etDetectStayTime;
    public final EditText etErrorScanThreshold;
    public final EditText etErrorScanVoice;
    public final EditText etMissScanCloseTime;
    public final EditText etMissScanVoice;
    public final EditText etShopCode;
    public final EditText etSocketTransferServerIp;
    public final EditText etSocketTransferServerPort;
    public final EditText etTenantCode;
    public final EditText etTextOnGoToCartButton;
    public final EditText etTextOnMemberButton;
    public final EditText etTextOnPaymentButton;
    /**
     * The only SeekBar, under the same type rule, so turning it into another widget in the layout
     * breaks binding.
     */
    public final SeekBar sbVoiceVolume;
    /**
     * Spinner fields are AppCompatSpinner, so the layout must supply that class or a subclass at
     * these ids.
     */
    public final AppCompatSpinner scBoaudRate;
    public final AppCompatSpinner scCom;
    public final AppCompatSpinner scLedManufacturer;
    public final AppCompatSpinner scSocketTransferBarcode;
    public final AppCompatSpinner scSystemLanguage;
    public final AppCompatSpinner scTimeLedRed;
    /**
     * Toggle fields are all SwitchCompat, so a plain platform Switch at one of these ids would
     * fail the cast.
     */
    public final SwitchCompat swEnableFloatingWindow;
    public final SwitchCompat swEnableLed;
    public final SwitchCompat swErrorAdminOperate;
    public final SwitchCompat swErrorScan;
    public final SwitchCompat swFilerQrCode;
    public final SwitchCompat swFunctionOcclusion;
    public final SwitchCompat swFunctionOcclusionToast;
    public final SwitchCompat swImageDisplayOnDialog;
    public final SwitchCompat swInterceptScanningGun;
    public final SwitchCompat swMissAdminOperate;
    public final SwitchCompat swMissDialogAutoClose;
    public final SwitchCompat swMissScan;
    public final SwitchCompat swPopWindow2;
    public final SwitchCompat swPresetVoice;
    public final SwitchCompat swQuickUse;
    public final SwitchCompat swRecordVideo;
    public final SwitchCompat swSecondScreen;
    public final SwitchCompat swSocketBarcode;
    public final SwitchCompat swSpeech;
    public final SwitchCompat swTurnOffDetectionDuringPayment;
    public final SwitchCompat swUploadNormalScan;
    /**
     * Label fields are typed TextView, so any TextView subclass, such as a Button or an EditText,
     * also satisfies them.
     */
    public final TextView tvActivationState;
    public final TextView tvAndroidId;
    public final TextView tvBaudRateHint;
    public final TextView tvClientVersion;
    public final TextView tvComLed;
    public final TextView tvComLedHint;
    public final TextView tvEnableLedHint;
    public final TextView tvErrorScanAdminOperate;
    public final TextView tvErrorScanThreshold;
    public final TextView tvErrorScanVoice;
    public final TextView tvEthMac;
    public final TextView tvFuncitonOcclusionToast;
    public final TextView tvGoToCartText;
    public final TextView tvIpAddress;
    public final TextView tvManufacturerLed;
    public final TextView tvMemberText;
    public final TextView tvMissScanAdminOperate;
    public final TextView tvMissScanAutoClose;
    public final TextView tvMissScanCloseTime;
    public final TextView tvMissScanCloseTimeUnit;
    public final TextView tvMissScanVoice;
    public final TextView tvPaymentButtonText;
    public final TextView tvRecordVideo;
    public final TextView tvResetting;
    public final TextView tvSignalNo;
    public final TextView tvSn;
    public final TextView tvSocketTransferLanguage;
    public final TextView tvSocketTransferProtocol;
    public final TextView tvSocketTransferServerIp;
    public final TextView tvSocketTransferServerPort;
    public final TextView tvTimeIntervalLed;
    public final TextView tvTimeLedRed;
    public final TextView tvTimeLedRedHint;
    public final TextView tvWifiMac;

    /**
     * Private, so the only way in is bind(). Every lookup runs eagerly, so a binding either holds
     * all its views or is never created.
     */
    private FragmentSystemInfoBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // Lookups run in field order. The first id not found throws a NullPointerException naming
        // it, and later ids are not checked, so fixing one missing view can reveal the next. For
        // example, if both btn_upgrade and tv_sn were missing, only btn_upgrade is reported.
        btnManagerPwd = required(rootView, R.id.btn_manager_pwd);
        btnUpgrade = required(rootView, R.id.btn_upgrade);
        etDetectDurTime = required(rootView, R.id.et_detect_dur_time);
        etDetectStayTime = required(rootView, R.id.et_detect_stay_time);
        etErrorScanThreshold = required(rootView, R.id.et_error_scan_threshold);
        etErrorScanVoice = required(rootView, R.id.et_error_scan_voice);
        etMissScanCloseTime = required(rootView, R.id.et_miss_scan_close_time);
        etMissScanVoice = required(rootView, R.id.et_miss_scan_voice);
        etShopCode = required(rootView, R.id.et_shop_code);
        etSocketTransferServerIp = required(rootView, R.id.et_socket_transfer_server_ip);
        etSocketTransferServerPort = required(rootView, R.id.et_socket_transfer_server_port);
        etTenantCode = required(rootView, R.id.et_tenant_code);
        etTextOnGoToCartButton = required(rootView, R.id.et_text_on_go_to_cart_button);
        etTextOnMemberButton = required(rootView, R.id.et_text_on_member_button);
        etTextOnPaymentButton = required(rootView, R.id.et_text_on_payment_button);
        sbVoiceVolume = required(rootView, R.id.sb_voice_volume);
        scBoaudRate = required(rootView, R.id.sc_boaud_rate);
        scCom = required(rootView, R.id.sc_com);
        scLedManufacturer = required(rootView, R.id.sc_led_manufacturer);
        scSocketTransferBarcode = required(rootView, R.id.sc_socket_transfer_barcode);
        scSystemLanguage = required(rootView, R.id.sc_system_language);
        scTimeLedRed = required(rootView, R.id.sc_time_led_red);
        swEnableFloatingWindow = required(rootView, R.id.sw_enable_floating_window);
        swEnableLed = required(rootView, R.id.sw_enable_led);
        swErrorAdminOperate = required(rootView, R.id.sw_error_admin_operate);
        swErrorScan = required(rootView, R.id.sw_error_scan);
        swFilerQrCode = required(rootView, R.id.sw_filer_qr_code);
        swFunctionOcclusion = required(rootView, R.id.sw_function_occlusion);
        swFunctionOcclusionToast = required(rootView, R.id.sw_function_occlusion_toast);
        swImageDisplayOnDialog = required(rootView, R.id.sw_image_display_on_dialog);
        swInterceptScanningGun = required(rootView, R.id.sw_intercept_scanning_gun);
        swMissAdminOperate = required(rootView, R.id.sw_miss_admin_operate);
        swMissDialogAutoClose = required(rootView, R.id.sw_miss_dialog_auto_close);
        swMissScan = required(rootView, R.id.sw_miss_scan);
        swPopWindow2 = required(rootView, R.id.sw_pop_window2);
        swPresetVoice = required(rootView, R.id.sw_preset_voice);
        swQuickUse = required(rootView, R.id.sw_quick_use);
        swRecordVideo = required(rootView, R.id.sw_record_video);
        swSecondScreen = required(rootView, R.id.sw_second_screen);
        swSocketBarcode = required(rootView, R.id.sw_socket_barcode);
        swSpeech = required(rootView, R.id.sw_speech);
        swTurnOffDetectionDuringPayment = required(rootView, R.id.sw_turn_off_detection_during_payment);
        swUploadNormalScan = required(rootView, R.id.sw_upload_normal_scan);
        tvActivationState = required(rootView, R.id.tv_activation_state);
        tvAndroidId = required(rootView, R.id.tv_android_id);
        tvBaudRateHint = required(rootView, R.id.tv_baud_rate_hint);
        tvClientVersion = required(rootView, R.id.tv_client_version);
        tvComLed = required(rootView, R.id.tv_com_led);
        tvComLedHint = required(rootView, R.id.tv_com_led_hint);
        tvEnableLedHint = required(rootView, R.id.tv_enable_led_hint);
        tvErrorScanAdminOperate = required(rootView, R.id.tv_error_scan_admin_operate);
        tvErrorScanThreshold = required(rootView, R.id.tv_error_scan_threshold);
        tvErrorScanVoice = required(rootView, R.id.tv_error_scan_voice);
        tvEthMac = required(rootView, R.id.tv_eth_mac);
        tvFuncitonOcclusionToast = required(rootView, R.id.tv_funciton_occlusion_toast);
        tvGoToCartText = required(rootView, R.id.tv_go_to_cart_text);
        tvIpAddress = required(rootView, R.id.tv_ip_address);
        tvManufacturerLed = required(rootView, R.id.tv_manufacturer_led);
        tvMemberText = required(rootView, R.id.tv_member_text);
        tvMissScanAdminOperate = required(rootView, R.id.tv_miss_scan_admin_operate);
        tvMissScanAutoClose = required(rootView, R.id.tv_miss_scan_auto_close);
        tvMissScanCloseTime = required(rootView, R.id.tv_miss_scan_close_time);
        tvMissScanCloseTimeUnit = required(rootView, R.id.tv_miss_scan_close_time_unit);
        tvMissScanVoice = required(rootView, R.id.tv_miss_scan_voice);
        tvPaymentButtonText = required(rootView, R.id.tv_payment_button_text);
        tvRecordVideo = required(rootView, R.id.tv_record_video);
        tvResetting = required(rootView, R.id.tv_resetting);
        tvSignalNo = required(rootView, R.id.tv_signal_no);
        tvSn = required(rootView, R.id.tv_sn);
        tvSocketTransferLanguage = required(rootView, R.id.tv_socket_transfer_language);
        tvSocketTransferProtocol = required(rootView, R.id.tv_socket_transfer_protocol);
        tvSocketTransferServerIp = required(rootView, R.id.tv_socket_transfer_server_ip);
        tvSocketTransferServerPort = required(rootView, R.id.tv_socket_transfer_server_port);
        tvTimeIntervalLed = required(rootView, R.id.tv_time_interval_led);
        tvTimeLedRed = required(rootView, R.id.tv_time_led_red);
        tvTimeLedRedHint = required(rootView, R.id.tv_time_led_red_hint);
        tvWifiMac = required(rootView, R.id.tv_wifi_mac);
    }

    /**
     * Returns the FrameLayout type of the field, narrowing ViewBinding's View return so callers
     * need no cast.
     */
    @Override
    public final FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent, so the inflater has no parent to build layout params from, and the
     * root's layout_ attributes from the XML are dropped.
     */
    public static FragmentSystemInfoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Always inflates with attachToRoot false, so the inflated root rather than the parent comes
     * back; it is then added by hand when z is true. The parent still supplies layout params
     * during inflation. With z true and a null viewGroup, addView throws a NullPointerException.
     */
    public static FragmentSystemInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_system_info, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // bind() runs after the optional addView. If a required view is missing, the exception is
        // thrown with the view tree already attached to viewGroup.
        return bind(inflate);
    }

    /**
     * Casts before the constructor runs, so a view whose class is not FrameLayout or a subclass
     * fails here with a ClassCastException before any id is checked.
     */
    public static FragmentSystemInfoBinding bind(View view) {
        return new FragmentSystemInfoBinding((FrameLayout) view);
    }

    /**
     * T is inferred from the field being assigned, and the cast to it happens at each call site in
     * the constructor, so a type mismatch surfaces there rather than inside this method.
     */
    private static <T extends View> T required(View rootView, int id) {
        // findChildViewById searches only the root's descendants, so an id on the root itself is
        // never matched.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName turns the int id into package:id/entry form, for example ending in
            // id/btn_upgrade, so the message names the missing view. An id absent from the app's
            // resources makes that call throw instead.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
