/*
 * X509 trust manager that forwards client checks, server checks and the accepted-issuer list to
 * the platform's default X509 trust manager, which is located once in the constructor.
 * SystemTrustSocketFactory installs it in its TLS context.
 */
package com.cylalix.hjsx.network;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class SystemTrustManager implements X509TrustManager {

    @SuppressWarnings("unused")
	final SystemTrustSocketFactory factory;

    // Certificate checks are delegated to the platform's default trust store.
    private final X509TrustManager systemTrustManager;

    SystemTrustManager(final SystemTrustSocketFactory factory)
            throws NoSuchAlgorithmException, KeyStoreException {
        super();
        this.factory = factory;
        TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's default trust anchors.
        trustManagerFactory.init((KeyStore) null);
        X509TrustManager found = null;
        // The factory may return several managers; the first X509 one is used.
        for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                found = (X509TrustManager) trustManager;
                break;
            }
        }
        if (found == null) {
            // Construction fails here instead of leaving the delegate null, and the exception
            // reaches SystemTrustSocketFactory's constructor.
            throw new KeyStoreException("No X509TrustManager available");
        }
        this.systemTrustManager = found;
    }

    @Override
    public final void checkClientTrusted(final X509Certificate[] chain, final String authType)
            throws CertificateException {
        systemTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(final X509Certificate[] chain, final String authType)
            throws CertificateException {
        // Throws CertificateException when the platform rejects the chain, which fails the TLS
        // handshake.
        systemTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // Issuers that the platform trusts.
        return systemTrustManager.getAcceptedIssuers();
    }

}
