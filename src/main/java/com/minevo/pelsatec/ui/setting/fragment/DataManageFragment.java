/*
 * Builds a six-entry grid of data-management actions for the settings screen and dispatches taps
 * by item position: three entries navigate to other screens, and three run local actions behind
 * the same lock and activation guards. Clearing learning data and unbinding both go through
 * showConfirmDialog, which keeps at most one dialog in alertPopWindow. Clearing runs on a shared
 * thread pool. Unbinding sends an asynchronous Retrofit request whose success callback deletes
 * stored key files, blanks preference entries and resets readiness flags. initData must run before
 * initListener, because the listener is attached to the adapter that initData creates.
 */
package com.minevo.pelsatec.ui.setting.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.activity.n_2;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.pelsatec.FunctionAdapter;
import app.binding.DataManageBinding;

import db.WorkerRunnable;

import com.minevo.common.base.mvc.ViewBindingFragment;
import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.ui.setting.SettingsActivity;
import com.minevo.network.bean.request.UnBindParams;
import com.minevo.network.bean.request.UnbindSnParam;
import com.minevo.network.bean.response.BasePosResponse;

import config.AppConfig;
import app.device.NetworkUtils;
import app.dialog.MessageDialog;
import executor.ThreadPoolManager;
import model.FunctionItem;
import app.network.ApiServiceProvider;
import app.dialog2.RemoteToolDownloadPopup;
import app.prefs.AppPrefs;
import app.mode.ScreenMode;
import app.store.FeatureVectorStore;
import toast.ToastUtil;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataManageFragment extends ViewBindingFragment<DataManageBinding> {

    /**
     * Created in initData and set to null in onDestroyView; initListener dereferences it, so it
     * must be non-null by the time listeners are attached.
     */
    private FunctionAdapter adapter = null;
    /**
     * The confirmation dialog currently held; showConfirmDialog replaces it, so only the latest
     * one is referenced.
     */
    private MessageDialog alertPopWindow = null;
    /**
     * Holds the last remote-tool popup so that a new tap can dismiss it before opening another.
     */
    private RemoteToolDownloadPopup downloadRemoteToolPopupWindow = null;

    @Override
    public void initListener() {
        adapter.clickListener = this::onFunctionClick;
    }

    /**
     * 功能列表的点击事件
     */
    private void onFunctionClick(View view) {
        // The adapter must have stored the item's position as an Integer tag on the clicked view;
        // a missing tag makes this unboxing throw. Positions are indexes into the list built in
        // initData, so reordering that list changes which action each case runs.
        int position = (int) view.getTag();
        //0-清除本地学习数据 1-解绑POS 2-下载云端远程工具 3-损耗记录统计 4-损耗记录明细 5-条码配置
        switch (position) {
            case 0:
                clearLearningData();
                break;
            case 1:
                unbindPos();
                break;
            case 2:
                downloadRemoteTool(view);
                break;
            case 3:
                // Cases 3 to 5 only follow navigation-graph actions and skip the lock and
                // activation checks that the other cases apply.
                NavHostFragment.findNavController(this).navigate(R.id.action_dataManageFragment_to_pelsaTecRecordFragment);
                break;
            case 4:
                NavHostFragment.findNavController(this).navigate(R.id.action_dataManageFragment_to_pelsaTecRecordDetailFragment);
                break;
            case 5:
                NavHostFragment.findNavController(this).navigate(R.id.action_dataManageFragment_to_barcodeConfigurationFragment);
                break;

        }
    }

    @Override
    public void afterInited() {

    }

    @Override
    public void initData() {
        List<FunctionItem> list = new ArrayList<>();
        // Insertion order must match the case numbers in onFunctionClick, because the tapped
        // view's position tag is the index into this list.
        list.add(new FunctionItem(R.mipmap.icon_clear_data, getString(R.string.settings_clear_learning_data)));
        list.add(new FunctionItem(R.mipmap.icon_unbind, getString(R.string.settings_unbind)));
        list.add(new FunctionItem(R.mipmap.icon_download_remote, getString(R.string.download_remote_tool)));
        list.add(new FunctionItem(R.mipmap.icon_record_statistic, getString(R.string.data_manage_loss_prevent_statistic)));
        list.add(new FunctionItem(R.mipmap.icon_record_details, getString(R.string.data_manage_loss_prevent_record_detail)));
        list.add(new FunctionItem(R.mipmap.icon_barcode_configuration, getString(R.string.data_manage_barcode_configuration)));
        adapter = new FunctionAdapter(requireContext(), list);
        // Uses five columns in landscape and three otherwise, so the six items form rows of 5 and
        // 1 in landscape and two rows of 3 otherwise. The cast assumes the host activity is
        // SettingsActivity.
        mViewBinding.functionList.setLayoutManager(new GridLayoutManager(requireContext(), ((SettingsActivity)requireActivity()).getScreenMode() == ScreenMode.LANDSCAPE_MODE ? 5 : 3));
        mViewBinding.functionList.setAdapter(adapter);
    }

    @Override
    public void initView() {
        //关闭输入键盘
        closeInputWindow();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        //释放资源
        adapter = null;
    }

    /**
     * 清除本地学习数据
     */
    private void clearLearningData() {
        // A locked state returns silently, and a non-zero n_2.u0() result shows the
        // device_is_not_active message instead. downloadRemoteTool and unbindPos open with the
        // same two guards.
        if(AppPrefs.isLocked()) return;
        if(n_2.u0() != 0) {
            ToastUtil.show(getString(R.string.device_is_not_active));
            return;
        }
        //需要进行二次确认
        showConfirmDialog(getString(R.string.tips), getString(R.string.settings_query_clear_learning_data), new MessageDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                //开始清除学习数据
                FeatureVectorStore featureVectorStore = FeatureVectorStore.getInstance();
                // The clear work runs as a WorkerRunnable on a pool thread, so onConfirm returns
                // at once and the UI thread is not blocked while the feature store is cleared.
                Runnable task = new WorkerRunnable(5, featureVectorStore);
                ThreadPoolManager threadPoolManager;
                // The shared ThreadPoolManager is created lazily under its class lock, so
                // concurrent first callers get one instance. Its executor is then created on first
                // use as a cached thread pool.
                synchronized (ThreadPoolManager.class) {
                    if (ThreadPoolManager.instance == null) {
                        ThreadPoolManager.instance = new ThreadPoolManager();
                    }
                    threadPoolManager = ThreadPoolManager.instance;
                }
                if (threadPoolManager.executorService == null) {
                    threadPoolManager.executorService = Executors.newCachedThreadPool();
                }
                threadPoolManager.executorService.execute(task);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 下载远程云端工具
     */
    private void downloadRemoteTool(View view) {
        if(AppPrefs.isLocked()) return;
        if(n_2.u0() != 0) {
            ToastUtil.show(getString(R.string.device_is_not_active));
            return;
        }
        //弹出下载界面
        if (downloadRemoteToolPopupWindow != null) {
            if (downloadRemoteToolPopupWindow.isShowing()) {
                downloadRemoteToolPopupWindow.dismiss();
            }
            downloadRemoteToolPopupWindow = null;
        }
        downloadRemoteToolPopupWindow = new RemoteToolDownloadPopup(requireActivity(), view);
        // Shown centred in the window; the tapped grid item is passed to the popup as its anchor
        // view.
        downloadRemoteToolPopupWindow.showAtLocation(downloadRemoteToolPopupWindow.anchorView, Gravity.CENTER, 0, 0);
    }

    /**
     * 解绑POS
     */
    private void unbindPos() {
        if(AppPrefs.isLocked()) return;
        if(n_2.u0() != 0) {
            ToastUtil.show(getString(R.string.device_is_not_active));
            return;
        }
        //需要进行二次确认
        showConfirmDialog(getString(R.string.tips), getString(R.string.settings_query_unbind), new MessageDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                //准备解绑参数：SN编码和设备指纹
                String snCode = AppPrefs.getInstance().getString("SN_CODE");
                // Without a stored SN code, no request is sent and the user sees the
                // local_lack_activation_code message.
                if (TextUtils.isEmpty(snCode)) {
                    ToastUtil.show(getString(R.string.local_lack_activation_code));
                    return;
                }
                // The Android ID is sent in the request's mac field.
                String mac = NetworkUtils.getAndroidId();

                UnBindParams params = new UnBindParams(mac, snCode);

                //回调接口
                // The screen's context, kept for the answer, which may come after the page is left.
                Context context = requireContext();
                Callback<BasePosResponse> callback = new Callback<BasePosResponse>() {
                    @Override
                    public void onResponse(Call<BasePosResponse> call, Response<BasePosResponse> response) {
                        // Retrofit gives a null body for non-success HTTP responses, so those fall
                        // through to the generic failure message below.
                        BasePosResponse result = response.body();
                        //解绑POS设备成功，清空本地的POS和SN信息，以及SSL安全证书文件
                        if (result != null && result.getCode() == 0) {
                            File wmKeyFile = new File(context.getExternalFilesDir("SSL"), "wmkey.wm");
                            File prikeyFile = new File(context.getExternalFilesDir("SSL"), "prikey.pem");
                            if (wmKeyFile.exists()) {
                                wmKeyFile.delete();
                            }
                            if (prikeyFile.exists()) {
                                prikeyFile.delete();
                            }

                            //将本地对应SN和POS的配置清除
                            AppPrefs.getInstance().putString("POS_CODE", "");
                            AppPrefs.getInstance().putString("SN_CODE", "");
                            AppPrefs.getInstance().putString("STORE_CODE", "");
                            AppPrefs.getInstance().putString("POS_ID", "");
                            AppPrefs.getInstance().putString("TENANT", "");
                            AppConfig.getInstance().storage.setValue("");

                            //将数据库标识和OSS标识置为false
                            MyApplication.databaseReady = false;
                            MyApplication.ossReady = false;

                            //提示用户解绑成功
                            ToastUtil.show(context.getString(R.string.settings_unbind_success));
                        } else {
                            String message = context.getString(R.string.settings_unbind_fail);
                            if (result != null) {
                                // When a body exists, both placeholders are filled. For example,
                                // code 12 with message "x" puts 12 and x into
                                // settings_unbind_fail_with_error_message.
                                message = String.format(context.getString(R.string.settings_unbind_fail_with_error_message), result.getCode().toString(), result.getMessage());
                            }
                            ToastUtil.show(message);
                        }
                    }

                    @Override
                    public void onFailure(Call<BasePosResponse> call, Throwable t) {
                        // An unresolvable host is reported as a network problem; any other failure
                        // appends the throwable's text to the failure message.
                        if (t instanceof UnknownHostException) {
                            ToastUtil.show(context.getString(R.string.check_net));
                        } else {
                            ToastUtil.show(context.getString(R.string.settings_unbind_fail) + t.toString());
                        }
                    }
                };
                //调用远程接口进行解绑
                UnbindSnParam param = new UnbindSnParam();
                param.setMac(params.getMac());
                param.setSnNo(params.getSnNo());
                ApiServiceProvider.getInstance().getService().unbindSn(param).enqueue(callback);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 确认对话框
     */
    private void showConfirmDialog(String title, String message, MessageDialog.DialogCallback callback) {
        //如果已经有弹框了，一定要关闭掉弹框
        if(alertPopWindow != null && alertPopWindow.isShowing()) {
            // An open dialog is dismissed before it is replaced, so two confirmations never stack.
            alertPopWindow.dismiss();
            alertPopWindow = null;
        }
        // The dialog is attached to this fragment's root view and receives the caller's callback,
        // so onConfirm and onCancel behaviour comes from each caller.
        MessageDialog dialog = new MessageDialog(requireActivity(), mViewBinding.getRoot(), callback);
        dialog.titleView.setText(title);
        dialog.messageView.setText(message);
        alertPopWindow = dialog;
        alertPopWindow.show();
    }
}
