/*
 * Holds one alert's fields as public members that the sender fills before parcelling; nothing
 * checks them, so null strings or a null selfLearn go into the Parcel as they are.
 */
package alert;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An alert for the POS app (IOnAlertEventCallback): type 0 error scan, 1 miss scan. Parcelled in
 * the order barcode, plu, productSessionId, type, bitmap (an int 1 before it, 0 when absent),
 * selfLearn.
 */
public class AlertEvent implements Parcelable {
    public String barcode;
    public String plu;
    public String productSessionId;
    public int type;
    public Bitmap bitmap;
    public float[] selfLearn;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(barcode);
        dest.writeString(plu);
        dest.writeString(productSessionId);
        dest.writeInt(type);
        // The flag lets a reader know whether bitmap data follows, since a null bitmap writes
        // nothing of its own.
        if (bitmap != null) {
            dest.writeInt(1);
            bitmap.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
        dest.writeFloatArray(selfLearn);
    }
}
