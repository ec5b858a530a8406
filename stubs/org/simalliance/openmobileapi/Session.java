// Stand-in for the Open Mobile API (org.simalliance.openmobileapi) Session: opens logical channels
// to applets of the simulated card by AID.
package org.simalliance.openmobileapi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public class Session {
    private final Reader reader;
    private final List<Channel> channels = new ArrayList<>();
    private boolean closed;

    Session(Reader reader) {
        this.reader = reader;
    }

    public Reader getReader() {
        return reader;
    }

    /** A null or empty AID selects the card's default application (the issuer security domain). */
    public Channel openLogicalChannel(byte[] aid) throws IOException {
        if (closed) throw new IllegalStateException("session is closed");
        int used = 0;
        for (Channel c : channels) if (!c.isClosed()) used++;
        // Caps a session at three open channels, counted only within this session; closed channels
        // left in the list do not count.
        if (used >= 3) return null; // a UICC offers logical channels 1 to 3
        String name = reader.card.resolve(aid);
        if (name == null) throw new NoSuchElementException("applet not found");
        Channel c = new Channel(this, reader.card, name, reader.card.select(name));
        channels.add(c);
        return c;
    }

    public void closeChannels() {
        for (Channel c : channels) c.close();
        channels.clear();
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closeChannels();
        closed = true;
    }
}
