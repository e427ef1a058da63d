/*
 * Holds the INFO_LICENCA enum, which names license fields such as device counts, expiry dates,
 * access key and Kiper accounts.
 */
package br.com.zenlalin.sigmaConfig.business;

public class Enumeration {

    public enum INFO_LICENCA {

        NUM_DISPOSITIVOS_MY_SAFETY,
        NUM_DISPOSITIVOS_MY_SECURITY,
        DATA_VALIDADE_MY_SAFETY,
        DATA_VALIDADE_MY_SECURITY,
        CHAVE_ACESSO,
        NUM_CONTAS_KIPER,
        ALARME,
        DATA_VALIDADE_KIPER,
        KIPER,
        SIM_CLOUD,
    }
}
