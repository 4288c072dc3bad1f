/*
 * Static helpers used by h to build request bodies: JSON conversion through one shared f instance,
 * lowercase hex encoding, SHA-1 digests, and AES/ECB/PKCS7 encryption through the BC provider.
 */
package cn.sharesdk.framework.a;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

public final class i
{
    private static cn.sharesdk.framework.f jsonHelper = new cn.sharesdk.framework.f();

    public static String a(HashMap map)
    {
        return jsonHelper.a(map);
    }

    public static String a(byte[] bytes)
    {
        StringBuffer buffer = new StringBuffer();
        for (int index = 0; index < bytes.length; index++)
            buffer.append(String.format("%02x", new Object[] { Byte.valueOf(bytes[index]) }));
        return buffer.toString();
    }

    /**
     * Returns the 20-byte SHA-1 digest of the text's UTF-8 bytes.
     */
    public static byte[] a(String text) throws UnsupportedEncodingException, NoSuchAlgorithmException
    {
        byte[] textBytes = text.getBytes("utf-8");
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        digest.update(textBytes);
        return digest.digest();
    }

    public static byte[] a(String key, String text) throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, ShortBufferException
    {
        byte[] keyBytes = key.getBytes("UTF-8");
        // The key is fitted to 16 bytes for AES-128: longer keys are cut off and shorter ones
        // padded with zeros, e.g. a 12-byte key gets 4 trailing zero bytes.
        byte[] keyBlock = new byte[16];
        System.arraycopy(keyBytes, 0, keyBlock, 0, Math.min(keyBytes.length, 16));
        byte[] textBytes = text.getBytes("UTF-8");
        SecretKeySpec keySpec = new SecretKeySpec(keyBlock, "AES");
        // Needs the BC provider to be registered; otherwise getInstance throws
        // NoSuchProviderException, which h.a catches.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
        // 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, keySpec);
        // PKCS7 always adds padding, so 20 input bytes give 32 output bytes and 16 also give 32.
        int outputSize = cipher.getOutputSize(textBytes.length);
        byte[] output = new byte[outputSize];
        // doFinal writes the padded last block right after the bytes that update already produced.
        cipher.doFinal(output, cipher.update(textBytes, 0, textBytes.length, output, 0));
        return output;
    }

    public static HashMap b(String json)
    {
        return jsonHelper.a(json);
    }
}
