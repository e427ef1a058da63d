package br.com.zenlalin.sigmaConfig.business;

import br.com.zenlalin.DadosBd;
import br.com.zenlalin.ProxyConfiguration;
import br.com.zenlalin.sigmaConfig.business.pojo.Iofnavche;
import br.com.zenlalin.sigmaConfig.exception.LeituraChaveException;

import java.sql.Connection;
import java.sql.SQLException;

public class SigmaConfiguration {


    
    /**
     * Public DadosBd getDataBaseConfiguration(); method for loading data base data
     */
    public static DadosBd getDataBaseConfiguration() {
        DadosBd dados = null;
        try {
            dados = DadosBdFacade.getDadosDB();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dados;
    }

    public static ProxyConfiguration getProxyConfiguration(Connection con) throws Exception {
        ProxyConfiguration dados = null;
        try {
            dados = ProxyConfigurationFacade.getProxyConfiguration(con);
        } catch (SQLException e) {
            throw new SQLException(e);
        }
        return dados;
    }
    
    /**
     * Public Iofnavche getIofnavche();
     *
     * Method for loading key data base data
     */
    public static Iofnavche getIofnavche() throws LeituraChaveException {
        try {
            return getIofnavcheFromDatabase();
        } catch (Exception e) {
            throw new LeituraChaveException(e);
        }
    }

    /**
     * Método para ler os dados da chave através da leitura do banco de dados
     * Retorna um objeto Iofnavche contendo todas a informações da chave de
     * acesso do sistema
     */
    public static Iofnavche getIofnavcheFromDatabase() throws Exception {
        return new GeracaoChaveFacade().getInfoChave();
    }
}
