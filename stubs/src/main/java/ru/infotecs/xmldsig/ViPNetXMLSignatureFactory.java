/*
 * Stand-in for ViPNet's JSR-105 "DOM" XMLSignatureFactory: Santuario's factory, with the digest and
 * signature methods that Santuario's JSR-105 lacks but its XMLDSig registry knows (the GOST URIs),
 * and enveloped signatures made by handing the signing on to Santuario's XMLSignature.
 */
package ru.infotecs.xmldsig;

import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.List;

import javax.xml.crypto.Data;
import javax.xml.crypto.KeySelector;
import javax.xml.crypto.KeySelectorResult;
import javax.xml.crypto.MarshalException;
import javax.xml.crypto.URIDereferencer;
import javax.xml.crypto.XMLStructure;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Manifest;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignatureProperties;
import javax.xml.crypto.dsig.SignatureProperty;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLObject;
import javax.xml.crypto.dsig.XMLSignContext;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureException;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.XMLValidateContext;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.DigestMethodParameterSpec;
import javax.xml.crypto.dsig.spec.SignatureMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;

import org.apache.jcp.xml.dsig.internal.dom.XMLDSigRI;
import org.apache.xml.security.algorithms.JCEMapper;
import org.apache.xml.security.exceptions.XMLSecurityException;
import org.apache.xml.security.transforms.Transforms;
import org.apache.xml.security.utils.Constants;
import org.apache.xml.security.utils.ElementProxy;
import org.w3c.dom.Element;

/**
 * Every factory call is passed to a Santuario DOM factory, except that a digest or signature URI
 * it rejects is still accepted by registered() when JCEMapper maps that URI to a JCE name, and
 * each XMLSignature it makes is wrapped so that signing is done by Santuario's own XMLSignature.
 */
public class ViPNetXMLSignatureFactory extends XMLSignatureFactory {
    private final XMLSignatureFactory santuario = XMLSignatureFactory.getInstance("DOM", new XMLDSigRI());

    /** A digest or signature method known to Santuario's XMLDSig registry only */
    private static class RegisteredMethod implements DigestMethod, SignatureMethod {
        private final String algorithm;

        RegisteredMethod(String algorithm) {
            this.algorithm = algorithm;
        }

        @Override
        public String getAlgorithm() {
            return algorithm;
        }

        @Override
        public AlgorithmParameterSpec getParameterSpec() {
            return null;
        }

        @Override
        public boolean isFeatureSupported(String feature) {
            return false;
        }
    }

    /** An enveloped signature, signed by Santuario's XMLSignature */
    private static class EnvelopedSignature implements XMLSignature {
        private final XMLSignature signature;

        EnvelopedSignature(XMLSignature signature) {
            this.signature = signature;
        }

        /**
         * Unlike the JSR-105 contract, which inserts the signature before the DOMSignContext's
         * next sibling when one is set, this sign always appends it as the parent's last child. It
         * carries over only the signature and canonicalization method URIs, each reference's URI,
         * transform URIs and digest URI, and the X509Data certificates. The signature's Id,
         * objects and SignatureValue Id, each reference's Type and Id, transform parameters and
         * any other KeyInfo content are not written.
         */
        @Override
        public void sign(XMLSignContext context) throws MarshalException, XMLSignatureException {
            Element parent = (Element) ((DOMSignContext) context).getParent();
            SignedInfo signedInfo = getSignedInfo();
            String defaultPrefix = ElementProxy.getDefaultPrefix(Constants.SignatureSpecNS);
            try {
                ElementProxy.setDefaultPrefix(Constants.SignatureSpecNS, context.getNamespacePrefix(XMLNS, defaultPrefix));
                try {
                    org.apache.xml.security.signature.XMLSignature xmlSignature = new org.apache.xml.security.signature.XMLSignature(
                            parent.getOwnerDocument(), null, signedInfo.getSignatureMethod().getAlgorithm(),
                            signedInfo.getCanonicalizationMethod().getAlgorithm());
                    parent.appendChild(xmlSignature.getElement());
                    for (Object item : signedInfo.getReferences()) {
                        Reference reference = (Reference) item;
                        Transforms transforms = new Transforms(parent.getOwnerDocument());
                        for (Object transform : reference.getTransforms()) {
                            transforms.addTransform(((Transform) transform).getAlgorithm());
                        }
                        xmlSignature.addDocument(reference.getURI(), transforms, reference.getDigestMethod().getAlgorithm());
                    }
                    for (Object content : getKeyInfo().getContent()) {
                        if (content instanceof X509Data) {
                            for (Object certificate : ((X509Data) content).getContent()) {
                                xmlSignature.addKeyInfo((X509Certificate) certificate);
                            }
                        }
                    }
                    Key key = context.getKeySelector().select(getKeyInfo(), KeySelector.Purpose.SIGN, null, context).getKey();
                    xmlSignature.sign(key);
                } finally {
                    ElementProxy.setDefaultPrefix(Constants.SignatureSpecNS, defaultPrefix);
                }
            } catch (XMLSecurityException | javax.xml.crypto.KeySelectorException e) {
                throw new XMLSignatureException(e);
            }
        }

        @Override
        public boolean validate(XMLValidateContext context) throws XMLSignatureException {
            return signature.validate(context);
        }

