/*
 * Holds algorithm names and dotted object identifiers as plain string constants, with no methods
 * or state, so callers compare or pass these values directly.
 */
package kz.mivano.jce.consts;

public class Algorithms
{
	/**
	 * This constant and the next two are bare algorithm names, not dotted identifiers.
	 */
	public static final String ECGOST3410 = "ECGOST3410";
	
	public static final String ECGOST34310 = "ECGOST34310";
	
	public static final String ECGAMMAKEY = "ECGAMMAKEY";

	//VipNet
	public static final String GOST3410_2001 = "GOST3410-2001";

	public static final String GOST3410_2012_512 = "GOST3410-2012-512";

	// OId
	public static final String VP_GOST_OID1 = "1.2.643.2.2.19";

	/**
	 * The constants from the group comment above through VP_GOST_OID_512_2 share the 1.2.643
	 * prefix.
	 */
	public static final String VP_GOST_OID2 = "1.2.643.2.2.3";

	public static final String VP_GOST_OID_512_1 = "1.2.643.7.1.1.1.2";

	public static final String VP_GOST_OID_512_2 = "1.2.643.7.1.1.3.3";

	//Tumar
	public static final String GOST_OID_1 = "1.3.6.1.4.1.6801.1.5.13";

	/**
	 * Every identifier in this group starts with the same 1.3.6.1.4.1.6801.1 prefix.
	 */
	public static final String GOST_OID_2 = "1.3.6.1.4.1.6801.1.5.9";

	public static final String GOST_OID_3 = "1.3.6.1.4.1.6801.1.5.8";

	public static final String GOST_OID_4 = "1.3.6.1.4.1.6801.1.5.14";

	public static final String GOST_OID_5 = "1.3.6.1.4.1.6801.1.5.15";

	public static final String GOST_OID_6 = "1.3.6.1.4.1.6801.1.5.10";

	public static final String GOST_OID_7 = "1.3.6.1.4.1.6801.1.5.11";

	public static final String GOST_OID_8 = "1.3.6.1.4.1.6801.1.2.2";

	/**
	 * Despite names shaped like the algorithm names above, these two hold dotted identifiers under
	 * the 1.2.398 prefix.
	 */
	public static final String GOST3410_2004 = "1.2.398.3.10.1.1.1.2";

	public static final String GOST3410_2015_512 = "1.2.398.3.10.1.1.2.3.2";

}
