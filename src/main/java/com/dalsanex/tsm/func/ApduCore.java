/*
 * Runs a script of command APDUs against the smart card one by one. Each reply is checked against
 * the command's expected assertion, and the command/reply pairs are collected as response APDUs on
 * the same APDU object. An optional onCmdRun listener receives progress while the script runs.
 */
package com.dalsanex.tsm.func;

import com.dalsanex.tsm.object.APDU;
import com.dalsanex.tsm.object.C_APDU;
import com.dalsanex.tsm.object.R_APDU;
import com.dalsanex.tsm.smartcard.SmartCardMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * 各种请求命令模拟 通用APDU消息 封装
 */

public class ApduCore {//发送消息， 返回apdu内核

    private onCmdRun listener = null;

    public ApduCore() {
    }

    public void setListener(onCmdRun listener) {
        this.listener = listener;
    }

    public interface onCmdRun {//运行各种  提示
        void runCallBack(int current, int max);
    }


    //模拟 数据 发送，运行脚本,每次runScript  都会会调 ，从头执行 脚本里面的所有指令
    public APDU apduCore_run_script(APDU apdu) {

        try {
            List<C_APDU> c_apDUs = apdu.getC_APDUs();
            List<R_APDU> r_apDUs = new ArrayList<>();

            int max = c_apDUs.size();//获取所有APDU指令
            for (int i = 0; i < max; i++) {//轮询,单条 指令发送

                String str_cmd_index = c_apDUs.get(i).getIndex();
                String str_cmd_id = c_apDUs.get(i).getASSERT();
                String str_apdu_cmd = c_apDUs.get(i).getText();

                String str_rev = SmartCardMgr.getInstance(0).sendAPDU(str_apdu_cmd);
                if (str_rev == null) {
                    return null;
                }
                if (!APDU.compareAssert(str_cmd_id, str_rev)) {
                    return null;
                }

                R_APDU r_apDU = new R_APDU();
                r_apDU.setIndex(str_cmd_index);
                // The response text joins the sent command and the reply with "|": command "AB"
                // and reply "CD" give "AB|CD".
                String str_r_tx = str_apdu_cmd + "|" + str_rev;
                r_apDU.setText(str_r_tx);
                r_apDUs.add(r_apDU);
                // Progress is i*100/max, reported after each command succeeds, so a 10-command
                // script reports 0, 10, …, 90. Scripts with fewer than 8 commands report nothing.
                if(max>=8){//如果APDU 长度太短。 可以不回显
                    if (this.listener != null) {//运行进度回调 界面显示
                        this.listener.runCallBack(i * 100 / max, 100);
                    }
                }

            }
            apdu.setR_APDUs(r_apDUs);

            return apdu;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
