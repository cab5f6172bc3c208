/*
 * Shows a paged list of MISS_SCAN loss records for the stored store and POS, filtered by a start
 * and end time chosen from one shared date dialog. queryPelsaTecRecordDetails requests 20 records
 * per page on an IO thread and passes each page to showQueryResult on the main thread.
 * showQueryResult copies the records into list and refreshes the page label and buttons.
 * updateRecordList sends changes to the adapter with a DiffUtil diff against oldList, a snapshot
 * of list taken after each diff. RxJava subscriptions are collected in compositeDisposable, which
 * initData creates and onDestroyView disposes.
 */
package com.minevo.pelsatec.ui.setting.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.pelsatec.RecordDetailAdapter;
import remote.ServerRequests;
import app.binding.PelsaTecRecordDetailBinding;

import com.minevo.common.base.mvc.ViewBindingFragment;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.ui.setting.SettingsActivity;
import com.minevo.network.bean.response.PelsaTecRecordDetail;
import com.minevo.network.bean.response.PelsaTecRecordDetailPage;

import diff.RecordDiffCallback;
import logging.Logger;
import app.network.ApiServiceProvider;
import app.dialog2.MissScanRescanPopup;
import app.prefs.AppPrefs;
import transformers.ViewBindings;
import settings.AppSettings;
import toast.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PelsaTecRecordDetailFragment extends ViewBindingFragment<PelsaTecRecordDetailBinding> implements DatePickerDialog.OnDateSetListener {

    private DatePickerDialog datePickerDialog;
    private Calendar calendar;
    /**
     * Holds the 1-based page on display, with 0 meaning no data; totalPage is the server's page
     * count for the last successful query.
     */
    private int currentPage = 0;
    private int totalPage = 0;
    /**
     * The rows on display. After creation it is cleared and refilled in place rather than
     * reassigned.
     */
    private List<PelsaTecRecordDetail> list = null;
    /**
     * Copy of list as it was last sent to the adapter, used as the old side of the next diff.
     */
    private List<PelsaTecRecordDetail> oldList = null;
    private RecordDetailAdapter adapter = null;
    /**
     * Tells onDateSet which text field to fill: 0 for the start date, 1 for the end date.
     */
    private int selectDatePickType = 0;

    //用来管理RX中的订阅事务
    private CompositeDisposable compositeDisposable = null;

    @Override
    public void initListener() {
        // adapter is created by updateRecordList, so that method must have run before listeners
        // are attached.
        adapter.listener = this::onRecordClick;
        mViewBinding.startDateText.setOnClickListener(this::onStartDateClick);
        mViewBinding.endDateText.setOnClickListener(this::onEndDateClick);
        mViewBinding.searchButton.setOnClickListener(this::onSearchClick);
        mViewBinding.prevPageButton.setOnClickListener(this::onPrevPageClick);
        mViewBinding.nextPageButton.setOnClickListener(this::onNextPageClick);
    }

    /**
     * 记录点击
     */
    private void onRecordClick(int position) {
        // position indexes list, which holds the same rows the adapter displays.
        MissScanRescanPopup popupWindow = new MissScanRescanPopup(requireActivity(), mViewBinding.getRoot(), list.get(position));
        popupWindow.showAtLocation(popupWindow.anchor, Gravity.CENTER, 0, 0);
    }

    @Override
    public void afterInited() {

    }

    @Override
    public void initData() {
        // Must exist before the first query, because onSubscribe adds to it.
        compositeDisposable = new CompositeDisposable();
        //初始化日期控件
        initDataPickDialog();
        //更新时间为今天
        updateTodayDate();
        //更新列表
        updateRecordList();
        //查询内容
        queryPelsaTecRecordDetails(1);
    }

    @Override
    public void initView() {
        //一开始列表是不可见的
        showNoDataView();
        ((SettingsActivity)getActivity()).setTitle(getActivity().getString(R.string.data_manage_loss_prevent_record_detail), true);
        //启用字母间距设置
        boolean isShow = AppSettings.getInstance().getLetterMode() == 0;
        // Letter mode 0 gives the page label 0.3 em letter spacing; any other mode gives none.
        mViewBinding.pageNumberText.setLetterSpacing(isShow ? 0.3f : 0f);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops pending query callbacks from reaching a destroyed view. This relies on
        // initData having created compositeDisposable.
        compositeDisposable.dispose();
        //释放资源
        adapter = null;
        if (datePickerDialog != null) {
            datePickerDialog.dismiss();
            datePickerDialog = null;
        }
        ((SettingsActivity)getActivity()).setTitle(getActivity().getString(R.string.setting), false);
    }

    /**
     * 初始化日期选择控件
     */
    private void initDataPickDialog() {
        calendar = Calendar.getInstance();
        // One dialog serves both date fields and opens on today's date; selectDatePickType decides
        // which field a chosen date goes to.
        datePickerDialog = new DatePickerDialog(requireContext(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 更新显示今日的时间
     */
    @SuppressLint("SetTextI18n")
    private void updateTodayDate() {
        // Fixed times are appended to whatever string n_2.N() returns, so the default range runs
        // from 00:00:00 to 23:59:59 of that day.
        String currentDate = androidx.activity.n_2.N();
        mViewBinding.startDateText.setText(currentDate + " 00:00:00");
        mViewBinding.endDateText.setText(currentDate + " 23:59:59");
    }

    /**
     * 更新列表
     */
    @SuppressLint("NotifyDataSetChanged")
    private void updateRecordList() {
        //先初始化列表
        if (list == null) {
            list = new ArrayList<>();
        }
        if (oldList == null) {
            oldList = new ArrayList<>();
        }
        //初始化适配器
        if (adapter == null) {
            // On the first call the adapter is built on list and no diff is needed; oldList is not
            // filled on this path.
            adapter = new RecordDetailAdapter(requireContext(), list);
            mViewBinding.recordList.setLayoutManager(new LinearLayoutManager(requireContext()));
            mViewBinding.recordList.setAdapter(adapter);
        } else {
            // Later calls diff oldList against list and dispatch only the changed rows to the
            // adapter.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new RecordDiffCallback(oldList, list));
            diffResult.dispatchUpdatesTo(adapter);

            //清空保存列表，所有数据重新添加
            oldList.clear();
            // Each record is copied field by field, so oldList holds its own objects, and the next
            // diff compares against these values.
            for (PelsaTecRecordDetail item : list) {
                oldList.add(new PelsaTecRecordDetail(item.getAccuracy(), item.getCreateTime(), item.getCreatorId(), item.getCreatorName(),
                        item.getForLossId(), item.getId(), item.getIdentifyTime(), item.getOrgId(), item.getPosNo(),
                        item.getProductId(), item.getProductName(), item.getProductWeightingImageUrl(),item.getScanningType(),
                        item.getSessionId(), item.getSnNo(), item.getZipUrl(), item.getReScanImage(), item.getReScanCode(),
                        item.getReScanTime()));
            }
        }
    }

    /**
     * 选择开始时间
     */
    private void onStartDateClick(View view) {
        this.selectDatePickType = 0;
        datePickerDialog.show();
    }

    /**
     * 选择结束时间
     */
    private void onEndDateClick(View view) {
        this.selectDatePickType = 1;
        datePickerDialog.show();
    }

    /**
     * 查询
     */
    private void onSearchClick(View view) {
        // A search always restarts at page 1 with the dates currently shown.
        currentPage = 1;
        queryPelsaTecRecordDetails(1);
    }

    /**
     * 上一页
     */
    private void onPrevPageClick(View view) {
        pageTurning(0);
    }

    /**
     * 下一页
     */
    private void onNextPageClick(View view) {
        pageTurning(1);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        //需要将年月日进行格式化
        String yearFormat = Integer.toString(year);
        //月可能存在单位数
        String monthFormat = String.format("%02d", month + 1);
        //日可能存在单位数
        String dayFormat = String.format("%02d", dayOfMonth);
        StringBuilder builder = new StringBuilder();
        // DatePicker months are zero-based, hence the month + 1 above; for example, month 0 and
        // day 5 give -01-05 before the time is added.
        builder.append(yearFormat).append("-").append(monthFormat).append("-").append(dayFormat).append(" ");
        // Start dates get 00:00:00 and end dates get 23:59:59, so the whole of each picked day is
        // included.
        switch (selectDatePickType) {
            case 0:
                builder.append("00:00:00");
                mViewBinding.startDateText.setText(builder.toString());
                break;
            case 1:
                builder.append("23:59:59");
                mViewBinding.endDateText.setText(builder.toString());
                break;
        }
    }

    /**
     * 查询损耗记录明细，通过日期、门店Code和POSCode进行查询
     * @param page 请求的页码
     */
    private void queryPelsaTecRecordDetails(int page) {
        String startTime = mViewBinding.startDateText.getText().toString();
        String endTime = mViewBinding.endDateText.getText().toString();
        // Records are scoped by the key storeCode + "_" + posCode; for example, store S1 and POS
        // P2 give S1_P2. Each request asks for 20 records of type MISS_SCAN.
        String storeCode = AppPrefs.getInstance().getString("STORE_CODE");
        String posCode = AppPrefs.getInstance().getString("POS_CODE");
        requireContext();
        ServerRequests.getInstance();
        // A page of 0 is requested as page 1.
        int requestPage = page == 0 ? 1 : page;
        //查询远程记录
        ApiServiceProvider.getInstance().getService()
                .getPelsaTecRecordDetails(requestPage, 20, true, startTime, endTime, "MISS_SCAN", storeCode + "_" + posCode)
                .compose(new ViewBindings<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PelsaTecRecordDetailPage>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On error, list and the paging state stay as they were; only a log line
                        // and a toast appear.
                        Logger.debug(t.toString());
                        ToastUtil.show(getString(R.string.query_record_failed));
                    }

                    @Override
                    public void onNext(PelsaTecRecordDetailPage pageRecord) {
                        // The requested page, not a value from the server, becomes currentPage.
                        showQueryResult(pageRecord, page);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Each subscription is added to compositeDisposable, the same object
                        // onDestroyView disposes.
                        compositeDisposable.add(disposable);
                    }
                });
    }

    /**
     * 显示查询结果
     * @param page 允许展示的页码
     */
    private void showQueryResult(PelsaTecRecordDetailPage pageRecord, int page) {
        // A null page, null records or a page count of 0 all lead to the empty view, which resets
        // paging to 0 of 0.
        if (pageRecord != null && pageRecord.getRecords() != null && pageRecord.getPageCount() != 0) {
            //能够获取到分页信息
            totalPage = pageRecord.getPageCount();
            //展示指定页
            currentPage = page;
            // list is refilled before updateRecordList runs, so the diff compares the new page
            // against the previous snapshot.
            list.clear();
            List<PelsaTecRecordDetail> records = pageRecord.getRecords();
            for (PelsaTecRecordDetail item : records) {
                list.add(new PelsaTecRecordDetail(item.getAccuracy(), item.getCreateTime(), item.getCreatorId(), item.getCreatorName(),
                        item.getForLossId(), item.getId(), item.getIdentifyTime(), item.getOrgId(), item.getPosNo(),
                        item.getProductId(), item.getProductName(), item.getProductWeightingImageUrl(), item.getScanningType(),
                        item.getSessionId(), item.getSnNo(), item.getZipUrl(), item.getReScanImage(), item.getReScanCode(),
                        item.getReScanTime()));
            }
            //显示列表
            showDataAvailableView();
            //更新列表
            updateRecordList();
        } else {
            //重置分页参数
            showNoDataView();
        }
    }

    /**
     * 显示无可用数据的View
     */
    private void showNoDataView() {
        // Zeroing both counters disables paging, because pageTurning returns early when
        // currentPage <= 1 or currentPage >= totalPage.
        totalPage = 0;
        currentPage = 0;
        if (list != null) {
            list.clear();
        }
        // This also sends the now empty list to the adapter.
        updateRecordList();
        mViewBinding.pageNumberText.setText(String.format(getString(R.string.page_number), currentPage + "", totalPage + ""));
        mViewBinding.prevPageButton.setBackgroundResource(R.drawable.rect_10_e0e0e0);
        mViewBinding.nextPageButton.setBackgroundResource(R.drawable.rect_10_e0e0e0);
        mViewBinding.recordList.setVisibility(View.INVISIBLE);
        mViewBinding.noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示查询结果分页列表
     */
    private void showDataAvailableView() {
        mViewBinding.pageNumberText.setText(String.format(getString(R.string.page_number), currentPage + "", totalPage + ""));
        // Button backgrounds follow the page bounds: page 2 of 3 enables both buttons, page 3 of 3
        // greys next, and page 1 greys previous.
        if (currentPage <= 1) {
            mViewBinding.prevPageButton.setBackgroundResource(R.drawable.rect_10_e0e0e0);
        } else {
            mViewBinding.prevPageButton.setBackgroundResource(R.drawable.sel_rect_10_green_gray);
        }
        if (currentPage < totalPage) {
            mViewBinding.nextPageButton.setBackgroundResource(R.drawable.sel_rect_10_green_gray);
        } else {
            mViewBinding.nextPageButton.setBackgroundResource(R.drawable.rect_10_e0e0e0);
        }
        mViewBinding.recordList.setVisibility(View.VISIBLE);
        mViewBinding.noDataView.setVisibility(View.INVISIBLE);
    }

    /**
     * 翻页操作
     * @param dir 翻页方向 0-上一页 1-下一页
     */
    private void pageTurning(int dir) {
        //此处需要判断是否为快速双击
        long currentTimeMillis = System.currentTimeMillis();
        // lastClickTime is a static field on AppPrefs. A tap 1 to 499 ms after the recorded one is
        // ignored: with a last value of 1000, a tap at 1300 gives 300 and returns, while a tap at
        // 1600 gives 600 and proceeds.
        long interval = currentTimeMillis - AppPrefs.lastClickTime;
        if (0L < interval && interval < 500L) {
            return;
        }
        // The timestamp is updated before the bounds check, so even a tap that cannot turn the
        // page starts a new 500 ms window.
        AppPrefs.lastClickTime = currentTimeMillis;
        int page = 0;
        switch (dir) {
            case 0:
                // There is no previous page at page 1 and no next page at the last page; for
                // example, currentPage 3 with totalPage 3 returns without a request.
                if (currentPage <= 1) {
                    return;
                }
                page = currentPage - 1;
                break;
            case 1:
                if (currentPage >= totalPage) {
                    return;
                }
                page = currentPage + 1;
                break;
            default:
                return;
        }
        // currentPage changes only when the response arrives, in showQueryResult.
        queryPelsaTecRecordDetails(page);
    }
}
