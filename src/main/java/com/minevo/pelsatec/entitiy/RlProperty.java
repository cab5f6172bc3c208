/*
 * Holds one Object that starts as a placeholder instance, so it is non-null until setmData
 * replaces it.
 */
package com.minevo.pelsatec.entitiy;

public class RlProperty {

    private Object mData=new Object();

    public Object getmData() {
        return mData;
    }

    public void setmData(Object mData) {
        this.mData = mData;
    }
}
