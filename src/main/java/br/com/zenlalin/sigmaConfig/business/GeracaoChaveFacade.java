/*
 * Validates a client's license with a remote server and stores the server's answer as a sealed,
 * serialized blob in the database. gerarChave gathers license data, serializes it to JSON,
 * encrypts it and posts it; the decrypted reply is split into fields that fill an Iofnavche3,
 * which is then sealed with AES and saved through ConfigDAO. validarLicenca wraps that flow and
 * turns result codes and exceptions into a localized message. getInfoChave reverses the storage
 * step, reading the blob back and unsealing it. A shared Criptografia instance encrypts requests
 * and decrypts replies, so both directions depend on it agreeing with the server.
 */
package br.com.zenlalin.sigmaConfig.business;

import br.com.zenlalin.ProxyConfiguration;
import br.com.zenlalin.constantes.I18N_A_M;
import br.com.zenlalin.constantes.I18N_N_Z;
import br.com.zenlalin.sigmaConfig.business.pojo.ClientConfiguration;
import br.com.zenlalin.sigmaConfig.business.pojo.Iofnavche;
import br.com.zenlalin.sigmaConfig.business.pojo.Iofnavche2;
import br.com.zenlalin.sigmaConfig.business.pojo.Iofnavche3;
import br.com.zenlalin.sigmaConfig.business.pojo.ResultadoValidacaoLicenca;
import br.com.zenlalin.sigmaConfig.business.pojo.license.LicenseInfo;
import br.com.zenlalin.sigmaConfig.exception.CriptografarException;
import br.com.zenlalin.sigmaConfig.exception.DescriptografarException;
import br.com.zenlalin.sigmaConfig.exception.EnvioPacoteException;
import br.com.zenlalin.sigmaConfig.exception.GravacaoChaveException;
import br.com.zenlalin.sigmaConfig.exception.LeituraChaveException;
import br.com.zenlalin.sigmaConfig.exception.LeituraRespostaServidorException;
import br.com.zenlalin.sigmaConfig.exception.ProxyException;
import br.com.zenlalin.sigmaConfig.exception.StatusHTTPInvalidoException;
import br.com.zenlalin.sigmaConfig.persistence.dao.AccountDAO;
import br.com.zenlalin.sigmaConfig.persistence.dao.ConfigDAO;
import br.com.zenlalin.sigmaConfig.persistence.util.ConnectionManager;
import br.com.zenlalin.sigmaConfig.util.Criptografia;
import br.com.zenlalin.sigmaConfig.util.LogUtils;
import br.com.zenlalin.util.I18NUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SealedObject;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.ProxyHost;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import org.apache.log4j.Logger;

/**
 * Holds no per-request state beyond the logger and the shared Criptografia, so one instance can
 * serve repeated validations.
 */
public class GeracaoChaveFacade
{

    /**
     * Milliseconds, used for both the connect timeout and the socket read timeout, so each phase
     * may take up to 10 seconds before failing.
     */
    private static final int TIMEOUT = 10000;
    /**
     * Messages from this class are logged under the LogUtils category, not under this class's own
     * name.
     */
    Logger logger = Logger.getLogger(LogUtils.class);
    /**
     * Used both to encrypt the outgoing package and to decrypt the server reply, so both
     * directions rely on the same scheme.
     */
    Criptografia cripto = new Criptografia();

    /**
     * Returns 0 when the server accepts the license, otherwise the positive code the server sent;
     * values from the server land in info, which the caller reads afterwards to build messages.
     */
    public int gerarChave(Iofnavche3 info, ProxyConfiguration proxyConfiguration, boolean teste, String hd) throws Exception
    {
        // Counted from the database before anything is sent, so the server sees the current number
        // of active accounts.
        int contasAtivas = getNumeroContasAtivas();
        InfoClientFacade facade = new InfoClientFacade();
        // The base LicenseInfo comes from InfoClientFacade; the lines below overwrite its account
        // count, disk serial, access key, tax id and password with this request's values.
        LicenseInfo licenseInfo = facade.getLicenseInfo();
        licenseInfo.setNumberOfActiveAccounts(contasAtivas);
        licenseInfo.setHdSerialNumber(info.getNumeroSerieHD());
        licenseInfo.setAccessKey(info.getChaveAcesso());
        licenseInfo.setCnpj(info.getCnpj());
        licenseInfo.setPassword(info.getSenha());
        licenseInfo.setClienteConfiguration(getClientConfiguration());
        ObjectMapper mapper = new ObjectMapper();
        // Jackson turns the populated LicenseInfo into JSON, and the JSON text is then encrypted
        // as a whole before sending.
        String dadosCriptografados = criptografar(mapper.writeValueAsString(licenseInfo));
        // Throws on network errors, on any status other than 200 and on decryption failure, so
        // tratarResposta only runs when a reply body was read; a missing body arrives as null.
        String res = enviarPacote(dadosCriptografados, proxyConfiguration, teste);
        int r = tratarResposta(res, info, hd);
        return r;
    }

