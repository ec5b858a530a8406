/*
 * Emulates a card by answering command APDUs. `Process` routes each one by CLA and INS to a
 * handler, which returns response bytes: data hex followed by a status word, or a bare status
 * word. Each command and each response is logged and appended to the file at `path`. Handlers
 * share state through the `ResourceMgr` singleton (balance, trade fields, wallet type) and through
 * `ContextUtil` (purchase status and timer). A purchase needs this order: `select` of the
 * application resets status to 0, `initPurchase` sets status 1 and stores amount, terminal and
 * trade data, and `purchase` requires status 1, records the trade and resets status to 0.
 */
package com.draledor.hce;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.draledor.card.TradeDetail;
import com.draledor.util.CloudCardUtils;
import com.draledor.util.StrUtil;
import com.draledor.util.TimeUtil;
import com.draledor.util.TransUtil;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.MttsUtils;
import com.dalsanex.tsm.util.FilesUtil;

import java.util.Date;

public class CmdMgr {

    /**
     * Status words are kept as hex strings and converted with `TransUtil.HexString2Bytes` when
     * returned.
     */
    protected final String CLA_ERROR = "6E00";
    protected final String INS_ERROR = "6D00";
    protected final String P1P2_ERROR = "6A86";
    protected final String LC_ERROR = "6700";
    protected final String OK = "9000";

    /**
     * Because these are constant expressions, `CLA` can serve as a `switch` case label in
     * `Process`.
     */
    protected final byte CLA = (byte) 0x80;
    protected final byte INS_INIT_PURCHASE = 0x50;
    protected final byte INS_PURCHASE = 0x54;
    protected final byte INS_BALANCE = 0x5C;
    protected final byte INS_PROVE = 0x5A;

    protected final byte INS_SELECT = (byte) 0xA4;
    protected final byte INS_READ = (byte) 0xB0;
    protected final byte INS_READ2 = (byte) 0xB2;    
    protected final byte INS_UPDATE = (byte) 0xDC;
    
    protected final byte INS_TAG = (byte)0xAC;

    String defaultFileName;
    
    /**
     * Resolved once per instance at construction; every command and response is appended here.
     */
    private String path = FilesUtil.getAvailableFilesDir(ContextUtil.getContext())+"/123.txt";

    public CmdMgr() {
    }

