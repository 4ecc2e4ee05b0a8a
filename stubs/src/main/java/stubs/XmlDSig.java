/*
 * Stand-in helper (not vendor code): registers a vendor's XMLDSig algorithm URIs with Santuario,
 * mapped to JCE names that every GOST stand-in serves. Several vendors register the same URI in one
 * JVM: a registration already made stands.
 */
package stubs;

import org.apache.xml.security.Init;
import org.apache.xml.security.algorithms.JCEMapper;
import org.apache.xml.security.algorithms.SignatureAlgorithm;
import org.apache.xml.security.algorithms.SignatureAlgorithmSpi;
import org.apache.xml.security.algorithms.implementations.SignatureBaseRSA;
import org.apache.xml.security.exceptions.AlgorithmAlreadyRegisteredException;
import org.apache.xml.security.signature.XMLSignatureException;

public final class XmlDSig {

    public static void gost2001(String signatureUri, String digestUri) {
        register(signatureUri, Gost2001.class, Gost2001.JCE, digestUri, "GOST3411");
    }

    public static void gost2012(String signatureUri, String digestUri) {
        register(signatureUri, Gost2012.class, Gost2012.JCE, digestUri, "GOST3411-2012-512");
    }

    private static synchronized void register(String signatureUri, Class<? extends SignatureAlgorithmSpi> engine,
                                              String signatureJce, String digestUri, String digestJce) {
        Init.init();
        JCEMapper.register(Gost2001.URN, new JCEMapper.Algorithm("", Gost2001.JCE, "Signature"));
        JCEMapper.register(Gost2012.URN, new JCEMapper.Algorithm("", Gost2012.JCE, "Signature"));
        JCEMapper.register(signatureUri, new JCEMapper.Algorithm("", signatureJce, "Signature"));
        JCEMapper.register(digestUri, new JCEMapper.Algorithm("", digestJce, "MessageDigest"));
        try {
            SignatureAlgorithm.register(signatureUri, engine);
        } catch (AlgorithmAlreadyRegisteredException e) {
            // registered by another provider
        } catch (ClassNotFoundException | XMLSignatureException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Santuario's engine for the GOST R 34.10-2001 URIs: plain signature bytes, as for RSA. */
    public static class Gost2001 extends SignatureBaseRSA {
        static final String URN = "urn:stubs:gost3410-2001";
        static final String JCE = "GOST3411withECGOST3410";

        public Gost2001() throws XMLSignatureException {
            super();
        }

        @Override
        protected String engineGetURI() {
            return URN;
        }
    }

    /** Santuario's engine for the GOST 34.10-2015 (512) URIs. */
    public static class Gost2012 extends SignatureBaseRSA {
        static final String URN = "urn:stubs:gost3410-2012-512";
        static final String JCE = "GOST3411-2012-512withECGOST3410-2012-512";

        public Gost2012() throws XMLSignatureException {
            super();
        }

        @Override
        protected String engineGetURI() {
            return URN;
        }
    }
}
