/*
 * Implements NfcBusCard with block reads and writes on the tag instead of command strings. Only
 * writeCard produces a result; the info, balance, sequence and pending queries all return null.
 */
package com.lannenex.buscard.nfc;

import android.nfc.Tag;

import com.dalsanex.buscard.M1Utils.s1b1;
import com.dalsanex.buscard.M1Utils.s1b2;
import com.dalsanex.buscard.M1Utils.s2b0;
import com.dalsanex.buscard.M1Utils.s6b0;
import com.dalsanex.buscard.M1Utils.s6b1;
import com.dalsanex.buscard.entity.Card;
import com.dalsanex.buscard.entity.Cmd;
import com.dalsanex.buscard.nfc.s1b0;
import com.dalsanex.buscard.utlis.SpUtils;

public class M1CardManage implements NfcBusCard {

    @Override
    public Card getValidateCardInfo(Tag tag) {
        s1b0 block = new s1b0(0,2);
        block.readBlock(tag);
        //没有的数据立即返回null
        return null;
    }

    @Override
    public void writeCard(Cmd cmd, Tag tag, WriteCardCallback callback) {
        s1b1 writer = new s1b1();
        // Results are combined with &=, which does not short-circuit, so later blocks are still
        // written after an earlier failure. Success needs all six writeBlock calls to return true.
        boolean written = writer.writeBlock(1, 1,tag);

        s1b2 writer2 = new s1b2();
        written &= writer2.writeBlock(1, 2,tag);
        s2b0 writer3=new s2b0();
        written &= writer3.writeBlock(2, 0,tag);
        s6b0 writer4= new s6b0();
        written &= writer4.writeBlock(6, 0,tag);

        written &= writer4.writeBlock(6, 0,tag);

        s6b1 writer6=new s6b1();
        written &= writer6.writeBlock(6, 1,tag);
        // The outcome goes to the callback in the form the other cards use: an error carries
        // key$command$result$status$city.
        if (written) {
            callback.WriteCardSuccess("");
        } else {
            callback.WriteCardError(cmd.getKey() + "$$$fail$" + SpUtils.getInstance().getString("busCardCity", ""));
        }
    }

    @Override
    public String getBalance() {
        return null;
    }

    @Override
    public String getCardSeq() {
        return null;
    }


    @Override
    public Card getRequestKeyCardInfo(Tag tag) {
        return null;
    }

    @Override
    public String isPending(String key) {
        return null;
    }
}