    /**
     * Any non-zero `ResourceMgr` status answers every command with 6283 before CLA is examined.
     * Each branch returns, so no case falls through.
     */
    public byte[] Process(Apdu apdu) {

        Log.i("apdu : ",apdu.toString());
        com.draledor.util.FilesUtil.writeFileSdcardFile(path,"apdu : "+apdu.toString());
        defaultFileName = CloudCardUtils.getInstance().getDefaultFileName();
        if (ResourceMgr.getInstance().getStatus() != 0) {
            Log.i("卡片锁定","卡片锁定");
            return TransUtil.HexString2Bytes("6283");
        }

        switch (apdu.getCLA()) {
            case CLA:
                if (apdu.getINS() == INS_INIT_PURCHASE) {
                    byte[] Select_INS_INIT_PURCHASE = initPurchase(apdu);
                    Log.i("初始化消费返回数据", TransUtil.Bytes2HexString(Select_INS_INIT_PURCHASE));
                    com.draledor.util.FilesUtil.writeFileSdcardFile(path,"初始化消费返回数据 : "+ TransUtil.Bytes2HexString(Select_INS_INIT_PURCHASE));
                    return Select_INS_INIT_PURCHASE;
                } else if (apdu.getINS() == INS_PURCHASE) {
                    byte[] Select_Purchase = purchase(apdu);
                    Log.i("消费返回数据", TransUtil.Bytes2HexString(Select_Purchase));
                    com.draledor.util.FilesUtil.writeFileSdcardFile(path,"消费返回数据 : "+ TransUtil.Bytes2HexString(Select_Purchase));
                    return Select_Purchase;
                } else if (apdu.getINS() == INS_BALANCE) {
                    byte[] Select_BALANCE = balance(apdu);
                    Log.i("余额返回数据", TransUtil.Bytes2HexString(Select_BALANCE));
                    com.draledor.util.FilesUtil.writeFileSdcardFile(path,"余额返回数据 : "+ TransUtil.Bytes2HexString(Select_BALANCE));
                    return Select_BALANCE;
                } else if (apdu.getINS() == INS_PROVE) {
                    byte[] Select_PROVE = prove(apdu);
                    Log.i("取交易认证返回数据", TransUtil.Bytes2HexString(Select_PROVE));
                    com.draledor.util.FilesUtil.writeFileSdcardFile(path,"取交易认证返回数据 : "+ TransUtil.Bytes2HexString(Select_PROVE));
                    return Select_PROVE;
                } else if (apdu.getINS() == INS_UPDATE) {
                    byte[] Select_UPDATE = update(apdu);
                    Log.i("更新返回数据", TransUtil.Bytes2HexString(Select_UPDATE));
                    com.draledor.util.FilesUtil.writeFileSdcardFile(path,"更新返回数据 : "+ TransUtil.Bytes2HexString(Select_UPDATE));
                    return Select_UPDATE;
                } else if(apdu.getINS() == INS_TAG){
                    byte[] Select_TAG = tag(apdu);
                    Log.i("TAG返回数据", TransUtil.Bytes2HexString(Select_TAG));
                    com.draledor.util.FilesUtil.writeFileSdcardFile(path,"TAG返回数据 : "+ TransUtil.Bytes2HexString(Select_TAG));
                    return Select_TAG;
                }else {
                    // `Integer.toHexString` sign-extends bytes, so INS 0xA4 would print as
                    // ffffffa4.
                    Log.e("Process INS Error!", "INS : " + Integer.toHexString(apdu.getINS()));
                    return TransUtil.HexString2Bytes(INS_ERROR);
                }

            case (byte) 0x00:
                if (apdu.getINS() == INS_SELECT) {
                    byte[] SelectsEL = select(apdu);
                    Log.i("选择返回数据", TransUtil.Bytes2HexString(SelectsEL));
                    com.draledor.util.FilesUtil.writeFileSdcardFile(path,"选择返回数据 : "+ TransUtil.Bytes2HexString(SelectsEL));
                    return SelectsEL;
                } else if (apdu.getINS() == INS_READ) {
                    byte[] ReaD = read(apdu);
                    Log.i("读返回数据", TransUtil.Bytes2HexString(ReaD));
                    com.draledor.util.FilesUtil.writeFileSdcardFile(path,"读返回数据 : "+ TransUtil.Bytes2HexString(ReaD));
                    return ReaD;
                } else if (apdu.getINS() == INS_READ2) {
                    byte[] ReaD2 = read2(apdu);
                    Log.i("读2返回数据", TransUtil.Bytes2HexString(ReaD2));
                    com.draledor.util.FilesUtil.writeFileSdcardFile(path,"读2返回数据 : "+ TransUtil.Bytes2HexString(ReaD2));
                    return ReaD2;
                } else {
                    Log.e("Process INS Error!", "INS : " + Integer.toHexString(apdu.getINS()));
                    return TransUtil.HexString2Bytes(INS_ERROR);
                }

            default:
                Log.e("Process CLA Error!", "INS : " + Integer.toHexString(apdu.getCLA()));
                return TransUtil.HexString2Bytes(CLA_ERROR);
        }

    }


    /**
     * Hex-encodes the data and passes only its first 4 hex digits (2 bytes), with P2, to
     * `ResourceMgr.prove`. Data shorter than 2 bytes answers 6581.
     */
    private byte[] prove(Apdu apdu){

        byte P2 = apdu.getP2();
        byte[] proveBytes =  apdu.getData();
        String proveString = TransUtil.Bytes2HexString(proveBytes);
        if (proveString.length() < 4) {
            return TransUtil.HexString2Bytes("6581");
        }
        proveString = proveString.substring(0,4);

        return ResourceMgr.getInstance().prove(P2,proveString,CloudCardUtils.getInstance().getDefaultFileName());
    }



