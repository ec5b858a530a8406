package com.torsazo.icoverairload.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.dalsanex.ecash.R;
import com.dalsanex.ecash.config.Configuration;
import com.torsazo.load.AcquiringData;
import com.dalsanex.ecash.config.SumaConstants;
import com.torsazo.sdlib.CUPMobileApdu;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class MessageHandler implements SumaConstants {

	Boolean needEncryptionBoolean = false;

	/**
	 * Last frame built, as a string; every build method overwrites it, and for the encrypted types
	 * it also carries the ciphertext appended after the head.
	 */
	public String requestXml = "";
	/**
	 * Shared frame buffer: requestDataOffset is the next write position and requestDataLen the
	 * frame length. buildRequestHead resets both, so two build calls on one instance must not run
	 * interleaved.
	 */
	private byte[] requestData = new byte[4096];
	private int requestDataOffset = 0;
	private int requestDataLen = 0;

	/**
	 * A new serializer is created for each build, while xmlWriter is reused and its buffer emptied
	 * at the start of every build.
	 */
	private XmlPullParserFactory pullFactory;// 获取XmlPullParser的实例工厂
	private XmlSerializer xmlSerializer; // 定义为成员变量
	private StringWriter xmlWriter = new StringWriter(4096);

	/**
	 * Chosen in buildKeyExchangeRequestData and sent in its ExchangeData body.
	 */
	private byte pubKeyIndex;
	private byte softKeyIndex;

	private Context contx;

	private AlertDialog.Builder dialogBuilder;

	/**
	 * Input slots for AlgoManager.caculateMAC; cleared and refilled before each MAC, and only the
	 * first count slots passed with it are used.
	 */
	private String[] sBase = new String[15];
	private MessageHandler msgHandler = null;
	/**
	 * Written by buildUnionPayLoadXml and read back by buildUnionPayResultAdviceXml, so a result
	 * advice built before any load on this instance uses the empty defaults.
	 */
	private String account1 = "";
	private String transAmount = "";
	private String origSubmitTime = "";
	private String ICNumber = "";

	/**
	 * Filled by the DATA_TYPE_GET_AD branch of handleResponseData; oldADFileList is the snapshot
	 * of private files that isAdFileExist searches.
	 */
	String[] advertIDs;
	String[] advertUrls;
	String[] oldADFileList;
	int advertNB = 0;

	/**
	 * Request tag bytes, each the low value with the top bit set; the response tags reuse the same
	 * byte values for type, data type and data.
	 */
	private final byte TAG_REQUEST_TYPE = (byte) (0x80 | 0x08);
	private final byte TAG_REQUEST_IMEI = (byte) (0x80 | 0x19);
	private final byte TAG_REQUEST_DATATYPE = (byte) (0x80 | 0x2A);
	private final byte TAG_REQUEST_DATA = (byte) (0x80 | 0x3B);
	private final byte TAG_REQUEST_CSN = (byte) (0x80 | 0x5D);
	private final byte TAG_REQUEST_CHANNEL = (byte) (0x80 | 0x6E);

	private final byte TAG_RESPONSE_TYPE = (byte) (0x80 | 0x08);
	private final byte TAG_RESPONSE_DATATYPE = (byte) (0x80 | 0x2A);
	private final byte TAG_RESPONSE_DATA = (byte) (0x80 | 0x3B);
	private final byte TAG_RESPONSE_CODE = (byte) (0x80 | 0x4C);

	/**
	 * These values are sent as the request type byte and also compared against the response type
	 * in handleResponseData, so request and response types must share numbering.
	 */
	public final byte DATA_TYPE_CERT_UPGRADE = 0;
	public final byte DATA_TYPE_KEY_EXCHANGE = 1;
	public final byte DATA_TYPE_GET_AD = 2;
	public final byte DATA_TYPE_UNIONPAY_LOAD = 3;
	public final byte DATA_TYPE_UNIONPAY_RESULT_ADVICE = 4;
	public final byte DATA_TYPE_UNIONPAY_REVERSAL = 5;
	public final byte REQUEST_CHANNEL_TORSAZO = 0;
	public final byte REQUEST_CHANNEL_UNIONPAY = 1;

	/**
	 * Server result codes, compared against the response code byte after it is masked to an
	 * unsigned value.
	 */
	public final static int RESPONSE_CODE_OK = 0x00;
	public final static int RESPONSE_CODE_WRONG_MAC = 0xE0;
	public final static int RESPONSE_CODE_PUBKEY_ERROR = 0xE1;
	public final static int RESPONSE_CODE_SK_OVERTIME = 0xE2;
	public final static int RESPONSE_CODE_USER_FULL = 0xE3;
	public final static int RESPONSE_CODE_LOAD_TIMEOUT = 0xE4;
	public final static int RESPONSE_CODE_CSN_NOT_EXIST = 0xE5;
	public final static int RESPONSE_CODE_WRONG_REQUEST_DATA = 0xE6;

	/**
	 * Local status codes returned by the build methods and handleResponseData; they are a separate
	 * numbering from the server result codes above.
	 */
	public final int ERROR_STATUS_OK = 0;
	public final int ERROR_STATUS_NOK = 1;
	public final int ERROR_STATUS_NO_IMEI = 2;
	public final int ERROR_STATUS_NO_NEW_ADVERT = 3;

	public final int ERROR_STATUS_BUILD_XML_ERROR = 32;
	public final int ERROR_STATUS_CARD_ERROR = 64;
	public final int ERROR_STATUS_UNIONPAY_ERROR = 96;

	/**
	 * Sent as the Definition element of the advert request, chosen from Configuration.Resolution.
	 */
	public final String HIGH_RESOLUTION = "02001";
	public final String MID_RESOLUTION = "02002";
	public final String LOW_RESOLUTION = "02003";

	/**
	 * Value byte of the TAG_REQUEST_DATATYPE field; responseParser decrypts the body only when the
	 * reply's data type equals ENCRYPT_DATA.
	 */
	public final byte CLEAR_DATA = 0;
	public final byte ENCRYPT_DATA = 1;

	/**
	 * Keys of the map returned by httpPostAndGetResponse; the KEY_RESPONSE_* names double as XML
	 * element names in requests and replies, and some get a numeric suffix in parseXML.
	 */
	public final String KEY_HTTP_RESPONSE = "httpResponseCode";
	public final String KEY_RESPONSE_TYPE = "sumaResponseType";
	public final String KEY_RESPONSE_DATATYPE = "sumaResponseDataType";
	public final String KEY_RESPONSE_CODE = "sumaResponseCode";
	public final String KEY_RESPONSE_CERTIFICATE = "CertificateInfo";
	public final String KEY_RESPONSE_SOFTKEY_DATA = "SoftKeyData";
	public final String KEY_RESPONSE_ADVERT_INFO = "AdvertInfo";

	public final String KEY_RESPONSE_PUBLICKEY_INDEX = "PublicKeyIndex";
	public final String KEY_RESPONSE_PUBLICKEY_VER = "PublicKeyVer";
	public final String KEY_RESPONSE_PUBLICKEY = "CipherPublicKey";

	public final String KEY_RESPONSE_SOFTKEY_INDEX = "SoftKeyIndex";
	public final String KEY_RESPONSE_SOFTKEY_VER = "SoftKeyVer";
	public final String KEY_RESPONSE_SOFTKEY = "CipherSoftKey";
	public final String KEY_RESPONSE_SOFTKEY_CHECK = "KeyCheckValue";

	public final String KEY_RESPONSE_CSN = "VirtualCSN";

	public final String KEY_RESPONSE_CIPHER_SK1 = "CipherSK1";
	public final String KEY_RESPONSE_CIPHER_SK2 = "CipherSK2";
	public final String KEY_RESPONSE_CIPHER_OTAKEY1 = "CipherOTAKey1";
	public final String KEY_RESPONSE_CIPHER_OTAKEY2 = "CipherOTAKey2";
	public final String KEY_RESPONSE_CIPHER_OTAKEY3 = "CipherOTAKey3";
	public final String KEY_RESPONSE_SOFT_STRATEGY = "SoftStrategy";

	public final String KEY_RESPONSE_SOFTWARE_DISP_VER = "SoftwareDisplayVersion";
	public final String KEY_RESPONSE_SOFTWARE_VER = "SoftwareVersion";
	public final String KEY_RESPONSE_FORCE_UPGRADE = "ForceUpgrade";
	public final String KEY_RESPONSE_SOFTWARE_URL = "SoftwareURL";

	public final String KEY_RESPONSE_DEFINITION = "Definition";
	public final String KEY_RESPONSE_ADVERT_ID = "AdvertID";
	public final String KEY_RESPONSE_ADVERT_TITLE = "Title";
	public final String KEY_RESPONSE_ADVERT_DESCRIPTION = "Description";
	public final String KEY_RESPONSE_ADVERT_IMAGE_URL = "ImageUrl";
	public final String KEY_RESPONSE_ADVERT_HREF = "Href";
	public final String KEY_RESPONSE_ADVERT_NB = "AdvertNB";

	/**
	 * The dialog builder is created once here and reused by every showDialog call, so each call
	 * replaces the previous message and buttons.
	 */
	public MessageHandler(Context contx) {
		this.contx = contx;
		dialogBuilder = new AlertDialog.Builder(contx);
	}

	/**
	 * Each field is a tag byte, a two-byte big-endian length and the value, where the length
	 * counts twice the value's byte count: a one-byte value is written with 0x00 0x02, and an
	 * 8-byte IMEI array with 0x00 0x10. On an early return, requestDataLen stays 0 and the buffer
	 * holds a partial head.
	 */
	private int buildRequestHead(byte dataType, byte requestChannel) {
		requestDataOffset = 0;
		requestDataLen = 0;

		// add TAG_REQUEST_TYPE
		requestData[requestDataOffset++] = TAG_REQUEST_TYPE;
		requestData[requestDataOffset++] = 0x00;
		requestData[requestDataOffset++] = 0x02;
		requestData[requestDataOffset++] = dataType;

		// add TAG_REQUEST_IMEI
		String strIMEI = DataManager.getIMEI(contx);
		// An empty IMEI aborts before the IMEI tag is written.
		if (strIMEI.length() <= 0) {
			return ERROR_STATUS_NO_IMEI;
		}
		byte[] imeiArr = Util.stringToByteArr(strIMEI);
		requestData[requestDataOffset++] = TAG_REQUEST_IMEI;
		requestData[requestDataOffset++] = 0x00;
		// Only the low length byte carries the size; the high byte is always 0x00 for the IMEI and
		// CSN fields.
		requestData[requestDataOffset++] = (byte) (imeiArr.length * 2);
		System.arraycopy(imeiArr, 0, requestData, requestDataOffset,
				imeiArr.length);
		requestDataOffset += imeiArr.length;

		// add TAG_REQUEST_CSN
		String strCSN;
		try {
			strCSN = DataManager
					.getPreferenceString(contx, "SharePreferenceCSN");
		} catch (Exception e) {
			return ERROR_STATUS_NOK;
		}

		requestData[requestDataOffset++] = TAG_REQUEST_CSN; // TAG_REQUEST_CSN
		if (strCSN.length() < 20) {// 小于20表示CSN未初始化
			// An uninitialised CSN is still sent as a tag with length 0x0000 and no value bytes.
			requestData[requestDataOffset++] = 0x00;
			requestData[requestDataOffset++] = 0x00;
		} else {
			byte[] csnArr = Util.stringToByteArr(strCSN);
			requestData[requestDataOffset++] = 0x00;
			requestData[requestDataOffset++] = (byte) (csnArr.length * 2);
			System.arraycopy(csnArr, 0, requestData, requestDataOffset,
					csnArr.length);
			requestDataOffset += csnArr.length;
		}

		// add TAG_REQUEST_CHANNEL
		requestData[requestDataOffset++] = TAG_REQUEST_CHANNEL;
		requestData[requestDataOffset++] = 0x00;
		requestData[requestDataOffset++] = 0x02;
		requestData[requestDataOffset++] = requestChannel;

		// add TAG_REQUEST_DATATYPE
		requestData[requestDataOffset++] = TAG_REQUEST_DATATYPE;
		requestData[requestDataOffset++] = 0x00;
		requestData[requestDataOffset++] = 0x02;

		// The flag tells the server whether TAG_REQUEST_DATA holds ciphertext: clear for
		// certificate upgrade, key exchange and adverts, encrypted for the three UNIONPAY types.
		switch (dataType) {
		case DATA_TYPE_CERT_UPGRADE:
			requestData[requestDataOffset++] = CLEAR_DATA; // CLEAR DATA
			break;
		case DATA_TYPE_KEY_EXCHANGE:
			requestData[requestDataOffset++] = CLEAR_DATA; // CLEAR DATA
			break;
		case DATA_TYPE_GET_AD:
			requestData[requestDataOffset++] = CLEAR_DATA; // CLEAR DATA
			break;
		case DATA_TYPE_UNIONPAY_LOAD:
			requestData[requestDataOffset++] = ENCRYPT_DATA; // ENCRYPT DATA
			break;
		case DATA_TYPE_UNIONPAY_RESULT_ADVICE:
			requestData[requestDataOffset++] = ENCRYPT_DATA; // ENCRYPT DATA
			break;
		case DATA_TYPE_UNIONPAY_REVERSAL:
			requestData[requestDataOffset++] = ENCRYPT_DATA; // ENCRYPT DATA
			break;
		default:
			break;
		}

		// Marks the end of the head; the body builders append TAG_REQUEST_DATA at
		// requestDataOffset, which still equals this length.
		requestDataLen = requestDataOffset;

		return ERROR_STATUS_OK;
	}

	/**
	 * Sends the head alone with no data field. requestXml is set even when the head failed, so
	 * callers must check the returned status before posting.
	 */
	public int buildCertUpgradeRequestData() throws Exception {
		int result;

		result = buildRequestHead(DATA_TYPE_CERT_UPGRADE,
				REQUEST_CHANNEL_TORSAZO);

		requestXml = Util.ByteArrayToString(requestData, requestDataLen);

		return result;
	}

	/**
	 * The body carries the chosen public and soft key indices and versions, SK1 encrypted under
	 * the chosen public key, and the location. SK1 is stored in KeyManager here so that
	 * handleResponseData can later use it to decrypt the server's SK2.
	 */
	public int buildKeyExchangeRequestData() throws Exception {
		int result;
		byte[] sk1ToArr = new byte[8];

		result = buildRequestHead(DATA_TYPE_KEY_EXCHANGE,
				REQUEST_CHANNEL_TORSAZO);
		if (result != ERROR_STATUS_OK) {
			return result;
		}

		try {
			pullFactory = XmlPullParserFactory.newInstance();
			xmlSerializer = pullFactory.newSerializer(); // 定义为成员变量
			// 不需要每次都new
			xmlWriter.getBuffer().delete(0, xmlWriter.getBuffer().length());

			// 调用setOutput()来设置StringWriter对象
			xmlSerializer.setOutput(xmlWriter);

			// 开始填充内容
			xmlSerializer.startDocument("gb2312", null);

			xmlSerializer.startTag("", "OTALoad");
			xmlSerializer.startTag("", "ExchangeData");
			xmlSerializer.startTag("", KEY_RESPONSE_PUBLICKEY_INDEX);
			// Math.random() * nb truncates to 0..nb-1, and 0 is replaced by 5; with nb = 5 the
			// result is always in 1..5, matching the five certificate slots read in
			// handleResponseData.
			int nb = KeyManager.getPublicKeyNB(contx);
			pubKeyIndex = (byte) (Math.random() * nb);
			if (pubKeyIndex == 0) {
				pubKeyIndex = 5;
			}
			xmlSerializer.text(String.valueOf(pubKeyIndex));
			xmlSerializer.endTag("", KEY_RESPONSE_PUBLICKEY_INDEX);
			xmlSerializer.startTag("", KEY_RESPONSE_PUBLICKEY_VER);
			xmlSerializer.text(KeyManager.getPublicKeyVersion(contx));
			xmlSerializer.endTag("", KEY_RESPONSE_PUBLICKEY_VER);
			xmlSerializer.startTag("", KEY_RESPONSE_SOFTKEY_INDEX);
			nb = KeyManager.getPublicKeyNB(contx);
			// Same draw as above, but 0 is replaced by 1, so with nb = 5 the value is 1..4 and 1
			// is twice as likely.
			softKeyIndex = (byte) (Math.random() * nb);
			if (softKeyIndex == 0) {
				softKeyIndex = 1;
			}
			xmlSerializer.text(String.valueOf(softKeyIndex));
			xmlSerializer.endTag("", KEY_RESPONSE_SOFTKEY_INDEX);
			xmlSerializer.startTag("", KEY_RESPONSE_SOFTKEY_VER);
			xmlSerializer.text(KeyManager.getSoftKeyVersion(contx));
			xmlSerializer.endTag("", KEY_RESPONSE_SOFTKEY_VER);
			xmlSerializer.startTag("", KEY_RESPONSE_CIPHER_SK1);
			// Eight random bytes, each from nextInt(0xff), so each is in 0..254.
			SecureRandom secureRandom = new SecureRandom();
			for (int i = 0; i < sk1ToArr.length; i++) {
				sk1ToArr[i] = (byte) secureRandom.nextInt(0xff);
			}
			String sk1String = Util.ByteArrayToString(sk1ToArr, sk1ToArr.length);
			// SK1 is stored in clear form before encryption; later frames use it as the first half
			// of the session key.
			KeyManager.setSK1(sk1String);
			sk1String = RsaCoder.encryptByPublicKey(
					Hex.decodeHex(sk1String.toCharArray()),
					Hex.decodeHex(KeyManager.getPublicKey(contx, pubKeyIndex).toCharArray()));
			System.out.println("ensk1" + sk1String);
			xmlSerializer.text(sk1String);
			xmlSerializer.endTag("", KEY_RESPONSE_CIPHER_SK1);
			xmlSerializer.endTag("", "ExchangeData");

			// Location is sent as the object's toString text inside GPSData, outside ExchangeData.
			xmlSerializer.startTag("", "GPSData");
			xmlSerializer.text(DataManager.getLocation(contx).toString());
			xmlSerializer.endTag("", "GPSData");

			xmlSerializer.endTag("", "OTALoad");

			xmlSerializer.endDocument();

			// 写入到StringWriter
			xmlSerializer.flush();
		} catch (Exception e) {
			e.printStackTrace();
			return ERROR_STATUS_BUILD_XML_ERROR;
		}
		// 将xml的字符串
		String xmlString = xmlWriter.toString();
		Log.v("icOverAirLoad", "****buildKeyExchangeRequestData****xmlString = "
				+ xmlString);

		// The data field length is the XML string's character count doubled, written high byte
		// first: a 300-character body gives 600, written as 0x02 0x58.
		requestData[requestDataOffset++] = TAG_REQUEST_DATA;
		short xmlLen = (short) xmlString.length();
		xmlLen *= 2;
		requestData[requestDataOffset++] = (byte) ((xmlLen >> 8) & 0xFF);
		requestData[requestDataOffset++] = (byte) (xmlLen & 0xFF);
		// The gb2312 encoding of the XML is what is copied into the buffer after the length bytes.
		byte[] xmlByteArr = xmlString.getBytes(Charset.forName("gb2312"));
		System.arraycopy(xmlByteArr, 0, requestData, requestDataOffset,
				xmlByteArr.length);
		// The frame length counts the body by its character count, added to the offset just after
		// the length bytes.
		requestDataLen = requestDataOffset + xmlString.length();
		requestXml = Util.ByteArrayToString(requestData, requestDataLen);

		return ERROR_STATUS_OK;
	}

	/**
	 * Clear body holding only the Definition code: Configuration.Resolution 1080 sends
	 * HIGH_RESOLUTION, 720 sends MID_RESOLUTION, and any other value sends LOW_RESOLUTION.
	 */
	public int buildGetADRequestData() {
		int result;

		result = buildRequestHead(DATA_TYPE_GET_AD, REQUEST_CHANNEL_TORSAZO);

		if (result != ERROR_STATUS_OK) {
			return result;
		}

		try {
			pullFactory = XmlPullParserFactory.newInstance();
			xmlSerializer = pullFactory.newSerializer(); // 定义为成员变量
			// 不需要每次都new
			xmlWriter.getBuffer().delete(0, xmlWriter.getBuffer().length());
			// 调用setOutput()来设置StringWriter对象
			xmlSerializer.setOutput(xmlWriter);

			// 开始填充内容
			xmlSerializer.startDocument("gb2312", null);

			xmlSerializer.startTag("", "OTALoad");

			xmlSerializer.startTag("", KEY_RESPONSE_DEFINITION);

			if (Configuration.Resolution == 1080) {
				xmlSerializer.text(HIGH_RESOLUTION);
			} else if (Configuration.Resolution == 720) {
				xmlSerializer.text(MID_RESOLUTION);
			} else {
				xmlSerializer.text(LOW_RESOLUTION);
			}
			xmlSerializer.endTag("", KEY_RESPONSE_DEFINITION);

			xmlSerializer.endTag("", "OTALoad");

			xmlSerializer.endDocument();

			// 写入到StringWriter
			xmlSerializer.flush();
		} catch (Exception e) {
			return ERROR_STATUS_BUILD_XML_ERROR;
		}
		// 将xml的字符串
		String xmlString = xmlWriter.toString();

		requestData[requestDataOffset++] = TAG_REQUEST_DATA;

		short xmlLen = (short) xmlString.length();
		xmlLen *= 2;
		requestData[requestDataOffset++] = (byte) ((xmlLen >> 8) & 0xFF);
		requestData[requestDataOffset++] = (byte) (xmlLen & 0xFF);
		byte[] xmlByteArr = xmlString.getBytes(Charset.forName("gb2312"));
		System.arraycopy(xmlByteArr, 0, requestData, requestDataOffset,
				xmlByteArr.length);
		requestDataLen = requestDataOffset + xmlString.length();
		requestXml = Util.ByteArrayToString(requestData, requestDataLen);

		return ERROR_STATUS_OK;
	}

	/**
	 * Builds the encrypted load frame. buildUnionPayLoadXml runs the card transaction between the
	 * opening and closing wrapper tags, and any failure status it returns is passed straight back
	 * without a frame being set.
	 */
	public int buildUnionPayLoadRequestData(String strAmount, String strPIN)
	{
		int result;
		result = buildRequestHead(DATA_TYPE_UNIONPAY_LOAD, REQUEST_CHANNEL_UNIONPAY);

		if (result != ERROR_STATUS_OK) {
			return result;
		}

		try {
			pullFactory = XmlPullParserFactory.newInstance();
			xmlSerializer = pullFactory.newSerializer(); // 定义为成员变量
			// 不需要每次都new
			xmlWriter.getBuffer().delete(0, xmlWriter.getBuffer().length());
			// 调用setOutput()来设置StringWriter对象
			xmlSerializer.setOutput(xmlWriter);

			// 开始填充内容
			xmlSerializer.startDocument("gb2312",null);
			xmlSerializer.startTag("", "OTALoad");
			xmlSerializer.startTag("", "cupMobileLoad.APReq");
			// Pushes the opening tags into xmlWriter before the card calls start.
			xmlSerializer.flush();
			result = buildUnionPayLoadXml(xmlSerializer, strAmount, strPIN);
			if(result != ERROR_STATUS_OK)
			{
				return result;
			}
			xmlSerializer.endTag("", "cupMobileLoad.APReq");
			xmlSerializer.endTag("", "OTALoad");
			xmlSerializer.endDocument();
			xmlSerializer.flush();
		} catch (Exception e) {
			return ERROR_STATUS_BUILD_XML_ERROR;
		}
		// 将xml的字符串
		String xmlString = xmlWriter.toString();
		Log.v("icOverAirLoad", "****buildUnionPayLoadRequestData****xmlString = "
				+ xmlString);
		// The gb2312 bytes of the whole XML document are encrypted with SK1 and SK2 joined, so key
		// exchange must have completed first; a null result ends with ERROR_STATUS_NOK.
		byte[] xmlByteArr = xmlString.getBytes(Charset.forName("gb2312"));
		String xmlStringEncrypted = AlgoManager.TDesCryption((KeyManager.getSK1()+KeyManager.getSK2()),Util.ByteArrayToString(xmlByteArr, xmlByteArr.length) , true, false);
		if(xmlStringEncrypted == null)
		{
			return ERROR_STATUS_NOK;
		}
		// Here the length is the ciphertext string's length, not doubled, and the ciphertext is
		// appended to requestXml as text instead of being copied into requestData.
		requestData[requestDataOffset++] = TAG_REQUEST_DATA;
		short xmlLen = (short) xmlStringEncrypted.length();
		requestData[requestDataOffset++] = (byte) ((xmlLen >> 8) & 0xFF);
		requestData[requestDataOffset++] = (byte) (xmlLen & 0xFF);
		requestDataLen = requestDataOffset;
		requestXml = Util.ByteArrayToString(requestData, requestDataLen);
		requestXml = requestXml + xmlStringEncrypted;
		return ERROR_STATUS_OK;
	}

	/**
	 * Same frame layout as the load; the body reuses the amount, account, IC number and original
	 * submit time that the last load on this instance stored.
	 */
	public int buildUnionPayResultAdviceRequestData(String strOrigSerialNumber,
			String strDCData) {
		int result;

		result = buildRequestHead(DATA_TYPE_UNIONPAY_RESULT_ADVICE,
				REQUEST_CHANNEL_UNIONPAY);

		if (result != ERROR_STATUS_OK) {
			return result;
		}

		try {
			pullFactory = XmlPullParserFactory.newInstance();
			xmlSerializer = pullFactory.newSerializer(); // 定义为成员变量
			// 不需要每次都new
			xmlWriter.getBuffer().delete(0, xmlWriter.getBuffer().length());
			// 调用setOutput()来设置StringWriter对象
			xmlSerializer.setOutput(xmlWriter);

			// 开始填充内容
			xmlSerializer.startDocument("gb2312", null);
			xmlSerializer.startTag("", "OTALoad");
			xmlSerializer.startTag("", "cupMobileResultAdvice.APReq");
			result = buildUnionPayResultAdviceXml(xmlSerializer, strOrigSerialNumber,
					strDCData);
			if (result != ERROR_STATUS_OK) {
				return result;
			}
			xmlSerializer.endTag("", "cupMobileResultAdvice.APReq");
			xmlSerializer.endTag("", "OTALoad");
			xmlSerializer.endDocument();
			xmlSerializer.flush();
		} catch (Exception e) {
			return ERROR_STATUS_BUILD_XML_ERROR;
		}
		// 将xml的字符串
		String xmlString = xmlWriter.toString();
		Log.v("icOverAirLoad",
				"****buildUnionPayResultAdviceRequestData****xmlString = "
						+ xmlString);
		byte[] xmlByteArr = xmlString.getBytes(Charset.forName("gb2312"));
		String xmlStringEncrypted = AlgoManager.TDesCryption((KeyManager.getSK1() + KeyManager.getSK2()),
				Util.ByteArrayToString(xmlByteArr, xmlByteArr.length), true, false);
		requestData[requestDataOffset++] = TAG_REQUEST_DATA;
		short xmlLen = (short) xmlStringEncrypted.length();
		requestData[requestDataOffset++] = (byte) ((xmlLen >> 8) & 0xFF);
		requestData[requestDataOffset++] = (byte) (xmlLen & 0xFF);
		requestDataLen = requestDataOffset;
		requestXml = Util.ByteArrayToString(requestData, requestDataLen);
		requestXml = requestXml + xmlStringEncrypted;
		return ERROR_STATUS_OK;
	}

	/**
	 * Runs the card transaction and writes the cupMobile load element. The card steps go in a
	 * fixed order: select the application, begin the transaction, read info 2 (the account),
	 * continue the transaction and take g_Up55Diagram as DCData, then read info 3 (the IC number).
	 * Any failed step returns ERROR_STATUS_CARD_ERROR before any XML is written.
	 */
	private int buildUnionPayLoadXml(XmlSerializer unionPayXmlSerializer, String strAmount, String strPIN)
	{
		int status = ERROR_STATUS_OK;
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
		String submitTime = df.format(new Date(System.currentTimeMillis()));
		// submitTime has the form yyyyMMddHHmmss, so characters 2..7 give yyMMdd for transDate and
		// characters 8 to the end give HHmmss for transTime.
		String transDate = submitTime.substring(2,8);
		String transTime = submitTime.substring(8,submitTime.length());
		// Kept in fields for the later result advice, which must repeat the original submit time
		// and amount.
		origSubmitTime = submitTime;
		transAmount = strAmount;
		String encryptedTransAmount = AlgoManager.encryptGeneral(transAmount);
		String encryptedPin = AlgoManager.encryptPin(strPIN);
		if(CUPMobileApdu.selectApp() != 0)
			return ERROR_STATUS_CARD_ERROR;
		boolean rtn = false;
		try {
			rtn = CUPMobileApdu.sdLib.Pboc_App_Begin_Transation(transDate, transTime, transAmount);
		}catch (Exception e) {
			return ERROR_STATUS_CARD_ERROR;
		}
		if(!rtn)
			return ERROR_STATUS_CARD_ERROR;
		rtn = CUPMobileApdu.sdLib.Pboc_App_Get_Info((long) 2,(long) 0);
		if(!rtn)
			return ERROR_STATUS_CARD_ERROR;
		account1 = CUPMobileApdu.sdLib.g_InfoString;
		// A single trailing F or f padding character is dropped: a 20-character value ending in F
		// becomes 19 characters.
		if(account1.charAt(account1.length()-1) =='F' ||account1.charAt(account1.length()-1)=='f')
		{
			account1 = account1.substring(0,account1.length()-1);
		}
		// The account is also published to AcquiringData's static fields.
		AcquiringData.BANKCARD_NUMBER = account1;
		AcquiringData.BANKCARD_NUMBER_STRING = account1;
		String encryptedAccount1 = AlgoManager.encryptGeneral(account1);
		rtn = CUPMobileApdu.sdLib.Pboc_App_Continue_Transaction();
		if(!rtn)
			return ERROR_STATUS_CARD_ERROR;
		String DCData = CUPMobileApdu.sdLib.g_Up55Diagram.toUpperCase();
		rtn = CUPMobileApdu.sdLib.Pboc_App_Get_Info((long) 3,(long) 0);
		if(!rtn)
			return ERROR_STATUS_CARD_ERROR;
		ICNumber = CUPMobileApdu.sdLib.g_InfoString;
		// The IC number is sent with a leading '0'.
		ICNumber = '0'+ICNumber;

		// The load MAC covers four values in this order: the submit time, the clear amount, the
		// clear account and DCData, with the submit time also passed as the third argument.
		Arrays.fill(sBase, 0, sBase.length, "");
		sBase[0] = submitTime;
		sBase[1] = transAmount;
		sBase[2] = account1;
		sBase[3] = DCData;
		String mac = AlgoManager.caculateMAC(sBase ,4,submitTime);
		if (mac == null) {
			return ERROR_STATUS_NOK;
		}
		try
		{
			// The amount, account and PIN go out encrypted, while the submit time, IC number,
			// DCData and MAC go out as plain text.
			unionPayXmlSerializer.startTag("", "cupMobile");
			unionPayXmlSerializer.attribute("", "xmlns", "http://www.chinaunionpay.com/cupMobile");
			unionPayXmlSerializer.attribute("", "application", "UPCards");
			unionPayXmlSerializer.attribute("", "version", "1.01");

			unionPayXmlSerializer.startTag("", "submitTime");
			unionPayXmlSerializer.text(submitTime);
			unionPayXmlSerializer.endTag("", "submitTime");

			unionPayXmlSerializer.startTag("", "transAmount");
			unionPayXmlSerializer.text(encryptedTransAmount);
			unionPayXmlSerializer.endTag("", "transAmount");

			unionPayXmlSerializer.startTag("", "accountNumber1");
			unionPayXmlSerializer.text(encryptedAccount1);
			unionPayXmlSerializer.endTag("", "accountNumber1");

			unionPayXmlSerializer.startTag("", "pin");
			unionPayXmlSerializer.text(encryptedPin);
			unionPayXmlSerializer.endTag("", "pin");

			unionPayXmlSerializer.startTag("", "ICNumber");
			unionPayXmlSerializer.text(ICNumber);
			unionPayXmlSerializer.endTag("", "ICNumber");

			unionPayXmlSerializer.startTag("", "DCData");
			unionPayXmlSerializer.text(DCData);
			unionPayXmlSerializer.endTag("", "DCData");

			unionPayXmlSerializer.startTag("", "mac");
			// The mac element carries an empty xmlns attribute, unlike the other children of
			// cupMobile.
			unionPayXmlSerializer.attribute("", "xmlns", "");
			unionPayXmlSerializer.text(mac);
			unionPayXmlSerializer.endTag("", "mac");

			unionPayXmlSerializer.endTag("", "cupMobile");

			unionPayXmlSerializer.flush();
		} catch (Exception e)
		{
			e.printStackTrace();
			status = ERROR_STATUS_BUILD_XML_ERROR;
		}
		return status;
	}

	/**
	 * Builds the cupMobile result advice with a fresh submitTime. The MAC covers seven values: the
	 * new submit time, the encrypted amount, the encrypted account, the original submit time, the
	 * original serial number, the IC number and DCData. Unlike the load MAC, slots 1 and 2 hold
	 * the encrypted amount and account.
	 */
	private int buildUnionPayResultAdviceXml(XmlSerializer unionPayXmlSerializer, String strOrigSerialNumber,
			String strDCData)
	{
		int status = ERROR_STATUS_OK;
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
		String submitTime = df.format(new Date(System.currentTimeMillis()));

		String encryptedTransAmount = AlgoManager.encryptGeneral(transAmount);
		String encryptedAccount1 = AlgoManager.encryptGeneral(account1);
		Arrays.fill(sBase, 0, sBase.length, "");
		sBase[0] = submitTime;
		sBase[1] = encryptedTransAmount;
		sBase[2] = encryptedAccount1;
		sBase[3] = origSubmitTime;
		sBase[4] = strOrigSerialNumber;
		sBase[5] = ICNumber;
		sBase[6] = strDCData;
		String mac = AlgoManager.caculateMAC(sBase ,7,submitTime);
		if (mac == null) {
			return ERROR_STATUS_NOK;
		}
		try
		{
			unionPayXmlSerializer.startTag("", "cupMobile");
			unionPayXmlSerializer.attribute("", "xmlns", "http://www.chinaunionpay.com/cupMobile");
			unionPayXmlSerializer.attribute("", "application", "UPCards");
			unionPayXmlSerializer.attribute("", "version", "1.01");

			unionPayXmlSerializer.startTag("", "submitTime");
			unionPayXmlSerializer.text(submitTime);
			unionPayXmlSerializer.endTag("", "submitTime");

			unionPayXmlSerializer.startTag("", "transAmount");
			unionPayXmlSerializer.text(encryptedTransAmount);
			unionPayXmlSerializer.endTag("", "transAmount");

			unionPayXmlSerializer.startTag("", "accountNumber1");
			unionPayXmlSerializer.text(encryptedAccount1);
			unionPayXmlSerializer.endTag("", "accountNumber1");

			unionPayXmlSerializer.startTag("", "origSubmitTime");
			unionPayXmlSerializer.text(origSubmitTime);
			unionPayXmlSerializer.endTag("", "origSubmitTime");

			unionPayXmlSerializer.startTag("", "transSerialNumber");
			unionPayXmlSerializer.text(strOrigSerialNumber);
			unionPayXmlSerializer.endTag("", "transSerialNumber");

			unionPayXmlSerializer.startTag("", "ICNumber");
			unionPayXmlSerializer.text(ICNumber);
			unionPayXmlSerializer.endTag("", "ICNumber");

			unionPayXmlSerializer.startTag("", "DCData");
			unionPayXmlSerializer.text(strDCData);
			unionPayXmlSerializer.endTag("", "DCData");

			unionPayXmlSerializer.startTag("", "mac");
			unionPayXmlSerializer.attribute("", "xmlns", "");
			unionPayXmlSerializer.text(mac);
			unionPayXmlSerializer.endTag("", "mac");

			unionPayXmlSerializer.endTag("", "cupMobile");

			unionPayXmlSerializer.flush();
		} catch (Exception e)
		{
			status = ERROR_STATUS_BUILD_XML_ERROR;
		}
		return status;
	}

	/**
	 * Walks the reply as a sequence of tag, two-byte length and value fields and fills the map
	 * with the type, data type and code. Any field with an unexpected length, or an unknown tag,
	 * makes the whole reply null.
	 */
	private Map<String, Object> responseParser(String response) {
		Map<String, Object> result = new HashMap<String, Object>();

		byte[] responseArr = Util.stringToByteArr(response);// "80020000"
		int pos = 0;
		int len;
		int respondCode = 0;
		byte requestType = 0;
		byte datatype = 0;
		String xmlString = "";

		while (pos < responseArr.length) {
			switch (responseArr[pos]) {
			case TAG_RESPONSE_TYPE:
				// The type, data type and code fields must declare length 2, matching the head
				// format in buildRequestHead, and they carry one value byte.
				len = (responseArr[pos + 1] << 8) | responseArr[pos + 2];// len
																					// =
																					// 2
				if (len != 2)
					return null;
				pos += 3;
				requestType = responseArr[pos];
				result.put(KEY_RESPONSE_TYPE, (int) responseArr[pos]);
				pos += 1;
				break;
			case TAG_RESPONSE_DATATYPE:
				len = (responseArr[pos + 1] << 8) | responseArr[pos + 2];// len
																					// =
																					// 2
				if (len != 2)
					return null;
				pos += 3;
				datatype = responseArr[pos];
				result.put(KEY_RESPONSE_DATATYPE, (int) datatype);
				pos += 1;
				break;
			case TAG_RESPONSE_DATA:
				// Both length bytes are masked before combining and the sum is halved into a byte
				// count: 0x01 0x2C is 300, giving 150 body bytes.
				len = ((responseArr[pos + 1] << 8) & 0xFF00)
						| (responseArr[pos + 2] & 0xFF);
				len /= 2;
				if (len <= 0) {
					return null;
				}
				pos = pos + 3;
				// Decryption depends on a TAG_RESPONSE_DATATYPE field seen earlier in the reply;
				// if the data field comes first, datatype is still 0 and the body is read as clear
				// text.
				if(datatype == ENCRYPT_DATA)
				{
					String res = AlgoManager.TDesCryption(KeyManager.getSK1()
							+ KeyManager.getSK2(), Util.ByteArrayToString(responseArr, pos, len),
							false, false);
					byte data[] = Util.stringToByteArr(res);
					// Only res.length() / 2 decoded bytes are turned into the XML string, using
					// the platform default charset.
					xmlString = new String(data, 0, res.length() / 2);
				}else
				{
					xmlString = new String(responseArr, pos, len);
				}
				pos += len;
				break;
			case TAG_RESPONSE_CODE:
				len = (responseArr[pos + 1] << 8)
						| responseArr[pos + 2];
				if (len != 2)
					return null;
				pos += 3;
				// Masked to 0..255 so that codes such as 0xE0 compare equal to the int constants.
				respondCode = responseArr[pos] & 0xFF;
				result.put(KEY_RESPONSE_CODE, respondCode);
				pos += 1;
				break;
			default:
				return null;
			}
		}
		// respondCode stays 0 when the reply has no code tag, so the body is then parsed as if the
		// reply were OK. parseXML fills the same map; its return value is ignored, so a parse
		// failure leaves the map without body keys.
		if (respondCode == RESPONSE_CODE_OK) {
			Log.v("icOverAirLoad", "****responseParser****xmlString = " + xmlString);
			parseXML(requestType, xmlString.getBytes(), result);
		}

		return result;
	}

	/**
	 * Flattens the XML body into res, two levels below the root. Element names under
	 * CertificateInfo, SoftKeyData and AdvertInfo get the running count of that group as a suffix,
	 * so the second CertificateInfo's PublicKeyIndex is stored as PublicKeyIndex2. Returns null
	 * for empty input, a parse error or a document whose top level has more than one node.
	 */
	private Map<String, Object> parseXML(byte requestType, byte[] xml,
			Map<String, Object> res) {
		if (xml == null || xml.length <= 0) {
			return null;
		}

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// reject DOCTYPE declarations where the parser supports it
			try {
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			InputStream inStream = new ByteArrayInputStream(xml);
			org.w3c.dom.Document document = builder.parse(inStream);

			// 得到文档的根元素
			NodeList nl = document.getChildNodes();
			// Exactly one top-level node is required; a comment or processing instruction beside
			// the root element makes the parse return null.
			if (nl.getLength() != 1) {
				return null;
			}

			// 得到所有记录的节点
			nl = nl.item(0).getChildNodes();
			int i;
			Node child;
			NodeList nodeList1;
			String nodeName;
			String nodeValue;

			int certIndex = 0;
			int softKeyIndex = 0;
			int advertIndex = 0;

			// Each CertificateInfo, SoftKeyData or AdvertInfo child raises its own counter before
			// its children are read, so the suffix is 1-based; AdvertNB always holds the current
			// advert count.
			for (int j = 0; j < nl.getLength(); j++) {
				child = nl.item(j);

				nodeName = child.getNodeName().trim();
				if (nodeName.equalsIgnoreCase(KEY_RESPONSE_CERTIFICATE)) {
					certIndex++;
				} else if (nodeName.equalsIgnoreCase(KEY_RESPONSE_SOFTKEY_DATA)) {
					softKeyIndex++;
				} else if (nodeName.equalsIgnoreCase(KEY_RESPONSE_ADVERT_INFO)) {
					advertIndex++;
					res.put(KEY_RESPONSE_ADVERT_NB, advertIndex);
				}

				nodeList1 = child.getChildNodes();
				if (nodeList1.getLength() <= 0) {
					continue;
				}
				for (i = 0; i < nodeList1.getLength(); i++) {
					child = nodeList1.item(i);
					nodeName = child.getNodeName().trim();
					// Text directly inside a root child is stored under that child's name, with
					// the child's full text content as the value.
					if ("#text".equals(nodeName)) {
						nodeName = child.getParentNode().getNodeName();
						nodeValue = child.getParentNode().getTextContent();
					} else {
						if (nodeName == null || "".equals(nodeName)) {
							continue;
						}
						// For a nested element, getTextContent returns the text of all its
						// descendants joined together.
						nodeName = child.getNodeName();
						nodeValue = child.getTextContent();
					}
					// Names are matched case-insensitively, but the key keeps the document's
					// spelling, and handleResponseData reads the constants' exact spelling. Names
					// outside the three groups get no suffix, so a repeated name keeps only its
					// last value.
					if (nodeName.equalsIgnoreCase(KEY_RESPONSE_PUBLICKEY)
							|| nodeName
									.equalsIgnoreCase(KEY_RESPONSE_PUBLICKEY_INDEX)
							|| nodeName
									.equalsIgnoreCase(KEY_RESPONSE_PUBLICKEY_VER)) {
						nodeName += certIndex;
					} else if (nodeName
							.equalsIgnoreCase(KEY_RESPONSE_SOFTKEY_INDEX)
							|| nodeName
									.equalsIgnoreCase(KEY_RESPONSE_SOFTKEY_VER)
							|| nodeName
									.equalsIgnoreCase(KEY_RESPONSE_SOFTKEY)
							|| nodeName
									.equalsIgnoreCase(KEY_RESPONSE_SOFTKEY_CHECK)) {
						nodeName += softKeyIndex;
					} else if (nodeName
							.equalsIgnoreCase(KEY_RESPONSE_ADVERT_ID)
							|| nodeName
									.equalsIgnoreCase(KEY_RESPONSE_ADVERT_TITLE)
							|| nodeName
									.equalsIgnoreCase(KEY_RESPONSE_ADVERT_DESCRIPTION)
							|| nodeName
									.equalsIgnoreCase(KEY_RESPONSE_ADVERT_IMAGE_URL)
							|| nodeName
									.equalsIgnoreCase(KEY_RESPONSE_ADVERT_HREF)) {
						nodeName += advertIndex;
					}
					res.put(nodeName, nodeValue);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return res;
	}

	/**
	 * Posts the frame string and returns the parsed reply plus the HTTP status under
	 * KEY_HTTP_RESPONSE, or null on any exception or unparseable reply. For a status other than
	 * 200, the map holds only the HTTP status, so callers must check it before handleResponseData
	 * unboxes the type and code.
	 */
	public Map<String , Object> httpPostAndGetResponse(String IP_PORT, String xml) {
		// The body is encoded with the platform default charset, although the header declares
		// gb2312.
		byte[] xmlByteArr = xml.getBytes();
		int httpRspCode;
		Map<String , Object> result = new HashMap<String , Object>();

		Log.v("icOverAirLoad", "****httpPostAndGetResponse****xml = " + xml);
		try {
			URL url = new URL(IP_PORT);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			conn.setRequestMethod("POST");
			// Only a six-second connect timeout is set; reads use the connection's default
			// timeout.
			conn.setConnectTimeout(6000);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type",
					"application/xml; charset=gb2312");
			conn.setRequestProperty("Content-Length",
					String.valueOf(xmlByteArr.length));
			// The session cookie saved from the previous reply is sent back, so successive
			// requests share one server session.
			String SessionID = DataManager.getSessionID();
			if (SessionID != null) {
				conn.setRequestProperty("Cookie", SessionID);
			}

			OutputStream outStream = conn.getOutputStream();
			outStream.write(xmlByteArr);
			outStream.flush();
			outStream.close();

			httpRspCode = conn.getResponseCode();
			Log.v("icOverAirLoad", "****httpPostAndGetResponse****httpRspCode = " + httpRspCode);
			if (httpRspCode == HttpURLConnection.HTTP_OK) {
				conn.getResponseMessage();
				InputStream inputStream = conn.getInputStream();

				// The body is read until exactly Content-Length bytes have arrived, each read
				// adding to index.
				int len = conn.getContentLength();
				byte[] receivedData = new byte[len];
				int index = 0;
				do {
					index += inputStream.read(receivedData, index, len - index);
				} while (index < len);

				// Set-Cookie is preferred, with Cookie as the fallback, and only the part before
				// the first ';' is stored: "SID=abc; Path=/" is saved as "SID=abc".
				SessionID = conn.getHeaderField("Set-Cookie");
				if (SessionID == null) {
					SessionID = conn.getHeaderField("Cookie");
				}
				if (SessionID != null) {
					DataManager.setSessionID(SessionID.split(";")[0]);
				}
				String responseString = new String(receivedData, 0, len);
				Log.v("icOverAirLoad", "****httpPostAndGetResponse****responseString = " + responseString);
				result = responseParser(responseString);
				conn.disconnect();
				if (result == null) {
					return null;
				}
			} else {
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		result.put(KEY_HTTP_RESPONSE, httpRspCode);
		return result;
	}

	/**
	 * Acts on a reply map by its response type and returns a local status. The map must hold both
	 * the type and the code keys, because they are unboxed before any check. Only response code
	 * RESPONSE_CODE_OK gets past the first check.
	 */
	public int handleResponseData(Map<String, Object> data) {

		int sumaResponseType = (Integer) data
				.get(KEY_RESPONSE_TYPE);
		int sumaResponseCode = (Integer) data
				.get(KEY_RESPONSE_CODE);
		if (sumaResponseCode != MessageHandler.RESPONSE_CODE_OK) {
			return ERROR_STATUS_NOK;
		}

		String strIndex, strVer;
		int publicKeyNB = 0;
		int softKeyNB = 0;
		int i;
		String strEnSK1, strEnSK2, strEnOTAKey1, strEnOTAKey2, strEnOTAKey3;
		String strSoftStrategy;
		String cipherString, softKeyCipherString;
		String username;
		Bitmap bitmap;
		FileOutputStream fos;

		switch (sumaResponseType) {
		case DATA_TYPE_CERT_UPGRADE:
			try {
				// Indices 1..5 match the suffixes parseXML gives the first five CertificateInfo
				// and SoftKeyData groups; later groups are ignored.
				for (i = 1; i <= 5; i++) {
					strIndex = (String) data
							.get(KEY_RESPONSE_PUBLICKEY_INDEX
									+ i);
					strVer = (String) data
							.get(KEY_RESPONSE_PUBLICKEY_VER + i);
					cipherString = (String) data
							.get(KEY_RESPONSE_PUBLICKEY + i);
					if (cipherString != null
							&& !cipherString.equalsIgnoreCase("")) {// current
																		// certificate
																		// isn't
																		// null
						KeyManager.setPublicKey(contx, Integer.valueOf(strIndex),
								cipherString); // Integer.valueOf(strIndex) is
												// certificate index
						KeyManager.setPublicKeyVersion(contx, strVer);
						publicKeyNB++;
					}

					strIndex = (String) data
							.get(KEY_RESPONSE_SOFTKEY_INDEX + i);
					strVer = (String) data
							.get(KEY_RESPONSE_SOFTKEY_VER + i);
					softKeyCipherString = (String) data
							.get(KEY_RESPONSE_SOFTKEY + i);
					String checkValue = (String) data
							.get(KEY_RESPONSE_SOFTKEY_CHECK + i);
					// the soft key is stored whenever this index carries a public key
					if (cipherString != null && !cipherString.equalsIgnoreCase("")) {
						KeyManager.setSoftKey(contx, Integer.valueOf(strIndex),softKeyCipherString);
						KeyManager.setSoftKeyVersion(contx, strVer);
						softKeyNB++;
					}
				}

				// The counts of slots actually stored become the stored key numbers that later key
				// exchange draws its random indices from.
				KeyManager.setPublicKeyNB(contx, publicKeyNB);
				KeyManager.setSoftKeyNB(contx, softKeyNB);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The server's VirtualCSN replaces the stored CSN that buildRequestHead reads; an
			// absent value is passed on as null.
			String virtualCSN = (String) data
					.get(KEY_RESPONSE_CSN);
			try {
				DataManager.savePrefenceString(contx,
						"SharePreferenceCSN", virtualCSN);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case DATA_TYPE_KEY_EXCHANGE:
			// The clear SK1 stored by buildKeyExchangeRequestData is the key that decrypts
			// CipherSK2, so this reply must follow that build.
			strEnSK1 = KeyManager.getSK1();
			strEnSK2 = (String) data.get(KEY_RESPONSE_CIPHER_SK2);
			strEnOTAKey1 = (String) data
					.get(KEY_RESPONSE_CIPHER_OTAKEY1);
			strEnOTAKey2 = (String) data
					.get(KEY_RESPONSE_CIPHER_OTAKEY2);
			strEnOTAKey3 = (String) data
					.get(KEY_RESPONSE_CIPHER_OTAKEY3);
			strSoftStrategy = (String) data
					.get(KEY_RESPONSE_SOFT_STRATEGY);

			// SK1 and SK2 together form the session key that the UNIONPAY build methods and
			// responseParser use.
			KeyManager.setSK2(AlgoManager.DesCryption(strEnSK1, strEnSK2, false, false));
			KeyManager.setOTAKey1(strEnOTAKey1);
			KeyManager.setOTAKey2(strEnOTAKey2);
			KeyManager.setOTAKey3(strEnOTAKey3);
			// SoftStrategy must be a decimal number; a missing or non-numeric value throws out of
			// this method.
			KeyManager.setSoftStrategy(Integer.valueOf(strSoftStrategy));
			break;
		case DATA_TYPE_GET_AD:

			// With no AdvertInfo groups, AdvertNB is absent and the arrays are empty.
			Integer advertCount = (Integer) data.get(KEY_RESPONSE_ADVERT_NB);
			int advertNB = (advertCount == null) ? 0 : advertCount;

			advertIDs = new String[advertNB];
			advertUrls = new String[advertNB];

		    for (i = 1; i <= advertNB; i++) {
		    	advertIDs[i-1] = (String) data
						.get(KEY_RESPONSE_ADVERT_ID + i);
		    	advertUrls[i-1] = (String) data
						.get(KEY_RESPONSE_ADVERT_IMAGE_URL + i);
			}

		    try
		    {
		    	// fileList lists every file in the app's private directory, taken before any
		    	// download so the snapshot only holds files that existed already.
		    	oldADFileList = contx.fileList();

				// gets advert from web
		    	i = 0;
		    	Boolean needDelete = false;
		    	List<String> keepFileList = new ArrayList<String>();
		    	// sumaResponseCode is reused as a flag: it stays ERROR_STATUS_NO_NEW_ADVERT unless
		    	// at least one new image is saved.
		    	sumaResponseCode = ERROR_STATUS_NO_NEW_ADVERT;
		    	while (i< advertNB) {
		    		// An advert whose ID already names a private file is kept and not downloaded
		    		// again; the match ignores case.
		    		if (isAdFileExist(advertIDs[i])) {   //false, need download new file
		    			keepFileList.add(advertIDs[i]);
		    		}else {
		    			try
		    			{
		    				Log.v("icOverAirLoad", "****DownLoadPicture****number = " + i);
			    			bitmap = DownLoadPicture(advertUrls[i]);

							if(null!=bitmap) {
								// Each new image is saved as a PNG private file named by its
								// advert ID; a failed download is logged and skipped.
								fos = contx.openFileOutput(advertIDs[i], Context.MODE_PRIVATE);
		    				//write data to fout
		    				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		    				fos.close();
		    				sumaResponseCode = ERROR_STATUS_OK;
		    			}else
		    			{
		    				Log.v("icOverAirLoad", "****DownLoadPicture failed****number = " + i);
		    			}
						}catch(Exception e) {
		    				e.printStackTrace();
		    			}
		    		}
		    		i++;
				}
		    	// When nothing new was saved, the method returns before any old file is deleted.
		    	if(sumaResponseCode == ERROR_STATUS_NO_NEW_ADVERT)
		    	{
		    		return sumaResponseCode;
		    	}
		    	needDelete = false;
		    	// An old file is deleted unless its name matches a kept advert ID. When
		    	// keepFileList is empty, the inner loop never runs, needDelete stays false and
		    	// nothing is deleted. Newly saved files are not in the snapshot, so they are never
		    	// touched here.
		    	for (i = 0; i < oldADFileList.length; i++) {

					// check old file if ad still exist
		    		for (int j = 0; j < keepFileList.size(); j++) {
		    			needDelete = true;
		    			if (oldADFileList[i].equalsIgnoreCase(keepFileList.get(j))) {
		    				needDelete = false;
		    				break;
		    			}
					}
					// if old file is out of date, need to delete it
		    		if (needDelete) {
		    			needDelete = false;
		    			// delete old file
		    			contx.deleteFile(oldADFileList[i]);
					}
				}
		    }
		    catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case DATA_TYPE_UNIONPAY_LOAD:
			// The load succeeds only when the body's responseCode element is "00", compared
			// ignoring case; the value must be present.
			username = (String) data.get("responseCode");
			if(!username.equalsIgnoreCase("00"))
				return ERROR_STATUS_UNIONPAY_ERROR;
			break;

		default:
			break;
		}
		return ERROR_STATUS_OK;
	}
	/**
	 * Case-insensitive lookup in the oldADFileList snapshot, which must be set before the call.
	 */
	private boolean isAdFileExist(String AdFileName)
	{
		for (int i = 0; i < oldADFileList.length; i++) {
			if (AdFileName.equalsIgnoreCase(oldADFileList[i])) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Fetches and decodes one image and returns null if the connection, read or decode fails. The
	 * stream and connection are closed in every case.
	 */
	private Bitmap DownLoadPicture(String imageUrl) {
		Bitmap bmap = null;

		InputStream is = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(imageUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();

			is = conn.getInputStream();


			bmap = BitmapFactory.decodeStream(is);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bmap;
	}

	/**
	 * Maps a server result code to a message and shows the retry/exit dialog. The session-type
	 * codes share one message, and a public key error first clears the stored public keys so the
	 * next start fetches them again. Any other code, including OK, shows nothing.
	 */
	public void processSumaError(ContextWrapper contextWrapper, final Activity curActive, final int errorCode) {
		String message;
		switch (errorCode) {
		case RESPONSE_CODE_WRONG_MAC:
		case RESPONSE_CODE_SK_OVERTIME:
		case RESPONSE_CODE_CSN_NOT_EXIST:
			message = contx.getString(R.string.message_session_timeout);
			break;
		case RESPONSE_CODE_PUBKEY_ERROR:
			try {
				KeyManager.clearPublicKey(contx);
			} catch (Exception e) {
				e.printStackTrace();
			}
			message = contx.getString(R.string.message_session_timeout);
			break;
		case RESPONSE_CODE_LOAD_TIMEOUT:
			message = contx.getString(R.string.message_loading_timeout);
			break;
		case RESPONSE_CODE_WRONG_REQUEST_DATA:
			message = contx.getString(R.string.message_invalid_load_request);
			break;
		case RESPONSE_CODE_USER_FULL:
			message = contx.getString(R.string.message_active_user_full);
			break;
		default:
			return;
		}
		showDialog(contextWrapper, curActive, errorCode, message);
	}

	/**
	 * The retry button restarts the launch activity for the session-type codes and finishes
	 * curActive for a load timeout; other codes only close the dialog. The exit button always
	 * calls exitApp.
	 */
	private void showDialog(final ContextWrapper contextWrapper, final Activity curActive,
			final int errorCode, String message) {
		dialogBuilder.setMessage(message);
		// 设置按钮
		dialogBuilder.setPositiveButton(R.string.loadagain, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (errorCode) {
				case RESPONSE_CODE_WRONG_MAC:
				case RESPONSE_CODE_SK_OVERTIME:
				case RESPONSE_CODE_PUBKEY_ERROR:
				case RESPONSE_CODE_CSN_NOT_EXIST:
					@SuppressWarnings("deprecation")
					Intent i = contextWrapper.getBaseContext().getPackageManager()
		            .getLaunchIntentForPackage(contextWrapper.getBaseContext().getPackageName());
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            contx.startActivity(i);
		            break;
		        case RESPONSE_CODE_LOAD_TIMEOUT:
		        	curActive.finish();
		        	break;
				default:
					break;
				}
			}
		});

		dialogBuilder.setNegativeButton(R.string.loadexit, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				exitApp();
			}
		});
		// 创建窗口
		AlertDialog msgDlg = dialogBuilder.create();
		// 显示窗口
		msgDlg.show();
	}
	/**
	 * The home screen is brought forward first, and then the process is killed, so nothing after
	 * this call runs.
	 */
	public void exitApp() {
		// 返回桌面操作
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		contx.startActivity(home);
		// 结束进程
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Returns the package's versionName, or a string resource if the package lookup throws.
	 */
	public String getVersionName() {
		PackageManager packageManager = contx.getPackageManager();
		String version;
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					contx.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			// 如果没取到值，给一个默认值。
			version = contx.getString(R.raw.ksad_detail_loading_amin_new);
		}
		return version;
	}
}
