/*
 * Shows a missed-scan record. The weighing image and identify time always appear. A rescan image,
 * time and formatted barcode appear only when the record has both a rescan code and a rescan time.
 * The base constructor has already run initViews, which is why the constructor body can load into
 * missScanImage and set texts straight away. The close button is the only bound control, and it
 * dismisses the popup only while the popup is showing.
 */
package app.dialog2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.minevo.pelsatec.R;
import com.minevo.network.bean.response.PelsaTecRecordDetail;

public final class MissScanRescanPopup extends BasePopupWindow {

    public final View anchor;
    public ImageView missScanImage;
    public ImageView rescanImage;
    public TextView missScanTime;
    public TextView rescanText;
    public TextView rescanTime;
    public TextView rescanBarcode;
    public TextView closeButton;

    /**
     * detail must not be null, because its fields are read at once. Images load asynchronously
     * through Glide, tied to the activity passed in.
     */
    public MissScanRescanPopup(FragmentActivity activity, FrameLayout contentView, PelsaTecRecordDetail detail) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_window_miss_scan_rescan_picture, null));
        this.anchor = contentView;
        String productWeightingImageUrl = detail.getProductWeightingImageUrl();
        Glide.with(activity).load(productWeightingImageUrl).into(missScanImage);
        missScanTime.setText(detail.getIdentifyTime());
        // Both values must be non-empty. With only one of them present, the rescan views keep
        // whatever visibility the layout gives them.
        if ((!TextUtils.isEmpty(detail.getReScanCode())) && (!TextUtils.isEmpty(detail.getReScanTime()))) {
            rescanImage.setVisibility(View.VISIBLE);
            rescanText.setVisibility(View.VISIBLE);
            rescanTime.setVisibility(View.VISIBLE);
            rescanBarcode.setVisibility(View.VISIBLE);

            String reScanImage = detail.getReScanImage();
            Glide.with(activity).load(reScanImage).into(rescanImage);
            // The rescan_barcode string is a format pattern, and its placeholder receives the
            // rescan code.
            String str = String.format(activity.getString(R.string.rescan_barcode), detail.getReScanCode());
            rescanBarcode.setText(str);
            rescanTime.setText(detail.getReScanTime());
        }
    }

    @Override
    public final void initViews() {
        missScanImage = (ImageView) getContentView().findViewById(R.id.iv_miss_scan);
        rescanImage = getContentView().findViewById(R.id.iv_rescan);
        missScanTime = getContentView().findViewById(R.id.tv_miss_scan_time);
        rescanText = getContentView().findViewById(R.id.tv_rescan);
        rescanTime = getContentView().findViewById(R.id.tv_rescan_time);
        rescanBarcode = getContentView().findViewById(R.id.tv_rescan_barcode);
        closeButton = (TextView) getContentView().findViewById(R.id.btn_close);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void bindListeners() {
        closeButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btn_close) {
            if (isShowing()) {
                dismiss();
            }
        }

    }
}