    /**
     * P1 and P2 together form a 4-hex-digit tag. Only 9F36 and 9F79 have fixed answers; any other
     * tag gets 6581.
     */
    private byte[] tag(Apdu apdu){
        String tag = TransUtil.Bytes2HexString(new byte[]{apdu.getP1(),apdu.getP2()}) ;

        if(tag.equals("9F36")){
            String tag9F36 = "9F360200019000";
            return TransUtil.HexString2Bytes(tag9F36);
        }else if(tag.equals("9F79")){
            String tag9F79 = "9F79060000000999009000";
            return TransUtil.HexString2Bytes(tag9F79);
        }

        return TransUtil.HexString2Bytes("6581");
    }

    
    /**
     * LC must equal the data length. P1 0 additionally stores the hex data in `ContextUtil`. Any
     * P1 is forwarded to `ResourceMgr.update`, and the reply is always OK once the length check
     * passes.
     */
    private byte[] update(Apdu apdu) {
        if (apdu.getLC() != apdu.getData().length) {
            return TransUtil.HexString2Bytes(LC_ERROR);
        }
        String info = TransUtil.Bytes2HexString(apdu.getData());

        if(apdu.getP1() == 0){
            ContextUtil.getInstance();
            ContextUtil.setInfo(info);
        }

        ResourceMgr.getInstance().update(apdu.getP1(), info);
        return TransUtil.HexString2Bytes(OK);
    }
    
    
    /**
     * P1 0x95 or 0x97 with P2 0 returns the matching file with 9000 always appended. Any other P1
     * reads a record.
     */
    private byte[] read(Apdu apdu) {
        ResourceMgr instance = ResourceMgr.getInstance();
        if(apdu.getP1() == (byte)0x95 && apdu.getP2() == (byte)0x00 ){
            Log.i("15","走到这了");
            String fileRead = "";
            fileRead = ResourceMgr.getInstance().getFile15(CloudCardUtils.getInstance().getDefaultFileName()) + "9000";
            Log.i("data0X15 :",fileRead);
            return TransUtil.HexString2Bytes(fileRead);
        }else if(apdu.getP1() == (byte)0x97 && apdu.getP2() == (byte)0x00){
            Log.i("97","走到这了");
            String fileRead = "";
            fileRead = ResourceMgr.getInstance().getFile17(CloudCardUtils.getInstance().getDefaultFileName()) + "9000";
            Log.i("data0X17 :",fileRead);
            return TransUtil.HexString2Bytes(fileRead);
        }
        String read = instance.readRecord(apdu.getP1(), CloudCardUtils.getInstance().getDefaultFileName());
        // Results of 4 hex digits or fewer are returned unchanged, with no OK appended.
        if(read.length() > 4){
            read = read + OK;
        }
        return TransUtil.HexString2Bytes(read);
    }


    /**
     * P1 and P2 pick the record. Fetched records get 9000 appended. A result that is empty, or
     * that contains the text "null", is replaced by a fixed default record.
     */
    private byte[] read2(Apdu apdu) {
        if (apdu.getP1() == 0x01 && apdu.getP2() == (byte) 0xD4) {
            String data01_D4 =  "9000";
            return TransUtil.HexString2Bytes(data01_D4);
        }else if (apdu.getP1() == 0x02 && apdu.getP2() == (byte) 0xD4) {
            String data02_D4 = "";
            data02_D4 = ResourceMgr.getInstance().readCapp("2702", CloudCardUtils.getInstance().getDefaultFileName());
            Log.i("temp",data02_D4);
            if(data02_D4.indexOf("null") > - 1) {
                data02_D4 = "";
            }
            if(!TextUtils.isEmpty(data02_D4)){
                data02_D4 = data02_D4 + "9000";
                return TransUtil.HexString2Bytes(data02_D4);
            }else{
                data02_D4 = "27027D01010000000000000000010000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000009000";
                return TransUtil.HexString2Bytes(data02_D4);
            }
        }else if (apdu.getP1() == 0x01 && apdu.getP2() == (byte) 0xF4) {
            String data01_F4 = "";
            data01_F4 = ResourceMgr.getInstance().readCapp("1E", CloudCardUtils.getInstance().getDefaultFileName());
            if(data01_F4.indexOf("null") > - 1) {
                data01_F4 = "";
            }
            if(!TextUtils.isEmpty(data01_F4)){
                data01_F4 = data01_F4 + "9000";
                return TransUtil.HexString2Bytes(data01_F4);
            }else{
                data01_F4 = "0600000001000000000200000000000000000000000000000000000000000000000000000000000000000000000000009000";
                return TransUtil.HexString2Bytes(data01_F4);
            }
        } else if (apdu.getP1() == 0x01 && apdu.getP2() == (byte) 0xC4) {
            // LC is treated as a multiple of 23-byte records. LC 23 gives 1 record, LC 46 gives 2,
            // and LC below 23 gives 0.
            int recordnum = apdu.getLC() / 23;
            String data01_C4 = "";
            data01_C4 = ResourceMgr.getInstance().getTradeRecord(recordnum);
            if(TextUtils.isEmpty(data01_C4)){
                data01_C4 = "";
            }
            return TransUtil.HexString2Bytes(data01_C4+OK);
        } else {
            return TransUtil.HexString2Bytes("6581");
        }

    }

