/*
 * Carries one camera frame between pipeline steps: a color bitmap, optional depth data (raw bytes,
 * block coordinates, point coordinates), a measured distance, and color and depth timestamps. Each
 * constructor sets a different subset of these, and the bitmap-based ones take colorTimestamp from
 * the current clock. Only colorTimestamp and the bitmap are written to a Parcel and read back, in
 * that order. Depth data, distance and depthTimestamp are therefore lost when a frame is
 * parcelled.
 */
package com.minevo.pelsatec.entitiy;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class CameraFrame implements Parcelable {

    private Bitmap bitmap;

    /**
     * The four-argument constructor fills this from its depthMaxHeight argument.
     */
    private int depthPixelCount = 0;

    private long colorTimestamp;

    private long depthTimestamp;

    private byte[] bytes = null;

    //存储深度差值网格生成的深度色块坐标
    private int[][] depthBlocks;

    private int distance = 0;

    //存储深度点坐标
    private int[] points;

    public CameraFrame() {
    }

    public CameraFrame(long colorTimestamp, Bitmap bitmap) {
        this.colorTimestamp = colorTimestamp;
        this.bitmap = bitmap;
    }

    /**
     * colorTimestamp comes from the clock at construction rather than from a parameter, so
     * alignment compares construction time with the given depthTimestamp.
     */
    public CameraFrame(Bitmap bitmap, int depthMaxHeight, byte[] bytes, long depthTimestamp) {
        this.bitmap = bitmap;
        this.depthPixelCount = depthMaxHeight;
        this.colorTimestamp = System.currentTimeMillis();
        this.bytes = bytes;
        this.depthTimestamp = depthTimestamp;
    }

    /**
     * Reads must follow writeToParcel's order: the long first, then the bitmap.
     */
    public CameraFrame(Parcel in) {
        this.colorTimestamp = in.readLong();
        this.bitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public CameraFrame(Bitmap bitmap) {
        this.colorTimestamp = System.currentTimeMillis();
        this.bitmap = bitmap;
        this.depthPixelCount = 0;
    }

    /**
     * True only when a depth timestamp is set and lies within 40 of the color timestamp. For
     * example, color 1000 with depth 1035 is aligned, depth 1041 is not, and depth 0 never is.
     */
    public boolean checkColorAndDepthAligned() {
        return depthTimestamp != 0 && Math.abs(colorTimestamp - depthTimestamp) <= 40;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int[][] getDepthBlocks() {
        return depthBlocks;
    }

    public int getDepthPixelCount() {
        return depthPixelCount;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public long getDepthTimestamp() {
        return depthTimestamp;
    }

    public void setDepthTimestamp(long depthTimestamp) {
        this.depthTimestamp = depthTimestamp;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int[] getPoints() {
        return points;
    }

    public void setPoints(int[] points) {
        this.points = points;
    }

    public void setDepthBlocks(int[][] depthBlocks) {
        this.depthBlocks = depthBlocks;
    }

    public void setDepthPixelCount(int depthPixelCount) {
        this.depthPixelCount = depthPixelCount;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public long getColorTimestamp() {
        return colorTimestamp;
    }

    public void setColorTimestamp(long colorTimestamp) {
        this.colorTimestamp = colorTimestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to what is written here must be matched in CameraFrame(Parcel), which reads
        // the same two values in the same order.
        dest.writeLong(this.colorTimestamp);
        dest.writeParcelable(bitmap, flags);
    }

    public static final Creator<CameraFrame> CREATOR = new Creator<CameraFrame>() {
        @Override
        public CameraFrame createFromParcel(Parcel in) {
            return new CameraFrame(in);
        }

        @Override
        public CameraFrame[] newArray(int size) {
            return new CameraFrame[size];
        }
    };
}
