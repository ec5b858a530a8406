/*
 * Stand-in for the payment gateway behind the NFC pay task's secure channel
 * (com.elrelia.sec.channel.CTSGSecChannelImpl), a payment service that can't be reached from here. It
 * listens on 127.0.0.1, and start() points the channel at it through the channel's setting
 * (ctsg.gateway). Messages are framed: a 2-byte length, then the body, whose first byte is the send
 * type (0 sealed with the gateway's public key, 1 plain, 2 data under a session key that is sealed
 * with the gateway's public key). The keys the app seals with are built into the app, and their
 * private halves are not here, so the gateway refuses every sealed message (response code 63,
 * security violation) and every plain one, which comes outside a session (12, invalid transaction).
 * Each answer is framed the same way: a 2-byte length, then the response code.
 */
package com.dalsanex.localserver;

import com.elrelia.sec.channel.CTSGSecChannelImpl;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public final class PayGateway {
    private static PayGateway instance;

    private final ServerSocket server;

    /** Starts the gateway once for this process and points the secure channel at it. */
    public static synchronized void start() {
        if (instance == null) {
            try {
                instance = new PayGateway();
            } catch (IOException e) {
                throw new IllegalStateException("payment gateway did not start", e);
            }
        }
    }

    private PayGateway() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(this::acceptLoop).start();
        System.setProperty(CTSGSecChannelImpl.GATEWAY, server.getInetAddress().getHostAddress() + ":" + server.getLocalPort());
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket socket = server.accept();
                daemon(() -> serve(socket)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers each framed message until the channel closes the connection. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                byte[] body = new byte[in.readUnsignedShort()];
                in.readFully(body);
                byte[] answer = answer(body).getBytes(StandardCharsets.US_ASCII);
                out.writeShort(answer.length);
                out.write(answer);
                out.flush();
            }
        } catch (IOException e) {
            // the channel is closed
        }
    }

    /** The response code to one message, by its send type. */
    private static String answer(byte[] body) {
        int sendType = body.length > 0 ? body[0] & 0xFF : -1;
        return sendType == 0 || sendType == 2 ? "63" : "12";
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "pay-gateway");
        t.setDaemon(true);
        return t;
    }
}