    /**
     * Only P2 0x02 with P1 0x00 or 0x03 is accepted; anything else gets `P1P2_ERROR`. The stored
     * balance is parsed as decimal and formatted as 8 hex digits, so "2000" becomes "000007D0". A
     * non-numeric balance makes `Integer.parseInt` throw.
     */
    private byte[] balance(Apdu apdu) {
        if (apdu.getP1() == 0x00 && apdu.getP2() == 0x02) {
            String balancesfz_00 = String.format("%08X",Integer.parseInt(ResourceMgr.getInstance().balance));
            if(balancesfz_00.length() >4 && !balancesfz_00.equals("00000000")){
                balancesfz_00 = balancesfz_00 + OK;
            }else {
                // A zero balance falls back to the online amount. OK is appended only if that
                // result is longer than 4 hex digits.
                balancesfz_00 = OnLineService.getOnLineAmount();
                if (balancesfz_00.length() > 4) {
                    balancesfz_00 = balancesfz_00 + OK;
                }

            }
            return TransUtil.HexString2Bytes(balancesfz_00);
        }else if (apdu.getP1() == 0x03 && apdu.getP2() == 0x02) {
            ResourceMgr resourceMgr = ResourceMgr.getInstance();
            String balance03 = resourceMgr.balance;
            // An 8-character balance is used as-is; any other length is parsed as decimal and
            // reformatted.
            if(balance03.length() != 8){
                balance03 = String.format("%08X",Integer.parseInt(resourceMgr.balance));
            }
            if(balance03.length() >4 && !balance03.equals("00000000")){
                balance03 = balance03 + OK;
            }else {
                balance03 = OnLineService.getOnLineAmount();
                if (balance03.length() > 4) {
                    balance03 = balance03 + OK;
                }
            }
            return TransUtil.HexString2Bytes(balance03);
        } else {
            return TransUtil.HexString2Bytes(P1P2_ERROR);
        }
    }


    /**
     * Only P1 0x01 with P2 0x00 reaches the purchase logic.
     */
    private byte[] purchase(Apdu apdu) {
        if (apdu.getP1() == 0x01 && apdu.getP2() == 0x00) {

            return purchaseRealEx(apdu);

        }else{
            return TransUtil.HexString2Bytes(P1P2_ERROR);
        }

    }

