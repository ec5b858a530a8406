/*
 * Builds tag-length-value request frames for an over-the-air card load service, posts them over
 * HTTP as hex text, and turns the hex reply into a key/value map. That map drives key storage,
 * advert downloads and error dialogs. Every build method starts with buildRequestHead, which
 * refills the shared requestData buffer; the method then appends a data field and leaves the hex
 * result in requestXml for httpPostAndGetResponse. httpPostAndGetResponse feeds the reply through
 * responseParser and parseXML, and handleResponseData consumes the resulting map. The key exchange
 * must run first, because it stores SK1 and its reply yields SK2, which the load and result-advice
 * requests and any encrypted reply need; the load request also records the amount, account, time
 * and IC number that the result advice later reuses on the same instance.
 */
package com.dalsanex.ecash.pboc;

import android.app.Activity;
import com.torsazo.load.AcquiringData;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Process;
import android.util.Log;

import com.dalsanex.ecash.R;
import com.dalsanex.ecash.config.Configuration;
import com.dalsanex.ecash.config.SumaConstants;
import com.torsazo.icoverairload.util.AlgoManager;
import com.torsazo.icoverairload.util.DataManager;
import com.torsazo.icoverairload.util.Hex;
import com.torsazo.icoverairload.util.KeyManager;
import com.torsazo.icoverairload.util.RsaCoder;
import com.torsazo.icoverairload.util.Util;
import com.torsazo.sdlib.CUPMobileApdu;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * 消息处理类
 */
public class MessageHandler implements SumaConstants {

	Boolean needEncryptionBoolean = false;

	/* 服务器返回代码定义 */
	public static final int RESPONSE_CODE_OK = 0x0000;// 0成功
	/**
	 * Codes in this range arrive in the reply's code byte; processSumaError chooses a message and
	 * a button action for each of them.
	 */
	public static final int RESPONSE_CODE_WRONG_MAC = 0x00e0; // 224
	// 公钥错误
	public static final int RESPONSE_CODE_PUBKEY_ERROR = 0x00e1;// 225
	// 软密钥超时
	public static final int RESPONSE_CODE_SK_OVERTIME = 0x00e2; // 226

	/**
	 * processSumaError shows a dedicated message for these two; only LOAD_TIMEOUT also finishes
	 * the current activity when the dialog is confirmed.
	 */
	public static final int RESPONSE_CODE_USER_FULL = 0x00e3;// 227
	public static final int RESPONSE_CODE_LOAD_TIMEOUT = 0x00e4;// 228

	public static final int RESPONSE_CODE_CSN_NOT_EXIST = 0x00e5;// 编号不存在
	public static final int RESPONSE_CODE_WRONG_REQUEST_DATA = 0x00e6;// 请求数据错误

	/**
	 * Hex text of the last built frame; every build method overwrites it, and the caller passes it
	 * to httpPostAndGetResponse.
	 */
	public String requestXml = "";

	/**
	 * Request tags; in the frame each is followed by a two-byte big-endian length, counted in hex
	 * characters, and then the value.
	 */
	private final byte TAG_REQUEST_TYPE = (byte) 0x88;
	private final byte TAG_REQUEST_DATA = (byte) 0xBB;

	private final byte TAG_REQUEST_IMEI = (byte) 0x99;
	private final byte TAG_REQUEST_DATATYPE = (byte) 0xAA;
	private final byte TAG_REQUEST_CSN = (byte) 0xDD;

	private final byte TAG_REQUEST_CHANNEL = (byte) 0xEE;

	/**
	 * Response tags reuse the request tag values; responseParser reads each one as tag byte,
	 * two-byte length, then value.
	 */
	private final byte TAG_RESPONSE_TYPE = (byte) 0x88;
	private final byte TAG_RESPONSE_DATATYPE = (byte) 0xAA;
	private final byte TAG_RESPONSE_DATA = (byte) 0xBB;
	private final byte TAG_RESPONSE_CODE = (byte) 0xCC;
	/* data type definition */
	public final byte DATA_TYPE_CERT_UPGRADE = 0;
	/**
	 * Sent in the head's type field and compared with the reply's type in handleResponseData;
	 * buildRequestHead marks the last three with datatype 1.
	 */
	public final byte DATA_TYPE_KEY_EXCHANGE = 1;
	public final byte DATA_TYPE_GET_AD = 2;
	public final byte DATA_TYPE_UNIONPAY_LOAD = 3;
	public final byte DATA_TYPE_UNIONPAY_RESULT_ADVICE = 4;
	public final byte DATA_TYPE_UNIONPAY_REVERSAL = 5;

	/**
	 * Written as the one-byte value of the channel field in the head.
	 */
	public final byte REQUEST_CHANNEL_TORSAZO = 0;
	public final byte REQUEST_CHANNEL_UNIONPAY = 1;

	/**
	 * Status values returned by the build methods; buildRequestHead returns 1 and 2 itself.
	 */
	public final int ERROR_STATUS_OK = 0;
	public final int ERROR_STATUS_NOK = 1;
	public final int ERROR_STATUS_NO_IMEI = 2;
	public final int ERROR_STATUS_NO_NEW_ADVERT = 3;

	/**
	 * Failure codes for XML serialization, the smart-card steps, and a load reply whose
	 * responseCode is not "00".
	 */
	public final int ERROR_STATUS_BUILD_XML_ERROR = 0x20;
	public final int ERROR_STATUS_CARD_ERROR = 0x40;
	public final int ERROR_STATUS_UNIONPAY_ERROR = 0x60;

	/**
	 * Image size codes sent in the Definition element of the advert request.
	 */
	public final String HIGH_RESOLUTION = "02001";
	public final String MID_RESOLUTION = "02002";
	public final String LOW_RESOLUTION = "02003";

	public final byte CLEAR_DATA = 0;

	public final byte ENCRYPT_DATA = 1;

	/**
	 * httpPostAndGetResponse adds the HTTP status under this key on every path that does not
	 * throw.
	 */
	public final String KEY_HTTP_RESPONSE = "httpResponseCode";

	/**
	 * Keys for the one-byte head fields of a reply, as put into the map by responseParser.
	 */
	public final String KEY_RESPONSE_TYPE = "sumaResponseType";
	public final String KEY_RESPONSE_DATATYPE = "sumaResponseDataType";
	public final String KEY_RESPONSE_CODE = "sumaResponseCode";
	/**
	 * Element names in the reply XML; parseXML counts these three kinds of block and numbers the
	 * keys found inside them.
	 */
	public final String KEY_RESPONSE_CERTIFICATE = "CertificateInfo";

	public final String KEY_RESPONSE_SOFTKEY_DATA = "SoftKeyData";

	public final String KEY_RESPONSE_ADVERT_INFO = "AdvertInfo";
	/**
	 * Inside certificate and soft-key blocks these keys are stored with the block count appended,
	 * for example PublicKeyIndex1.
	 */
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

	private XmlPullParserFactory pullFactory;
	private XmlSerializer xmlSerializer;

