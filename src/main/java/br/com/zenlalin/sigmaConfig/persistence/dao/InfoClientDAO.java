/*
 * Reads one client's configuration and usage counts from a SQL Server database, mostly by running
 * a fixed read-only query per public method and mapping its result into a Java value. The two
 * configuration readers turn the first row of a settings table into a pojo and throw when the
 * table is empty. The remaining methods return a single count, a boolean, a list or a map keyed by
 * a type code, and fall back to 0 or false when the query yields no row. Many account counts
 * remove duplicates with a key built from ID_CENTRAL, a '|' separator and ID_EMPRESA. Most queries
 * use NOLOCK hints. No state is shared besides the connection, so the methods can be called in any
 * order.
 */
package br.com.zenlalin.sigmaConfig.persistence.dao;

import br.com.zenlalin.sigmaConfig.business.pojo.ClientConfigurationInfo;
import br.com.zenlalin.sigmaConfig.business.pojo.license.LicenseInfoAlarmPanel;
import br.com.zenlalin.sigmaConfig.business.pojo.license.LicenseInfoCftv;
import br.com.zenlalin.sigmaConfig.business.pojo.license.LicenseInfoGprsAlarmPanel;
import br.com.zenlalin.sigmaConfig.business.pojo.license.LicenseInfoSoConfiguration;
import br.com.zenlalin.sigmaConfig.persistence.sql.InfoClientSQL;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DAO com métodos para recuperação de informações do cliente
 */
public class InfoClientDAO extends BaseDAO {

    /**
     * Every query in this class runs on the connection handed to BaseDAO here. This class only
     * opens and closes statements and result sets on it and never closes the connection itself.
     */
    public InfoClientDAO(Connection con) {
        super(con);
    }

    /**
     * Recupera as configurações de dbConfig do cliente
     */
    public ClientConfigurationInfo getClientConfigurationInfo() throws Exception {

        // The CASE returns TP_OPERADORA_SMS only when FG_HABILITAR_NOTIFICACAO_SMS is 1. For any
        // other flag value the column is NULL, so the operator is reported only when SMS
        // notification is switched on.
        try (PreparedStatement stmt = getConnection().prepareStatement("SELECT BANCOVER, NM_URA_URL_WS, NM_LINK_DISCAGEM_AUTOMATICA, FG_HABILITAR_SLA, FG_HABILITAR_FALHA_OPERACIONAL, CASE WHEN FG_HABILITAR_NOTIFICACAO_SMS = 1 THEN TP_OPERADORA_SMS ELSE NULL END AS OPERADORA_SMS FROM DBCONFIG WITH (NOLOCK)");
             ResultSet rs = stmt.executeQuery()) {

            // Only the first row is read. Any further DBCONFIG rows are ignored, and because there
            // is no ORDER BY, which row counts as first is left to the database.
            if (rs.next()) {

                ClientConfigurationInfo clientConfInfo = new ClientConfigurationInfo();
                clientConfInfo.setVersion(rs.getString("BANCOVER"));
                clientConfInfo.setAruUrl(rs.getString("NM_URA_URL_WS"));
                clientConfInfo.setAutomaticDialUrl(rs.getString("NM_LINK_DISCAGEM_AUTOMATICA"));
                // Under JDBC, getBoolean on a numeric flag gives false for 0 and for SQL NULL, and
                // true for 1.
                clientConfInfo.setSlaEnabled(rs.getBoolean("FG_HABILITAR_SLA"));
                clientConfInfo.setOperationalFailureEnabled(rs.getBoolean("FG_HABILITAR_FALHA_OPERACIONAL"));
                // The null test is needed because getInt returns 0 for SQL NULL, which would make
                // a disabled operator look like operator id 0. Skipping the setter leaves the
                // pojo's own default in place.
                if (rs.getObject("OPERADORA_SMS") != null) {
                    clientConfInfo.setSmsOperatorId(rs.getInt("OPERADORA_SMS"));
                }
                return clientConfInfo;
            } else {
                // An empty DBCONFIG is treated as an error rather than an empty result, so callers
                // get a plain Exception and never a null object.
                throw new Exception("Não foi possível recuperar as informações da tabela dbConfig");
            }
        }

    }


    /**
     * Recupera as configurações de OS do cliente
     */
    public LicenseInfoSoConfiguration getClientSoConfiguration() throws Exception {

        // Same pattern as the DBCONFIG reader: only the first OS_CONFIGURACAO row is used, and an
        // empty table throws.
        try (PreparedStatement stmt = getConnection().prepareStatement("SELECT FG_RESTRINGIR_OS_NO_LOCAL, TP_ORDENACAO_LISTA_OS_ABERTAS_OS_MOBILE, FG_IMPRIMIR_COMENTARIOS_CLIENTE_ORDEM_SERVICO FROM OS_CONFIGURACAO WITH (NOLOCK)");
             ResultSet rs = stmt.executeQuery()) {

            if (rs.next()) {
                LicenseInfoSoConfiguration licenseInfoSoConfiguration = new LicenseInfoSoConfiguration();
                licenseInfoSoConfiguration.setRestrictSoExecution(rs.getBoolean("FG_RESTRINGIR_OS_NO_LOCAL"));
                // The ordering type is stored as a raw integer code, and a NULL column becomes 0
                // through getInt.
                licenseInfoSoConfiguration.setOpenedSoOrderingType(rs.getInt("TP_ORDENACAO_LISTA_OS_ABERTAS_OS_MOBILE"));
                licenseInfoSoConfiguration.setPrintClientComment(rs.getBoolean("FG_IMPRIMIR_COMENTARIOS_CLIENTE_ORDEM_SERVICO"));
                return licenseInfoSoConfiguration;
            } else {
                throw new Exception("Não foi possível recuperar as informações da tabela OS_CONFIGURACAO");
            }
        }

    }

