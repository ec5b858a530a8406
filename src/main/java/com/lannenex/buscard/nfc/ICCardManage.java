/*
 * Drives an IC bus card through the NfcReader singleton by sending command strings and slicing the
 * hex replies at fixed offsets. getValidateCardInfo reads the balance and the public info, and
 * through getCardParams stores the balance, city, card id and public info in SpUtils.
 * getRequestKeyCardInfo reads those keys plus transAmount to prepare a recharge and saves the
 * sequence, random and MAC1 fields. writeCard then sends the server key, in a format chosen by
 * city, and reports success, pending or error through WriteCardCallback. SpUtils is the shared
 * state, so each step depends on keys that an earlier step or other code has saved.
 */
package com.lannenex.buscard.nfc;

import android.nfc.Tag;
import android.text.TextUtils;

import com.draledor.config.StaticConfig;
import com.dalsanex.buscard.entity.Card;
import com.dalsanex.buscard.entity.Cmd;
import com.dalsanex.buscard.nfc.NfcReader;
import com.dalsanex.buscard.utlis.BusCardHelpUtils;
import com.dalsanex.buscard.utlis.LeftAdd;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.tsm.util.FilesUtil;

public class ICCardManage implements NfcBusCard {

    /**
     * Assigned only in writeCard, getRequestKeyCardInfo and isPending, so getCardSeq relies on one
     * of those having run first.
     */
    private NfcReader reader;

    /**
     * Saved under recognitionInfo for each card that passes balance validation.
     */
    private String file17 = "000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";

    /**
     * Returns null when the balance reply fails checkCardBalance. Otherwise the reply is converted
     * with hexadecimalValue and saved as cardBalance before the public info is read, so the
     * returned Card and SpUtils hold the same balance. The tag argument is not used.
     */
    @Override
    public Card getValidateCardInfo(Tag tag) {
        NfcReader nfc=NfcReader.getInstance();
        String blance=nfc.send("805C000204");
        FilesUtil.writeFileSdcardFile(StaticConfig.NFCTagFile,"卡片余额"+ blance);
        if (BusCardHelpUtils.checkCardBalance(blance)) {
            String banlance = BusCardHelpUtils.hexadecimalValue(blance);
            SpUtils spUtils=SpUtils.getInstance();
            spUtils.save("cardBalance",banlance);
            FilesUtil.writeFileSdcardFile(StaticConfig.NFCTagFile,"卡片余额"+ banlance);
            String card = nfc.send("00B095001E");
            FilesUtil.writeFileSdcardFile(StaticConfig.NFCTagFile,"卡片信息"+ card);
            // getCardParams also saves busCardCity, cardId and publicInfo, which writeCard and
            // getRequestKeyCardInfo read later.
            Card cardKind=getCardParams(card);
            spUtils.save("recognitionInfo", file17);
            cardKind.setCardType("NEWIC");
            spUtils.save("cardKind", "F4");
            cardKind.setAmount(banlance);
            return cardKind;
        }
        return null;
    }

