// Stand-in for the iCardPay MiniPay message library (cn.com.icardpay, not served): a host message in TLV
// (tag 1 byte, length 2 bytes): 01 conclusion text, 02 end status (2 success, 3 failure, else go on),
// 03 a command unit holding 11 tip text and 12 card command. The card's answers are collected in order
// and encoded as tag 82 items for the host.
package cn.com.icardpay.core.msg;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MinipayMessage {
    private byte[] conclusion = new byte[0];
    private int endStatus;
    private final List<MetaCommand> units = new ArrayList<>();
    private final List<byte[]> results = new ArrayList<>();
    private int next;

    /** @param version the message version; 1 is the only one */
    public MinipayMessage(int version) {
    }

    public void decode(byte[] data) {
        for (int i = 0; i + 3 <= data.length; ) {
            int tag = data[i] & 0xff;
            int len = ((data[i + 1] & 0xff) << 8) | (data[i + 2] & 0xff);
            byte[] value = Arrays.copyOfRange(data, i + 3, Math.min(data.length, i + 3 + len));
            i += 3 + len;
            if (tag == 0x01) {
                conclusion = value;
            } else if (tag == 0x02 && value.length > 0) {
                endStatus = value[0] & 0xff;
            } else if (tag == 0x03) {
                units.add(unit(value));
            }
        }
    }

    private static MetaCommand unit(byte[] data) {
        byte[] tip = new byte[0];
        byte[] command = new byte[0];
        for (int i = 0; i + 3 <= data.length; ) {
            int tag = data[i] & 0xff;
            int len = ((data[i + 1] & 0xff) << 8) | (data[i + 2] & 0xff);
            byte[] value = Arrays.copyOfRange(data, i + 3, Math.min(data.length, i + 3 + len));
            i += 3 + len;
            if (tag == 0x11) {
                tip = value;
            } else if (tag == 0x12) {
                command = value;
            }
        }
        return new MetaCommand(tip, command, false);
    }

    /**
     * Keeps the answer (data and status) of the command given last, and gives the next command, or a
     * finished unit when none is left.
     */
    public MetaCommand getNextCommand(byte[] out, byte[] status) {
        if (next > 0) {
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            if (out != null) {
                answer.write(out, 0, out.length);
            }
            if (status != null) {
                answer.write(status, 0, status.length);
            }
            results.add(answer.toByteArray());
        }
        if (next < units.size()) {
            return units.get(next++);
        }
        return new MetaCommand(new byte[0], new byte[0], true);
    }

    public byte[] getConclusion() {
        return conclusion;
    }

    public int getEndStatus() {
        return endStatus;
    }

    /** The card's answers, one tag 82 item each. */
    public byte[] encodeResult() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] result : results) {
            out.write(0x82);
            out.write(result.length >> 8);
            out.write(result.length);
            out.write(result, 0, result.length);
        }
        return out.toByteArray();
    }
}
