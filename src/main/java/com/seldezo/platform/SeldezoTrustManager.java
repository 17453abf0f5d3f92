/*
 * Validates TLS certificate chains against one of two CA sets bundled as app assets, chosen by
 * whether the expected host is in hostNames. Each set is loaded into an in-memory KeyStore on
 * first use, and the resulting platform trust manager is cached in a static field that all
 * instances share under a class lock. A failed load leaves that field null, so the next
 * construction tries again. Server checks first compare the leaf certificate's CN with the
 * expected name, then delegate to the cached manager with each certificate wrapped in
 * CertificateWrapper.
 */
package com.seldezo.platform;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import com.seldezo.core.CoreServices;
import com.seldezo.client.core.Log2;
import com.seldezo.network.CertificateWrapper;
import com.seldezo.util.TimeUtils;
import com.seldezo.utils.ArrayUtils;

public class SeldezoTrustManager implements X509TrustManager {
	public static enum CaSet {
		SELDEZO,
		ZES
	}
	
	/**
	 * Only the listed hosts use the SELDEZO CA set. Any other host, or null, uses the ZES set.
	 */
	public SeldezoTrustManager(String expectedName) {
		m_ExpectedName = expectedName;
		boolean seldezo = isSeldezoHost(expectedName);
		m_TrustManager = trustManagerFor(seldezo ? CaSet.SELDEZO : CaSet.ZES);		
	}
	
	public static boolean isSeldezoHost(String host) {
		return ((host != null) && (ArrayUtils.indexOf(hostNames, host) > -1));
	}
	
	/**
	 * Takes the canonical RFC 2253 form, where attribute keywords are lowercased and commas carry
	 * no spaces, so "cn=host.example,o=org" gives "host.example"; with no cn entry it returns an
	 * empty string.
	 */
	private static String extractCn(String name) {
		String result = "";
		if (name != null) {
			String[] names = name.split(",");
			for (String s: names) {
				if (s.startsWith("cn=") == true) {
					result = s.substring(3);
					break;
				}
			}
		}
		return result;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String string) throws CertificateException {
		if (chain != null) {
			if (chain.length > 0) {
				if (m_TrustManager != null) {
					m_TrustManager.checkClientTrusted(wrapCertificates(chain), string);
				}
			}
		}
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String string) throws CertificateException {
		if (chain != null) {
			if (chain.length > 0) {
				// Index 0 is the leaf certificate, whose subject must name the server.
				String name = chain[0].getSubjectX500Principal().getName("CANONICAL");
				if (m_TrustManager != null) {
					if (m_ExpectedName != null) {
						String cn = extractCn(name);
						// The comparison ignores case, and a mismatch fails the handshake before
						// any chain validation runs.
						if (m_ExpectedName.equalsIgnoreCase(cn) == false) {
							throw new CertificateException("Certificate name doesn't match: " + cn + " vs " + m_ExpectedName);
						}
					} else {
						Log2.log("WARNING. Skipped CN check");
					}
					m_TrustManager.checkServerTrusted(wrapCertificates(chain), string);
				} else {
					// A failed CA load makes every server check fail here.
					throw new CertificateException("CA list not loaded");
				}
			}
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		if (m_TrustManager != null) {
			return m_TrustManager.getAcceptedIssuers();
		}
		return null;
	}
	
	@SuppressWarnings("resource")
	private static X509TrustManager loadTrustManager(CaSet caSet, String[] fileNames) {
		long t = TimeUtils.elapsedRealtime();
		InputStream caInput = null;
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading from a null stream initializes an empty keystore, so it holds only the
			// bundled CAs.
			keyStore.load(null, null);
			for (String name: fileNames) {
				caInput = StreamHelper.openAsset(CoreServices.getAssets(), name);
				// Each certificate is stored under its asset file name as its alias; one
				// unreadable file aborts the whole set.
				keyStore.setCertificateEntry(name, cf.generateCertificate(caInput));
				StreamHelper.closeStream(caInput);
			}
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init(keyStore);
			TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
			if ((trustManagers != null) && (trustManagers.length > 0) && (trustManagers[0] instanceof X509TrustManager)) {
				X509TrustManager manager = (X509TrustManager)trustManagers[0];
				Log2.log("Loaded (" + caSet.toString() + ") CA List in " + (TimeUtils.elapsedRealtime() - t) + " ms");
				return manager;
			}
			throw new Exception("No valid trust managers returned");
		} catch (Exception e) {
			Log2.logError("Failed to load Seldezo CA: " + e);
		} finally {
			// Closes the stream left open when an exception interrupts the loop.
			StreamHelper.closeStream(caInput);
		}
		return null;		
	}
	
	private static X509TrustManager trustManagerFor(CaSet caSet) {
		X509TrustManager result = null;
		// The class lock lets concurrent constructors share a single load per set; a null result
		// is not cached, so the next call retries.
		synchronized (SeldezoTrustManager.class) {
			if (caSet == CaSet.SELDEZO) {
				if (seldezoTrustManager == null) {
					seldezoTrustManager = loadTrustManager(caSet, seldezoCaFiles);
				}
				result = seldezoTrustManager;
			} else if (caSet == CaSet.ZES) {
				if (zesTrustManager == null) {
					zesTrustManager = loadTrustManager(caSet, zesCaFiles);
				}
				result = zesTrustManager;
			}
		}
		return result;
	}
	
	private X509Certificate[] wrapCertificates(X509Certificate[] input) {
		// Null or empty input is returned as it is; otherwise a new array is built, so the
		// caller's chain is left untouched.
		X509Certificate[] result = input;
		if ((input != null) && (input.length > 0)) {
			result = new X509Certificate[input.length];
			for (int i = 0; i < input.length; ++i) {
				result[i] = new CertificateWrapper(input[i]);
			}
		}
		return result;
	}
		
	/**
	 * Cached manager for the SELDEZO set, which stays null until a load succeeds.
	 */
	private static X509TrustManager seldezoTrustManager;
	private static final String[] seldezoCaFiles = {
		"seldezo-root-ca-legacy.crt", "seldezo-root-ca-1.crt", "seldezo-root-ca-2.crt", "seldezo-root-ca-3.crt", "seldezo-root-ca-4.crt", "seldezo-root-ca-5.crt"
	};
	
	private static X509TrustManager zesTrustManager;
	private static final String[] zesCaFiles = {
		"zes-root-ca-legacy.crt", "zes-root-ca.crt"
	};
	
	private static final String[] hostNames = {
		"tls.seldezo.com", "tls.zellowork.com"
	};

	private final String m_ExpectedName;
	private final X509TrustManager m_TrustManager;
}