    /**
     * The key comes from cmd. isDuYun sends the prefix plus the key, the four listed cities put
     * the saved txndate and txndtime before the key, and any other busCardCity leaves cmdStr
     * empty.
     */
    @Override
    public void writeCard(Cmd cmd, Tag tag, final WriteCardCallback callback) {
        reader = NfcReader.getInstance();
        String cmdStr = "";
        String response = cmd.getKey();
        SpUtils spUtils=SpUtils.getInstance();
        String txnDate=spUtils.getString("txndate","");
        String txnTime=spUtils.getString("txndtime","");
        String busCardCity=spUtils.getString("busCardCity","");
        if ("isDuYun".equals(busCardCity)) {
            cmdStr = "805200000B" + response;
        } else if ("isXingYi".equals(busCardCity)
                || "isTongRen".equals(busCardCity)
                || "isGuiYang".equals(busCardCity)
                || "isZunYi".equals(busCardCity)) {
            cmdStr="805200000B"+txnDate+txnTime+response;
        }

        String note = reader.send(cmdStr);
        // An empty reply leaves the write's outcome unknown, so it is reported as pending: key,
        // command and markers joined by $.
        if (TextUtils.isEmpty(note)) {
            callback.WriteCardPending(response +"$"+ cmdStr+"$"+"weijue"+"$"+"fail");
            return;
        }
        String tac = "";
        String balance = "";
        balance=spUtils.getString("cardBalance","");
        String transAmount=spUtils.getString("transAmount","");
        // A reply longer than four characters counts as success. Its first 8 characters are kept
        // as TAC, and the stored balance is raised by transAmount, both parsed as decimal; for
        // example, cardBalance 1000 plus transAmount 500 saves 1500. parseInt throws
        // NumberFormatException if either key is empty.
        if (note.length() > 4) {
            tac = note.substring(0, 8);
            spUtils.save("TAC",tac);
            int blancec=Integer.parseInt(balance);
            int amount=Integer.parseInt(transAmount);
            balance=String.valueOf(blancec+amount);
            spUtils.save("cardBalance",balance);
            callback.WriteCardSuccess("");
        } else if (note.length() == 4) {
            String cardBalanceStr = reader.send("805C000204");
            if (TextUtils.isEmpty(cardBalanceStr)) {
                callback.WriteCardPending(response +"$"+ cmdStr+"$"+"weijue"+"$"+"fail");
                return;
            }
            String newbalance=BusCardHelpUtils.hexadecimalValue(cardBalanceStr);
            if (Integer.parseInt(newbalance)>Integer.parseInt(balance)) {
                spUtils.save("cardBalance",newbalance);
                callback.WriteCardPending(response +"$"+ cmdStr+"$"+"weijue"+"$"+"fail");
            }else {
                callback.WriteCardError(response +"$"+ cmdStr+"$"+note+ "$fail$"+busCardCity);
            }
        }
    }

    /**
     * Needs busCardCity, publicInfo and transAmount already in SpUtils. Returns null when the
     * public-info read is empty, transAmount is empty, or the reply is 12 characters or shorter.
     */
    @Override
    public Card getRequestKeyCardInfo(Tag tag) {
        Card card=new Card();
        reader = NfcReader.getInstance();
        String cardInfo = reader.send("00B095001E");
        if (TextUtils.isEmpty(cardInfo)) return null;
        String CardId="";
        SpUtils spUtils=SpUtils.getInstance();
        String city=spUtils.getString("busCardCity","");
        // isZunYi cards take the raw 16 characters at offset 24. All others go through getCardId's
        // conversion.
        if (city.equals("isZunYi")) {
            CardId = ICCardManage.this.getCardIdofZunYi(cardInfo);
        } else {
            CardId = getCardId(cardInfo);
        }
        // Which verification string is sent depends on two checks: whether the card id starts with
        // 0851, and whether the publicInfo saved by getCardParams holds 9988 in the four
        // characters ending four before its end.
        if (CardId.substring(0, 4).equals("0851")) {
            reader.send("0020000003693728");
        } else {
            String str = spUtils.getString("publicInfo","");
            if (((String) str.subSequence(str.length() - 8, str.length() - 4)).equals("9988")) {
                reader.send("0020000003693728");
            } else {
                reader.send("00200000021234");
            }
        }

        String amt=spUtils.getString("transAmount","");
        if (TextUtils.isEmpty(amt)) return null;
        // The amount is formatted with hexadecimalRechargeValue between a fixed prefix and suffix;
        // getCardSeq builds the same string.
        String cmdstr = "805000020B01" + BusCardHelpUtils.hexadecimalRechargeValue(amt) + "995006295236";
        FilesUtil.writeFileSdcardFile(StaticConfig.NFCTagFile,"cmdstr : " + cmdstr);
        String icCardInfo = reader.send(cmdstr);
        FilesUtil.writeFileSdcardFile(StaticConfig.NFCTagFile,"icCardInfo : " + icCardInfo);
        // The reply is sliced as follows: 0-8 balance, 8-12 sequence, 12-14 keyVersion, 14-16
        // ariSign, 16-24 cardRand and 24-32 MAC1. The sequence is read as hex and saved as
        // decimal, so 001A becomes 26.
        if (icCardInfo.length() > 12) {
            String balance = icCardInfo.substring(0, 8);
            String keyVersion = icCardInfo.substring(12, 14);
            String ariSign = icCardInfo.substring(14, 16);
            String cardSeq = Long.toString(Long.valueOf(Long.parseLong(icCardInfo.substring(8, 12), 16)).longValue());
            String cardRand = icCardInfo.substring(16, 24);
            String MAC1 = icCardInfo.substring(24, 32);
            spUtils.save("cardBalance", BusCardHelpUtils.hexadecimalValue(balance));
            spUtils.save("keyVersion",keyVersion);
            spUtils.save("ariSign",ariSign);
            spUtils.save("cardSeq",cardSeq);
            spUtils.save("cardRand",cardRand);
            spUtils.save("MAC1",MAC1);
            // Only the card id is set on the returned Card; callers read the other fields from
            // SpUtils.
            card.setCardId(CardId);
            return card;
        }
        return null;

    }

