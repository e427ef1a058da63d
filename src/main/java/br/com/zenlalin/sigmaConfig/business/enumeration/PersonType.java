/*
 * Four person categories as plain constants, carrying no fields or behavior.
 */
package br.com.zenlalin.sigmaConfig.business.enumeration;

public enum PersonType {
	INDIVIDUAL, LEGAL, PUBLIC, KIPER;

}
