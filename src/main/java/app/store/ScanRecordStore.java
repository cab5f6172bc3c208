/*
 * Keeps one tally row of scan outcomes per label through PelsaTecRecordDao, and deletes rows older
 * than thirty days. recordScan finds or creates the row labelled with the string from n_2.N() and
 * increments one counter. clearExpiredData builds its cutoff from that same string, parsed as
 * yyyy-MM-dd.
 */
package app.store;

import androidx.activity.n_2;

import com.minevo.data.database.db.AppDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.scan.dao.PelsaTecRecordDao;
import app.state.TrackState;
import logging.Logger;

public final class ScanRecordStore {

    public static PelsaTecRecordDao database() {
        return AppDatabase.instance.pelsaTecRecordDao();
    }

    public static void clearExpiredData() {
        long currentTimestampV = 0;
        try {
            // The string must match yyyy-MM-dd. On a ParseException the base time falls back to
            // the current time.
            String currDate = n_2.N();
            Date currDateV = new SimpleDateFormat("yyyy-MM-dd").parse(currDate);
            currentTimestampV = currDateV == null ? 0 : currDateV.getTime();
        } catch (ParseException e) {
            Logger.error(e.toString());
            currentTimestampV = System.currentTimeMillis();
        }
        // 30 * 24 * 60 * 60 is 2,592,000 as an int. Multiplying by 1000L makes the 2,592,000,000
        // ms result a long, which an int could not hold.
        long thirtyDaysLaterV = currentTimestampV - 30 * 24 * 60 * 60 * 1000L;
        Logger.info("清除过期数据数量：%s", database().deleteBefore(thirtyDaysLaterV));
    }

    public static void recordScan(String param) {
        String currDate = n_2.N();
        TrackState entity = database().findByRecordDate(currDate);
        boolean update = true;
        if (entity == null) {
            update = false;
            entity = new TrackState();
            entity.label = currDate;
        }
        // ERROR_SCAN adds to count, MISS_SCAN adds to height, and any other value adds to width. A
        // null param throws NullPointerException at this switch.
        switch (param) {
            case "ERROR_SCAN":
                entity.count++;
                break;
            case "MISS_SCAN":
                entity.height++;
                break;
            default:
                entity.width++;
                break;
        }
        // duration is overwritten with the time of the latest recorded scan.
        entity.duration = System.currentTimeMillis();
        PelsaTecRecordDao dao = database();
        // update marks a row that came from the lookup; new rows are inserted instead.
        if (update) {
            dao.update(entity);
        } else {
            dao.insert(entity);
        }
    }

    public static volatile ScanRecordStore instance;

    public static ScanRecordStore getInstance() {
        if (instance == null) {
            synchronized (ScanRecordStore.class) {
                if (instance == null) {
                    instance = new ScanRecordStore();
                }
            }
        }
        return instance;
    }

}
