package stub.pttserver;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Map;

/** One client TCP connection: reads packets in turn, hands them to the server, writes replies and pushes. */
final class Conn implements Runnable {
	private final PttServer server;
	private final Socket socket;
	private final OutputStream out;
	/** The session this connection carries once `subscribe` has opened one (the session pipe). */
	volatile PttServer.Session session;
	/** The account signed in with `logon` on this connection (the login session). */
	volatile PttServer.Account account;

	Conn(PttServer server, Socket socket) throws IOException {
		this.server = server;
		this.socket = socket;
		this.out = socket.getOutputStream();
	}

	@Override
	public void run() {
		try (InputStream in = new BufferedInputStream(socket.getInputStream())) {
			Packet p;
			while ((p = Packet.read(in, server.keys, server.channelKeys)) != null)
				server.handle(this, p);
		} catch (Exception e) {
			server.log("connection " + socket.getRemoteSocketAddress() + " ended: " + e);
		} finally {
			close();
			server.closed(this);
		}
	}

	/** Writes one packet; a failed write closes the connection, so its reader ends the session. */
	synchronized void send(Map<String, String> headers, byte[] body) {
		try {
			out.write(Packet.write(headers, body, server.keys));
			out.flush();
		} catch (Exception e) {
			close();
		}
	}

	void close() {
		try {
			socket.close();
		} catch (IOException ignored) {
		}
	}
}