    /**
     * Places the key between a fixed prefix and suffix and returns the card's reply without
     * parsing it.
     */
    @Override
    public String isPending(String key) {
        reader = NfcReader.getInstance();
        String cmd = "805A000202"+key+"08";
        String info=reader. send(cmd);
        return info;
    }

    /**
     * Resends the command from getRequestKeyCardInfo and returns only characters 8-12, converted
     * from hex to decimal. Returns null when transAmount is empty or the reply has 12 characters
     * or fewer.
     */
    @Override
    public String getCardSeq() {
        SpUtils spUtils=SpUtils.getInstance();
        String amt=spUtils.getString("transAmount","");
        if (TextUtils.isEmpty(amt)) return null;
        String cmdstr = "805000020B01" + BusCardHelpUtils.hexadecimalRechargeValue(amt) + "995006295236";
        FilesUtil.writeFileSdcardFile(StaticConfig.NFCTagFile,"cmdstr : " + cmdstr);
        String icCardInfo = reader.send(cmdstr);
        FilesUtil.writeFileSdcardFile(StaticConfig.NFCTagFile,"icCardInfo : " + icCardInfo);
        if (icCardInfo.length() > 12) {
            return Long.toString(Long.valueOf(Long.parseLong(icCardInfo.substring(8, 12), 16)).longValue());
        }
        return null;
    }

    /**
     * Unlike getValidateCardInfo, returns the raw reply without hexadecimalValue conversion and
     * saves nothing. Returns null when checkCardBalance rejects the reply.
     */
    @Override
    public String getBalance() {
        NfcReader nfc= NfcReader.getInstance();
        String blance=nfc.send("805C000204");
        FilesUtil.writeFileSdcardFile(StaticConfig.NFCTagFile,"卡片余额"+ blance);
        if (BusCardHelpUtils.checkCardBalance(blance)) {
            return blance;
        }else {
            return null;
        }
    }

