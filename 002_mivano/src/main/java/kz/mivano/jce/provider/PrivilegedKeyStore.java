package kz.mivano.jce.provider;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import kz.mivano.jce.utils.ArrayUtils;
import kz.mivano.jce.utils.StringUtils;

public class PrivilegedKeyStore extends KeyStorePrivilegedActions {
	protected KeyStore keyStore;
	protected CryptoParameters cryptoParameters;
	
	public void load(CryptoParameters cryptoParams) throws Exception {
		cryptoParameters = new CryptoParameters(cryptoParams);
		
		if(StringUtils.isEmpty(cryptoParameters.getDefaultPIN()) || StringUtils.isEmpty(cryptoParameters.getDefaultKeyUID())) {
			return;
		}
		
		InputStream keyStoreStream = getKeyStoreStream();
		if(keyStoreStream != null) {
			keyStore = getKeyStoreInstance();
			loadKeyStore(keyStore, keyStoreStream, cryptoParameters.getDefaultPIN());
			keyStoreStream.close();
		}
	}
	
	public boolean checkPassword(CryptoParameters cryptoParams, String password) throws Exception {
		try {
			InputStream keyStoreStream = getKeyStoreStream(cryptoParams);
			if(keyStoreStream == null) {
				return false;
			}
			
			KeyStore checkKeyStore = getKeyStoreInstance();
			loadKeyStore(checkKeyStore, keyStoreStream, password);
			
			keyStoreStream.close();
			
			
			String[] aliases = getAliases(checkKeyStore);
			
			if(aliases != null && aliases.length > 0) {
				return super.getPrivateKey(checkKeyStore, aliases[0], password) != null;
			}
			return false;
		}
		catch(Exception ex) {
			return false;
		}
	}
	
	public PrivateKey getPrivateKey() throws Exception {
		return super.getPrivateKey(keyStore, getAlias(), cryptoParameters.getDefaultPIN());
	}
	
	public X509Certificate getCertificate() throws Exception {
		return super.getCertificate(keyStore, getAlias());
	}
	
	public byte[] exportDefaultCertificate() throws Exception {
		return getCertificate().getEncoded();
	}
	
	public String[] getContainers() throws Exception {
		return null;
	}
	
	public String[] getAliases(KeyStore keyStore) throws Exception {
		if(keyStore != null) {
			Enumeration aliases = keyStore.aliases();
			List result = new ArrayList();
			while(aliases.hasMoreElements()) {
				result.add(aliases.nextElement());
			}
			return ArrayUtils.toArray(result);
		}
		return null;
	}
	
	public String[] getAliases() throws Exception {
		return getAliases(keyStore);
	}
	
	public void resetPassword(String password) {
		cryptoParameters.setDefaultPIN(password);
	}
	
	protected String getAlias() throws Exception {
		return cryptoParameters.getAlias();
	}
	
	protected KeyStore getKeyStoreInstance() throws Exception {
		return KeyStore.getInstance(KeyStore.getDefaultType());
	}
	
	protected KeyStore getKeyStoreInstance(CryptoParameters keyStoreParams) throws Exception {
		return KeyStore.getInstance(KeyStore.getDefaultType());
	}
	
	protected InputStream getKeyStoreStream() throws Exception {
		return getFileStream("");
	}
	
	protected InputStream getKeyStoreStream(CryptoParameters keyStoreParams) throws Exception {
		return getFileStream("");
	}
}
