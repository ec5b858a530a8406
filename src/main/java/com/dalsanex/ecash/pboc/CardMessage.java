/*
 * Reads a contactless PBOC card over NFC through IsoDep and sends APDUs through PbocCard, which
 * leaves its raw responses in the static buffers of AcquiringData. Both public methods first
 * select the PPSE, read its directory record to find the application AID, and select that
 * application. getBalanceWithoutSD then fetches the balance data object and the card number
 * record, while pboc_app_get_log reads up to ten transaction log records. The IsoDep handle and
 * the last parsed log fields are static, so concurrent calls share and overwrite them.
 */
package com.dalsanex.ecash.pboc;

import android.nfc.Tag;
import com.torsazo.icoverairload.util.Util;
import com.torsazo.load.AcquiringData;
import android.nfc.tech.IsoDep;
import android.os.Parcelable;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*
    获取NFC 非接卡中余额信息
 */
public class CardMessage {
    /**
     * Set from the tag at the start of each public method and used for every later APDU in that
     * call.
     */
    private static IsoDep isodep;
    StringBuffer request;
    /**
     * Hold the fields of the most recent log record parsed; they are set to empty strings when the
     * card reports no records.
     */
    private static String TransDate;
    private static String TransDesc;
    private static String TransactionAmount;

    /**
     * Returns the balance as a decimal string without leading zeros, such as "123.45", or null
     * when any card exchange fails or a record cannot be parsed. As a side effect it stores the
     * account number from the tag 0x57 record in AcquiringData.BANKCARD_NUMBER_STRING.
     */
    public static String getBalanceWithoutSD(Parcelable tag) throws UnsupportedEncodingException {
        byte[] sfiValue = new byte[1];
        byte[] aid = new byte[20];
        String balance = "0";
        isodep = IsoDep.get((Tag) tag);
        int ret = PbocCard.SelectPPSE(isodep);
        System.out.println("VVVVVVVVVVVVVVVVV");
        if (ret != 0) {
            return null;
        }
        // The fixed-offset checks below read up to index 22, so shorter responses are rejected.
        if (AcquiringData.PBOC_PPSE_Response_ByteArray.length < 23) {
            return null;
        }
        // Expects an FCI template whose DF name is 14 bytes long, followed by a proprietary
        // template holding a one-byte SFI item at offset 22; any other layout falls back to SFI 0.
        if (AcquiringData.PBOC_PPSE_Response_ByteArray[0] == 0x6f && AcquiringData.PBOC_PPSE_Response_ByteArray[2] == (byte) 0x84
                && AcquiringData.PBOC_PPSE_Response_ByteArray[3] == 0x0E && AcquiringData.PBOC_PPSE_Response_ByteArray[18] == (byte) 0xA5
                && AcquiringData.PBOC_PPSE_Response_ByteArray[20] == (byte) 0x88
                && AcquiringData.PBOC_PPSE_Response_ByteArray[21] == 0x01) {
            sfiValue[0] = AcquiringData.PBOC_PPSE_Response_ByteArray[22];
        } else {
            sfiValue[0] = 0x00;
        }

        //READ RECORD from the PPSE directory
        byte[] commandLen = new byte[256];
        byte[] respon = new byte[256];

        commandLen[0] = 0x00;
        commandLen[1] = (byte) 0xb2;
        commandLen[2] = 0x01;
        // P2 puts the SFI in the top five bits and sets 0x04 so that P1 is read as a record
        // number; SFI 1 gives 0x0C.
        commandLen[3] = (byte) ((byte) (sfiValue[0] << 3) ^ (byte) 0x04);
        commandLen[4] = 0x00;

        ret = PbocCard.directApduCmd(isodep, commandLen, 5);

        // A nonpositive length, or one larger than the local buffer, aborts; only the received
        // bytes are copied out of the shared response buffer.
        if (ret > 0 && ret <= respon.length) {
            System.arraycopy(AcquiringData.APDU_Response_Byte, 0, respon, 0, ret);
        } else {
            return null;
        }
        // Takes the AID from the first application template in the record. sfiValue is reused here
        // to hold the AID length, which is capped at the 20-byte aid buffer so the copy below
        // cannot overrun.
        if (respon[2] == 0x61 && respon[4] == 0x4f) {
            if (respon[5] < 0 || respon[5] > aid.length) {
                return null;
            }
            sfiValue[0] = respon[5];
            for (int i = 0; i < sfiValue[0]; i++) {
                aid[i] = respon[6 + i];
            }
        } else {
            sfiValue[0] = 0x00;
        }

        //Select ADF
        commandLen[0] = (byte) 0x00;
        commandLen[1] = (byte) 0xa4;
        commandLen[2] = (byte) 0x04;
        commandLen[3] = (byte) 0x00;
        // If no AID was found, the length is 0 and SELECT is sent with an empty data field.
        commandLen[4] = sfiValue[0];
        System.arraycopy(aid, 0, commandLen, 5, sfiValue[0]);

        ret = PbocCard.directApduCmd(isodep, commandLen, sfiValue[0] + 5);
        if (ret > 0 && ret <= respon.length) {
            System.arraycopy(AcquiringData.APDU_Response_Byte, 0, respon, 0, ret);
        } else {
            return null;
        }

        //GET BALANCE
        commandLen[0] = (byte) 0x80;
        commandLen[1] = (byte) 0xCA;
        commandLen[2] = (byte) 0x9F;
        commandLen[3] = (byte) 0x79;
        commandLen[4] = (byte) 0x00;

        // GET DATA for tag 9F79; the response is expected to echo that tag, then a length byte,
        // then six BCD balance bytes.
        ret = PbocCard.directApduCmd(isodep, commandLen, 5);
        if (ret > 0 && ret <= respon.length) {
            System.arraycopy(AcquiringData.APDU_Response_Byte, 0, respon, 0, ret);
        } else {
            return null;
        }
        byte[] BalanceByte = new byte[6];
        // If the tag does not match, BalanceByte stays all zero and the result becomes "0.00".
        if (respon[0] == (byte) 0x9F && respon[1] == 0x79) {
            for (int i = 0; i < 6; i++) {
                BalanceByte[i] = respon[3 + i];
            }
        }

        //new byte[] Transferred to hex string
        String NewBalance = Util.ByteArrayToString(BalanceByte, 6);
        // Inserts a point before the last two digits and strips leading zeros from the ten integer
        // digits. For example, bytes 00 00 00 01 23 45 give "0000000123.45"; the first nonzero
        // digit is at index 7, so the balance is "123.45".
        String newBalanceStringFinal = NewBalance.substring(0, 10) + "." + NewBalance.substring(10, 12);
        int rernum = 0;
        for (rernum = 0; rernum < 10; rernum++) {
            if (!newBalanceStringFinal.substring(rernum, rernum + 1).equals("0")) {
                balance = newBalanceStringFinal.substring(rernum, 13);
                break;
            }
        }
        // All ten integer digits were zero, so a single zero is kept: "0000000000.05" becomes
        // "0.05".
        if (rernum == 10) {
            balance = "0." + newBalanceStringFinal.substring(11, 13);
        }

        //Read File
        commandLen[0] = (byte) 0x00;
        commandLen[1] = (byte) 0xB2;
        commandLen[2] = 0x01;
        commandLen[3] = 0x0C;
        commandLen[4] = 0x00;
        // Reads record 1 of SFI 1 (P2 0x0C); the code below searches that record for tag 0x57.
        ret = PbocCard.directApduCmd(isodep, commandLen, 5);
        if (ret > 0 && ret <= respon.length) {
            System.arraycopy(AcquiringData.APDU_Response_Byte, 0, respon, 0, ret);
        } else {
            return null;
        }

        int APDUResponseByteArrayParseOffset;
        // A length byte of 0x81 means the template length sits in the next byte, so the content
        // starts at offset 3 instead of 2. The search is bounded by that length, and a negative
        // result means the tag was not found.
        if (respon[1] == (byte) 0x81) {
            APDUResponseByteArrayParseOffset = 3;
            APDUResponseByteArrayParseOffset = BankCardInfo.SearchDataByTagsFromRAM(respon, (short) APDUResponseByteArrayParseOffset, (short) (respon[2] & 0xff), (short) 0x57);
        } else {
            APDUResponseByteArrayParseOffset = 2;
            APDUResponseByteArrayParseOffset = BankCardInfo.SearchDataByTagsFromRAM(respon, (short) APDUResponseByteArrayParseOffset, (short) (respon[1] & 0xff), (short) 0x57);
        }
        if (APDUResponseByteArrayParseOffset < 0 || APDUResponseByteArrayParseOffset + 2 > ret) {
            return null;
        }
        // This is the single-byte length of the tag 0x57 value; both checks keep the copy inside
        // the bytes actually received.
        int cardInfoLength = respon[APDUResponseByteArrayParseOffset + 1] & 0xff;
        if (APDUResponseByteArrayParseOffset + 2 + cardInfoLength > ret) {
            return null;
        }
        byte[] tempInfo = new byte[cardInfoLength];
        System.arraycopy(respon, APDUResponseByteArrayParseOffset + 2, tempInfo, 0, tempInfo.length);
        String cardnumberresponse = Util.ByteArrayToString(tempInfo, (short) tempInfo.length);//Accout card's content read from card.

        // The account number is the hex text before the first D. An F directly before the D is
        // dropped as well. If there is no D, the stored number is left unchanged.
        for (rernum = 0; rernum < cardnumberresponse.length(); rernum++) {
            if (cardnumberresponse.substring(rernum, rernum + 1).equalsIgnoreCase("D")) {
                if (rernum > 0 && cardnumberresponse.substring(rernum - 1, rernum).equalsIgnoreCase("F")) {
                    AcquiringData.BANKCARD_NUMBER_STRING = cardnumberresponse.substring(0, rernum - 1);

                } else {
                    AcquiringData.BANKCARD_NUMBER_STRING = cardnumberresponse.substring(0, rernum);
                }
                break;
            }

        }
        Log.d("WalletTansaction", "getBalanceWithoutSD() : newBalanceStringFinal=" + balance);
        return balance;
    }

