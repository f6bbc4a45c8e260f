package com.huawei.anyoffice.sdk.download;

import android.util.Base64;

import org.apache.http.impl.auth.NTLMEngine;
import org.apache.http.impl.auth.NTLMEngineException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The NTLM messages of DownloadTask's HttpClient login: the negotiate message (type 1) and the
 * authenticate message (type 3) with NTLMv2 responses to the server's challenge (type 2).
 */
final class NTLMEngineImpl implements NTLMEngine
{
    private static final byte[] SIGNATURE = "NTLMSSP\0".getBytes(StandardCharsets.US_ASCII);

    /** Unicode, request target, NTLM, always sign, extended session security, 128-bit. */
    private static final int FLAGS = 0x00000001 | 0x00000004 | 0x00000200 | 0x00008000 | 0x00080000 | 0x20000000;

    private static final long EPOCH_DIFF_100NS = 116444736000000000L;

    @Override
    public String generateType1Msg(String domain, String workstation) throws NTLMEngineException
    {
        ByteBuffer msg = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
        msg.put(SIGNATURE).putInt(1).putInt(FLAGS);
        msg.putShort((short) 0).putShort((short) 0).putInt(32);
        msg.putShort((short) 0).putShort((short) 0).putInt(32);
        return Base64.encodeToString(msg.array(), Base64.NO_WRAP);
    }

    @Override
    public String generateType3Msg(String username, String password, String domain, String workstation,
        String challenge) throws NTLMEngineException
    {
        byte[] type2 = Base64.decode(challenge, Base64.DEFAULT);
        if (type2.length < 32 || type2[8] != 2)
        {
            throw new NTLMEngineException("not an NTLM challenge");
        }
        ByteBuffer in = ByteBuffer.wrap(type2).order(ByteOrder.LITTLE_ENDIAN);
        byte[] serverChallenge = new byte[8];
        System.arraycopy(type2, 24, serverChallenge, 0, 8);
        byte[] targetInfo = new byte[0];
        if (type2.length >= 48)
        {
            int len = in.getShort(40) & 0xffff;
            int offset = in.getInt(44);
            if (len > 0 && offset + len <= type2.length)
            {
                targetInfo = new byte[len];
                System.arraycopy(type2, offset, targetInfo, 0, len);
            }
        }
        String dom = domain == null ? "" : domain;
        String user = username == null ? "" : username;
        String host = workstation == null ? "" : workstation;

        byte[] clientChallenge = new byte[8];
        new SecureRandom().nextBytes(clientChallenge);
        byte[] v2Hash = hmacMd5(md4(utf16(password == null ? "" : password)), utf16(user.toUpperCase(Locale.US) + dom));
        ByteBuffer blob = ByteBuffer.allocate(28 + targetInfo.length + 4).order(ByteOrder.LITTLE_ENDIAN);
        blob.putInt(0x00000101).putInt(0);
        blob.putLong(System.currentTimeMillis() * 10000L + EPOCH_DIFF_100NS);
        blob.put(clientChallenge).putInt(0).put(targetInfo).putInt(0);
        byte[] ntResponse = concat(hmacMd5(v2Hash, concat(serverChallenge, blob.array())), blob.array());
        byte[] lmResponse = concat(hmacMd5(v2Hash, concat(serverChallenge, clientChallenge)), clientChallenge);

        byte[] domainBytes = utf16(dom);
        byte[] userBytes = utf16(user);
        byte[] hostBytes = utf16(host);
        int offset = 64;
        ByteBuffer msg = ByteBuffer.allocate(64 + lmResponse.length + ntResponse.length + domainBytes.length
            + userBytes.length + hostBytes.length).order(ByteOrder.LITTLE_ENDIAN);
        msg.put(SIGNATURE).putInt(3);
        offset = field(msg, lmResponse.length, offset);
        offset = field(msg, ntResponse.length, offset);
        offset = field(msg, domainBytes.length, offset);
        offset = field(msg, userBytes.length, offset);
        offset = field(msg, hostBytes.length, offset);
        field(msg, 0, offset);
        msg.putInt(FLAGS);
        msg.put(lmResponse).put(ntResponse).put(domainBytes).put(userBytes).put(hostBytes);
        return Base64.encodeToString(msg.array(), Base64.NO_WRAP);
    }

    private static int field(ByteBuffer msg, int length, int offset)
    {
        msg.putShort((short) length).putShort((short) length).putInt(offset);
        return offset + length;
    }

    private static byte[] utf16(String s)
    {
        return s.getBytes(StandardCharsets.UTF_16LE);
    }

    private static byte[] concat(byte[] a, byte[] b)
    {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static byte[] hmacMd5(byte[] key, byte[] data) throws NTLMEngineException
    {
        try
        {
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(key, "HmacMD5"));
            return mac.doFinal(data);
        }
        catch (GeneralSecurityException e)
        {
            throw new NTLMEngineException(e.getMessage(), e);
        }
    }

    /** MD4 (RFC 1320), for the NT hash of the password. */
    static byte[] md4(byte[] input)
    {
        int blocks = (input.length + 8) / 64 + 1;
        ByteBuffer buf = ByteBuffer.allocate(blocks * 64).order(ByteOrder.LITTLE_ENDIAN);
        buf.put(input).put((byte) 0x80);
        buf.putLong(blocks * 64 - 8, (long) input.length * 8);
        int a = 0x67452301, b = 0xefcdab89, c = 0x98badcfe, d = 0x10325476;
        int[] x = new int[16];
        for (int blk = 0; blk < blocks; blk++)
        {
            for (int i = 0; i < 16; i++)
            {
                x[i] = buf.getInt(blk * 64 + 4 * i);
            }
            int aa = a, bb = b, cc = c, dd = d;
            int[] s1 = {3, 7, 11, 19};
            for (int i = 0; i < 16; i++)
            {
                int f = (b & c) | (~b & d);
                int t = Integer.rotateLeft(a + f + x[i], s1[i % 4]);
                a = d; d = c; c = b; b = t;
            }
            int[] s2 = {3, 5, 9, 13};
            int[] k2 = {0, 4, 8, 12, 1, 5, 9, 13, 2, 6, 10, 14, 3, 7, 11, 15};
            for (int i = 0; i < 16; i++)
            {
                int g = (b & c) | (b & d) | (c & d);
                int t = Integer.rotateLeft(a + g + x[k2[i]] + 0x5a827999, s2[i % 4]);
                a = d; d = c; c = b; b = t;
            }
            int[] s3 = {3, 9, 11, 15};
            int[] k3 = {0, 8, 4, 12, 2, 10, 6, 14, 1, 9, 5, 13, 3, 11, 7, 15};
            for (int i = 0; i < 16; i++)
            {
                int h = b ^ c ^ d;
                int t = Integer.rotateLeft(a + h + x[k3[i]] + 0x6ed9eba1, s3[i % 4]);
                a = d; d = c; c = b; b = t;
            }
            a += aa; b += bb; c += cc; d += dd;
        }
        return ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).putInt(a).putInt(b).putInt(c).putInt(d).array();
    }
}
