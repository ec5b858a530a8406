/*
 * Runs the client side of a TSM exchange: each public method builds a request XML with one of the
 * GzTsmXml builders and sends it through onDelegateSendStart, which wraps the message, hands it to
 * the registered onDelegateSend listener and unwraps the reply. The reply is then parsed into a
 * Root* object and accepted only when its header response code is "00". Multi-frame operations
 * (initSE, infoSearchSE, downloadAppSE, deleteAppSE, appInfoSynSE, tsmPersonal) loop: each server
 * frame carries an APDU script that ApduCore runs on the secure element, and the resulting APDU
 * and the server's transaction number go back in the next request until a frame is marked last.
 * Failures leave a message in the shared errorDesc field, and downloadAppSE also records the
 * server code in responseCode, so callers read these after a non-success return; setListener must
 * be called before any server call.
 */
package com.dalsanex.tsm.func;

import android.content.Context;
import android.util.Log;

import com.dalsanex.tsm.apdufunc.ApduFunction;
import com.dalsanex.tsm.object.APDU;
import com.dalsanex.tsm.object.AppInfo;
import com.dalsanex.tsm.object.DefaultPayCardApp;
import com.dalsanex.tsm.object.KeyUpdate;
import com.dalsanex.tsm.object.RootAppInfoGet;
import com.dalsanex.tsm.object.RootDesignatedLoad;
import com.dalsanex.tsm.object.RootFundInquiry;
import com.dalsanex.tsm.object.RootGetApplist;
import com.dalsanex.tsm.object.RootGetSEID;
import com.dalsanex.tsm.object.RootInfoSeatchSE;
import com.dalsanex.tsm.object.RootInitSE;
import com.dalsanex.tsm.object.RootKeyIndexUpdate;
import com.dalsanex.tsm.object.RootSimple;
import com.dalsanex.tsm.object.RootTempAPDU;
import com.dalsanex.tsm.object.RootUserAuth;
import com.dalsanex.tsm.object.SEAppInfo;
import com.dalsanex.tsm.smartcard.SmartCardMgr;
import com.dalsanex.tsm.util.GztMsgUtils;
import com.dalsanex.tsm.util.KeyManager;
import com.dalsanex.tsm.util.LogUtils;
import com.dalsanex.tsm.util.SumaConstants;
import com.dalsanex.tsm.util.TerminalDataUtil;
import com.dalsanex.tsm.xml.GzTsmXml001;
import com.dalsanex.tsm.xml.GzTsmXml002;
import com.dalsanex.tsm.xml.GzTsmXml003;
import com.dalsanex.tsm.xml.GzTsmXml004;
import com.dalsanex.tsm.xmlUtil.TsmXmlHeaderBuild;

import java.util.List;

/**
 * Implements ApduCore.onCmdRun so that a script runner can report per-command progress back
 * through runCallBack to the same listener that carries the network traffic.
 */
public class TSMApis implements SumaConstants, ApduCore.onCmdRun {

	private final boolean DEBUG_TEST = false;

	/**
	 * Callback owned by the caller: onReceiveData must perform the actual server round trip and
	 * return the raw reply, or null on failure; onReceiveDataProgress receives script progress.
	 */
	public interface onDelegateSend {
		public String onReceiveData(String message);
		public void onReceiveDataProgress(int index, int total);
	}
	private onDelegateSend listener = null;

	private Context context ;
	/**
	 * Last failure message, overwritten by each failing call and never cleared on success, so it
	 * is only meaningful right after a call reports an error.
	 */
	private String errorDesc = "未知错误";
	/**
	 * Server response code recorded by downloadAppSE; other methods do not touch it, so its value
	 * reflects the most recent download attempt only.
	 */
	private String responseCode = "FF";

	public TSMApis(Context context) {
		this.context = context;
		setErrorDesc("未知错误");
	}
	public void setListener(onDelegateSend listener) {
		this.listener = listener;
	}