    /**
     * Returns up to ten transaction records, each a map with TransDate, TransDesc and
     * TransactionAmount, after the same PPSE and application selection as getBalanceWithoutSD.
     * Returns null when selection fails or when the first log read fails, and an empty list when
     * the card reports no records.
     */
    public static ArrayList<Map<String, String>> pboc_app_get_log(Parcelable tag)
            throws UnsupportedEncodingException {
        byte[] sfiValue = new byte[1];
        byte[] aid = new byte[20];
        isodep = IsoDep.get((Tag) tag);
        int ret = PbocCard.SelectPPSE(isodep);
        if (ret != 0) {
            return null;
        }
        // Unlike the balance path, there is no length check here; an out-of-range index on a short
        // PPSE response is caught and turned into null.
        try {
            if (AcquiringData.PBOC_PPSE_Response_ByteArray[0] == 0x6f && AcquiringData.PBOC_PPSE_Response_ByteArray[2] == (byte) 0x84
                    && AcquiringData.PBOC_PPSE_Response_ByteArray[3] == 0x0E && AcquiringData.PBOC_PPSE_Response_ByteArray[18] == (byte) 0xA5
                    && AcquiringData.PBOC_PPSE_Response_ByteArray[20] == (byte) 0x88
                    && AcquiringData.PBOC_PPSE_Response_ByteArray[21] == 0x01) {
                sfiValue[0] = AcquiringData.PBOC_PPSE_Response_ByteArray[22];
            } else {
                sfiValue[0] = 0x00;
            }
        } catch (RuntimeException runT) {
            return null;
        }

        //READ RECORD from the PPSE directory
        byte[] commandLen = new byte[256];
        byte[] respon = new byte[256];
        commandLen[0] = 0x00;
        commandLen[1] = (byte) 0xb2;
        commandLen[2] = 0x01;
        commandLen[3] = (byte) ((byte) (sfiValue[0] << 3) ^ (byte) 0x04);
        commandLen[4] = 0x00;

        ret = PbocCard.directApduCmd(isodep, commandLen, 5);

        if (ret > 0 && ret <= respon.length) {
            System.arraycopy(AcquiringData.APDU_Response_Byte, 0, respon, 0, ret);
        } else {
            return null;
        }
        if (respon[2] == 0x61 && respon[4] == 0x4f) {
            if (respon[5] < 0 || respon[5] > aid.length) {
                return null;
            }
            sfiValue[0] = respon[5];
            for (int i = 0; i < sfiValue[0]; i++) {
                aid[i] = respon[6 + i];
            }
        } else {
            sfiValue[0] = 0x00;
        }

        //Select ADF
        commandLen[0] = (byte) 0x00;
        commandLen[1] = (byte) 0xa4;
        commandLen[2] = (byte) 0x04;
        commandLen[3] = (byte) 0x00;
        commandLen[4] = sfiValue[0];
        System.arraycopy(aid, 0, commandLen, 5, sfiValue[0]);

        ret = PbocCard.directApduCmd(isodep, commandLen, sfiValue[0] + 5);
        if (ret > 0 && ret <= respon.length) {
            System.arraycopy(AcquiringData.APDU_Response_Byte, 0, respon, 0, ret);
        } else {
            return null;
        }

        //GET LOG
        ArrayList<Map<String, String>> arrayList = new ArrayList<Map<String, String>>();
        byte recordLength;
        int i = 0;
        Map<String, String> map;
        String strBalance;
        // Record numbers 1 to 10 of SFI 11 (P2 0x5C, which is 11 shifted left by 3, OR 4) are read
        // in order, stopping at the first failure.
        for (byte recordStart = 1; recordStart <= 10; recordStart++) {
            commandLen[0] = (byte) 0x00;
            commandLen[1] = (byte) 0xB2;
            commandLen[2] = recordStart;
            commandLen[3] = (byte) 0x5C;
            commandLen[4] = 0x00;

            ret = PbocCard.directApduCmd(isodep, commandLen, 5);
            // A zero length ends the loop: it returns null if nothing has been read yet, otherwise
            // the records collected so far.
            if (ret == 0) {
                if (i == 0) {
                    return null;
                } else {
                    //表示读取交易记录结束
                    return arrayList;

                }
            } else if (ret == 1) {
                //表示无交易记录
                TransDate = "";

                TransDesc = "";

                TransactionAmount = "";
                return arrayList;
            }
            // A response of fewer than 12 bytes cannot hold the date and amount fields parsed
            // below.
            if (ret < 12 || ret > respon.length) {
                return i == 0 ? null : arrayList;
            }
            //保存应答结果
            System.arraycopy(AcquiringData.APDU_Response_Byte, 0, respon, 0, ret);

            TransDate = "";

            TransDesc = "";

            TransactionAmount = "";

            // The first six bytes are BCD year, month, day, hour, minute and second, reformatted
            // as "20yy.mm.dd hh:mm:ss" with a fixed century prefix.
            TransDate = Util.ByteArrayToString(AcquiringData.APDU_Response_Byte, 6);//读取交易日期、时间
            TransDate = "20" + TransDate.substring(0, 2) + "." + TransDate.substring(2, 4) + "." + TransDate.substring(4, 6) + " " + TransDate.substring(6, 8) + ":" + TransDate.substring(8, 10) + ":" + TransDate.substring(10, 12);
            recordLength = 6;
            byte[] BalanceByte = new byte[6];
            // Bytes 6 to 11 hold the BCD amount, which is formatted with the same leading-zero
            // rule as the balance.
            System.arraycopy(AcquiringData.APDU_Response_Byte, 6, BalanceByte, 0, recordLength);

            TransactionAmount = Util.ByteArrayToString(BalanceByte, recordLength);
            TransactionAmount = TransactionAmount.substring(0, 10) + "." + TransactionAmount.substring(10, 12);
            int rernum = 0;
            String strAmount = "";
            for (rernum = 0; rernum < 10; rernum++) {
                if (!TransactionAmount.substring(rernum, rernum + 1).equals("0")) {
                    strAmount = TransactionAmount.substring(rernum, 13);
                    break;
                }
            }

            if (rernum == 10) {
                strAmount = "0." + TransactionAmount.substring(11, 13);
            }

            // transaction type byte sits 5 bytes before the end of the response
            byte[] typeByte = new byte[1];
            // Indexing from ret lets records of different lengths still locate the type byte. A
            // high nibble of 6 is labelled recharge (充值); anything else is labelled consumption
            // (消费).
            System.arraycopy(AcquiringData.APDU_Response_Byte, ret - 5, typeByte, 0, 1);

            if ((typeByte[0] & 0xF0) == 0x60) {
                TransDesc = "充值";
            } else {
                TransDesc = "消费";
            }

            // Counts the records parsed so far, which decides between null and a partial list when
            // a later read fails.
            i++;

            map = new HashMap<String, String>();
            strBalance = strAmount;

            map.put("TransDate", TransDate);
            map.put("TransDesc", TransDesc);
            map.put("TransactionAmount", strBalance);
            arrayList.add(map);
        }
        return arrayList;
    }
}