    /**
     * Opens its own connection for the count and closes it when the try block ends.
     */
    private int getNumeroContasAtivas() throws Exception
    {
        try (Connection con = ConnectionManager.getConnection())
        {
            AccountDAO dao = new AccountDAO(con);
            return dao.getActiveAccountsNumber();
        }
    }

    private ClientConfiguration getClientConfiguration() throws Exception
    {
        return new ClientConfigurationFacade().getClientConfiguration();
    }

    /**
     * Wraps any failure in CriptografarException so validarLicenca can report an
     * encryption-specific message.
     */
    private String criptografar(String dados) throws CriptografarException
    {
        try
        {
            String pacote = cripto.criptografar(dados);
            return pacote;
        }
        catch (Exception e)
        {
            throw new CriptografarException(e);
        }
    }

    /**
     * A status other than 200 is rejected before the body is read, so an error page is never
     * passed on to decryption.
     */
    private String enviarPacote(String pacote, ProxyConfiguration proxyConfiguration, boolean teste) throws Exception
    {
        try
        {
            HttpClient httpClient = getHttpClient(proxyConfiguration);
            PostMethod post = getMethod(pacote, teste);
            int responseCode;
            responseCode = httpClient.executeMethod(post);
            if (responseCode != 200)
            {
                throw new StatusHTTPInvalidoException(responseCode);
            }
            String res = getResponse(post);
            return res;
        }
        catch (IOException ex)
        {
            // Only IOExceptions from the HTTP call become EnvioPacoteException, which
            // validarLicenca reports as an unreachable address.
            throw new EnvioPacoteException(ex);
        }
    }

