package br.com.zenlalin.sigmaConfig.business.pojo;

/**
 * Outcome of a license validation: whether it succeeded and the message to show.
 */
public class ResultadoValidacaoLicenca {

	private boolean sucesso;
	private String mensagem;

	public boolean isSucesso() {
		return sucesso;
	}

	public void setSucesso(boolean sucesso) {
		this.sucesso = sucesso;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}
}
