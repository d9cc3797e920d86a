package com.utility;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES in CBC mode with PKCS5 padding, key and IV of 8 bytes each. The object is encrypted as the
 * UTF-8 bytes of its toString(), and decrypt gives that String back. A Cipher is made per call, so
 * one instance serves several threads.
 */
public class ObjectCrypter {

	private static final String TRASFORMAZIONE = "DES/CBC/PKCS5Padding";
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private final SecretKeySpec chiave;
	private final IvParameterSpec iv;

	public ObjectCrypter(byte[] chiave, byte[] iv) {
		this.chiave = new SecretKeySpec(chiave, "DES");
		this.iv = new IvParameterSpec(iv);
	}

	/**
	 * @throws IllegalStateException if the platform cannot run the cipher with this key
	 */
	public byte[] encrypt(Object oggetto) {
		try {
			return cipher(Cipher.ENCRYPT_MODE).doFinal(oggetto.toString().getBytes(UTF8));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return the decrypted String, or null for null input or bytes that are not a valid
	 *         encryption of UTF-8 text under this key and IV (an empty array included)
	 */
	public Object decrypt(byte[] dati) {
		if (dati == null || dati.length == 0) return null;
		try {
			byte[] chiaro = cipher(Cipher.DECRYPT_MODE).doFinal(dati);
			return UTF8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
					.onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(chiaro)).toString();
		} catch (GeneralSecurityException e) {
			return null;
		} catch (CharacterCodingException e) {
			return null;
		}
	}

	private Cipher cipher(int modo) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(TRASFORMAZIONE);
		cipher.init(modo, chiave, iv);
		return cipher;
	}
}
