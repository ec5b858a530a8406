// Stand-in for the Open Mobile API (org.simalliance.openmobileapi) Channel: a logical channel to one applet
// of the simulated card, through which command APDUs are transmitted.
package org.simalliance.openmobileapi;

import java.io.IOException;

public class Channel {
    private final Session session;
    private final CardSimulator card;
    private final String aid;
    private final byte[] selectResponse;
    private boolean closed;

    Channel(Session session, CardSimulator card, String aid, byte[] selectResponse) {
        this.session = session;
        this.card = card;
        this.aid = aid;
        this.selectResponse = selectResponse;
    }

    public byte[] getSelectResponse() {
        return selectResponse;
    }

    public byte[] transmit(byte[] command) throws IOException {
        if (closed) throw new IllegalStateException("channel is closed");
        if (command == null || command.length < 4) throw new IllegalArgumentException("command must have at least 4 bytes");
        // SELECT by name and MANAGE CHANNEL belong to the service, not to a channel (OMAPI refuses them)
        if ((command[1] & 0xFF) == 0xA4 && (command[2] & 0xFF) == 0x04) throw new SecurityException("SELECT by DF name is not allowed");
        if ((command[1] & 0xFF) == 0x70) throw new SecurityException("MANAGE CHANNEL is not allowed");
        return card.process(aid, command);
    }

    public boolean isClosed() {
        return closed;
    }

    public Session getSession() {
        return session;
    }

    public void close() {
        closed = true;
    }
}
