package cn.draritro.sdk.api;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * TLS socket factory for ApiClient's https scheme: trusts the certificates in the given store, or
 * the platform's trusted CAs when the store is empty (ApiClient hands it an empty one).
 */
public class KeyStoreSocketFactory extends SSLSocketFactory {

    public KeyStoreSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException,
            KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        // An empty store would trust nothing. null leaves the choice to the platform's default
        // trust managers.
        super(truststore.size() > 0 ? truststore : null);
    }
}
