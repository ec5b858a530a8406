/*
 * Talks to a transit card through the shared NfcReader singleton by sending hex command strings
 * and slicing the hex replies. Results pass between steps through the SpUtils store, not through
 * fields or return values. A card read stores balance, public info, city, card id and recognition
 * info. The request-key and sequence calls then need busCardCity and transAmount already stored,
 * and writeCard needs cardBalance, transAmount, txndate and txndtime. Write results reach the
 * caller only through WriteCardCallback, with details packed into one '$'-separated string.
 */
package com.lannenex.buscard.nfc;

import android.nfc.Tag;
import android.text.TextUtils;

import com.dalsanex.buscard.entity.Card;
import com.dalsanex.buscard.entity.Cmd;
import com.dalsanex.buscard.nfc.NfcReader;
import com.dalsanex.buscard.utlis.BusCardHelpUtils;
import com.dalsanex.buscard.utlis.SpUtils;

public class UnionCardManage implements NfcBusCard {
    /**
     * Assigned from NfcReader.getInstance() right before each use, so it holds no state of its own
     * between calls.
     */
    private NfcReader reader;

    /**
     * Returns null on an empty balance reply or an empty public-info reply. The balance reply goes
     * through hexadecimalValue before it is stored as cardBalance and set on the card, and
     * BusRechargePresenter later parses that stored value as an int.
     */
    @Override
    public Card getValidateCardInfo(Tag tag) {

        // The local reader shadows the field, so the field stays unset after this method.
        NfcReader reader = NfcReader.getInstance();

        /*查询卡余额*/
        String resultMony = reader.send("805C000204");
        if(TextUtils.isEmpty(resultMony))
            return null;
        String cardMoneyStr = BusCardHelpUtils.hexadecimalValue(resultMony);
        SpUtils spUtils = SpUtils.getInstance();
        spUtils.save("cardBalance", cardMoneyStr);

        /*读取卡片公共信息*/
        String resultPublic = reader.send("00B095001E");
        if(TextUtils.isEmpty(resultPublic))
            return null;
        Card card = getCardParams(resultPublic, spUtils);
        String recognitionInfo = reader.send("00B097003C");
        spUtils.save("recognitionInfo", recognitionInfo);
        spUtils.save("cardKind", "F5");
        card.setAmount(cardMoneyStr);
        return card;
    }

    /**
     * Sends the write command and lets the reply length pick the outcome. Example: with
     * cardBalance "500" and transAmount "1000", a reply longer than four characters stores its
     * first eight characters as TAC, and cardBalance becomes "1500".
     */
    @Override
    public void writeCard(Cmd cmd, Tag tag, WriteCardCallback callback) {
        reader = NfcReader.getInstance();
        String keynow = cmd.getKey();
        SpUtils spUtils = SpUtils.getInstance();
        String txndate = spUtils.getString("txndate", "");
        String txndtime = spUtils.getString("txndtime", "");
        String cmdStr = "";
        String busCardCity = spUtils.getString("busCardCity", "");
        // For isDuYun only the key follows the fixed prefix; the four listed cities put txndate
        // and txndtime before the key.
        if ("isDuYun".equals(busCardCity)) {
            cmdStr = "805200000B" + keynow;
        } else if ("isXingYi".equals(busCardCity) || "isTongRen".equals(busCardCity) || "isGuiYang".equals(busCardCity) || "isZunYi".equals(busCardCity)) {
            cmdStr = "805200000B" + txndate + txndtime + keynow;
        }

        String sendRS = reader.send(cmdStr);
        if (TextUtils.isEmpty(sendRS)) {
            // An empty reply leaves the card state unknown, so it is reported as pending in the
            // form key$command$weijue$fail.
            callback.WriteCardPending(keynow + "$" + cmdStr + "$weijue" + "$" + "fail");
            return;
        }
        String cardBalance = spUtils.getString("cardBalance", "");
        String transAmount = spUtils.getString("transAmount", "");
        if (sendRS.length() > 4) {
            spUtils.save("TAC", sendRS.substring(0, 8));
            spUtils.save("cardBalance", String.valueOf(Integer.parseInt(cardBalance) + Integer.parseInt(transAmount)));
            callback.WriteCardSuccess("");
        } else if (sendRS.length() == 4) {
            String balanceRS = reader.send("805C000204");
            if (TextUtils.isEmpty(balanceRS)) {
                callback.WriteCardPending(keynow + "$" + cmdStr + "$weijue" + "$" + "fail");
                return;
            }
            String balance = BusCardHelpUtils.hexadecimalValue(balanceRS);
            // A balance above the stored one is saved and still reported as pending. Otherwise the
            // result is an error that also carries the card's reply and the city.
            if (Integer.parseInt(balance) > Integer.parseInt(cardBalance)) {
                spUtils.save("cardBalance", balance);
                callback.WriteCardPending(keynow + "$" + cmdStr + "$weijue" + "$" + "fail");
            } else {
                callback.WriteCardError(keynow + "$" + cmdStr + "$" + sendRS + "$" + "fail" + "$" + busCardCity);
            }
        }
    }

