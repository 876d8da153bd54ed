// Stand-in for the exchange's servers, their certificate: one certificate authority a JVM signs a certificate for
// every host name of stubs/hosts, and the JVM trusts it from the start of the test run, before any client of the
// app (xUtils, OkGo, okhttp, HttpURLConnection) is made. Surefire runs it as a listener; ExchangeServer serves it.
package standin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public class ExchangeTrust extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        install();
    }

    /** Makes the certificates once a JVM (the property is shared by Robolectric's sandboxes too). */
    public static synchronized void install() throws Exception {
        if (System.getProperty("standin.exchange.trusted") != null) {
            return;
        }
        HeldCertificate root = new HeldCertificate.Builder().certificateAuthority(0).build();
        HeldCertificate.Builder site = new HeldCertificate.Builder().signedBy(root);
        for (String line : Files.readAllLines(Path.of("stubs/hosts"))) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                site.addSubjectAlternativeName(line.trim().split("\\s+")[1]);
            }
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("exchange", root.certificate());
        File file = new File("target/exchange-truststore.p12");
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, "exchange".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "exchange");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // The default context both serves the site's certificate (ExchangeServer) and trusts its authority.
        HandshakeCertificates certificates = new HandshakeCertificates.Builder()
                .heldCertificate(site.build()).addTrustedCertificate(root.certificate()).build();
        SSLContext.setDefault(certificates.sslContext());
        HttpsURLConnection.setDefaultSSLSocketFactory(certificates.sslSocketFactory());
        // Sets up the JDK's TLS classes here, outside Robolectric's sandbox: set up first by a request on one of
        // the sandbox's threads (an image loader's, say), they fail for the rest of the run.
        certificates.sslContext().createSSLEngine();
        System.setProperty("standin.exchange.trusted", "true");
    }
}
