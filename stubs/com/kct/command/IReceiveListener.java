/* Stand-in for the vendor's KCT band SDK (not served by any registry): receives what KCTBluetoothCommand parsed out of a band packet. */
package com.kct.command;

public interface IReceiveListener {
    /**
     * @param type      message type, the command byte of the packet
     * @param isSuccess false when the packet could not be read
     * @param objects   the data the packet carried
     */
    void onReceive(int type, boolean isSuccess, Object... objects);
}