    /**
     * Rereads the public info for the card id, then sends a command carrying the hex amount and an
     * id chosen by city. The reply fields are stored in SpUtils for later steps.
     */
    @Override
    public Card getRequestKeyCardInfo(Tag tag) {
        Card card = new Card();
        reader = NfcReader.getInstance();
        String resultPublic = reader.send("00B095001E");
        if(TextUtils.isEmpty(resultPublic) || resultPublic.length() < 40)
            return null;
        // Hex characters 20 to 39 hold the card id. When they start with "03104" the first
        // character is dropped, leaving 19 characters, the same rule getCardParams applies.
        String cardId = resultPublic.substring(20, 40);
        if (cardId.substring(0, 5).equals("03104"))
            cardId = cardId.substring(1, cardId.length());
        SpUtils spUtils = SpUtils.getInstance();
        String busCardCity = spUtils.getString("busCardCity", "");
        String transAmount = spUtils.getString("transAmount", "");
        if (TextUtils.isEmpty(transAmount))
            return null;
        String cmdStr = "";
        String hexTransAmount = BusCardHelpUtils.hexadecimalRechargeValue(transAmount);
        if ("isDuYun".equals(busCardCity)) {
            cmdStr = "805000020B01" + hexTransAmount + "100000000001";
        } else if ("isXingYi".equals(busCardCity) || "isTongRen".equals(busCardCity)) {
            String posId = spUtils.getString("posId", "");
            cmdStr = "805000020B01" + hexTransAmount + posId;
        } else {
            cmdStr = "805000020B01" + hexTransAmount + "995006295236";
        }
        String resultMony = reader.send(cmdStr);
        // Reply layout by hex character: 0–7 are converted and stored as cardBalance, 8–11 are the
        // sequence (hex to decimal, e.g. "001A" becomes "26"), 12–13 the key version, 14–15
        // ariSign, 16–23 cardRand and 24–31 MAC1.
        if (resultMony.length() > 12) {
            String tradeTime = resultMony.substring(0, 8);
            String keyNum = resultMony.substring(12, 14);
            String ariSign = resultMony.substring(14, 16);
            String cardSeq = resultMony.substring(8, 12);
            cardSeq = Long.toString(Long.valueOf(Long.parseLong(cardSeq, 16)));
            String cardRand = resultMony.substring(16, 24);
            String hMac = resultMony.substring(24, 32);
            tradeTime = BusCardHelpUtils.hexadecimalValue(tradeTime);
            spUtils.save("keyVersion", keyNum);
            spUtils.save("cardBalance", tradeTime);
            spUtils.save("ariSign", ariSign);
            spUtils.save("cardSeq", cardSeq);
            spUtils.save("cardRand", cardRand);
            spUtils.save("MAC1", hMac);
            card.setCardId(cardId);
            return card;
        } else
            return null;
    }

