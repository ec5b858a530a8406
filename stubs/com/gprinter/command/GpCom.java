package com.gprinter.command;

/**
 * Stand-in for the Gprinter result codes and their texts.
 */
public class GpCom {

    public enum ERROR_CODE {
        SUCCESS, FAILED, TIMEOUT, INVALID_DEVICE_PARAMETERS, DEVICE_ALREADY_OPEN, INVALID_PORT_NUMBER,
        INVALID_IP_ADDRESS, INVALID_CALLBACK_OBJECT, BLUETOOTH_IS_NOT_SUPPORTED, OPEN_BLUETOOTH,
        PORT_IS_NOT_OPEN, INVALID_BLUETOOTH_ADDRESS, PORT_IS_DISCONNECT, DEVICE_NOT_CONNECTED
    }

    public static String getErrorText(ERROR_CODE code) {
        switch (code) {
            case SUCCESS:
                return "成功";
            case TIMEOUT:
                return "超时";
            case DEVICE_NOT_CONNECTED:
            case PORT_IS_NOT_OPEN:
            case PORT_IS_DISCONNECT:
                return "打印机未连接";
            default:
                return "打印失败";
        }
    }
}
