/*
 * Declares the insert, delete-by-id and read-all operations for BarcodeConfiguration rows.
 */
package app.scan.dao;

import app.state.BarcodeConfiguration;

import java.util.ArrayList;

public interface BarcodeConfigDao {

    void insert(BarcodeConfiguration config);

    int deleteById(long id);

    ArrayList<BarcodeConfiguration> getAll();
}