	/**
	 * Shared output for every XML serializer; each builder empties it before writing, so it only
	 * ever holds the latest document.
	 */
	private StringWriter xmlWriter = new StringWriter(4 * 1024);

	/**
	 * Key indexes chosen by the most recent key exchange request.
	 */
	private byte pubKeyIndex;
	private byte softKeyIndex;

	/**
	 * Scratch array for MAC inputs; it is cleared before each use so fields from the previous MAC
	 * cannot leak into the next.
	 */
	private String[] sBase = new String[15];

	private MessageHandler msgHandler = null;

	/**
	 * Set while building the load request and read again by the result advice, so an advice must
	 * follow a load on the same instance.
	 */
	private String account1 = "";
	private String transAmount = "";
	private String origSubmitTime = "";
	private String ICNumber = "";

	private Context contx;

	/**
	 * One builder reused by showDialog; each call replaces the message and both buttons.
	 */
	private AlertDialog.Builder dialogBuilder;

	int advertNB = 0;

	/**
	 * Filled by the advert branch of handleResponseData; index i holds the values stored under
	 * suffix i+1.
	 */
	String[] advertIDs;
	String[] advertUrls;

	/**
	 * Snapshot of the app-private file names taken before downloading; isAdFileExist reads it, so
	 * it must be set first.
	 */
	String[] oldADFileList;

	/**
	 * Frame buffer shared by all builders. buildRequestHead resets offset and length to zero, then
	 * each builder appends its data field after the head.
	 */
	private byte[] requestData = new byte[4096];
	private int requestDataOffset = 0;
	private int requestDataLen = 0;

	/**
	 * The context serves preferences, files, resources and activity starts; the dialog builder is
	 * bound to it once here.
	 */
	public MessageHandler(Context contx) {
		this.contx = contx;
		dialogBuilder = new AlertDialog.Builder(contx);
	}

	/**
	 * build request head
	 * 
	 * @param type
	 *            : data type
	 * @return status
	 */
	private int buildRequestHead(byte type, byte requestChannel) {
		// Restart the frame, overwriting any earlier request in the buffer.
		requestDataOffset = 0;
		requestDataLen = 0;

		// Fields are written in a fixed order: type, IMEI, CSN, channel, datatype. A one-byte
		// value has length 0x0002 because lengths count hex characters.
		requestData[requestDataOffset++] = TAG_REQUEST_TYPE;
		requestData[requestDataOffset++] = 0x00;
		requestData[requestDataOffset++] = 0x02;
		requestData[requestDataOffset++] = type;

		String imeiString = DataManager.getIMEI(contx);
		// An empty IMEI returns 2, ERROR_STATUS_NO_IMEI, with only the type field written and
		// requestDataLen still 0.
		if (imeiString.length() <= 0) {
			return 0x02;
		}

		byte[] imeibyte = Util.stringToByteArr(imeiString);

		requestData[requestDataOffset++] = TAG_REQUEST_IMEI;
		requestData[requestDataOffset++] = 0x00;
		// The length byte holds twice the byte count, which is the IMEI's hex length; the high
		// byte is fixed at zero, so the IMEI is assumed to be under 128 bytes.
		requestData[requestDataOffset++] = (byte) (imeibyte.length * 2);
		System.arraycopy(imeibyte, 0, requestData, requestDataOffset,
				imeibyte.length);
		requestDataOffset += imeibyte.length;

		// 获取CSN
		String csnString = "";
		// A failing preference read ends the head with status 1, ERROR_STATUS_NOK.
		try {
			csnString = DataManager.getPreferenceString(contx,
					"SharePreferenceCSN");
		} catch (Exception e) {
			return 1;
		}

		requestData[requestDataOffset++] = TAG_REQUEST_CSN;
		// A stored CSN shorter than 20 characters, including none, goes out as an empty field of
		// length zero. A 20-character CSN becomes 10 bytes, sent with length 20.
		if (csnString.length() < 20) {
			requestData[requestDataOffset++] = 0x00;
			requestData[requestDataOffset++] = 0x00;
		} else {
			byte[] csnByte = Util.stringToByteArr(csnString);
			requestData[requestDataOffset++] = 0x00;
			requestData[requestDataOffset++] = (byte) (csnByte.length * 2);
			System.arraycopy(csnByte, 0, requestData, requestDataOffset,
					csnByte.length);
			requestDataOffset += csnByte.length;
		}

		requestData[requestDataOffset++] = TAG_REQUEST_CHANNEL;
		requestData[requestDataOffset++] = 0x00;
		requestData[requestDataOffset++] = 0x02;
		requestData[requestDataOffset++] = requestChannel;

		requestData[requestDataOffset++] = TAG_REQUEST_DATATYPE;
		requestData[requestDataOffset++] = 0x00;
		requestData[requestDataOffset++] = 0x02;
		// Datatype 0 marks the first three types, whose data field is plain, and 1 the three whose
		// data field is encrypted with SK1 and SK2.
		switch (type) {
		case DATA_TYPE_CERT_UPGRADE:
		case DATA_TYPE_KEY_EXCHANGE:
		case DATA_TYPE_GET_AD:
			requestData[requestDataOffset++] = 0x00;
			break;
		case DATA_TYPE_UNIONPAY_LOAD:
		case DATA_TYPE_UNIONPAY_RESULT_ADVICE:
		case DATA_TYPE_UNIONPAY_REVERSAL:
			requestData[requestDataOffset++] = 0x01;
			break;
		}

		// requestDataLen marks where the head ends; the builders append their data field from
		// here.
		requestDataLen = requestDataOffset;
		return 0;
	}

	/**
	 * Cert upgrade sends the head alone; requestXml is built even when buildRequestHead reports an
	 * error, and that status is returned.
	 */
	public int buildCertUpgradeRequestData() throws Exception {
		int result = buildRequestHead(DATA_TYPE_CERT_UPGRADE,
				REQUEST_CHANNEL_TORSAZO);

		requestXml = Util.ByteArrayToString(requestData, requestDataLen);
		return result;
	}

