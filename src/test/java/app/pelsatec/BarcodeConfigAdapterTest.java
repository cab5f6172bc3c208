/*
 * Drives BarcodeConfigAdapter inside a real RecyclerView in a Robolectric activity. The tests type
 * into a row's inputs, click its buttons and collect what the adapter hands its
 * ConfigActionListener in the saved and deleted lists. The items list is shared with the adapter,
 * so tests fill it and call notifyDataSetChanged or notifyItemRemoved before fetching a row. row()
 * forces a measure and layout every time, because view holders exist only for rows that have been
 * laid out.
 */
package app.pelsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.state.BarcodeConfiguration;

/** The barcode-configuration rows in a plain list: the save rules and the row a delete hits. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeConfigAdapterTest {
    /**
     * The same list object is handed to the adapter. Changes reach the view only after a notify
     * call.
     */
    private final List<BarcodeConfiguration> items = new ArrayList<>();
    private final List<BarcodeConfiguration> saved = new ArrayList<>();
    private final List<Integer> deleted = new ArrayList<>();
    private RecyclerView list;

    @Before
    public void showList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // The change-button callback is left empty because no test here asserts on it.
        list.setAdapter(new BarcodeConfigAdapter(activity, items, new BarcodeConfigAdapter.ConfigActionListener() {
            @Override public void onSaveButtonClick(BarcodeConfiguration configuration) { saved.add(configuration); }
            @Override public void onChangeButtonClick(int position) { }
            @Override public void onDeleteButtonClick(int position) { deleted.add(position); }
        }));
    }

    private BarcodeConfigAdapter.BarcodeConfigViewHolder row(int position) {
        // An exact 1000x1000 size gives room to bind the few rows used here. Without measure and
        // layout, findViewHolderForAdapterPosition has no holder to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return (BarcodeConfigAdapter.BarcodeConfigViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** Types the four inputs and presses save; returns the toast it raised, or null. */
    private String save(String length, String prefix, String start, String end) {
        BarcodeConfigAdapter.BarcodeConfigViewHolder row = row(0);
        row.barcodeLengthInput.setText(length);
        row.prefixInput.setText(prefix);
        row.pluStartInput.setText(start);
        row.pluEndInput.setText(end);
        // Reset first so a toast from an earlier save is not read as this one's. Idling the main
        // looper lets a posted toast appear before it is read.
        ShadowToast.reset();
        row.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void saveRefusesEachBrokenRuleAndStoresAGoodRowInOrder() {
        // A single row in edit mode with empty values; save() always works on this row at position
        // 0.
        items.add(new BarcodeConfiguration(1, 0, null, 0, 0, null, true));
        list.getAdapter().notifyDataSetChanged();
        String refused = "Please check the highlighted value";
        // Each case breaks one rule, named in its trailing comment, while the other three inputs
        // stay valid. The joined inputs label the failing case in the assertion message.
        String[][] broken = {
                {"", "20", "3", "7"}, {"100", "20", "3", "7"}, {"0", "20", "3", "7"},   // length 1..99
                {"13", "2a", "3", "7"}, {"3", "123", "1", "2"},                            // digits-only prefix, shorter than the length
                {"13", "20", "2", "7"}, {"13", "20", "13", "7"},                           // start after the prefix, inside the barcode
                {"13", "20", "7", "13"}, {"13", "20", "7", "7"}};                          // end inside the barcode, not the start
        for (String[] in : broken) {
            assertEquals(String.join(",", in), refused, save(in[0], in[1], in[2], in[3]));
        }
        assertTrue(saved.isEmpty());

        // Worked case: length 13, prefix 20, start 7, end 3 passes with no toast. The stored row
        // holds start 3 and end 7, so the two positions come out in ascending order, and editing
        // is switched off.
        assertEquals(null, save("13", "20", "7", "3"));
        BarcodeConfiguration config = saved.get(0);
        assertEquals(13, config.barcodeLength);
        assertEquals("20", config.barcodePrefix);
        assertEquals(3, config.pluStartingPosition);
        assertEquals(7, config.pluStoppingPosition);
        assertFalse(config.editing);
    }

    @Test
    public void deleteNamesTheRowsPositionAtClickTime() {
        for (long id = 1; id <= 3; id++) {
            items.add(new BarcodeConfiguration(id, 13, "20", 3, 7, null, false));
        }
        list.getAdapter().notifyDataSetChanged();
        // Taken while this holder is bound at position 2, before the first item is removed.
        BarcodeConfigAdapter.BarcodeConfigViewHolder third = row(2);
        // the first row goes; the others move up without a rebind, as after the page's diff
        items.remove(0);
        list.getAdapter().notifyItemRemoved(0);
        // The re-layout moves holders up without rebinding them. So third now sits at adapter
        // position 1, and its delete must report 1, not the 2 it was bound with.
        row(0);
        third.deleteButton.performClick();
        assertEquals(List.of(1), deleted);
    }
}
