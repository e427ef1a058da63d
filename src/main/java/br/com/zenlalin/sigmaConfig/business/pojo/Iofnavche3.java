/*
 * Extends the record with device counts, validity dates, flags and an access key, all stored in
 * one EnumMap keyed by INFO_LICENCA. Each typed accessor casts a single key's entry, setProperty
 * and getProperty reach the same map generically, and the transmission string gains the access
 * key.
 */
package br.com.zenlalin.sigmaConfig.business.pojo;

import br.com.zenlalin.sigmaConfig.business.Enumeration.INFO_LICENCA;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumMap;

public class Iofnavche3 extends Iofnavche2{

	private static final long serialVersionUID = 7757868613586319774L;
	
	private static final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * Entries never set read back as null; since setProperty accepts any Object, a value of the
	 * wrong type makes the matching typed getter throw ClassCastException.
	 */
	private final EnumMap<INFO_LICENCA, Object> clientInfo = new EnumMap<>(INFO_LICENCA.class);
	
	public Integer getNumDispositivosMySafety(){
		return (Integer)clientInfo.get(INFO_LICENCA.NUM_DISPOSITIVOS_MY_SAFETY);
	};
	
	public Integer getNumDispositivosMySecurity(){
		return (Integer)clientInfo.get(INFO_LICENCA.NUM_DISPOSITIVOS_MY_SECURITY);
	};
	
	public Date getDataValidadeMySafety(){
		return (Date)clientInfo.get(INFO_LICENCA.DATA_VALIDADE_MY_SAFETY);		
	};
	
	public Date getDataValidadeMySecurity(){
		return (Date)clientInfo.get(INFO_LICENCA.DATA_VALIDADE_MY_SECURITY);
	};
	
	public void setNumDispositivosMySafety(Integer num){
		clientInfo.put(INFO_LICENCA.NUM_DISPOSITIVOS_MY_SAFETY, num);		
	};
	
	public void setNumDispositivosMySecurity(Integer num){
		clientInfo.put(INFO_LICENCA.NUM_DISPOSITIVOS_MY_SECURITY, num);
	};
	
	public void setDataValidadeMySafety(Date data){
		clientInfo.put(INFO_LICENCA.DATA_VALIDADE_MY_SAFETY, data);
	};
	
	public void setDataValidadeMySecurity(Date data){
		clientInfo.put(INFO_LICENCA.DATA_VALIDADE_MY_SECURITY, data);
	};
	
	public void setChaveAcesso(String chaveAcesso){
		clientInfo.put(INFO_LICENCA.CHAVE_ACESSO, chaveAcesso);
	}
	
	public String getChaveAcesso(){
		return (String)clientInfo.get(INFO_LICENCA.CHAVE_ACESSO);
	}
	
	public String getDataValidadeMySecurityFormatada() {
		return getDataFormatada(getDataValidadeMySecurity());
	}

	public String getDataValidadeMySafetyFormatada() {
		return getDataFormatada(getDataValidadeMySafety());
	}
	
	/**
	 * Null dates give an empty string instead of throwing, for the three Formatada getters.
	 */
	private String getDataFormatada(Date data) {
		if (data != null) {
			return sdf.format(data);
		} else {
			return "";
		}
	}
	
	public Integer getNumContasKiper(){
		return (Integer)clientInfo.get(INFO_LICENCA.NUM_CONTAS_KIPER);
	};
	
	public void setNumContasKiper(Integer num){
		clientInfo.put(INFO_LICENCA.NUM_CONTAS_KIPER, num);		
	};
	
	public Boolean getAlarm() {
		return (Boolean)clientInfo.get(INFO_LICENCA.ALARME);
	}
	
	public void setAlarm(Boolean alarme){
		clientInfo.put(INFO_LICENCA.ALARME, alarme);
	};
	
	public void setProperty(INFO_LICENCA key, Object value){
		clientInfo.put(key, value);
	}
	
	public Object getProperty(INFO_LICENCA key){
		return clientInfo.get(key);
	}
	public Date getDataExpiracaoKiper() {
		return (Date)clientInfo.get(INFO_LICENCA.DATA_VALIDADE_KIPER);
	}

	public void setDataExpiracaoKiper(Date data) {
		clientInfo.put(INFO_LICENCA.DATA_VALIDADE_KIPER, data);
	}
	
	/**
	 * Returns null when never set, so unboxing the result directly would throw
	 * NullPointerException.
	 */
	public Boolean isSimCloud() {
		return (Boolean)clientInfo.get(INFO_LICENCA.SIM_CLOUD);
	}
	
	public void setSimCloud(Boolean alarme){
		clientInfo.put(INFO_LICENCA.SIM_CLOUD, alarme);
	};
	
	public String getDataExpiracaoKiperFormatada() {
		return getDataFormatada(getDataExpiracaoKiper());
	}
	/**
	 * True if NUM_CONTAS_KIPER holds a count above zero or KIPER holds true; e.g. count 0 with no
	 * flag gives false, count 3 gives true whatever the flag. Null checks come before unboxing, so
	 * missing entries never throw, and the result is never null.
	 */
	public Boolean isKiper() {
		return (getNumContasKiper() != null && getNumContasKiper() > 0) || (clientInfo.get(INFO_LICENCA.KIPER) != null && (Boolean)clientInfo.get(INFO_LICENCA.KIPER));
	}
	
	public void setKiper(boolean kiper) {
		clientInfo.put(INFO_LICENCA.KIPER, kiper);
	}
	
	@Override
    public String getStringTransmissao() {
        // Appends the access key as a fourth :x: segment; an unset key is appended as the text
        // null.
        return getCnpj() + ":x:" + getSenha() + ":x:" + getNumeroSerieHD() + ":x:" + getChaveAcesso();
    }
	
}
