/*
 * Plain holder for one barcode layout setting. Its public fields are filled either one by one
 * after the no-argument constructor or all at once through the full constructor, which copies each
 * argument unchanged.
 */
package app.state;

/**
 * One row of PBarcodeConfiguration: a barcode length and prefix and the positions of the PLU
 * inside it. editing is not stored; it marks a row being edited in the settings list.
 */
public class BarcodeConfiguration {
    public long id;
    public int barcodeLength;
    public String barcodePrefix;
    /**
     * Start and stop positions are stored as given; nothing here checks them against barcodeLength
     * or against each other.
     */
    public int pluStartingPosition;
    public int pluStoppingPosition;
    public String remark;
    public boolean editing;

    public BarcodeConfiguration() {
    }

    public BarcodeConfiguration(long id, int barcodeLength, String barcodePrefix, int pluStartingPosition,
                                int pluStoppingPosition, String remark, boolean editing) {
        this.id = id;
        this.barcodeLength = barcodeLength;
        this.barcodePrefix = barcodePrefix;
        this.pluStartingPosition = pluStartingPosition;
        this.pluStoppingPosition = pluStoppingPosition;
        this.remark = remark;
        this.editing = editing;
    }
}
