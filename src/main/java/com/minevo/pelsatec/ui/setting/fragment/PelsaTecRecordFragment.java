/*
 * Lists stored scan-track records in a vertical RecyclerView after purging expired ones, and shows
 * an empty view instead when none remain. initView sets the host activity's title and
 * onDestroyView puts back the settings title. Both cast getActivity() to SettingsActivity, so any
 * other host throws ClassCastException.
 */
package com.minevo.pelsatec.ui.setting.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minevo.common.base.mvc.ViewBindingFragment;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.ui.setting.SettingsActivity;

import java.util.List;

import app.pelsatec.PelsaTecRecordAdapter;
import app.binding.PelsaTecRecordBinding;
import app.store.ScanRecordStore;
import app.state.TrackState;

public class PelsaTecRecordFragment extends ViewBindingFragment<PelsaTecRecordBinding> {

    private PelsaTecRecordAdapter adapter;
    private List<TrackState> list;

    @Override
    public void initData() {
        // Purging before the read keeps expired rows out of both the displayed list and the empty
        // check.
        ScanRecordStore.clearExpiredData();
        list = ScanRecordStore.database().getAll();
        // Null and zero-size results both show the empty view and return before any adapter or
        // layout manager is attached.
        if (list != null && list.size() != 0) {
            mViewBinding.recordList.setVisibility(View.VISIBLE);
            mViewBinding.emptyView.setVisibility(View.INVISIBLE);
        } else {
            mViewBinding.recordList.setVisibility(View.INVISIBLE);
            mViewBinding.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        adapter = new PelsaTecRecordAdapter(requireContext(), list);
        mViewBinding.recordList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        mViewBinding.recordList.setAdapter(adapter);
    }

    @Override
    public void afterInited() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        ((SettingsActivity) getActivity()).setTitle(getActivity().getString(R.string.data_manage_loss_prevent_statistic), true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the adapter reference is cleared here; the list field keeps the last loaded
        // records.
        adapter = null;
        ((SettingsActivity) getActivity()).setTitle(getActivity().getString(R.string.setting), false);
    }
}
