/*
 * Drives an LED indicator over the serial port held by BaseSerialPortLED, where each colour
 * request queues a fixed hex command. processNextCommand drains the queue on mHandler and keeps at
 * least MIN_INTERVAL ms between sends, using mLastCommandTime as the shared clock. release queues
 * green, then checks every MIN_INTERVAL ms until the queue is empty before closing the port and
 * clearing mSerialPortHelper.
 */
package com.minevo.pelsatec.thirdparty.led.zhibaichuan;

import android.os.SystemClock;

import com.minevo.pelsatec.thirdparty.led.base.BaseSerialPortLED;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

import logging.Logger;

import me.f1reking.serialportlib.SerialPortHelper;

public class ZhiBaiChuanLED extends BaseSerialPortLED {
  // 固定16进制指令
  private final static String COMMAND_HEX_GREEN_ON = "72676220302032353520300D0A";
  private final static String COMMAND_HEX_RED_ON = "72676220323535203020300D0A";
  private final static String COMMAND_LIGHT_OFF = "7267622030203020300D0A";

  // 命令间隔时间
  private final static long MIN_INTERVAL = 100;

  // 消息队列
  private final Queue<String> mCommandQueue = new LinkedList<>();

  // 时间间隔控制
  private long mLastCommandTime = 0;

  /** 关闭串口 */
  private void closeSerialPort() {
    if (mSerialPortHelper != null && mSerialPortHelper.isOpen()) {
      try {
        Logger.info("关闭mSerialPortHelper");
        this.mSerialPortHelper.close();
        this.mSerialPortHelper = null;
      } catch (Exception e) {
        Logger.error(e.toString());
      }
    }
  }

  /** 处理下一条命令 */
  private void processNextCommand() {
    // An empty queue ends the chain of posted calls, so no handler work stays pending once every
    // command is sent.
    if (mCommandQueue.isEmpty()) return;

    long currentTime = SystemClock.uptimeMillis();
    long elapsed = currentTime - mLastCommandTime;

    // For example, with a last send at 1000 ms and now at 1030 ms, elapsed is 30 and the call
    // re-posts itself 70 ms later; uptimeMillis keeps the spacing unaffected by wall-clock
    // changes.
    if (elapsed >= MIN_INTERVAL) {
      String commandHex = mCommandQueue.poll();
      if (commandHex != null) {
        mSerialPortHelper.sendHex(commandHex);
        mLastCommandTime = currentTime;

        // 如果还有命令，安排下一次处理
        if (!mCommandQueue.isEmpty()) {
          // The re-posted call usually finds elapsed below MIN_INTERVAL and delays itself for the
          // remainder.
          mHandler.post(this::processNextCommand);
        }
      }
    } else {
      // 延迟到可执行时间
      mHandler.postDelayed(this::processNextCommand, MIN_INTERVAL - elapsed);
    }
  }

  /**
   * 发送指令序列
   *
   * @param commands 可变参数命令集合
   */
  private void sendCommandSequence(String... commands) {
    for (String cmd : commands) {
      mCommandQueue.offer(cmd);
    }
    processNextCommand();
  }

  /** 等待所有命令发送完毕然后关闭串口 */
  private void waitForCommandsCompletionAndClose() {
    if (mCommandQueue.isEmpty()) {
      // 队列为空，可以关闭串口
      closeSerialPort();
    } else {
      Logger.info("串口发送队列中还有消息没发送，延迟" + MIN_INTERVAL + "ms后再次尝试关闭");
      // 队列不为空，继续延迟检查
      mHandler.postDelayed(this::waitForCommandsCompletionAndClose, MIN_INTERVAL);
    }
  }

  @Override
  public void onDataReceived(byte[] data) {
    Logger.debugFormat("串口接收到数据，数据原文%s", Arrays.toString(data));
    Logger.debugFormat("串口接收到数据，数据字符串%s", new String(data));
  }

  @Override
  public void onDataSend(byte[] data) {
    Logger.debugFormat("串口发送数据，数据原文%s", Arrays.toString(data));
    Logger.debugFormat("串口发送数据，数据字符串%s", new String(data));
  }

  @Override
  public void release() {
    // If the port is already closed, showGreenLight returns without queuing, and the wait below
    // finds an empty queue at once.
    if (mSerialPortHelper != null) {
      // 使指示灯变绿
      this.showGreenLight();
      // 等待消息发送完毕然后关闭串口
      waitForCommandsCompletionAndClose();
    }
  }

  @Override
  public void showGreenLight() {
    // Commands are queued only while the port is open, so a closed or missing port drops the
    // request.
    if (mSerialPortHelper == null || !mSerialPortHelper.isOpen()) {
      Logger.trace();
      return;
    }
    sendCommandSequence(COMMAND_HEX_GREEN_ON);
  }

  @Override
  public void showRedLight() {
    if (mSerialPortHelper == null || !mSerialPortHelper.isOpen()) {
      Logger.trace();
      return;
    }
    sendCommandSequence(COMMAND_HEX_RED_ON);
  }
}
