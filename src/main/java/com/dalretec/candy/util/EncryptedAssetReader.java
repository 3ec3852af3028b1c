/*
 * Decrypts DES-encrypted internal asset files into text. The key is derived once, in the
 * constructor, from an MD5 hex digest of a fixed password. getInstance hands out one shared
 * instance, so the key is built only once. readDecrypted creates a fresh cipher for each file.
 */
package com.dalretec.candy.util;

import com.badlogic.gdx.Gdx;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class EncryptedAssetReader {

	private String password = "rabbitcandy";
	private Key cipherKey;
	private static EncryptedAssetReader instance;

	/**
	 * DESKeySpec takes only the first eight bytes of the 32-character hex digest, so only those
	 * characters form the key; any setup failure is rethrown unchecked.
	 */
	public EncryptedAssetReader() {
    	try{
    		String md5String = Md5Hasher.md5Hex(password);
    		DESKeySpec dks = new DESKeySpec(md5String.getBytes("UTF-8"));
            SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
    		cipherKey = skf.generateSecret(dks);
    	} catch (Exception e) {
              throw new RuntimeException("Error initializing SqlMap class. Cause: " + e);
        }
	}
	
	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards.
	 */
	public static EncryptedAssetReader getInstance() {
		if(instance == null)
			instance = new EncryptedAssetReader();
		return instance;

	}
	
    public final String readDecrypted(String filename) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
    	
    	Cipher cipher = null;
    	CipherInputStream decryptionStream = null;
    	InputStream inputStream = null;
    	BufferedReader reader = null;
    	String output = null;
		try {
			cipher = Cipher.getInstance("DES");          
			cipher.init(Cipher.DECRYPT_MODE, cipherKey);
			inputStream = Gdx.files.internal(filename).read();
			decryptionStream = new CipherInputStream(inputStream, cipher);
			reader = new BufferedReader(new InputStreamReader(decryptionStream, "utf-8"));
			StringBuffer buffer=new StringBuffer();
		    String temp="";
		    
		    // readLine drops line breaks, so the returned text is the decrypted content with its
		    // newlines removed.
		    while ((temp=reader.readLine())!=null)
				buffer.append(temp);

			reader.close();
			decryptionStream.close();
			inputStream.close();
			return buffer.toString();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 

		// On a read failure the stack trace is printed and null is returned, while key and cipher
		// errors are thrown to the caller.
		return output;
		
    }
}
