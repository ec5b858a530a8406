/*
 * Builds raw smart-card commands for a secure chip reached through the SDAndICLib singleton, sends
 * each one with Direct_Command_To_Card, and maps the returned status word to the STATUS_ codes.
 * Every low-level command is written into the one static g_apduBuf, which is first refilled with
 * 0xFF, so unwritten data bytes go out as 0xFF and each call overwrites the previous command.
 * Replies are read back from the library's g_SW, g_Response and g_RespLen fields. The higher-level
 * routines getBankCardList, getCardHolderInfo and UpdateEF05 first call selectUpcard, which
 * initialises the card and selects the application, then chain reads, writes and crypto commands.
 * VerifyPIN and the PIN-change commands set g_pinState, which the update commands read, and
 * results for callers are left in public static fields.
 */
package com.torsazo.SDAndIC;

import com.quarotor.pay.pulgin.dataUtil.ConversionTools;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class CUPMobileApdu {

	/**pin码是否验证通过*/
	private static final char PIN_NOT_VERIFIED = 0;
	private static final char PIN_IS_VERIFIED = 1;
	
	/**通讯成功*/
    public static final int STATUS_OK = 0;
    /**通讯失败*/
    public static final int STATUS_COMMUNICATION_FAILED = 1;
    /**不成功的状态*/
    public static final int STATUS_ERROR = 2;
    /**PIN次数未用完*/
    public static final int STATUS_PIN_NOT_BLOCKED = 3;
    /**PIN次数用完*/
    public static final int STATUS_PIN_BLOCK = 4;
    /**PIN验证不成功*/
    public static final int STATUS_PIN_NOT_VERIFIED = 5;
    /**ACCESSSWITCH 或 PIN 验证不成功*/
    public static final int STATUS_ACCESSSWITCHER_CLOSED = 6;
  //0x9000	执行成功
    public static final byte[] SW_OK = {(byte) 0x90, (byte) 0x00};         
    
  //0x6A83	记录未找到
    public static final byte[] SW_NO_RECORD = {(byte) 0x6A, (byte) 0x83};
    
    /**
     * Status word 6982: ReadRecord maps it to STATUS_ACCESSSWITCHER_CLOSED, UpdateCardName to
     * STATUS_PIN_NOT_VERIFIED, and the two update commands choose by sfi and g_pinState.
     */
    private static final byte[] SW_SECURITY_STATUS_NOT_SATISFIED = {(byte) 0x69, (byte) 0x82};
    
    /**
     * Status word 6983, which VerifyPIN and ChangePIN report as STATUS_PIN_BLOCK.
     */
    private static final byte[] SW_FILE_INVALID = {(byte) 0x69, (byte) 0x83};
    
    /**
     * Status word 6985, which UnblockPIN reports as STATUS_PIN_NOT_BLOCKED.
     */
    private static final byte[] SW_CONDITIONS_NOT_SATISFIED = {(byte) 0x69, (byte) 0x85};
	
    static int fd = -1;
    
    /**
     * Read by UpdateBinary and UpdateRecord when the card answers 6982, to pick
     * STATUS_PIN_NOT_VERIFIED or STATUS_ACCESSSWITCHER_CLOSED.
     */
    private static char g_pinState = PIN_NOT_VERIFIED;
    
    private static byte[] g_SW = new byte[2];
	
	/**
	 * Shared outgoing command buffer: byte 0 is the leading byte (0x01 or 0x81 here), bytes 1 to 4
	 * are the instruction, two parameters and the length, and data starts at byte 5.
	 */
	private static byte[] g_apduBuf = new byte[300];
	
	/**
	 * Number of bytes of g_apduBuf to send, set by each command builder before it calls the
	 * library.
	 */
	private static int g_apduLen;
	
	/**
	 * Result holder shared between steps by getCardHolderInfo and getBankCardList; UpdateEF05
	 * declares a local of the same name instead.
	 */
	private static int cResult;
	
	private static int[] g_outLen = new int[1];
	
	/**
	 * Receives the 64-byte holder-name read made by getCardHolderInfo.
	 */
	private static byte[] g_outData = new byte[512];
	
	/**
	 * Staging area for the record built by UpdateEF05, refilled with 0xFF at the start of each
	 * call.
	 */
	private static byte[] g_inData = new byte[500];
	
	private static int[] g_inLen = new int[1];
    
    public static SDAndICLib sdAndIcLib = SDAndICLib.getSDAndICLibInstance();
    
    /**
     * Per-slot card names and numbers filled by getBankCardList; entry i belongs to card index i+1
     * on the chip, and empty slots hold empty strings.
     */
    public static String[] list_cardName = new String[10];
    
    public static String[] list_cardNum = new String[10];
    
    /**
     * Ten slot flags taken from the card table header: 0 means the slot holds a card, 1 means it
     * is empty.
     */
    public static int[] recordIndex = new int[10];
    
    public static int[] indexConsistent = new int[10];
    
    public static String[] list_transaction = new String[20];
    
    /**
     * Number of slots flagged as occupied, counted by getBankCardList.
     */
    public static int cardSum;
    
    /**
     * First byte of the SFI 3 file as read by getBankCardList.
     */
    public static int defaultRec;
    
    /**
     * Set by getCardHolderInfo from the name file.
     */
    public static String cardHolderName;
    
    public static String cardHolderPhone;
    
    public static String certificateType;
    
    public static String certificateNum;
    
    /**
     * 根据slot号和模式，发送选择文件、应用的select命令，data和datalen是选择子指令，outBuf和outLen用于承接返回数据
     * @param slot
     * @param selectMode 0="select mf/df",1="select ef/app"
     * @param data
     * @param dataLen
     * @param outBuf
     * @param outLen
     * @return 返回(发送/接收过程面其他错误均返回"STATUS_ERROR")： 0="0x9000";2="STATUS_ERROR";
     */
    public static int Select(byte slot, int selectMode, byte[] data, int dataLen,
            byte[] outBuf, int[] outLen) {
    	// 清0命令数据域
        Arrays.fill(g_apduBuf, (byte) 0xFF);
        outLen[0] = 0;
        g_apduBuf[0] = (byte) 0x01;
        g_apduBuf[1] = (byte) 0xA4;
        // Mode 0 puts P1 = 0x00 and mode 1 puts P1 = 0x04; any other mode leaves P1 at the 0xFF
        // fill value.
        if (selectMode == 0) {
            g_apduBuf[2] = (byte) 0x00;
        } else if (selectMode == 1) {
            g_apduBuf[2] = (byte) 0x04;
        }
        g_apduBuf[3] = (byte) 0x00;
        // data must hold at least dataLen bytes, and a dataLen above 295 no longer fits the
        // 300-byte buffer, so the copy below throws.
        g_apduBuf[4] = (byte) dataLen;
        System.arraycopy(data, 0, g_apduBuf, 5, dataLen);
        g_apduLen = 5 + dataLen;
        // A false return from the library and any status word other than 9000 both give
        // STATUS_ERROR; the reply body is not copied anywhere.
        if (sdAndIcLib.Direct_Command_To_Card(slot, g_apduBuf, g_apduLen)) {
            if (Arrays.equals(sdAndIcLib.g_SW, SW_OK) ) {
                return STATUS_OK;
            }
            else
                return STATUS_ERROR;
        }
        else return STATUS_ERROR;
    }

	/**
	 * 获取持卡人信息（姓名）
	 * @param slot
	 * @return
	 */
	public static int getCardHolderInfo(byte slot) {
		// Re-initialises the card and selects the application; any failure there, including a
		// communication failure, is reported as STATUS_ERROR.
		cResult = selectUpcard(slot);
		if (cResult != STATUS_OK) {
			return STATUS_ERROR;
		}
		// 1.读取姓名文件EF01
		cResult = ReadBinary(slot, 0x01, 0, 0x40, g_outData, g_outLen);
		if (cResult == STATUS_ACCESSSWITCHER_CLOSED) {
			return STATUS_ACCESSSWITCHER_CLOSED;
		}
		// Any other non-9000 outcome becomes STATUS_ERROR, and cardHolderName keeps whatever value
		// it had before.
		if (cResult != STATUS_OK) {
			return STATUS_ERROR;
		}
		String tempStrResult = "";

		// Of the 0x40 bytes read, only the first 20, up to any 0xFF padding, are turned into hex
		// and decoded as GBK.
		for (int i = 0; i < 20; i++) {
			// Bytes below 0x10 get a leading 0 so each byte adds exactly two hex digits, e.g. 0x0A
			// becomes "0a".
			if ((g_outData[i] & 0xFF) == 0xFF) break;
			if ((g_outData[i] & 0xF0) == 0) {
				tempStrResult = tempStrResult + "0"
						+ Integer.toHexString(g_outData[i] & 0xFF);
			} else {
				tempStrResult = tempStrResult
						+ Integer.toHexString(g_outData[i] & 0xFF);
			}
		}
		cardHolderName = ConversionTools.GBKtoSring(tempStrResult);
		return STATUS_OK;
	}
	
    /**
     * 执行IC卡读二进制命令
     * @param slot
     * @param sfi
     * @param offset
     * @param length
     * @param outBuf 返回二进制数据
     * @param outLen
     * @return  返回(发送/接收过程面其他错误均返回"STATUS_ERROR")：0="0x9000";2="STATUS_ERROR"
     */
	public static int ReadBinary(byte slot, int sfi, int offset, int length,
			byte[] outBuf, int[] outLen) {
		// 清0命令数据域
		Arrays.fill(g_apduBuf, (byte) 0xFF);
		outLen[0] = 0;
		g_apduBuf[0] = (byte) 0x01;
		g_apduBuf[1] = (byte) 0xB0;
		// sfi 0 reads the currently selected file; otherwise P1 sets bit 0x80 and carries the low
		// five bits of sfi, e.g. sfi 3 gives 0x83 and sfi 0x21 also gives 0x81.
		if (sfi == 0) {
			g_apduBuf[2] = (byte) 0x00;
		} else {
			g_apduBuf[2] = (byte) 0x80;
			g_apduBuf[2] |= (byte) (sfi & 0x1F);
		}
		// Offset and length are truncated to one byte each, so offset 256 is sent as 0, while
		// length 0x40 asks for 64 bytes.
		g_apduBuf[3] = (byte) offset;
		g_apduBuf[4] = (byte) length;
		g_apduLen = 5;
		if (sdAndIcLib.Direct_Command_To_Card(slot, g_apduBuf, g_apduLen)) {
			if (Arrays.equals(sdAndIcLib.g_SW, SW_OK)) {
				// outBuf must be at least g_RespLen long; the reply is copied only on 9000, and on
				// any failure outLen stays at the 0 set above.
				System.arraycopy(sdAndIcLib.g_Response, 0, outBuf, 0,
						sdAndIcLib.g_RespLen);
				outLen[0] = sdAndIcLib.g_RespLen;
				return STATUS_OK;
			} else {
				return STATUS_ERROR;
			}
		}
			
		else
			return STATUS_ERROR;
	}

	/**
	 * 执行IC卡读记录命令
	 * @param slot
	 * @param sfi
	 * @param recordNo
	 * @param length
	 * @param outBuf 返回的记录数据
	 * @param outLen
	 * @return  返回(发送/接收过程面其他错误均返回"STATUS_ERROR")：0="0x9000";6="0x6982";2="STATUS_ERROR"
	 */
	public static int ReadRecord(byte slot, int sfi, int recordNo, int length,
			byte[] outBuf, int[] outLen) {
		// 清0命令数据域
		Arrays.fill(g_apduBuf, (byte) 0xFF);
		outLen[0] = 0;
		g_apduBuf[0] = (byte) 0x01;
		g_apduBuf[1] = (byte) 0xB2;
		// P1 is the record number; P2 packs the low five bits of sfi into bits 3 to 7 above 0x04,
		// e.g. sfi 5 gives 0x04 | 0x28 = 0x2C.
		g_apduBuf[2] = (byte) recordNo;
		g_apduBuf[3] = (byte) 0x04;
		g_apduBuf[3] |= (byte) ((sfi & 0x1F) << 3);
		g_apduBuf[4] = (byte) length;
		g_apduLen = 5;
		if (sdAndIcLib.Direct_Command_To_Card(slot, g_apduBuf, g_apduLen)) {
			if (Arrays.equals(sdAndIcLib.g_SW, SW_OK)) {
				System.arraycopy(sdAndIcLib.g_Response, 0, outBuf, 0,
						sdAndIcLib.g_RespLen);
				outLen[0] = sdAndIcLib.g_RespLen;
				return STATUS_OK;
			} else if (Arrays.equals(sdAndIcLib.g_SW, SW_SECURITY_STATUS_NOT_SATISFIED)) {
				return STATUS_ACCESSSWITCHER_CLOSED;
			} else {
				return STATUS_ERROR;
			}
		}
		else
			return STATUS_ERROR;
	}

	/**
	 * execute UpdateBinary(write binary) command
	 * @param slot
	 * @param sfi
	 * @param offset
	 * @param data
	 * @param dataLen
	 * @return  返回(发送/接收过程面其他错误均返回"STATUS_ERROR")：0="0x9000";5="STATUS_PIN_NOT_VERIFIED";6="STATUS_ACCESSSWITCHER_CLOSED";2="STATUS_ERROR"
	 */
	public static int UpdateBinary(byte slot, int sfi, int offset,
			byte[] data, int dataLen) {
		Arrays.fill(g_apduBuf, (byte) 0xFF);
		g_apduBuf[0] = (byte) 0x01;
		g_apduBuf[1] = (byte) 0xD6;
		if (sfi == 0) {
			// P1 is 0x00 to address the current file.
			g_apduBuf[2] = (byte) 0x00;
		} else {
			// Same P1 rule as ReadBinary: 0x80 with the low five bits of sfi.
			g_apduBuf[2] = (byte) 0x80;
			g_apduBuf[2] |= (byte) (sfi & 0x1F);
		}
		g_apduBuf[3] = (byte) offset;
		g_apduBuf[4] = (byte) dataLen;
		// data must hold dataLen bytes; the same length and buffer limits as in Select apply.
		System.arraycopy(data, 0, g_apduBuf, 5, dataLen);
		g_apduLen = 5 + dataLen;
		if (sdAndIcLib.Direct_Command_To_Card(slot, g_apduBuf, g_apduLen)) {
			if (Arrays.equals(sdAndIcLib.g_SW, SW_OK)) {
				return STATUS_OK;
			}
			else if (Arrays.equals(sdAndIcLib.g_SW, SW_SECURITY_STATUS_NOT_SATISFIED)) {
            	// On 6982, SFI 1 and 2 always give STATUS_ERROR; any other file uses g_pinState to
            	// report either that no PIN was verified or, after a verified PIN, that the access
            	// switch is closed.
            	if (sfi != 0x01 && sfi !=0x02)
            	{
	            	if (g_pinState != PIN_IS_VERIFIED)
	            		return STATUS_PIN_NOT_VERIFIED;
	            	else
	            		return STATUS_ACCESSSWITCHER_CLOSED;
            	}
            	else
            		return STATUS_ERROR;
            }
			else 
				return STATUS_ERROR;
		}
		else
			return STATUS_ERROR;
	}

	/**
	 * execute UpdateRecord(write record) command
	 * @param slot
	 * @param sfi
	 * @param recordNo
	 * @param data
	 * @param dataLen
	 * @return  返回(发送/接收过程面其他错误均返回"STATUS_ERROR")：0="0x9000";5="STATUS_PIN_NOT_VERIFIED";6="STATUS_ACCESSSWITCHER_CLOSED";2="STATUS_ERROR"
	 */
	public static int UpdateRecord(byte slot, int sfi, int recordNo,
			byte[] data, int dataLen) {
		Arrays.fill(g_apduBuf, (byte) 0xFF);
		g_apduBuf[0] = (byte) 0x01;
		g_apduBuf[1] = (byte) 0xDC;
		// Record addressing mirrors ReadRecord, so UpdateEF05's call with sfi 5 and record 0 sends
		// P1 = 0x00 and P2 = 0x2C.
		g_apduBuf[2] = (byte) recordNo;
		g_apduBuf[3] = (byte) 0x04;
		g_apduBuf[3] |= (byte) ((sfi & 0x1F) << 3);
		g_apduBuf[4] = (byte) dataLen;
		System.arraycopy(data, 0, g_apduBuf, 5, dataLen);
		g_apduLen = 5 + dataLen;
		if (sdAndIcLib.Direct_Command_To_Card(slot, g_apduBuf, g_apduLen)) {
			if (Arrays.equals(sdAndIcLib.g_SW, SW_OK)) {
				return STATUS_OK;
			} else if (Arrays.equals(sdAndIcLib.g_SW, SW_SECURITY_STATUS_NOT_SATISFIED)) {	
            	// Unlike UpdateBinary, every SFI goes through the g_pinState check on 6982.
            	if (g_pinState != PIN_IS_VERIFIED)
            		return STATUS_PIN_NOT_VERIFIED;
            	else
            		return STATUS_ACCESSSWITCHER_CLOSED;
            	}
			else
				return STATUS_ERROR;
		}
		else
			return STATUS_ERROR;
	}
	
    /**
     * 执行校验PIN码命令
     * @param slot
     * @param pin
     * @param pinLen
     * @return	返回(发送/接收过程面其他错误均返回"STATUS_ERROR")：0="0x9000"；4="0x6983"；2="STATUS_ERROR"
     */
    public static int VerifyPIN(byte slot, byte[] pin, int pinLen) {
    	// 清0命令数据域
        Arrays.fill(g_apduBuf, (byte) 0xFF);
        g_pinState = PIN_NOT_VERIFIED;
        
        if (pinLen > 8 || pinLen < 3)
			return STATUS_ERROR;

        g_apduBuf[0] = (byte) 0x01;
        g_apduBuf[1] = (byte) 0x20;
        g_apduBuf[2] = (byte) 0x00;
        g_apduBuf[3] = (byte) 0x00;
	
		// The length is always 8: the PIN is padded with 0xFF to eight bytes, so a 3-byte PIN
		// fills bytes 5 to 7, bytes 8 to 12 are 0xFF, and 13 bytes (0x0D) are sent. Because
		// g_pinState is cleared before the length check, a 2- or 9-byte PIN also leaves the state
		// unverified.
		g_apduBuf[4] = (byte) 0x08;

		System.arraycopy(pin, 0, g_apduBuf, 5, pinLen);
		Arrays.fill(g_apduBuf, 5 + pinLen, 13, (byte) 0xFF);

		g_apduLen = 0x0D;
		if (sdAndIcLib.Direct_Command_To_Card(slot, g_apduBuf, g_apduLen)) {
			if (Arrays.equals(sdAndIcLib.g_SW, SW_OK)) {
				g_pinState =  PIN_IS_VERIFIED;
				return STATUS_OK;
			} else if (Arrays.equals(sdAndIcLib.g_SW, SW_FILE_INVALID)) {
				return STATUS_PIN_BLOCK;
			} else {
				return STATUS_ERROR;
			}
		}
		else
			return STATUS_ERROR;
    }

    /**
     * execute UnblockPIN command, 注意！！！该命令不常用，该函数未经过测试
     * @param slot
     * @param puk
     * @param pukLen
     * @param newPin
     * @param newPinLen
     * @return  返回　(发送/接收过程面其他错误均返回"STATUS_ERROR")：0="0x9000/";3="STATUS_PIN_NOT_BLOCKED";2="STATUS_ERROR"
     */
    public static int UnblockPIN(byte slot, byte[] puk, int pukLen, byte[] newPin,  int newPinLen) {
        // 清0命令数据域
    	Arrays.fill(g_apduBuf, (byte) 0xFF);
        
    	if ( (pukLen > 8 || pukLen < 3) || (newPinLen > 8 || newPinLen < 3))
			return STATUS_ERROR;
		
    	g_apduBuf[0] = (byte) 0x81;
        g_apduBuf[1] = (byte) 0x2C;
        g_apduBuf[2] = (byte) 0x00;
        g_apduBuf[3] = (byte) 0x00;
        // Length 0x10 covers two fixed 8-byte fields: the PUK at bytes 5 to 12 and the new PIN at
        // bytes 13 to 20, each padded by the 0xFF fill, so 5 + 16 = 21 (0x15) bytes are sent.
        g_apduBuf[4] = (byte) 0x10;

        
		System.arraycopy(puk, 0, g_apduBuf, 5, pukLen);	//复位数据

		System.arraycopy(newPin, 0, g_apduBuf, 13, newPinLen);	//新PIN码
		
		g_apduLen = 0x15;
		if (sdAndIcLib.Direct_Command_To_Card(slot, g_apduBuf, g_apduLen)) {
			if (Arrays.equals(sdAndIcLib.g_SW, SW_OK)) {
				// A successful unblock also marks the PIN as verified for the update commands.
				g_pinState =  PIN_IS_VERIFIED;
				return STATUS_OK;
			} else if (Arrays.equals(sdAndIcLib.g_SW, SW_CONDITIONS_NOT_SATISFIED)) {
				return STATUS_PIN_NOT_BLOCKED;
			} else {
				return STATUS_ERROR;
			}
		}
		else
			return STATUS_ERROR;
	}
    /**
     * execute ChangePIN command , 注意！！！该命令不常用，该函数未经过测试
     * @param slot
     * @param pinType 0="PIN" 1="Second PIN"
     * @param oldPin 0-9的输入
     * @param oldPinLen
     * @param newPin  0-9的输入
     * @param newPinLen
     * @return 返回(发送/接收过程面其他错误均返回"STATUS_ERROR")：0="0x9000/";4="STATUS_PIN_BLOCK";2="STATUS_ERROR"
     */
    public static int ChangePIN(byte slot, int pinType, byte[] oldPin, int oldPinLen, byte[] newPin, int newPinLen ) {
    	// 清0命令数据域
        Arrays.fill(g_apduBuf, (byte) 0xFF);
        // Starts at 0 because it serves below as a running count of PIN bytes before it becomes
        // the full command length.
        g_apduLen = 0;
        
    	if ( (oldPinLen > 8 || oldPinLen < 3) || (newPinLen > 8 || newPinLen < 3))
			return STATUS_ERROR;
    	
    	g_apduBuf[0] = (byte) 0x81;
        g_apduBuf[1] = (byte) 0x5E;
    	
		// pinType 0 selects P1 = 0x01; any other value gives 0x02.
		if (pinType == 0x00) {	//pin
			
			g_apduBuf[2] = (byte) 0x01;
			
		} else {
			
			g_apduBuf[2] = (byte) 0x02;
			
		} 
		g_apduBuf[3] = (byte) 0x00;
		
		System.arraycopy(oldPin, 0, g_apduBuf, 5, oldPinLen);	//旧PIN码
		// Layout is old PIN from byte 5, one 0xFF separator, then the new PIN; e.g. old 4 and new
		// 6 bytes put the separator at byte 9 and the new PIN at bytes 10 to 15, with length byte
		// 4 + 6 + 1 = 11 and 4 + 6 + 6 = 16 bytes sent.
		g_apduLen += oldPinLen;
		g_apduBuf[5+oldPinLen] = (byte) 0xFF; //新旧PIN码之间的分隔符
		System.arraycopy(newPin, 0, g_apduBuf, g_apduLen+6, newPinLen);	//新PIN码
		g_apduLen += newPinLen;
	    g_apduBuf[4] = (byte) (g_apduLen+1);
	    g_apduLen += 6;	
		
		if (sdAndIcLib.Direct_Command_To_Card(slot, g_apduBuf, g_apduLen)) {
			if (Arrays.equals(sdAndIcLib.g_SW, SW_OK)) {
				g_pinState =  PIN_IS_VERIFIED;
				return STATUS_OK;
			} else if (Arrays.equals(sdAndIcLib.g_SW, SW_FILE_INVALID)) {
				return STATUS_PIN_BLOCK;
			} else {
				return STATUS_ERROR;
			}
		}
		else
			return STATUS_ERROR;
    }

    /**
     * 执行初始化加密运算命令
     * @param slot
     * @param keyType
     * @param keyIndex
     * @param data
     * @param dataLen
     * @return	返回(发送/接收过程面其他错误均返回"STATUS_ERROR")：0="0x9000"；2="STATUS_ERROR"
     */
    public static int InitForDescrypt(byte slot, byte keyType, byte keyIndex, byte[] data, int dataLen) {
    	// 清0命令数据域
        Arrays.fill(g_apduBuf, (byte) 0xFF);
        
        // Key types 0x20 and 0x16 are refused without sending anything; caculateMAC passes 0x15
        // and loadDescrypt passes its caller's value.
        if ( (keyType == 0x20) || (keyType == 0x16))
        	return STATUS_ERROR;
               
        g_apduBuf[0] = (byte) 0x81;
        g_apduBuf[1] = (byte) 0x1A;
        // keyType and keyIndex go straight into P1 and P2, and data forms the initialisation
        // block.
        g_apduBuf[2] = keyType;
        g_apduBuf[3] = keyIndex;
        g_apduBuf[4] = (byte) dataLen;
        System.arraycopy(data, 0, g_apduBuf, 5, dataLen);
        g_apduLen = 5 + dataLen;
        if (sdAndIcLib.Direct_Command_To_Card(slot, g_apduBuf, g_apduLen)) {
			if (Arrays.equals(sdAndIcLib.g_SW, SW_OK)) {
				return STATUS_OK;
			} else {
				return STATUS_ERROR;
			}
		}
		else 
			return STATUS_ERROR;
    }
    
    /**
     * 执行加解密命令
     * @param slot
     * @param mode
     * @param data
     * @param dataLen 数据长度为8的倍数
     * @param outBuf
     * @param outLen
     * @return	返回(发送/接收过程面其他错误均返回"STATUS_ERROR")：0="0x9000";2="STATUS_ERROR"
     */
    public static int DesCrypt(byte slot, byte mode, byte[] data, int dataLen,
			byte[] outBuf, int[] outLen) {
		// 清0命令数据域
		Arrays.fill(g_apduBuf, (byte) 0xFF);
		// outLen is zeroed before validation, so a rejected length still reads back as 0 bytes.
		outLen[0] = 0;
		
		g_apduBuf[0] = (byte) 0x81;
		g_apduBuf[1] = (byte) 0xFA;
		// mode goes into P1; caculateMAC sends 0x03 for non-final blocks and 0x01 for the last,
		// loadDescrypt 0x02 and 0x00.
		g_apduBuf[2] = mode;
		g_apduBuf[3] = (byte) 0x00;
		// Lengths must be multiples of 8, e.g. 16 is sent but 12 returns STATUS_ERROR without
		// contacting the card; 0 passes this test.
		if ((dataLen % 8) != 0)
			return STATUS_ERROR;
		// 加密数据域长度
		g_apduBuf[4] = (byte) dataLen;
		// 加密数据域
		System.arraycopy(data, 0, g_apduBuf, 5, dataLen);
		g_apduLen = 5 + dataLen;
		if (sdAndIcLib.Direct_Command_To_Card(slot, g_apduBuf, g_apduLen)) {
			if (Arrays.equals(sdAndIcLib.g_SW, SW_OK)) {
				System.arraycopy(sdAndIcLib.g_Response, 0, outBuf, 0, sdAndIcLib.g_RespLen);
				outLen[0] = sdAndIcLib.g_RespLen;
				return STATUS_OK;
			} else {
				return STATUS_ERROR;
			}
		}
		else 
			return STATUS_ERROR;
	}

    /**
     * 执行取响应数据命令，用以在上一条返回“6Cxx”无法接收数据时再次进行接收
     * @param slot
     * @param le 要得到的长度
     * @param outBuf
     * @param outLen
     * @return	返回(发送/接收过程面其他错误均返回"STATUS_ERROR")：0="0x9000";2="STATUS_ERROR"
     */
	public static int GetResponse(byte slot, int le, byte[] outBuf,
			int[] outLen) {
		// 清0命令数据域
		Arrays.fill(g_apduBuf, (byte) 0xFF);
		g_apduBuf[0] = (byte) 0x01;
		g_apduBuf[1] = (byte) 0xC0;
		g_apduBuf[2] = (byte) 0x00;
		g_apduBuf[3] = (byte) 0x00;
		// An le of 0 is refused; otherwise its low byte becomes the expected length.
		if (le == 0x0000) {
			return STATUS_ERROR;
		}
		g_apduBuf[4] = (byte) le;
		g_apduLen = 5;
		if (sdAndIcLib.Direct_Command_To_Card(slot, g_apduBuf, g_apduLen)) {
			if (Arrays.equals(sdAndIcLib.g_SW, SW_OK)) {
				// outLen is written only on 9000, so its value after a failure is whatever the
				// caller left in it.
				System.arraycopy(sdAndIcLib.g_Response, 0, outBuf, 0, sdAndIcLib.g_RespLen);
				outLen[0] = sdAndIcLib.g_RespLen;
				return STATUS_OK;
			} else {
				return STATUS_ERROR;
			}
		}
		else 
			return STATUS_ERROR;
	}
	
	/**
	 * 执行获得存储在安全芯片内的银行卡应用表
	 * @param slot
	 * @param entryType 0-table header 1-read entry 
	 * @param inBuf
	 * @param inLen
	 * @param outBuf 读到的数据
	 * @param outLen
	 * @return	返回(发送/接收过程面其他错误均返回"STATUS_ERROR")：0="0x9000";2="STATUS_ERROR"
	 */
	public static int GetBankCardEntry(byte slot, int entryType, byte[] inBuf,
		 int inLen, byte[] outBuf, int[] outLen) {
		// 清0命令数据域
		Arrays.fill(g_apduBuf, (byte) 0xFF);
		outLen[0] = 0;
		g_apduBuf[0] = (byte) 0x81;
		g_apduBuf[1] = (byte) 0xF2;
		g_apduBuf[2] = (byte) 0x00;
		// entryType 0 asks for the two-byte table header with no data; entryType 1 sends a fixed
		// 10-byte data field, 15 bytes in all.
		if (entryType == 0 ) { //命令为获得银行卡列表的表头
			g_apduBuf[3] = (byte) 0x01;
			g_apduBuf[4] = (byte) 0x02;
			g_apduLen = 5;
		} else if (entryType == 1) {
			g_apduBuf[3] = (byte) 0x02;
			g_apduBuf[4] = (byte) 0x0A;	//有效数据量
			g_apduLen = 0x0F;			//总共数据量
		}
		if (entryType == 1) {
			// At most 10 input bytes fit; shorter input leaves the rest of the field at 0xFF.
			if (inLen > 10) {
				return STATUS_ERROR;
			}
			System.arraycopy(inBuf, 0, g_apduBuf, 5, inLen);
		} 
		if (sdAndIcLib.Direct_Command_To_Card(slot, g_apduBuf, g_apduLen)) {
			if (Arrays.equals(sdAndIcLib.g_SW, SW_OK)) {
				System.arraycopy(sdAndIcLib.g_Response, 0, outBuf, 0, sdAndIcLib.g_RespLen);
				outLen[0] = sdAndIcLib.g_RespLen;
				return STATUS_OK;
			} else {
				return STATUS_ERROR;
			}
		}
		else 
			return STATUS_ERROR;
	}
	
	/**
	 * 执行获得银行卡数据命令，与InitForDescrypt、DesCrypt配合使用解密银行卡信息
	 * @param slot
	 * @param cardIndex 银行卡在表中的索引号
	 * @param data
	 * @param outBuf 解密后的卡资料	
	 * @param outLen 
	 * @return	返回(发送/接收过程面其他错误均返回"STATUS_ERROR")：0="0x9000";2="STATUS_ERROR"
	 */
	public static int GetBankCardInfo(byte slot, int cardIndex, byte[] data,
		byte[] outBuf, int[] outLen) {
		// 清0命令数据域
		Arrays.fill(g_apduBuf, (byte) 0xFF);
		outLen[0] = 0;
		g_apduBuf[0] = (byte) 0x81;
		g_apduBuf[1] = (byte) 0xF8;
		g_apduBuf[2] = (byte) 0x02;
		// cardIndex is 1-based as getBankCardList calls it (slot i is sent as i+1) and is
		// truncated to a byte.
		g_apduBuf[3] = (byte) cardIndex;
		g_apduBuf[4] = (byte) 0x08;
		// All of data is copied from byte 5 and byte 12 is set to 0x80 afterwards, so a 7-byte
		// data array ends right before that marker and the length byte 8 covers both.
		System.arraycopy(data, 0, g_apduBuf, 5, data.length);
		g_apduBuf[12] = (byte) 0x80;
		g_apduLen = 0x0D;
		if (sdAndIcLib.Direct_Command_To_Card(slot, g_apduBuf, g_apduLen)) {
			if (Arrays.equals(sdAndIcLib.g_SW, SW_OK)) {
				System.arraycopy(sdAndIcLib.g_Response, 0, outBuf, 0, sdAndIcLib.g_RespLen);
				outLen[0] = sdAndIcLib.g_RespLen;
				return STATUS_OK;
			} else {
				return STATUS_ERROR;
			}
		}
		else 
			return STATUS_ERROR;
	}
	
	/**
	 * 开启或者关闭安全芯片的accessswitch
	 * @param slot
	 * @param enable false close | true open
	 * @return	返回：0="0x9000";2="STATUS_ERROR"
	 */
	public static int AccessSwitch(byte slot, boolean enable) {
		// 清0命令数据域
		Arrays.fill(g_apduBuf, (byte) 0xFF);
		
		g_apduBuf[0] = (byte) 0x81;
		g_apduBuf[1] = (byte) 0xF6;
		g_apduBuf[2] = (byte) 0x00;
		// P2 = 0x01 opens and 0x02 closes the switch; the length byte is 0 and no data follows.
		if (enable == true) {				//开启accessswitch
			g_apduBuf[3] = (byte) 0x01;
		} else	{							//关闭accessswitch
			g_apduBuf[3] = (byte) 0x02;
		}
		 
		g_apduBuf[4] = (byte) 0x00;
		g_apduLen = 5;
		if (sdAndIcLib.Direct_Command_To_Card(slot, g_apduBuf, g_apduLen)) {
			if (Arrays.equals(sdAndIcLib.g_SW, SW_OK)) {
				return STATUS_OK;
			} else {
				return STATUS_ERROR;
			}
		}
		else 
			return STATUS_ERROR;
	}
	
	/**
	 * 执行修改安全芯片内银行卡表中的卡名
	 * @param slot
	 * @param cardIndex 索引号
	 * @param name
	 * @param nameLen
	 * @return	返回(发送/接收过程面其他错误均返回"STATUS_ERROR")：0="0x9000";5="STATUS_PIN_NOT_VERIFIED";2="STATUS_ERROR"
	 */
	public static int UpdateCardName(byte slot, int cardIndex, byte[] name,
			 int nameLen) {
		// 清0命令数据域
		Arrays.fill(g_apduBuf, (byte) 0xFF);
		
		g_apduBuf[0] = (byte) 0x81;
		g_apduBuf[1] = (byte) 0xD4;
		// cardIndex goes into P1, P2 is fixed at 0x24, and the name field is always 20 bytes
		// (0x14).
		g_apduBuf[2] = (byte) cardIndex;
		g_apduBuf[3] = (byte) 0x24;
		g_apduBuf[4] = (byte) 0x14;
		
		//写入的银行卡名称不超过20字节
		if (nameLen > 20)
			return STATUS_ERROR;
		
		// 25 bytes (0x19) are always sent, so a name shorter than 20 bytes is padded by the 0xFF
		// fill.
		g_apduLen = 0x19;	
		
		System.arraycopy(name, 0, g_apduBuf, 5, nameLen);
		
		if (sdAndIcLib.Direct_Command_To_Card(slot, g_apduBuf, g_apduLen)) {
			if (Arrays.equals(sdAndIcLib.g_SW, SW_OK)) {
				return STATUS_OK;
			} else if (Arrays.equals(sdAndIcLib.g_SW, SW_SECURITY_STATUS_NOT_SATISFIED)) {
				return STATUS_PIN_NOT_VERIFIED;
			} else {
				return STATUS_ERROR;
			}		
		}
		else 
			return STATUS_ERROR;
	}
	
	/**
	 * 产生8字节随机数
	 * @param slot
	 * @param outBuf
	 * @param outLen
	 * @return	返回(发送/接收过程面其他错误均返回"STATUS_ERROR")：0="0x9000";2="STATUS_ERROR"
	 */
	public static int GetChallenge(byte slot, byte[] outBuf, int[] outLen) {
		// 清0命令数据域
		Arrays.fill(g_apduBuf, (byte) 0xFF);
		g_apduBuf[0] = (byte) 0x01;
		g_apduBuf[1] = (byte) 0x84;
		g_apduBuf[2] = (byte) 0x00;
		g_apduBuf[3] = (byte) 0x00;
		g_apduBuf[4] = (byte) 0x08;				//要得到的8字节随机数
		g_apduLen = 0x05;
		if (sdAndIcLib.Direct_Command_To_Card(slot, g_apduBuf, g_apduLen)) {
			if (Arrays.equals(sdAndIcLib.g_SW, SW_OK)) {
				// The length byte asks for 8 bytes; whatever length the library reports is copied,
				// so outBuf must be that long.
				System.arraycopy(sdAndIcLib.g_Response, 0, outBuf, 0, sdAndIcLib.g_RespLen);
				outLen[0] = sdAndIcLib.g_RespLen;
				return STATUS_OK;
			} else {
				return STATUS_ERROR;
			}
		}
		else	
			return STATUS_ERROR;
	}
	
	/**
	 * 选择银联卡
	 * @param slot
	 * @return	返回SD卡或IC卡处理结果：0="0x9000" 1="STATUS_COMMUNICATION_FAILED" 2="STATUS_ERROR" 
	 */
	public static int selectUpcard(byte slot){
		byte[] appUPAIDArray = new byte[100];
		char[] appUPAID = "A0000003334355502D4D4F42494C45".toCharArray();
		char[] charBytesData = new char[200];
		byte[] g_SelectRet = new byte[200];
		int[] appUPAIDArrayLen = new int[1];
		
		// 字符串组成的APP AID 转化为字节列表
		if (ConversionTools.StringToBCD(appUPAID, appUPAID.length, charBytesData, appUPAIDArrayLen) == false) {
			return STATUS_ERROR;
		}
		// StringToBCD leaves the converted bytes in charBytesData as chars and their count in
		// appUPAIDArrayLen; they are narrowed to bytes here.
		for (int m = 0; m < appUPAIDArrayLen[0]; m++) {
			appUPAIDArray[m] = (byte) (charBytesData[m] & 0xff);
		}
		
		int icRet = STATUS_OK;

		try {
			// 打开SD卡
			boolean result = sdAndIcLib.Suma_SD_Init();
			// Suma_SD_Init runs on every call before the select; a false return is reported as
			// STATUS_COMMUNICATION_FAILED.
			if (!result) {
				icRet = STATUS_COMMUNICATION_FAILED;
				return icRet;
			}

			// Selects by name (mode 1); appUPAIDArrayLen is also passed as outLen and zeroed by
			// Select, after its value has already been passed as dataLen.
			icRet = Select(slot, 1, appUPAIDArray, appUPAIDArrayLen[0], g_SelectRet, appUPAIDArrayLen);
			// A non-OK select and any exception from init or select are both reported as
			// STATUS_COMMUNICATION_FAILED; only a failed conversion gives STATUS_ERROR.
			if (icRet != STATUS_OK) {
				icRet = STATUS_COMMUNICATION_FAILED;
				return icRet;
			}
		}
		catch (Exception e) {
			icRet =STATUS_COMMUNICATION_FAILED; 
			return icRet;
		}
		
		return icRet;
	}
	
	/**
     * 产生鉴别码MAC的值
     * @param slot
     * @param s_hdliDate
     * @param i_hdliDatelen
     * @param source
     * @return  MAC值，出错返回null
     */
    public static String caculateMAC(byte slot, String[] s_hdliDate, int i_hdliDatelen, String source) {
    	String[] fillData = new String[1];
		int[] fillDataLenArray = new int[1];

		byte[] inData = new byte[512];
		byte[] outBuf = new byte[512];
    	
    	// Asking for more entries than the array holds returns null before touching the card.
    	if (i_hdliDatelen > s_hdliDate.length) {
    		return null;
    	}
    	
    	// The init block is source followed by the hex digits 80, converted into an 8-char buffer
    	// prefilled with 0xFF, then sent to InitForDescrypt with key type 0x15 and index 1.
    	String tempData = source + "80";
    	char[] fillDataStr = tempData.toCharArray();
    	char[] charBytesData = new char[8];
    	Arrays.fill(charBytesData, (char) 0xFF);

		if (ConversionTools.StringToBCD(fillDataStr, tempData.length(), charBytesData, fillDataLenArray) == false) {
			return null;
		}
		// 用来初始化加密运算的数据与源数据的加密有区别
		for (int t = 0; t < fillDataLenArray[0]; t++) {
			inData[t] = (byte) (charBytesData[t] & 0xff);
		}

		if (InitForDescrypt(slot, (byte) 0x15, (byte)0x01, inData, fillDataLenArray[0]) != STATUS_OK) {
			return null;
		}
    	
    	// Entry 0 is always included, even when i_hdliDatelen is 0 or 1; entries 1 to
    	// i_hdliDatelen-1 follow, each after one space.
    	fillData[0] = s_hdliDate[0];
		for (int p = 1; p < i_hdliDatelen; p++) {
			fillData[0] = fillData[0] + " " + s_hdliDate[p];
		}
		
		//连续的空格合并为一个
		String tempstr = fillData[0];
		int p = 0;
		// p advances only when no double space sits at p, so a run of any length shrinks to one
		// space, e.g. "A   B" becomes "A B".
		while (p + 1 < tempstr.length()) {
			if ((tempstr.charAt(p) == ' ')	&& (tempstr.charAt(p + 1) == ' ')) {
				tempstr = tempstr.substring(0, p + 1) + tempstr.substring(p + 2, tempstr.length());
				continue;
			}
			p++;
		}
		// The 0x80 marker and zero fill make the length a multiple of 8: "AB CD" (5 chars) becomes
		// 6 with 0x80 and 8 after two 0x00, matching DesCrypt's length rule.
		tempstr = tempstr + (char)0x80; 

		while ((tempstr.length() % 8) != 0) {
			tempstr = tempstr +(char)0x00;
		}
		
		// 按240字节分块送入安全芯片
		int rows;
    	// Ceiling division into 240-char blocks, e.g. 496 chars give blocks of 240, 240 and 16;
    	// since 240 is a multiple of 8, every block passes DesCrypt's check.
    	if (tempstr.length() % 240 == 0) {
    		rows = tempstr.length() / 240;
    	}
    	else {
    		rows = tempstr.length() / 240 + 1;
    	}
    	
    	int mac = 0;
    	for (int q = 0; q < rows; q++) {
    		if (q < rows-1){
    			int srcPos = 240*q;
    			int strLen = 240*(q+1);
    			String block = tempstr.substring(srcPos, strLen);
    			for (int t = 0; t < block.length(); t++) {
    				// Each char keeps only its low 8 bits, so characters above 0xFF lose their
    				// high byte.
    				inData[t] = (byte) (block.charAt(t) & 0xff);
    			}

    			// Output of non-final blocks (mode 0x03) is not kept; only what the final mode
    			// 0x01 block leaves in outBuf becomes the MAC.
    			mac = DesCrypt(slot, (byte) 0x03, inData, block.length(),
    					outBuf, fillDataLenArray);
    			if (mac != STATUS_OK) {
    				return null;
    			}
    		}
    		else {
    			int srcPos = 240*q;
    			String block = tempstr.substring(srcPos, tempstr.length());
    			for (int t = 0; t < block.length(); t++) {
    				inData[t] = (byte) (block.charAt(t) & 0xff);
    			}

    			mac = DesCrypt(slot, (byte) 0x01, inData, block.length(),
    					outBuf, fillDataLenArray);
    			if (mac != STATUS_OK) {
    				return null;
    			}
    		}
    	}

    	fillData[0] = "";
		// fillDataLenArray now holds the last DesCrypt output length, and each of those bytes
		// becomes two uppercase hex digits, e.g. 0x0A then 0xB3 gives "0AB3".
		for (int q = 0; q < fillDataLenArray[0]; q++) {
			if ((outBuf[q] & 0xF0) == 0) {
				fillData[0] = fillData[0] + "0"
						+ Integer.toHexString(outBuf[q] & 0xFF);
			} else {
				fillData[0] = fillData[0]
						+ Integer.toHexString(outBuf[q] & 0xFF);
			}
		}

		return fillData[0].toUpperCase(Locale.US);
    }
    
	/**
     * 加密函数
     * @param slot
     * @param hexRandomKey 用来初始化加密运算的十六进制字符串
     * @param s_itenali 密钥类别
     * @param index 密钥索引
     * @param source 进行加密的数据
     * @param desBlockMAX
     * @param outStrList [0]=加密结果的十六进制字符串
     * @param outNumList [0]=加密结果字符串长度
     * @return 0="STATUS_OK"；2="STATUS_ERROR"
     */
	public static int loadDescrypt(byte slot, String hexRandomKey, byte s_itenali, byte index, String source,
			int desBlockMAX, String[] outStrList, int[] outNumList) {
		byte[] inData = new byte[512];
		byte[] outBuf = new byte[512];
		// 用来初始化加密运算的数据与源数据的加密有区别
		hexRandomKey = hexRandomKey + "80";
		// Same init-block rule as caculateMAC, but key type and index come from the caller and
		// outNumList is borrowed for the converted length.
		char[] fillDataStr1 = hexRandomKey.toCharArray();
		char[] charBytesData1 = new char[8];
		Arrays.fill(charBytesData1, (char) 0xFF);

		if (ConversionTools.StringToBCD(fillDataStr1, hexRandomKey.length(), charBytesData1, outNumList) == false) {
			return STATUS_ERROR;
		}

		for (int m = 0; m < outNumList[0]; m++) {
			inData[m] = (byte) (charBytesData1[m] & 0xff);
		}

		if (InitForDescrypt(slot, s_itenali, index, inData, outNumList[0]) != STATUS_OK) {
			return STATUS_ERROR;
		}

		
		outStrList[0] = "";

		// 按240字节分块加密
		int i = 0;
		// An empty source gives 0 blocks, so the method returns STATUS_OK with an empty string and
		// length 0 after only the init command. No padding is added, so each block, the last
		// included, must be a multiple of 8 chars or DesCrypt fails.
		if ((source.length() % 240) == 0) {
			i = source.length() / 240;
		} else {
			i = source.length() / 240 + 1;
		}

		for (int j = 0; j < i; j++) {
			String tempResult = "";
			int srcPos = 240 * j;
			int strLen = 240 * (j + 1);
			if (j < i - 1) {
				tempResult = source.substring(srcPos, strLen);
				for (int m = 0; m < tempResult.length(); m++) {
					inData[m] = (byte) (tempResult.charAt(m) & 0xff);
				}

				// Non-final blocks use mode 0x02 and the last one 0x00; unlike caculateMAC, the
				// output of every block is appended as hex.
				if (DesCrypt(slot, (byte) 0x02, inData, tempResult.length(),
						outBuf, outNumList) != STATUS_OK) {
					return STATUS_ERROR;
				}
			} else {
				srcPos = 240 * j;
				tempResult = source.substring(srcPos, source.length());
				for (int m = 0; m < tempResult.length(); m++) {
					inData[m] = (byte) (tempResult.charAt(m) & 0xff);
				}

				if (DesCrypt(slot, (byte) 0x00, inData, tempResult.length(),
						outBuf, outNumList) != STATUS_OK) {
					return STATUS_ERROR;
				}
			}

			for (int p = 0; p < outNumList[0]; p++) {
				if ((outBuf[p] & 0xF0) == 0) {
					outStrList[0] = outStrList[0] + "0"
							+ Integer.toHexString(outBuf[p] & 0xFF);
				} else {
					outStrList[0] = outStrList[0]
							+ Integer.toHexString(outBuf[p] & 0xFF);
				}
			}
		}

		// The returned count is the hex string length, twice the total output bytes, e.g. two
		// 8-byte outputs give 32.
		outNumList[0] = outStrList[0].length();

		return STATUS_OK;
	}
    
	/**
	 * 更新EF05文件；
	 * @param slot
	 * @param transNo 交易代码
	 * @param ammount
	 * @param cardNo
	 * @param terminalNo
	 * @return	返回 0="0x9000" 2 = "STATUS_ERROR" 
	 */
    public static int UpdateEF05(byte slot, int transNo, float ammount, String cardNo,
			String terminalNo) {
		int[] transBuf = new int[1];
		
		// This local hides the shared static cResult, so the outcome of this call is not left in
		// that field.
		int cResult = selectUpcard(slot);
		if (cResult != STATUS_OK) {
			return STATUS_ERROR;
		}
		
		// 校验PIN，结果不作判断
		byte[] psw=new byte[]{(byte)0x12, (byte)0x34,(byte)0x56};
       	// Although its result is ignored, the call sets g_pinState, which decides which code
       	// UpdateRecord returns on 6982; UpdateEF05 turns either one into STATUS_ERROR.
       	VerifyPIN(slot, psw,psw.length);

		// 输入数据域数据初始化为FF
		Arrays.fill(g_inData, (byte) 0xFF);
		
		// 获取时间yyyyMMddHHmmss
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// The record starts with the current time as 14 digits, formatted in the default time zone
		// and then converted by StringToBCD.
		String currdate = sdf.format(new Date(System.currentTimeMillis()));

		// 时间转换为逐字节BCD码
		char[] charBytesData = new char[512];
		if (ConversionTools.StringToBCD(currdate.toCharArray(), currdate.length(), charBytesData, transBuf) == false) {
			return STATUS_ERROR;
		}
		// 时间的逐字节BCD码，加入到指令域开头
		byte[] dateBuf = new byte[transBuf[0]];
		for (int i = 0; i < transBuf[0]; i++) {
			dateBuf[i] = (byte) (charBytesData[i] & 0xff);
		}
		System.arraycopy(dateBuf, 0, g_inData, 0, transBuf[0]);
		
		// 交易代码加入输入域
		int offset = transBuf[0];
		// The transaction code is truncated to one byte.
		g_inData[offset] = (byte) transNo;
		offset++;
		
		// 交易金额,float位模式转换为十六进制字符串，再换成字节
		String axm = Integer.toHexString(Float.floatToRawIntBits(ammount));
		// The amount is stored as the float's raw IEEE 754 bits in 8 hex digits: 1.0f gives
		// 3f800000, while 0.0f gives "0" and is left-padded to 00000000.
		while (axm.length() < 8) {
			axm = "0" + axm;
		}
		
		char[] axmCharBuf = new char[512];
		if (ConversionTools.StringToBCD(axm.toCharArray(), axm.length(), axmCharBuf, transBuf) == false) {
			return STATUS_ERROR;
		}
		
		byte[] axmBuf = new byte[transBuf[0]];
		for (int i = 0; i < transBuf[0]; i++) {
			axmBuf[i] = (byte) (axmCharBuf[i] & 0xff);
		}
		System.arraycopy(axmBuf, 0, g_inData, offset, transBuf[0]);
		offset += transBuf[0];
		// 卡号
		char[] acctSearNum = new char[512];
		String cardNumTemp = cardNo;
		// Card numbers shorter than 20 digits are padded with F, e.g. "1234" gains 16 F; longer
		// ones pass unchanged.
		for (; cardNumTemp.length() < 20;) {
			cardNumTemp = cardNumTemp + "F";
		}
		if (ConversionTools.StringToBCD(cardNumTemp.toCharArray(), cardNumTemp.length(), acctSearNum, transBuf) == false) {
			return STATUS_ERROR;
		}
		
		byte[] cardNumBuf = new byte[transBuf[0]];
		for (int i = 0; i < transBuf[0]; i++) {
			cardNumBuf[i] = (byte) (acctSearNum[i] & 0xff);
		}
		System.arraycopy(cardNumBuf, 0, g_inData, offset, transBuf[0]);
		offset += transBuf[0];
		
		// 终端机构号
		char[] acctTerminalNum = new char[512];
		// The terminal number is converted without padding, so its length decides how far the
		// record grows.
		if (ConversionTools.StringToBCD(terminalNo.toCharArray(),
				terminalNo.length(), acctTerminalNum, transBuf) == false) {
			return STATUS_ERROR;
		}
		
		byte[] terminaCodelBuf = new byte[transBuf[0]];
		for (int i = 0; i < transBuf[0]; i++) {
			terminaCodelBuf[i] = (byte) (acctTerminalNum[i] & 0xff);
		}
		System.arraycopy(terminaCodelBuf, 0, g_inData, offset, transBuf[0]);
		offset += transBuf[0];

		// 写记录，将以上内容写入EF05
		byte[] g_inData1 = new byte[offset]; 
		System.arraycopy(g_inData, 0, g_inData1, 0, offset);
		
		// Only offset bytes are copied so the length byte matches the record, written as record 0
		// of SFI 5; any non-OK result, PIN codes included, collapses to STATUS_ERROR.
		int flag = UpdateRecord(slot, 5, 0, g_inData1, offset);
		if (flag != STATUS_OK) {
			return STATUS_ERROR;
		}
		
		return STATUS_OK;
	}
	
	/**
	 * Reads the chip's card table after selecting the application: the two-byte header marks
	 * occupied slots, the SFI 3 file gives defaultRec, and each occupied slot's name and number
	 * come from GetBankCardInfo. Results go into list_cardName, list_cardNum, recordIndex and
	 * cardSum; on an error midway, entries already written stay as they are.
	 */
	public static int getBankCardList(byte slot) {
		byte[] outBuf = new byte[200];
		char[] charBytesData = new char[512];
		int[] cardListLen = new int[1];
		
		cResult = selectUpcard(slot);
		if (cResult != STATUS_OK) {
			return STATUS_ERROR;
		}
		// 1.读表头信息
		cResult = GetBankCardEntry(slot, 0, new byte[1], 2, outBuf, cardListLen);
		if (cResult != STATUS_OK) {
			return STATUS_ERROR;
		}
		// This branch is taken when the first byte is 0xFF and the top six bits of the second byte
		// are set, so all ten slots read as '1' (empty). Every name and card number is cleared,
		// recordIndex is set to all ones and cardSum is reset to 0.
		if(outBuf[0] == (byte)0xFF && ((outBuf[1]&(byte)0xFC) == (byte)0xFC)) {
			for(int i = 0; i<10; i++) {
				list_cardName[i] = "";
				list_cardNum[i] = "";
			}
			cardSum = 0;
			Arrays.fill(recordIndex, 1);
			return STATUS_OK;
		}
		// 2.读银行卡信息列表
		String binaryNo1 = Integer.toBinaryString(outBuf[0]&0xFF);
		// The ten flags are the 8 bits of byte 0 followed by the top 2 bits of byte 1, most
		// significant first; e.g. 0x7F and 0xFF give "0111111111", so only slot 0 holds a card.
		for(;binaryNo1.length()<8;) {
			binaryNo1 = "0"+binaryNo1;
		}
		String binaryNo = binaryNo1;
		String binaryNo2 = Integer.toBinaryString(outBuf[1]&0xFF);
		for(;binaryNo2.length()<8;) {
			binaryNo2 = "0"+binaryNo2;
		}
		binaryNo2 = binaryNo2.substring(0, 2);
		binaryNo = binaryNo + binaryNo2;
		for(int i = 0; i<10; i++) {
			// Subtracting 48 turns the characters '0' and '1' into 0 and 1.
			recordIndex[i]=binaryNo.charAt(i)-48;	//0,该位有卡；1,该位无卡；
		}
		// 3.读默认卡
		cResult = ReadBinary(slot, 3, 0, 0x01, outBuf, cardListLen);
		// Reads one byte at offset 0 of SFI 3.
		if (cResult == STATUS_ACCESSSWITCHER_CLOSED) {
			return STATUS_ACCESSSWITCHER_CLOSED;
		}
		if(cResult != STATUS_OK) {
			return STATUS_ERROR;
		}
		// The byte is sign-extended, so values 0x80 and above become negative.
		defaultRec = (int) outBuf[0];
		// 4.遍历银行卡详细信息(卡名、卡号)
		String currdate = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// One timestamp is taken before the loop and converted again for each occupied slot, so
		// every GetBankCardInfo call carries the same value.
		currdate = sdf.format(new Date(System.currentTimeMillis()));		
		// cardSum is incremented before each fetch, so an error on a later slot returns with the
		// count only partly built.
		cardSum = 0;
		for(int i = 0; i<10; i++) {
			if(recordIndex[i] != 0) {
				list_cardName[i] = "";
				list_cardNum[i] = "";
			}
			else {
				cardSum++;
				if (ConversionTools.StringToBCD(currdate.toCharArray(), currdate.length(), charBytesData, cardListLen) == false) {
					return STATUS_ERROR;
				}
				
				byte[] data = new byte[cardListLen[0]];
				for (int k = 0; k < cardListLen[0]; k++) {
					data[k] = (byte) (charBytesData[k] & 0xff);
				}
					
				// Slot i is requested as card index i+1, and outBuf and cardListLen are reused for
				// the reply.
				cResult = GetBankCardInfo(slot, i+1, data, outBuf, cardListLen);
				if (cResult != STATUS_OK) {
					return STATUS_ERROR;
				}
				String outStr = "";
				// Bytes 0 to 19 hold the name, cut at the first 0xFF and hex-encoded two digits
				// per byte for GBK decoding.
				for(int m = 0; m < 20 && ((outBuf[m]&0xFF)!= 0xFF); m++) {
					if ((outBuf[m] & 0xF0) == 0) {
						outStr = outStr + "0"
								+ Integer.toHexString(outBuf[m] & 0xFF);
					} else {
						outStr = outStr
								+ Integer.toHexString(outBuf[m] & 0xFF);
					}
				}
				list_cardName[i] = ConversionTools.GBKtoSring(outStr);
				
				byte[] cardNoBuf = new byte[10];
				System.arraycopy(outBuf, 20, cardNoBuf, 0, 10);
				outStr = "";
				// Bytes 20 to 29 hold the card number as packed digits: decoding stops at a byte
				// whose high nibble is F, and a byte whose low nibble is F adds only its high
				// digit, e.g. 12 34 5F FF yields "12345".
				for(int m = 0; m < 10 && ((cardNoBuf[m]&0xF0)!=0xF0); m++) {
					if((cardNoBuf[m]&0x0F)==0x0F) {
						int temp = (cardNoBuf[m]>>4)&0x0F;
						outStr = outStr + Integer.toHexString(temp&0xFF);
					}
					else {
						if ((cardNoBuf[m] & 0xF0) == 0) {
							outStr = outStr + "0"
									+ Integer.toHexString(cardNoBuf[m] & 0xFF);
						} else {
							outStr = outStr
									+ Integer.toHexString(cardNoBuf[m] & 0xFF);
						}
					}
				}
				list_cardNum[i] = outStr;
			}
		}
		
		return STATUS_OK;
	}

}
