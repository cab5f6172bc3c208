/*
 * Plain public-field holder with no constructor, so the counts start at zero and label at null
 * until they are set.
 */
package app.state;

/**
 * One row of PPelsaTecRecord, the scan statistics of one day: timestamp is the id, label the
 * recordDate "yyyy-MM-dd", width/height/count the scan/miss scan/error scan counts and duration
 * the updateTimestamp.
 */
public class TrackState {
    public long timestamp;
    public String label;
    public int width;
    public int height;
    public int count;
    public long duration;
}
