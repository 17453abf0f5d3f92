package com.seldezo.network;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.Accounts;
import com.seldezo.core.Logger;
import com.seldezo.crypto.RsaKeyPair;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.platform.AesKeyImpl;
import com.seldezo.util.ZLibCodec;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Reads one packet in the form ProtocolMessages writes: "LT", then one "name:value" line per
 * field, an empty line, then cl bytes of body. Once the body is whole it is AES-decrypted with the
 * key from the "key" line (RSA-encrypted for the current account's key pair) and inflated to icl
 * bytes when "icl" is given. hasAttachment() tells that the whole packet is in, isFailed() that
 * it can't be parsed, and getFlags() how many more bytes are wanted (0 done, -1 failed).
 */
public class ProtocolParserImpl implements ProtocolParser
{
	private static final int MAX_HEADER_LENGTH = 16384;

	private final Logger logger;
	private final Accounts accounts;

	private final ByteArrayOutputStream raw = new ByteArrayOutputStream();
	private final StringBuilder header = new StringBuilder();
	private final Map<String, String> fields = new HashMap<>();
	private boolean headerDone;
	private boolean failed;
	private boolean done;
	private int errorCode;
	private int headerLength;
	private byte[] wire;
	private int wireFill;
	private byte[] body;
	private ProtocolParser parent;

	@Inject
	public ProtocolParserImpl(Logger logger, Accounts accounts)
	{
		this.logger = logger;
		this.accounts = accounts;
	}

	@Override
	public void write(byte[] data, int offset, int length)
	{
		int end = offset + length;
		int i = offset;
		while (i < end && !failed && !done)
		{
			if (!headerDone)
			{
				byte b = data[i++];
				raw.write(b);
				if (b != '\r')
					header.append((char)(b & 0xFF));
				int n = header.length();
				if (n >= 2 && header.charAt(n - 1) == '\n' && header.charAt(n - 2) == '\n')
					parseHeader();
				else if (n > MAX_HEADER_LENGTH)
					fail(1, "header too long");
			}
			else
			{
				int count = Math.min(end - i, wire.length - wireFill);
				System.arraycopy(data, i, wire, wireFill, count);
				raw.write(data, i, count);
				wireFill += count;
				i += count;
				if (wireFill == wire.length)
					finish();
			}
		}
	}

	private void parseHeader()
	{
		headerDone = true;
		headerLength = raw.size();
		String[] lines = header.toString().split("\n");
		if (lines.length < 1 || !"LT".equals(lines[0].trim()))
		{
			fail(1, "not a packet");
			return;
		}
		for (int i = 1; i < lines.length; i++)
		{
			int colon = lines[i].indexOf(':');
			if (colon > 0)
				fields.put(lines[i].substring(0, colon).trim(), lines[i].substring(colon + 1).trim());
		}
		int cl = getInt("cl", -1);
		if (cl < 0)
		{
			fail(1, "no content length");
			return;
		}
		wire = new byte[cl];
		wireFill = 0;
		if (cl == 0)
			finish();
	}

	private void finish()
	{
		done = true;
		byte[] data = wire;
		String key = fields.get("key");
		if (key != null)
		{
			RsaKeyPair keys = getKeyPair();
			byte[] aesKey = (keys != null && keys.isValid()) ? keys.getPrivateKey().decryptData(Base64.getDecoder().decode(key)) : null;
			data = (aesKey != null) ? new AesKeyImpl(aesKey).decrypt(data, 0, data.length) : null;
			if (data == null)
			{
				fail(2, "can't decrypt");
				return;
			}
			int ocl = getInt("ocl", data.length);
			if (ocl < data.length)
			{
				byte[] trimmed = new byte[ocl];
				System.arraycopy(data, 0, trimmed, 0, ocl);
				data = trimmed;
			}
		}
		int icl = getInt("icl", 0);
		if (icl > 0)
		{
			data = new ZLibCodec().decompress(data, 0, data.length, icl);
			if (data == null)
			{
				fail(3, "can't inflate");
				return;
			}
		}
		body = data;
	}

	private RsaKeyPair getKeyPair()
	{
		Account account = (accounts != null) ? accounts.getCurrentAccount() : null;
		return (account != null) ? account.getKeyPair() : null;
	}

	private void fail(int code, String reason)
	{
		if (!failed)
		{
			failed = true;
			errorCode = code;
			fields.put("strerror", reason);
			if (logger != null)
				logger.logWarning("Protocol parser: " + reason);
		}
	}

	private int getInt(String name, int def)
	{
		String v = fields.get(name);
		if (v == null)
			return def;
		try
		{
			return Integer.parseInt(v);
		}
		catch (NumberFormatException e)
		{
			return def;
		}
	}

	private String getField(String name)
	{
		String v = fields.get(name);
		return (v != null) ? v : "";
	}

	@Override
	public boolean hasAttachment()
	{
		return done && !failed;
	}

	@Override
	public boolean isFailed()
	{
		return failed;
	}

	@Override
	public int getFlags()
	{
		if (failed)
			return -1;
		if (done)
			return 0;
		if (!headerDone)
			return 1;
		return wire.length - wireFill;
	}

	@Override
	public int getErrorCode()
	{
		if (failed)
			return errorCode;
		return done ? 0 : 1;
	}

	@Override
	public String getCommand()
	{
		return (body != null) ? new String(body, StandardCharsets.UTF_8) : "";
	}

	@Override
	public byte[] getBody()
	{
		return body;
	}

	/**
	 * 0 for a JSON body (the default "ct"), 1 for audio, 2 for another type, -1 while unread.
	 */
	@Override
	public int getContentType()
	{
		if (!hasAttachment())
			return -1;
		String ct = getField("ct");
		if (ct.isEmpty() || ProtocolMessages.JSON.equals(ct) || ProtocolMessages.JSON_PLUS.equals(ct))
			return 0;
		return ProtocolMessages.TYPE_A.equals(ct) ? 1 : 2;
	}

	@Override
	public int getPacketType()
	{
		return getContentType();
	}

	@Override
	public boolean verifySignature(RsaKeyPublic key)
	{
		String sign = fields.get("sign");
		if (key == null || sign == null || sign.isEmpty() || !hasAttachment())
			return false;
		// The signature covers the body as sent, before decryption and inflation.
		return key.verifySignature(wire, 0, wire.length, sign);
	}

	@Override
	public byte[] getSignature()
	{
		return getField("sign").getBytes(StandardCharsets.UTF_8);
	}

	@Override
	public String getSessionId()
	{
		return getField("cid");
	}

	@Override
	public String getSender()
	{
		return getField("un");
	}

	@Override
	public String getRecipient()
	{
		String to = getField("to");
		return to.isEmpty() ? getField("nw") : to;
	}

	@Override
	public String getChannelName()
	{
		return getField("nw");
	}

	@Override
	public String getText()
	{
		return getField("cmd");
	}

	@Override
	public int getCommandCode()
	{
		return getInt("id", 0);
	}

	@Override
	public int getSequenceNumber()
	{
		return getInt("pid", 0);
	}

	@Override
	public String getStatus()
	{
		return getField("mt");
	}

	@Override
	public String getReason()
	{
		return getField("strerror");
	}

	@Override
	public String getHeader()
	{
		return header.toString();
	}

	@Override
	public boolean getIsEncrypted()
	{
		return fields.containsKey("key");
	}

	@Override
	public boolean getIsValid()
	{
		return hasAttachment();
	}

	/**
	 * The whole packet as received, header and body.
	 */
	@Override
	public byte[] getRawBytes()
	{
		return done ? raw.toByteArray() : null;
	}

	/**
	 * The body once the packet is in (the JSON that replies are read from), else the bytes received so far.
	 */
	@Override
	public byte[] getPayload()
	{
		return (hasAttachment() && body != null) ? body : raw.toByteArray();
	}

	/**
	 * Length of the header; with getBodyBytesRead it spans the bytes of an unfinished packet.
	 */
	@Override
	public int getLength()
	{
		return headerDone ? headerLength : raw.size();
	}

	@Override
	public int getBodyBytesRead()
	{
		return wireFill;
	}

	@Override
	public ProtocolParser getParent()
	{
		return (parent != null) ? parent : this;
	}

	@Override
	public void copyFrom(ProtocolParser from)
	{
		parent = from;
		byte[] bytes = from.getRawBytes();
		if (bytes != null)
			write(bytes, 0, bytes.length);
	}
}
