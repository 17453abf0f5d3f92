package stub.pttserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * One packet of the text-header protocol: "LT\n", "name:value\n" lines, an empty line, then cl
 * bytes of body. On reading, a `key:` body is decrypted and then an `icl:` body inflated (the
 * client compresses first, then encrypts). On writing, bodies over 1024 bytes are zlib-compressed
 * (with icl:) and the body as sent is signed (sign:).
 */
final class Packet {
	final Map<String, String> headers;
	final byte[] body;
	/** The channel whose key opened a `key:` body (the client encrypts to the channel it sends to), else null. */
	String keyChannel;

	Packet(Map<String, String> headers, byte[] body) {
		this.headers = headers;
		this.body = body;
	}

	String get(String name) {
		String v = headers.get(name);
		return (v == null || v.isEmpty()) ? null : v;
	}

	/** The JSON of the body: its first `jl:` bytes when the body also carries attachments (a profile's picture). */
	String text() {
		int length = headers.containsKey("jl") ? Math.min(body.length, Integer.parseInt(headers.get("jl"))) : body.length;
		return new String(body, 0, length, StandardCharsets.UTF_8);
	}

	/** Reads the next packet; null at end of stream. A `key:` body is opened by the server key or a channel's. */
	static Packet read(InputStream in, Keys keys, Map<String, Keys> channelKeys) throws Exception {
		Map<String, String> headers = new LinkedHashMap<>();
		String line;
		boolean first = true;
		while ((line = readLine(in)) != null) {
			if (first) {
				first = false;
				continue; // "LT"
			}
			if (line.isEmpty())
				break;
			int colon = line.indexOf(':');
			if (colon > 0)
				headers.put(line.substring(0, colon), line.substring(colon + 1));
		}
		if (line == null)
			return null;
		int length = Integer.parseInt(headers.getOrDefault("cl", "0").trim());
		byte[] body = in.readNBytes(length);
		if (body.length < length)
			return null;
		String keyChannel = null;
		if (headers.containsKey("key")) {
			byte[] sealed = body;
			body = keys.tryOpen(headers.get("key"), sealed);
			for (Map.Entry<String, Keys> e : channelKeys.entrySet())
				if (body == null && (body = e.getValue().tryOpen(headers.get("key"), sealed)) != null)
					keyChannel = e.getKey();
			if (body == null)
				throw new IOException("no key opens the packet");
		}
		if (headers.containsKey("icl"))
			body = inflate(body, Integer.parseInt(headers.get("icl").trim()));
		Packet p = new Packet(headers, body);
		p.keyChannel = keyChannel;
		return p;
	}

	/** Header lines in the given order, then sign/icl/cl, then the body. */
	static byte[] write(Map<String, String> headers, byte[] body, Keys keys) throws Exception {
		StringBuilder h = new StringBuilder("LT\n");
		for (Map.Entry<String, String> e : headers.entrySet())
			h.append(e.getKey()).append(':').append(e.getValue()).append('\n');
		if (body.length > 1024 && !headers.getOrDefault("ct", "json").startsWith("image")) {
			h.append("icl:").append(body.length).append('\n');
			body = deflate(body);
		}
		if (keys != null && body.length > 0)
			h.append("sign:").append(keys.sign(body)).append('\n');
		h.append("cl:").append(body.length).append("\n\n");
		return Keys.concat(h.toString().getBytes(StandardCharsets.UTF_8), body);
	}

	static Map<String, String> headers(String... nameValue) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < nameValue.length; i += 2)
			if (nameValue[i + 1] != null)
				m.put(nameValue[i], nameValue[i + 1]);
		return m;
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n')
			b.write(c);
		if (c == -1 && b.size() == 0)
			return null;
		return b.toString(StandardCharsets.UTF_8).replace("\r", "");
	}

	static byte[] deflate(byte[] data) {
		Deflater d = new Deflater();
		d.setInput(data);
		d.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!d.finished())
			out.write(buf, 0, d.deflate(buf));
		d.end();
		return out.toByteArray();
	}

	static byte[] inflate(byte[] data, int size) throws Exception {
		Inflater i = new Inflater();
		i.setInput(data);
		byte[] out = new byte[size];
		int n = 0;
		while (n < size && !i.finished()) {
			int k = i.inflate(out, n, size - n);
			if (k == 0 && (i.needsInput() || i.needsDictionary()))
				break;
			n += k;
		}
		i.end();
		return out;
	}
}
