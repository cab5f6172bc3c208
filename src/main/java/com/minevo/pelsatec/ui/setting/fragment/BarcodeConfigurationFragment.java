/*
 * Lists the barcode configurations stored in the database, and lets the user add, save and delete
 * them in a RecyclerView. initData copies every stored row into data with editing cleared. Each
 * later change goes through refreshRecyclerList. That method builds the adapter on its first call,
 * and after that diffs a snapshot (oldData) against data so the adapter gets item-level updates.
 * Deletes and saves go to the DAO, and then the whole table is reloaded into
 * MyApplication.systemConfig. The adapter takes onItemClickListener when it is created, so
 * initListener must have run before the first refreshRecyclerList call.
 */
package com.minevo.pelsatec.ui.setting.fragment;

import android.view.View;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.minevo.common.base.mvc.ViewBindingFragment;
import com.minevo.data.database.db.AppDatabase;
import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.ui.setting.SettingsActivity;

import app.binding.BarcodeConfigurationBinding;
import app.diff.BarcodeConfigDiffCallback;
import app.dialog.MessageDialog;
import app.pelsatec.BarcodeConfigAdapter;
import logging.Logger;
import app.state.BarcodeConfiguration;
import toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BarcodeConfigurationFragment extends ViewBindingFragment<BarcodeConfigurationBinding> {

    /**
     * This is the live list given to the adapter when it is created. Rows are added and removed in
     * place, so the adapter keeps reading this same list, and the diff tells it what changed.
     */
    private List<BarcodeConfiguration> data = new ArrayList<>();
    /**
     * Holds copies of data taken at the end of each refresh, which form the "before" side of the
     * next diff. The items are copies, not shared references, so later changes to objects in data
     * still show up as differences.
     */
    private List<BarcodeConfiguration> oldData;
    private BarcodeConfigAdapter adapter;
    private BarcodeConfigAdapter.ConfigActionListener onItemClickListener;

    /**
     * Fills data from the table once. Each row is rebuilt with editing set to false, so every
     * stored configuration opens in view mode.
     */
    @Override
    public void initData() {
        List<BarcodeConfiguration> barcodeConfigurations = AppDatabase.instance.barcodeConfigurationDao().getAll();
        for (BarcodeConfiguration barcodeConfiguration : barcodeConfigurations) {
            BarcodeConfiguration config = new BarcodeConfiguration(barcodeConfiguration.id, barcodeConfiguration.barcodeLength, barcodeConfiguration.barcodePrefix,
                    barcodeConfiguration.pluStartingPosition, barcodeConfiguration.pluStoppingPosition, barcodeConfiguration.remark, false);
            data.add(config);
        }
    }

    @Override
    public void initView() {
        ((SettingsActivity) getActivity()).setTitle(getString(R.string.fresh_barcode_setting), true);
    }

    @Override
    public void afterInited() {
        refreshRecyclerList();
    }

    @Override
    public void initListener() {
        mViewBinding.addButton.setOnClickListener(this::handleAddClick);
        // Receives row actions from the adapter. Each handler works on the fragment's data list
        // and then refreshes it.
        onItemClickListener = new BarcodeConfigAdapter.ConfigActionListener() {
            @Override
            public void onDeleteButtonClick(final int position) {
                // Reuses the dialog shared by the base class. The title, message and callback are
                // overwritten on every delete, so an earlier callback never fires for this row.
                MessageDialog dialog = mSecondConfirmPopupWindow;
                dialog.titleView.setText(getString(R.string.tips));
                dialog.messageView.setText(getString(R.string.please_confirm_if_you_want_delete_it));
                dialog.callback = new MessageDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // Reads the id before the row is removed. The same position is then used
                        // to drop the row from data so the list matches the table.
                        long id = data.get(position).id;
                        Logger.info("删除ID为%s的配置", id);
                        AppDatabase.instance.barcodeConfigurationDao().deleteById(id);
                        data.remove(position);
                        BarcodeConfigurationFragment.this.refreshRecyclerList();
                        // Rebuilds systemConfig from a full reload of the table instead of editing
                        // its copy, so it holds exactly the rows that remain.
                        MyApplication.systemConfig.setBarcodeConfigurations(AppDatabase.instance.barcodeConfigurationDao().getAll());
                    }

                    @Override
                    public void onCancel() {
                        mSecondConfirmPopupWindow.dismiss();
                    }
                };
                mSecondConfirmPopupWindow.show();
            }

            @Override
            public void onSaveButtonClick(BarcodeConfiguration config) {
                // Redraws the list, then stores the given config with insert and reloads
                // systemConfig from the table.
                BarcodeConfigurationFragment.this.refreshRecyclerList();
                Logger.info("保存条码配置：%s", new Gson().toJson(config));
                AppDatabase.instance.barcodeConfigurationDao().insert(config);
                MyApplication.systemConfig.setBarcodeConfigurations(AppDatabase.instance.barcodeConfigurationDao().getAll());
            }

            @Override
            public void onChangeButtonClick(int position) {
                BarcodeConfigurationFragment.this.refreshRecyclerList();
            }
        };
    }

    private void handleAddClick(View view) {
        addNewItem();
    }

    /**
     * Appends one blank row in editing mode, unless some row is already being edited. In that case
     * it scrolls to that row and shows a toast instead.
     */
    private void addNewItem() {
        int index = 0;
        // Only one unsaved configuration may be edited at a time
        for (BarcodeConfiguration barcodeConfiguration : data) {
            if (barcodeConfiguration.editing) {
                mViewBinding.recyclerView.scrollToPosition(index);
                ToastUtil.show(getString(R.string.please_sava_all_barcode_configuration));
                return;
            }
            index++;
        }
        BarcodeConfiguration configuration = new BarcodeConfiguration();
        // The id comes from the current time in milliseconds. The diff and the later deleteById
        // both use this id to identify the row.
        configuration.id = System.currentTimeMillis();
        configuration.editing = true;
        data.add(configuration);
        refreshRecyclerList();
        // Scrolls to the new last row. For example, with three rows already present, the new one
        // sits at index 3.
        mViewBinding.recyclerView.scrollToPosition(data.size() - 1);
    }

    /**
     * Turns the changes in data into adapter updates, and then takes a fresh snapshot for the next
     * call.
     */
    private void refreshRecyclerList() {
        if (oldData == null) {
            oldData = new ArrayList<>();
        }
        if (adapter == null) {
            // On the first call the adapter reads the whole list directly, so no diff is needed.
            // The snapshot below then starts matching data.
            adapter = new BarcodeConfigAdapter(requireContext(), data, onItemClickListener);
            mViewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            mViewBinding.recyclerView.setAdapter(adapter);
        } else {
            // Compares the previous snapshot with the current list, and sends only the inserts,
            // removals and changes to the adapter.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new BarcodeConfigDiffCallback(oldData, data));
            result.dispatchUpdatesTo(adapter);
        }
        oldData.clear();
        for (BarcodeConfiguration item : data) {
            oldData.add(new BarcodeConfiguration(item.id, item.barcodeLength, item.barcodePrefix, item.pluStartingPosition, item.pluStoppingPosition,
                    item.remark, item.editing));
        }
        // With no rows, the empty view takes the list's place.
        if (data.size() == 0) {
            setRecyclerViewVisible(false);
        } else {
            setRecyclerViewVisible(true);
        }
    }

    /**
     * INVISIBLE hides the view but keeps its layout space, so swapping the two views does not
     * shift the layout.
     */
    private void setRecyclerViewVisible(boolean visible) {
        if (visible) {
            mViewBinding.recyclerView.setVisibility(View.VISIBLE);
            mViewBinding.emptyView.setVisibility(View.INVISIBLE);
        } else {
            mViewBinding.recyclerView.setVisibility(View.INVISIBLE);
            mViewBinding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the adapter makes the next refreshRecyclerList build a new adapter for the next
        // view, instead of diffing into the adapter of the destroyed one.
        adapter = null;
        ((SettingsActivity) requireActivity()).setTitle(getString(R.string.setting), false);
    }
}
