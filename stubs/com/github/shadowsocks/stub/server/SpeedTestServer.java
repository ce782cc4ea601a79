// Stand-in for the VPN server that SpeedTester probes. It listens on loopback (port 0 = a free
// port), reads the 16-byte query of each TCP connection and answers only a valid one for its
// password: bytes 4-7 and 12-15 must be the first four password bytes XOR bytes 0-3 and 8-11.
// A valid query gets REPLY_LENGTH random bytes after the configured latency (a real server is
// never 0 ms away); any other query is closed unanswered.
// Run it alone: java com.github.shadowsocks.stub.server.SpeedTestServer PASSWORD [PORT]
package com.github.shadowsocks.stub.server;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public class SpeedTestServer implements Closeable {
    public static final int REPLY_LENGTH = 1024;

    private final byte[] password;
    private final long latencyMs;
    private final ServerSocket serverSocket;
    private final SecureRandom random = new SecureRandom();

    public SpeedTestServer(String password, int port, long latencyMs) throws IOException {
        this.password = password.getBytes(StandardCharsets.US_ASCII);
        this.latencyMs = latencyMs;
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "speed-test-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public String getHost() {
        return serverSocket.getInetAddress().getHostAddress();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket client = serverSocket.accept();
                Thread t = new Thread(() -> answer(client), "speed-test-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void answer(Socket client) {
        try (Socket s = client) {
            s.setSoTimeout(5000);
            byte[] query = new byte[16];
            new DataInputStream(s.getInputStream()).readFully(query);
            if (!isValid(query)) return;
            Thread.sleep(latencyMs);
            byte[] reply = new byte[REPLY_LENGTH];
            random.nextBytes(reply);
            OutputStream out = s.getOutputStream();
            out.write(reply);
            out.flush();
        } catch (IOException | InterruptedException ignored) {
        }
    }

    private boolean isValid(byte[] query) {
        if (password.length < 4) return false;
        for (int i = 0; i < 4; i++) {
            if ((byte) (query[i] ^ password[i]) != query[i + 4]) return false;
            if ((byte) (query[i + 8] ^ password[i]) != query[i + 12]) return false;
        }
        return true;
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }

    public static void main(String[] args) throws Exception {
        SpeedTestServer server = new SpeedTestServer(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 0, 20);
        System.out.println("speed test server on " + server.getHost() + ":" + server.getPort());
        Thread.currentThread().join();
    }
}
