package me.f1reking.serialportlib.listener;

/** Stand-in for the serial-port library's data listener (the library is not served): bytes sent and received. */
public interface ISerialPortDataListener {
    void onDataReceived(byte[] data);

    void onDataSend(byte[] data);
}
