/*
 * Checks two static stores against their Room databases. ScanRecordStore keeps one TrackState per
 * record date with one counter per scan type, and drops rows older than 30 days.
 * FeatureVectorStore keeps one FeatureRecord per product, whose twenty selfLearn slots are filled
 * as a ring.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.activity.n_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.state.FeatureRecord;
import app.state.TrackState;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    @Test
    public void dayStatisticsCountEachScanTypeAndDropRowsOlderThan30Days() {
        ScanRecordStore.recordScan("ERROR_SCAN");
        ScanRecordStore.recordScan("MISS_SCAN");
        ScanRecordStore.recordScan("MISS_SCAN");
        ScanRecordStore.recordScan("NORMAL_SCAN");
        // Per these assertions, ERROR_SCAN counts in count, MISS_SCAN in height and NORMAL_SCAN in
        // width.
        TrackState today = ScanRecordStore.database().findByRecordDate(n_2.N());
        assertEquals(1, today.count);
        assertEquals(2, today.height);
        assertEquals(1, today.width);

        TrackState old = new TrackState();
        old.label = "2000-01-01";
        // 31 days back is one day past the 30-day limit, so clearExpiredData must delete this row
        // while keeping the one just recorded.
        old.duration = System.currentTimeMillis() - 31L * 24 * 60 * 60 * 1000;
        ScanRecordStore.database().insert(old);
        ScanRecordStore.clearExpiredData();
        assertNull(ScanRecordStore.database().findByRecordDate("2000-01-01"));
        assertEquals(2, ScanRecordStore.database().findByRecordDate(n_2.N()).height);
    }

    @Test
    public void featuresFillARingOf20PerProduct() {
        // Worked ring: 21 saves fill slots 0 to 19 with i = 0 to 19, then i = 20 wraps to slot 0
        // and featureIndex moves to 1, the next slot to write. Vectors are stored as comma-joined
        // float strings.
        for (int i = 0; i < 21; i++) {
            FeatureVectorStore.saveFeatures(new float[]{i, 0.5f}, "P1");
        }
        FeatureVectorStore.saveFeatures(new float[]{7}, "P2");
        FeatureRecord p1 = FeatureVectorStore.database().findByProductId("P1");
        assertEquals("20.0,0.5", p1.selfLearn0);
        assertEquals("1.0,0.5", p1.selfLearn1);
        assertEquals("19.0,0.5", p1.selfLearn19);
        assertEquals(1, p1.featureIndex);
        assertEquals("7.0", FeatureVectorStore.database().findByProductId("P2").selfLearn0);
        assertEquals(2, FeatureVectorStore.database().count());
    }
}
