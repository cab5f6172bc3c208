/*
 * Declares the insert, recordDate lookup, update, age-based delete and read-all operations on
 * TrackState records.
 */
package app.scan.dao;

import app.state.TrackState;

import java.util.ArrayList;

public interface PelsaTecRecordDao {

	long insert(TrackState pelsaTecRecord);

	TrackState findByRecordDate(String recordDate);

	int update(TrackState pelsaTecRecord);

	int deleteBefore(long cutoffTime);

	ArrayList<TrackState> getAll();
}
