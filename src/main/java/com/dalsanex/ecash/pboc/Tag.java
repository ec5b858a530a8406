/*
 * Sends ISO 7816 APDUs to a contactless card through Android's IsoDep and wraps most replies in
 * Iso7816.Response. The IsoDep sits in a static field set by the constructor, so every Tag
 * instance and the static PBOCCommand talk to the most recently wrapped card. Sends use a
 * one-second timeout, and a transmit failure returns Iso7816.Response.ERROR instead of throwing.
 * apduCmd and PBOCCommand also keep the last reply and its length in static fields, and
 * PBOCCommand falls back to SumaSDlibIC's native direct command when no IsoDep is set.
 */
package com.dalsanex.ecash.pboc;

import android.nfc.tech.IsoDep;
import com.torsazo.SDAndIC.Iso7816;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This class represents a ISO 7816 spec compatible tag that supports APDU frames.
 * For custom APDU frames, use the transceive() method directly with APDU byte arrays.
 */
public class Tag {

    private Iso7816.ID id;

    public static IsoDep nfcTag;

    /**
     * Last reply and its length from apduCmd or PBOCCommand; after a failure they hold
     * Iso7816.Response.ERROR and 2.
     */
    public static byte[] PBOCResponseData;
    public static int    PBOCResponseDataLength;

    public Tag(IsoDep tag) {
        // A later Tag replaces this for every instance, not just its own.
        nfcTag = tag; // shared with the static PBOCCommand
        // Built from the card identifier bytes that Android reports for the tag.
        id = new Iso7816.ID(tag.getTag().getId());
    }

    public Iso7816.ID getID() {
        return id;
    }

    public Iso7816.Response initPurchase() {
        return new Iso7816.Response(transceive(new byte[]{}));
    }

    public Iso7816.Response getBalance_EDEP() {
        return new Iso7816.Response(transceive(new byte[]{}));
    }

    public Iso7816.Response readRecord(int recordNumber, int sfi) {
        byte[] apdu = {};
        return new Iso7816.Response(transceive(apdu));
    }

    /**
     * Four-byte READ RECORD header with sfi in P1 and SCA in P2, and no Lc or Le.
     */
    public Iso7816.Response readRecord(byte sfi, byte SCA) {
        byte[] apdu = {0x00, (byte) 0xB2, sfi, SCA};
        return new Iso7816.Response(transceive(apdu));
    }

    public Iso7816.Response readBinary(int sfi) {
        byte[] apdu = {};
        return new Iso7816.Response(transceive(apdu));
    }

    public Iso7816.Response readData(int tag) {
        byte[] apdu = {};
        return new Iso7816.Response(transceive(apdu));
    }

    public Iso7816.Response selectMF() {
        return new Iso7816.Response(transceive(new byte[]{}));
    }

    public Iso7816.Response selectByName(byte[] name) {
        // Five header bytes plus Le plus the name, so a 7-byte name gives a 13-byte APDU. The
        // (byte) cast on the length keeps only its low 8 bits.
        ByteBuffer apdu = ByteBuffer.allocate(6 + name.length);
        apdu.put((byte) 0x00)                      // CLA Class
                .put((byte) 0xA4)                  // INS Instruction
                .put((byte) 0x04)                  // P1  Parameter 1
                .put((byte) 0x00)                  // P2  Parameter 2
                .put((byte) name.length)           // Lc  Length command
                .put(name)
                .put((byte) 0x00);

        // The final 0x00 put is Le, letting the card return up to 256 response bytes.
        return new Iso7816.Response(transceive(apdu.array()));
    }

    public Iso7816.Response selectByAID(byte[] AID) {
        final byte idLen = (byte)AID.length;
        // Same SELECT by name as selectByName, built by index: 5 header bytes, the AID, then Le.
        byte[] sel_apdu = new byte[5 + AID.length + 1];
        Arrays.fill(sel_apdu, (byte) 0x00);

        sel_apdu[0] = 0;    //CLA = 0x00
        sel_apdu[1] = (byte) 0xA4; //INS = 0xA4 - SELECT
        sel_apdu[2] = 4;    //P1  = 4
        sel_apdu[3] = 0;    //P2  = 0 First Or Only Occurrence, Return FCT
        sel_apdu[4] = idLen;//Lc  = DF_NAME_LEN
        System.arraycopy(AID, 0, sel_apdu, 5, AID.length);
        sel_apdu[5 + AID.length] = 0; //Le 0

        return new Iso7816.Response(transceive(sel_apdu));
    }

