/*
 * Builds a LicenseInfo snapshot of the installation's configuration and feature usage.
 * getLicenseInfo opens one connection and reads settings and dozens of account, user and feature
 * counts through a single InfoClientDAO. It removes a fixed list of host, login, password and
 * endpoint keys from the raw database configuration map through removeNotWantedFieldsFromMap. It
 * also adds free disk space and free memory from the local machine. If any step fails, the error
 * is logged and the partly filled object is still returned.
 */
package br.com.zenlalin.sigmaConfig.business;

import br.com.zenlalin.sigmaConfig.business.enumeration.PersonType;
import br.com.zenlalin.sigmaConfig.business.pojo.ClientConfigurationInfo;
import br.com.zenlalin.sigmaConfig.business.pojo.license.LicenseInfo;
import br.com.zenlalin.sigmaConfig.persistence.dao.InfoClientDAO;
import br.com.zenlalin.sigmaConfig.persistence.util.ConnectionManager;
import br.com.zenlalin.sigmaConfig.util.LogUtils;

import com.sun.management.OperatingSystemMXBean;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.log4j.Logger;

public class InfoClientFacade {

	
	/**
	 * The logger is registered under the LogUtils class rather than this class, so its output
	 * follows that logger's category and level settings.
	 */
	Logger logger = Logger.getLogger(LogUtils.class);
	
	/**
	 * Never returns null. If an exception occurs, fields set before it keep their values and the
	 * rest keep LicenseInfo's defaults.
	 */
	public LicenseInfo getLicenseInfo() {
		LicenseInfo info = new LicenseInfo();
		
		try (Connection con = ConnectionManager.getConnection()) {
			InfoClientDAO dao = new InfoClientDAO(con);
			ClientConfigurationInfo clientConfigurationInfo = dao.getClientConfigurationInfo();
			info.setSigmaVersion(clientConfigurationInfo.getVersion());
			info.setAruUrl(clientConfigurationInfo.getAruUrl());
			info.setDialUrl(clientConfigurationInfo.getAutomaticDialUrl());
			info.setSmsProviderId(clientConfigurationInfo.getSmsOperatorId());
			info.setUsingSla(clientConfigurationInfo.isSlaEnabled());
			info.setUsingOperationalFailure(clientConfigurationInfo.isOperationalFailureEnabled());
			

			info.setPatrolCarsWithTracking(dao.getNumberOfTrackedPatrolCars());
			
			info.setAccountsWithTracking(dao.getNumberOfTrackedVehicles());
			
			info.setLicenseInfoCftvs(dao.getNumberOfAccountsByCctvType());
			
			info.setLicenseInfoGprsAlarmPanels(dao.getNumberOfAccountsByGprsType());
			
			info.setLicenseInfoAlarmPanels(dao.getNumberOfAccountsByPanelModel());
						
			info.setLicenseInfoSoConfiguration(dao.getClientSoConfiguration());
			
			// The DAO's map is edited in place before it is stored, so LicenseInfo holds it
			// without the filtered keys.
			Map<String, Object> dbconfig = dao.getDbconfig();
			this.removeNotWantedFieldsFromMap(dbconfig);
			info.setDbconfig(dbconfig);

			// The counts are keyed by PersonType ordinal, so reordering that enum would move
			// counts between fields. A type with no accounts has no key, so get returns null and
			// defaultIfNull gives 0.
			HashMap<Integer, Integer> infoPerson = dao.getNumberOfAccountsByPersonType();
			info.setTotalAccountsIndividualPerson(ObjectUtils.defaultIfNull(infoPerson.get(PersonType.INDIVIDUAL.ordinal()), 0));
			info.setTotalAccountsLegalPerson(ObjectUtils.defaultIfNull(infoPerson.get(PersonType.LEGAL.ordinal()), 0));
			info.setTotalAccountsPublicPerson(ObjectUtils.defaultIfNull(infoPerson.get(PersonType.PUBLIC.ordinal()), 0));
			info.setTotalAccountsKiper(ObjectUtils.defaultIfNull(infoPerson.get(PersonType.KIPER.ordinal()), 0));
			
			info.setTotalAccountsKiperK1(dao.getNumberOfAccountsKiperK1());
			
			info.setAccountsWithMySecurity(dao.getNumberOfAccountsWithMySecurity());
			
			info.setUsersWithMySecurity(dao.getNumberOfMySecurityDevices());
			
			info.setMySecurityUsersWithAutomation(dao.getMySecurityUsersWithAutomation());
			
			info.setTotalAccountsWithArmByPgm(dao.getAccountsWithArmByPgm());
			
			info.setAccountsWithRedCall(dao.getNumberOfAccountsWithRedcall());
			
			info.setUsersWithRedcall(dao.getNumberOfRedcallDevices());
			
			info.setAccountsWithScheduleControl(dao.getNumberOfAccountsWithScheduleControl());
			
			info.setAccountsWithWebAlarm(dao.getNumberOfAccountsWithWebalarme());
			
			info.setAccountsWithAmtMobile(dao.getNumberOfAccountsWithAmtMobileEnabled());
			
			info.setAccountsWithMySecurityArmDisarm(dao.getNumberOfAccountsWithArmDisarmByMysecurity());
			
			info.setUsersWithMySecurityArmDisarm(dao.getNumberOfDevicesWithArmDisarmByMysecurity());
			
			info.setAccountsWithMySecurityAru(dao.getNumberOfAccountsWithArmDisarmNotificationByMysecurity());
			
			info.setUsersWithMySecurityAru(dao.getNumberOfDevicesWithArmDisarmNotificationByMysecurity());
			
			info.setAccountsWithAutoReport(dao.getNumberOfAccountsWithAutoreport());
			
			info.setUsersWithAutoReport(dao.getNumberOfAutoreportRecipients());
			
			info.setAccountsWithImageReport(dao.getNumberOfAccountsWithImageReport());
			
			info.setUsersWithImageReport(dao.getNumberOfImageReportRecipients());
						
			info.setAccountsWithSmsNotification(dao.getNumberOfAccountsWithSmsNotification());
			
			info.setUsersWithSmsNotification(dao.getNumberOfSmsRecipients());
			
			info.setAccountsWithEmailNotification(dao.getNumberOfAccountsWithEmailNotification());
			
			info.setUsersWithEmailNotification(dao.getNumberOfEmailRecipients());
			
			info.setTotalWorkOrders(dao.getNumberOfWorkOrders());
			
			info.setTotalAccountsWithOnDemand(dao.getAccountsWithOnDemand());
			
			info.setTotalAccountsWithRadioTest(dao.getAccountsWithRadioTest());
			
			info.setTotalAccountsWithPatrol(dao.getAccountsWithPatrol());
			
			info.setTotalAlarmReasonsWithAutomaticOS(dao.getAlarmReasonsWithAutomaticOs());
			
			info.setTotalCompaniesWithSimCloud(dao.getCompaniesWithSimCloud());
			
			info.setTotalCucAutomaticTreatment(dao.getCucsWithAutomaticTreatment());
						
			info.setNumberActivePartitions(dao.getNUmberActivePartitions());
			
			// Long division truncates to whole GiB free on the partition of the working directory.
			// For example, 5,905,580,032 bytes divided by 1,073,741,824 gives 5. The constant
			// product still fits in an int.
			info.setFreeDisk((int) (new File(".").getFreeSpace() / (1024 * 1024 * 1024)));
			
			// The cast to the com.sun.management interface is needed for the physical memory
			// sizes. On a JVM whose bean does not implement it, the ClassCastException ends in the
			// catch block.
			final OperatingSystemMXBean bean = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
			
			// Dividing as float avoids long division, which would give 0 whenever free memory is
			// less than total. For example, 4 GiB free of 16 GiB gives 0.25 × 100 = 25, and the
			// int cast drops any fraction.
			info.setFreeMemoryPercentage((int) ((bean.getFreePhysicalMemorySize() / (float) bean.getTotalPhysicalMemorySize()) * 100));
			
			info.setMySecurityOsEnabled(dao.getMySecurityOsEnabled());
			
			info.setAccountsWithAutomaticDisplacement(dao.getAccountsWithAutomaticDisplacement());
			
			info.setTotalAccountsEnabledLast24h(dao.getTotalAccountsEnabledLast24h());
			
			info.setNumberCtidManualGeneration(dao.getNumberOfCtidWithManualGenerationEnabled());
			
		} catch (Exception e) {
			// The exception is swallowed here, so callers cannot tell a complete snapshot from a
			// partial one. The connection is already closed by the time this runs.
			logger.error("Não foi possível obter as informações da licença: " + LogUtils.getExceptionMessage(e));
		}
		
		// The result may be fully filled, partly filled or left at its defaults, depending on
		// where a failure happened.
		return info;
	}