	/**
	 * Builds the key exchange request: it picks key indexes, makes a fresh 8-byte SK1, stores it,
	 * and sends it RSA-encrypted under the chosen public key together with GPS data.
	 */
	public int buildKeyExchangeRequestData() throws Exception {
		byte[] sk1 = new byte[8];
		int result = buildRequestHead(DATA_TYPE_KEY_EXCHANGE,
				REQUEST_CHANNEL_TORSAZO);
		if (result != ERROR_STATUS_OK) {
			return result;

		}
		String xmlString = "";
		try {
			pullFactory = XmlPullParserFactory.newInstance();
			xmlSerializer = pullFactory.newSerializer();

			// Empty the shared writer so that no earlier document comes before this one.
			xmlWriter.getBuffer().delete(0, xmlWriter.getBuffer().length());
			xmlSerializer.setOutput(xmlWriter);
			xmlSerializer.startDocument("gb2312", null);
			xmlSerializer.startTag("", "OTALoad");
			xmlSerializer.startTag("", "ExchangeData");

			// 公钥
			xmlSerializer.startTag("", KEY_RESPONSE_PUBLICKEY_INDEX);
			int num = KeyManager.getPublicKeyNB(contx);
			// The draw gives 0 to num-1, and 0 is replaced by 5. With num 5, a random 0.43 gives
			// 2, while 0.1 gives 0 and then 5.
			pubKeyIndex = (byte) (Math.random() * num);
			if (pubKeyIndex == 0)
				pubKeyIndex = 5;
			xmlSerializer.text(String.valueOf(pubKeyIndex));
			xmlSerializer.endTag("", KEY_RESPONSE_PUBLICKEY_INDEX);
			// 公钥版本
			xmlSerializer.startTag("", KEY_RESPONSE_PUBLICKEY_VER);
			xmlSerializer.text(KeyManager.getPublicKeyVersion(contx));
			xmlSerializer.endTag("", KEY_RESPONSE_PUBLICKEY_VER);
			// 软密钥
			xmlSerializer.startTag("", KEY_RESPONSE_SOFTKEY_INDEX);
			num = KeyManager.getPublicKeyNB(contx);
			// Same draw for the soft-key index, but here 0 is replaced by 1.
			softKeyIndex = (byte) (Math.random() * num);
			if (softKeyIndex == 0)
				softKeyIndex = 1;
			xmlSerializer.text(String.valueOf(softKeyIndex));
			xmlSerializer.endTag("", KEY_RESPONSE_SOFTKEY_INDEX);
			// 软密钥版本
			xmlSerializer.startTag("", KEY_RESPONSE_SOFTKEY_VER);
			xmlSerializer.text(KeyManager.getSoftKeyVersion(contx));
			xmlSerializer.endTag("", KEY_RESPONSE_SOFTKEY_VER);
			// 软密钥1
			xmlSerializer.startTag("", KEY_RESPONSE_CIPHER_SK1);
			SecureRandom secureRandom = new SecureRandom();
			// nextInt(255) gives each byte a value from 0 to 254.
			for (int i = 0; i < sk1.length; i++) {
				sk1[i] = (byte) secureRandom.nextInt(255);
			}
			String sk1Hex = Util.ByteArrayToString(sk1, sk1.length);
			// SK1 must be stored before sending: handleResponseData decrypts the reply's CipherSK2
			// with it.
			KeyManager.setSK1(sk1Hex);
			// The hex SK1 and the hex public key at pubKeyIndex are both decoded to bytes; the RSA
			// result is hex text.
			String encryptSk1Hex = RsaCoder.encryptByPublicKey(
					Hex.decodeHex(sk1Hex.toCharArray()), Hex
							.decodeHex(KeyManager.getPublicKey(contx,
									pubKeyIndex).toCharArray()));

			System.out.println("ensk1" + encryptSk1Hex);
			xmlSerializer.text(encryptSk1Hex);
			xmlSerializer.endTag("", KEY_RESPONSE_CIPHER_SK1);
			xmlSerializer.endTag("", "ExchangeData");
			xmlSerializer.startTag("", "GPSData");
			xmlSerializer.text(DataManager.getLocation(contx).toString());
			xmlSerializer.endTag("", "GPSData");
			xmlSerializer.endTag("", "OTALoad");
			xmlSerializer.endDocument();
			xmlSerializer.flush();
		} catch (Exception e) {
			e.printStackTrace();
			return ERROR_STATUS_BUILD_XML_ERROR;
		}

		xmlString = xmlWriter.toString();
		Log.v("icOverAirLoad", "****buildKeyExchangeRequestData****xmlString = "
				+ xmlString);

		// Data field: tag, then two big-endian length bytes holding twice the XML's character
		// count, then the gb2312 bytes.
		requestData[requestDataOffset++] = TAG_REQUEST_DATA;

		// A 300-character XML gives 600 = 0x0258, written as 0x02 then 0x58.
		int imeiLen = xmlString.length() * 2;
		requestData[requestDataOffset++] = (byte) ((imeiLen >> 8) & 0xff);

		requestData[requestDataOffset++] = (byte) (imeiLen & 0xff);

		byte[] xmlByte = xmlString.getBytes(Charset.forName("gb2312"));

		System.arraycopy(xmlByte, 0, requestData, requestDataOffset,
				xmlByte.length);
		// The offset is not moved past the XML. Instead requestDataLen adds the character count,
		// which equals the byte count for single-byte text.
		requestDataLen = requestDataOffset + xmlString.length();
		requestXml = Util.ByteArrayToString(requestData, requestDataLen);

		return 0;
	}

	/**
	 * Requests advert data; the Definition element carries a size code chosen from
	 * Configuration.Resolution.
	 */
	public int buildGetADRequestData() {
		int result = buildRequestHead(DATA_TYPE_GET_AD,
				REQUEST_CHANNEL_TORSAZO);
		if (result != ERROR_STATUS_OK) {
			return result;

		}
		String xmlString = "";
		try {
			pullFactory = XmlPullParserFactory.newInstance();
			xmlSerializer = pullFactory.newSerializer();

			xmlWriter.getBuffer().delete(0, xmlWriter.getBuffer().length());
			xmlSerializer.setOutput(xmlWriter);
			xmlSerializer.startDocument("gb2312", null);
			xmlSerializer.startTag("", "OTALoad");
			xmlSerializer.startTag("", KEY_RESPONSE_DEFINITION);

			// 1080 selects HIGH_RESOLUTION, 720 selects MID_RESOLUTION, and any other value
			// selects LOW_RESOLUTION.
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
			xmlSerializer.flush();
		} catch (Exception e) {
			return ERROR_STATUS_BUILD_XML_ERROR;
		}

		xmlString = xmlWriter.toString();

		requestData[requestDataOffset++] = TAG_REQUEST_DATA;

		int imeiLen = xmlString.length() * 2;
		requestData[requestDataOffset++] = (byte) ((imeiLen >> 8) & 0xff);

		requestData[requestDataOffset++] = (byte) (imeiLen & 0xff);

		byte[] xmlByte = xmlString.getBytes(Charset.forName("gb2312"));

		System.arraycopy(xmlByte, 0, requestData, requestDataOffset,
				xmlByte.length);
		requestDataLen = requestDataOffset + xmlString.length();
		requestXml = Util.ByteArrayToString(requestData, requestDataLen);

		return 0;
	}

