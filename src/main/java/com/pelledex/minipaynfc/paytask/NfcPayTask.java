/*
 * Runs NFC card payments and two HTTPS requests, and reports every outcome to a caller-supplied
 * Handler as a JSON string built by outPackJsonData, with what set to Integer.MIN_VALUE. A single
 * instance is obtained through getInstance, which starts channel initialisation in NfcInit.
 * nfcPayTaskInit must then be called to pick the host type, endpoints, RSA key and security
 * keyboard. tradeTaskNoPin starts connectHostThread and an UploadInfoThread worker that relays
 * commands between NFCCardManager and the secure channel until the gateway message ends. The
 * worker blocks in wait() for PIN or confirmation and is woken by getSecuredKey, userConfirm,
 * nfcOn or tradeCancel. The volatile flags mIsNfcInit, m_isHostConnect and m_isHostFailed are how
 * the threads hand progress to one another.
 */
package com.pelledex.minipaynfc.paytask;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.com.icardpay.core.msg.MetaCommand;
import cn.com.icardpay.core.msg.MinipayMessage;

import com.pelledex.util.jwbaseutil.JWBaseUtil;
import com.pelledex.util.jwbaseutil.JWLog;
import com.pelledex.util.nfccardmanager.AlgorithmSupport;
import com.pelledex.util.nfccardmanager.NFCCardDef;
import com.pelledex.util.nfccardmanager.NFCCardManager;
import com.pelledex.util.nfccardmanager.NFCCardManagerUtil;
import com.braratro.securitykeyboard.SecurityKeyboard;
import com.elrelia.sec.channel.CTSGSecChannelFactory;
import com.elrelia.sec.channel.CTSGSecChannelImpl;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NfcPayTask {
	/**
	 * Log tag for the timing lines written when the channel is opened and when a trade succeeds.
	 */
	public static final String TIMECHEKC = "timecheck";
	
	// 在 nfcPayTaskInit 中按主机类型设置
	private String ROOT_URL;
	/**
	 * These values are recomputed in nfcPayTaskInit once ROOT_URL is set, and they are replaced
	 * there.
	 */
	private String GET_ORDER_URL = ROOT_URL + "message/getOrderUpointMessage";
	private String FETCH_KEY = ROOT_URL + "security/keyGen";
	
	/**
	 * The lazily created singleton returned by getInstance.
	 */
	private static NfcPayTask mNfcPayTask = null;
	/**
	 * Upper-case hex digits indexed by nibble value, 0 to 15.
	 */
	public final static char[] HEX = {'0', '1', '2', '3', '4', '5', '6', '7',
		'8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
	/**
	 * PIN block stored by getSecuredKey, or set to an empty string by tradeCancel; at the PIN
	 * prompt checkRes treats null or empty as a cancel and clears it after use.
	 */
	private String m_szSecurePin = null;
	/**
	 * Progress text chosen from m_nTradeType in startTrade; connectHostThread posts it again once
	 * the channel comes up.
	 */
	private String m_szTipsInfo;
	private String m_szVPNIP = null;
	private String m_szVPNPORT = null;
	/**
	 * Card number read by showSecurityKeyboard; it is checked against NFCCardDef.ERR_STRARRAY
	 * before the keyboard is built with it.
	 */
	private String m_szPan;

	/**
	 * 101 to 104, mapped from trade_type "01" to "04" in tradeTaskNoPin; it selects the tip text
	 * in startTrade and the success message in succeed.
	 */
	private int m_nTradeType;
	/**
	 * Receives every status JSON posted by this class and its threads.
	 */
	private Handler mHandler;
	
	/**
	 * Hex modulus and decimal exponent used to RSA-encrypt out code 1 payloads and the session key
	 * of out code 6; nfcPayTaskInit sets them per host type.
	 */
	protected String mVPNKeyMod = null;
	protected String mVPNKeyExp = null;

	/**
	 * 1, 2 or 3; it selects the gateway, the keyboard mode and the asset certificate in
	 * getHttpClient.
	 */
	private int m_nHostType;

	// 与微证通通信所需数据
	private volatile boolean m_isHostConnect; // 标示是否与主机建立好安全通道
	private volatile boolean m_isHostFailed; // 标示安全通道是否建立失败
	private boolean m_isTradeOn; // 标示是否正在交易

	// 与服务器连接完成后得到数据
	private byte[] mSecKey;
	protected Object mPurchaseStep;
	/**
	 * Client from getHttpClient, typed as Object and cast to HttpClient at each use.
	 */
	protected Object mHttpClient;

	/**
	 * Conversation key recovered in minipayPayInit; getMinipayOrder encrypts with it and getOrder
	 * decrypts with it, so minipayPayInit must have succeeded first.
	 */
	private byte[] mHostkey;
	/**
	 * Server identifier from the key exchange, sent as the uniIdentifier header of order requests.
	 */
	private String mHostUniIdentifier;
	private String mSrcRet;

	/**
	 * Both are assigned by NfcInit; connectHostThread, processTxn and disconectHostThread use the
	 * implementation.
	 */
	public CTSGSecChannelFactory cTSGSecChannelFactory = null;
	public CTSGSecChannelImpl cTSGSecChannelImpl = null;

	// 定义VPN所需的CERTSN
	byte[] CERTSN = new byte[] { 0x00, (byte) 0xCD, (byte) 0x91, 0x5C, 0x4F, 0x35,
			0x6A, 0x21, 0x02 };
	
    /**
     * Set last in NfcInit.run, so connectHostThread, which polls it every 100 ms, only calls
     * nfcConnect after nfcInit has returned.
     */
    private volatile boolean mIsNfcInit = false;
	/**
	 * The current trade worker; startTrade and uploadInfo interrupt it and replace it with a new
	 * thread.
	 */
	private UploadInfoThread mUploadInfoThread;
	WindowManager windowmanager = null;
	/**
	 * Keyboard view added as a panel window by showSecurityKeyboard and removed by
	 * hiddenSecurityKeyboard.
	 */
	private View keyboardView = null;

	private SecurityKeyboard securityKeyboard;
	
	/**
	 * Milliseconds spent in nfcConnect, added back into the total time logged on success.
	 */
	long mChannelTime;
	/**
	 * Milliseconds spent waiting for the user, accumulated by threadContinue and subtracted from
	 * the logged trade time.
	 */
	long mPauseTime;
	/**
	 * Set right after the channel connects, so the trade time excludes channel setup.
	 */
	Date mTradeBeginDate;
	Date mTradeEndDate;
	/**
	 * Start of the current user wait, recorded by the wait methods and read by threadContinue.
	 */
	Date mTradePauseDate;
	/**
	 * Activity used for dialogs, system services, assets, resources and the UI thread;
	 * nfcPayTaskInit replaces it.
	 */
	Activity m_contextContext;
	InputMethodManager inputManager;
	ProgressDialog m_pProgressDialog = null;
	/**
	 * A new manager is created for each trade in tradeTaskNoPin and for each order in
	 * getMinipayOrder.
	 */
	NFCCardManager nfcCardManager;

    /**
     * Private, so instances come from getInstance; channel initialisation starts at once and runs
     * while the caller finishes configuration.
     */
    private NfcPayTask(final Activity contextContext) {
		m_contextContext = contextContext;
		new NfcInit().start(); // 启动NFC初始化线程
	}

	/**
	 * Only the first call's activity reaches the constructor and NfcInit; later calls return the
	 * same object and ignore the argument, so nfcPayTaskInit is where the activity is refreshed.
	 */
	public static NfcPayTask getInstance(Activity contextContext) {
		if (mNfcPayTask == null) { // 判断如果对象的引用为空,则创建一个对象
			mNfcPayTask = new NfcPayTask(contextContext); // 创建一个对象
		}
		return mNfcPayTask; // 将这个对象返回
	}

	/**
	 * 初始化必要的参数
	 * 
	 * @param context
	 * @param handler
	 *            接收交易状态消息
	 * @param nHostType
	 *            主机类型 1、2、3
	 */
	public void nfcPayTaskInit(Activity context, Handler handler,
			int nHostType) {
		// Pause time starts from zero for the coming trade.
		mPauseTime = 0;
		m_contextContext = context;
        // Each supported host type sets the gateway host and port and the RSA key; types 1 and 3
        // also set ROOT_URL, the base of both REST endpoints.
        if(nHostType == 1){
        	//test:
        	m_szVPNIP = "172.17.237.138";
        	m_szVPNPORT = "443";
        	
            ROOT_URL = "https://203.0.113.196/portal/rest/";
            
        	m_nHostType = nHostType;
			mVPNKeyMod = "CB71DA11B72BD4F16BDC5BD407A8C1A9B13CA70FB51A33C9B35EF4A9A3349003BB706DB437429C8EBC1AE0C2FCE06226A921C36E7D631069179AD81A5E75E8493475B3A84A72D8FF56711DAFFF48F94AE7C2D64EC5333554AC265AD38E720B458558D5A1D9441084667465E512291FD693995088BBC67C217726DD31D0C2FA7B044CA3B7D0F83FB3F43FCE75F04D18ADCA6E381ABD092E75210F2B0CDC163514F79677DCB2C7081A8F18683EA849A00236E4126BCDAA5E6315FF850D3706CCF8A153B125F0DB9D3D652A42DAFBEB14ADAF29B331AE4215C2F2E0B78F900926C9ED6FBBB7041D539630B269AD2FD778383A664980A556A859E9D2E18A546F1869";
			mVPNKeyExp = "65537";
        }
        else if (nHostType == 2) {
            m_szVPNIP = "203.0.113.188";
            m_szVPNPORT = "8443";
            m_nHostType = nHostType;
			mVPNKeyMod = "CB71DA11B72BD4F16BDC5BD407A8C1A9B13CA70FB51A33C9B35EF4A9A3349003BB706DB437429C8EBC1AE0C2FCE06226A921C36E7D631069179AD81A5E75E8493475B3A84A72D8FF56711DAFFF48F94AE7C2D64EC5333554AC265AD38E720B458558D5A1D9441084667465E512291FD693995088BBC67C217726DD31D0C2FA7B044CA3B7D0F83FB3F43FCE75F04D18ADCA6E381ABD092E75210F2B0CDC163514F79677DCB2C7081A8F18683EA849A00236E4126BCDAA5E6315FF850D3706CCF8A153B125F0DB9D3D652A42DAFBEB14ADAF29B331AE4215C2F2E0B78F900926C9ED6FBBB7041D539630B269AD2FD778383A664980A556A859E9D2E18A546F1869";
			mVPNKeyExp = "65537";
			// Host type 2 also shows the gateway host briefly on screen.
			Toast.makeText(m_contextContext, m_szVPNIP, Toast.LENGTH_SHORT).show();
		} else if (nHostType == 3) {
			m_szVPNIP = "vpn.paygate.example";
			m_szVPNPORT = "443";
			m_nHostType = nHostType;
			mVPNKeyMod = "CB71DA11B72BD4F16BDC5BD407A8C1A9B13CA70FB51A33C9B35EF4A9A3349003BB706DB437429C8EBC1AE0C2FCE06226A921C36E7D631069179AD81A5E75E8493475B3A84A72D8FF56711DAFFF48F94AE7C2D64EC5333554AC265AD38E720B458558D5A1D9441084667465E512291FD693995088BBC67C217726DD31D0C2FA7B044CA3B7D0F83FB3F43FCE75F04D18ADCA6E381ABD092E75210F2B0CDC163514F79677DCB2C7081A8F18683EA849A00236E4126BCDAA5E6315FF850D3706CCF8A153B125F0DB9D3D652A42DAFBEB14ADAF29B331AE4215C2F2E0B78F900926C9ED6FBBB7041D539630B269AD2FD778383A664980A556A859E9D2E18A546F1869";
			mVPNKeyExp = "65537";
			
			ROOT_URL = "https://portal.paygate.example/portal/rest/";
		} else {
            // Any other host type shows a dialog whose button finishes the activity, and returns
            // before the handler, URLs and keyboard are set.
            new AlertDialog.Builder(m_contextContext){}
            .setTitle("")
            .setMessage("请指定正确的连接")
            .setPositiveButton("确定",	new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                int which) {
                            m_contextContext.finish();
                        }
                    }).create().show();
            return;
        }
		
		// Rebuilt here because ROOT_URL has only just been assigned.
		GET_ORDER_URL = ROOT_URL + "message/getOrderUpointMessage";
		FETCH_KEY = ROOT_URL + "security/keyGen";
		mHandler = handler;
		
		// The input method manager lets showSecurityKeyboard hide the system keyboard before the
		// secure one appears.
		inputManager = (InputMethodManager) m_contextContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		windowmanager = (WindowManager) m_contextContext.getSystemService(Context.WINDOW_SERVICE);
		// Only types 1, 2 and 3 reach this point, and each builds the keyboard with its own type
		// number as the last argument.
		if(m_nHostType==2)
		{
			securityKeyboard = new SecurityKeyboard(windowmanager, m_contextContext, 2);
		}
		else if (m_nHostType==3)
		{
			securityKeyboard = new SecurityKeyboard(windowmanager, m_contextContext, 3);	
		}
		else
		{
			if(m_nHostType==1)
			{
				securityKeyboard = new SecurityKeyboard(windowmanager, m_contextContext,1);
			}
		}
		
	}

	/**
	 * Stores the PIN block and wakes the worker blocked in waitPin, which hands the block to the
	 * card manager. A worker must exist and must have begun a wait, because threadContinue reads
	 * the pause start time. The input is returned unchanged.
	 */
	public String getSecuredKey(String PinBlock) {
		m_szSecurePin = PinBlock;
		// Only a fixed text is logged, never the block itself.
		JWLog.i("PIN_BLOCK", "pin block received");
		mUploadInfoThread.suspend = false;
		mUploadInfoThread.threadContinue();
		return PinBlock;

	}
	
	/**
	 * removeView is called only while the view is shown, since WindowManager throws for a view
	 * that is not attached.
	 */
	public void hiddenSecurityKeyboard(){
		if (keyboardView != null && windowmanager != null) {
			if (keyboardView.isShown()) {
				windowmanager.removeView(keyboardView);
			}	
		}
	}
	
	public boolean isSecurityKeyboardShown(){
		if(keyboardView == null){
			return false;
		}
		else {
			return keyboardView.isShown();
		}
	}
	
	/**
	 * Reads the card number first; if the card manager returns one of its error strings, posts
	 * 36866/-2 with that string and cancels the trade instead of showing the keyboard.
	 */
	public void showSecurityKeyboard(){
		if (m_contextContext.getCurrentFocus() != null){
			inputManager.hideSoftInputFromWindow(m_contextContext.getCurrentFocus()
					.getWindowToken(), 0);
		}
		m_szPan = nfcCardManager.getCardOffLineInfoSimple(2);
		if(NFCCardDef.ERR_STRARRAY.contains(m_szPan)){
			mHandler.obtainMessage(Integer.MIN_VALUE,
					outPackJsonData(36866, -2,
							m_szPan, null)).sendToTarget();
			tradeCancel();
			return;
		}
		
		// Removes any previous keyboard window, so at most one is attached when the new one is
		// added.
		if (keyboardView != null && windowmanager != null) {
			if (keyboardView.isShown()) {
				windowmanager.removeView(keyboardView);
			}	
		}

		// The view is built on the calling thread, while adding the window is posted to the UI
		// thread as WindowManager requires.
		keyboardView = securityKeyboard.setup(m_szPan);
		m_contextContext.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				WindowManager.LayoutParams wl = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.MATCH_PARENT, 
						WindowManager.LayoutParams.MATCH_PARENT, 
						WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, 
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, 
						PixelFormat.RGBA_8888);
				// Leaves room for 50 dp and the status bar; for example, on a 1920 px screen at
				// density 3 with a 72 px status bar the panel is 1920 − 150 − 72 = 1698 px high.
				wl.height = windowmanager.getDefaultDisplay().getHeight() - Dp2Px(50) - getStatusBarHeight();
				wl.gravity = Gravity.BOTTOM;				
				windowmanager.addView(keyboardView, wl);
			}
		});

	}

    /**
     * Adds 0.5 before truncating so the pixel count rounds to the nearest integer; for example 50
     * dp at density 2.625 gives 131.25 + 0.5 = 131.75, which becomes 131.
     */
    public int Dp2Px(float r0)
    {
        return (int) ( r0 * m_contextContext.getResources().getDisplayMetrics().density + 0.5f );
    }
    
    
	/**
	 * Looks up the platform's status_bar_height dimension by name and returns 0 when the resource
	 * id is not found.
	 */
	public int getStatusBarHeight(){
		int result = 0;
		int resourceId = m_contextContext.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (resourceId > 0){
			result = m_contextContext.getResources()
					.getDimensionPixelSize(resourceId);
		}
		return result;
	}
	
	/**
	 * Wakes the worker from whatever wait it is in; exceptions are only printed.
	 */
	public void nfcOn() {
		try {
			if (mUploadInfoThread != null) {
				mUploadInfoThread.threadContinue();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	
	/**
	 * Sets the PIN to an empty string before waking the worker, so a worker waiting for a PIN
	 * takes the cancel branch of checkRes.
	 */
	public void tradeCancel(){
		try {
			if (mUploadInfoThread != null) {
				m_szSecurePin = "";
				mUploadInfoThread.threadContinue();
			}
		} catch (Exception e) {
			e.printStackTrace();
			
		}
	}
	/**
	 * Wakes the worker waiting in waitConFirm so it asks the card manager for the confirmation
	 * result.
	 */
	public void userConfirm(){
		if (mUploadInfoThread != null) {
			mUploadInfoThread.threadContinue();
		}
	}

	/**
	 * SDK交易类
	 * 
	 * @param jsonStr
	 *            : 交易信息jsonString
	 *            
	 */
	public boolean tradeTaskNoPin(String jsonStr) {
		// The flags are reset before the new connection thread starts, so the worker cannot see
		// state left over from a previous trade.
		m_isHostConnect = false;
		m_isHostFailed = false;
		m_isTradeOn = false;
		m_nTradeType = 0;
		nfcCardManager = new NFCCardManager(1);

		// The channel connects in parallel with request parsing and card start-up; processTxn
		// later spins until m_isHostConnect or m_isHostFailed is set.
		new connectHostThread().start(); // 连接微证通模块

		String strDownInfo = null;
		JSONObject tmpJsonObj = null;

		try {
			tmpJsonObj = new JSONObject(jsonStr);
			// Adds "rich":"true" to the caller's JSON before it reaches the card manager.
			tmpJsonObj.put("rich", "true");
			String tmpTranType = tmpJsonObj.getString("trade_type");
			// Maps the two-digit trade_type to 101 to 104; for example "03" gives 103, which later
			// selects the balance query success path.
			if (tmpTranType.equals("02"))
			{
				m_nTradeType = 102;
			}

			else if (tmpTranType.equals("03"))
			{
				m_nTradeType = 103;
			}

			else if (tmpTranType.equals("01"))
			{
				m_nTradeType = 101;
			}
			
			else if (tmpTranType.equals("04"))
			{
				m_nTradeType = 104;
			}

			else {
				// Unknown trade types post 36866/-2 and return false without starting a worker.
				mHandler.obtainMessage(
						Integer.MIN_VALUE,
						outPackJsonData(36866, -2,
								"不支持的交易类型", null)).sendToTarget();
				return false;
			}
			// The card manager's first JSON result becomes the starting input of the worker's
			// processTxn loop.
			strDownInfo = nfcCardManager.startTrade(tmpJsonObj.toString(),m_nHostType);

			return startTrade(strDownInfo);
		} catch (Exception e) {
			// A missing trade_type, malformed JSON or a card manager exception all end here with a
			// parameter-error 36866/-2.
			mHandler.obtainMessage(
					Integer.MIN_VALUE,
					outPackJsonData(36866, -2,
							"参数错误", null)).sendToTarget();
			e.printStackTrace();
			return false;
		}

	}
	/**
	 * Starts a worker carrying a ready-made out code and data; with code 2, run() disconnects the
	 * channel and posts the data as a 36866/-2 error.
	 */
	public boolean uploadInfo(int nOutCode, String outData) {
		if (mUploadInfoThread != null) {
			// Interrupting the old worker makes waitPin or waitConFirm return with the interrupt
			// flag set, and checkRes then stops that trade.
			mUploadInfoThread.interrupt();
			mUploadInfoThread = null;
		}
		if (mUploadInfoThread == null) {
			mUploadInfoThread = new UploadInfoThread(nOutCode, outData);
		}
		mUploadInfoThread.start();
		return true;
	}

	/**
	 * 开始交易。启动交易线程来处理交易
	 * 
	 * @param startUp
	 *            ：交易初始化信息
	 * @return 交易线程已启动
	 */
	private boolean startTrade(String startUp) {
		// The tip matches the trade type and is shown now if the channel is already up, or later
		// by connectHostThread.
		if (m_nTradeType == 102)
			m_szTipsInfo = "正在圈存，请耐心等待";
		else if (m_nTradeType == 101)
			m_szTipsInfo = "正在消费，请耐心等待";
		else if (m_nTradeType == 103)
			m_szTipsInfo = "正在查询，请耐心等待";
		else if (m_nTradeType == 104)
			m_szTipsInfo = "正在转账，请耐心等待";
		
		if (m_isHostConnect) {
			mHandler.obtainMessage(Integer.MIN_VALUE,
					outPackJsonData(36865, 3, m_szTipsInfo, null)).sendToTarget();
		} else {
			mHandler.obtainMessage(Integer.MIN_VALUE,
					outPackJsonData(36865, 3, "正在建立安全通道", null)).sendToTarget();
		}
		// The previous worker is interrupted and dropped; a new one is always created, so the
		// start below runs on a fresh thread.
		if (mUploadInfoThread != null) {
			mUploadInfoThread.interrupt();
			mUploadInfoThread = null;
		}
		if (mUploadInfoThread == null) {
			mUploadInfoThread = new UploadInfoThread(startUp);
		}
		if (!mUploadInfoThread.isAlive()) {
			mUploadInfoThread.start();
		}
		else
		{
			mUploadInfoThread.interrupt();
			mUploadInfoThread.start();
		}
		return true;
	}

	/**
	 * Worker that carries one trade; m_nOutCode and m_szOutData hold the latest card manager
	 * result, while m_szConclusion and m_szTips hold the latest text decoded from the gateway
	 * message.
	 */
	public class UploadInfoThread extends Thread {

		String m_szConclusion;
		private String strDownInfo = null;
		public boolean suspend;
		String m_jsonString;
		int m_nOutCode;
		String m_szOutData;
		String m_szTips;
		String nfcManagerResult;

		public UploadInfoThread(int nOutCode, String outData) {
			m_nOutCode = nOutCode;
			m_szOutData = outData;
			suspend = false;
		}

		public UploadInfoThread( String jsonString) {
			m_jsonString = jsonString;
		}


		/**
		 * Adds the time since the wait began to mPauseTime, then wakes waiters on this thread's
		 * monitor; for example a wait from 10000 to 13500 ms with 2000 already stored gives 5500.
		 */
		public synchronized void threadContinue() {
			mPauseTime = System.currentTimeMillis()
					- mTradePauseDate.getTime() + mPauseTime;
			notifyAll();
		}

		/**
		 * Records when the wait began and blocks until threadContinue or an interrupt;
		 * InterruptedException clears the flag, so it is set again for the caller's isInterrupted
		 * check.
		 */
		public synchronized void waitConFirm() {
			try {
				mTradePauseDate = new Date(System.currentTimeMillis());
				wait(); // 进入等待状态
			} catch (InterruptedException e) {
				e.printStackTrace();
				interrupt(); // 新交易打断了本线程：留下标志，由调用处退出
			}
		}

		/**
		 * Same wait as waitConFirm, used for the PIN prompt.
		 */
		public synchronized void waitPin() {
			try {
				mTradePauseDate = new Date(System.currentTimeMillis());
				wait(); // 进入等待状态
			} catch (InterruptedException e) {
				e.printStackTrace();
				interrupt(); // 新交易打断了本线程：留下标志，由调用处退出
			}
		}

		/**
		 * Like the other waits, but an interrupt is only printed and the flag stays cleared.
		 */
		public synchronized void waitCard() {
			try {
				mTradePauseDate = new Date(System.currentTimeMillis());
				wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	
		// 处理IC卡数据，与微证通交互，将IC卡返回的数据上送到服务器
		@Override
		public void run() {
			// Prepares a Looper for this thread; after processTxn returns, Looper.loop keeps the
			// thread in its message loop instead of letting it end.
			Looper.prepare();  
			// Code 2 only comes from uploadInfo: the channel is closed and the supplied data is
			// posted as the error.
			if(m_nOutCode == 2)
			{
				disconectHostThread nfcDisconectThread = new disconectHostThread();
				nfcDisconectThread.start();
				mHandler.obtainMessage(Integer.MIN_VALUE,outPackJsonData(36866,-2,m_szOutData,null)).sendToTarget();
				return;
			}
			else
			{
				processTxn(m_jsonString);
			}
			Looper.loop(); 
		}

		/**
		 * Parses outJson.outCode and outData into the fields. Returns true when the loop should
		 * continue and false when the trade has ended. Code 2 is an error, 3 asks for a PIN, 4 is
		 * a card read failure and 8 asks for confirmation. Codes 3 and 8 replace the fields with
		 * the card manager's next result before returning true.
		 */
		boolean checkRes(String jsonStr) {
			try {
				JSONObject receiveJson = new JSONObject(jsonStr);
				JSONObject outJson = receiveJson.getJSONObject("outJson");
				JWLog.i("sundm", "in:"+receiveJson.toString());

				m_nOutCode = outJson.getInt("outCode");
				m_szOutData = outJson.getString("outData");//交易结果数据
				
			//2 出错指示
			if(m_nOutCode == 2){
				new disconectHostThread().start();
				// Card reading and application errors are reported with 1879048193, script and
				// external authentication errors with 1879048194, and everything else below with
				// 1879048195.
				if(m_szOutData.equals("ERR_SELECTAID") ||
				   m_szOutData.equals("ERR_GPORESPONSE") ||
				   m_szOutData.equals("ERR_READAFL") ||
				   m_szOutData.equals("ERR_GETLOG") ||
				   m_szOutData.equals("ERR_CDOLGET") ||
				   m_szOutData.equals("ERR_GENERATEAC1") ||
				   m_szOutData.equals("ERR_GENERATEAC2") ||
				   m_szOutData.equals("ERR_GENERATEAC1RESPONSE") ||
				   m_szOutData.equals("ERR_15FILEDATA") ||
				   m_szOutData.equals("ERR_16FILEDATA"))
				 {
					 String strJson = outPackJsonData(36866,1879048193,m_szOutData,null);
					 JWLog.i("sundm", "out:"+strJson);
					mHandler.obtainMessage(Integer.MIN_VALUE,strJson).sendToTarget();
				 }
				 else if(m_szOutData.equals("ERR_SCRIPTPUT") ||
						 m_szOutData.equals("ERR_PBOCEXAUTH")||
						 m_szOutData.equals("未执行脚本")||
						 m_szOutData.equals("执行脚本出错"))
				 {
					 String strJson = outPackJsonData(36866,1879048194,m_szOutData,null);
					 JWLog.i("sundm", "out:"+strJson);
					mHandler.obtainMessage(Integer.MIN_VALUE,strJson).sendToTarget();
				 }
				 else
				 {
					JWLog.i("sundm", "out data:"+m_szOutData);
					JWLog.i("sundm", "out tips:"+m_szTips);
					JWLog.i("sundm", "out conclusion:"+m_szConclusion);
				 // For other errors the gateway conclusion is preferred, then the gateway tip when
				 // outData is empty, and otherwise the last two characters of outData decide.
				 if(m_szConclusion!=null && !m_szConclusion.isEmpty())
				 {
					 mHandler.obtainMessage(Integer.MIN_VALUE,
								outPackJsonData(36866, 1879048195,
										m_szConclusion, null)).sendToTarget();					 
				 }
				 else if(m_szOutData == null || m_szOutData.isEmpty())
				 {
					 mHandler.obtainMessage(Integer.MIN_VALUE,
								outPackJsonData(36866, 1879048195,
										m_szTips, null)).sendToTarget();
				 }
				 else
				 {
					 try
					 {
						 // The last two characters are parsed as decimal. For example "...6A82"
						 // gives 82, which is not zero, so outData itself is posted. "...9000"
						 // gives 0 and "...6A8C" fails to parse, and in both cases the tip is
						 // posted.
						 int iRet = Integer.valueOf(m_szOutData.substring(m_szOutData.length()-2, m_szOutData.length()));
						if (iRet != 0) {
							 mHandler.obtainMessage(Integer.MIN_VALUE,
								outPackJsonData(36866, 1879048195,
										m_szOutData, null)).sendToTarget();
						}
						else
						{
							mHandler.obtainMessage(Integer.MIN_VALUE,
									outPackJsonData(36866, 1879048195,
											m_szTips, null)).sendToTarget();
						}
					 }
					 catch (NumberFormatException numberFormatException)
					 {
						 mHandler.obtainMessage(Integer.MIN_VALUE,
									outPackJsonData(36866, 1879048195,
											m_szTips, null)).sendToTarget();
					 }
				 }
				 }
					// Every code 2 path ends the trade.
					return false;
			}
			//3 输PIN指示
			else if(m_nOutCode == 3){	
				// Asks the caller to collect a PIN (36865/4) and blocks until getSecuredKey,
				// tradeCancel or an interrupt.
				mHandler.obtainMessage(Integer.MIN_VALUE,//需要用户输入密码
						outPackJsonData(36865, 4, "", null)).sendToTarget();
					waitPin();
					if (isInterrupted()) {
						return false;
					}
					// A non-empty PIN is passed to the card manager and the parsed reply becomes
					// the next out code; the PIN field is cleared so a later prompt cannot reuse
					// it.
					if (m_szSecurePin != null && !m_szSecurePin.isEmpty())
					{
						mHandler.obtainMessage(Integer.MIN_VALUE,
								outPackJsonData(36865, 1, "正在联机处理，请不要移动卡片", null)).sendToTarget();
						nfcManagerResult = nfcCardManager.setPin(m_szSecurePin);
						m_szSecurePin = null;//清空密码
						JSONObject pinJson = new JSONObject(nfcManagerResult);
						JSONObject receiveJson1 = pinJson.getJSONObject("outJson");
						m_nOutCode = receiveJson1.getInt("outCode");
						m_szOutData = receiveJson1.getString("outData");
						return true;
					}
					else
					{
						//取消
						disconectHostThread nfcDisconectThread = new disconectHostThread();
						nfcDisconectThread.start();
						SystemClock.sleep(1000);
						return false;
					}
			}
			//4 刷卡失败
			else if(m_nOutCode == 4){
				// Read failures post 36866/1879048193 and close the channel.
				mHandler.obtainMessage(Integer.MIN_VALUE,
						outPackJsonData(36866, 1879048193, "刷卡失败请重试", null)).sendToTarget();
				disconectHostThread nfcDisconectThread = new disconectHostThread();

				nfcDisconectThread.start();
				
				return false;
			}
		// 8 等待用户确认
		else if(m_nOutCode == 8){
			// Shows outData as the text to confirm (36865/5), blocks until woken, then reads the
			// card manager's confirmation result as the next out code.
			mHandler.obtainMessage(Integer.MIN_VALUE, outPackJsonData(36865, 5, m_szOutData, null)).sendToTarget();
			
			waitConFirm();
			if (isInterrupted()) {
				return false;
			}
			mHandler.obtainMessage(Integer.MIN_VALUE,
					outPackJsonData(36865, 1, "正在联机处理，请不要移动卡片", null)).sendToTarget();
			nfcManagerResult = nfcCardManager.getUserConFirm();
			JSONObject userConFirmJson = new JSONObject(nfcManagerResult);
			JSONObject receiveJson1 = userConFirmJson.getJSONObject("outJson");

			m_nOutCode = receiveJson1.getInt("outCode");
			m_szOutData = receiveJson1.getString("outData");
			return true;
		}

		}
		catch(Exception e)
			{
				// A JSON or card manager failure anywhere above posts 36866/-6 and closes the
				// channel.
				mHandler.obtainMessage(Integer.MIN_VALUE,
						outPackJsonData(36866, -6, "交易异常，请重试", null)).sendToTarget();
				disconectHostThread nfcDisconectThread = new disconectHostThread();
				nfcDisconectThread.start();
				return false;
			}
				
			// Codes 0, 1, 6 and 7 are returned unchanged so processTxn can send outData through
			// the channel.
			return true;
		}

		/**
		 * Each outer round builds a channel payload from the current out code, waits for the
		 * channel, sends it and decodes the reply as a gateway message. The inner loop feeds each
		 * gateway command to the card and hands the card's data and status back to the message. A
		 * message that finishes without status 2 or 3 is re-encoded as an out code 7 result for
		 * the next outer round.
		 */
		void processTxn(String jsonStr) {
				try {
					
					while(checkRes(jsonStr))
					{
					 byte[] allBytesData;
					 int sendType;
					 // Code 0 sends the hex payload as raw bytes with send type 1; code 1 sends it
					 // RSA-encrypted with send type 0; codes 6 and 7 use send type 2.
					 if (m_nOutCode == 0) // 0 指令
					 {
						 allBytesData = JWBaseUtil.hex2byte(m_szOutData);
						 sendType = 1;
					 }
					 else if(m_nOutCode == 1) // 1 指令
					 {
						 allBytesData = JWBaseUtil.hex2byte(AlgorithmSupport.encryptPubKey(m_szOutData, mVPNKeyMod, mVPNKeyExp));
						 sendType = 0;
					 }
					 else if (m_nOutCode == 6) // 06 初始化微证通指令
					 {
						// A fresh session key is made for each code 6 round and kept in
						// mVPNSessionKey for later code 7 payloads and for decrypting replies.
						String sessionKeyHex = IntegrateUtils.getRandomString(32);
						mVPNSessionKey = JWBaseUtil.hex2byte(sessionKeyHex);

						byte[] tag = new byte[1];
						byte[] tlvCERTSN;
						byte[] pubKeyEnc; // 加密过的VPN密钥。
						byte[] tlvData; // 打包后的数据；
						tag[0] = 0x01;
						// The packet is three TLVs in order: tag 1 with CERTSN, tag 2 with the
						// RSA-encrypted session key, and tag 3 with outData under 3DES; for
						// example the 9-byte CERTSN becomes a 1 + 2 + 9 = 12 byte TLV.
						tlvCERTSN = packVpnTlv(tag, CERTSN); // 打包证书信息
						tag[0] = 0x02;
						String pubKeyEncHex = AlgorithmSupport.encryptPubKey(sessionKeyHex, mVPNKeyMod, mVPNKeyExp);
						
						pubKeyEnc = packVpnTlv(tag, JWBaseUtil.hex2byte(pubKeyEncHex)); // 打包
															// 公钥密文

						tag[0] = 0x03;
						
						byte[] outDataBytes =JWBaseUtil.hex2byte(m_szOutData);
						
						
						tlvData = packVpnTlv(
								tag,
								AlgorithmSupport.encDES3(
										outDataBytes, mVPNSessionKey));

						allBytesData = new byte[tlvCERTSN.length
								+ pubKeyEnc.length + tlvData.length];// 全部的打包的数据

						System.arraycopy(tlvCERTSN, 0, allBytesData, 0,
								tlvCERTSN.length);

						System.arraycopy(pubKeyEnc, 0, allBytesData,
								tlvCERTSN.length, pubKeyEnc.length);

						System.arraycopy(tlvData, 0, allBytesData,
								tlvCERTSN.length + pubKeyEnc.length,
								tlvData.length);
						JWLog.i("desvpn", JWBaseUtil.byte2hex(allBytesData));
						sendType = 2;
					}
					 else if (m_nOutCode == 7) // 7 指令
					{
						byte[] tlvData; // 打包后的数据；
						// The tag byte is left at 0x00, because a new byte array is zero-filled.
						byte[] tag = new byte[1];
						byte[] outDataBytes =JWBaseUtil.hex2byte(m_szOutData);
						tlvData = packVpnTlv(
								tag,
								AlgorithmSupport.encDES3(
										outDataBytes, mVPNSessionKey));
						allBytesData = new byte[tlvData.length];
						System.arraycopy(tlvData, 0, allBytesData, 0,
								tlvData.length);
						sendType = 2;
					}
					else
					{
						// Any other out code posts a 36866/-2 response error and ends the trade.
						mHandler.obtainMessage(Integer.MIN_VALUE,
								outPackJsonData(36866, -2, "响应异常", null)).sendToTarget();
						return;
					}

					// 等待安全通道建立；通道失败或新交易打断时退出，通道失败已由connectHostThread上报
					while (!m_isHostConnect) {
						if (m_isHostFailed) {
							return;
						}
						try {
							Thread.sleep(20);
						} catch (InterruptedException e) {
							return;
						}
					}
					// Blocking send over the secure channel; the reply bytes are the next gateway
					// message.
					byte[] result = cTSGSecChannelImpl.nfcSendData(sendType, allBytesData, allBytesData.length);

					// Only send type 2 payloads, from codes 6 and 7, come back 3DES-encrypted
					// under the session key.
					if (m_nOutCode == 6 || m_nOutCode == 7) {
						// 解密微证通返回的VPN数据
						result = AlgorithmSupport.decDES3(result, mVPNSessionKey);
					}

					// A missing reply posts 36866/1879048195 and ends the trade.
					if (result == null) {
						mHandler.obtainMessage(
								Integer.MIN_VALUE,
								outPackJsonData(36866, 1879048195,
										"VPN联机异常", null)).sendToTarget();
						return;
					}
					JWLog.i("dataforminipay", JWBaseUtil.byte2hex(result));
					//开始与微证通通信
					MinipayMessage inMsg = new MinipayMessage(1);
					 
					inMsg.decode(result);
					MetaCommand inUnit = new MetaCommand();
					/** 参数1 状态码 (如果不是 90 00，把参数2，3存入tag 82, 交给服务器),参数2:执行脚本的所有响应TLV信息 */

					byte[] outBytes = null;	
					// The first getNextCommand call has no card data and a 90 00 status; later
					// calls pass the card's last response.
					byte[] outStatus = {(byte)0x90,(byte)0x00};
					while(true)
					{
						inUnit = inMsg.getNextCommand(outBytes, outStatus);
						m_szConclusion = new String(inMsg.getConclusion(), "utf-8");
						m_szTips = new String(inUnit.getTip(), "utf-8");
						if(inUnit.isFinished())
						{
							int endStatus;	
							endStatus = inMsg.getEndStatus();
							// Status 2 is success and 3 is failure; any other end status means the
							// gateway needs another round.
							if(endStatus == 2) //交易成功
							{
								mTradeEndDate = new Date(System.currentTimeMillis());
								// Trade time excludes user waits; for example begin 1000, end 9000
								// and pause 3000 give 5000 ms, and with a 1200 ms channel setup
								// the logged total is 5000 + 3000 + 1200 = 9200.
								long time2 = mTradeEndDate.getTime() - mTradeBeginDate.getTime()
										- mPauseTime;
								JWLog.i(TIMECHEKC, "交易时间:"+String.valueOf(time2));
								JWLog.i(TIMECHEKC, "界面交互时间:"+String.valueOf(mPauseTime));
								JWLog.i(TIMECHEKC, "交易总时间:"+String.valueOf(time2 + mPauseTime + mChannelTime));
								succeed(m_szConclusion);
								return;
							}
							else if(endStatus == 3) //交易失败
							{
								mHandler.obtainMessage(Integer.MIN_VALUE,
										outPackJsonData(36866, 1879048195,
												m_szConclusion, null)).sendToTarget();
								return;
							}
							// 交易未结束，将结果交给下一轮处理
							jsonStr = NFCCardManagerUtil.getJsonResultString(7, JWBaseUtil.byte2hex(inMsg.encodeResult()));
							break;
						}
						// A non-empty tip is forwarded as a 36865/3 progress message.
						if(inUnit.getTip().length != 0)
						{
							JWLog.i("tips", m_szTips);
							mHandler.obtainMessage(Integer.MIN_VALUE,
									outPackJsonData(36865, 3, m_szTips, null)).sendToTarget();
						}
						strDownInfo = JWBaseUtil.byte2hex(inUnit.getCommand());
						
						boolean isPBOCSuc;
						// The card result goes through checkRes, so a PIN or confirmation request
						// can happen in the middle of a gateway message.
						String nfcResultStr = nfcCardManager.tradeProcess(strDownInfo);
						isPBOCSuc = checkRes(nfcResultStr);
						
						if(!isPBOCSuc){
							return;
						}
						// 如果是交易取消
						if(m_nOutCode == 2){
							// 断开微证通联机，告诉SDK交易取消
							disconectHostThread nfcDisconectThread = new disconectHostThread();
							nfcDisconectThread.start();		
							mHandler.obtainMessage(Integer.MIN_VALUE,
									outPackJsonData(36866, 1879048195, m_szOutData, null)).sendToTarget();
							return;
						}

						// 获取返回POS的信息。
						outBytes = JWBaseUtil.hex2byte(m_szOutData.substring(0, m_szOutData.length()-4)); // IC卡数据
						outStatus = JWBaseUtil.hex2byte(m_szOutData.substring(m_szOutData.length()-4, m_szOutData.length())); // 状态码

					}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure while building, sending or decoding ends the trade with
					// 36866/-6.
					mHandler.obtainMessage(Integer.MIN_VALUE,
							outPackJsonData(36866, -6, "交易异常，请重试", null)).sendToTarget();
				}
			}

		
		
		/**
		 * Closes the channel, then posts a success code by trade type: 1 for 101, 6 for 104, 2 for
		 * 102, and 3 for 103 together with the balance fields.
		 */
		private void succeed(String jsonStr) {		
			disconectHostThread disconectSDKThread = new disconectHostThread();
			disconectSDKThread.start();			
			if(m_nTradeType == 101)
			{	
				mHandler.obtainMessage(Integer.MIN_VALUE,outPackJsonData(36864, 1, "主账户消费成功", null)).sendToTarget();	
			}
			else if (m_nTradeType == 104) {
				mHandler.obtainMessage(Integer.MIN_VALUE,outPackJsonData(36864, 6, "转账成功", null)).sendToTarget();	
			} else if (m_nTradeType == 102) {
				mHandler.obtainMessage(Integer.MIN_VALUE,outPackJsonData(36864, 2, "电子现金圈存成功", null)).sendToTarget();			
			} else if (m_nTradeType == 103) {
						
				try {
					// For a query the gateway conclusion is parsed as JSON: "deb" selects the card
					// type, "avl" becomes UsedAmount and "ldg" becomes HostAmount, all added to
					// the posted JSON.
					HashMap tmpdata = new HashMap();
					JSONObject outData = new JSONObject(jsonStr);
					
									if(outData.getBoolean("deb")) //借记卡
									{
										tmpdata.put("CardType", "DebitCard");
										if(outData.getString("avl").equals("000000000000"))
										{
												tmpdata.put("UsedAmount", outData.getString("avl"));
										} else {								
												tmpdata.put("UsedAmount", outData.getString("avl"));
										}
										tmpdata.put("HostAmount", outData.getString("ldg"));
									} else { //贷记卡
										tmpdata.put("CardType", "CreditCard");
										tmpdata.put("UsedAmount", outData.getString("avl"));
										tmpdata.put("HostAmount", outData.getString("ldg"));
									}
									mHandler.obtainMessage(
											Integer.MIN_VALUE,
											outPackJsonData(36864, 3, "主账户查询成功", tmpdata))
											.sendToTarget();
								} catch (Exception e) {
									e.printStackTrace();
									mHandler.obtainMessage(Integer.MIN_VALUE,
											outPackJsonData(36866, -6, "交易异常，请重试", null)).sendToTarget();
											return;
								}
							} else {
									// Any other trade type posts 36866/-6.
									mHandler.obtainMessage(Integer.MIN_VALUE,
											outPackJsonData(36866, -6, "交易类型错误", null)).sendToTarget();
							}		
		}				
	}

	/**
	 * Session key from the last code 6 round; it lives on the outer object, so later rounds of the
	 * same trade can use it.
	 */
	byte[] mVPNSessionKey;

	/**
	 * Builds tag, then the two bytes of the length, then the data; for example a 1-byte tag with
	 * 256 data bytes gives 259 bytes. The short cast keeps only the low 16 bits of the length.
	 */
	private byte[] packVpnTlv(byte[] tag, byte[] data) {
		byte[] tlvData = new byte[tag.length + 2 + data.length];
		byte[] dataLen = IntegrateUtils.intToByteArray((short) data.length);
		System.arraycopy(tag, 0, tlvData, 0, tag.length);
		System.arraycopy(dataLen, 0, tlvData, tag.length, 2);
		System.arraycopy(data, 0, tlvData, tag.length + 2, data.length);
		return tlvData;
	}

	// 微证通NFC初始化放在异步线程中执行
	private class NfcInit extends Thread {

		@Override
		public void run() {
			// Obtains the channel from the application context and initialises it, then raises
			// mIsNfcInit only after nfcInit returns.
			cTSGSecChannelFactory = new CTSGSecChannelFactory();
			cTSGSecChannelImpl = CTSGSecChannelFactory
					.getCTSGSecChannelIntance(m_contextContext
							.getApplicationContext());

			cTSGSecChannelImpl.nfcInit(0L);
			mIsNfcInit = true;
		}
	}

	/**
	 * Polls until NfcInit finishes, then times nfcConnect to the configured host and port. A
	 * non-zero code or an exception sets m_isHostFailed, which stops processTxn's spin, and posts
	 * 36866/1879048192. Success sets m_isHostConnect, and the thread then stays in its Looper.
	 */
	class connectHostThread extends Thread {
		@Override
		public void run() {
			Looper.prepare();  
			int conCode;
			try {
				while (!mIsNfcInit) {
					Thread.sleep(100);
				}
				Date time1 = new Date(System.currentTimeMillis());
				conCode = cTSGSecChannelImpl.nfcConnect(
						m_szVPNIP, Integer.parseInt(m_szVPNPORT)); // 连微证通网关
				Date time2 = new Date(System.currentTimeMillis());
				mTradeBeginDate = new Date(System.currentTimeMillis());
				mChannelTime = time2.getTime() - time1.getTime();
				JWLog.i(TIMECHEKC, "安全通道建立:"+String.valueOf(mChannelTime));
			} catch (Exception e) {
				m_isHostFailed = true;
				mHandler.obtainMessage(Integer.MIN_VALUE,
						outPackJsonData(36866, 1879048192,
								"安全通道初始化失败", null)).sendToTarget();
				return;
			}

			if (conCode != 0) {
				m_isHostFailed = true;

				mHandler.obtainMessage(Integer.MIN_VALUE,
						outPackJsonData(36866, 1879048192,
								"安全通道初始化失败", null)).sendToTarget();

				return;
			}	
			m_isHostConnect = true;
			if(m_isTradeOn){
				mHandler.obtainMessage(Integer.MIN_VALUE,
						outPackJsonData(36865, 3, m_szTipsInfo, null)).sendToTarget();
			}			
			Looper.loop();  
		}
	}

	/**
	 * Closes the channel if it was created and clears m_isHostConnect, so the next trade's worker
	 * waits for a new connection.
	 */
	class disconectHostThread extends Thread {
		@Override
		public void run() {
			if(cTSGSecChannelImpl != null){
				cTSGSecChannelImpl.disConnected();
			}		
			m_isHostConnect = false;
		}
	}

	/**
	 * In a background thread, POSTs version, source and the hex of a random base key encrypted
	 * with the embedded public key to FETCH_KEY. On statusCode "000000", the conversationKey is
	 * 3DES-decrypted with that base key into mHostkey, and 36864/5 is posted. Other outcomes post
	 * 36866/11.
	 */
	public void minipayPayInit() {
		// 向服务器获取会话密钥
		Runnable networkTask = new Runnable() {
			
			@Override
			public void run() {
				mHttpClient = getHttpClient();
				if (mHttpClient == null) {
					mHandler.obtainMessage(
							Integer.MIN_VALUE,
							outPackJsonData(36866, 11,
									"创建链接异常", null)).sendToTarget();
					return;
				}
				HttpPost request = new HttpPost(FETCH_KEY);
				JSONObject outJson = new JSONObject();
				String fullPostData = null;
				try {
					outJson.put("version", "1.0");
					outJson.put("source", "3");
					String rsaPubKey = "30820122300d06092a864886f70d01010105000382010f003082010a0282010100b9b9dd2f6893512c0495a0f09e8d9f27161d5847acbc613e920026d3aa07f6c7c80f919528a221f00ff8542783ed30bc068e984c46b649e66b082e7e7d1104259a57ec1c7c575faca345a68ddb4884f5ce64f02ae673493f88bea71feb9c8e102b32e0e948f1e3b4535e72ac56a9bfb7178bed38171d0cb55b223cef80186c5561660753438f61f9281ba18372c4b4a9adf638813020dcfa90b879d07fc70869b6d5bf354957b394dcb35eb472926a6c9c32b3ee1632410c0a1be3ad78791fc26e12fe3ede65cee5689a102a67515e3da2930c7cb4c3ae53892f14299d143ac6d57dae528a89b5c8baae5aafda31f802c578bd87bd8f2adee331da05e62401f10203010001";
					byte[] rsaPubKeyBytes = JWBaseUtil.hex2byte(rsaPubKey);

					if (rsaPubKeyBytes == null) {
						mHandler.obtainMessage(
								Integer.MIN_VALUE,
								outPackJsonData(36866, 11,
										"初始化数据错误", null)).sendToTarget();
					}

					String daseKey = IntegrateUtils.getRandomString(32); // 随机生成基础秘钥
					mSecKey = JWBaseUtil.hex2byte(daseKey); // 服务器生成会话密钥时用到
					byte[] encPK = IntegrateUtils.encPK(mSecKey, rsaPubKeyBytes);// 用公钥加密基础秘钥
					if (encPK == null) {
						mHandler.obtainMessage(
								Integer.MIN_VALUE,
								outPackJsonData(36866, 11,
										"本地加密数据异常", null)).sendToTarget();
					}
					outJson.put("key", JWBaseUtil.byte2hex(encPK));
					// 获取最终要发出的json数据
					fullPostData = outJson.toString();
					StringEntity entity = new StringEntity(fullPostData);
					entity.setContentType("application/json");
					// post数据
					request.setEntity(entity);

					// 获得返回信息
					HttpResponse resonse = ((HttpClient) mHttpClient)
							.execute(request);
					mSrcRet = EntityUtils.toString(resonse.getEntity());
					JSONObject jsonObj = new JSONObject(mSrcRet);

					String result = jsonObj.getString("statusCode");
					if (result.equals("000000")) {
						JSONObject parm = jsonObj.getJSONObject("data");
						String confDes = parm.getString("conversationKey");
						byte[] desKeyBytes = JWBaseUtil.hex2byte(confDes);
						byte[] recvDesKeyBytes = IntegrateUtils.decDES3(
								desKeyBytes, mSecKey);
						mHostUniIdentifier = parm.getString("uniIdentifier");
						String recvHexDesKey = JWBaseUtil
								.hex2Ascii(recvDesKeyBytes);
						mHostkey = JWBaseUtil.hex2byte(recvHexDesKey);
					} else {
						mHandler.obtainMessage(
								Integer.MIN_VALUE,
								outPackJsonData(36866, 11,
										"服务器链接异常", null)).sendToTarget();
						return;
					}
					mHandler.obtainMessage(
							Integer.MIN_VALUE,
							outPackJsonData(36864, 5, "初始化消费成功",
									null)).sendToTarget();
					JWLog.i("purchase", mSrcRet);
				} catch (Exception e) {
					mHandler.obtainMessage(
							Integer.MIN_VALUE,
							outPackJsonData(36866, 11,
									"交易异常，请重试", null)).sendToTarget();
				}
			}
		};

		new Thread(networkTask).start();
	}

	/**
	 * Builds the request on the calling thread and sends it from getOrder's thread. The body is
	 * the order JSON 3DES-encrypted under mHostkey and hex-encoded. The terminal serial and user
	 * id come from the card manager's host info, and the user id is sent encrypted in a header.
	 */
	public void getMinipayOrder(String bussCode) {
		mHttpClient = getHttpClient();
		nfcCardManager = new NFCCardManager(1);
		nfcCardManager.setHost(1);
		HttpPost request = new HttpPost(GET_ORDER_URL);
		JSONObject outJson = new JSONObject();
		String fullPostData = null;
		try {
			outJson.put("transNumber", bussCode);
			outJson.put("mobile", "");
			outJson.put("termSn", nfcCardManager.getHostInfo("MINIPAY_TERID"));
			outJson.put("source", "3");
			outJson.put("version", "1.0");

			request.setHeader("uniIdentifier", mHostUniIdentifier);
			request.setHeader("user-agent", "Android MIPAY");
			byte[] encCdhdUsrId = IntegrateUtils.encDES3(nfcCardManager
					.getHostInfo("MINIPAY_USERID").getBytes(),
					mHostkey);
			request.setHeader("encryptCdhdUsrId",
					JWBaseUtil.byte2hex(encCdhdUsrId));
			fullPostData = outJson.toString();
			byte[] reqData = IntegrateUtils.encDES3(fullPostData.getBytes(),
					mHostkey);
			String hexHost = JWBaseUtil.byte2hex(reqData);
			StringEntity entity = new StringEntity(hexHost);
			entity.setContentType("application/json");
			// post数据
			request.setEntity(entity);
			getOrder(request);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decrypts the hex response with mHostkey; on statusCode "000000" the whole decrypted JSON is
	 * posted as the memo of 36864/4, and otherwise 36866/11 is posted.
	 */
	private void getOrder(final HttpPost request) {
		// 在后台线程中获取订单
		Runnable getOrderNetWork = new Runnable() {
			@Override
			public void run() {
				try {
					HttpResponse resonse = ((HttpClient) mHttpClient)
							.execute(request);
					String msg = EntityUtils.toString(resonse.getEntity());
					byte[] srcData = JWBaseUtil.hex2byte(msg);
					byte[] opData = IntegrateUtils.decDES3(srcData, mHostkey);
					if (opData == null) {
						mHandler.obtainMessage(
								Integer.MIN_VALUE,
								outPackJsonData(36866, 11,
										"服务器返回数据解密失败", null)).sendToTarget();
					}
					String decMsg = new String(opData, "UTF-8");
					// trim drops leading and trailing characters up to U+0020, including NUL,
					// before the text is parsed as JSON.
					decMsg = decMsg.trim();
					JWLog.i("testpay", decMsg);
					JSONObject jsonObj = new JSONObject(decMsg);
					String result = jsonObj.getString("statusCode");
					if (result.equals("000000")) {
						mHandler.obtainMessage(
								Integer.MIN_VALUE,
								outPackJsonData(36864, 4, decMsg,
										null)).sendToTarget();
					} else {
						mHandler.obtainMessage(
								Integer.MIN_VALUE,
								outPackJsonData(36866, 11,
										"订单获取失败", null)).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.obtainMessage(
							Integer.MIN_VALUE,
							outPackJsonData(36866, 11,
									"交易异常，请重试", null)).sendToTarget();
				}
			}
		};
		new Thread(getOrderNetWork).start();
	}

	/**
	 * Returns a client whose https scheme on port 443 uses a socket factory built from a
	 * certificate bundled in assets, chosen by host type. When anything fails, an error is posted
	 * and the client is still returned, so callers never receive null from this method.
	 */
	public HttpClient getHttpClient() {
		InputStream certInStream = null; // 证书流
		SSLSocketFactory socketFactory = null;
		AssetManager assManager = m_contextContext.getAssets();
		HttpClient mhttpClient = new DefaultHttpClient();

		KeyStore keyStore;
		try {
			if(m_nHostType == 3){
				certInStream = assManager.open("minipay.cer");				
			}else if(m_nHostType == 1){
				certInStream = assManager.open("minipay_test.cer");
			}else
			{
				mHandler.obtainMessage(
						Integer.MIN_VALUE,
						outPackJsonData(36866, 11, "HOST ERROR", null)).sendToTarget();
			}
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate ca;
            ca = cf.generateCertificate(certInStream);
            // An empty PKCS12 store from the BC provider is loaded, and the asset certificate is
            // added as the entry "trust".
            keyStore = KeyStore.getInstance("PKCS12", "BC");
            keyStore.load(null, null);
            keyStore.setCertificateEntry("trust", ca);
            socketFactory = new SSLSocketFactory(keyStore);
            socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
                       
            // 默认使用443端口	
            Scheme scheme = new Scheme("https", socketFactory, 443);       
            mhttpClient.getConnectionManager().getSchemeRegistry().register(scheme);

		} catch (Exception e) {
			e.printStackTrace();
			mHandler.obtainMessage(
					Integer.MIN_VALUE,
					outPackJsonData(36866, 11, "交易异常，请重试", null)).sendToTarget();
		}
		return mhttpClient;
	}

	/** 组装返回给调用方的json数据 */
	private String outPackJsonData(int resultStatus, int detailedCode,
			String memo, HashMap<String, String> tmap) {	
		JSONObject json = new JSONObject();
		try {
			json.put("resultStatus", resultStatus);
			json.put("detailedCode", detailedCode);
			json.put("memo", memo);
			if (tmap != null) {
				Iterator entries = tmap.entrySet().iterator();
				while (entries.hasNext()) {
					Map.Entry entry = (Map.Entry) entries.next();
					String keyStr = (String) entry.getKey();
					String valueStr = (String) entry.getValue();
					json.put(keyStr, valueStr);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
