/*
 * Builds EC certificates with BouncyCastle, stores a self-signed root in a password-protected BKS
 * keystore held in memory, and checks how SystemKeyStore loads that stream and answers trust
 * questions. A certificate counts as a trust root only when both its subject and its key match the
 * stored root. A leaf's root is found only when the leaf names that root as issuer and was signed
 * with the root's key. Loading with the wrong password must end in an AssertionError that carries
 * the underlying failure.
 */
package io.fabric.sdk.android.services.network;

import static org.junit.Assert.*;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.*;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

public class SystemKeyStoreTest {
    static {
        // BKS is a BouncyCastle keystore type, so the provider is registered once when the class
        // loads, before any test asks for it.
        Security.addProvider(new BouncyCastleProvider());
    }

    private static KeyPair key() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
        g.initialize(256);
        return g.generateKeyPair();
    }

    private static X509Certificate cert(String subject, String issuer, PublicKey pub, PrivateKey signer) throws Exception {
        X509V3CertificateGenerator g = new X509V3CertificateGenerator();
        g.setSerialNumber(BigInteger.valueOf(System.nanoTime()));
        g.setSubjectDN(new X500Principal(subject));
        g.setIssuerDN(new X500Principal(issuer));
        g.setNotBefore(new Date(0));
        g.setNotAfter(new Date(4102444800000L));
        g.setPublicKey(pub);
        g.setSignatureAlgorithm("SHA256withECDSA");
        // The certificate is signed with the given private key: a root passes its own key, and a
        // leaf passes the key of the certificate it names as issuer.
        return g.generate(signer);
    }

    @Test
    public void trustRootNeedsSubjectAndKeyAndIssuerMustHaveSigned() throws Exception {
        KeyPair rootKey = key(), leafKey = key(), otherKey = key();
        X509Certificate root = cert("CN=Root", "CN=Root", rootKey.getPublic(), rootKey.getPrivate());
        X509Certificate leaf = cert("CN=Leaf", "CN=Root", leafKey.getPublic(), rootKey.getPrivate());
        KeyStore ks = KeyStore.getInstance("BKS");
        // An empty keystore must be loaded with a null stream before entries can be set.
        ks.load(null, null);
        ks.setCertificateEntry("root", root);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The keystore is serialized with "secret" and read back through SystemKeyStore's
        // stream-and-password constructor.
        ks.store(out, "secret".toCharArray());
        SystemKeyStore store = new SystemKeyStore(new ByteArrayInputStream(out.toByteArray()), "secret");

        assertTrue(store.isTrustRoot(root));
        // This certificate has the root's subject but another key, so a subject match alone must
        // not make it a root.
        assertFalse(store.isTrustRoot(cert("CN=Root", "CN=Root", otherKey.getPublic(), otherKey.getPrivate())));
        assertFalse(store.isTrustRoot(leaf));
        assertEquals(root, store.getTrustRootFor(leaf));
        // The issuer name matches, but the signature was made with otherKey, which the stored
        // root's key cannot verify.
        assertNull(store.getTrustRootFor(cert("CN=Leaf", "CN=Root", leafKey.getPublic(), otherKey.getPrivate())));
        assertNull(store.getTrustRootFor(root));
        try {
            // fail() also throws an AssertionError, but one without a cause, so the assertNotNull
            // on the cause tells the expected load failure apart from a constructor that did not
            // throw.
            new SystemKeyStore(new ByteArrayInputStream(out.toByteArray()), "wrong");
            fail();
        } catch (AssertionError expected) {
            assertNotNull(expected.getCause());
        }
    }
}
