/*
 * Sends a hex-encoded command to an HSM over a pooled socket and returns the reply body.
 * InvokeHsmHex and InvokeHsmBin share one path: find the pool for the group and type in
 * HsmManager, borrow a SocketHandle, send, and read up to 2048 bytes, reconnecting and resending
 * after each failure. The 2-byte length prefix is then stripped, the return code at body offsets 2
 * to 3 must be "00", and a header whose size nLenType selects is dropped. InvokeHsmHex returns the
 * rest as an ISO8859-1 string and InvokeHsmBin returns it as hex. Null means there was no manager
 * or pool, and "" means any other failure.
 */
package com.prineno.tsm.fw.common.module.impl;

import com.prineno.tsm.fw.common.hsm.HsmManager;
import com.prineno.tsm.fw.common.log.LogUtil;
import com.prineno.tsm.fw.common.socket.ConnectPool;
import com.prineno.tsm.fw.common.socket.SocketHandle;
import com.prineno.tsm.fw.common.util.TransUtil;

public class HsmModuleImpl {
    /**
     * Values of nLenType. They drop 4, 6 or 8 leading body characters or bytes: the first four end
     * with the return code, and the other two cases skip 2 or 4 more.
     */
    private final static int len_with_short = 0;
    private final static int len_with_int = 1;
    private final static int len_with_int2 = 2;

    /**
     * Every exit after a socket is borrowed hands it back through PutConnect.
     */
    public String InvokeHsmHex(String sCmdHex, Integer nGroup, Integer nType, Integer nLenType)
    {
        LogUtil.debug("start  InvokeHsmHex.","HsmInterface::InvokeHsmHex()");

        LogUtil.info("group : " + nGroup, "HsmInterface::InvokeHsmHex()");
        LogUtil.info("hsm type : " + nType, "HsmInterface::InvokeHsmHex()");
        //find connect
        HsmManager hsmManager = HsmManager.GetInstance();
        if (hsmManager==null) {
            LogUtil.error("get HsmManager instance is null .", "HsmInterface::InvokeHsmHex()");
            return null;
        }
        ConnectPool Pool = hsmManager.GetConnect(nGroup, nType);
        if (Pool==null) {
            LogUtil.error("get ConnectPool is null . group : " + nGroup + " hsm type : " + nType, "HsmInterface::InvokeHsmHex()");
            return null;
        }

        //get socket
        SocketHandle socketHandle = Pool.GetConnect();
        if (socketHandle==null) {
            LogUtil.error("GetSocket is null. group : " + nGroup + " type : " + nType, "HsmInterface::InvokeHsmHex()");
            // No free socket gives "", not null as the earlier checks give.
            return "";
        }

        // Decoded once, so the same bytes are resent on every retry.
        byte[] binBuffer = TransUtil.HexString2Bytes(sCmdHex);

        byte[] rBuf;
        // Counts failed sends and receives. The loop goes on while nTry is 5 or less, so six
        // failures in a row end it with nTry at 6.
        Integer nTry = 0;
        String resultStr = null;
        do {
            if (!socketHandle.Send(binBuffer)) {
                // A failed send reconnects the same handle before the next attempt rather than
                // borrowing another.
                socketHandle.ReConnect();
                nTry++;
            } else {
                rBuf = socketHandle.Recv(2048);
                if(rBuf==null){//fail
                    socketHandle.ReConnect();
                    nTry++;
                }else{
                    byte[] data = new byte[2];
                    // The first two received bytes give the body length through
                    // TransUtil.bytesToShort. If they decode to 10, recvBuf gets rBuf[2] through
                    // rBuf[11].
                    System.arraycopy(rBuf, 0, data, 0, data.length);
                    short shortHex = TransUtil.bytesToShort(data);
                    LogUtil.info("recv len : " + shortHex, "HsmInterface::InvokeHsmHex()");

                    byte[] recvBuf;
                    recvBuf = new byte[shortHex];

                    System.arraycopy(rBuf, 2, recvBuf, 0, recvBuf.length);
                    try {
                        // ISO8859-1 maps each byte to one character, so the string offsets used
                        // below equal byte offsets.
                        resultStr = new String(recvBuf, "ISO8859-1");
                    }catch (Exception e) {
                        Pool.PutConnect(socketHandle);
                        LogUtil.error("recv hsm result -> string is error . exception : " + e.getMessage(), "HsmInterface::InvokeHsmHex()");
                        return "";
                    }
                    LogUtil.info("recv content : " + resultStr, "HsmInterface::InvokeHsmHex()");

                    // A decoded reply ends the loop at once; only send or receive failures repeat
                    // it.
                    break;
                }
            }
        } while(nTry <= 5 && resultStr==null);

        // Reached only after six failures, since a success breaks out with nTry at most 5.
        if (nTry > 5){
            Pool.PutConnect(socketHandle);
            LogUtil.error("Recv hsm data is error . group : " + nGroup + " type : " + nType, "HsmInterface::InvokeHsmHex()");
            return "";
        }

        // Fewer than four characters leaves no return code to read.
        if (resultStr.length()<4) {
            Pool.PutConnect(socketHandle);
            LogUtil.error("Recv hsm data is error . group : " + nGroup + " type : " + nType + " cmd : " + resultStr, "HsmInterface::InvokeHsmHex()");
            return "";
        }

        // Characters 2 and 3 hold the return code, and anything other than "00" is logged as a
        // warning and gives "".
        String sRetCode = resultStr.substring(2, 4);
        if (!sRetCode.equals("00")) {
            Pool.PutConnect(socketHandle);
            LogUtil.warn("call hsm is error . result : " + resultStr, "HsmInterface::InvokeHsmHex()");
            return "";
        }

        // For the body "ab00cdef", type 0 returns "cdef", type 1 returns "ef" and type 2 returns
        // "".
        switch (nLenType) {
            case len_with_short: {
                Pool.PutConnect(socketHandle);
                return resultStr.substring(4, resultStr.length());
            }
            case len_with_int: {
                Pool.PutConnect(socketHandle);
                return resultStr.substring(6, resultStr.length());
            }
            case len_with_int2: {
                Pool.PutConnect(socketHandle);
                return resultStr.substring(8, resultStr.length());
            }
            default: {
                LogUtil.warn("can not find len format.  type : " + nLenType, "HsmInterface::InvokeHsmHex()");
                Pool.PutConnect(socketHandle);
                return "";
            }
        }
    }

