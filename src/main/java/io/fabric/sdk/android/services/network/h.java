package io.fabric.sdk.android.services.network;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;

/**
 * Loads a BKS key store from a stream and indexes its certificates by subject name for later
 * lookups.
 */
final class h {
    private final HashMap<Principal, X509Certificate> fiO;
    final KeyStore fiN;

    public h(InputStream inputStream, String str) {
        KeyStore loadKeyStore = b(inputStream, str);
        this.fiO = a(loadKeyStore);
        this.fiN = loadKeyStore;
    }

    // True if the store holds a certificate with the same subject and public key.
    public final boolean b(X509Certificate x509Certificate) {
        X509Certificate x509Certificate2 = this.fiO.get(x509Certificate.getSubjectX500Principal());
        // A matching subject name alone is not enough; the stored certificate must also carry an
        // equal public key.
        return x509Certificate2 != null && x509Certificate2.getPublicKey().equals(x509Certificate.getPublicKey());
    }

    // Returns the stored issuer that signed the given certificate, or null if there is none.
    public final X509Certificate c(X509Certificate x509Certificate) {
        X509Certificate x509Certificate2 = this.fiO.get(x509Certificate.getIssuerX500Principal());
        if (x509Certificate2 == null) {
            return null;
        }
        // A certificate whose issuer is its own subject gets null, so a self-signed certificate
        // never yields itself as its issuer.
        if (x509Certificate2.getSubjectX500Principal().equals(x509Certificate.getSubjectX500Principal())) {
            return null;
        }
        try {
            // Any signature failure, including an unusable key, counts as not the issuer and gives
            // null.
            x509Certificate.verify(x509Certificate2.getPublicKey());
            return x509Certificate2;
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    private static HashMap<Principal, X509Certificate> a(KeyStore keyStore) {
        try {
            HashMap<Principal, X509Certificate> hashMap = new HashMap();
            Enumeration aliases = keyStore.aliases();
            while (aliases.hasMoreElements()) {
                X509Certificate x509Certificate = (X509Certificate) keyStore.getCertificate((String) aliases.nextElement());
                if (x509Certificate != null) {
                    // Aliases that share a subject overwrite each other, so only the last one
                    // enumerated is kept.
                    hashMap.put(x509Certificate.getSubjectX500Principal(), x509Certificate);
                }
            }
            return hashMap;
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }
    }

    private static KeyStore b(InputStream inputStream, String str) {
        try {
            KeyStore instance = KeyStore.getInstance("BKS");
            InputStream bufferedInputStream = new BufferedInputStream(inputStream);
            try {
                instance.load(bufferedInputStream, str.toCharArray());
                return instance;
            } finally {
                // Closing the buffer also closes the caller's stream, even when loading fails.
                bufferedInputStream.close();
            }
        } catch (KeyStoreException e) {
            // Every failure, including a wrong password or unreadable stream, is rethrown as
            // AssertionError, which handlers catching Exception do not catch.
            throw new AssertionError(e);
        } catch (NoSuchAlgorithmException e2) {
            throw new AssertionError(e2);
        } catch (CertificateException e3) {
            throw new AssertionError(e3);
        } catch (IOException e4) {
            throw new AssertionError(e4);
        }
    }
}