	/**
	 * Builds the load request. The card XML from buildUnionPayLoadXml is wrapped, turned into
	 * gb2312 hex, 3DES-encrypted with SK1 followed by SK2, and added after the head.
	 */
	public int buildUnionPayLoadRequestData(String transAmount, String pin) {
		int result = buildRequestHead(DATA_TYPE_UNIONPAY_LOAD,
				REQUEST_CHANNEL_UNIONPAY);
		if (result != ERROR_STATUS_OK) {
			return result;
		}

		try {
			pullFactory = XmlPullParserFactory.newInstance();
			xmlSerializer = pullFactory.newSerializer();

			xmlWriter.getBuffer().delete(0, xmlWriter.getBuffer().length());
			xmlSerializer.setOutput(xmlWriter);
			xmlSerializer.startDocument("gb2312", null);
			xmlSerializer.startTag("", "OTALoad");
			xmlSerializer.startTag("", "cupMobileLoad.APReq");
			xmlSerializer.flush();

			// Card and MAC failures return their own status before the wrapper tags are closed, so
			// requestXml keeps its previous value.
			result = buildUnionPayLoadXml(xmlSerializer, transAmount, pin);
			if (result != ERROR_STATUS_OK) {
				return result;
			}

			xmlSerializer.endTag("", "cupMobileLoad.APReq");
			xmlSerializer.endTag("", "OTALoad");
			xmlSerializer.endDocument();
			xmlSerializer.flush();
		} catch (Exception e) {
			return ERROR_STATUS_BUILD_XML_ERROR;
		}
		String xmlString = xmlWriter.toString();
		Log.v("icOverAirLoad", "****buildUnionPayLoadRequestData****xmlString = "
				+ xmlString);

		// TDesCryption receives the hex form of the gb2312 bytes, not the XML text itself.
		byte[] decodeB = xmlString.getBytes(Charset.forName("gb2312"));
		String decodeS = Util.ByteArrayToString(decodeB, decodeB.length);
		String xmlEncodeString = AlgoManager.TDesCryption(
				KeyManager.getSK1() + KeyManager.getSK2(), decodeS, true,
				false);

		// Without ciphertext no data field is written and ERROR_STATUS_NOK is returned.
		if (xmlEncodeString == null) {
			return ERROR_STATUS_NOK;
		}

		requestData[requestDataOffset++] = TAG_REQUEST_DATA;

		// The length field is the ciphertext's character count, cast to short; 1024 characters
		// give 0x04 then 0x00.
		short xmlLength = (short) (xmlEncodeString.length());
		requestData[requestDataOffset++] = (byte) ((xmlLength >> 8) & 0xff);
		requestData[requestDataOffset++] = (byte) (xmlLength & 0xff);
		requestDataLen = requestDataOffset;

		// the encrypted XML is appended as hex text after the head
		requestXml = Util.ByteArrayToString(requestData, requestDataLen)
				+ xmlEncodeString;

		return ERROR_STATUS_OK;
	}

