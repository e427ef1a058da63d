/*
 * Reads client feature flags from two tables into one ClientConfiguration: four flags from
 * DBCONFIG, then one from OS_CONFIGURACAO. Both private readers fill the same object that the DAO
 * holds, so getClientConfigurations returns that shared instance after running them in order.
 */
package br.com.zenlalin.sigmaConfig.persistence.dao;

import br.com.zenlalin.sigmaConfig.business.pojo.ClientConfiguration;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ClientConfigurationDAO extends BaseDAO {

	/**
	 * Created once per DAO and reused, so a second getClientConfigurations call overwrites this
	 * same object and returns it again.
	 */
	private final ClientConfiguration clientConfs = new ClientConfiguration();

	public ClientConfigurationDAO(Connection con) {
		super(con);
	}

	public ClientConfiguration getClientConfigurations() throws SQLException {

		this.getDbConfigData();
		this.getConfiguracaoOsData();

		return clientConfs;
	}

	private void getDbConfigData() throws SQLException {
		try (PreparedStatement pstmt = getConnection().prepareStatement("SELECT * FROM DBCONFIG WITH(NOLOCK)")) {
			try (ResultSet rs = pstmt.executeQuery()) {
				// If several rows come back, each one overwrites the four flags and the last row
				// wins; with no rows the flags keep their earlier values.
				while (rs.next()) {
					clientConfs.setFgHabilitarServicosMySecurity(rs.getBoolean("FG_HABILITAR_SERVICOS_MY_SECURITY"));
					clientConfs.setFgHabilitarBoletoMySecurity(rs.getBoolean("FG_HABILITAR_BOLETO_MYSECURITY"));
					clientConfs.setHabilitarPanicoMySecurity(rs.getBoolean("FG_HABILITAR_PANICO_MY_SECURITY"));
					clientConfs.setExibirImagensMySecurity(rs.getBoolean("FG_MOSTRAR_IMAGENS_EVENTOS_MY_SECURITY"));

				}
			}
		}
	}

	private void getConfiguracaoOsData() throws SQLException {
		try (PreparedStatement pstmt = getConnection()
				.prepareStatement("SELECT * FROM OS_CONFIGURACAO WITH(NOLOCK)")) {
			try (ResultSet rs = pstmt.executeQuery()) {
				// As with DBCONFIG, the last row decides the flag, and an empty table leaves it
				// unchanged.
				while (rs.next()) {
					clientConfs
							.setFgPermitirAberturaOsViaMySecurity(rs.getBoolean("FG_PERMITIR_ABERTURA_OS_VIA_MY_SECURITY"));
				}
			}
		}
	}

}