	/**
	 * Reads the identifier straight from the card on reader slot 0 through ApduFunction, without
	 * any server call, and stores it in the static TsmXmlHeaderBuild.saved_pmaid so that later
	 * request headers carry it; getSEID writes the same field, so whichever ran last wins.
	 */
	public String getPmaid() {
		SmartCardMgr cardMgr = SmartCardMgr.getInstance(0);
		String szPamid = ApduFunction.getPamid(cardMgr);
		TsmXmlHeaderBuild.saved_pmaid = szPamid;
		return szPamid;
	}
	/*=========================密钥更新接口================================*/
	public KeyUpdate keyUpdate(Context context){
		// Asks the server for the current key set and, when needed, stores its first key locally
		// through KeyManager using the context parameter rather than the field. The local version
		// is compared case-insensitively with the server version, e.g. local "01" and server "02"
		// triggers an update while "0a" and "0A" does not; with no local version stored, the
		// server's version and key are saved unconditionally. Returns null on network, parse or
		// server-code failure, or on any exception such as a non-numeric key index or an empty key
		// list.
		KeyUpdate keyUpdate = null;
		try {
			String retStart = onDelegateSendStart(GzTsmXml001.keySetUpdate());  //密钥更新开始
			if(retStart == null){
				setErrorDesc("网络连接异常");
				return keyUpdate;
			}

			RootKeyIndexUpdate rootKeyIndexUpdate = new RootKeyIndexUpdate();
			rootKeyIndexUpdate = rootKeyIndexUpdate.getParsedInstance(retStart);
			if(rootKeyIndexUpdate == null){
				setErrorDesc("数据异常");
				return keyUpdate;
			}
			if(!rootKeyIndexUpdate.getMsgHeader().getResponseCode().equals("00")){
				setErrorDesc(rootKeyIndexUpdate.getMsgHeader().getErrorDesc());
				return keyUpdate;
			}				
			// A null or empty local version means no key has been stored yet, which routes to the
			// unconditional update in the else branch.
			String keyVersion = KeyManager.getKeyVersion(context);
			Log.i("TSMApi::keyUpdate", "keyVersion: " + keyVersion);
			boolean needUpdate = false;
			String serviceKeyVersion = "";
			if(keyVersion != null && !keyVersion.equals("")){
				if(rootKeyIndexUpdate.getKeySetInfo().getKeyVersion() != null){
					 serviceKeyVersion = rootKeyIndexUpdate.getKeySetInfo().getKeyVersion();
					 Log.i("TSMApi::keyUpdate", "serviceKeyVersion: " + serviceKeyVersion);
					 if(serviceKeyVersion != null){
						if(!serviceKeyVersion.equalsIgnoreCase(keyVersion)){
							needUpdate = true;
						}
					 }else{
						 setErrorDesc("数据异常");
						 return keyUpdate;
					 }					
				}
			}
			else {
				serviceKeyVersion = rootKeyIndexUpdate.getKeySetInfo().getKeyVersion();
				needUpdate = true;
			}

			if(needUpdate){
				KeyManager.setKeyVersion(context, serviceKeyVersion);
				// Only element 0 of the key list is persisted; its index string must parse as a
				// decimal integer or the exception handler returns null.
				KeyManager.setKey(context, 
						Integer.parseInt(rootKeyIndexUpdate.getKeySetInfo().getKeyInfos()
								.get(0).getKeyIndex()), 
						rootKeyIndexUpdate.getKeySetInfo().getKeyInfos().get(0).getValue());
			}

			// The KeyUpdate result is built whether or not a key was stored, bundling the key set
			// with the software-update fields from the same reply.
			keyUpdate  = new KeyUpdate(rootKeyIndexUpdate.getKeySetInfo(), 
					                   rootKeyIndexUpdate.getSoftwareVersion(), 
					                   rootKeyIndexUpdate.getDownloadURL(), 
					                   rootKeyIndexUpdate.getForceUpdate(), 
					                   rootKeyIndexUpdate.getDesc(), 
					                   rootKeyIndexUpdate.getVersionUpdate());

		} catch (Exception e) {
			e.printStackTrace();
		}		
		return keyUpdate;
	}

	/*=========================初始化安全单元 => START================================*/
	public int initSE(){
		// Result codes local to this method: 0 success, 1 no reply, 2 unparsable reply, 3 server
		// code not "00", 4 script execution failed, 5 the closing result notice failed, and 20 for
		// any exception.
		final int STATUS_SUCCESS = 0;
		final int ERR_SERV_CONN = 1;
		final int ERR_SERV_PARSE = 2;
		final int ERR_SERV_RET = 3;
		final int ERR_RUN_APDU = 4;
		final int ERR_SAVE_KEY = 5;

		// Frame counter sent as a decimal string, starting at "1" and incremented after each
		// request; being a byte, it would wrap from 127 to -128 after that many frames.
		byte frameNo = 0x01;

		try {

			String transNum="00000000";  //初次交互流水号为8个0
			GzTsmXml002 xml = new GzTsmXml002();
			RootInitSE rootSimple;
			// The first request carries no APDU; each later request carries the response of the
			// script run for the previous frame.
			APDU apdu = null;
			while(true){
				String retXmlStr = null;
				ApduCore apduCore = new ApduCore();
				retXmlStr = onDelegateSendStart(xml.initSE("" + (frameNo++), apdu, transNum));
				if(retXmlStr == null){
					setErrorDesc("网络连接异常");
					return ERR_SERV_CONN;
				}
				rootSimple = new RootInitSE();
				//解析报文返回对象
				rootSimple = rootSimple.getParsedInstance(retXmlStr);
				//解析报文返回对象时候结为空或者返回包异常
				if(rootSimple == null){
					return ERR_SERV_PARSE;
				}
				else{
					//根据服务器返回对象获取status
					if(!rootSimple.getMsgHeader().getResponseCode().equals("00")){
						setErrorDesc(rootSimple.getMsgHeader().getErrorDesc());
						return ERR_SERV_RET;
					}
				}
				//执行脚本会失败返回/////////////////////////
				ApduCore apdu2 = new ApduCore();

				// Executes the APDU script from this frame on the secure element; a null result
				// aborts the whole exchange with code 4 before any further request is sent.
				apdu = apdu2.apduCore_run_script(rootSimple.getmApdu());
				if(apdu == null){
					return ERR_RUN_APDU;
				}
				// The next request must echo the transaction number the server issued in this
				// frame, replacing the initial eight zeros.
				transNum = rootSimple.getMsgHeader().getTransNum();
				if(rootSimple.getmApdu().getIsLastFrame().equalsIgnoreCase("TRUE")) break;
			}
			// After the last frame, the final script result is reported to the server under the
			// last reply's message ID; any non-zero result from the notice maps to 5.
			int ret = resultNotice(rootSimple.getMsgHeader().getMsgID(), apdu, transNum);

			if(ret != 0) return ERR_SAVE_KEY;

		} catch (Exception e) {
			e.printStackTrace();
			return 20;
		}
		return STATUS_SUCCESS;
	}

