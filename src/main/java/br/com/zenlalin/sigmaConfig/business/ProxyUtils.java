package br.com.zenlalin.sigmaConfig.business;

import br.com.zenlalin.ProxyConfiguration;
import br.com.zenlalin.constantes.I18N_A_M;
import br.com.zenlalin.util.I18NUtils;

import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;

/**
 * Class for proxy utils
 *
 */
public class ProxyUtils {

    /**
     * Verifica se a conexão HTTP é válida
     * 
     * @return true se existir ou false se não existir
     * @throws Exception da conexão
     */
    public static boolean verifyHttpConnection() throws Exception {
        try {
            System.setProperty("http.proxyHost", "");
            System.setProperty("http.proxyPort", "");
            URL url = new URL("http://www.google.com.br/");
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            return con.getResponseCode() == 200;
        } catch (Exception e) {
            throw new Exception(I18NUtils.getString(I18N_A_M.COMPUTER_WITHOUT_INTERNET_CONNECTION));
        }
    }

    /**
     * Verifica se a conexão HTTP é válida através do Proxy 
     * 
     * @return Status Code da requisição feita ao Google
     * @throws Exception da conexão
     */
    public static int verifyHttpProxyConnection(ProxyConfiguration proxyConf) throws Exception {
        try {
            GeracaoChaveFacade facade = new GeracaoChaveFacade();
            HttpClient httpClient = facade.getHttpClient(proxyConf);
            GetMethod gm = new GetMethod("http://www.google.com");
            return httpClient.executeMethod(gm);
        } catch (Exception ex) {
            throw ex;
        }
    }
}