	/**
	 * Builds the result advice for a load already done on this instance. It reuses the stored
	 * amount, account, original submit time and IC number, and is framed and encrypted like the
	 * load.
	 */
	public int buildUnionPayResultAdviceRequestData(
			String transSerialNumber, String DCData) {
		int result = buildRequestHead(DATA_TYPE_UNIONPAY_RESULT_ADVICE,
				REQUEST_CHANNEL_UNIONPAY);
		if (result != ERROR_STATUS_OK) {
			return result;
		}

		try {
			pullFactory = XmlPullParserFactory.newInstance();
			xmlSerializer = pullFactory.newSerializer();

			xmlWriter.getBuffer().delete(0, xmlWriter.getBuffer().length());
			xmlSerializer.setOutput(xmlWriter);
			xmlSerializer.startDocument("gb2312", null);
			xmlSerializer.startTag("", "OTALoad");
			xmlSerializer.startTag("", "cupMobileResultAdvice.APReq");

			result = buildUnionPayResultAdviceXml(xmlSerializer,
					transSerialNumber, DCData);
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
		String xmlString = xmlWriter.toString();
		Log.v("icOverAirLoad",
				"****buildUnionPayResultAdviceRequestData****xmlString = "
						+ xmlString);

		byte[] decodeB = xmlString.getBytes(Charset.forName("gb2312"));
		String decodeS = Util.ByteArrayToString(decodeB, decodeB.length);
		String xmlEncodeString = AlgoManager.TDesCryption(
				KeyManager.getSK1() + KeyManager.getSK2(), decodeS, true,
				false);

		requestData[requestDataOffset++] = TAG_REQUEST_DATA;

		short xmlLength = (short) (xmlEncodeString.length());
		requestData[requestDataOffset++] = (byte) ((xmlLength >> 8) & 0xff);
		requestData[requestDataOffset++] = (byte) (xmlLength & 0xff);

		requestDataLen = requestDataOffset;

		requestXml = Util.ByteArrayToString(requestData, requestDataLen)
				+ xmlEncodeString;

		return ERROR_STATUS_OK;
	}

	/**
	 * Runs the card transaction and writes the cupMobile element. The steps go in a fixed order:
	 * select app, begin transaction, read account, continue transaction, read IC number. A false
	 * result from any of them gives ERROR_STATUS_CARD_ERROR.
	 */
	private int buildUnionPayLoadXml(XmlSerializer serializer,
			String transAmount, String pin) {

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmss");

		// submitTime has the form yyyyMMddHHmmss; characters 2 to 8 give yyMMdd for submitDate,
		// and the rest give HHmmss for submitHours.
		String submitTime = simpleDateFormat
				.format(new Date(System.currentTimeMillis())); // create
																// submitTime
		String submitDate = submitTime.substring(2, 8);
		String submitHours = submitTime.substring(8, submitTime.length());

		// Kept so that the result advice can send it as origSubmitTime.
		origSubmitTime = submitTime;
		this.transAmount = transAmount;
		String encTransAmount = AlgoManager.encryptGeneral(this.transAmount);
		String encPin = AlgoManager.encryptPin(pin);

		// selectApp must return 0 before any transaction call is made.
		if (CUPMobileApdu.selectApp() != 0) // enter card,get credential
		{
			return ERROR_STATUS_CARD_ERROR;
		}

		boolean result = false;
		try {
			result = CUPMobileApdu.sdLib.Pboc_App_Begin_Transation(
					submitDate, submitHours, this.transAmount);
		} catch (Exception e) {
			return ERROR_STATUS_CARD_ERROR;
		}

		if (result == false) {
			return ERROR_STATUS_CARD_ERROR;
		}
		long tag = 2;
		long obj = 0;
		result = CUPMobileApdu.sdLib.Pboc_App_Get_Info(tag, obj);
		if (result == false) {
			return ERROR_STATUS_CARD_ERROR;
		}
		account1 = CUPMobileApdu.sdLib.g_InfoString;
		// A trailing F or f is dropped, so "12345F" becomes "12345".
		if (account1.charAt(account1.length() - 1) == 'F'
				|| account1.charAt(account1.length() - 1) == 'f') {
			account1 = account1.substring(0, account1.length() - 1);
		}

		// The trimmed account is also copied into both AcquiringData fields.
		AcquiringData.BANKCARD_NUMBER = account1;
		AcquiringData.BANKCARD_NUMBER_STRING = account1;
		
		String encAccount1 = AlgoManager.encryptGeneral(account1);

		result = CUPMobileApdu.sdLib.Pboc_App_Continue_Transaction();
		if (result == false) {
			return ERROR_STATUS_CARD_ERROR;
		}

		// DCData exists only after the continue step; it is uppercased so the MAC and the XML
		// carry the same text.
		String DCData = CUPMobileApdu.sdLib.g_Up55Diagram;
		DCData = DCData.toUpperCase();

		tag = 3;
		obj = 0;
		result = CUPMobileApdu.sdLib.Pboc_App_Get_Info(tag, obj);
		if (result == false) {
			return ERROR_STATUS_CARD_ERROR;
		}
		ICNumber = CUPMobileApdu.sdLib.g_InfoString;
		// The info read with tag 3 gets a leading "0", so "12" becomes "012".
		ICNumber = "0" + ICNumber;

		Arrays.fill(sBase, 0, sBase.length, "");

		sBase[0] = submitTime;
		sBase[1] = this.transAmount;
		sBase[2] = account1;
		sBase[3] = DCData;

		// The MAC input is the first four sBase entries: time, plain amount, plain account and
		// DCData.
		String mac = AlgoManager.caculateMAC(sBase, 4, submitTime);
		if (mac == null) {
			return ERROR_STATUS_NOK;
		}

		try {
			serializer.startTag("", "cupMobile");

			serializer.attribute("", "xmlns",
					"http://www.chinaunionpay.com/cupMobile");
			serializer.attribute("", "application", "UPCards");
			serializer.attribute("", "version", "1.01");

			serializer.startTag("", "submitTime");
			serializer.text(submitTime);
			serializer.endTag("", "submitTime");

			serializer.startTag("", "transAmount");
			// Amount, account and PIN are sent encrypted; time, IC number and DCData are sent as
			// plain text.
			serializer.text(encTransAmount);
			serializer.endTag("", "transAmount");

			serializer.startTag("", "accountNumber1");
			serializer.text(encAccount1);
			serializer.endTag("", "accountNumber1");

			serializer.startTag("", "pin");
			serializer.text(encPin);
			serializer.endTag("", "pin");

			serializer.startTag("", "ICNumber");
			serializer.text(ICNumber);
			serializer.endTag("", "ICNumber");

			serializer.startTag("", "DCData");
			serializer.text(DCData);
			serializer.endTag("", "DCData");

			// The empty xmlns takes the mac element out of the namespace declared on cupMobile.
			serializer.startTag("", "mac");
			serializer.attribute("", "xmlns", "");
			serializer.text(mac);
			serializer.endTag("", "mac");

			serializer.endTag("", "cupMobile");
			serializer.flush();
		} catch (Exception e) {
			e.printStackTrace();
			return ERROR_STATUS_BUILD_XML_ERROR;
		}

		return ERROR_STATUS_OK;
	}

	/**
	 * Writes the advice element. Its MAC covers seven fields; unlike the load, the amount and
	 * account enter it in encrypted form.
	 */
	private int buildUnionPayResultAdviceXml(XmlSerializer serializer,
			String transSerialNumber, String DCData) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		// A fresh time is taken for this message; the load's own time is sent separately as
		// origSubmitTime.
		String submitTime = simpleDateFormat.format(new Date(System
				.currentTimeMillis()));

		String encTransAmount = AlgoManager.encryptGeneral(transAmount);
		String encAccount1 = AlgoManager.encryptGeneral(account1);

		Arrays.fill(sBase, 0, sBase.length, "");
		sBase[0] = submitTime;
		sBase[1] = encTransAmount;
		sBase[2] = encAccount1;
		sBase[3] = origSubmitTime;
		sBase[4] = transSerialNumber;
		sBase[5] = ICNumber;
		sBase[6] = DCData;

		String mac = AlgoManager.caculateMAC(sBase, 7, submitTime);
		if (mac == null) {
			return ERROR_STATUS_NOK;
		}
		try {
			serializer.startTag("", "cupMobile");

			serializer.attribute("", "xmlns",
					"http://www.chinaunionpay.com/cupMobile");
			serializer.attribute("", "application", "UPCards");
			serializer.attribute("", "version", "1.01");

			serializer.startTag("", "submitTime");
			serializer.text(submitTime);
			serializer.endTag("", "submitTime");

			serializer.startTag("", "transAmount");
			serializer.text(encTransAmount);
			serializer.endTag("", "transAmount");

			serializer.startTag("", "accountNumber1");
			serializer.text(encAccount1);
			serializer.endTag("", "accountNumber1");

			serializer.startTag("", "origSubmitTime");
			serializer.text(origSubmitTime);
			serializer.endTag("", "origSubmitTime");

			serializer.startTag("", "transSerialNumber");
			serializer.text(transSerialNumber);
			serializer.endTag("", "transSerialNumber");

			serializer.startTag("", "ICNumber");
			serializer.text(ICNumber);
			serializer.endTag("", "ICNumber");

			serializer.startTag("", "DCData");
			serializer.text(DCData);
			serializer.endTag("", "DCData");

			serializer.startTag("", "mac");
			serializer.attribute("", "xmlns", "");
			serializer.text(mac);
			serializer.endTag("", "mac");

			serializer.endTag("", "cupMobile");
			serializer.flush();

		} catch (Exception e) {
			return ERROR_STATUS_BUILD_XML_ERROR;
		}

		return ERROR_STATUS_OK;
	}

	/**
	 * Reads the hex reply as a run of tag, two-byte length and value fields. Type, datatype and
	 * code must have length 2, and an unknown tag returns null. A truncated frame throws, which
	 * httpPostAndGetResponse catches.
	 */
	private Map<String, Object> responseParser(String responseHexString) {
		int sumaResponseCode = ERROR_STATUS_OK;
		Map<String, Object> response = new HashMap<String, Object>();
		byte[] responseData = Util.stringToByteArr(responseHexString);
		byte dataType = 0;
		String responseXml = "";
		int offset = 0;
		while (offset < responseData.length) {
			switch (responseData[offset]) {
			case TAG_RESPONSE_TYPE:
				if ((responseData[offset + 1] << 8 | responseData[offset + 2]) != 2) {
					return null;
				}
				offset += 3;
				int responseType = responseData[offset];
				response.put(KEY_RESPONSE_TYPE, responseType);
				offset++;
				break;
			case TAG_RESPONSE_DATATYPE:
				if ((responseData[offset + 1] << 8 | responseData[offset + 2]) != 2) {
					return null;
				}
				offset += 3;
				dataType = responseData[offset];
				response.put(KEY_RESPONSE_DATATYPE, (int) dataType);
				offset++;
				break;
			case TAG_RESPONSE_DATA:
				// The length is in hex characters and is halved to bytes: 0x01 0x90 = 400 gives
				// 200 bytes. A length of zero or less returns null.
				int length = ((responseData[offset + 1] << 8) & 0xFF00)
						| ((responseData[offset + 2]) & 255);
				length /= 2;
				if (length <= 0)
					return null;
				offset++;
				offset++;
				offset++;
				String str = "";
				// dataType comes from an earlier datatype field, so that field must precede the
				// data field for decryption to happen. With datatype 1 the bytes are decrypted
				// with SK1 followed by SK2.
				if (dataType == 1) {
					str = AlgoManager.TDesCryption(
							KeyManager.getSK1() + KeyManager.getSK2(),
							Util.ByteArrayToString(responseData, offset, length),
							false, false);
					// n characters of decrypted hex decode to n/2 bytes of XML text.
					responseXml = new String(Util.stringToByteArr(str), 0,
							str.length() / 2);
				} else {
					responseXml = new String(responseData, offset, length);
				}
				offset += length;
				break;
			case TAG_RESPONSE_CODE:
				if ((responseData[offset + 1] << 8 | responseData[offset + 2]) != 2) {
					return null;
				}
				offset += 3;
				// Masking with 255 keeps codes such as 0xE0 positive (224), so they match the
				// RESPONSE_CODE constants.
				sumaResponseCode = responseData[offset] & 255;
				response.put(KEY_RESPONSE_CODE, sumaResponseCode);
				offset++;
				break;
			default:
				return null;
			}
		}

		// XML is parsed only for code 0; a reply without a code field also counts as 0, because
		// sumaResponseCode starts at ERROR_STATUS_OK.
		if (sumaResponseCode == 0) {
			Log.v("icOverAirLoad", "****responseParser****xmlString = " + responseXml);
			// parseXML writes into response directly, so its return value is not needed here.
			parseXML(dataType, responseXml.getBytes(), response);
		}

		return response;
	}