    public Iso7816.Response getRand() {
        byte[] getrand_apdu = new byte[5];
        Arrays.fill(getrand_apdu, (byte) 0x00);
        getrand_apdu[0] = 0; //CLA = 0x00
        getrand_apdu[1] = (byte)0x84; //INS = 0x84
        getrand_apdu[2] = 0; //P1  = 0
        getrand_apdu[3] = 0; //P2  = 0
        // Le = 8 asks the card for an 8-byte challenge.
        getrand_apdu[4] = 8;

        return new Iso7816.Response(transceive(getrand_apdu));
    }

    /**
     * Sends GET PROCESSING OPTIONS. length is written as Lc exactly as given, so callers must pass
     * data.length.
     */
    public Iso7816.Response gpo(byte length, byte[] data) {
        byte[] gpo_apdu = new byte[5 + data.length + 1];
        Arrays.fill(gpo_apdu, (byte) 0x00);
        gpo_apdu[0] = (byte)0x80;   //CLA = 0x80
        gpo_apdu[1] = (byte)0xA8;   //INS = 0xA8
        gpo_apdu[2] = 0; //P1  = 0
        gpo_apdu[3] = 0; //P2  = 0
        gpo_apdu[4] = length;
        System.arraycopy(data, 0, gpo_apdu, 5, data.length);
        gpo_apdu[5 + data.length] = 0; //Le = 0

        return new Iso7816.Response(transceive(gpo_apdu));
    }

    public Iso7816.Response getBalance() {
        return new Iso7816.Response(transceive(new byte[]{}));
    }

    /**
     * Exceptions are discarded, so a failed connect shows up only later, when transceive returns
     * Iso7816.Response.ERROR.
     */
    public void connect() {
        try {
            nfcTag.connect();
        } catch (Exception e) {

        }
    }

    /**
     * Close failures are ignored as well.
     */
    public void close() {
        try {
            nfcTag.close();
        } catch (Exception e) {

        }
    }

    /**
     * The timeout is set again on each call. Any exception, including one from a null nfcTag,
     * becomes Iso7816.Response.ERROR.
     */
    public byte[] transceive(byte[] apdu) {
        try {
            nfcTag.setTimeout(1000);
            return nfcTag.transceive(apdu);
        } catch (Exception e) {
            e.printStackTrace();
            return Iso7816.Response.ERROR;
        }
    }

    /**
     * Unlike transceive, returns null when no tag is set and records the reply in PBOCResponseData
     * and PBOCResponseDataLength.
     */
    public byte[] apduCmd(byte[] apdu) {
        try {
            if (nfcTag != null){
                nfcTag.setTimeout(1000);
                PBOCResponseData = nfcTag.transceive(apdu);
                PBOCResponseDataLength = PBOCResponseData.length;
                Log.d("C_Call_JAVA","return PBOCResponseData;");
                return PBOCResponseData;
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.d("C_Call_JAVA","} catch (Exception e) {");
            e.printStackTrace();
            PBOCResponseData = Iso7816.Response.ERROR;
            PBOCResponseDataLength = 2;
            return Iso7816.Response.ERROR;
        }
    }

    /**
     * Static, so it runs without a Tag instance. With an IsoDep it behaves like apduCmd; without
     * one it stores and returns whatever array the native direct command gives back.
     */
    public static byte[] PBOCCommand(byte[] apdu) {
        try {
            if (nfcTag != null){
                nfcTag.setTimeout(1000);
                PBOCResponseData = nfcTag.transceive(apdu);
                PBOCResponseDataLength = PBOCResponseData.length;
                Log.d("C_Call_JAVA","return PBOCResponseData;");
                return PBOCResponseData;
            } else {
                PBOCResponseData = SumaSDlibIC.pboc_app_direct_comm(apdu, apdu.length);
                PBOCResponseDataLength = PBOCResponseData.length;
                return PBOCResponseData;
            }
        } catch (Exception e) {
            Log.d("C_Call_JAVA","} catch (Exception e) {");
            e.printStackTrace();
            PBOCResponseData = Iso7816.Response.ERROR;
            PBOCResponseDataLength = 2;
            return Iso7816.Response.ERROR;
        }
    }

    /**
     * Current time as a decimal count of milliseconds since the Unix epoch.
     */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }


}
