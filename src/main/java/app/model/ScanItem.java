/*
 * A calibration list row whose random id is fixed at creation, so DiffUtil can match a row with
 * its serialized copies.
 */
package app.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * One row of the calibration lists: what the row says, whether its item was scanned and when.
 * Serializable, since the page keeps deep copies (AppPrefs.deepCopy) of the rows it last showed.
 */
public class ScanItem implements Serializable {
    public String id;
    public String content;
    public boolean scanned;
    public String time;

    /** A scanned row is stamped with the current time, a waiting one has none. */
    public ScanItem(String content, boolean scanned) {
        // Java deserialization does not run this constructor, so a deep copy keeps the same id and
        // time.
        this.id = UUID.randomUUID().toString();
        this.content = content;
        this.scanned = scanned;
        // The time uses the default time zone and a 24-hour clock, with seconds.
        this.time = scanned ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) : "";
    }
}
