package br.com.zenlalin.sigmaConfig.business;

import br.com.zenlalin.DadosBd;
import br.com.zenlalin.constantes.I18N_N_Z;
import br.com.zenlalin.sigmaConfig.exception.ConfigurationFileNotFound;
import br.com.zenlalin.util.I18NUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SealedObject;
import javax.crypto.spec.SecretKeySpec;

public class DadosBdFacade {

    

    /**
     * Metodo para pegar o objeto com os dados da base de dados
     */
    public static DadosBd getDadosDB() throws ConfigurationFileNotFound {
        DadosBd dadosBd = null;
        // Lendo arquivo sysgm; os streams são fechados também quando a leitura falha
        try (FileInputStream in = new FileInputStream("config/sysgm");
             ObjectInputStream s = new ObjectInputStream(in)) {
            // Chave DES fixa
            byte[] desKeyData = "CHANGEME".getBytes();
            SecretKeySpec chave = new SecretKeySpec(desKeyData, "DES");
            // Lendo o objeto selado do arquivo
            SealedObject so = (SealedObject) s.readObject();
            Cipher ci = Cipher.getInstance("DES");
            ci.init(Cipher.DECRYPT_MODE, chave);
            // Dados lidos do arquivo são descriptografados e alocados em dadosBd
            dadosBd = (DadosBd) so.getObject(ci);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            throw new ConfigurationFileNotFound(I18NUtils.getString(I18N_N_Z.UNABLE_FIND_SETTING_FILE_SYSGM));
        }
        // Retornando objeto com as configurações do banco de dados
        return dadosBd;
    }

    /**
     * Metodo para gravar o objeto com os dados da base de dados
     */
    public static void storeDadosBd(DadosBd dados) throws Exception {
        try {
            // Gerando um Cipher DES
            Cipher ci = Cipher.getInstance("DES");
            // Chave DES fixa
            byte[] desKeyData = "CHANGEME".getBytes();
            SecretKeySpec chave = new SecretKeySpec(desKeyData, "DES");
            ci.init(Cipher.ENCRYPT_MODE, chave);
            SealedObject so = new SealedObject(dados, ci);
            // Gravando arquivo criptografado
            try (FileOutputStream f = new FileOutputStream("config/sysgm");
                 ObjectOutputStream o = new ObjectOutputStream(f)) {
                o.writeObject(so);
                o.flush();
            }
        } catch (Exception e) {
            throw e;
        }
    }
}
