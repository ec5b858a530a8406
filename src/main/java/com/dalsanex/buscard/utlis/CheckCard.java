/*
 * Detects which of two card applications a tag carries by sending two select commands in turn
 * through the shared NfcReader. It reuses an open link or connects to the tag first, and each
 * reply is logged and appended to a file.
 */
package com.dalsanex.buscard.utlis;

import android.nfc.Tag;

import com.draledor.config.StaticConfig;
import com.orhanobut.logger.Logger;
import com.dalsanex.buscard.nfc.NfcReader;
import com.dalsanex.tsm.util.FilesUtil;

public class CheckCard {

	public int checkIc(Tag tag) {
		NfcReader reader = NfcReader.getInstance();
		boolean check = reader.isConnect();
		if (!check) {
			check = reader.connect(tag);
			if (!check) {
				Logger.t("CheckCard").e("cheakIc,can not connect card");
				return -1;
			}
		}

		// 1.试探选交通部应用
		String res = reader.send("00A4040008A000000632010105");
		Logger.t("CheckCard").i("初始化" + res);
		FilesUtil.writeFileSdcardFile(StaticConfig.NFCTagFile,"CheckCard 交通部应用 返回" + res);
		// Only replies longer than four hex characters whose last four equal "9000" count. The
		// empty string that send returns on error fails this test, and so does a bare "9000" with
		// nothing before it.
		if (res.length() > 4) {
			res = res.substring(res.length() - 4, res.length());
			if (res.equals("9000")) {
				return 2;
			}
		}

		// 2.试探选住建部应用
		res = reader.send("00A4040009A00000000386980701");
		Logger.t("CheckCard").i("初始化" + res);
		FilesUtil.writeFileSdcardFile(StaticConfig.NFCTagFile,"CheckCard 住建部应用 MF返回" + res);
		if (res.length() > 4) {
			res = res.substring(res.length() - 4, res.length());
			if (res.equals("9000")) {
				return 0;
			}
		}
		// Neither application answered, so the link is closed and 1 is returned. After a 2 or 0
		// result the link stays open for later commands.
		reader.close();
		return 1;
	}

}
