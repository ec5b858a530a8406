/*
 * Keeps one process-wide IsoDep session with a contactless card and exchanges hex-string commands
 * over it. A caller first runs init to get the default NFC adapter. It then routes tag intents to
 * an activity with enableForegroundDispatch, tests the intent action with isDiscoverCard, and
 * calls connect with the discovered Tag before any send. The last Tag and IsoDep are held as
 * shared state so send can rebuild a dropped link. freeInstance closes the link and drops the
 * singleton.
 */
package com.dalsanex.buscard.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.util.Log;

import java.io.IOException;

public class NfcReader {

    /**
     * Created lazily by getInstance without locking; freeInstance sets it back to null after
     * closing the link.
     */
    private static NfcReader instance ;

    private  boolean isInit = false;

    private NfcAdapter mAdapter;

    private  IsoDep isodep;
    private Tag _tag;
    private boolean isConnect = false;

    public boolean isConnect() {
        // True only when connect has succeeded and the IsoDep still reports a live link; connect
        // must have run first so that isodep is set.
        return isConnect && isodep.isConnected();
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    public static NfcReader getInstance(){
        if( instance == null ) {
            instance = new NfcReader();
        }
        return instance;
    }

    public static void freeInstance(){
        if( instance != null ) {
            instance.close();
            instance = null;
        }
    }

    public boolean init(Context context){

        mAdapter = NfcAdapter.getDefaultAdapter(context);
        if( mAdapter == null ) {
            // A null adapter means the device offers no NFC, so isInit stays false. The
            // foreground-dispatch methods would then dereference a null adapter and must not be
            // called.
            isInit = false;
            return false;
        }
        isInit = true;
        return true;
    }

    public boolean isInit(){
        return isInit;
    }

    public boolean isDiscoverCard(String action){

        if( NfcAdapter.ACTION_TECH_DISCOVERED.equals(action) ){
            return true;
        }

        return false;
    }

    public boolean connect(Tag tag){
        try {
            isodep = IsoDep.get(tag);
            if (!isodep.isConnected()) {
                isodep.connect();
            }
            _tag = tag;     // 保存tag，以便断开后重连

        }catch( Exception e ){
            Log.e("connnect", "ERROR:" + e.getMessage());
            return false;
        }
        isConnect = true;
        return true;
    }

    public String send(String cmd){

        try {
            String rspString ;
            // If the link has dropped, a fresh IsoDep is taken from the tag that connect saved and
            // is reconnected before transmitting.
            if (!isodep.isConnected()) {
                // 连接已断开，重新连接
                isodep = IsoDep.get(_tag);
                isodep.close();
                isodep.connect();
            }

            byte[] rtnstr = isodep.transceive(StrUtil.hexString2Bytes(cmd));
            // When the first reply byte is 97, a second five-byte command is sent whose last byte
            // copies the second reply byte, and that reply replaces the first; for example, a
            // reply starting 97, 28 leads to sending {0, -64, 0, 0, 28}.
            if (97 == rtnstr[0]) {
                byte[] getbyte = { 0, -64, 0, 0, 0 };
                getbyte[4] = rtnstr[1];
                rspString = StrUtil.bytes2HexString(isodep.transceive(getbyte));
            } else {

                rspString = StrUtil.bytes2HexString(rtnstr);
            }
            return rspString;
        }catch( Exception e ){
            Log.e("connnect", "ERROR:" + e.getMessage());
        }
        // Any failure, including a card taken away mid-exchange, is logged and yields an empty
        // string, so callers test the reply length instead of catching exceptions.
        return "";
    }

    public void close(){
        try {
            if (isodep.isConnected()) {
                isodep.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void disableForegroundDispatch(Activity activity ){
        mAdapter.disableForegroundDispatch(activity);
    }

    public void enableForegroundDispatch(Activity activity, PendingIntent intent,
                                                IntentFilter[] filters, String[][] techLists ){
        mAdapter.enableForegroundDispatch(activity, intent, filters, techLists);
    }
}
