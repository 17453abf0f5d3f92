/*
 * Deflates and inflates byte arrays with java.util.zip and reports failure as null instead of
 * throwing.
 */
package com.seldezo.util;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class ZLibCodec implements ZLib {
    /**
     * Drains compressed output through an 8192-byte buffer until the deflater reports it is
     * finished, so output of any length is collected. Any error, such as null input, returns null.
     */
    public byte[] compress(byte[] data) {
        try {
            Deflater c = new Deflater();
            c.setInput(data);
            c.finish();
            ByteArrayOutputStream s = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!c.finished()) {
                s.write(buf, 0, c.deflate(buf));
            }
            c.end();
            return s.toByteArray();
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Inflates once into a buffer of exactly bytesExpected bytes. The result is null when the
     * range overruns data, the stream is malformed, or it yields fewer bytes than expected.
     */
    public byte[] decompress(byte[] data, int offset, int len, int bytesExpected) {
        if (data == null || offset + len > data.length) {
            return null;
        }
        Inflater d = new Inflater();
        d.setInput(data, offset, len);
        byte[] result = com.seldezo.utils.ArrayUtils.newByteArray(bytesExpected);
        try {
            if (d.inflate(result) != bytesExpected) {
                result = null;
            }
        } catch (DataFormatException e) {
            result = null;
        }
        d.end();
        return result;
    }
}