    /**
     * 解析卡片公共信息
     *
     * @param cardMessage 卡片公共信息
     * @return 解析出的卡片
     */
    private Card getCardParams(String cardMessage) {
        Card card=new Card();
        // Empty input, or input shorter than 40 characters, yields a Card with no fields set
        // rather than null.
        if (TextUtils.isEmpty(cardMessage)) {
            return card;
        } else {
            int length = cardMessage.length();
            if (length < 40) {
                return card;
            }
            FilesUtil.writeFileSdcardFile(StaticConfig.NFCTagFile, "cardMessage.length() : " + cardMessage.length());
            String cardId = "";
            String expDate = "";
            String station = "";
            SpUtils spUtils=SpUtils.getInstance();
            // getRequestKeyCardInfo later checks this saved string for the 9988 marker.
            spUtils.save("publicInfo",cardMessage);
            // Offsets into the hex string: 56-60 is the type number, 48-56 the expiry and 4-8 the
            // station code.
            String typeNum = cardMessage.substring(56, 60);
            spUtils.save("cardTypeNum",typeNum);
            expDate = cardMessage.substring(48, 56);
            String stationA = cardMessage.substring(4, 8);
            int cityIndex = -1;
            // The hashCode switch, with an equals check in each case, maps 5500 to index 0 and
            // 5630 to index 1; any other code leaves -1.
            switch (stationA.hashCode()) {
                case 1631392:
                    if (stationA.equals("5500")) {
                        cityIndex = 0;
                    }
                    break;
                case 1632446:
                    if (stationA.equals("5630")) {
                        cityIndex = 1;
                    }
                    break;
                default:
                    break;
            }
            // Each branch saves busCardCity, which decides writeCard's command format. Any station
            // code other than the two matched is treated as isDuYun.
            switch (cityIndex) {
                case 0:
                    station = "贵阳";
                    spUtils.save("busCardCity","isGuiYang");
                    cardId = getCardId(cardMessage);
                    spUtils.save("cardId",cardId);
                    break;
                case 1:
                    station = "遵义";
                    spUtils.save("busCardCity","isZunYi");
                    cardId = getCardIdofZunYi(cardMessage);
                    spUtils.save("cardId",cardId);
                    break;
                default:
                    station = "都匀";
                    spUtils.save("busCardCity","isDuYun");
                    cardId = getCardId(cardMessage);
                    spUtils.save("cardId",cardId);
                    break;
            }
            FilesUtil.writeFileSdcardFile(StaticConfig.NFCTagFile, "cardId : " + cardId);
            FilesUtil.writeFileSdcardFile(StaticConfig.NFCTagFile, "expDate : " + expDate);
            FilesUtil.writeFileSdcardFile(StaticConfig.NFCTagFile, "station : " + station);
            FilesUtil.writeFileSdcardFile(StaticConfig.NFCTagFile, "stationA : " + stationA);
            card.setCardId(cardId);
            card.setExpCard(expDate);
            card.setStation(station);
            card.setCardTypeNum(typeNum);
            return card;
        }
    }

    /**
     * 遵义卡号规则
     *
     * @param cardMessage 卡片公共信息
     */
    private String getCardIdofZunYi(String cardMessage) {
        // Takes characters 24-40 unchanged as the id, so cardMessage needs at least 40 characters.
        return cardMessage.substring(24, 40);
    }

    /**
     * Builds the id from the 16 characters at offset 24. The first 8 are kept as they are, and the
     * last 8 become a number: decimal when the four characters ending four before the string's end
     * are 9988, hex otherwise. The number is then left-padded to 8 digits.
     */
    public static String getCardId(String cardMessage) {
        String headId = "";
        String min = "";
        String cardId = "";
        String block = "";
        String value = "";
        String str = cardMessage.substring(cardMessage.length() - 8, cardMessage.length() - 4);
        block = cardMessage.substring(24, 40);
        headId = block.substring(0, 8);
        min = block.substring(8, 16);
        // For example, min 0001E240 without the marker is 123456, which has six digits and is
        // padded to 8. FFFFFFFF becomes 4294967295 and is appended whole. On the marker path, any
        // non-decimal digit throws NumberFormatException.
        if (str.equals("9988")) {
            value = Long.toString(Long.parseLong(min));
        } else {
            value = Long.toString(Long.valueOf(Long.parseLong(min, 16)).longValue());
        }
        cardId = headId;
        if (value.length() < 8) {
            cardId = cardId + LeftAdd.addZeroLeft(value, 8);
            return cardId;
        } else {
            cardId = cardId + value;
            return cardId;
        }
    }


}
