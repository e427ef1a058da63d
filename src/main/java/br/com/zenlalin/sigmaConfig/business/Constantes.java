/*
 * Shared constants: numeric response codes for license-key validation outcomes, plus the port and
 * servlet address for a test target and a production target.
 */
package br.com.zenlalin.sigmaConfig.business;

public class Constantes {

    /**
     * Codes 0 to 6 are consecutive and the key-generation error uses 99, so a new outcome code
     * must not reuse any of these values.
     */
    public static final int RESPOSTA_SUCESSO = 0;
    public static final int RESPOSTA_CNJP_INVALIDO = 1;
    public static final int RESPOSTA_SENHA_INVALIDA = 2;
    public static final int RESPOSTA_CLIENTE_INATIVO = 3;

    public static final int RESPOSTA_DATA_EXPIRADA = 4;
    public static final int RESPOSTA_INFORMACOES_DA_CHAVE_NAO_ENCONTRADAS = 5;
    public static final int RESPOSTA_DATA_EXPIRADA_KIPER = 6;
    
    public static final int RESPOSTA_ERRO_AO_GERAR_CHAVE = 99;
    
    /**
     * The test and production entries both use port 8080 and each URL embeds that port itself, so
     * changing a port constant alone leaves the URL unchanged.
     */
    public static final int PORTA_SERVIDOR_TESTE = 8080;
    public static final String URL_SERVLET_TESTE = "http://localhost:8080/SigmaValidacaoLicenca/svl";
    
    public static final int PORTA_SERVIDOR = 8080;
    public static final String URL_SERVLET = "http://licenca.example:8080/SigmaValidacaoLicenca/svl";
    public static final String NONE = "none";
    public static final String HASH_MD5_FORCEHD = "05686d006f9ff567c9ca3cb749fc2256";


}
