package com.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

import java.nio.charset.Charset;

public class ObjectCrypterTest {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private final ObjectCrypter crypter = new ObjectCrypter("manamake".getBytes(UTF8), "makemana".getBytes(UTF8));

	/** As SalvataggioBusiness stores it: the bytes as a Gson number array in a Preferences string. */
	@Test
	public void andataERitornoDiUnaStringaJson() {
		Gson gson = new Gson();
		String json = "{\"nomeNegozio\":\"Città è\",\"manaTotale\":1.5E12,\"listaSedili\":[]}";
		String salvato = gson.toJson(crypter.encrypt(json));
		assertEquals(json, (String) crypter.decrypt(gson.fromJson(salvato, byte[].class)));
	}

	@Test
	public void datiIllegibiliDannoNull() {
		assertNull(crypter.decrypt(null));
		assertNull(crypter.decrypt(new byte[0]));
		assertNull(crypter.decrypt(new byte[] {1, 2, 3}));
		assertNull(crypter.decrypt("non cifrato, sedici".getBytes(UTF8)));
		// Same bytes, other key: the padding or the text does not survive.
		byte[] cifrato = crypter.encrypt("{\"manaTotale\":1.0}");
		assertNull(new ObjectCrypter("altrachi".getBytes(UTF8), "makemana".getBytes(UTF8)).decrypt(cifrato));
	}
}
