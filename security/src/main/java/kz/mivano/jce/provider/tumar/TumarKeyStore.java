/*
 * Opens key stores through GammaTechProvider, using a GKS store for internal containers and a
 * PKCS#12 store for everything else. The load stream names the container instead of holding key
 * data: it carries the profile name for GKS, or a resolved .p12 or .pfx path for files.
 * getContainers lists the provider's profiles, and the two static checks probe a profile by
 * attempting a load. getAliases and getAlias turn store entries into serial numbers, with
 * fallbacks taken from the crypto parameters.
 */
package kz.mivano.jce.provider.tumar;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import kz.gamma.jce.provider.GammaTechProvider;
import kz.gamma.tumarcsp.params.StoreObjectParam;
import kz.gamma.tumarcsp.profile.ProfileList;
import kz.mivano.jce.consts.StorageType;
import kz.mivano.jce.provider.CryptoParameters;
import kz.mivano.jce.provider.PrivilegedKeyStore;
import kz.mivano.jce.provider.tumar.consts.TumarConsts;
import kz.mivano.jce.utils.ArrayUtils;

import org.apache.commons.io.FilenameUtils;

public class TumarKeyStore extends PrivilegedKeyStore {

    @Override
    public String[] getContainers() throws Exception {
        // Each profile object's toString becomes a container name, in the order the provider's
        // list returns them.
        List prList = new ProfileList().getProfiles(true);
        String[] list = new String[prList.size()];
        for (int i = 0; i < prList.size(); i++) {
            list[i] = prList.get(i).toString();
        }
        return list;
    }

    public static boolean checkProfilePassword(String profile, String password) {
        try {
            KeyStore keyStore = getGKSKeyStore();
            // The GKS store takes the Cp1251-encoded profile name as its load stream; a load that
            // throws for any reason, such as a wrong password or an unknown profile, yields false.
            InputStream inputStream = new ByteArrayInputStream(profile.getBytes("Cp1251"));
            keyStore.load(inputStream, password.toCharArray());
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isPasswordNeeded(String profile) {
        try {
            KeyStore keyStore = getGKSKeyStore();
            InputStream inputStream = new ByteArrayInputStream(profile.getBytes("Cp1251"));
            // A load with an empty password that completes is taken to mean no password is needed;
            // any exception, whatever its cause, makes the method return true.
            keyStore.load(inputStream, "".toCharArray());
            return false;
        } catch (Exception e) {
        }
        return true;
    }

    private static KeyStore getGKSKeyStore() throws NoSuchProviderException,
            KeyStoreException {
        return KeyStore.getInstance("GKS", GammaTechProvider.PROVIDER_NAME);
    }

    @Override
    protected KeyStore getKeyStoreInstance() throws Exception {
        return getKeyStoreInstance(this.cryptoParameters);
    }

    @Override
    protected KeyStore getKeyStoreInstance(CryptoParameters cryptoParameters) throws Exception {
        return KeyStore.getInstance(getKeyStoreInstanceName(cryptoParameters),
                GammaTechProvider.PROVIDER_NAME);
    }

    @Override
    protected InputStream getKeyStoreStream() throws Exception {
        return getKeyStoreStream(this.cryptoParameters);
    }

    @Override
    protected InputStream getKeyStoreStream(CryptoParameters cryptoParameters) throws Exception {
        InputStream data;
        // Follows getKeyStoreInstanceName: internal containers stream the profile name, and every
        // other store type streams the path from getFileStoragePath, which may be empty.
        if (getKeyStoreInstanceName(cryptoParameters) == TumarConsts.GKS_KEY_STORE) {
            data = new ByteArrayInputStream(cryptoParameters.getProfile().getBytes("Cp1251"));
        } else {
            data = new ByteArrayInputStream(getFileStoragePath(cryptoParameters).getBytes("Cp1251"));
        }
        return data;
    }

    private static String getKeyStoreInstanceName(CryptoParameters cryptoParameters) {
        // Only STORE_INTERNAL_CONTAINER maps to GKS; every other storage type, STORE_P12_FILE
        // included, uses pkcs12.
        if (cryptoParameters.getStoreType() == StorageType.STORE_INTERNAL_CONTAINER) {
            return TumarConsts.GKS_KEY_STORE;
        } else {
            return TumarConsts.PKCS12_KEY_STORE;
        }
    }

    private static String getFileStoragePath(CryptoParameters cryptoParameters) {

        // removeExtension strips any extension from the joined path, so key UID key1.p12 in
        // directory /keys gives /keys/key1; then .p12 is tried before .pfx.
        String fullPath = FilenameUtils
                .removeExtension(cryptoParameters.getKeystorePath()
                        + File.separator + cryptoParameters.getDefaultKeyUID());

        if (new File(fullPath + ".p12").exists())
            return fullPath + ".p12";
        else if (new File(fullPath + ".pfx").exists())
            return fullPath + ".pfx";
        // When neither file exists, the empty path is returned and streamed to load as it is.
        return "";
    }

    @Override
    public String[] getAliases(KeyStore keyStore) throws Exception {
        if (keyStore != null) {
            Enumeration aliasesEnumeration = keyStore
                    .aliases();
            List aliasesList = new ArrayList();
            while (aliasesEnumeration.hasMoreElements()) {
                // The provider's alias enumeration is cast to StoreObjectParam entries; entries
                // without a certificate are skipped, and the serial number becomes the alias.
                StoreObjectParam storeObjectParam = (StoreObjectParam) aliasesEnumeration
                        .nextElement();
                if (storeObjectParam != null
                        && storeObjectParam.getX509certificate() != null) {
                    aliasesList.add(storeObjectParam.getSn());
                }
            }
            return ArrayUtils.toArray(aliasesList);
        }
        // A null store gives null rather than an empty array, and getAlias handles both cases.
        return null;
    }

    @Override
    public String[] getAliases() throws Exception {
        return getAliases(this.keyStore);
    }

    @Override
    public void resetPassword(String password) {
        // Only the stored PIN changes; an already loaded key store is not reloaded here.
        this.cryptoParameters.setDefaultPIN(password);
    }

    @Override
    protected String getAlias() throws Exception {
        String[] aliases = this.getAliases();

        // The order of preference is the first certificate alias, then the default key UID for P12
        // files, then the configured serial number; for example, a P12 store with no certificate
        // entries yields getDefaultKeyUID().
        return aliases != null && aliases.length > 0 ? aliases[0] :
                this.cryptoParameters.getStoreType() == StorageType.STORE_P12_FILE ?
                        this.cryptoParameters.getDefaultKeyUID() :
                        this.cryptoParameters.getSerialNumber();
    }
}
