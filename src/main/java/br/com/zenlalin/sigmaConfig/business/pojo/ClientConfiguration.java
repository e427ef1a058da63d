/*
 * Mutable holder of five independent boolean flags, each read and written only through a plain
 * getter and setter with no validation or link between them. Primitive booleans start false, so a
 * new instance reports every flag off until a setter runs.
 */
package br.com.zenlalin.sigmaConfig.business.pojo;

public class ClientConfiguration {

    /**
     * Only three fields carry the fg prefix; accessor names follow each field exactly, so the
     * derived bean property names keep or drop the prefix in the same way.
     */
    private boolean fgHabilitarServicosMySecurity;
    private boolean fgPermitirAberturaOsViaMySecurity;
    private boolean fgHabilitarBoletoMySecurity;
    private boolean habilitarPanicoMySecurity;
    private boolean exibirImagensMySecurity;

    public boolean isFgHabilitarServicosMySecurity() {
        return fgHabilitarServicosMySecurity;
    }

    public void setFgHabilitarServicosMySecurity(boolean fgHabilitarServicosMySecurity) {
        this.fgHabilitarServicosMySecurity = fgHabilitarServicosMySecurity;
    }

    public boolean isFgHabilitarBoletoMySecurity() {
        return fgHabilitarBoletoMySecurity;
    }

    public void setFgHabilitarBoletoMySecurity(boolean fgHabilitarBoletoMySecurity) {
        this.fgHabilitarBoletoMySecurity = fgHabilitarBoletoMySecurity;
    }

    public boolean isFgPermitirAberturaOsViaMySecurity() {
        return fgPermitirAberturaOsViaMySecurity;
    }

    public void setFgPermitirAberturaOsViaMySecurity(boolean fgPermitirAberturaOsViaMySecurity) {
        this.fgPermitirAberturaOsViaMySecurity = fgPermitirAberturaOsViaMySecurity;
    }

    public boolean isHabilitarPanicoMySecurity() {
        return habilitarPanicoMySecurity;
    }

    public void setHabilitarPanicoMySecurity(boolean habilitarPanicoMySecurity) {
        this.habilitarPanicoMySecurity = habilitarPanicoMySecurity;
    }

    public boolean isExibirImagensMySecurity() {
        return exibirImagensMySecurity;
    }

    public void setExibirImagensMySecurity(boolean exibirImagensMySecurity) {
        this.exibirImagensMySecurity = exibirImagensMySecurity;
    }
}