    /**
     * Same connection, retry and length-prefix handling as InvokeHsmHex, but the body stays bytes
     * and the result is hex-encoded.
     */
    public String InvokeHsmBin(String sCmdHex, Integer nGroup, Integer nType, Integer nLenType) {
        LogUtil.debug("start  InvokeHsmHex.","HsmInterface::InvokeHsmBin()");

        LogUtil.info("group : " + nGroup, "HsmInterface::InvokeHsmBin()");
        LogUtil.info("hsm type : " + nType, "HsmInterface::InvokeHsmBin()");
        //find connect
        HsmManager hsmManager = HsmManager.GetInstance();
        if (hsmManager==null) {
            LogUtil.error("get HsmManager instance is null .", "HsmInterface::InvokeHsmBin()");
            return null;
        }
        ConnectPool Pool = hsmManager.GetConnect(nGroup, nType);
        if (Pool==null) {
            LogUtil.error("get ConnectPool is null . group : " + nGroup + " hsm type : " + nType, "HsmInterface::InvokeHsmBin()");
            return null;
        }

        //get socket
        SocketHandle socketHandle = Pool.GetConnect();
        if (socketHandle==null) {
            LogUtil.error("GetSocket is null. group : " + nGroup + " type : " + nType, "HsmInterface::InvokeHsmBin()");
            return "";
        }

        byte[] binBuffer = TransUtil.HexString2Bytes(sCmdHex);

        Integer nTry = 0;
        byte[] rBuf = null;
        byte[] recvBuf = null;
        do {
            if (!socketHandle.Send(binBuffer)) {
                socketHandle.ReConnect();
                nTry++;
            } else {
                rBuf = socketHandle.Recv(2048);
                if(rBuf==null){//fail
                    socketHandle.ReConnect();
                    nTry++;
                }else{
                    byte[] data = new byte[2];
                    System.arraycopy(rBuf, 0, data, 0, data.length);
                    short shortHex = TransUtil.bytesToShort(data);
                    LogUtil.info("recv len : " + shortHex, "HsmInterface::InvokeHsmBin()");

                    recvBuf = new byte[shortHex];
                    System.arraycopy(rBuf, 2, recvBuf, 0, recvBuf.length);
                    // rBuf is now non-null, and that also ends the loop condition.
                    break;
                }
            }
        } while(nTry <= 5 && rBuf==null);

        if (nTry > 5){
            Pool.PutConnect(socketHandle);
            LogUtil.error("Recv hsm data is error . group : " + nGroup + " type : " + nType, "HsmInterface::InvokeHsmBin()");
            return "";
        }

        // 0x30 is the character '0'. This checks the return code at body offsets 2 to 3, as
        // InvokeHsmHex does.
        if (recvBuf.length < 4 || recvBuf[2] != 0x30 || recvBuf[3] != 0x30){
            LogUtil.warn("call hsm is error . result : " + new String(recvBuf), "HsmInterface::InvokeHsmBin()");
            Pool.PutConnect(socketHandle);
            return "";
        }

        switch (nLenType) {
            case len_with_short: {
                Pool.PutConnect(socketHandle);
                // For a 6-byte body with type 0, the last two bytes are returned as four hex
                // characters.
                byte[] bResult = new byte[recvBuf.length - 4];
                System.arraycopy(recvBuf, 4, bResult, 0, bResult.length);
                return TransUtil.Bytes2HexString(bResult);
            }
            case len_with_int: {
                Pool.PutConnect(socketHandle);
                byte[] bResult = new byte[recvBuf.length - 6];
                System.arraycopy(recvBuf, 6, bResult, 0, bResult.length);
                return TransUtil.Bytes2HexString(bResult);
            }
            case len_with_int2: {
                Pool.PutConnect(socketHandle);
                byte[] bResult = new byte[recvBuf.length - 8];
                System.arraycopy(recvBuf, 8, bResult, 0, bResult.length);
                return TransUtil.Bytes2HexString(bResult);
            }
            default: {
                LogUtil.warn("can not find len format.  type : " + nLenType, "HsmInterface::InvokeHsmBin()");
                Pool.PutConnect(socketHandle);
                return "";
            }
        }
    }
}
