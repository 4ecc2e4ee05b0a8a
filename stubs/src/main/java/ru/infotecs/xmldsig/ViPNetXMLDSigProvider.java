/*
 * Stand-in for ViPNet's JSR-105 XML signature provider (Infotecs), which no registry serves:
 * provider "ViPNetXMLDSig" with the "DOM" XMLSignatureFactory and KeyInfoFactory. Making it
 * registers ViPNet's XMLDSig URIs with Santuario, through which signatures are also verified.
 */
package ru.infotecs.xmldsig;

import java.security.Provider;

import org.apache.jcp.xml.dsig.internal.dom.DOMKeyInfoFactory;

import stubs.XmlDSig;

public class ViPNetXMLDSigProvider extends Provider {

    public ViPNetXMLDSigProvider() {
        super("ViPNetXMLDSig", 1.0, "ViPNet XMLDSig stand-in over Santuario");
        put("XMLSignatureFactory.DOM", ViPNetXMLSignatureFactory.class.getName());
        put("KeyInfoFactory.DOM", DOMKeyInfoFactory.class.getName());
        XmlDSig.gost2001("http://www.w3.org/2001/04/xmldsig-more#gostr34102001-gostr3411",
                "http://www.w3.org/2001/04/xmldsig-more#gostr3411");
    }
}
