// Stand-in for the Open Mobile API (org.simalliance.openmobileapi) Reader: a card slot that opens sessions.
package org.simalliance.openmobileapi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Reader {
    private final SEService service;
    private final String name;
    final CardSimulator card;
    private final List<Session> sessions = new ArrayList<>();

    Reader(SEService service, String name, CardSimulator card) {
        this.service = service;
        this.name = name;
        this.card = card;
    }

    public String getName() {
        return name;
    }

    public SEService getSEService() {
        return service;
    }

    public Session openSession() throws IOException {
        if (!service.isConnected()) throw new IllegalStateException("service not connected to system");
        Session s = new Session(this);
        sessions.add(s);
        return s;
    }

    /**
     * Package-private here, whereas the Open Mobile API's Reader offers closeSessions publicly.
     */
    void closeSessions() {
        for (Session s : new ArrayList<>(sessions)) s.close();
        sessions.clear();
    }
}
