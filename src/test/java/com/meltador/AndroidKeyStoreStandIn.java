/*
 * Stand-in for the device's Android keystore, which Robolectric lacks: the "AndroidKeyStore" provider
 * with an AES key generator whose keys are kept in memory under their alias, and the key store that
 * hands them out. Installed (anew, for the current sandbox) by the tests and the start.
 */
package com.meltador;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Registered under the name AndroidKeyStore, so code asking that provider for a KeyStore or an AES
 * KeyGenerator gets the nested classes below.
 */
public class AndroidKeyStoreStandIn extends Provider {

	/**
	 * Static, so a key made by any Generator is seen by every Store instance and survives a
	 * reinstall of the provider within the same loaded class.
	 */
	private static final Map<String, Key> KEYS = new HashMap<>();

	public static void install() {
		// Security.addProvider ignores a provider whose name is already registered, so the old one
		// is removed first.
		Security.removeProvider("AndroidKeyStore");
		Security.addProvider(new AndroidKeyStoreStandIn());
	}

	private AndroidKeyStoreStandIn() {
		super("AndroidKeyStore", "1.0", "stand-in for the device's Android keystore");
		// The JCA creates these classes by name through reflection, so they stay public and
		// static, with no-argument constructors.
		put("KeyStore.AndroidKeyStore", Store.class.getName());
		put("KeyGenerator.AES", Generator.class.getName());
	}

	public static class Generator extends KeyGeneratorSpi {
		private String alias;

		@Override
		protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
			// Keeps only the spec's alias; any other spec type fails the cast.
			alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
		}

		@Override
		protected void engineInit(SecureRandom random) {
			throw new UnsupportedOperationException("needs a KeyGenParameterSpec");
		}

		@Override
		protected void engineInit(int keysize, SecureRandom random) {
			throw new UnsupportedOperationException("needs a KeyGenParameterSpec");
		}

		@Override
		protected SecretKey engineGenerateKey() {
			try {
				// A plain software AES key of the default size, stored under the alias and
				// replacing any earlier key with that name. Checked lookup exceptions are rethrown
				// unchecked because this method cannot throw them.
				SecretKey key = KeyGenerator.getInstance("AES", "SunJCE").generateKey();
				KEYS.put(alias, key);
				return key;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public static class Store extends KeyStoreSpi {
		@Override
		public Key engineGetKey(String alias, char[] password) {
			// The password is ignored.
			return KEYS.get(alias);
		}

		@Override
		public boolean engineContainsAlias(String alias) {
			return KEYS.containsKey(alias);
		}

		@Override
		public void engineDeleteEntry(String alias) {
			KEYS.remove(alias);
		}

		@Override
		public Enumeration<String> engineAliases() {
			return Collections.enumeration(KEYS.keySet());
		}

		@Override
		public int engineSize() {
			return KEYS.size();
		}

		@Override
		public boolean engineIsKeyEntry(String alias) {
			return KEYS.containsKey(alias);
		}

		/**
		 * Nothing to read: load only has to be called so that KeyStore counts itself initialized,
		 * and the keys already sit in KEYS.
		 */
		@Override
		public void engineLoad(InputStream stream, char[] password) {
		}

		/**
		 * Only secret keys are held, so certificate queries find nothing.
		 */
		@Override
		public Certificate[] engineGetCertificateChain(String alias) {
			return null;
		}

		@Override
		public Certificate engineGetCertificate(String alias) {
			return null;
		}

		@Override
		public Date engineGetCreationDate(String alias) {
			return null;
		}

		/**
		 * Keys enter only through Generator; storing or setting entries is refused.
		 */
		@Override
		public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void engineSetCertificateEntry(String alias, Certificate cert) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean engineIsCertificateEntry(String alias) {
			return false;
		}

		@Override
		public String engineGetCertificateAlias(Certificate cert) {
			return null;
		}

		@Override
		public void engineStore(OutputStream stream, char[] password) {
			throw new UnsupportedOperationException();
		}
	}
}
