/*
 * Binds the fragment_loss_prevent_record_detail layout to typed fields: the no-data panel, the
 * detail RecyclerView, start and end date texts, a search control, previous and next page controls
 * and a page number text. bind looks up twelve children in a fixed order and builds the binding
 * only when every one is found. Four of them, ll_calender, ll_page, ll_title and v_split_line_1,
 * are checked for presence only and not kept. Both inflate methods end in bind, so they throw the
 * same way.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minevo.pelsatec.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PelsaTecRecordDetailBinding
implements ViewBinding {
    public final LinearLayout noDataView;
    public final FrameLayout rootView;
    public final RecyclerView recordList;
    public final TextView endDateText;
    /**
     * prevPageButton is filled from tv_last_page, not from an id named after the field.
     */
    public final TextView prevPageButton;
    public final TextView nextPageButton;
    public final TextView pageNumberText;
    public final TextView searchButton;
    public final TextView startDateText;

    /**
     * Parameter order differs from field order: the end date text comes before the page controls
     * and the start date text comes last, matching the call at the end of bind.
     */
    public PelsaTecRecordDetailBinding(FrameLayout frameLayout, LinearLayout linearLayout, RecyclerView recyclerView, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        this.rootView = frameLayout;
        this.noDataView = linearLayout;
        this.recordList = recyclerView;
        this.endDateText = textView;
        this.prevPageButton = textView2;
        this.nextPageButton = textView3;
        this.pageNumberText = textView4;
        this.searchButton = textView5;
        this.startDateText = textView6;
    }

    public static PelsaTecRecordDetailBinding bind(View view) {
        // Each step stores the id it is about to look up. For example, if rv_details is found but
        // tv_end_time is not, id still holds tv_end_time, and the message becomes "Missing
        // required view with ID: " followed by that resource's full name.
        int id = R.id.ll_calender;
        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_calender) != null) {
            id = R.id.ll_empty;
            LinearLayout llEmpty = ViewBindings.findChildViewById(view, R.id.ll_empty);
            if (llEmpty != null) {
                id = R.id.ll_page;
                if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_page) != null) {
                    id = R.id.ll_title;
                    if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_title) != null) {
                        id = R.id.rv_details;
                        RecyclerView rvDetails = ViewBindings.findChildViewById(view, R.id.rv_details);
                        if (rvDetails != null) {
                            id = R.id.tv_end_time;
                            TextView tvEndTime = ViewBindings.findChildViewById(view, R.id.tv_end_time);
                            if (tvEndTime != null) {
                                id = R.id.tv_last_page;
                                TextView tvLastPage = ViewBindings.findChildViewById(view, R.id.tv_last_page);
                                if (tvLastPage != null) {
                                    id = R.id.tv_next_page;
                                    TextView tvNextPage = ViewBindings.findChildViewById(view, R.id.tv_next_page);
                                    if (tvNextPage != null) {
                                        id = R.id.tv_page_number;
                                        TextView tvPageNumber = ViewBindings.findChildViewById(view, R.id.tv_page_number);
                                        if (tvPageNumber != null) {
                                            id = R.id.tv_search;
                                            TextView tvSearch = ViewBindings.findChildViewById(view, R.id.tv_search);
                                            if (tvSearch != null) {
                                                id = R.id.tv_start_time;
                                                TextView tvStartTime = ViewBindings.findChildViewById(view, R.id.tv_start_time);
                                                if (tvStartTime != null) {
                                                    id = R.id.v_split_line_1;
                                                    if (ViewBindings.findChildViewById(view, R.id.v_split_line_1) != null) {
                                                        // The root is cast to FrameLayout, so a layout whose
                                                        // root is another type fails here with a
                                                        // ClassCastException rather than the missing-view
                                                        // exception.
                                                        return new PelsaTecRecordDetailBinding((FrameLayout) view, llEmpty,
                                                                rvDetails, tvEndTime, tvLastPage, tvNextPage, tvPageNumber,
                                                                tvSearch, tvStartTime);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static PelsaTecRecordDetailBinding inflate(LayoutInflater layoutInflater) {
        return PelsaTecRecordDetailBinding.inflate(layoutInflater, null, false);
    }

    public static PelsaTecRecordDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The view is inflated unattached and added by hand so that bind receives the layout's own
        // root, not the parent.
        View view = layoutInflater.inflate(R.layout.fragment_loss_prevent_record_detail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return PelsaTecRecordDetailBinding.bind(view);
    }

    @Override
    public final FrameLayout getRoot() {
        return this.rootView;
    }
}
