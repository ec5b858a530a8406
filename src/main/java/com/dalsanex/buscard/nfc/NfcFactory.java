/*
 * Decides which kind of bus card a tag is and creates the matching handler. getCardType classifies
 * the tag through CheckCard, and getBusCard turns that result into a handler, recording the IC and
 * union flags as "F4" and "F5" in both Utils.cardFlag and SpUtils.
 */
package com.dalsanex.buscard.nfc;

import android.nfc.Tag;

import com.draledor.config.StaticConfig;
import com.lannenex.buscard.nfc.ICCardManage;
import com.lannenex.buscard.nfc.M1CardManage;
import com.lannenex.buscard.nfc.NfcBusCard;
import com.lannenex.buscard.nfc.UnionCardManage;
import com.dalsanex.buscard.utlis.BusCardHelpUtils;
import com.dalsanex.buscard.utlis.CheckCard;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.buscard.utlis.Utils;
import com.dalsanex.tsm.util.FilesUtil;

public class NfcFactory {


    private  CardType cardType;

    private static NfcFactory instance = null;
    private NfcFactory(){

    }

    /**
     * Created on the first call and shared after that.
     */
    public static NfcFactory getInstance(){
        if(instance == null){
            instance = new NfcFactory();
        }
        return instance;
    }

    /**
     * 获取卡的类型
     * @return
     */
    public CardType getCardType(Tag tag){

        int check = new CheckCard().checkIc(tag);
        FilesUtil.writeFileSdcardFile(StaticConfig.NFCTagFile,"应用判断tmp"+check);


        // 0 means IC and 2 means union; every other result, including unknown ones, is treated as
        // M1 and also triggers an NFC log upload.
        if(check == 0){
            cardType = CardType.IC_CARD;
        }
        else if(check == 2){
            cardType = CardType.UNION_CARD;
        }
        else {

            BusCardHelpUtils.sendNFClog();//非IC卡也非银联卡时按M1卡处理,并上传NFC日志
            cardType = CardType.M1_CARD;
        }
        return  cardType;
    }

    /**
     * 获得卡的对象
     * @return
     */
    public NfcBusCard getBusCard(CardType cardType){
        NfcBusCard busCard = null;
        switch (cardType){
            // M1 leaves the stored card flag as it was, so it keeps the value from an earlier IC
            // or union card.
            case M1_CARD:
                busCard = new M1CardManage();
                break;
            case IC_CARD:
                busCard = new ICCardManage();
                Utils.cardFlag = "F4";//记录卡的类型
                SpUtils.getInstance().save("cardFlag","F4");
                break;
            case UNION_CARD:
                busCard = new UnionCardManage();
                Utils.cardFlag = "F5";//记录卡的类型
                // There is no break here, but the fall-through reaches only default, which does
                // nothing.
                SpUtils.getInstance().save("cardFlag","F5");
            default:
                break;
        }
        return  busCard;
    }
}
