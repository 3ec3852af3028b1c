/*
 * Returns the MD5 digest of a string as 32 lower-case hex characters, or an empty string if MD5 is
 * unavailable. The string is encoded with the platform default charset.
 */
package com.dalretec.candy.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Hasher {
	public static String md5Hex(String source) {
        String des="";
        MessageDigest messageDigest = null;
        
        try {
                messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(source.getBytes());
                byte[] md = messageDigest.digest();
                StringBuffer stringBuffer = new StringBuffer("");
                int i = 0;    
                for (int offset = 0; offset < md.length; offset++) {    
                    i = md[offset];    
                    // Bytes are signed, so negatives get 256 added and values below 16 get a
                    // leading zero: byte -1 becomes "ff" and byte 10 becomes "0a".
                    if(i < 0)
                                    i += 256;    
                    if(i < 16)
                                    stringBuffer.append("0");    
                    stringBuffer.append(Integer.toHexString(i));    
                }
                des = stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        return des;
	} 

}