    /**
     * Builds a command around datapot and returns the card's raw reply unparsed for the caller to
     * interpret.
     */
    @Override
    public String isPending(String datapot) {
        reader = NfcReader.getInstance();
        String cmdStr = "805A000202" + datapot + "08";
        return reader.send(cmdStr);
    }

    /**
     * Sends the same amount-and-id command as getRequestKeyCardInfo but keeps only the decimal
     * sequence from hex characters 8–11. Returns null when transAmount is empty or the reply has
     * 12 characters or fewer.
     */
    @Override
    public String getCardSeq() {
        String cardSeq = null;
        SpUtils spUtils = SpUtils.getInstance();
        String busCardCity = spUtils.getString("busCardCity", "");
        String transAmount = spUtils.getString("transAmount", "");
        if (TextUtils.isEmpty(transAmount))
            return null;
        String hexTransAmount = BusCardHelpUtils.hexadecimalRechargeValue(transAmount);
        String cmdStr = "";
        if ("isDuYun".equals(busCardCity)) {
            cmdStr = "805000020B01" + hexTransAmount + "100000000001";
        } else if ("isXingYi".equals(busCardCity) || "isTongRen".equals(busCardCity)) {
            // Unlike getRequestKeyCardInfo, this takes the id from getBusPosId rather than from
            // the stored posId.
            String posId = BusCardHelpUtils.getBusPosId(spUtils.getString("busCardCity", ""));
            cmdStr = "805000020B01" + hexTransAmount + posId;
        } else {
            cmdStr = "805000020B01" + hexTransAmount + "995006295236";
        }
        // Uses the reader field, set here from the shared singleton.
        reader = NfcReader.getInstance();
        String resultMony = reader.send(cmdStr);
        if (resultMony.length() > 12)
            cardSeq = Long.toString(Long.valueOf(Long.parseLong(resultMony.substring(8, 12), 16)));
        return cardSeq;
    }

    /**
     * Returns the raw hex reply, not the converted value that getValidateCardInfo stores.
     */
    @Override
    public String getBalance() {
        String resultMony = NfcReader.getInstance().send("805C000204");
        if (TextUtils.isEmpty(resultMony)) {
            return null;
        }
        return resultMony;
    }

    /**
     * Returns an empty Card when the public info is empty or shorter than 40 characters; otherwise
     * it stores that info and derives the card id and city.
     */
    private Card getCardParams(String resultPublic, SpUtils spUtils) {
        String stationName = "";
        Card card = new Card();
        if (TextUtils.isEmpty(resultPublic))
            return card;
        if (resultPublic.length() < 40)
            return card;

        spUtils.save("publicInfo", resultPublic);

        String cityCode = resultPublic.substring(20, 40);
        spUtils.save("cardTypeNum", "0001");
        if (cityCode.substring(0, 5).equals("03104")) {
            cityCode = cityCode.substring(1, cityCode.length());
        }
        // The first eight characters pick the city. An unknown prefix leaves i at -1, so the
        // station stays empty and the previously stored busCardCity is kept.
        String temp = resultPublic.substring(0, 8);
        int i = -1;
        switch (temp) {
            case "02697010":
                i = 0;
                break;
            case "02747070":
                i = 1;
                break;
            case "02767150":
                i = 2;
                break;
            case "02737050":
                i = 3;
                break;
            case "02127030":
                i = 4;
                break;
            default:
                break;
        }
        switch (i) {
            case 0:
                stationName = "贵阳";
                spUtils.save("busCardCity", "isGuiYang");
                break;
            case 1:
                stationName = "兴义";
                spUtils.save("busCardCity", "isXingYi");
                break;
            case 2:
                stationName = "都匀";
                spUtils.save("busCardCity", "isDuYun");
                break;
            case 3:
                stationName = "铜仁";
                spUtils.save("busCardCity", "isTongRen");
                break;
            case 4:
                stationName = "遵义";
                spUtils.save("busCardCity", "isZunYi");
                break;

            default:
                break;
        }
        spUtils.save("cardId", cityCode);
        card.setCardId(cityCode);
        card.setExpCard("");
        card.setStation(stationName);
        card.setCardTypeNum("0001");
        return card;
    }
}