    /**
     * Expects day/month/year separated by slashes; each part is parsed with Integer.valueOf, so a
     * non-numeric part throws NumberFormatException and fewer than three parts throws
     * ArrayIndexOutOfBoundsException.
     */
    private Date getDataExpiracao(String data) throws NumberFormatException
    {
        String[] dataExpiracao = data.split("/");
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dataExpiracao[0]));
        // Calendar months are zero-based, so a month field of 3 becomes index 2.
        cal.set(Calendar.MONTH, Integer.valueOf(dataExpiracao[1]) - 1);
        cal.set(Calendar.YEAR, Integer.valueOf(dataExpiracao[2]));
        // Time fields are cleared so the date points to the start of that day; with the default
        // lenient calendar an out-of-range day rolls into the next month.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }

    /**
     * Parses the decrypted reply; returns the server's positive code without saving anything, or 0
     * after storing the license data, and throws when the reply is null.
     */
    private int tratarResposta(String res, Iofnavche3 info, String hd) throws GravacaoChaveException, Exception
    {
        if (res != null)
        {
            //---------------------------------------
            // Retorno do servidor (campos separados por ":x:")
            // -----------------------------------------
            // Int=código;Int=número do cliente;String=dataExpiração;Int=número de contas;Date=dataValidadeMySafety;
            // Int=Qtde dispositivos MySafety;Date=dataValidadeMySecurity;Int=Qtde dispositivos MySecurity;
            // Boolean=flagBi;Boolean=flagWebAlarme;Int=Qtde contas Kiper;Boolean=flagAlarm;Boolean=flagKiper;
            // Date=dataExpiraçãoKiper;Boolean=flagSimCloud
            // =========================================
            String[] resposta = res.split(":x:");
            // The first field is the result code; Integer.valueOf throws on text that is not a
            // number, which validarLicenca reports as a generic validation error.
            int r = Integer.valueOf(resposta[0]);
            // Only codes above zero return early; any other value takes the validated path below.
            if (r > 0)
            {
                // A chave nao foi validada
                if (r == 4)
                {
                    // Cliente já estah vencido
                    info.setDataExpiracao(getDataExpiracao(resposta[1]));
                }
                if (r == 6)
                {
                    //Kiper expirado
                    info.setDataExpiracaoKiper(getDataExpiracao(resposta[1]));
                }

                // For codes 4 and 6 the second field carries an expiry date that is stored on info
                // before returning, so validarLicenca can print it.
                return r;
            }

            // chave foi validada.
            info.setNumCliente(Integer.valueOf(resposta[1]));
            // On success the fields are positional: index 1 is the client number, 2 the expiry
            // date, 3 the account count.
            info.setDataExpiracao(getDataExpiracao(resposta[2]));
            // A reply such as 0:x:123:x:d/m/y:x:50 has four fields, so only the client number,
            // expiry and account count are set, and everything guarded by length checks further
            // down is skipped.
            if (hasValidResponse(resposta[3]))
            {
                info.setNumContasLiberadas(Integer.valueOf(resposta[3]));
            }
            //Se tiver MySafety
            if (resposta.length > 4)
            {
                // Inside this block indices 4 to 7 are read together, each skipped only when it is
                // empty or the text none.
                if (hasValidResponse(resposta[4]))
                {
                    info.setDataValidadeMySafety(getDataExpiracao(resposta[4]));
                }
                if (hasValidResponse(resposta[5]))
                {
                    info.setNumDispositivosMySafety(Integer.valueOf(resposta[5]));
                }
                if (hasValidResponse(resposta[6]))
                {
                    info.setDataValidadeMySecurity(getDataExpiracao(resposta[6]));
                }
                if (hasValidResponse(resposta[7]))
                {
                    info.setNumDispositivosMySecurity(Integer.valueOf(resposta[7]));
                }
            }
            // Boolean.valueOf yields true only for the text true, ignoring case; any other value,
            // including none, turns the flag off in the configuration table.
            if (resposta.length > 8)
            {
                // BI and web-alarm flags are written straight to the database through ConfigDAO
                // rather than kept on info.
                Boolean isBiEnabled = Boolean.valueOf(resposta[8]);
                updateSigmaBi(isBiEnabled);
            }
            if (resposta.length > 9)
            {
                Boolean isWebalarmeEnabled = Boolean.valueOf(resposta[9]);
                updateSigmaWebalarme(isWebalarmeEnabled);
            }
            // Each optional field from index 10 onward is read only when the reply is long enough,
            // so shorter replies leave those values on info unchanged.
            if (resposta.length > 10)
            {
                String numDispositivosKiper = resposta[10];
                if (hasValidResponse(numDispositivosKiper))
                {
                    info.setNumContasKiper(Integer.valueOf(numDispositivosKiper));
                }
            }
            if (resposta.length > 11)
            {
                //Flag de Alarm
                info.setAlarm(Boolean.valueOf(resposta[11]));
            }
            // Unlike the neighbouring fields, the alarm and Kiper flags are not checked with
            // hasValidResponse, so none or an empty value stores false.
            if (resposta.length > 12)
            {
                info.setKiper(Boolean.valueOf(resposta[12]));
            }
            if (resposta.length > 13)
            {
                if (hasValidResponse(resposta[13]))
                {
                    info.setDataExpiracaoKiper(getDataExpiracao(resposta[13]));
                }
            }
            if (resposta.length > 14)
            {
                if (hasValidResponse(resposta[14]))
                {
                    info.setSimCloud(Boolean.valueOf(resposta[14]));
                }
            }
            // A non-null hd replaces the disk serial copied from the request, so the stored
            // license carries the caller's serial.
            if (hd != null)
            {
                info.setNumeroSerieHD(hd);
            }
            // info is sealed only after every field above is set, so the stored blob reflects the
            // complete reply.
            byte[] data = getBytesFromLicenseObject(info);
            // The account count is passed alongside the blob; if the reply carried none, whatever
            // count info already held is saved.
            updateLicenseInfo(data, info.getNumContasLiberadas());
            return 0;
        }
        else
        {
            // Reached when getResponse found no body to decrypt.
            throw new Exception(I18NUtils.getString(I18N_N_Z.SERVER_SENT_NO_RESPONSE_LICENSE_VALIDATION));
        }
    }

    /**
     * Seals info with AES and then serializes the SealedObject, producing the bytes that
     * decryptSvl later reverses; info must be Serializable or the SealedObject constructor fails.
     */
    public byte[] getBytesFromLicenseObject(Iofnavche3 info) throws GravacaoChaveException
    {
        try
        {
            // Creates only a single directory level named config in the working directory; the
            // result of mkdir is not checked.
            File dir = new File("config");
            if (!dir.exists())
            {
                dir.mkdir();
            }

            // Uses the provider's default mode and padding for AES; decryptSvl asks for the same
            // transformation, which it needs to read the data back.
            Cipher ci = Cipher.getInstance("AES");

            // The key bytes come from the 16-character literal in the platform charset, giving a
            // 16-byte, 128-bit AES key; decryptSvl builds the identical key, so both must change
            // together.
            byte[] desKeyData = "java.lang.String".getBytes();
            SecretKeySpec chave = new SecretKeySpec(desKeyData, "AES");

            ci.init(Cipher.ENCRYPT_MODE, chave);
            // Create a SealedObject
            SealedObject so = new SealedObject(info, ci);
            // Both streams are closed by try-with-resources; flush runs before toByteArray so no
            // buffered bytes are left out of the result.
            try (
                    ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
                    ObjectOutputStream oos = new ObjectOutputStream(byteOut))
            {
                oos.writeObject(so);
                oos.flush();
                byte[] bs = byteOut.toByteArray();
                return bs;
            }
        }
        catch (IOException | IllegalBlockSizeException | InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException ex)
        {
            // Any of the listed checked failures becomes GravacaoChaveException, which
            // validarLicenca reports as a failure to save the license file.
            throw new GravacaoChaveException(ex);

        }
    }

    /**
     * Treats an empty field or the text none as absent; a null argument throws
     * NullPointerException.
     */
    public boolean hasValidResponse(String response)
    {
        return !response.isEmpty() && !response.equals("none");
    }

    /**
     * Builds the POST to the validation servlet, with the encrypted package as the single form
     * parameter kgp.
     */
    private PostMethod getMethod(String pacote, boolean teste) throws Exception
    {
        Properties properties = new Properties();
        try
        {
            // A missing or unreadable properties file is only logged, leaving properties empty so
            // the fallback addresses below are used.
            properties.load(new FileInputStream("config/app.properties"));
        }
        catch (Exception e)
        {
            logger.error("Erro lendo propriedades: " + LogUtils.getExceptionMessage(e));
        }
        String url = null;
        // Both mobileHost and mobilePort must be set for the configured address to be used; with
        // one missing, the choice falls to the test flag.
        if (properties.getProperty("mobileHost") != null && properties.getProperty("mobilePort") != null)
        {
            url = "http://" + properties.getProperty("mobileHost")
                    + ":" + properties.getProperty("mobilePort")
                    + "/SigmaValidacaoLicenca/svl";
        }

        PostMethod post;
        // The configured address takes priority over the test flag, so teste only matters when no
        // host and port are configured.
        if (url != null)
        {
            post = new PostMethod(url);
        }
        else if (teste)
        {
            post = new PostMethod("http://localhost:8080/SigmaValidacaoLicenca/svl");
        }
        else
        {
            post = new PostMethod("http://license.example:8080/SigmaValidacaoLicenca/svl");
        }
        logger.info("URL for SVL is: " + post.getURI().toString());
        NameValuePair[] data =
        {
            new NameValuePair("kgp", pacote),};
        post.addParameters(data);
        return post;
    }

    /**
     * Reads the proxy settings from the database on a connection closed after use; any failure is
     * replaced by a ProxyException that carries no cause.
     */
    public ProxyConfiguration getProxy() throws ProxyException
    {
        try
        {
            try (Connection con = ConnectionManager.getConnection())
            {
                ProxyConfiguration proxyConf = SigmaConfiguration.getProxyConfiguration(con);
                return proxyConf;
            }
        }
        catch (Exception e)
        {
            throw new ProxyException();
        }
    }

    /**
     * Returns a client with no proxy when proxyConf is null or its proxy flag is off; otherwise
     * the proxy host, port and credentials all come from proxyConf.
     */
    public HttpClient getHttpClient(ProxyConfiguration proxyConf) throws Exception
    {
        // SimpleHttpConnectionManager holds a single connection, which fits the one request made
        // per client.
        HttpConnectionManager manager = new SimpleHttpConnectionManager();
        HttpConnectionManagerParams params = new HttpConnectionManagerParams();
        params.setConnectionTimeout(TIMEOUT);
        params.setSoTimeout(TIMEOUT);
        manager.setParams(params);
        HttpClient httpClient = new HttpClient(manager);
        ProxyHost proxyHost = null;
        if (proxyConf != null)
        {
            if (proxyConf.isFgProxy())
            {
                // Configurar proxy
                proxyHost = new ProxyHost(proxyConf.getHost(), proxyConf.getPort());
                // Credentials are scoped to the proxy's own host and port, so they are offered
                // only when that proxy asks for authentication.
                httpClient.getState().setProxyCredentials(
                        new AuthScope(proxyConf.getHost(), proxyConf.getPort()),
                        new UsernamePasswordCredentials(proxyConf.getUsername(), proxyConf.getPassword()));
            }
        }
        // A fresh HostConfiguration is always installed, with the proxy set only when one was
        // built above.
        HostConfiguration hostConfiguration = new HostConfiguration();
        if (proxyHost != null)
            hostConfiguration.setProxyHost(proxyHost);
        httpClient.setHostConfiguration(hostConfiguration);
        return httpClient;
    }

    /**
     * Returns the decrypted body, or null when the response had no body; reading failures and
     * decryption failures raise different exceptions so validarLicenca can tell them apart.
     */
    private String getResponse(PostMethod post) throws DescriptografarException, LeituraRespostaServidorException, Exception
    {
        byte[] b = null;
        try
        {
            b = post.getResponseBody();
        }
        catch (Exception e)
        {
            throw new LeituraRespostaServidorException(e);
        }
        if (b != null)
        {
            // The bytes are decoded with the platform default charset before decryption.
            String result = new String(b);
            return descriptografar(result);
        }
        return null;
    }

    /**
     * Wraps any failure in DescriptografarException, which validarLicenca maps to a
     * decryption-specific message.
     */
    private String descriptografar(String res) throws DescriptografarException
    {
        try
        {
            return cripto.descriptografar(res);
        }
        catch (Exception e)
        {
            throw new DescriptografarException(e);
        }
    }

    /**
     * Never throws: every exception is caught and turned into a message, and the result reports
     * success only when gerarChave returned 0.
     */
    public ResultadoValidacaoLicenca validarLicenca(Iofnavche3 info, ProxyConfiguration proxyConfValidacao,
            boolean teste, String hd
    )
    {

        // Success starts as false, so every path except code 0 leaves it that way.
        ResultadoValidacaoLicenca rvl = new ResultadoValidacaoLicenca();
        rvl.setSucesso(false);
        String msg;
        try
        {
            int res = gerarChave(info, proxyConfValidacao, teste, hd);
            // Codes 1 to 6 are the server's rejection reasons; any other value falls to a generic
            // key-generation error.
            switch (res)
            {
                case 0:
                    msg = I18NUtils.getString(I18N_A_M.LICENSE_SUCCESSFULLY_VALIDATED);
                    rvl.setSucesso(true);
                    break;
                case 1:
                    msg = I18NUtils.getString(I18N_N_Z.TAXPAYER_ID_INFORMED_NOT_REGISTERED_SERVER);
                    break;
                case 2:
                    msg = I18NUtils.getString(I18N_A_M.INCORRECT_PASSWORD_LICENSE_NOT_VALIDATED);
                    break;
                case 3:
                    msg = I18NUtils.getString(I18N_A_M.INACTIVE_CLIENT_LICENSE_NOT_VALIDATED);
                    break;
                // The date comes from info, which tratarResposta filled from the reply; when it is
                // null the message is built with an empty date.
                case 4:
                {
                    String data = "";
                    if (info.getDataExpiracao() != null)
                    {
                        data = new SimpleDateFormat(I18NUtils.getString(I18N_A_M.DATE_FORMAT)).format(info.getDataExpiracao());
                    }
                    msg = I18NUtils.getString(I18N_A_M.LICENSE_VALIDATION_DATE_EXPIRED, data);
                    break;
                }
                case 5:
                    msg = I18NUtils.getString(I18N_N_Z.TAXPAYER_REGISTERED_BUT_COULD_NOT_FIND_LICENSE_INFO);
                    break;
                // Uses the same expired-date message as code 4, but with the Kiper expiry date set
                // by tratarResposta.
                case 6:
                    String dataKiper = "";
                    if (info.getDataExpiracaoKiper() != null)
                    {
                        dataKiper = new SimpleDateFormat(I18NUtils.getString(I18N_A_M.DATE_FORMAT)).format(info.getDataExpiracaoKiper());
                    }
                    msg = I18NUtils.getString(I18N_A_M.LICENSE_VALIDATION_DATE_EXPIRED, dataKiper);
                    break;
                // Also reached by negative codes, since tratarResposta returns them only if its
                // success path completes.
                default:
                    msg = I18NUtils.getString(I18N_A_M.ERROR_GENERATING_KEY_LICENSE_NOT_VALIDATED);
                    break;
            }

            logger.info("jbGerarChaveActionPerformed: " + msg);
        }
        catch (CriptografarException ex)
        {
            msg = I18NUtils.getString(I18N_A_M.ERROR_WHILE_ENCRYPTING_INFO_LICENSE_NOT_VALIDATED);
            logger.error("ConfigurationUI.jbGerarChaveActionPerformed: " + msg + "\n" + LogUtils.getExceptionMessage(ex));
        }
        catch (GravacaoChaveException ex)
        {
            msg = I18NUtils.getString(I18N_A_M.ERROR_SAVING_LICENSE_FILE_LICENSE_NOT_VALIDATED);
            logger.error("ConfigurationUI.jbGerarChaveActionPerformed: " + msg + "\n" + LogUtils.getExceptionMessage(ex));
        }
        catch (DescriptografarException ex)
        {
            msg = I18NUtils.getString(I18N_A_M.ERROR_WHILE_DECRYPTING_INFO_LICENSE_NOT_VALIDATED);
            logger.error("ConfigurationUI.jbGerarChaveActionPerformed: " + msg + "\n" + LogUtils.getExceptionMessage(ex));
        }
        catch (LeituraRespostaServidorException ex)
        {
            msg = I18NUtils.getString(I18N_A_M.ERROR_READING_INFO_LICENSE_NOT_VALIDATED);
            logger.error("ConfigurationUI.jbGerarChaveActionPerformed: " + msg + "\n" + LogUtils.getExceptionMessage(ex));
        }
        catch (EnvioPacoteException ex)
        {
            msg = I18NUtils.getString(I18N_A_M.LICENSE_NOT_VALIDATED_UNABLE_ACCESS_ADDRESS,
                    "http://license.example:8080/SigmaValidacaoLicenca/svl", String.valueOf(8080));
            logger.error("ConfigurationUI.jbGerarChaveActionPerformed: " + msg + "\n" + LogUtils.getExceptionMessage(ex));
        }
        catch (StatusHTTPInvalidoException ex)
        {
            msg = I18NUtils.getString(I18N_A_M.ERROR_COMMUNICATING_WITH_SERVER_LICENSE_NOT_VALIDATE, ex.getDescricao());
            logger.error("ConfigurationUI.jbGerarChaveActionPerformed: " + msg + "\n" + LogUtils.getExceptionMessage(ex));
        }
        catch (Exception ex)
        {
            // This catch must stay last; Java rejects a catch for a subclass placed after one for
            // Exception.
            msg = I18NUtils.getString(I18N_A_M.ERROR_WHILE_VALIDATING_LICENSE_NOT_VALIDATED);
            logger.error("GeracaoChaveFacade.validarLicenca: " + msg + "\n" + LogUtils.getExceptionMessage(ex));
        }

        rvl.setMensagem(msg);
        return rvl;
    }

    /**
     * Hashes 32 random bytes with SHA-256 and Base64-encodes the 32-byte digest, giving 44
     * characters ending in one padding character; the key is also printed to standard output.
     */
    public String generateMySafetyKey() throws NoSuchAlgorithmException
    {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        byte[] seed = new byte[32];
        new SecureRandom().nextBytes(seed);
        String hash = new String(Base64.encodeBase64((md.digest(seed))));
        System.out.println(hash);
        return hash;
    }

    /**
     * Returns a random UUID in its 36-character text form and also prints it to standard output.
     */
    public String gerarChaveAcesso()
    {
        UUID uuid = UUID.randomUUID();
        System.out.println(uuid.toString());
        return uuid.toString();
    }

    /**
     * Runs both generators once, printing an access key and a MySafety key without touching the
     * database or the network.
     */
    public static void main(String[] args) throws NoSuchAlgorithmException
    {
        GeracaoChaveFacade f = new GeracaoChaveFacade();
        f.gerarChaveAcesso();
        f.generateMySafetyKey();
    }

    /**
     * Each of these update helpers opens its own connection and closes it when the DAO call
     * returns.
     */
    private void updateSigmaBi(Boolean biEnabled) throws Exception
    {
        try (Connection con = ConnectionManager.getConnection())
        {
            ConfigDAO dao = new ConfigDAO(con);
            dao.updateSigmaBi(biEnabled);
        }
    }

    private void updateSigmaWebalarme(Boolean enabled) throws Exception
    {
        try (Connection con = ConnectionManager.getConnection())
        {
            ConfigDAO dao = new ConfigDAO(con);
            dao.updateSigmaWebalarme(enabled);
        }
    }

    /**
     * Stores the sealed license bytes together with the licensed account count in one DAO call.
     */
    private void updateLicenseInfo(byte[] data, int licenseTotalAccounts) throws Exception
    {
        try (Connection con = ConnectionManager.getConnection())
        {
            ConfigDAO dao = new ConfigDAO(con);
            dao.updateLicenseInfo(data, licenseTotalAccounts);
        }
    }

    /**
     * Returns the stored license blob, or whatever ConfigDAO gives when none is saved;
     * getInfoChave treats null as no license.
     */
    private byte[] getSvl() throws Exception
    {
        try (Connection con = ConnectionManager.getConnection())
        {
            ConfigDAO dao = new ConfigDAO(con);
            return dao.getSvl();
        }
    }

    /**
     * A null blob is reported as an unvalidated license rather than passed to decryptSvl.
     */
    public Iofnavche getInfoChave() throws Exception
    {
        byte[] svl = getSvl();
        if (svl != null)
        {
            return decryptSvl(svl);
        }
        else
        {
            throw new LeituraChaveException(I18NUtils.getString(I18N_A_M.LICENSE_NOT_VALIDATED_OR_INVALID_PROCESSOR));
        }
    }

    /**
     * Reverses getBytesFromLicenseObject: deserializes the SealedObject, decrypts it with the same
     * AES key and returns the inner object as an Iofnavche; any failure becomes
     * LeituraChaveException.
     */
    private Iofnavche decryptSvl(byte[] svl) throws Exception
    {

        Iofnavche infoChave = null;
        try
        {
            // Must produce the same 16 bytes as the key in getBytesFromLicenseObject, or the blob
            // cannot be decrypted.
            byte[] desKeyData = "java.lang.String".getBytes();
            SecretKeySpec chave = new SecretKeySpec(desKeyData, "AES");
            Object o;
            try (
                    ByteArrayInputStream in = new ByteArrayInputStream(svl);
                    ObjectInputStream ois = new ObjectInputStream(in)
                    {
                        // Only SealedObject, byte[] and String are accepted while reading the
                        // outer stream; any other class name stops reading with
                        // InvalidClassException.
                        @Override
                        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
                        {
                            String name = desc.getName();
                            if (!SealedObject.class.getName().equals(name)
                                    && !byte[].class.getName().equals(name)
                                    && !String.class.getName().equals(name))
                            {
                                throw new InvalidClassException(name, "Unexpected class in license data");
                            }
                            return super.resolveClass(desc);
                        }
                    })
            {
                // The first object in the stream must be a SealedObject; anything else fails the
                // cast and is wrapped below.
                SealedObject so = (SealedObject) ois.readObject();
                Cipher ci = Cipher.getInstance("AES");
                ci.init(Cipher.DECRYPT_MODE, chave);
                // The inner object is decrypted and deserialized by SealedObject.getObject with a
                // cipher in decrypt mode.
                o = so.getObject(ci);
            }
            // Iofnavche2 and Iofnavche3 are checked first and returned as they are; every other
            // object goes through the plain cast below.
            if (o instanceof Iofnavche2)
            {
                Iofnavche2 io = (Iofnavche2) o;
                return io;
            }
            if (o instanceof Iofnavche3)
            {
                Iofnavche3 io = (Iofnavche3) o;
                return io;
            }
            // An object that is not an Iofnavche makes this cast throw ClassCastException, which
            // the catch turns into LeituraChaveException.
            infoChave = (Iofnavche) o;
            return infoChave;
        }
        catch (Exception e)
        {
            // Wraps every failure, including a wrong key, a rejected class or a bad cast, so
            // callers see a single exception type.
            throw new LeituraChaveException(e);
        }

    }
}
