/*
 * Stand-in for CryptoPro JCP's key store configuration: the names of the key stores JCP serves.
 */
package ru.CryptoPro.JCP.KeyStore;

import java.security.Provider;
import java.security.Security;
import java.util.Vector;

import ru.CryptoPro.JCP.JCP;

public class KeyStoreConfig {

    public static Vector getNames() {
        JCP.install();
        Vector<String> names = new Vector<>();
        for (Provider.Service service : Security.getProvider(JCP.PROVIDER_NAME).getServices()) {
            if (service.getType().equals("KeyStore") && service.getClassName().equals(HDImageStore.class.getName())) {
                names.add(service.getAlgorithm());
            }
        }
        return names;
    }
}
