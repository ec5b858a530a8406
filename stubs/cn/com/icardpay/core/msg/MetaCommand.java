// Stand-in for the iCardPay MiniPay message library (cn.com.icardpay, not served): one unit of a host message, a tip to show and a card command to run.
package cn.com.icardpay.core.msg;

public class MetaCommand {
    private byte[] tip = new byte[0];
    private byte[] command = new byte[0];
    private boolean finished;

    public MetaCommand() {
    }

    MetaCommand(byte[] tip, byte[] command, boolean finished) {
        this.tip = tip;
        this.command = command;
        this.finished = finished;
    }

    public byte[] getTip() {
        return tip;
    }

    public byte[] getCommand() {
        return command;
    }

    /** No command left: the message's end status and conclusion apply. */
    public boolean isFinished() {
        return finished;
    }
}