    /**
     * Rejects with 6901 unless `initPurchaseRealEx` has set status 1. LC must match the data
     * length and equal 15 bytes, which is 30 hex digits.
     */
    private byte[] purchaseRealEx(Apdu apdu) {
        // status 1 is set once the purchase has been initialised
        if(ContextUtil.getInstance().status != 1){
            return TransUtil.HexString2Bytes("6901");
        }
        if (apdu.getLC() != apdu.getData().length) {
            return TransUtil.HexString2Bytes(LC_ERROR);
        }
        if (apdu.getLC() != 15) {
            return TransUtil.HexString2Bytes(LC_ERROR);
        }
        String cmd = TransUtil.Bytes2HexString(apdu.getData());

        // Splits the data into 8 hex digits of TAC, 8 of date, 6 of time and 8 of amount.
        String tac = cmd.substring(0, 8);
        String datetime1 = cmd.substring(8, 16);
        String datetime2 = cmd.substring(16, 22);
        String smoney = cmd.substring(22, 30);

        OnLineService onLineService = new OnLineService();
        ResourceMgr resourceMgr = ResourceMgr.getInstance();
        String par16 = onLineService.getPurchaseInfo(resourceMgr.getSmoney(),resourceMgr.getTradeNo(),resourceMgr.getRandom(),resourceMgr.getTermno(),
                tac,datetime1+datetime2,smoney,resourceMgr.tradetype);

        String mac2 = "6581";
        // The service reply counts as success only if it is exactly 16 hex digits. The first 8
        // become the TAC and the last 8 the MAC. Any other reply answers 6581 and leaves status at
        // 1.
        if(!StrUtil.isEmpty(par16) && par16.length() == 16){
            TradeDetail tD = new TradeDetail();
            tD.setMoney(String.valueOf((Integer.parseInt(resourceMgr.getSmoney(),16))));
            tD.setTAC(par16.substring(0, 8));
            tD.setMac(par16.substring(8, 16));
            tD.setTradeNo(resourceMgr.getTradeNo());
            tD.setTermNo(resourceMgr.getTermno());
            // Increments the sequence as 4 hex digits, so "0009" becomes "000A".
            resourceMgr.icseq = String.format("%04X",Integer.parseInt(resourceMgr.icseq,16) + 1);

            tD.setTradeType(resourceMgr.tradetype);
            tD.setTradeDate(TimeUtil.toDate(datetime1));
            tD.setTradeTime(TimeUtil.toTime((datetime2)));
            tD.setIcseq(resourceMgr.icseq);
            resourceMgr.addTrade(tD, CloudCardUtils.getInstance().getDefaultFileName());

            // `startime` was set in `select`, so this turns it into the elapsed milliseconds since
            // selection.
            ContextUtil.startime = new Date().getTime() - ContextUtil.startime;
            Toast.makeText(ContextUtil.getContextObject(),String.valueOf(ContextUtil.startime),Toast.LENGTH_SHORT).show();
            mac2 = par16 + OK;
            MttsUtils.startSpeech(ContextUtil.getContext(), "您的消费已被记录，刷卡成功，谢谢！");
            // Resetting status means the next purchase needs a fresh `initPurchase`.
            ContextUtil.getInstance().status = 0;

            if(ContextUtil.handler != null){
                ContextUtil.handler.sendEmptyMessage(2033);
            }

        }

        return TransUtil.HexString2Bytes(mac2);

    }

    /**
     * Uses the same 15-byte layout as `purchaseRealEx`, but takes the result from
     * `ResourceMgr.getPurchase` instead of the online service. OK is appended only to results
     * longer than 4 hex digits.
     */
    private byte[] purchaseReal(Apdu apdu) {
        if (apdu.getLC() != apdu.getData().length) {
            return TransUtil.HexString2Bytes(LC_ERROR);
        }
        if (apdu.getLC() != 15) {
            return TransUtil.HexString2Bytes(LC_ERROR);
        }
        String cmd = TransUtil.Bytes2HexString(apdu.getData());

        String tac = cmd.substring(0, 8);
        String datetime1 = cmd.substring(8, 16);
        String datetime2 = cmd.substring(16, 22);
        String smoney = cmd.substring(22, 30);

        String mac2 = ResourceMgr.getInstance().getPurchase(tac,datetime1,datetime2,smoney);
        if(mac2.length() >4){
            mac2 = mac2 + OK;
        }
        return TransUtil.HexString2Bytes(mac2);
    }

    /**
     * P1 chooses the trade type: 0x01 gives "06", and 0x03 gives "09" and goes online. P1 0x00
     * also sets "09" but returns a fixed response without setting status 1, so a following
     * purchase is rejected with 6901 unless status was already 1.
     */
    private byte[] initPurchase(Apdu apdu) {
        ResourceMgr resourceMgr = ResourceMgr.getInstance();
        if (apdu.getP1() == 0x01 && apdu.getP2() == 0x02) {
            resourceMgr.tradetype = "06";

            return initPurchaseRealEx(apdu);
        } else if (apdu.getP1() == 0x03 && apdu.getP2() == 0x02) {
            resourceMgr.tradetype = "09";
            return initPurchaseRealEx(apdu);
        }else if (apdu.getP1() == 0x00 && apdu.getP2() == 0x02) {
            resourceMgr.tradetype = "09";
            return TransUtil.HexString2Bytes("000007D00001000000010039053E289000");
        } else {
            return TransUtil.HexString2Bytes(P1P2_ERROR);
        }
    }