	/**
	 * Flattens the reply XML into map. The document must have exactly one root, and each child of
	 * the root is either a leaf stored under its own name or a block whose child elements are
	 * stored. Returns null on empty input, a wrong root count or a parse error; entries added
	 * before an error stay in map.
	 */
	private Map<String, Object> parseXML(byte dataType, byte[] XmlData,
			Map<String, Object> map) {
		if (XmlData == null || XmlData.length <= 0) {
			return null;
		}
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			try {
				// Doctype declarations are refused where the parser supports that feature;
				// otherwise parsing goes on without it.
				dbFactory.setFeature(
						"http://apache.org/xml/features/disallow-doctype-decl",
						true);
			} catch (ParserConfigurationException e) {
				// parser does not offer this feature
			}
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(new ByteArrayInputStream(XmlData));
			NodeList childNodes = doc.getChildNodes();
			if (1 == childNodes.getLength()) {
				childNodes = childNodes.item(0).getChildNodes();
			} else {
				return null;
			}
			// Counts of blocks seen so far; keys inside a block get the count that includes that
			// block.
			int certInfo = 0;
			int softKeyData = 0;
			int advertInfo = 0;
			for (int i = 0; i < childNodes.getLength(); i++) {
				Node nNode = childNodes.item(i);
				String nodeName = nNode.getNodeName().trim();
				if (nodeName.equalsIgnoreCase(KEY_RESPONSE_CERTIFICATE)) {
					certInfo++;
				} else if (nodeName.equalsIgnoreCase(KEY_RESPONSE_SOFTKEY_DATA)) {
					softKeyData++;
				} else if (nodeName.equalsIgnoreCase(KEY_RESPONSE_ADVERT_INFO)) {
					advertInfo++;
					// After the loop this holds the total number of AdvertInfo blocks; it is
					// absent when there are none.
					map.put(KEY_RESPONSE_ADVERT_NB, advertInfo);
				}
				NodeList nodeList = nNode.getChildNodes();
				if (nodeList.getLength() <= 0)
					continue;
				for (int j = 0; j < nodeList.getLength(); j++) {
					Node node = nodeList.item(j);
					String nn = node.getNodeName().trim();
					String key = null;
					String value = null;
					// A text child marks a leaf, which is stored as its own name and text; for a
					// block, its child elements are stored instead.
					if ("#text".equals(nn)) {
						key = nNode.getNodeName();
						value = nNode.getTextContent();
					} else if (nn != null && !"".equals(nn)) {
						key = node.getNodeName();
						value = node.getTextContent();
					} else {
						continue;
					}
					// repeated entries are numbered by their parent block
					if (key.equalsIgnoreCase(KEY_RESPONSE_PUBLICKEY)
							|| key.equalsIgnoreCase(KEY_RESPONSE_PUBLICKEY_INDEX)
							|| key.equalsIgnoreCase(KEY_RESPONSE_PUBLICKEY_VER)) {
						// Within the second CertificateInfo, PublicKeyIndex is stored as
						// PublicKeyIndex2; handleResponseData reads suffixes 1 to 5.
						key = key + certInfo;
					} else if (key.equalsIgnoreCase(KEY_RESPONSE_SOFTKEY)
							|| key.equalsIgnoreCase(KEY_RESPONSE_SOFTKEY_INDEX)
							|| key.equalsIgnoreCase(KEY_RESPONSE_SOFTKEY_VER)
							|| key.equalsIgnoreCase(KEY_RESPONSE_SOFTKEY_CHECK)) {
						key = key + softKeyData;
					} else if (key.equalsIgnoreCase(KEY_RESPONSE_ADVERT_ID)
							|| key.equalsIgnoreCase(KEY_RESPONSE_ADVERT_TITLE)
							|| key.equalsIgnoreCase(KEY_RESPONSE_ADVERT_DESCRIPTION)
							|| key.equalsIgnoreCase(KEY_RESPONSE_ADVERT_IMAGE_URL)
							|| key.equalsIgnoreCase(KEY_RESPONSE_ADVERT_HREF)) {
						key = key + advertInfo;
					}
					// A later entry with the same key replaces the earlier one.
					map.put(key, value);
				}
			}
			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Posts requestXml and returns the parsed reply with the HTTP status added. A non-200 reply
	 * gives a map holding only the status; null is returned when connecting or reading throws.
	 */
	public Map<String, Object> httpPostAndGetResponse(String urlString,
			String requestXml) {
		// Content-Length is computed from these same bytes, so the header and the body agree.
		byte[] datatobePost = requestXml.getBytes();
		HttpURLConnection myConnection;
		InputStream i = null;
		int length = 0;
		int httpRspCode = 0;

		Map<String, Object> response = new HashMap<String, Object>();
		Log.v("icOverAirLoad",
				"****httpPostAndGetResponse****xml = " + requestXml);

		try {
			myConnection = (HttpURLConnection) new URL(urlString)
					.openConnection();
			myConnection.setRequestMethod("POST");
			// Only connecting is limited, to 6 seconds; no read timeout is set here.
			myConnection.setConnectTimeout(6000);
			myConnection.setDoOutput(true);
			myConnection.setDoInput(true);
			myConnection.setUseCaches(false);
			myConnection.setRequestProperty("Content-Type", "application/xml; charset=gb2312");

			myConnection.setRequestProperty("Content-Length",
					String.valueOf(datatobePost.length));
			
			// send the stored session cookie
			String sessionId = DataManager.getSessionID();
			if (sessionId != null) {
				myConnection.setRequestProperty("Cookie", sessionId);
			}

			OutputStream output = myConnection.getOutputStream();
			output.write(datatobePost);
			output.flush();
			output.close();
			httpRspCode = myConnection.getResponseCode();

			Log.v("icOverAirLoad",
					"****httpPostAndGetResponse****httpRspCode = "
							+ httpRspCode);

			if (httpRspCode == HttpURLConnection.HTTP_OK) {
				String msg = myConnection.getResponseMessage();
				i = myConnection.getInputStream();

				length = myConnection.getContentLength();
				byte[] buffer;
				// Without a Content-Length the body is read to the end of the stream; with one,
				// reads repeat until that many bytes have arrived.
				if (length < 0) {
					buffer = readAll(i);
					length = buffer.length;
				} else {
					buffer = new byte[length];
					int offset = 0;
					do {
						offset += i.read(buffer, offset, length - offset);
					} while (offset < length);
				}
				// save session cookie
				String cookie = myConnection.getHeaderField("Set-Cookie");
				if (cookie == null) {
					cookie = myConnection.getHeaderField("Cookie");
				}
				if (cookie != null) {
					// Only the part before the first ';' is kept: "SID=abc; Path=/" is stored as
					// "SID=abc" and sent back as Cookie on the next post.
					String[] sNewCookieData = cookie.split(";");
					cookie = sNewCookieData[0];
					DataManager.setSessionID(cookie);
				}
				// The body is taken as text in the default charset and handed to responseParser as
				// hex.
				String result = new String(buffer, 0, length);
				Log.v("icOverAirLoad",
						"****httpPostAndGetResponse****responseString = "
								+ result);
				response = responseParser(result);
				myConnection.disconnect();
			} else {
				myConnection.disconnect();
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		response.put(KEY_HTTP_RESPONSE, httpRspCode);
		return response;
	}

	/**
	 * Copies the stream to its end in 4 KB chunks; an empty body gives an empty array.
	 */
	private byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) != -1) {
			out.write(chunk, 0, n);
		}
		return out.toByteArray();
	}

