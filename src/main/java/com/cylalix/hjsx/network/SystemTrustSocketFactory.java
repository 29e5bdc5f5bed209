package com.cylalix.hjsx.network;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * HttpClient SSL factory whose sockets come from its own TLS context, not from the truststore
 * passed to super.
 */
public final class SystemTrustSocketFactory extends SSLSocketFactory {

    /**
     * Built once in the constructor and used by both createSocket overrides.
     */
    SSLContext sslContext;

    public SystemTrustSocketFactory(final KeyStore truststore) throws KeyManagementException,
            KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        // The superclass still needs a store, here the empty one from HttpClient2.init, although
        // its own socket creation is bypassed.
        super(truststore);

        // Key managers and the random source are left null, so the provider defaults apply and no
        // client certificate is configured.
        sslContext = SSLContext.getInstance("TLS");
        // Certificate decisions are made by SystemTrustManager, which forwards them to the platform
        // default trust store.
        SystemTrustManager trustmanager = new SystemTrustManager(this);
        sslContext.init(null, new TrustManager[]{trustmanager}, null);
    }

    @Override
    public final Socket createSocket() throws IOException {
        // Both overrides must use sslContext; otherwise the superclass would create sockets with
        // its own trust settings.
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException {
        // Layers TLS over an existing socket, for example one opened through a proxy; the host name
        // is checked as the superclass checks it.
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // verify throws IOException on a host mismatch, so a socket for the wrong host is never
        // returned.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }
}
