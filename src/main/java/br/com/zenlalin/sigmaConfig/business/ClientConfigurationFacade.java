/*
 * Loads the client configuration through a DAO bound to a connection from ConnectionManager, and
 * closes that connection whether the read returns or throws.
 */
package br.com.zenlalin.sigmaConfig.business;

import br.com.zenlalin.sigmaConfig.business.pojo.ClientConfiguration;
import br.com.zenlalin.sigmaConfig.persistence.dao.ClientConfigurationDAO;
import br.com.zenlalin.sigmaConfig.persistence.util.ConnectionManager;

import java.sql.Connection;

public class ClientConfigurationFacade {

    public ClientConfiguration getClientConfiguration() throws Exception {
        // Try-with-resources closes the connection before any exception from the DAO reaches the
        // caller.
        try (Connection con = ConnectionManager.getConnection()) {
            ClientConfigurationDAO clientConfigurationDAO = new ClientConfigurationDAO(con);
            return clientConfigurationDAO.getClientConfigurations();
        }

    }
}
