/*
 * Crosses process boundaries through the Parcelable contract: writeToParcel writes both fields,
 * and CREATOR builds a new object by reading them back.
 */
package w6;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product's feature vector as the POS app hands it over (IWmPelsaTecInterface saveFeature).
 * Parcelled in the order features (a float array), key.
 */
public class FeatureData implements Parcelable {
    public float[] features;
    public String key;

    public static final Creator<FeatureData> CREATOR = new Creator<FeatureData>() {
        @Override
        public FeatureData createFromParcel(Parcel in) {
            FeatureData data = new FeatureData();
            // Reads must follow the write order exactly: the array first, then the key. A null
            // array written by writeFloatArray comes back as null.
            data.features = in.createFloatArray();
            data.key = in.readString();
            return data;
        }

        @Override
        public FeatureData[] newArray(int size) {
            return new FeatureData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloatArray(features);
        dest.writeString(key);
    }
}
