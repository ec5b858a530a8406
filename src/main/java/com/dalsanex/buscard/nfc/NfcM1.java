/*
 * Handles M1 cards by handing each block to its own reader or writer class. getCardInfo builds
 * s1b0 with 0 and 2, calls its readBlock and always returns null; execCmd runs a fixed write
 * sequence and returns true.
 */
package com.dalsanex.buscard.nfc;

import android.nfc.Tag;
import android.os.Handler;
import android.util.Log;

import com.dalsanex.buscard.M1Utils.s1b1;
import com.dalsanex.buscard.M1Utils.s1b2;
import com.dalsanex.buscard.M1Utils.s2b0;
import com.dalsanex.buscard.M1Utils.s6b0;
import com.dalsanex.buscard.M1Utils.s6b1;
import com.dalsanex.buscard.entity.Card;
import com.dalsanex.buscard.entity.Cmd;

public class NfcM1 implements NfcCard{
    private int length = 0;
    byte[] testByte = new byte[]{0x02,0x02,0x02,0x02,0x02,0x02,0x02,0x02,0x02,0x02,0x02,0x02,0x02,0x02,0x02,0x02};

    @Override
    public Card getCardInfo(Tag tag) {
        Log.i("aaaaaa", "COME ON");
        s1b0 cardInfoBlock = new s1b0(0, 2);
        cardInfoBlock.readBlock(tag);
        return null;
    }

    @Override
    public Boolean execCmd(Cmd cmd,Tag tag,Handler handler) {
        // Writes go in this order: sector 1 blocks 1 and 2, sector 2 block 0, sector 6 block 0,
        // then sector 6 block 1. Each writeBlock result is ignored, so the method returns true
        // even when a write fails.
        s1b1 sector1Block1_Writer = new s1b1();
        sector1Block1_Writer.writeBlock(1, 1, tag);
        s1b2 sector1Block2Writer = new s1b2();
        sector1Block2Writer.writeBlock(1, 2, tag);
        s2b0 sector2Block0_writer = new s2b0();
        sector2Block0_writer.writeBlock(2, 0, tag);

        // 扇区6块0写入两次
        s6b0 sector6Block0Writer = new s6b0();
        sector6Block0Writer.writeBlock(6,0,tag);
        sector6Block0Writer.writeBlock(6,0,tag);

        s6b1 sector6Block1Writer = new s6b1();
        sector6Block1Writer.writeBlock(6,1,tag);
        return true;
    }

	@Override
	public void setCardFlag(String cardFlag) {
		
	}
}
