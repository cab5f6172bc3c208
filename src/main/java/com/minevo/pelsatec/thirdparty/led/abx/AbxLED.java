/*
 * Drives a two-colour lamp over the inherited serial port, keeping at least MIN_INTERVAL between
 * hex commands. showGreenLight and showRedLight queue an off-then-on pair in mCommandQueue.
 * processNextCommand then drains the queue one command per turn, rescheduling itself on the
 * main-thread mHandler and timing each send from mLastCommandTime. release sets green, then polls
 * until the queue is empty before closing the port, so the final green pair is sent first.
 */
package com.minevo.pelsatec.thirdparty.led.abx;

import android.os.SystemClock;

import com.minevo.pelsatec.thirdparty.led.base.BaseSerialPortLED;

import java.util.LinkedList;
import java.util.Queue;

import logging.Logger;

public class AbxLED extends BaseSerialPortLED {

    private final String COMMAND_HEX_GREEN_ON = "F10100";

    private final String COMMAND_HEX_GREEN_OFF = "F10000";

    private final String COMMAND_HEX_RED_ON = "F20100";

    private final String COMMAND_HEX_RED_OFF = "F20000";

    // 定义命令之间的最小间隔（毫秒）
    private static final long MIN_INTERVAL = 100L;

    // 存储待发送命令的队列
    private final Queue<String> mCommandQueue = new LinkedList<>();

    // 记录上一条命令的发送时间
    private long mLastCommandTime = 0;

    /**
     * Prints each byte as two upper-case hex digits with no separator, e.g. {0x0F, (byte)0xA1}
     * gives "0FA1"; a negative byte prints as its unsigned value.
     */
    private String bytesToHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    @Override
    public void onDataReceived(byte[] data) {
        Logger.debug("ABX串口接收数据：%s", bytesToHex(data));
    }

    @Override
    public void onDataSend(byte[] data) {
        Logger.debug("ABX串口发送数据：%s", bytesToHex(data));
    }

    @Override
    public void release() {
        // With no helper (init never found the device, or the port is already closed), nothing is
        // sent or scheduled.
        if (mSerialPortHelper != null) {
            showGreenLight();
            // 尝试关闭串口
            waitForCommandsCompletionAndClose();
        }
    }

    /**
     * Nulling the helper makes the show methods warn and release do nothing until init runs again;
     * a failure while closing is only logged.
     */
    private void closeSerialPort() {
        if (mSerialPortHelper != null && mSerialPortHelper.isOpen()) {
            try {
                Logger.info("关闭mSerialPortHelper");
                mSerialPortHelper.close();
                mSerialPortHelper = null;
            } catch (Exception e) {
                Logger.error(e.toString());
            }
        }
    }

    @Override
    public void showGreenLight() {
        if (mSerialPortHelper != null && mSerialPortHelper.isOpen()) {
            // 先发送 COMMAND_HEX_RED_OFF
            sendCommandSequence(new String[]{
                    COMMAND_HEX_RED_OFF,
                    COMMAND_HEX_GREEN_ON
            });
        } else {
            Logger.warn();
        }
    }

    @Override
    public void showRedLight() {
        if (mSerialPortHelper != null && mSerialPortHelper.isOpen()) {
            sendCommandSequence(new String[]{
                    COMMAND_HEX_GREEN_OFF,
                    COMMAND_HEX_RED_ON
            });
        } else {
            Logger.warn();
        }
    }

    /**
     * 处理下一条待发送命令
     */
    private void processNextCommand()
    {
        if (mCommandQueue.isEmpty()) {
            return; // 队列为空，直接返回
        }

        // uptimeMillis is monotonic, so changes to the wall clock cannot shrink or stretch the
        // gap.
        long currentTime = SystemClock.uptimeMillis();
        long timeDiff = currentTime - mLastCommandTime;

        if (timeDiff >= MIN_INTERVAL) {
            // 间隔满足要求，发送命令
            String command = mCommandQueue.poll();
            if (command != null) {
                mSerialPortHelper.sendHex(command);
                mLastCommandTime = currentTime;

                // 如果队列中还有新命令，安排下一次检查，但不立即执行
                if (!mCommandQueue.isEmpty()) {
                    // The re-entry usually finds less than 100 ms has passed and takes the delayed
                    // branch; e.g. a pair queued at t=5000 sends its first command at 5000 and its
                    // second at 5100.
                    mHandler.post(this::processNextCommand); // 立即将下一次调用放入主线程消息队列
                }
            }
        } else {
            // 间隔不满足要求，等待一段时间后重试
            long delay = MIN_INTERVAL - timeDiff;
            // Example: last send at 5000 and now 5030, so the retry is posted for 70 ms later.
            mHandler.postDelayed(this::processNextCommand, delay);
        }
    }

    /**
     * 将命令序列添加到队列中，并尝试开始处理
     *
     * @param commands 命令数组
     */
    private void sendCommandSequence(String[] commands)
    {
        for (String command : commands) {
            mCommandQueue.offer(command);
        }
        // 尝试处理队列中的命令
        processNextCommand();
    }

    /**
     * 等待所有命令序列全部被发送完毕以后再关闭串口
     */
    private void waitForCommandsCompletionAndClose()
    {
        // This polls every MIN_INTERVAL, so the port closes up to 100 ms after the last command
        // leaves the queue.
        if (mCommandQueue.isEmpty()) {
            // 队列为空，所有命令已发送，关闭串口
            closeSerialPort();
        } else {
            Logger.info("串口发送队列中还有消息没发送，延迟" + MIN_INTERVAL + "ms后再次尝试关闭");
            // 队列不为空，安排下一次检查
            mHandler.postDelayed(this::waitForCommandsCompletionAndClose, MIN_INTERVAL);
        }
    }
}
