/*
 * Presents an existing X509Certificate as a separate object. Every overridden method, including
 * equals, hashCode and toString, forwards to the wrapped certificate and returns or throws exactly
 * what that certificate does. Code that needs its own X509Certificate subtype can hold this
 * wrapper, while all parsing, encoding and verification stays in the wrapped instance. The wrapper
 * keeps no state besides that reference, which the constructor sets once.
 */
package com.seldezo.network;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public class CertificateWrapper extends X509Certificate
{
	/**
	 * Every call goes to this certificate, so it must be non-null: each method dereferences it
	 * without a check.
	 */
	private X509Certificate certificate;
	
	public CertificateWrapper(X509Certificate certificate)
	{
		this.certificate = certificate;
	}
	
	@Override
	public boolean equals(Object obj) 
	{
		// The argument is passed on unchanged, so the wrapped certificate's equals decides the
		// result, and comparing two wrappers hands the other wrapper itself to the inner equals.
		return certificate.equals(obj);
	}
	
	@Override
	public int getBasicConstraints() 
	{
		// Under the X509Certificate contract, this is -1 when the certificate is not a CA.
		return certificate.getBasicConstraints();
	}
	
	@Override
	public Set<String> getCriticalExtensionOIDs() 
	{
		return certificate.getCriticalExtensionOIDs();
	}
	
	@Override
	public byte[] getEncoded() throws CertificateEncodingException 
	{
		// The encoding comes from the wrapped certificate, so a wrapper encodes exactly as that
		// certificate does.
		return certificate.getEncoded();
	}
	
	@Override
	public List<String> getExtendedKeyUsage() throws CertificateParsingException 
	{
		return certificate.getExtendedKeyUsage();
	}
	
	@Override
	public byte[] getExtensionValue(String oid) 
	{
		return certificate.getExtensionValue(oid);
	}
	
	@Override
	public Collection<List<?>> getIssuerAlternativeNames() throws CertificateParsingException 
	{
		return certificate.getIssuerAlternativeNames();
	}
	
	@Override
	public Principal getIssuerDN() 
	{
		return certificate.getIssuerDN();
	}
	
	@Override
	public boolean[] getIssuerUniqueID() 
	{
		return certificate.getIssuerUniqueID();
	}
	
	@Override
	public X500Principal getIssuerX500Principal() 
	{
		return certificate.getIssuerX500Principal();
	}
	
	@Override
	public boolean[] getKeyUsage() 
	{
		return certificate.getKeyUsage();
	}
	
	@Override
	public Set<String> getNonCriticalExtensionOIDs() 
	{
		return certificate.getNonCriticalExtensionOIDs();
	}
	
	@Override
	public Date getNotAfter() 
	{
		return certificate.getNotAfter();
	}
	
	@Override
	public Date getNotBefore() 
	{
		return certificate.getNotBefore();
	}
	
	@Override
	public PublicKey getPublicKey() 
	{
		return certificate.getPublicKey();
	}
	
	@Override
	public BigInteger getSerialNumber() 
	{
		return certificate.getSerialNumber();
	}
	
	@Override
	public String getSigAlgName() 
	{
		return certificate.getSigAlgName();
	}
	
	@Override
	public String getSigAlgOID() 
	{
		return certificate.getSigAlgOID();
	}
	
	@Override
	public byte[] getSigAlgParams() 
	{
		return certificate.getSigAlgParams();
	}
	
	@Override
	public byte[] getSignature() 
	{
		return certificate.getSignature();
	}
	
	@Override
	public Collection<List<?>> getSubjectAlternativeNames() throws CertificateParsingException 
	{
		return certificate.getSubjectAlternativeNames();
	}
	
	@Override
	public Principal getSubjectDN() 
	{
		return certificate.getSubjectDN();
	}
	
	@Override
	public boolean[] getSubjectUniqueID() 
	{
		return certificate.getSubjectUniqueID();
	}
	
	@Override
	public X500Principal getSubjectX500Principal() 
	{
		return certificate.getSubjectX500Principal();
	}
	
	@Override
	public byte[] getTBSCertificate() throws CertificateEncodingException 
	{
		return certificate.getTBSCertificate();
	}
	
	@Override
	public int getVersion() 
	{
		return certificate.getVersion();
	}
	
	@Override
	public boolean hasUnsupportedCriticalExtension() 
	{
		return certificate.hasUnsupportedCriticalExtension();
	}
	
	@Override
	public int hashCode() 
	{
		// It is forwarded just like equals, so the two stay consistent with the wrapped
		// certificate's own contract.
		return certificate.hashCode();
	}
	
	@Override
	public String toString() 
	{
		return certificate.toString();
	}
	
	@Override
	public void verify(PublicKey key) throws CertificateException, NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException 
	{
		// A verification failure surfaces as whatever exception the wrapped certificate throws,
		// since nothing is caught here.
		certificate.verify(key);
	}
	
	@Override
	public void verify(PublicKey key, String sigProvider) throws CertificateException, NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException 
	{
		// The named signature provider is passed through unchanged.
		certificate.verify(key, sigProvider);
	}

	// Validity dates are checked by the wrapped certificate
	@Override
	public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException 
	{
		certificate.checkValidity();
	}

	@Override
	public void checkValidity(Date validationDate) throws CertificateExpiredException, CertificateNotYetValidException 
	{
		// Validity is checked against the given date instead of the current time, and the check is
		// again delegated.
		certificate.checkValidity(validationDate);
	}	
}