	/**
	 * Removes each listed key from the map in place, using the map's own key equality. Map.remove
	 * ignores absent keys, so the list may name columns that a given database does not return.
	 */
	private void removeNotWantedFieldsFromMap(Map<String, Object> dbconfig) {
        String[] notWantedFields = {
        		"ID_CONFIG",
				"HOST",
				"PORTA",
				"LOGIN",
				"NOME",
				"EMAIL",
				"EMAIL1",
				"EMAIL2",
				"EMAIL3",
				"NM_HOST_PROXY",
				"NU_PORTA_PROXY",
				"NM_USERNAME_PROXY",
				"BN_SENHA_PROXY",
				"NM_REMETENTE_SMTP",
				"NM_EMAILREMETENTE_SMTP",
				"NM_HOST_SMTP",
				"NM_USERNAME_SMTP",
				"NM_SENHA_SMTP",
				"NU_PORTA_SMTP",
				"NM_URA_SERVIDOR",
				"NM_URA_DATABASE_NAME",
				"NM_URA_DATABASE_USER",
				"NM_URA_DATABASE_PASSWORD",
				"NU_URA_SERVIDOR_PORTA",
				"NM_SENHA_RASTREAMENTO",
				"NM_USUARIO_WEBSERVICE_CHIPSAT",
				"NM_SENHA_WEBSERVICE_CHIPSAT",
				"NM_IP_DGUARD_CENTER",
				"NU_PORTA_DGUARD_CENTER",
				"NM_USUARIO_DGUARD_CENTER",
				"NM_SENHA_DGUARD_CENTER",
				"NM_LOGIN_SMS",
				"NM_SENHA_SMS",
				"NM_LINK_DISCAGEM_AUTOMATICA",
				"NM_SENHA_GLOBAL_COMANDO_INTELBRAS",
				"NM_HOST_SIGMAX",
				"NU_PORT_SIGMAX",
				"NM_CONTEXT_SIGMAX",
				"NM_PROTOCOL_SIGMAX",
				"NM_URL_SIGMA_WS",
				"NM_URA_URL_WS",
				"NU_PORTA_CONEXAO_AMT_REMOTO",
				"NM_USUARIO_DIGIFORT",
				"NM_SENHA_DIGIFORT",
				"NU_PORTA_DIGIFORT",
				"BL_SVL",
				"NM_SERVIDOR_INSIDE"
        };
        
        for (String field : notWantedFields) {
            dbconfig.remove(field);
        }
	}

}
