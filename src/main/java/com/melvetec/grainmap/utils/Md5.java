/*
 * Computes MD5 digests of strings as hex text through one lazily created shared instance. Both
 * shorter encode overloads pass their arguments to the three-argument form. That form adds an
 * optional prefix before the content, hashes the resulting bytes and writes each of the 16 digest
 * bytes as two hex digits.
 */
package com.melvetec.grainmap.utils;

import java.security.MessageDigest;

/** MD5
 * 单例
 */
public class Md5 {
    private static Md5 md5 = null;
    private static Object instanceLock = new Object();

    private Md5() {
        super();
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static Md5 getInstance() {
        if (md5 == null) {
            synchronized (instanceLock) {
                if (md5 == null) {
                    md5 = new Md5();
                }
            }
        }
        return md5;
    }

    public static void main(String[] args) {
        String content = "123456";
        String md5code = Md5.getInstance().encode(content);
        System.out.println(md5code);
    }

    /**
     * 计算 MD5 摘要（小写十六进制）
     */
    public String encode(String content) {
        return encode(null, content, false);
    }

    /**
     * 计算 prefix + content 的 MD5 摘要（小写十六进制）
     */
    public String encode(String prefix, String content) {
        return encode(prefix, content, false);
    }

    /**
     * 计算 prefix + content 的 MD5 摘要，出错时返回空串
     *
     * @param upperCase 是否返回大写十六进制
     */
    public String encode(String prefix, String content, boolean upperCase) {
        String result = "";
        StringBuffer strbuf = new StringBuffer();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuffer md5Input = new StringBuffer();
            if (prefix != null) {
                md5Input.append(prefix);
            }
            md5Input.append(content);
            // Bytes come from the platform default charset; a null prefix is skipped, while a null
            // content appends the text "null".
            md.update(md5Input.toString().getBytes());
            byte b[] = md.digest();
            int i;
            for (int offset = 0; offset < b.length; offset++) {
                // Maps the signed byte to 0..255 and pads it to two digits: byte -1 becomes 255,
                // then "ff", and byte 10 becomes "0a", giving 32 characters in all.
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    strbuf.append('0');
                strbuf.append(Integer.toHexString(i));
            }
            if (upperCase) {
                result = strbuf.toString().toUpperCase();
            } else {
                result = strbuf.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

}