	/**
	 * Case-insensitive match against oldADFileList, which handleResponseData must fill first.
	 */
	private boolean isAdFileExist(String name) {

		int adNB = oldADFileList.length;
		for (int i = 0; i < adNB; i++) {
			if (name.equalsIgnoreCase(oldADFileList[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Applies a parsed reply. Returns 1 for a nonzero reply code, 3 when the advert branch saved
	 * no new image, and ERROR_STATUS_UNIONPAY_ERROR for a load responseCode other than "00";
	 * otherwise returns 0. Both the type and the code must be in the map, because unboxing a
	 * missing one throws.
	 */
	public int handleResponseData(Map<String, Object> response) {
		int sumaResponseType = (Integer) response.get(KEY_RESPONSE_TYPE);
		int sumaResponseCode = (Integer) response.get(KEY_RESPONSE_CODE);

		if (sumaResponseCode != 0)
			return 1;

		switch (sumaResponseType) {
		case DATA_TYPE_CERT_UPGRADE:
			String publicKeyIndex = "";
			String publicKeyVer = "";
			String cipherPublicKey = "";

			String softKeyIndex = "";
			String softKeyVer = "";
			String cipherSoftKey = "";
			String softKeyCheckValue = "";

			String csn = "";

			int pubkeyErrorNB = 0;
			int softKeyErrorNB = 0;

			// Only suffixes 1 to 5 are checked. Each key present is stored under the index sent
			// with it, and the number of keys stored becomes the new key count.
			try {
				// pubkey
				for (byte pk = 1; pk <= 5; pk++) {
					publicKeyIndex = (String) response
							.get(KEY_RESPONSE_PUBLICKEY_INDEX + pk);
					publicKeyVer = (String) response
							.get(KEY_RESPONSE_PUBLICKEY_VER + pk);
					cipherPublicKey = (String) response
							.get(KEY_RESPONSE_PUBLICKEY + pk);

					softKeyIndex = (String) response
							.get(KEY_RESPONSE_SOFTKEY_INDEX + pk);
					softKeyVer = (String) response
							.get(KEY_RESPONSE_SOFTKEY_VER + pk);
					cipherSoftKey = (String) response
							.get(KEY_RESPONSE_SOFTKEY + pk);
					softKeyCheckValue = (String) response
							.get(KEY_RESPONSE_SOFTKEY_CHECK + pk);

					if (!(cipherPublicKey == null || cipherPublicKey
							.equalsIgnoreCase(""))) {
						KeyManager.setPublicKey(contx,
								Integer.valueOf(publicKeyIndex),
								cipherPublicKey);

						// Every stored key overwrites the version, so the version of the last
						// stored entry is the one kept.
						KeyManager.setPublicKeyVersion(contx, publicKeyVer);

						pubkeyErrorNB++;
					}

					if (!(cipherSoftKey == null || cipherSoftKey
							.equalsIgnoreCase(""))) {
						KeyManager.setSoftKey(contx,
								Integer.valueOf(softKeyIndex), cipherSoftKey);

						KeyManager.setSoftKeyVersion(contx, softKeyVer);

						softKeyErrorNB++;
					}
				}

				KeyManager.setPublicKeyNB(contx, pubkeyErrorNB);
				KeyManager.setSoftKeyNB(contx, softKeyErrorNB);

			} catch (Exception e1) {
				// An index that is not a number ends the loop here, and the key counts are then
				// not written.
				e1.printStackTrace();
			}

			// The CSN is saved even if key storage failed; buildRequestHead sends it once it
			// reaches 20 characters.
			csn = (String) response.get(KEY_RESPONSE_CSN);
			try {
				DataManager.savePrefenceString(contx,
						"SharePreferenceCSN", csn);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// fall through
		case DATA_TYPE_KEY_EXCHANGE:
			// Cert upgrade replies also reach this branch, so both kinds of reply deliver SK2, the
			// OTA keys and the strategy.
			String cipherSK2 = "";
			String cipherOTAKey1 = "";
			String cipherOTAKey2 = "";
			String cipherOTAKey3 = "";
			String softStrategy = "";

			cipherSK2 = (String) response.get(KEY_RESPONSE_CIPHER_SK2);
			cipherOTAKey1 = (String) response.get(KEY_RESPONSE_CIPHER_OTAKEY1);
			cipherOTAKey2 = (String) response.get(KEY_RESPONSE_CIPHER_OTAKEY2);
			cipherOTAKey3 = (String) response.get(KEY_RESPONSE_CIPHER_OTAKEY3);

			softStrategy = (String) response.get(KEY_RESPONSE_SOFT_STRATEGY);

			// SK2 is DES-decrypted with the SK1 chosen in buildKeyExchangeRequestData, which
			// KeyManager must still hold.
			String sk = AlgoManager.DesCryption(KeyManager.getSK1(),
					cipherSK2, false, false);

			KeyManager.setSK2(sk);
			KeyManager.setOTAKey1(cipherOTAKey1);
			KeyManager.setOTAKey2(cipherOTAKey2);
			KeyManager.setOTAKey3(cipherOTAKey3);
			// SoftStrategy must be a decimal integer string; otherwise this throws out of
			// handleResponseData.
			KeyManager.setSoftStrategy(Integer.valueOf(softStrategy));
			break;
		case DATA_TYPE_GET_AD:
			int ad_nb = 0;
			// The AdvertNB count set by parseXML sizes the arrays; suffixes 1 to n fill indexes 0
			// to n-1.
			ad_nb = (Integer) response.get(KEY_RESPONSE_ADVERT_NB);
			advertIDs = new String[ad_nb];
			advertUrls = new String[ad_nb];
			for (int i = 1; i <= ad_nb; i++) {
				advertIDs[i - 1] = (String) response
						.get(KEY_RESPONSE_ADVERT_ID + i);
				advertUrls[i - 1] = (String) response
						.get(KEY_RESPONSE_ADVERT_IMAGE_URL + i);
			}
			Bitmap bitmap;
			try {
				// Files present before downloading; adverts already on disk are kept and not
				// fetched again.
				oldADFileList = contx.fileList();
				ArrayList<String> filelist = new ArrayList<String>();
				FileOutputStream foutstrem;
				// Starts at 3, ERROR_STATUS_NO_NEW_ADVERT; any image that is saved sets it to 0.
				int downloadResult = 3;
				for (int i = 0; i < ad_nb; i++) {
					if (!isAdFileExist(advertIDs[i])) {
						try {
							Log.v("icOverAirLoad",
									"****DownLoadPicture****number = "
											+ i);
							bitmap = DownLoadPicture(advertUrls[i]);

							if (bitmap != null) {
								// Each image is saved as PNG in app-private storage under its
								// advert ID; PNG ignores the quality value.
								foutstrem = contx.openFileOutput(advertIDs[i],
										Context.MODE_PRIVATE);
								bitmap.compress(Bitmap.CompressFormat.PNG, 100,
										foutstrem);
								foutstrem.close();
								downloadResult = 0;
							} else {
								Log.v("icOverAirLoad",
										"****DownLoadPicture failed****number = "
												+ i);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						filelist.add(advertIDs[i]);
					}
				}
				// When no new image was saved, old files are left in place and 3 is returned.
				if (downloadResult == 3) {
					return downloadResult;
				}

				// Deletes each old file that matches none of the current adverts already on disk.
				// New downloads are not in oldADFileList, so they stay; with an empty filelist
				// nothing is deleted, since needDelete is never set.
				Boolean needDelete = false;
				for (int i = 0; i < oldADFileList.length; i++) {
					for (int j = 0; j < filelist.size(); j++) {
						needDelete = true;
						if (oldADFileList[i].equalsIgnoreCase(filelist.get(j))) {
							needDelete = false;
							break;
						}
					}
					if (needDelete) {
						needDelete = false;
						contx.deleteFile(oldADFileList[i]);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case DATA_TYPE_UNIONPAY_LOAD:
			// The load reply must contain a responseCode element; "00" in any letter case means
			// success.
			String responseCode = (String) response.get("responseCode");
			if ((responseCode.equalsIgnoreCase("00"))) {
				return ERROR_STATUS_OK;
			} else {
				return ERROR_STATUS_UNIONPAY_ERROR;
			}
		default:
			break;
		}

		return 0;
	}

	/**
	 * Fetches and decodes one image. Returns null when the fetch fails or the data cannot be
	 * decoded, and closes the stream and connection on every path.
	 */
	private Bitmap DownLoadPicture(String path) {
		URL url = null;
		Bitmap bitmap = null;
		InputStream is = null;
		HttpURLConnection conn = null;
		try {
			url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();

			bitmap = BitmapFactory.decodeStream(is);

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
		return bitmap;
	}

	/**
	 * Picks the dialog text for a reply code. User-full, load-timeout and wrong-request-data get
	 * their own text. Wrong MAC, public-key error (which also clears stored public keys), soft-key
	 * timeout and unknown CSN share the restart text. Any other code shows nothing.
	 */
	public void processSumaError(final ContextWrapper contextWrapper,
			final Activity curActive, final int errorCode) {
		String message = null;

		switch (errorCode) {

		case RESPONSE_CODE_WRONG_MAC:
			break;

		case RESPONSE_CODE_PUBKEY_ERROR:
			try {
				KeyManager.clearPublicKey(contx);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case RESPONSE_CODE_SK_OVERTIME:
			break;

		case RESPONSE_CODE_USER_FULL:
			message = contx.getString(R.string.userfull);
			showDialog(contextWrapper, curActive, errorCode, message);
			return;

		case RESPONSE_CODE_LOAD_TIMEOUT:
			message = contx.getString(R.string.loadtimeout);
			showDialog(contextWrapper, curActive, errorCode, message);
			return;

		case RESPONSE_CODE_CSN_NOT_EXIST:
			break;

		case RESPONSE_CODE_WRONG_REQUEST_DATA:
			message = contx.getString(R.string.reqdataerror);
			showDialog(contextWrapper, curActive, errorCode, message);
			return;

		default:
			return;
		}

		message = contx.getString(R.string.errorrestart);

		showDialog(contextWrapper, curActive, errorCode, message);
	}

	/**
	 * The OK action depends on the code: the four restart-text codes relaunch the app's launch
	 * activity with FLAG_ACTIVITY_CLEAR_TOP, load timeout finishes curActive, and the rest only
	 * close the dialog. The other button calls exitApp for every code.
	 */
	private void showDialog(final ContextWrapper contextWrapper,
			final Activity curActive, final int errorCode, String message) {
		dialogBuilder.setMessage(message);
		dialogBuilder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						switch (errorCode) {

						case RESPONSE_CODE_SK_OVERTIME:
						case RESPONSE_CODE_CSN_NOT_EXIST:
						case RESPONSE_CODE_PUBKEY_ERROR:
						case RESPONSE_CODE_WRONG_MAC: {
							// restart the application
							Intent i = contextWrapper
									.getBaseContext()
									.getPackageManager()
									.getLaunchIntentForPackage(
											contextWrapper.getBaseContext()
													.getPackageName());
							i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							// Started from contx; contextWrapper only supplies the package name
							// and its launch intent.
							contx.startActivity(i);
						}
							break;
						case RESPONSE_CODE_LOAD_TIMEOUT:
							curActive.finish();
							break;

						default:
							break;
						}

					}
				});

		dialogBuilder.setNegativeButton(R.string.beginquit,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						exitApp();
					}
				});

		dialogBuilder.create().show();
	}

	/**
	 * Brings the home screen to the front, then kills this app's own process.
	 */
	public void exitApp() {

		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		contx.startActivity(home);
		int at = Process.myPid();
		Process.killProcess(at);

	}

	/**
	 * Returns the versionName of the installed package.
	 */
	public String getVersionName() {
		PackageManager manager = contx.getPackageManager();
		String name = null;

		try {
			PackageInfo info = manager.getPackageInfo(contx.getPackageName(), 0);
			name = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			name = contx.getString(R.raw.ksad_detail_loading_amin_new);
		}

		return name;
	}
}
