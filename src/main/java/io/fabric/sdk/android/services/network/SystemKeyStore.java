/*
 * Loads a password-protected BKS key store once, in the constructor, and builds a
 * subject-to-certificate map from it. isTrustRoot asks whether a certificate is itself held in the
 * store. getTrustRootFor finds the stored certificate that issued and signed a given one, one step
 * up a chain. Both read only the map, which is filled once and not changed afterwards. The loaded
 * KeyStore stays reachable within the package as trustStore.
 */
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
final class SystemKeyStore {
    /**
     * Keyed by subject principal, so it holds at most one certificate per subject.
     */
    private final HashMap<Principal, X509Certificate> trustRoots;
    /**
     * Package-visible and final; it is the same store the map was built from.
     */
    final KeyStore trustStore;

    /**
     * Construction either ends with both fields set or throws, so no half-built instance exists.
     */
    public SystemKeyStore(InputStream inputStream, String password) {
        // The store is loaded first because the map is built from its aliases.
        KeyStore loadKeyStore = getTrustStore(inputStream, password);
        this.trustRoots = initializeTrustedRoots(loadKeyStore);
        this.trustStore = loadKeyStore;
    }

    // True if the store holds a certificate with the same subject and public key.
    public final boolean isTrustRoot(X509Certificate certificate) {
        // A certificate whose subject is absent from the map gives null here and false below.
        X509Certificate trustRoot = this.trustRoots.get(certificate.getSubjectX500Principal());
        // A matching subject name alone is not enough; the stored certificate must also carry an
        // equal public key.
        return trustRoot != null && trustRoot.getPublicKey().equals(certificate.getPublicKey());
    }

    // Returns the stored issuer that signed the given certificate, or null if there is none.
    public final X509Certificate getTrustRootFor(X509Certificate certificate) {
        // The lookup uses the issuer name, so it finds the candidate signer rather than the
        // certificate itself.
        X509Certificate trustRoot = this.trustRoots.get(certificate.getIssuerX500Principal());
        if (trustRoot == null) {
            return null;
        }
        // A certificate whose issuer is its own subject gets null, so a self-signed certificate
        // never yields itself as its issuer.
        if (trustRoot.getSubjectX500Principal().equals(certificate.getSubjectX500Principal())) {
            return null;
        }
        try {
            // Any signature failure, including an unusable key, counts as not the issuer and gives
            // null.
            certificate.verify(trustRoot.getPublicKey());
            // Reached only when verify finished without throwing, so the signature checks against
            // the stored key.
            return trustRoot;
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /**
     * Walks every alias and skips entries that hold no certificate. The cast throws
     * ClassCastException for any certificate that is not X.509.
     */
    private static HashMap<Principal, X509Certificate> initializeTrustedRoots(KeyStore keyStore) {
        try {
            HashMap<Principal, X509Certificate> hashMap = new HashMap();
            Enumeration<String> aliases = keyStore.aliases();
            while (aliases.hasMoreElements()) {
                X509Certificate certificate = (X509Certificate) keyStore.getCertificate(aliases.nextElement());
                if (certificate != null) {
                    // Aliases that share a subject overwrite each other, so only the last one
                    // enumerated is kept.
                    hashMap.put(certificate.getSubjectX500Principal(), certificate);
                }
            }
            return hashMap;
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }
    }

    private static KeyStore getTrustStore(InputStream inputStream, String password) {
        try {
            // When no installed provider supports the BKS type, getInstance throws
            // KeyStoreException, which ends below as AssertionError.
            KeyStore instance = KeyStore.getInstance("BKS");
            InputStream bufferedInputStream = new BufferedInputStream(inputStream);
            try {
                // A null password throws NullPointerException here. It is not one of the caught
                // types, so it escapes unwrapped after the finally closes the stream.
                instance.load(bufferedInputStream, password.toCharArray());
                return instance;
            } finally {
                // Closing the buffer also closes the caller's stream, even when loading fails.
                bufferedInputStream.close();
            }
        } catch (KeyStoreException e) {
            // Every failure, including a wrong password or unreadable stream, is rethrown as
            // AssertionError, which handlers catching Exception do not catch.
            throw new AssertionError(e);
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        } catch (CertificateException e) {
            throw new AssertionError(e);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