    /* Consulta 1.1: Número de Viaturas Rastreadas**/
    public int getNumberOfTrackedPatrolCars() throws SQLException {
        // A COUNT without GROUP BY always returns exactly one row, so for this and the similar
        // single-count queries below the 0 fallback is only defensive. The query counts active
        // patrol cars that have a tracker number.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT COUNT(1) AS NUMBER_OF_TRACKED_PATROL_CARS FROM VIATURA WITH (NOLOCK) WHERE FG_ATIVO = 1 AND NU_RASTREADOR IS NOT NULL");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("NUMBER_OF_TRACKED_PATROL_CARS");
            }
            return 0;
        }
    }

    /* Consulta 1.2: Número de Automóveis Rastreados**/
    public int getNumberOfTrackedVehicles() throws SQLException {
        // The distinct key joins ID_CENTRAL, '|' and ID_EMPRESA converted to text, so +
        // concatenates strings. The separator keeps pairs apart that would otherwise collide:
        // central 'A1' with company 15 gives 'A1|15', while central 'A11' with company 5 gives
        // 'A11|5'. If either part is NULL, the whole key is NULL, and COUNT DISTINCT skips it.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT COUNT(DISTINCT (ID_CENTRAL + '|' + CONVERT(varchar(10), ID_EMPRESA))) AS NUMBER_OF_TRACKED_VEHICLES FROM DBCENTRAL WITH (NOLOCK) WHERE CTRL_CENTRAL = 1 AND NM_RASTREADOR IS NOT NULL");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("NUMBER_OF_TRACKED_VEHICLES");
            }
            return 0;
        }
    }


    /* Consulta 2.1: Número de Contas por Tipo de CFTV**/
    public List<LicenseInfoCftv> getNumberOfAccountsByCctvType() throws SQLException {
        // The query returns one row per TP_CFTV value among accounts with STSERVIDORCFTV = 1. A
        // NULL type forms its own group, and getInt turns that group's type into 0.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT TP_CFTV, COUNT(DISTINCT (ID_CENTRAL + '|' + CONVERT(varchar(10), ID_EMPRESA))) AS ACCOUNTS FROM DBCENTRAL WITH (NOLOCK) WHERE CTRL_CENTRAL = 1 AND STSERVIDORCFTV = 1 GROUP BY TP_CFTV");
             ResultSet rs = stmt.executeQuery()) {
            List<LicenseInfoCftv> toReturn = new ArrayList<>();
            // When no account matches, the result is an empty list, not null.
            while (rs.next()) {
                LicenseInfoCftv info = new LicenseInfoCftv(rs.getInt("TP_CFTV"), rs.getInt("ACCOUNTS"));
                toReturn.add(info);
            }
            return toReturn;
        }
    }

    /* Consulta 2.2: Número de Contas Com Receptora GPRS por Tipo**/
    public List<LicenseInfoGprsAlarmPanel> getNumberOfAccountsByGprsType() throws SQLException {
        // Same grouping as the CFTV query, keyed by TP_RECEPTORA_GPRS and limited to accounts with
        // STLIBERACAOIMEI = 1.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT TP_RECEPTORA_GPRS, COUNT(DISTINCT (ID_CENTRAL + '|' + CONVERT(varchar(10), ID_EMPRESA))) AS ACCOUNTS FROM DBCENTRAL  WITH (NOLOCK) WHERE CTRL_CENTRAL = 1 AND STLIBERACAOIMEI=1 GROUP BY TP_RECEPTORA_GPRS");
             ResultSet rs = stmt.executeQuery()) {
            List<LicenseInfoGprsAlarmPanel> toReturn = new ArrayList<>();
            while (rs.next()) {
                LicenseInfoGprsAlarmPanel info = new LicenseInfoGprsAlarmPanel(rs.getInt("TP_RECEPTORA_GPRS"), rs.getInt("ACCOUNTS"));
                toReturn.add(info);
            }
            return toReturn;
        }
    }

    /* Consulta 3: Número de Contas por Modelo de Central**/
    public List<LicenseInfoAlarmPanel> getNumberOfAccountsByPanelModel() throws SQLException {
        // The inner join drops accounts whose ID_MODELO has no matching CD_MODELO_CENTRAL.
        // Grouping by model name rather than by code merges two codes that share a name into one
        // entry.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT MC.NM_MODELO_CENTRAL, COUNT(DISTINCT (ID_CENTRAL + '|' + CONVERT(varchar(10), ID_EMPRESA))) AS ACCOUNTS FROM DBCENTRAL C WITH (NOLOCK) INNER JOIN MODELO_CENTRAL MC WITH (NOLOCK) ON C.ID_MODELO = MC.CD_MODELO_CENTRAL WHERE C.CTRL_CENTRAL = 1 GROUP BY MC.NM_MODELO_CENTRAL");
             ResultSet rs = stmt.executeQuery()) {
            List<LicenseInfoAlarmPanel> toReturn = new ArrayList<>();
            while (rs.next()) {
                LicenseInfoAlarmPanel info = new LicenseInfoAlarmPanel(rs.getString("NM_MODELO_CENTRAL"), rs.getInt("ACCOUNTS"));
                toReturn.add(info);
            }
            return toReturn;
        }
    }

    //**Consulta 4: Número de Contas Com MySecurity**//
    public int getNumberOfAccountsWithMySecurity() throws SQLException {
        // SUBSTRING is 1-based here, so the test reads the fourth character of TP_MENSAGEM_ENVIO
        // as an on/off position. For example, '0001' matches and '0010' does not.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT COUNT(DISTINCT (ID_CENTRAL + '|' + CONVERT(varchar(10), ID_EMPRESA))) AS ACCOUNTS FROM DBCENTRAL C  WITH (NOLOCK) WHERE CTRL_CENTRAL = 1 AND C.CD_CLIENTE IN (SELECT DISTINCT CD_CLIENTE FROM MENSAGEM_CONFIG MC WHERE MC.FG_ATIVAR_ENVIO = 1 AND SUBSTRING(MC.TP_MENSAGEM_ENVIO, 4, 1) = '1')");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("ACCOUNTS");
            }
            return 0;
        }
    }

    //**Consulta 5: Número de Dispositivos Com MySecurity**//
    public int getNumberOfMySecurityDevices() throws SQLException {
        // This query counts joined rows, not distinct configurations. A client with 2 active
        // DBCENTRAL rows and 3 matching MENSAGEM_CONFIG rows adds 2 × 3 = 6.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT COUNT(MC.CD_MENSAGEM_CONFIG) AS DEVICES FROM DBCENTRAL C WITH (NOLOCK) INNER JOIN MENSAGEM_CONFIG MC WITH (NOLOCK) ON MC.CD_CLIENTE = C.CD_CLIENTE WHERE C.CTRL_CENTRAL = 1 AND MC.FG_ATIVAR_ENVIO = 1 AND SUBSTRING(MC.TP_MENSAGEM_ENVIO, 4, 1) = '1'");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("DEVICES");
            }
            return 0;
        }
    }

    //**Consulta 6: Número de Usuários MySecurity com Automação**//
    public int getMySecurityUsersWithAutomation() throws SQLException {
        // This is the same join-based row count as the device query above, but it filters on
        // FG_HABILITAR_AUTOMACAO instead of the fourth message-type position.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT COUNT(MC.CD_MENSAGEM_CONFIG) AS DEVICES FROM DBCENTRAL C WITH (NOLOCK) INNER JOIN MENSAGEM_CONFIG MC WITH (NOLOCK) ON MC.CD_CLIENTE = C.CD_CLIENTE WHERE C.CTRL_CENTRAL = 1 AND MC.FG_ATIVAR_ENVIO = 1 AND MC.FG_HABILITAR_AUTOMACAO = 1");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("DEVICES");
            }
            return 0;
        }
    }

    //**Consulta 7: Número de Contas com Arme/Desarme via PGM**//
    public int getAccountsWithArmByPgm() throws SQLException {
        // Like the other single-flag account counts below, this keeps only rows with CTRL_CENTRAL
        // = 1 and one feature flag set, then counts distinct central/company keys.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT COUNT(DISTINCT (ID_CENTRAL + '|' + CONVERT(varchar(10), ID_EMPRESA))) AS ACCOUNTS FROM DBCENTRAL C  WITH (NOLOCK) WHERE CTRL_CENTRAL = 1 AND C.FG_HABILTAR_ARME_DESARME_VIA_PGM = 1");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("ACCOUNTS");
            }
            return 0;
        }
    }


    //**Consulta 8: Número de Contas com Redcall**//
    public int getNumberOfAccountsWithRedcall() throws SQLException {
        // An account qualifies only if FG_MY_SAFETY is set and its client has at least one
        // MY_SAFETY_USUARIO row that is active and has CD_EXCLUIDO = 0.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT COUNT(DISTINCT (ID_CENTRAL + '|' + CONVERT(varchar(10), ID_EMPRESA))) AS ACCOUNTS FROM DBCENTRAL WITH (NOLOCK) WHERE CTRL_CENTRAL = 1 AND FG_MY_SAFETY = 1 AND CD_CLIENTE IN (SELECT DISTINCT CD_CLIENTE FROM MY_SAFETY_USUARIO MSU WITH (NOLOCK) WHERE MSU.CD_EXCLUIDO =0 AND MSU.FG_ATIVO = 1)");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("ACCOUNTS");
            }
            return 0;
        }
    }

    //**Consulta 9: Número de Dispositivos Redcall**//
    public int getNumberOfRedcallDevices() throws SQLException {
        // This counts user rows through the join, so each qualifying user is counted once for
        // every matching DBCENTRAL row of the same client.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT COUNT(MSU.CD_MY_SAFETY_USUARIO) AS DEVICES FROM DBCENTRAL C WITH (NOLOCK) INNER JOIN MY_SAFETY_USUARIO MSU WITH (NOLOCK) ON C.CD_CLIENTE = MSU.CD_CLIENTE WHERE C.CTRL_CENTRAL = 1 AND C.FG_MY_SAFETY = 1 AND MSU.CD_EXCLUIDO = 0 AND MSU.FG_ATIVO = 1");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("DEVICES");
            }
            return 0;
        }
    }

    //**Consulta 10: Número de Contas com Controle de Horário**//
    public int getNumberOfAccountsWithScheduleControl() throws SQLException {
        // The result depends only on the CTRL_HORARIO flag, on top of the usual CTRL_CENTRAL = 1
        // filter.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT COUNT(DISTINCT (ID_CENTRAL + '|' + CONVERT(varchar(10), ID_EMPRESA))) AS ACCOUNTS FROM DBCENTRAL WITH (NOLOCK) WHERE CTRL_CENTRAL = 1 AND CTRL_HORARIO = 1");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("ACCOUNTS");
            }
            return 0;
        }
    }

    //**Consulta 11: Número de Contas com Webalarme**//
    public int getNumberOfAccountsWithWebalarme() throws SQLException {
        // The result depends only on the REPORTAR_INTERNET flag.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT COUNT(DISTINCT (ID_CENTRAL + '|' + CONVERT(varchar(10), ID_EMPRESA))) AS ACCOUNTS FROM DBCENTRAL WITH (NOLOCK) WHERE CTRL_CENTRAL = 1 AND REPORTAR_INTERNET = 1");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("ACCOUNTS");
            }
            return 0;
        }
    }

    //**Consulta 12: Número de Contas com Amt Mobile Habilitado**//
    public int getNumberOfAccountsWithAmtMobileEnabled() throws SQLException {
        // The result depends only on the FG_AMT_MOBILE flag.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT COUNT(DISTINCT (ID_CENTRAL + '|' + CONVERT(varchar(10), ID_EMPRESA))) AS ACCOUNTS FROM DBCENTRAL WITH (NOLOCK) WHERE CTRL_CENTRAL = 1 AND FG_AMT_MOBILE = 1");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("ACCOUNTS");
            }
            return 0;
        }
    }

    //**Consulta 14: Número De Contas Por Tipo De Pessoa**//
    public HashMap getNumberOfAccountsByPersonType() throws SQLException {
        // Map keys are TP_PESSOA values and map values are distinct account counts. The raw
        // HashMap return type hides the Integer-to-Integer typing. A NULL TP_PESSOA group and a 0
        // group would both map to key 0, so the row read later overwrites the earlier one.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT TP_PESSOA, COUNT(DISTINCT (ID_CENTRAL + '|' + CONVERT(varchar(10), ID_EMPRESA))) AS ACCOUNTS FROM DBCENTRAL WITH (NOLOCK) WHERE CTRL_CENTRAL = 1 GROUP BY TP_PESSOA");
             ResultSet rs = stmt.executeQuery()) {
            HashMap<Integer, Integer> toReturn = new HashMap<>();
            while (rs.next()) {
                toReturn.put(rs.getInt("TP_PESSOA"), rs.getInt("ACCOUNTS"));
            }
            return toReturn;
        }
    }

    //Consulta 15: Número De Contas Com Kiper K1
    public int getNumberOfAccountsKiperK1() throws SQLException {
        // The query counts accounts with TP_PESSOA = 3 whose Kiper serial number is NULL or blank.
        // LTRIM/RTRIM make a whitespace-only value count as blank.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT COUNT(DISTINCT (ID_CENTRAL + '|' + CONVERT(varchar(10), ID_EMPRESA))) AS ACCOUNTS FROM DBCENTRAL WITH (NOLOCK) WHERE CTRL_CENTRAL = 1 AND TP_PESSOA = 3 AND (NM_KIPER_SERIAL_NUMBER IS NULL OR RTRIM(LTRIM(NM_KIPER_SERIAL_NUMBER)) = '')");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("ACCOUNTS");
            }
            return 0;
        }
    }

    //Consulta 16:  Número de Contas Com Arme/Desarme Via MySecurity
    public int getNumberOfAccountsWithArmDisarmByMysecurity() throws SQLException {
        // Unlike the neighbouring account counts, COUNT(1) counts DBCENTRAL rows rather than
        // distinct central/company keys. An account key stored in several rows therefore adds more
        // than 1.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT COUNT(1) AS ACCOUNTS FROM DBCENTRAL C WITH (NOLOCK) WHERE CTRL_CENTRAL = 1 AND C.CD_CLIENTE IN (SELECT DISTINCT CD_CLIENTE FROM MENSAGEM_CONFIG MC WITH (NOLOCK) WHERE MC.FG_ATIVAR_ENVIO = 1 AND SUBSTRING(MC.TP_MENSAGEM_ENVIO, 4, 1) = '1' AND MC.FG_HABILITAR_ARME_DESARME = 1)");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("ACCOUNTS");
            }
            return 0;
        }
    }

    //Consulta 17:  Número de Dispositivos com Arme/Desarme Via MySecurity
    public int getNumberOfDevicesWithArmDisarmByMysecurity() throws SQLException {
        // This uses the same join-based device count as the plain MySecurity device query,
        // narrowed to configurations with FG_HABILITAR_ARME_DESARME = 1.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT COUNT(MC.CD_MENSAGEM_CONFIG) AS DEVICES FROM DBCENTRAL C WITH (NOLOCK) INNER JOIN MENSAGEM_CONFIG MC WITH (NOLOCK) ON MC.CD_CLIENTE = C.CD_CLIENTE WHERE C.CTRL_CENTRAL = 1 AND MC.FG_ATIVAR_ENVIO = 1 AND SUBSTRING(MC.TP_MENSAGEM_ENVIO, 4, 1) = '1' AND MC.FG_HABILITAR_ARME_DESARME = 1");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("DEVICES");
            }
            return 0;
        }
    }

    //Consulta 18:  Número de Contas com Notificação de Arme/Desarme Via MySecurity
    public int getNumberOfAccountsWithArmDisarmNotificationByMysecurity() throws SQLException {
        // This counts distinct accounts whose client has a MySecurity configuration with
        // FG_NOTIFICAR_ARME_DESARME = 1.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT COUNT(DISTINCT (ID_CENTRAL + '|' + CONVERT(varchar(10), ID_EMPRESA))) AS ACCOUNTS FROM DBCENTRAL C WITH (NOLOCK) WHERE CTRL_CENTRAL = 1 AND C.CD_CLIENTE IN (SELECT DISTINCT CD_CLIENTE FROM MENSAGEM_CONFIG MC WITH (NOLOCK) WHERE MC.FG_ATIVAR_ENVIO = 1 AND SUBSTRING(MC.TP_MENSAGEM_ENVIO, 4, 1) = '1' AND MC.FG_NOTIFICAR_ARME_DESARME = 1)");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("ACCOUNTS");
            }
            return 0;
        }
    }

    //Consulta 19:  Número de Dispositivos com Notificação de Arme/Desarme Via MySecurity
    public int getNumberOfDevicesWithArmDisarmNotificationByMysecurity() throws SQLException {
        // This is the join-based device count for the arm/disarm notification flag.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT COUNT(MC.CD_MENSAGEM_CONFIG) AS DEVICES FROM DBCENTRAL C WITH (NOLOCK) INNER JOIN MENSAGEM_CONFIG MC WITH (NOLOCK) ON MC.CD_CLIENTE = C.CD_CLIENTE WHERE C.CTRL_CENTRAL = 1 AND MC.FG_ATIVAR_ENVIO = 1 AND SUBSTRING(MC.TP_MENSAGEM_ENVIO, 4, 1) = '1' AND MC.FG_NOTIFICAR_ARME_DESARME = 1");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("DEVICES");
            }
            return 0;
        }
    }

    //Consulta 20: Número de Contas Com Autoreport
    public int getNumberOfAccountsWithAutoreport() throws SQLException {
        // DBCONFIG is cross-joined with no condition, and the GROUP BY on its flag yields one row
        // per distinct flag value. The CASE then returns 0 for that group when the global flag is
        // 0. If no account matches, there is no group and the 0 fallback applies. The third
        // character of TP_MENSAGEM_ENVIO selects the message type.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT CASE WHEN dbCONFIG.FG_HABILITAR_AUTOREPORT = 0 THEN 0 ELSE COUNT(DISTINCT (ID_CENTRAL + '|' + CONVERT(varchar(10), ID_EMPRESA))) END AS ACCOUNTS FROM DBCENTRAL C WITH (NOLOCK), dbCONFIG WITH (NOLOCK) WHERE CTRL_CENTRAL = 1 AND FG_ENVIAR_MENSAGEM = 1 AND C.CD_CLIENTE IN (SELECT DISTINCT CD_CLIENTE FROM MENSAGEM_CONFIG MC WITH (NOLOCK) WHERE MC.FG_ATIVAR_ENVIO = 1 AND SUBSTRING(MC.TP_MENSAGEM_ENVIO, 3, 1) = '1' ) GROUP BY dbCONFIG.FG_HABILITAR_AUTOREPORT");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("ACCOUNTS");
            }
            return 0;
        }
    }

    //Consulta 21: Número de Destinatários de Autoreport
    public int getNumberOfAutoreportRecipients() throws SQLException {
        // This has the same global-flag gating as the account count above, but it counts joined
        // MENSAGEM_CONFIG rows. Each configuration is counted once per matching DBCENTRAL row.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT CASE WHEN DBCONFIG.FG_HABILITAR_AUTOREPORT = 0 THEN 0 ELSE COUNT(MC.CD_MENSAGEM_CONFIG) END AS RECIPIENTS FROM DBCENTRAL C WITH (NOLOCK) INNER JOIN MENSAGEM_CONFIG MC WITH (NOLOCK) ON MC.CD_CLIENTE = C.CD_CLIENTE, DBCONFIG WITH (NOLOCK) WHERE C.CTRL_CENTRAL = 1 AND FG_ENVIAR_MENSAGEM = 1 AND MC.FG_ATIVAR_ENVIO = 1 AND SUBSTRING(MC.TP_MENSAGEM_ENVIO, 3, 1) = '1' GROUP BY DBCONFIG.FG_HABILITAR_AUTOREPORT");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("RECIPIENTS");
            }
            return 0;
        }
    }

    //Consulta 22: Número de Contas Com Image Report
    public int getNumberOfAccountsWithImageReport() throws SQLException {
        // The sixth character of TP_MENSAGEM_ENVIO selects the message type, and the result is
        // gated by FG_HABILITAR_IMAGE_REPORT in DBCONFIG.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT CASE WHEN DBCONFIG.FG_HABILITAR_IMAGE_REPORT = 0 THEN 0 ELSE COUNT(DISTINCT (ID_CENTRAL + '|' + CONVERT(varchar(10), ID_EMPRESA))) END AS ACCOUNTS FROM DBCENTRAL C WITH (NOLOCK), DBCONFIG WITH (NOLOCK)  WHERE CTRL_CENTRAL = 1 AND FG_ENVIAR_MENSAGEM = 1 AND C.CD_CLIENTE IN (SELECT DISTINCT CD_CLIENTE FROM MENSAGEM_CONFIG MC WITH (NOLOCK) WHERE MC.FG_ATIVAR_ENVIO = 1 AND SUBSTRING(MC.TP_MENSAGEM_ENVIO, 6, 1) = '1' ) GROUP BY DBCONFIG.FG_HABILITAR_IMAGE_REPORT");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("ACCOUNTS");
            }
            return 0;
        }
    }

    //Consulta 23: Número de Destinatários de Image Report
    public int getNumberOfImageReportRecipients() throws SQLException {
        // This is the recipient count that pairs with the image report account count, using the
        // same position-6 test and global flag.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT CASE WHEN DBCONFIG.FG_HABILITAR_IMAGE_REPORT= 0 THEN 0 ELSE COUNT(MC.CD_MENSAGEM_CONFIG) END AS RECIPIENTS FROM DBCENTRAL C WITH (NOLOCK) INNER JOIN MENSAGEM_CONFIG MC WITH (NOLOCK) ON MC.CD_CLIENTE = C.CD_CLIENTE, DBCONFIG WITH(NOLOCK) WHERE C.CTRL_CENTRAL = 1 AND FG_ENVIAR_MENSAGEM = 1 AND MC.FG_ATIVAR_ENVIO = 1 AND SUBSTRING(MC.TP_MENSAGEM_ENVIO, 6, 1) = '1' GROUP BY DBCONFIG.FG_HABILITAR_IMAGE_REPORT");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("RECIPIENTS");
            }
            return 0;
        }
    }

    //Consulta 24: Número de Contas Com SMS
    public int getNumberOfAccountsWithSmsNotification() throws SQLException {
        // The second character of TP_MENSAGEM_ENVIO selects the message type, and the result is
        // gated by FG_HABILITAR_NOTIFICACAO_SMS.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT CASE WHEN DBCONFIG.FG_HABILITAR_NOTIFICACAO_SMS = 0 THEN 0 ELSE COUNT(DISTINCT (ID_CENTRAL + '|' + CONVERT(varchar(10), ID_EMPRESA))) END AS ACCOUNTS FROM DBCENTRAL C WITH (NOLOCK), DBCONFIG WITH (NOLOCK) WHERE CTRL_CENTRAL = 1 AND FG_ENVIAR_MENSAGEM = 1 AND C.CD_CLIENTE IN (SELECT DISTINCT CD_CLIENTE FROM MENSAGEM_CONFIG MC WITH (NOLOCK) WHERE MC.FG_ATIVAR_ENVIO = 1 AND SUBSTRING(MC.TP_MENSAGEM_ENVIO, 2, 1) = '1' ) GROUP BY DBCONFIG.FG_HABILITAR_NOTIFICACAO_SMS");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("ACCOUNTS");
            }
            return 0;
        }
    }

    //Consulta 25: Número de Destinatários de Notificação  Via SMS
    public int getNumberOfSmsRecipients() throws SQLException {
        // This is the recipient count that pairs with the SMS account count. Here DBCENTRAL is
        // read without a NOLOCK hint, unlike the other tables.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT CASE WHEN DBCONFIG.FG_HABILITAR_NOTIFICACAO_SMS = 0 THEN 0 ELSE COUNT(MC.CD_MENSAGEM_CONFIG) END AS RECIPIENTS FROM DBCENTRAL C INNER JOIN MENSAGEM_CONFIG MC WITH (NOLOCK) ON MC.CD_CLIENTE = C.CD_CLIENTE, DBCONFIG WITH (NOLOCK) WHERE C.CTRL_CENTRAL = 1 AND FG_ENVIAR_MENSAGEM = 1 AND MC.FG_ATIVAR_ENVIO = 1 AND SUBSTRING(MC.TP_MENSAGEM_ENVIO, 2, 1) = '1' GROUP BY DBCONFIG.FG_HABILITAR_NOTIFICACAO_SMS");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("RECIPIENTS");
            }
            return 0;
        }
    }

    //Consulta 26: Número de Contas Com E-mail de Notificação
    public int getNumberOfAccountsWithEmailNotification() throws SQLException {
        // The first character of TP_MENSAGEM_ENVIO selects the message type, and the result is
        // gated by FG_HABILITAR_NOTIFICACAO_EMAIL.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT CASE WHEN DBCONFIG.FG_HABILITAR_NOTIFICACAO_EMAIL = 0 THEN 0 ELSE COUNT(DISTINCT (ID_CENTRAL + '|' + CONVERT(varchar(10), ID_EMPRESA))) END AS ACCOUNTS FROM DBCENTRAL C WITH (NOLOCK), DBCONFIG WITH (NOLOCK) WHERE CTRL_CENTRAL = 1 AND C.FG_ENVIAR_MENSAGEM = 1 AND C.CD_CLIENTE IN (SELECT DISTINCT CD_CLIENTE FROM MENSAGEM_CONFIG MC WITH (NOLOCK) WHERE MC.FG_ATIVAR_ENVIO = 1 AND SUBSTRING(MC.TP_MENSAGEM_ENVIO, 1, 1) = '1' ) GROUP BY DBCONFIG.FG_HABILITAR_NOTIFICACAO_EMAIL");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("ACCOUNTS");
            }
            return 0;
        }
    }

    //Consulta 27: Número de Destinatários de Notificação  Via E-mail
    public int getNumberOfEmailRecipients() throws SQLException {
        // This is the recipient count that pairs with the e-mail account count, using the same
        // position-1 test and global flag.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT CASE WHEN DBCONFIG.FG_HABILITAR_NOTIFICACAO_EMAIL = 0 THEN 0 ELSE COUNT(MC.CD_MENSAGEM_CONFIG) END AS  RECIPIENTS FROM DBCENTRAL C WITH (NOLOCK) INNER JOIN MENSAGEM_CONFIG MC WITH (NOLOCK) ON MC.CD_CLIENTE = C.CD_CLIENTE, DBCONFIG WITH (NOLOCK) WHERE C.CTRL_CENTRAL = 1 AND C.FG_ENVIAR_MENSAGEM = 1 AND MC.FG_ATIVAR_ENVIO = 1 AND SUBSTRING(MC.TP_MENSAGEM_ENVIO, 1, 1) = '1' GROUP BY DBCONFIG.FG_HABILITAR_NOTIFICACAO_EMAIL");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("RECIPIENTS");
            }
            return 0;
        }
    }

    //Consulta 28: Número de Ordens de Serviço
    public int getNumberOfWorkOrders() throws SQLException {
        // Every DBORDEM row is counted, with no filter.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT COUNT(1) AS ORDERS FROM DBORDEM WITH (NOLOCK)");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("ORDERS");
            }
            return 0;
        }
    }

    //Consulta 29: Recupera o registro dbConfig
    public Map<String, Object> getDbconfig() throws SQLException {
        // The method returns null, not an empty map, when the query yields no row.
        Map<String, Object> dbconfig = null;

        // A plain Statement is enough here because the SQL text takes no parameters.
        try (Statement stmt = this.getConnection().createStatement();
             ResultSet rs = stmt.executeQuery(InfoClientSQL.GET_DBCONFIG)) {
            if (rs.next()) {
                dbconfig = new HashMap<String, Object>();
                // Result-set columns are 1-based, so the loop runs from 1 to getColumnCount
                // inclusive. A three-column result reads columns 1, 2 and 3.
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    String key = rs.getMetaData().getColumnName(i);
                    // Values are read back by name, and keys are column names. If two columns
                    // share a name, they end up under one key with a single value.
                    dbconfig.put(key, rs.getObject(key));
                }
            }
        }
        return dbconfig;
    }

    //Consulta 30: Número de Contas Com On Demand
    public int getAccountsWithOnDemand() throws SQLException {
        // The result depends only on the FG_MONITORAMENTO_ON_DEMAND flag.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT COUNT(DISTINCT (ID_CENTRAL + '|' + CONVERT(varchar(10), ID_EMPRESA))) AS ACCOUNTS FROM DBCENTRAL C  WITH (NOLOCK) WHERE CTRL_CENTRAL = 1 AND C.FG_MONITORAMENTO_ON_DEMAND = 1");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("ACCOUNTS");
            }
            return 0;
        }
    }

    //Consulta 31: Número de Contas Com Radio Test
    public int getAccountsWithRadioTest() throws SQLException {
        // The result depends only on the FG_X15 flag.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT COUNT(DISTINCT (ID_CENTRAL + '|' + CONVERT(varchar(10), ID_EMPRESA))) AS ACCOUNTS FROM DBCENTRAL C  WITH (NOLOCK) WHERE CTRL_CENTRAL = 1 AND C.FG_X15 = 1");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("ACCOUNTS");
            }
            return 0;
        }
    }

    //Consulta 32:  Número de Contas Com Ronda
    public int getAccountsWithPatrol() throws SQLException {
        // An account counts if any DBEVENTO row of its client has a CD_EVENTO that appears as a
        // CD_ZONA in RONDA. The distinct key stops several matching events from counting the same
        // account more than once.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT COUNT(DISTINCT (ID_CENTRAL + '|' + CONVERT(varchar(10), ID_EMPRESA))) AS ACCOUNTS FROM DBCENTRAL C  WITH (NOLOCK) INNER JOIN DBEVENTO Z WITH(NOLOCK) ON  Z.CD_CLIENTE = C.CD_CLIENTE WHERE CTRL_CENTRAL = 1 AND Z.CD_EVENTO IN (SELECT DISTINCT CD_ZONA FROM RONDA WITH (NOLOCK))");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("ACCOUNTS");
            }
            return 0;
        }
    }

    //Consulta 33: Número de Motivos de Alarme com Geração de OS
    public int getAlarmReasonsWithAutomaticOs() throws SQLException {
        // This counts MOTIVO_ALARME rows that are active and have FG_GERAR_ORDEM_SERVICO set.
        try (PreparedStatement stmt = this.getConnection().prepareStatement("SELECT COUNT (1) AS REASONS FROM MOTIVO_ALARME WITH(NOLOCK) WHERE FG_GERAR_ORDEM_SERVICO = 1 AND FG_ATIVO = 1");
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("REASONS");
            }
            return 0;
        }
    }

    //Consulta 34:  Número de Empresas com SIM Cloud
    public Integer getCompaniesWithSimCloud() throws SQLException {
        // The SQL comes from InfoClientSQL, and its result column must be named COMPANIES for
        // getInt to find it. The Integer return is autoboxed from an int, so it is never null.
        try (PreparedStatement stmt = this.getConnection().prepareStatement(InfoClientSQL.GET_NUMBER_OF_COMPANIES_WITH_SIM_CLOUD);
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("COMPANIES");
            }
            return 0;
        }
    }

    //Consulta 35:  Número de CUCs com Tratamento Automático
    public Integer getCucsWithAutomaticTreatment() throws SQLException {
        // The query in InfoClientSQL must expose a CUCS column. No row gives 0.
        try (PreparedStatement stmt = this.getConnection().prepareStatement(InfoClientSQL.GET_CUCS_WITH_AUTOMATIC_TREATMENT);
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("CUCS");
            }
            return 0;
        }
    }

    //Consulta 36:  Número de Partições Ativas
    public Integer getNUmberActivePartitions() throws SQLException {
        // The query in InfoClientSQL must expose a PARTITIONS column. No row gives 0.
        try (PreparedStatement stmt = this.getConnection().prepareStatement(InfoClientSQL.GET_NUMBER_OF_ACTIVE_PARTITIONS);
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("PARTITIONS");
            }
            return 0;
        }
    }


    //Consulta 37: Abertura de OS via MySecurity Configurada
    public boolean getMySecurityOsEnabled() throws SQLException {
        // Only the first row's flag is read. No row, or a NULL flag, gives false.
        try (PreparedStatement stmt = this.getConnection().prepareStatement(InfoClientSQL.GET_MYSECURITY_OS_ENABLED);
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getBoolean("FG_PERMITIR_ABERTURA_OS_VIA_MY_SECURITY");
            }
            return false;
        }
    }


    //Consulta 38: Número de Contas de Monitoramento com Deslocamento Automático Autorizado
    public Integer getAccountsWithAutomaticDisplacement() throws SQLException {
        // The column name read here must match the alias in
        // InfoClientSQL.GET_NUMBER_OF_ACCOUNTS_WITH_AUTOMATIC_DISPLACEMENT.
        try (PreparedStatement stmt = this.getConnection().prepareStatement(InfoClientSQL.GET_NUMBER_OF_ACCOUNTS_WITH_AUTOMATIC_DISPLACEMENT);
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("NUMBER_OF_ACCOUNTS_WITH_AUTOMATIC_DISPLACEMENT");
            }
            return 0;
        }
    }


    //Consulta 39: Número de Contas de Monitoramento Eletrônico ativadas as últimas 24h
    public Integer getTotalAccountsEnabledLast24h() throws SQLException {
        // The 24-hour window is defined entirely in the InfoClientSQL query. This method only
        // reads its TOTAL_ACCOUNTS_ENABLED_LAST_24H column.
        try (PreparedStatement stmt = this.getConnection().prepareStatement(InfoClientSQL.GET_TOTAL_ACCOUNTS_ENABLED_LAST_24H);
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("TOTAL_ACCOUNTS_ENABLED_LAST_24H");
            }
            return 0;
        }
    }

    //Consulta 40: Número de CTIDs com Geração Manual Habilitada
    public Integer getNumberOfCtidWithManualGenerationEnabled() throws SQLException {
        // This reads the first row's TOTAL_CTID_MANUAL_GENERATION_ENABLED count, falling back to 0
        // when the query yields no row.
        try (PreparedStatement stmt = this.getConnection().prepareStatement(InfoClientSQL.GET_TOTAL_CTID_MANUAL_GENERATION_ENABLED);
             ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                return rs.getInt("TOTAL_CTID_MANUAL_GENERATION_ENABLED");
            }
            return 0;
        }
    }

}
