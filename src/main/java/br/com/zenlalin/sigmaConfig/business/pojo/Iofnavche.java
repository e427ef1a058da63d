/*
 * Serializable record of three strings, two int counters and an expiry Date, each behind a plain
 * getter and setter. Two derived getters build text from those fields: getStringTransmissao joins
 * cnpj, senha and numeroSerieHD, and getDataExpiracaoFormatada renders the date through a single
 * static formatter.
 */
package br.com.zenlalin.sigmaConfig.business.pojo;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Iofnavche implements Serializable {

	private String cnpj;
	private String senha;
	private String numeroSerieHD;
	private int numContasLiberadas;
	private Date dataExpiracao;
	private int numCliente;
	/**
	 * Static, so one dd/MM/yyyy instance serves every object and is left out of serialized state.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public String getNumeroSerieHD() {
		return numeroSerieHD;
	}

	public void setNumeroSerieHD(String numeroSerieHD) {
		this.numeroSerieHD = numeroSerieHD;
	}

	public String getStringTransmissao() {
		// Fields are joined with the literal separator :x:, e.g. A, B and C give A:x:B:x:C; a null
		// field appears as the text null.
		return getCnpj() + ":x:" + getSenha() + ":x:" + getNumeroSerieHD();
	}

	public int getNumContasLiberadas() {
		return numContasLiberadas;
	}

	public void setNumContasLiberadas(int numContasLiberadas) {
		this.numContasLiberadas = numContasLiberadas;
	}

	public Date getDataExpiracao() {
		return dataExpiracao;
	}

	public void setDataExpiracao(Date dataExpiracao) {
		this.dataExpiracao = dataExpiracao;
	}

	public int getNumCliente() {
		return numCliente;
	}

	public void setNumCliente(int numCliente) {
		this.numCliente = numCliente;
	}



	public String getDataExpiracaoFormatada() {
		if(getDataExpiracao() != null){
			return sdf.format(getDataExpiracao());
		}else{
			return "";
		}	
	}
}