    /**
     * Requires exactly 11 data bytes. The 22 hex digits split into 2 for `pos`, 8 for the amount
     * and 12 for the terminal number, all passed to `ResourceMgr.getInitPurchase`.
     */
    private byte[] initPurchaseReal(Apdu apdu) {
        if (apdu.getLC() != apdu.getData().length) {
            return TransUtil.HexString2Bytes(LC_ERROR);
        }
        if (apdu.getLC() != 11) {
            return TransUtil.HexString2Bytes(LC_ERROR);
        }
        String cmd = TransUtil.Bytes2HexString(apdu.getData());
        String pos = cmd.substring(0, 2);
        String smoney = cmd.substring(2, 10);
        String termno = cmd.substring(10, 22);

        String par16 = ResourceMgr.getInstance().getInitPurchase(pos, smoney, termno);
        if(par16.length() >4){
            par16 = par16 + OK;
        }
        return TransUtil.HexString2Bytes(par16);
    }


    /**
     * Uses the same 11-byte layout as `initPurchaseReal`. Amount and terminal are stored before
     * the online call so that `purchaseRealEx` can send them later.
     */
    private byte[] initPurchaseRealEx(Apdu apdu) {
        if (apdu.getLC() != apdu.getData().length) {
            return TransUtil.HexString2Bytes(LC_ERROR);
        }
        if (apdu.getLC() != 11) {
            return TransUtil.HexString2Bytes(LC_ERROR);
        }
        String cmd = TransUtil.Bytes2HexString(apdu.getData());
        String pos = cmd.substring(0, 2);
        String smoney = cmd.substring(2, 10);
        String termno = cmd.substring(10, 22);

        ResourceMgr resourceMgr = ResourceMgr.getInstance();
        resourceMgr.setSmoney(smoney);
        resourceMgr.setTermno(termno);


        String par16 = "";
        OnLineService onLineService = new OnLineService();
        par16 = onLineService.getInitPurchaseInfo();

        String finalResult = "";

        // An empty reply answers 6581 and leaves status unchanged.
        if(StrUtil.isEmpty(par16)){
            finalResult =  "6581";
        }else{
            // Hex digits 8–11 (bytes 4–5) of the reply serve as both the sequence and the trade
            // number. The last 8 hex digits (4 bytes) become the random value that
            // `purchaseRealEx` sends back.
            resourceMgr.icseq =par16.substring(8,12);
            resourceMgr.setTradeNo(par16.substring(8,12));
            resourceMgr.setRandom(par16.substring(par16.length() - 8,par16.length()));
            finalResult =  par16 + OK;

            ContextUtil.getInstance().status = 1;
        }

        return TransUtil.HexString2Bytes(finalResult);
    }

    /**
     * Every select first resets `walletType` to 0. Data starting with 3F04 answers OK. Otherwise,
     * data shorter than 8 bytes answers 7F00, and that length check comes before the `substring`
     * calls so they cannot run past the end.
     */
    private byte[] select(Apdu apdu) {
        byte[] data = apdu.getData();
        ResourceMgr.getInstance().walletType = 0;
        String dataStr = TransUtil.Bytes2HexString(data);
        if(dataStr.startsWith("3F04")){
            return TransUtil.HexString2Bytes(OK);
        }else if(dataStr.length() < 16 || dataStr.length() == 4){
            return TransUtil.HexString2Bytes("7F00");
        }else if(dataStr.length() == 4 || dataStr.length() < 16){
            return TransUtil.HexString2Bytes("7F00");
        }
        else if (dataStr.length() >= 28 && dataStr.substring(0,28).equals("325041592E5359532E4444463031")) {
            ResourceMgr.getInstance().walletType = 0;
            return TransUtil.HexString2Bytes("6F31840E325041592E5359532E4444463031A51FBF0C1C611A4F08A000000632010106500B50424F43204372656469748701019000");
        }
        else if(dataStr.substring(0,16).equals("A000000632010105")){
            ContextUtil.startime = new Date().getTime();
            Log.i("select","6F158408A0000006320101058801179F160563636172649000");
            ResourceMgr.getInstance().walletType = 0;
            ContextUtil.getInstance().status = 0;
            return TransUtil.HexString2Bytes("6F158408A0000006320101058801179F160563636172649000");
        }
        else if(dataStr.length() >= 18 && dataStr.substring(0,18).equals("A00000000386980704")){
            ContextUtil.startime = new Date().getTime();
            Log.i("select","00009000");
            ResourceMgr.getInstance().walletType = 1;
            return TransUtil.HexString2Bytes("00009000");
        }
        else{
           return TransUtil.HexString2Bytes("7F00");
        }


    }


}
