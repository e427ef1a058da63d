/*
 * Reads and writes the proxy settings stored in the database. The password is sealed with a DES
 * key before saving and unsealed after loading. The reader that takes a connection does the DAO
 * read and decryption, and the no-argument overload opens and closes its own connection around it.
 * updateProxyConfiguration seals a non-empty password and then saves through ProxyDAO on a new
 * connection. fieldsExist asks the DAO for a count and compares it with 5.
 */
package br.com.zenlalin.sigmaConfig.business;

import br.com.zenlalin.ProxyConfiguration;
import br.com.zenlalin.sigmaConfig.persistence.dao.ProxyDAO;
import br.com.zenlalin.sigmaConfig.persistence.util.ConnectionManager;

import java.sql.Connection;
import java.sql.SQLException;

import javax.crypto.Cipher;
import javax.crypto.SealedObject;
import javax.crypto.spec.SecretKeySpec;

public class ProxyConfigurationFacade {

    /**
     * Synchronized on the class, so loads through this method run one at a time. A null sealed
     * password becomes an empty string. SQL errors are rewrapped as SQLException and every other
     * error as Exception.
     */
    public static synchronized ProxyConfiguration getProxyConfiguration(Connection con) throws SQLException, Exception {
        ProxyConfiguration proxy = null;
        try {
            ProxyDAO dao = new ProxyDAO(con);
            proxy = dao.getDadosProxy();
            byte[] desKeyData = "CHANGEME".getBytes();
            // Descriptografando a senha do proxy
            if (proxy.getSealedPassword() != null) {
                SecretKeySpec chave = new SecretKeySpec(desKeyData, "DES");
                SealedObject so = proxy.getSealedPassword();
                Cipher ci = Cipher.getInstance("DES");
                ci.init(Cipher.DECRYPT_MODE, chave);
                proxy.setPassword((String) so.getObject(ci));
            } else {
                proxy.setPassword("");
            }
        } catch (SQLException sq) {
            throw new SQLException(sq);
        } catch (Exception e) {
            throw new Exception(e);
        }
        return proxy;
    }

    /**
     * Exceptions are rethrown unchanged. The finally block closes the connection only if one was
     * obtained.
     */
    public static ProxyConfiguration getProxyConfiguration() throws SQLException, Exception {
        Connection con = null;
        try {
            con = ConnectionManager.getConnection();
            return getProxyConfiguration(con);
        } catch (Exception e) {
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
    }

    public static boolean fieldsExist() throws SQLException, Exception {
        try (Connection con = ConnectionManager.getConnection()) {
            // Returns true only when the DAO reports exactly 5; any higher or lower count gives
            // false.
            return new ProxyDAO(con).getFieldsExist() == 5;
        }
    }

    public void updateProxyConfiguration(ProxyConfiguration proxy) throws SQLException, Exception {
        Connection con = null;
        try {
            // The proxy and its password must be non-null. With an empty password, the object
            // keeps whatever sealed password it already carried, and that value is what gets
            // saved.
            if (proxy.getPassword().length() > 0) {
                Cipher ci = Cipher.getInstance("DES");
                byte[] desKeyData = "CHANGEME".getBytes();
                SecretKeySpec chave = new SecretKeySpec(desKeyData, "DES");
                ci.init(Cipher.ENCRYPT_MODE, chave);
                SealedObject so = new SealedObject(proxy.getPassword(), ci);
                proxy.setSealedPassword(so);
            }
            con = ConnectionManager.getConnection();
            ProxyDAO dao = new ProxyDAO(con);
            dao.updateDadosProxy(proxy);
        } catch (SQLException sq) {
            throw new SQLException(sq);
        } catch (Exception e) {
            throw new Exception(e);
        } finally {
            if (con != null) {
                con.close();
            }
        }
    }
}