	/**
	 * Sends the closing notice for a multi-frame exchange and checks the acknowledgement. Its
	 * codes differ from the callers': 1 no reply, 3 unparsable, 4 server code not "00", 20
	 * exception, 0 success; callers treat any non-zero value as a notice failure.
	 */
	private int resultNotice(String msgID, APDU apdu, String transNum){
		final int ERR_SERV_CONN = 1;
		final int ERR_SERV_PARSE = 3;
		final int ERR_SERV_RET = 4;
		try {

			GzTsmXml002 xml = new GzTsmXml002();
			RootSimple rootSimple = new RootSimple();	
			String retXmlStr  = onDelegateSendStart(xml.resultNotice(msgID, apdu, transNum));
			if(retXmlStr == null){
				setErrorDesc("网络连接异常");
				return ERR_SERV_CONN;
			}
			rootSimple = rootSimple.getParsedInstance(retXmlStr);
			if(rootSimple == null){
				return ERR_SERV_PARSE;
			}
			else{
				//根据服务器返回对象获取status
				if(!rootSimple.getMsgHeader().getResponseCode().equals("00")){
					setErrorDesc(rootSimple.getMsgHeader().getErrorDesc());
					return ERR_SERV_RET;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 20;
		}
		return 0;
	}
	/*=========================初始化安全单元 => END==================================*/

	/*=========================应用查询 SE => START================================*/
	/*
	 * 应用查询
	 * SE
	 * 结果：返回【01】标识SE状态为硬复位
	 * 正常：返回APDU或者返回SE回话状态：00，
	 * 错误：返回空
	 */
	public String infoSearchSE(){
		// Runs the multi-frame query and returns the session status string from the reply. "01" is
		// returned at once, before that frame's script is run; otherwise the status of the frame
		// marked last is returned after its script runs. Returns null on network, parse,
		// server-code or script failure, or on any exception.
		String resultStr = null;
		try {
			byte frameNo = 0x01;
			String transNum="00000000";  //初次交互流水号为8个0
			GzTsmXml002 xml = new GzTsmXml002();
			APDU apdu = null;
			//开始应用查询
			RootInfoSeatchSE rootSimple;
			while(true){
				String retXmlStr = null;
				ApduCore apduCore = new ApduCore();
				retXmlStr = onDelegateSendStart(xml.infoSearchSE("" + (frameNo++), apdu, transNum));
				if(retXmlStr == null){
					setErrorDesc("网络连接异常");
					return resultStr;
				}

				rootSimple = new RootInfoSeatchSE();
				//解析报文返回对象
				rootSimple = rootSimple.getParsedInstance(retXmlStr);
				//解析报文返回对象时候结为空或者返回包异常
				if(rootSimple == null){
					setErrorDesc("数据异常");
					return resultStr;
				}
				else{
					//根据服务器返回对象获取status
					if(!rootSimple.getMsgHeader().getResponseCode().equals("00")){
						setErrorDesc(rootSimple.getMsgHeader().getErrorDesc());
						return resultStr;
					}
				}
				// The status check comes before script execution, so a frame reporting "01" never
				// has its APDU run on the card.
				if(rootSimple.getIDStatus().equals("01")){
					return rootSimple.getIDStatus();
				}
				//执行脚本会失败返回/////////////////////////
				ApduCore apdu2 = new ApduCore();
				apdu = apdu2.apduCore_run_script(rootSimple.getmApdu());
				if(apdu == null){
					return resultStr;
				}

				if(rootSimple.getmApdu().getIsLastFrame().equalsIgnoreCase("TRUE")) {
					return rootSimple.getIDStatus();
				}
				// Updated only when another frame follows, since the last frame returns above.
				transNum = rootSimple.getMsgHeader().getTransNum();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return resultStr;
		}
	}
	/*=========================应用查询 SE => END==================================*/

	/*=========================查询PMA应用 服务器=> START================================*/
	public AppInfo getApplist(String seid, String range, String pno, String psize){
		// Single request for a page of the server's application list; seid, range, page number and
		// page size are passed through to the request builder unchanged. Only a missing reply sets
		// an error message; the parsed object's AppInfo is returned without checking the response
		// code.
		GzTsmXml002 xml = new GzTsmXml002();
		RootGetApplist rootSimple = new RootGetApplist();
		String retStart = onDelegateSendStart(xml.getApplist(seid, range, pno, psize));
		if(retStart == null){
			setErrorDesc("网络连接异常");
			return null;
		}
		rootSimple = rootSimple.getParsedInstance(retStart);
		return rootSimple.getAppInfo();
	}
	/*=========================查询PMA应用=> END================================*/

	/*=========================查询下载SE应用 APDU服务器 => START================================*/

	public int downloadAppSE(String appID){
		// Same frame loop as initSE, with progress reporting and a recorded response code. Returns
		// 0 on success, 1 no reply, 2 unparsable, 3 server error, 4 script failure, 10 notice
		// failure, 20 exception. A server code of "A1" also returns 0 after storing "A1" in
		// responseCode and its text in errorDesc, so callers must check getResponseCode to tell it
		// apart from a completed download.
		final int STATUS_SUCCESS = 0;
		final int ERR_SERV_CONN = 1;
		final int ERR_SERV_PARSE = 2;
		final int ERR_SERV_RET = 3;
		final int ERR_RUN_APDU = 4;

		final int ERR_NOTICE = 10;

		byte frameNo = 0x01;

		try {
			String transNum="00000000";
			GzTsmXml002 xml = new GzTsmXml002();
			RootTempAPDU rootSimple;
			APDU apdu = null;
			while(true){
				String retXmlStr = null;
				ApduCore apduCore = new ApduCore();
				retXmlStr = onDelegateSendStart(xml.downloadAppSE("" + (frameNo++), appID, apdu, transNum));
				if(retXmlStr == null){
					setErrorDesc("网络连接异常");
					return ERR_SERV_CONN;
				}
				rootSimple = new RootTempAPDU();
				//解析报文返回对象
				rootSimple = rootSimple.getParsedInstance(retXmlStr);
				//解析报文返回对象时候结为空或者返回包异常
				if(rootSimple == null){
					setErrorDesc("数据异常");
					return ERR_SERV_PARSE;
				}
				else{
					//根据服务器返回对象获取status
					setResponseCode(rootSimple.getMsgHeader().getResponseCode());
					if(!rootSimple.getMsgHeader().getResponseCode().equals("00")){

						if(rootSimple.getMsgHeader().getResponseCode().equals("A1")){
							setErrorDesc(rootSimple.getMsgHeader().getErrorDesc());
							setResponseCode("A1");
							return STATUS_SUCCESS;
						}else{
							setErrorDesc(rootSimple.getMsgHeader().getErrorDesc());
							return ERR_SERV_RET;
						}	
					}
				}
				//插入callback
				setResponseCode("00");
				ApduCore apdu2 = new ApduCore();
				// Only this method registers TSMApis as the script runner's listener, so only
				// downloads emit per-command progress through runCallBack.
				apdu2.setListener(TSMApis.this);
				apdu = apdu2.apduCore_run_script(rootSimple.getmApdu());
				if(apdu == null){
					setErrorDesc("数据异常");
					return ERR_RUN_APDU;
				}
				transNum = rootSimple.getMsgHeader().getTransNum();
				if(rootSimple.getmApdu().getIsLastFrame().equalsIgnoreCase("TRUE")) break;
			}
			int ret = resultNotice(rootSimple.getMsgHeader().getMsgID(), apdu, transNum);
			if(ret != 0 ) {
				setErrorDesc("通知失败");
				return ERR_NOTICE;				
			}
			// Progress reaches 100 only here, after the result notice is acknowledged, because
			// runCallBack caps script progress at 99.
			onDelegateDataProgress(100, 100);
		} catch (Exception e) {
			e.printStackTrace();
			// An exception clears responseCode to an empty string so callers do not mistake it for
			// "00" or "A1".
			setResponseCode("");
			setErrorDesc("数据异常");
			return 20;
		}
		return STATUS_SUCCESS;
	}	
	/*=========================查询下载SE应用 APDU服务器 => END================================*/

	/*=========================删除SE应用 => START================================*/
	public int deleteAppSE(String aid){
		// Removes the application with the given AID through the same frame loop and closing
		// notice as initSE. Codes: 0 success, 1 no reply, 2 unparsable, 3 server error, 4 script
		// failure, 10 notice failure, 20 exception; the parse and script failures leave errorDesc
		// unchanged.
		final int STATUS_SUCCESS = 0;
		final int ERR_SERV_CONN = 1;
		final int ERR_SERV_PARSE = 2;
		final int ERR_SERV_RET = 3;
		final int ERR_RUN_APDU = 4;

		final int ERR_NOTICE = 10;

		byte frameNo = 0x01;

		try {
			String transNum="00000000";  //初次交互流水号为8个0
			GzTsmXml002 xml = new GzTsmXml002();
			RootTempAPDU rootSimple;
			APDU apdu = null;
			while(true){
				String retXmlStr = null;
				ApduCore apduCore = new ApduCore();
				retXmlStr = onDelegateSendStart(xml.deleteAppSE("" + (frameNo++), aid, apdu, transNum));
				if(retXmlStr == null){
					setErrorDesc("网络连接异常");
					return ERR_SERV_CONN;
				}

				rootSimple = new RootTempAPDU();
				//解析报文返回对象
				rootSimple = rootSimple.getParsedInstance(retXmlStr);
				//解析报文返回对象时候结为空或者返回包异常
				if(rootSimple == null){
					return ERR_SERV_PARSE;
				}
				else{
					//根据服务器返回对象获取status
					if(!rootSimple.getMsgHeader().getResponseCode().equals("00")){
						setErrorDesc(rootSimple.getMsgHeader().getErrorDesc());
						return ERR_SERV_RET;
					}
				}
				//执行脚本会失败返回/////////////////////////
				ApduCore apdu2 = new ApduCore();
				apdu = apdu2.apduCore_run_script(rootSimple.getmApdu());
				if(apdu == null){
					return ERR_RUN_APDU;
				}
				transNum = rootSimple.getMsgHeader().getTransNum();
				if(rootSimple.getmApdu().getIsLastFrame().equalsIgnoreCase("TRUE")) break;
			}
			int ret = resultNotice(rootSimple.getMsgHeader().getMsgID(), apdu, transNum);

			if(ret != 0) return ERR_NOTICE;

		} catch (Exception e) {
			e.printStackTrace();
			return 20;
		}
		return STATUS_SUCCESS;
	}	
	/*=========================删除SE应用 => END================================*/	

	/*=========================同步PMA应用到安全单元 => START================================*/
	public int appInfoSynSE(String hash){
		// Runs the frame loop keyed by the given hash but, unlike the other loops, ends without
		// sending a result notice, so success means only that every frame's script ran. Codes: 0
		// success, 1 no reply, 2 unparsable, 3 server error, 4 script failure, 20 exception.
		final int STATUS_SUCCESS = 0;
		final int ERR_SERV_CONN = 1;
		final int ERR_SERV_PARSE = 2;
		final int ERR_SERV_RET = 3;
		final int ERR_RUN_APDU = 4;

		byte frameNo = 0x01;

		try {
			String transNum="00000000";
			GzTsmXml002 xml = new GzTsmXml002();
			RootTempAPDU rootSimple;
			APDU apdu = null;
			while(true){
				String retXmlStr = null;
				ApduCore apduCore = new ApduCore();
				retXmlStr = onDelegateSendStart(xml.appInfoSynSE("" + (frameNo++), hash, apdu, transNum));
				if(retXmlStr == null){
					setErrorDesc("网络连接异常");
					return ERR_SERV_CONN;
				}

				rootSimple = new RootTempAPDU();
				//解析报文返回对象
				rootSimple = rootSimple.getParsedInstance(retXmlStr);
				//解析报文返回对象时候结为空或者返回包异常
				if(rootSimple == null){
					return ERR_SERV_PARSE;
				}
				else{
					//根据服务器返回对象获取status
					if(!rootSimple.getMsgHeader().getResponseCode().equals("00")){
						setErrorDesc(rootSimple.getMsgHeader().getErrorDesc());
						return ERR_SERV_RET;
					}
				}
				//执行脚本会失败返回/////////////////////////
				ApduCore apdu2 = new ApduCore();
				apdu = apdu2.apduCore_run_script(rootSimple.getmApdu());
				if(apdu == null){
					return ERR_RUN_APDU;
				}
				// The loop exits before copying the transaction number on the last frame, which is
				// harmless here because no notice follows.
				if(rootSimple.getmApdu().getIsLastFrame().equalsIgnoreCase("TRUE")) break;
				transNum = rootSimple.getMsgHeader().getTransNum();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 20;
		}
		return STATUS_SUCCESS;
	}	
	/*=========================同步PMA应用到安全单元 => END================================*/

	/*=========================获取下载的服务器应用 列表 => START================================*/
	public SEAppInfo appInfoGet(){
		// Single request returning the SEAppInfo from the reply, or null after setting errorDesc
		// when the reply is missing, unparsable, carries a non-"00" code, or an exception occurs.
		try {
			GzTsmXml002 xml = new GzTsmXml002();
			RootAppInfoGet rootSimple = new RootAppInfoGet();
			String retStart = onDelegateSendStart(xml.appInfoGet());
			if ((retStart == null)) {
				setErrorDesc("网络连接异常");
				return null;
			}
			rootSimple = rootSimple.getParsedInstance(retStart);
			if(rootSimple == null){
				setErrorDesc("网络连接异常");
				return null;
			}
			else{
				//根据服务器返回对象获取status
				if(!rootSimple.getMsgHeader().getResponseCode().equals("00")){
					setErrorDesc(rootSimple.getMsgHeader().getErrorDesc());
					return null;
				}
			}
			return rootSimple.getSeAppInfo();
		} catch (Exception e) {
			setErrorDesc("数据异常");
			e.printStackTrace();
			return null;
		}		
	}
	/*=========================获取下载的服务器应用 列表 => END================================*/

	/*=========================GET SEID => START================================*/
	public String getSEID(){
		// Two-step exchange: the first request has no APDU and the initial transaction number; the
		// script in the reply is run on the card, and its result is sent back with the server's
		// transaction number. The SEID from the second reply is stored in
		// TsmXmlHeaderBuild.saved_pmaid for later request headers and returned; null is returned
		// on any failure.
		RootGetSEID rootSimple;
		try {
			GzTsmXml002 xml = new GzTsmXml002();
			String retXmlStr = onDelegateSendStart(xml.getSEID(null, "00000000"));
			if (retXmlStr == null) {
				setErrorDesc("网络连接异常");
				return null;
			}
			rootSimple = new RootGetSEID();
			rootSimple = rootSimple.getParsedInstance(retXmlStr);
			if(rootSimple == null){
				setErrorDesc("网络连接异常");
				return null;
			}
			else{

				//根据服务器返回对象获取status
				if(!rootSimple.getMsgHeader().getResponseCode().equals("00")){
					setErrorDesc(rootSimple.getMsgHeader().getErrorDesc());
					return null;
				}
			}
			//执行脚本会失败返回/////////////////////////
			ApduCore apdu2 = new ApduCore();
			APDU apdu = apdu2.apduCore_run_script(rootSimple.getmApdu());
			if(apdu == null){
				return null;
			}

			retXmlStr = onDelegateSendStart(xml.getSEID(apdu, rootSimple.getMsgHeader().getTransNum()));
			if (retXmlStr == null) {
				setErrorDesc("网络连接异常");
				return null;
			}
			// The second reply is parsed through the instance returned by the first parse,
			// replacing the reference with a fresh result.
			rootSimple = rootSimple.getParsedInstance(retXmlStr);
			if(rootSimple == null){
				setErrorDesc("网络连接异常");
				return null;
			}
			else{

				//根据服务器返回对象获取status
				if(!rootSimple.getMsgHeader().getResponseCode().equals("00")){
					setErrorDesc(rootSimple.getMsgHeader().getErrorDesc());
					return null;
				}
			}
			String szSEID = rootSimple.getSEID();
			if(szSEID == null) return null;

			// Writes the same static header field as getPmaid, so later requests use this value.
			TsmXmlHeaderBuild.saved_pmaid = szSEID;

			return szSEID;
		} catch (Exception e) {
			setErrorDesc("数据异常");
			e.printStackTrace();
			return null;
		}		
	}	
	/*=========================GET SEID => END================================*/

	/*=========================无卡设置应用下载通知 => START================================*/
	public int noCardAppDownloadNotice(String aid, String seid){
		// Single notification for the given AID and SEID, with no card interaction. Codes: 0
		// success, 1 no reply, 3 unparsable, 4 server code not "00", 20 exception.
		final int STATUS_SUCCESS = 0;
		final int ERR_SERV_CONN = 1;
		final int ERR_SERV_PARSE = 3;
		final int ERR_SERV_RET = 4;
		try {
			GzTsmXml002 xml = new GzTsmXml002();
			RootSimple rootSimple;
			String retXmlStr = null;
			retXmlStr = onDelegateSendStart(xml.noCardAppDownloadNotice(aid, seid));
			if(retXmlStr == null){
				setErrorDesc("网络连接异常");
				return ERR_SERV_CONN;
			}
			rootSimple = new RootSimple();
			rootSimple = rootSimple.getParsedInstance(retXmlStr);
			if(rootSimple == null){
				setErrorDesc("数据异常");
				return ERR_SERV_PARSE;
			}
			else{
				//根据服务器返回对象获取status
				if(!rootSimple.getMsgHeader().getResponseCode().equals("00")){
					setErrorDesc(rootSimple.getMsgHeader().getErrorDesc());
					return ERR_SERV_RET;
				}
			}

		} catch (Exception e) {
			setErrorDesc("数据异常");
			e.printStackTrace();
			return 20;
		}		
		return STATUS_SUCCESS;
	}
	/*=========================无卡设置应用下载通知 => END================================*/

	/*=========================用户认证 => START================================*/
	public String userAuth(String cardNo, String validityPeriod, String securityCode){
		// Sends card number, validity period and security code for verification and returns the
		// PAN from an accepted reply. Returns null on a missing reply, an unparsable reply (which
		// leaves errorDesc unchanged) or a non-"00" code; this method has no exception handler, so
		// parser exceptions reach the caller.
		GzTsmXml003 xml = new GzTsmXml003();
		RootUserAuth rootSimple;
		String retXmlStr = onDelegateSendStart(xml.userAuth(cardNo, validityPeriod, securityCode));
		if(retXmlStr == null){
			setErrorDesc("网络连接异常");
			return null;
		}
		rootSimple = new RootUserAuth();		
		rootSimple = rootSimple.getParsedInstance(retXmlStr);
		if(rootSimple == null)return null;
		else{
			//根据服务器返回对象获取status
			if(!rootSimple.getMsgHeader().getResponseCode().equals("00")){
				setErrorDesc(rootSimple.getMsgHeader().getErrorDesc());
				return null;
			}
		}
		return rootSimple.getPAN();

	}
	/*=========================用户认证 => END================================*/
	/*=========================个人化服务=> START================================*/
	public int tsmPersonal(String aid, String seid, String cardNo){
		// Runs the frame loop for the given AID and SEID, then reports the final APDU through
		// tsmPersonalRetNotice with result code "00" and an empty message. Codes: 0 success, 1 no
		// reply, 2 unparsable, 3 server error, 4 script failure, 10 notice failure, 20 exception.
		final int STATUS_SUCCESS = 0;
		final int ERR_SERV_CONN = 1;
		final int ERR_SERV_PARSE = 2;
		final int ERR_SERV_RET = 3;
		final int ERR_RUN_APDU = 4;

		final int ERR_NOTRICE = 10;
		byte frameNo = 0x01;

		try {

			GzTsmXml003 xml = new GzTsmXml003();
			RootTempAPDU rootTempAPDU = null;
			APDU apdu = null;
			String transNum="00000000";
			while(true){
				String retXmlStr = null;
				ApduCore apduCore = new ApduCore();
				retXmlStr = onDelegateSendStart(xml.tsmPersonal("" + (frameNo++), aid, seid, apdu, transNum));
				if(retXmlStr == null){
					setErrorDesc("网络连接异常");
					return ERR_SERV_CONN;
				}
				rootTempAPDU = new RootTempAPDU();
				//解析报文返回对象
				rootTempAPDU = rootTempAPDU.getParsedInstance(retXmlStr);
				//解析报文返回对象时候结为空或者返回包异常
				if(rootTempAPDU == null){
					return ERR_SERV_PARSE;
				}
				else{
					//根据服务器返回对象获取status
					if(!rootTempAPDU.getMsgHeader().getResponseCode().equals("00")){
						setErrorDesc(rootTempAPDU.getMsgHeader().getErrorDesc());
						return ERR_SERV_RET;
					}
				}
				//执行脚本会失败返回/////////////////////////
				ApduCore apdu2 = new ApduCore();
				apdu = apdu2.apduCore_run_script(rootTempAPDU.getmApdu());
				if(apdu == null){
					return ERR_RUN_APDU;
				}
				// Copied before the last-frame check so that the notice after the loop carries the
				// transaction number of the final frame.
				transNum = rootTempAPDU.getMsgHeader().getTransNum();
				if(rootTempAPDU.getmApdu().getIsLastFrame().equalsIgnoreCase("TRUE")) break;
			}

			int ret = tsmPersonalRetNotice(aid, "00", seid, cardNo, "", transNum, apdu);
			if(ret != 0 ) {
				return ERR_NOTRICE;
			}

		} catch (Exception e) {
			e.printStackTrace();
			setErrorDesc("数据异常");
			return 20;
		}		
		return STATUS_SUCCESS;
	}

	/**
	 * Builds and sends the closing notice of the personalization exchange. Codes: 1 when the
	 * builder returns null, 2 no reply, 3 unparsable, 4 server code not "00", 20 exception, 0
	 * success.
	 */
	private int tsmPersonalRetNotice(String aid, String resultCode, String seid, String cardNo,
			String message, String transNum, APDU apdu){
		GzTsmXml003 xml = new GzTsmXml003();
		RootSimple rootSimple = new RootSimple();
		try {
			String rspStr = xml.tsmPersonalRetNotice(aid, resultCode, seid, cardNo, 
					message, transNum, apdu);
			if(rspStr == null){
				return 1;
			}
			String retStart = onDelegateSendStart(rspStr);
			if(retStart == null){
				setErrorDesc("网络连接异常");
				return 2;
			}
			rootSimple = rootSimple.getParsedInstance(retStart);
			if(rootSimple == null){
				setErrorDesc("数据异常");
				return 3;
			}
			else{
				//根据服务器返回对象获取status
				if(!rootSimple.getMsgHeader().getResponseCode().equals("00")){
					setErrorDesc(rootSimple.getMsgHeader().getErrorDesc());
					return 4;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 20;
		}
		return 0;
	}
	/*=========================个人化服务=> END================================*/	

	/*=========================应用指定充值 => START================================*/
	public int designatedLoad(String seid, String aid, String totalAmount, String pan){
		// Single top-up request for the given SEID, AID, amount and PAN; nothing from the reply is
		// returned beyond the status. Codes: 0 success, 1 request not built, 2 no reply, 3
		// unparsable, 4 server error, 20 exception.
		final int STATUS_SUCCESS = 0;
		final int ERR_XML_SRC = 1;
		final int ERR_SERV_CONN = 2;
		final int ERR_SERV_PARSE = 3;
		final int ERR_SERV_RET = 4;

		try {
			GzTsmXml003 xml = new GzTsmXml003();
			RootDesignatedLoad rootSimp;
			rootSimp = new RootDesignatedLoad();
			String rspStr = xml.designatedLoad(seid, aid, totalAmount, pan);
			if(rspStr == null){
				return ERR_XML_SRC;
			}
			String retStart = onDelegateSendStart(rspStr);
			if(retStart == null){
				setErrorDesc("网络连接异常");
				return ERR_SERV_CONN;
			}
			rootSimp = rootSimp.getParsedInstance(retStart);
			if(rootSimp == null){
				return ERR_SERV_PARSE;
			}
			else{
				//根据服务器返回对象获取status
				if(!rootSimp.getMsgHeader().getResponseCode().equals("00")){
					setErrorDesc(rootSimp.getMsgHeader().getErrorDesc());
					return ERR_SERV_RET;
				}
			}		

		} catch (Exception e) {
			e.printStackTrace();
			return 20;
		}		
		return STATUS_SUCCESS;
	}	
	/*=========================应用指定充值 => END================================*/

	/*=========================余额查询 => START================================*/
	public RootFundInquiry fundInquiry(String seid, String aid){
		// Balance query returning the parsed reply itself, so the caller reads the balance fields
		// from it; null on a failed build, no reply, unparsable reply or non-"00" code, each with
		// errorDesc set. No exception handler is present here.
		RootFundInquiry rootSimp = null;
		GzTsmXml004 xml = new GzTsmXml004();
		RootFundInquiry rootFundInquiry = new RootFundInquiry();
		String rspStr = xml.fundInquiry(seid, aid);
		if(rspStr == null){
			setErrorDesc("数据异常");
			return rootSimp;
		}
		String retStart = onDelegateSendStart(rspStr);  //余额查询服务
		if(retStart == null){
			setErrorDesc("网络连接异常");
			return rootSimp;
		}
		rootSimp = rootFundInquiry.getParsedInstance(retStart);

		if(rootSimp == null){
			setErrorDesc("数据异常");
			return rootSimp;
		}
		else{
			//根据服务器返回对象获取status
			if(!rootSimp.getMsgHeader().getResponseCode().equals("00")){
				setErrorDesc(rootSimp.getMsgHeader().getErrorDesc());
				return null;
			}
		}
		return rootSimp;
	}
	/*=========================余额查询=> END================================*/

	/*=========================金融交易通知  => START================================*/
	private int financialTransRetNotification(
			String resultCode, String seid, String aid, String transAmount,
			String PAN, String transTime, String msgID, String remark){
		// Private and not called from any method here; it sends a transaction result notification
		// with the same 0, 1, 2, 3, 4 and 20 code scheme as designatedLoad.
		final int STATUS_SUCCESS = 0;
		final int ERR_XML_SRC = 1;
		final int ERR_SERV_CONN = 2;
		final int ERR_SERV_PARSE = 3;
		final int ERR_SERV_RET = 4;

		try {
			GzTsmXml004 xml = new GzTsmXml004();
			RootTempAPDU rootSimp = null;
			rootSimp = new RootTempAPDU();
			String rspStr = xml.financialTransRetNotification(resultCode,
					seid, aid, transAmount,
					PAN, transTime, msgID, remark);
			if(rspStr == null){
				return ERR_XML_SRC;
			}
			String retStart = onDelegateSendStart(rspStr);
			if(retStart == null){
				setErrorDesc("网络连接异常");
				return ERR_SERV_CONN;
			}
			rootSimp = rootSimp.getParsedInstance(retStart);

			if(rootSimp == null){
				return ERR_SERV_PARSE;
			}
			else{
				//根据服务器返回对象获取status
				if(!rootSimp.getMsgHeader().getResponseCode().endsWith("00")){
					setErrorDesc(rootSimp.getMsgHeader().getErrorDesc());
					return ERR_SERV_RET;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return 20;
		}		
		return STATUS_SUCCESS;
	}
	/*=========================金融交易通知  => END================================*/		

	/*=========================支付交易请求 => START================================*/
	public int payRequest(String orderNo,
			String totalAmount, String seid, String aid, String pan, String bussinessNo, 
			String orderCreateDate, String orderCreateTime, String sign){
		// Single payment request carrying the order details and signature; the server's
		// acknowledgement is the only result. Codes: 0 success, 1 request not built, 2 no reply, 3
		// unparsable, 4 server code not ending in "00", 20 exception, with errorDesc set in each
		// failure case shown.
		final int STATUS_SUCCESS = 0;
		final int ERR_XML_SRC = 1;
		final int ERR_SERV_CONN = 2;
		final int ERR_SERV_PARSE = 3;
		final int ERR_SERV_RET = 4;

		try {
			GzTsmXml004 xml = new GzTsmXml004();
			RootSimple rootSimp = new RootSimple();
			String rspStr = xml.payRequest(orderNo, totalAmount, seid, aid, pan, bussinessNo, 
					orderCreateDate, orderCreateTime, sign);
			if(rspStr == null){
				setErrorDesc("数据异常");
				return ERR_XML_SRC;
			}
			String retStart = onDelegateSendStart(rspStr);
			if(retStart == null){
				setErrorDesc("网络连接异常");
				return ERR_SERV_CONN;
			}
			rootSimp = rootSimp.getParsedInstance(retStart);

			if(rootSimp == null){
				setErrorDesc("数据异常");
				return ERR_SERV_PARSE;
			}
			else{
				//根据服务器返回对象获取status
				if(!rootSimp.getMsgHeader().getResponseCode().endsWith("00")){
					setErrorDesc(rootSimp.getMsgHeader().getErrorDesc());
					return ERR_SERV_RET;
				}
			}
		} catch (Exception e) {
			setErrorDesc("数据异常");
			e.printStackTrace();
			return 20;
		}		
		return STATUS_SUCCESS;
	}
	/*=========================支付交易请求 => END================================*/

	public List<DefaultPayCardApp> getDefaultPayAppList(SmartCardMgr scMgr) {
		// Card-only operation through ApduFunction on the caller's SmartCardMgr; no server request
		// is made and errorDesc is not touched.
		ApduFunction af = new ApduFunction();
		return af.getDeafultPayCardAppList(scMgr);
	}
	/**
	 * Also card-only; the integer result comes straight from ApduFunction and is not mapped to
	 * this class's codes.
	 */
	public int setDeafultPayCard(SmartCardMgr scMgr, String aid) {
		ApduFunction af = new ApduFunction();
		return af.setDeafultPayCard(scMgr, aid);
	}
	public String getErrorDesc() {
		return errorDesc;
	}
	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}
	public String getResponseCode() {
		return responseCode;
	}
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}		

	/**
	 * Single path for all server traffic: the request is wrapped with
	 * GztMsgUtils.assembleMessageXml using the stored context, logged, passed to the listener for
	 * the round trip, and the reply is unwrapped. Returns null when wrapping fails; the listener
	 * must already be set, because it is dereferenced without a check.
	 */
	private String onDelegateSendStart(String message){
		message = GztMsgUtils.assembleMessageXml(message, context);
		if(message == null) {
			return null;
		}
		LogUtils.logi("TSMAip::onDelegateSendStart", "加密后的数据:  " + message);
		String szRetMessage = this.listener.onReceiveData(message);
		szRetMessage = GztMsgUtils.disAssembleMessageXml(szRetMessage);
		if(message == null){
			return null;
		}
		
		return szRetMessage;
	}

	/**
	 * Passes progress to the listener unchanged; used to report the final 100 once a download is
	 * fully acknowledged.
	 */
	private void onDelegateDataProgress(int index, int total) {
		this.listener.onReceiveDataProgress(index,  total);
	}

	/**
	 * Called by ApduCore while a script runs; capping at 99 keeps script progress below the 100
	 * that downloadAppSE sends only after the result notice succeeds, e.g. a script reporting 100
	 * of 100 is forwarded as 99 of 100.
	 */
	@Override
	public void runCallBack(int index, int total) {
		if (index >= 99) index = 99;
		this.listener.onReceiveDataProgress(index,  total);
	}
	
}