        @Override
        public KeyInfo getKeyInfo() {
            return signature.getKeyInfo();
        }

        @Override
        public SignedInfo getSignedInfo() {
            return signature.getSignedInfo();
        }

        @Override
        public List<XMLObject> getObjects() {
            return signature.getObjects();
        }

        @Override
        public String getId() {
            return signature.getId();
        }

        @Override
        public SignatureValue getSignatureValue() {
            return signature.getSignatureValue();
        }

        @Override
        public KeySelectorResult getKeySelectorResult() {
            return signature.getKeySelectorResult();
        }

        @Override
        public boolean isFeatureSupported(String feature) {
            return signature.isFeatureSupported(feature);
        }
    }

    @Override
    public DigestMethod newDigestMethod(String algorithm, DigestMethodParameterSpec params)
            throws NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        try {
            return santuario.newDigestMethod(algorithm, params);
        } catch (NoSuchAlgorithmException e) {
            return registered(algorithm, e);
        }
    }

    @Override
    public SignatureMethod newSignatureMethod(String algorithm, SignatureMethodParameterSpec params)
            throws NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        try {
            return santuario.newSignatureMethod(algorithm, params);
        } catch (NoSuchAlgorithmException e) {
            return registered(algorithm, e);
        }
    }

    private static RegisteredMethod registered(String algorithm, NoSuchAlgorithmException unsupported) throws NoSuchAlgorithmException {
        if (JCEMapper.translateURItoJCEID(algorithm) == null) {
            throw unsupported;
        }
        return new RegisteredMethod(algorithm);
    }

    @Override
    public XMLSignature newXMLSignature(SignedInfo si, KeyInfo ki) {
        return new EnvelopedSignature(santuario.newXMLSignature(si, ki));
    }

    @Override
    public XMLSignature newXMLSignature(SignedInfo si, KeyInfo ki, List<? extends XMLObject> objects, String id, String signatureValueId) {
        return new EnvelopedSignature(santuario.newXMLSignature(si, ki, objects, id, signatureValueId));
    }

    @Override
    public Reference newReference(String uri, DigestMethod dm) {
        return santuario.newReference(uri, dm);
    }

    @Override
    public Reference newReference(String uri, DigestMethod dm, List<? extends Transform> transforms, String type, String id) {
        return santuario.newReference(uri, dm, transforms, type, id);
    }

    @Override
    public Reference newReference(String uri, DigestMethod dm, List<? extends Transform> transforms, String type, String id, byte[] digestValue) {
        return santuario.newReference(uri, dm, transforms, type, id, digestValue);
    }

    @Override
    public Reference newReference(String uri, DigestMethod dm, List<? extends Transform> appliedTransforms, Data result,
                                  List<? extends Transform> transforms, String type, String id) {
        return santuario.newReference(uri, dm, appliedTransforms, result, transforms, type, id);
    }

    @Override
    public SignedInfo newSignedInfo(CanonicalizationMethod cm, SignatureMethod sm, List<? extends Reference> references) {
        return santuario.newSignedInfo(cm, sm, references);
    }

    @Override
    public SignedInfo newSignedInfo(CanonicalizationMethod cm, SignatureMethod sm, List<? extends Reference> references, String id) {
        return santuario.newSignedInfo(cm, sm, references, id);
    }

    @Override
    public XMLObject newXMLObject(List<? extends XMLStructure> content, String id, String mimeType, String encoding) {
        return santuario.newXMLObject(content, id, mimeType, encoding);
    }

    @Override
    public Manifest newManifest(List<? extends Reference> references) {
        return santuario.newManifest(references);
    }

    @Override
    public Manifest newManifest(List<? extends Reference> references, String id) {
        return santuario.newManifest(references, id);
    }

    @Override
    public SignatureProperty newSignatureProperty(List<? extends XMLStructure> content, String target, String id) {
        return santuario.newSignatureProperty(content, target, id);
    }

    @Override
    public SignatureProperties newSignatureProperties(List<? extends SignatureProperty> properties, String id) {
        return santuario.newSignatureProperties(properties, id);
    }

    @Override
    public Transform newTransform(String algorithm, TransformParameterSpec params)
            throws NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        return santuario.newTransform(algorithm, params);
    }

    @Override
    public Transform newTransform(String algorithm, XMLStructure params)
            throws NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        return santuario.newTransform(algorithm, params);
    }

    @Override
    public CanonicalizationMethod newCanonicalizationMethod(String algorithm, C14NMethodParameterSpec params)
            throws NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        return santuario.newCanonicalizationMethod(algorithm, params);
    }

    @Override
    public CanonicalizationMethod newCanonicalizationMethod(String algorithm, XMLStructure params)
            throws NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        return santuario.newCanonicalizationMethod(algorithm, params);
    }

    @Override
    public XMLSignature unmarshalXMLSignature(XMLValidateContext context) throws MarshalException {
        return santuario.unmarshalXMLSignature(context);
    }

    @Override
    public XMLSignature unmarshalXMLSignature(XMLStructure xmlStructure) throws MarshalException {
        return santuario.unmarshalXMLSignature(xmlStructure);
    }

    @Override
    public boolean isFeatureSupported(String feature) {
        return santuario.isFeatureSupported(feature);
    }

    @Override
    public URIDereferencer getURIDereferencer() {
        return santuario.getURIDereferencer();
    }
}
