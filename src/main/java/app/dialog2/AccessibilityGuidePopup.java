/*
 * Shows a full-screen guide with two step images and texts for turning the accessibility service
 * on or off, then passes the start button's click to a listener the caller supplies. The base
 * constructor runs initViews, initData and bindListeners before this constructor stores anchorView
 * and listener, so those hooks must not read either field. initViews picks the images from the
 * language setting. It picks the title, step and button texts from whether AppConfig reports the
 * accessibility service as enabled.
 */
package app.dialog2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.minevo.pelsatec.R;

import config.AppConfig;
import settings.AppSettings;

public final class AccessibilityGuidePopup extends BasePopupWindow {

    public final View anchorView;
    /**
     * The caller's click handler. It may be null, in which case a click only dismisses the popup.
     */
    public final View.OnClickListener listener;
    public TextView startButton;
    public ImageView step1Image;
    public ImageView step2Image;

    public AccessibilityGuidePopup(FragmentActivity activity, View anchorView, View.OnClickListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_window_guide_open_accessibility_service, null));
        this.anchorView = anchorView;
        this.listener = listener;
    }

    @Override
    public final void initViews() {
        startButton = getContentView().findViewById(R.id.btn_start_now);
        step1Image = getContentView().findViewById(R.id.iv_step_1);
        step2Image = getContentView().findViewById(R.id.iv_step_2);
        AppSettings.getInstance();
        // A language value of 0 selects the first drawable pair; any other value selects the _en
        // pair.
        if (AppSettings.getLanguage() == 0) {
            step1Image.setImageResource(R.drawable.img_guide_open_accessibility_service_1);
            step2Image.setImageResource(R.drawable.img_guide_open_accessibility_service_2);
        } else {
            step1Image.setImageResource(R.drawable.img_guide_open_accessibility_service_en_1);
            step2Image.setImageResource(R.drawable.img_guide_open_accessibility_service_en_2);
        }

        AppSettings.getInstance();
        // When the service is enabled, the popup shows the open title, the open step text and the
        // start_now label; otherwise it shows the close texts and the stop_now label.
        if (AppConfig.getInstance().isAccessibilityServiceEnabled()) {
            ((TextView)getContentView().findViewById(R.id.tv_title)).setText(getContentView().getResources().getString(R.string.title_guide_open_accessibility_service));
            ((TextView)getContentView().findViewById(R.id.tv_step_2)).setText(getContentView().getResources().getString(R.string.step_open_accessibility_service_2));
            ((TextView)getContentView().findViewById(R.id.btn_start_now)).setText(getContentView().getResources().getString(R.string.start_now));
        } else {
            ((TextView)getContentView().findViewById(R.id.tv_title)).setText(getContentView().getResources().getString(R.string.title_guide_close_accessibility_service));
            ((TextView)getContentView().findViewById(R.id.tv_step_2)).setText(getContentView().getResources().getString(R.string.step_close_accessibility_service_2));
            ((TextView)getContentView().findViewById(R.id.btn_start_now)).setText(getContentView().getResources().getString(R.string.stop_now));
        }
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void bindListeners() {
        startButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // The popup is dismissed before the listener runs, so the listener always sees it already
        // closed.
        if (view.getId() == R.id.btn_start_now) {
            dismiss();
            if (null != listener) {
                listener.onClick(view);
            }
        }
    }
}
