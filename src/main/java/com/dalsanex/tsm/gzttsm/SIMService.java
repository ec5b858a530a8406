/*
 * Android Service that owns an SEService connection and hands card work to SmartCardOpenmobile.
 * onCreate publishes the running instance through getInstance, and onDestroy shuts down the reader
 * and the SEService before clearing that instance. onStartCommand creates the SEService, which
 * init then passes to the reader setup; select, sendAPDU and closeChannel delegate directly.
 */
package com.dalsanex.tsm.gzttsm;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.dalsanex.tsm.smartcard.SmartCardOpenmobile;
import com.dalsanex.tsm.util.TerminalDataUtil;

import org.simalliance.openmobileapi.SEService;

public class SIMService extends Service implements SEService.CallBack {
    private static final String TAG = "LocalService";
    private SEService seService = null;

    /**
     * Set in onCreate and reset to null in onDestroy, so getInstance returns null whenever the
     * service is not running.
     */
    private static SIMService instance;

    public static synchronized SIMService getInstance() {
        return instance;
    }

    public SIMService() {
    }

    private IBinder binder = new LocalBinder();

    //使用Binder类  作为后台服务
    public class LocalBinder extends Binder {
        SIMService getService() {//获取 服务句柄
            return SIMService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {//这里只是把 定义好的binder 返回给bindservice()
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service itself is the callback, so serviceConnected runs once the connection is up.
        // init and closeSEService work on the SEService created here, so they depend on
        // onStartCommand having run.
        seService = new SEService(this, this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeSEService();
        instance =null;
    }

    @Override
    public void serviceConnected(SEService service) {
        TerminalDataUtil.printLog("SEService success");
    }

    /**
     * Collapses the reader setup's result to 0 when it returns 0 and to 1 for any other code.
     */
    public int init() {
        int rcv = SmartCardOpenmobile.getInstance().initReader(seService);
        if (rcv != 0) {
            return 1;
        } else {
            return 0;
        }
    }

    public String select(String aid) {
        return SmartCardOpenmobile.getInstance().select(aid);
    }

    public String sendAPDU(String apdu) {

        return SmartCardOpenmobile.getInstance().sendAPDU(apdu);
    }

    public void closeChannel() {
        SmartCardOpenmobile.getInstance().closeChannels();
    }

    public void closeSEService() {
        SmartCardOpenmobile.getInstance().uninit();
        seService.shutdown();
    }
}
