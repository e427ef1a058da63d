/*
 * Runs a Swing window with two tabs: one edits the database connection and proxy settings, the
 * other validates a license and shows what the stored license allows. The constructor builds the
 * components, loads stored license data, database settings and proxy settings in that order, and
 * falls back to default database values when ConfigurationFileNotFound is raised. Saving stores
 * the database fields through DadosBdFacade and opens a test connection. Depending on fileExists
 * and fieldsProxyExist, it then either reloads proxy state from the database or tests and stores
 * the proxy typed in the form. License validation chains two SwingWorkers: the first fetches proxy
 * settings off the event thread, and its done() starts validarLicenca, which runs the validation
 * and reports the result. The window only exits when config/sysgm exists, because closing is
 * routed through finalizeApp.
 */
package br.com.zenlalin.sigmaConfig.view;

import br.com.zenlalin.DadosBd;
import br.com.zenlalin.ProxyConfiguration;
import br.com.zenlalin.constantes.I18N_A_M;
import br.com.zenlalin.constantes.I18N_N_Z;
import br.com.zenlalin.sigma9.lib.branding.BrandingLoader;
import br.com.zenlalin.sigmaConfig.business.DadosBdFacade;
import br.com.zenlalin.sigmaConfig.business.GeracaoChaveFacade;
import br.com.zenlalin.sigmaConfig.business.ProxyConfigurationFacade;
import br.com.zenlalin.sigmaConfig.business.ProxyUtils;
import br.com.zenlalin.sigmaConfig.business.SigmaConfiguration;
import br.com.zenlalin.sigmaConfig.business.SuiteVersion;
import br.com.zenlalin.sigmaConfig.business.pojo.Iofnavche;
import br.com.zenlalin.sigmaConfig.business.pojo.Iofnavche2;
import br.com.zenlalin.sigmaConfig.business.pojo.Iofnavche3;
import br.com.zenlalin.sigmaConfig.business.pojo.ResultadoValidacaoLicenca;
import br.com.zenlalin.sigmaConfig.exception.ConfigurationFileNotFound;
import br.com.zenlalin.sigmaConfig.exception.LeituraChaveException;
import br.com.zenlalin.sigmaConfig.exception.ProxyException;
import br.com.zenlalin.sigmaConfig.persistence.util.ConnectionManager;
import br.com.zenlalin.sigmaConfig.util.DiskInfo;
import br.com.zenlalin.sigmaConfig.util.LogUtils;
import br.com.zenlalin.util.I18NUtils;

import java.awt.HeadlessException;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.ExecutionException;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingWorker;
import javax.swing.text.AbstractDocument;
import javax.swing.text.MaskFormatter;

import org.apache.log4j.Logger;

/**
 * Frame holding every control and all mutable state; its methods share the fields below rather
 * than passing values. Closing the window never disposes it directly. The window-closing event and
 * both close buttons all end in finalizeApp.
 */
public class ConfigurationUI extends javax.swing.JFrame {

    private static final long serialVersionUID = 1L;
    /**
     * Database settings read in the constructor. popularCampos copies them into the form only when
     * this is non-null; when it is null the database fields stay blank.
     */
    private DadosBd dadosDb;
    /**
     * Proxy settings last loaded from the database by populateProxy or built from the form by
     * saveConfiguration. While it is non-null, every time the proxy panel is shown it is reloaded
     * from the database, which overwrites unsaved edits.
     */
    private ProxyConfiguration proxy;
    /**
     * Result of ProxyConfigurationFacade.fieldsExist. Together with fileExists it decides whether
     * populateProxy reads anything and which branch saveConfiguration takes after a successful
     * connection test.
     */
    boolean fieldsProxyExist = false;
    /**
     * Starts true and is set false only when the constructor catches ConfigurationFileNotFound.
     * saveConfiguration re-evaluates it on the first successful save.
     */
    boolean fileExists = true;
    GeracaoChaveFacade geracaoChaveFacade = null;
    /**
     * The logger is obtained for LogUtils.class, not for this class, so every message logged here
     * appears under that logger's name.
     */
    static Logger logger = Logger.getLogger(LogUtils.class);
    /**
     * Passed unchanged as the third argument of geracaoChaveFacade.validarLicenca. Nothing else in
     * this window reads it.
     */
    private boolean teste;
    /**
     * Written by the first worker's done() and read by the second worker's doInBackground. It may
     * be null when the proxy lookup failed and the user chose to continue.
     */
    private ProxyConfiguration proxyConfValidacao;
    /**
     * Holds this frame so that code inside the anonymous SwingWorker classes can parent its
     * dialogs to the window; inside those classes, this refers to the worker.
     */
    ConfigurationUI _instance;
    /**
     * One formatter for all license dates shown by popularCamposChave. Its pattern comes from the
     * DATE_FORMAT translation, so the displayed format follows the active locale bundle.
     */
    SimpleDateFormat sdf = new SimpleDateFormat(I18NUtils.getString(I18N_A_M.DATE_FORMAT));

    /**
     * Order matters: initComponents must run before any component is touched. The license tab is
     * filled before the database settings are read, so license data shows even when a later step
     * fails. An exception from any step skips all the steps after it. ConfigurationFileNotFound
     * leaves the proxy fields disabled, keeps the checkbox usable, fills defaults and clears
     * fileExists. Any other exception is logged, and both the proxy fields and the checkbox stay
     * disabled.
     */
    public ConfigurationUI(boolean teste) {
        super();
	try {

	    _instance = this;
	    this.teste = teste;
	    geracaoChaveFacade = new GeracaoChaveFacade();
	    LogUtils.initLogger();
	    setTitle(I18NUtils.getString(I18N_N_Z.SIGMA_CONFIG) + " - " + SuiteVersion.getSuiteVersion());
	    initComponents();
	    // Decides whether the extra HD panel jpHD is visible before any later step reads
	    // jpHD.isVisible() during validation.
	    checkForceHD();
	    // The loading icon starts hidden; habilitarDesabilitarAbasParaValidacaoDaChave shows it
	    // only while a validation worker runs.
	    jlValidando.setVisible(false);
	    // Installs a FixedSizeFilter built with size 10 on the license password field's document.
	    setFixedSizeFilter(jpfSenha, 10);
	    popularCamposChave();
	    // Disabled until enableTestProxyButton sees the checkbox selected and a non-blank host and
	    // port.
	    testProxyButton.setEnabled(false);
	    // The frame is not showing yet, so Swing centers it on the screen. The call is repeated at
	    // the end of the happy path, after the fields are filled.
	    setLocationRelativeTo(this);
	    setIconImage(new BrandingLoader().getIcon());
	    // Enables or disables the license tab according to whether config/sysgm exists at startup.
	    verifyAbaValidation();
	    dadosDb = DadosBdFacade.getDadosDB();
	    popularCampos();
	    // The checkbox is enabled only when the proxy fields exist. updateProxyPane receives the
	    // same flag, and populateProxy then adjusts the pane to the stored proxy's own flag.
	    fieldsProxyExist = ProxyConfigurationFacade.fieldsExist();
	    updateProxyPane(fieldsProxyExist);
	    proxyCheckbox.setEnabled(fieldsProxyExist);
	    populateProxy();
	    enableTestProxyButton();
	    setLocationRelativeTo(this);
	} catch (ConfigurationFileNotFound ex) {
	    // A missing configuration file is treated as a first run: the user may still tick the
	    // proxy checkbox, but the proxy fields stay disabled until it is ticked.
	    updateProxyPane(false);
	    proxyCheckbox.setEnabled(true);
	    popularCamposDefault();
	    fileExists = false;
	} catch (Exception ex) {
	    // Any other startup failure leaves both the proxy fields and the checkbox disabled. Only
	    // the log records the cause.
	    updateProxyPane(false);
	    proxyCheckbox.setEnabled(false);
	    logger.error("ConfigurationUI.construtor: " + LogUtils.getExceptionMessage(ex));
	}

    }

    /**
     * Opens the window on the event thread; the argument teste sets the teste flag.
     */
    public static void main(String[] args) {
	final boolean teste = args.length > 0 && "teste".equals(args[0]);
	java.awt.EventQueue.invokeLater(() -> new ConfigurationUI(teste).setVisible(true));
    }

    /**
     * Tab index 1 is the license validation tab, because initComponents adds it second. When
     * config/sysgm is missing, the red warning label under the settings tab explains why that tab
     * is unusable.
     */
    private void verifyAbaValidation() {
	if (sysgmExists()) {
	    jLabelBd.setVisible(false);
	    jtpConfig.setEnabledAt(1, true);
	} else {
	    jLabelBd.setVisible(true);
	    jtpConfig.setEnabledAt(1, false);
	}
    }

    /**
     * The path is relative, so it resolves against the process working directory, not against the
     * application's install location.
     */
    private boolean sysgmExists() {
	return new File("config/sysgm").exists();

    }

    /**
     * All three conditions must hold, and host and port are compared after trimming. Example:
     * checkbox ticked, host "proxy", port "  " gives a port length of 0 after trim, so the button
     * stays disabled. Called from the checkbox and from the host and port key handlers.
     */
    private void enableTestProxyButton() {
	if (proxyCheckbox.isSelected() && tfHost.getText().trim().length() > 0 && tfPorta.getText().trim().length() > 0) {
	    testProxyButton.setEnabled(true);
	} else {
	    testProxyButton.setEnabled(false);
	}
    }

    /**
     * Fills the license tab from SigmaConfiguration.getIofnavche(). The HD serial label is always
     * set first. When the key object is null, only that label changes. Iofnavche3 objects get
     * per-feature counts and dates. Every other type gets the accounts count and expiry date from
     * the base getters. Any exception stops filling partway and is only logged. The method is
     * called at startup and again after a successful validation.
     */
    private void popularCamposChave() {
	try {
	    jlNumeroSerieHD.setText(DiskInfo.getNumeroSerialHD());
	    Iofnavche infoChave = SigmaConfiguration.getIofnavche();

	    if (infoChave != null) {
		// The stored taxpayer id is restored into the form, so re-validating does not require
		// retyping it.
		jftfCNPJ.setText(infoChave.getCnpj());

		//Iofnavche2 -- Validacao automatica(getCnpj; getSenha)
		if (infoChave instanceof Iofnavche2 || infoChave instanceof Iofnavche3) {
		    // Both accepted types are read as Iofnavche2 here, only to reach isValidacaoAutomatica
		    // through setAutomaticValidationLabels.
		    Iofnavche2 io = (Iofnavche2) infoChave;
		    setAutomaticValidationLabels(io, infoChave);

		    if (infoChave instanceof Iofnavche3) {
			Iofnavche3 io3 = (Iofnavche3) infoChave;

			// A null count shows "-" instead of the "0" set by initComponents. The same rule
			// applies to the other nullable values below.
			if (io3.getNumDispositivosMySafety() != null) {
			    jlMySafetyDevices.setText(io3.getNumDispositivosMySafety().toString());
			} else {
			    jlMySafetyDevices.setText("-");
			}
			if (io3.getNumDispositivosMySecurity() != null) {
			    jlMySecurityDevices.setText(io3.getNumDispositivosMySecurity().toString());
			} else {
			    jlMySecurityDevices.setText("-");
			}

			if (io3.getDataValidadeMySafety() != null) {
			    jlDataExpiracaoMySafety.setText(sdf.format(io3.getDataValidadeMySafety()));
			} else {
			    jlDataExpiracaoMySafety.setText("-");
			}
			if (io3.getDataValidadeMySecurity() != null) {
			    jlDataExpiracaoMySecurity.setText(sdf.format(io3.getDataValidadeMySecurity()));
			} else {
			    jlDataExpiracaoMySecurity.setText("-");
			}

			// The expiry date is shown only when the count is positive. It prefers
			// getDataExpiracaoKiper and falls back to the general getDataExpiracao. Example: count
			// 5 with a null specific date shows the general expiry date. A count of 0 shows "-".
			if (io3.getNumContasKiper() != null) {
			    jlContasKiperAtivasLiberadas.setText(String.valueOf(io3.getNumContasKiper()));
			    if (io3.getNumContasKiper() > 0) {
				Date dataExpiracaoKiper = io3.getDataExpiracao();
				if (io3.getDataExpiracaoKiper() != null) {
				    dataExpiracaoKiper = io3.getDataExpiracaoKiper();
				}
				jlDataExpiracaoKiper.setText(sdf.format(dataExpiracaoKiper));
			    } else {
				jlDataExpiracaoKiper.setText("-");
			    }
			} else {
			    jlContasKiperAtivasLiberadas.setText("-");
			    jlDataExpiracaoKiper.setText("-");
			}

			// Only an explicit false hides the general accounts count and expiry date. A null
			// alarm flag is treated like true, so a key without that flag still shows both values.
			if (io3.getAlarm() != null && !io3.getAlarm()) {
			    jlContasAtivasLiberadas.setText("-");
			    jlDataExpiracao.setText("-");
			} else {

			    jlContasAtivasLiberadas.setText(String.valueOf(io3.getNumContasLiberadas()));
			    jlDataExpiracao.setText(sdf.format(io3.getDataExpiracao()));
			}
			// A null SimCloud flag counts as disabled and shows "-".
			if (io3.isSimCloud() != null && io3.isSimCloud()) {
			    jlSimCloud.setText(I18NUtils.getString(I18N_A_M.ENABLED_FEMALE_2));
			} else {
			    jlSimCloud.setText("-");
			}
		    }

		}

		// The client code is set for every non-null key type, after the subtype-specific labels.
		jlCodigoCliente.setText(String.valueOf(infoChave.getNumCliente()));
		// For key types other than Iofnavche3, the general count and date come from the base
		// getters. A null expiry date shows an empty label rather than "-".
		if (!(infoChave instanceof Iofnavche3)) {
		    jlContasAtivasLiberadas.setText(String.valueOf(infoChave.getNumContasLiberadas()));

		    String data = "";
		    if (infoChave.getDataExpiracao() != null) {
			// A fresh formatter with the same pattern as sdf is built here instead of reusing the
			// field.
			data = (new SimpleDateFormat(I18NUtils.getString(I18N_A_M.DATE_FORMAT)).format(infoChave.getDataExpiracao()));
		    }
		    jlDataExpiracao.setText(data);
		}
	    }
	} catch (LeituraChaveException ex) {
	    // The numeric suffix in the log text tells a key-reading failure (1) apart from any other
	    // failure (2).
	    logger.error("ConfigurationUI.popularCamposChave1: " + LogUtils.getExceptionMessage(ex));
	} catch (Exception e) {
	    logger.error("ConfigurationUI.popularCamposChave2: " + LogUtils.getExceptionMessage(e));
	}
    }

    /**
     * Builds the whole component tree and wires every listener to the handler methods further
     * down. The settings panel is added as tab 0 and the license panel as tab 1.
     * verifyAbaValidation and habilitarDesabilitarAbasParaValidacaoDaChave rely on those indexes.
     * All component fields are null until this method runs.
     */
    private void initComponents() {

        jtpConfig = new javax.swing.JTabbedPane();
        jPanel2 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        str_Senha = new javax.swing.JPasswordField();
        jLabel5 = new javax.swing.JLabel();
        str_Usuario = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        str_IpServidor = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        str_Porta = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        str_Database = new javax.swing.JTextField();
        jPanel3 = new javax.swing.JPanel();
        proxyHostLbl = new javax.swing.JLabel();
        proxyPortLbl = new javax.swing.JLabel();
        proxyUserLbl = new javax.swing.JLabel();
        proxyPasswordLbl = new javax.swing.JLabel();
        tfHost = new javax.swing.JTextField();
        tfPorta = new javax.swing.JTextField();
        tfUsuario = new javax.swing.JTextField();
        tfSenha = new javax.swing.JPasswordField();
        proxyCheckbox = new javax.swing.JCheckBox();
        testProxyButton = new javax.swing.JButton();
        jPanel9 = new javax.swing.JPanel();
        jLabelBd = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jpfSenha = new javax.swing.JPasswordField();
        jLabel8 = new javax.swing.JLabel();
        jlNumeroSerieHD = new javax.swing.JLabel();
        jftfCNPJ = new javax.swing.JFormattedTextField();
        jpHD = new javax.swing.JPanel();
        jLabel16 = new javax.swing.JLabel();
        jtfHD = new javax.swing.JTextField();
        jPanel8 = new javax.swing.JPanel();
        jbGerarChave = new javax.swing.JButton();
        jlValidando = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jLabel10 = new javax.swing.JLabel();
        jlContasAtivasLiberadas = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jlDataExpiracao = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jlCodigoCliente = new javax.swing.JLabel();
        jlContasRedcallLiberadas = new javax.swing.JLabel();
        jlMySafetyDevices = new javax.swing.JLabel();
        jlReleasedMysecurityDevices = new javax.swing.JLabel();
        jlMySecurityDevices = new javax.swing.JLabel();
        jlDataExpiracaoMysafetyText = new javax.swing.JLabel();
        jlDataExpiracaoMySafety = new javax.swing.JLabel();
        jlMysecurityExpirationDateText = new javax.swing.JLabel();
        jlDataExpiracaoMySecurity = new javax.swing.JLabel();
        jlContasKiperAtivasLiberadasText = new javax.swing.JLabel();
        jlContasKiperAtivasLiberadas = new javax.swing.JLabel();
        jlDataExpiracaoKiperText = new javax.swing.JLabel();
        jlDataExpiracaoKiper = new javax.swing.JLabel();
        jlSimCloudDesc = new javax.swing.JLabel();
        jlSimCloud = new javax.swing.JLabel();
        jButton3 = new javax.swing.JButton();

        // Closing through the title bar does nothing by itself. The window listener below calls
        // finalizeApp, which keeps the window open while config/sysgm is missing.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // The minimum size applies before pack() sizes the frame, and the frame cannot be resized
        // afterwards.
        setMinimumSize(new java.awt.Dimension(400, 350));
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jtpConfig.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jtpConfig.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jtpConfigMousePressed(evt);
            }
        });

        jPanel2.setPreferredSize(new java.awt.Dimension(313, 350));

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, I18NUtils.getString(I18N_A_M.DATABASE), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 1, 11))); // NOI18N

        str_Senha.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N

        jLabel5.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jLabel5.setText(I18NUtils.getString(I18N_N_Z.PASSWORD_COLON));

        str_Usuario.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N

        jLabel1.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jLabel1.setText(I18NUtils.getString(I18N_N_Z.SERVER_IP_COLON));

        jLabel4.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jLabel4.setText(I18NUtils.getString(I18N_N_Z.USER_COLON));

        str_IpServidor.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        str_IpServidor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                str_IpServidorActionPerformed(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jLabel2.setText(I18NUtils.getString(I18N_N_Z.PORT_COLON));

        str_Porta.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N

        jLabel3.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jLabel3.setText(I18NUtils.getString(I18N_A_M.DATABASE_NAME_COLON));

        str_Database.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(str_Porta)
                    .addComponent(str_Database)
                    .addComponent(str_IpServidor)
                    .addComponent(str_Senha)
                    .addComponent(str_Usuario, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(str_IpServidor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(str_Porta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(str_Database, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(str_Usuario, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(str_Senha, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(null, I18NUtils.getString(I18N_N_Z.PROXY), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 1, 11))); // NOI18N
        // Reloading proxy data when this panel becomes visible depends on jPanel3ComponentShown,
        // which acts only when proxy is non-null.
        jPanel3.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                jPanel3ComponentShown(evt);
            }
        });

        proxyHostLbl.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        proxyHostLbl.setText(I18NUtils.getString(I18N_A_M.HOST_COLON));

        proxyPortLbl.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        proxyPortLbl.setText(I18NUtils.getString(I18N_N_Z.PORT_COLON));

        proxyUserLbl.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        proxyUserLbl.setText(I18NUtils.getString(I18N_N_Z.USER_COLON));

        proxyPasswordLbl.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        proxyPasswordLbl.setText(I18NUtils.getString(I18N_N_Z.PASSWORD_COLON));

        tfHost.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        // Host and port key releases re-evaluate the test button. The user key handler is wired
        // but has no effect on the button.
        tfHost.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tfHostKeyReleased(evt);
            }
        });

        tfPorta.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        tfPorta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tfPortaKeyReleased(evt);
            }
        });

        tfUsuario.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        tfUsuario.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tfUsuarioKeyReleased(evt);
            }
        });

        proxyCheckbox.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        proxyCheckbox.setText(I18NUtils.getString(I18N_N_Z.USE_PROXY));
        proxyCheckbox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        proxyCheckbox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // Toggling the checkbox enables or disables the four proxy fields and re-checks the test
        // button.
        proxyCheckbox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                proxyCheckboxActionPerformed(evt);
            }
        });

        testProxyButton.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        testProxyButton.setText(I18NUtils.getString(I18N_N_Z.TO_TEST));
        testProxyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                testProxyButtonActionPerformed(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(proxyHostLbl)
                            .addComponent(proxyPortLbl)
                            .addComponent(proxyUserLbl)
                            .addComponent(proxyPasswordLbl))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(tfUsuario, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                            .addComponent(tfSenha, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                            .addComponent(tfPorta, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                            .addComponent(tfHost, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(proxyCheckbox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 263, Short.MAX_VALUE)
                        .addComponent(testProxyButton)))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(proxyCheckbox))
                    .addComponent(testProxyButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(proxyHostLbl)
                    .addComponent(tfHost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(proxyPortLbl)
                    .addComponent(tfPorta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(proxyUserLbl)
                    .addComponent(tfUsuario, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(proxyPasswordLbl)
                    .addComponent(tfSenha, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // BorderLayout places the database warning label in the center and the Save/Close button
        // panel on the east side.
        jPanel9.setLayout(new java.awt.BorderLayout());

        jLabelBd.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        // Red text marks the warning that the license tab needs database settings. Its visibility
        // is controlled by verifyAbaValidation.
        jLabelBd.setForeground(new java.awt.Color(255, 51, 51));
        jLabelBd.setText(I18NUtils.getString(I18N_A_M.LICENSE_VALIDATION_NEEDS_DB_SETTINGS));
        jPanel9.add(jLabelBd, java.awt.BorderLayout.CENTER);

        jButton2.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jButton2.setText(I18NUtils.getString(I18N_A_M.CLOSE));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton1.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jButton1.setText(I18NUtils.getString(I18N_N_Z.SAVE));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel7Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jButton1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton2)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel7Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton2)
                    .addComponent(jButton1))
                .addGap(5, 5, 5))
        );

        jPanel9.add(jPanel7, java.awt.BorderLayout.EAST);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jPanel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE))
        );

        // Added first, so this becomes tab index 0, the one disabled while a validation runs.
        jtpConfig.addTab(I18NUtils.getString(I18N_N_Z.SETTINGS), jPanel2);

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder(null, I18NUtils.getString(I18N_A_M.AUTHENTICATION), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 1, 11))); // NOI18N

        jLabel6.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jLabel6.setText(I18NUtils.getString(I18N_N_Z.TAXPAYER_ID_OR_EMAIL_COLON));

        jLabel7.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jLabel7.setText(I18NUtils.getString(I18N_N_Z.PASSWORD_COLON));

        jpfSenha.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jpfSenha.setMinimumSize(new java.awt.Dimension(261, 20));
        jpfSenha.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jpfSenhaActionPerformed(evt);
            }
        });

        jLabel8.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jLabel8.setText(I18NUtils.getString(I18N_A_M.HD_SERIAL_NUMBER_COLON));

        jlNumeroSerieHD.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jlNumeroSerieHD.setForeground(new java.awt.Color(255, 0, 0));
        // Placeholder text; the constructor replaces it through popularCamposChave with
        // DiskInfo.getNumeroSerialHD().
        jlNumeroSerieHD.setText("jLabel9");

        // The taxpayer id or email field accepts at most 50 characters through MaxSizeDocument.
        // COMMIT on focus loss keeps whatever text was typed.
        jftfCNPJ.setDocument(new MaxSizeDocument(50));
        jftfCNPJ.setFocusLostBehavior(javax.swing.JFormattedTextField.COMMIT);
        jftfCNPJ.setMinimumSize(new java.awt.Dimension(261, 20));

        jLabel16.setText("HD:");

        GroupLayout jpHDLayout = new GroupLayout(jpHD);
        jpHD.setLayout(jpHDLayout);
        jpHDLayout.setHorizontalGroup(
            jpHDLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jpHDLayout.createSequentialGroup()
                .addComponent(jLabel16)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jtfHD, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 1, Short.MAX_VALUE))
        );
        jpHDLayout.setVerticalGroup(
            jpHDLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jpHDLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jtfHD, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel16))
        );

        // Horizontal gap of 3 between the loading icon on the west side and the validate button in
        // the center.
        jPanel8.setLayout(new java.awt.BorderLayout(3, 0));

        jbGerarChave.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jbGerarChave.setText(I18NUtils.getString(I18N_N_Z.VALIDATE_LICENSE));
        jbGerarChave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbGerarChaveActionPerformed(evt);
            }
        });
        jPanel8.add(jbGerarChave, java.awt.BorderLayout.CENTER);

        // The loading image is resolved from the classpath. If the resource is missing,
        // getResource returns null and the ImageIcon constructor fails, which aborts construction.
        jlValidando.setIcon(new javax.swing.ImageIcon(getClass().getResource("/br/com/zenlalin/sigmaConfig/view/images/loading_peq.gif"))); // NOI18N
        jPanel8.add(jlValidando, java.awt.BorderLayout.WEST);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(jpHD, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 80, Short.MAX_VALUE)
                        .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel7)
                            .addComponent(jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jpfSenha, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jftfCNPJ, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(jLabel8)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jlNumeroSerieHD)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jpHD, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel8)
                            .addComponent(jlNumeroSerieHD))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel6)
                            .addComponent(jftfCNPJ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel7)
                            .addComponent(jpfSenha, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder(null, I18NUtils.getString(I18N_A_M.LICENSE_INFORMATION), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 1, 11))); // NOI18N

        jLabel10.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jLabel10.setText(I18NUtils.getString(I18N_A_M.ACTIVE_ACCOUNTS_RELEASED_COLON));

        jlContasAtivasLiberadas.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jlContasAtivasLiberadas.setForeground(new java.awt.Color(255, 0, 0));
        jlContasAtivasLiberadas.setText("0");

        jLabel12.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jLabel12.setText(I18NUtils.getString(I18N_A_M.EXPIRATION_DATE_COLON));

        jlDataExpiracao.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jlDataExpiracao.setForeground(new java.awt.Color(255, 0, 0));
        jlDataExpiracao.setText("- ");

        jLabel9.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jLabel9.setText(I18NUtils.getString(I18N_A_M.CLIENT_CODE_COLON));

        jlCodigoCliente.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jlCodigoCliente.setForeground(new java.awt.Color(255, 0, 0));
        jlCodigoCliente.setText("-");

        jlContasRedcallLiberadas.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jlContasRedcallLiberadas.setText(I18NUtils.getString(I18N_A_M.MY_SAFETY_DEVICES_RELEASED_COLON));
        // These license detail labels are hidden whenever BrandingLoader reports
        // isRunningDigifortAlarmMonitor. A new BrandingLoader is created for each label, so the
        // check runs once per label.
        jlContasRedcallLiberadas.setVisible(!new BrandingLoader().isRunningDigifortAlarmMonitor());

        jlMySafetyDevices.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jlMySafetyDevices.setForeground(new java.awt.Color(255, 0, 0));
        jlMySafetyDevices.setText("0");
        jlMySafetyDevices.setVisible(!new BrandingLoader().isRunningDigifortAlarmMonitor());

        jlReleasedMysecurityDevices.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jlReleasedMysecurityDevices.setText(I18NUtils.getString(I18N_A_M.MY_SECURITY_DEVICES_RELEASED_COLON));
        jlReleasedMysecurityDevices.setVisible(!new BrandingLoader().isRunningDigifortAlarmMonitor());

        jlMySecurityDevices.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jlMySecurityDevices.setForeground(new java.awt.Color(255, 0, 0));
        jlMySecurityDevices.setText("0");
        jlMySecurityDevices.setVisible(!new BrandingLoader().isRunningDigifortAlarmMonitor());

        jlDataExpiracaoMysafetyText.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jlDataExpiracaoMysafetyText.setText(I18NUtils.getString(I18N_A_M.EXPIRATION_DATE_COLON));
        jlDataExpiracaoMysafetyText.setVisible(!new BrandingLoader().isRunningDigifortAlarmMonitor());

        jlDataExpiracaoMySafety.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jlDataExpiracaoMySafety.setForeground(new java.awt.Color(255, 0, 0));
        jlDataExpiracaoMySafety.setText("- ");
        jlDataExpiracaoMySafety.setVisible(!new BrandingLoader().isRunningDigifortAlarmMonitor());

        jlMysecurityExpirationDateText.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jlMysecurityExpirationDateText.setText(I18NUtils.getString(I18N_A_M.EXPIRATION_DATE_COLON));
        jlMysecurityExpirationDateText.setVisible(!new BrandingLoader().isRunningDigifortAlarmMonitor());

        jlDataExpiracaoMySecurity.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jlDataExpiracaoMySecurity.setForeground(new java.awt.Color(255, 0, 0));
        jlDataExpiracaoMySecurity.setText("- ");
        jlDataExpiracaoMySecurity.setVisible(!new BrandingLoader().isRunningDigifortAlarmMonitor());

        jlContasKiperAtivasLiberadasText.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        // This label is looked up with a literal key string rather than a constant from I18N_A_M
        // or I18N_N_Z.
        jlContasKiperAtivasLiberadasText.setText(I18NUtils.getString("ACTIVE_KIPER_ACCOUNTS_RELEASED_COLON"));
        jlContasKiperAtivasLiberadasText.setVisible(!new BrandingLoader().isRunningDigifortAlarmMonitor());

        jlContasKiperAtivasLiberadas.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jlContasKiperAtivasLiberadas.setForeground(new java.awt.Color(255, 0, 0));
        jlContasKiperAtivasLiberadas.setText("0");
        jlContasKiperAtivasLiberadas.setVisible(!new BrandingLoader().isRunningDigifortAlarmMonitor());

        jlDataExpiracaoKiperText.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jlDataExpiracaoKiperText.setText(I18NUtils.getString(I18N_A_M.EXPIRATION_DATE_COLON));
        jlDataExpiracaoKiperText.setVisible(!new BrandingLoader().isRunningDigifortAlarmMonitor());

        jlDataExpiracaoKiper.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jlDataExpiracaoKiper.setForeground(new java.awt.Color(255, 0, 0));
        jlDataExpiracaoKiper.setText("- ");
        jlDataExpiracaoKiper.setVisible(!new BrandingLoader().isRunningDigifortAlarmMonitor());

        jlSimCloudDesc.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        // getStringWithColon is used here where the other descriptive labels use keys that already
        // end in a colon.
        jlSimCloudDesc.setText(I18NUtils.getStringWithColon(I18N_N_Z.SIM_CLOUD_LICENSE));
        jlSimCloudDesc.setVisible(!new BrandingLoader().isRunningDigifortAlarmMonitor());

        jlSimCloud.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jlSimCloud.setForeground(new java.awt.Color(255, 0, 51));
        jlSimCloud.setText("-");
        jlSimCloud.setVisible(!new BrandingLoader().isRunningDigifortAlarmMonitor());

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel10)
                    .addComponent(jLabel9)
                    .addComponent(jlContasRedcallLiberadas)
                    .addComponent(jlReleasedMysecurityDevices)
                    .addComponent(jlContasKiperAtivasLiberadasText)
                    .addComponent(jlSimCloudDesc))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jlSimCloud)
                    .addComponent(jlCodigoCliente)
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jlContasAtivasLiberadas)
                            .addComponent(jlMySafetyDevices)
                            .addComponent(jlMySecurityDevices)
                            .addComponent(jlContasKiperAtivasLiberadas))
                        .addGap(42, 42, 42)
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel6Layout.createSequentialGroup()
                                .addComponent(jlDataExpiracaoKiperText)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jlDataExpiracaoKiper))
                            .addGroup(jPanel6Layout.createSequentialGroup()
                                .addComponent(jlMysecurityExpirationDateText)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jlDataExpiracaoMySecurity))
                            .addGroup(jPanel6Layout.createSequentialGroup()
                                .addComponent(jlDataExpiracaoMysafetyText)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jlDataExpiracaoMySafety))
                            .addGroup(jPanel6Layout.createSequentialGroup()
                                .addComponent(jLabel12)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jlDataExpiracao)))))
                .addContainerGap(94, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel9)
                    .addComponent(jlCodigoCliente))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel10)
                    .addComponent(jlContasAtivasLiberadas)
                    .addComponent(jLabel12)
                    .addComponent(jlDataExpiracao))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlContasRedcallLiberadas)
                    .addComponent(jlMySafetyDevices)
                    .addComponent(jlDataExpiracaoMysafetyText)
                    .addComponent(jlDataExpiracaoMySafety))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlReleasedMysecurityDevices)
                    .addComponent(jlMySecurityDevices)
                    .addComponent(jlMysecurityExpirationDateText)
                    .addComponent(jlDataExpiracaoMySecurity))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlContasKiperAtivasLiberadasText)
                    .addComponent(jlContasKiperAtivasLiberadas)
                    .addComponent(jlDataExpiracaoKiperText)
                    .addComponent(jlDataExpiracaoKiper))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlSimCloudDesc)
                    .addComponent(jlSimCloud))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jButton3.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jButton3.setText(I18NUtils.getString(I18N_A_M.CLOSE));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButton3)))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton3)
                .addContainerGap(37, Short.MAX_VALUE))
        );

        // Added second, so this becomes tab index 1, the tab enabled only when config/sysgm
        // exists.
        jtpConfig.addTab(I18NUtils.getString(I18N_A_M.LICENSE_VALIDATION), jPanel4);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jtpConfig)
                .addContainerGap())
        );
        // The tab pane has a fixed preferred height of 428; pack() then sizes the frame around it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jtpConfig, GroupLayout.PREFERRED_SIZE, 428, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Every close path goes through finalizeApp.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        finalizeApp();
    }

    /**
     * Returns whether the proxy in the form may be used. When the proxy is enabled,
     * ProxyUtils.verifyHttpProxyConnection is called: -1 maps to a network failure, 407 to an
     * authentication failure, and any other code counts as success. Example: 200 returns true.
     * With the proxy disabled, the result is true with an empty message. Any exception while
     * building or testing ends with valid false.
     */
    private boolean testProxy(boolean showOkMessage) {
        boolean valid = false;
        try {
            ProxyConfiguration p = getProxyFromForm();
            // null: the form failed validation and getProxyFromForm has already shown why.
            if (p == null) {
                return false;
            }

            String msg = "";
            if (p.isFgProxy()) {
                try {
                    int ret = ProxyUtils.verifyHttpProxyConnection(p);
                    switch (ret) {
                        case -1:
                            msg = I18NUtils.getString(I18N_N_Z.UNABLE_ESTABLISH_NETWORK_CONNECTION_WITH_PROXY_CONFIG);
                            break;
                        case 407:
                            msg = I18NUtils.getString(I18N_A_M.AUTHENTICATION_FAILED_USER_OR_PASSWORD_INCORRECT);
                            break;
                        default:
                            msg = I18NUtils.getString(I18N_N_Z.PROXY_CONFIG_OK);
                            valid = true;
                            break;
                    }

                } catch (Exception ex) {
                    // An exception from the connection check is reported as a network failure,
                    // with the exception text on a second line. valid stays false.
                    msg = I18NUtils.getString(I18N_N_Z.UNABLE_ESTABLISH_NETWORK_CONNECTION_WITH_PROXY_CONFIG) + "\n" + ex.getMessage();
                }
            } else {
                valid = true;
            }
            // Failures always produce a dialog, while success produces one only when the caller
            // asks. saveConfiguration passes false, so a passing test there is silent.
            if (!valid || showOkMessage) {
                JOptionPane.showMessageDialog(this, msg, "SigmaConfig", JOptionPane.INFORMATION_MESSAGE);
            }

        } catch (Exception e) {
            // Reached when building the proxy from the form throws, for example on a port too
            // large for int. The method then returns false.
            JOptionPane.showMessageDialog(this, I18NUtils.getString(I18N_N_Z.UNABLE_PERFORM_TEST), "SigmaConfig", JOptionPane.ERROR_MESSAGE);
        }
        return valid;
    }

    /**
     * Stores the database fields, then proves them by opening a connection. When the connection
     * fails, a message is shown and the method stops. On the first save (no configuration file or
     * no proxy fields yet) it reloads proxy state and stops. On later saves it builds the proxy
     * from the form, tests it and stores it only if the test passes. Every path ends in exactly
     * one result dialog, preceded by any failure dialog from getProxyFromForm or testProxy.
     */
    private void saveConfiguration() {

	try {
	    DadosBd c = new DadosBd();

	    c.setDatabaseName(str_Database.getText());
	    c.setPassword(str_Senha.getText());
	    c.setPortNumber(str_Porta.getText());
	    c.setServerName(str_IpServidor.getText());
	    c.setUserName(str_Usuario.getText());

	    try {
		// A failure to store the settings is reported and ends the save.
		DadosBdFacade.storeDadosBd(c);
		proxyCheckbox.setEnabled(true);
		// Re-run on both outcomes, so the license tab follows whether config/sysgm exists after
		// this save attempt.
		verifyAbaValidation();
	    } catch (Exception e) {
		verifyAbaValidation();
		JOptionPane.showMessageDialog(this, I18NUtils.getString(I18N_N_Z.UNABLE_SAVE_DATABASE_SETTINGS) + "\n " + e.getMessage(),
			"SigmaConfig", JOptionPane.ERROR_MESSAGE);
		return;
	    }
	    String msg = null;
	    boolean error = false;
	    try {
		// The connection is opened only to prove the settings work and is closed at once.
		Connection con = ConnectionManager.getConnection();
		con.close();
	    } catch (SQLException e) {
		msg = e.getMessage();
		error = true;
	    } catch (Exception e) {
		msg = e.getMessage();
		error = true;
	    }
	    if (error) {
		JOptionPane.showMessageDialog(this, I18NUtils.getString(I18N_N_Z.SETTINGS_FILE_SAVED_SUCCESSFULLY_BUT_COULD_NOT_CONNECT_TO_DATABASE_MSG, new Object[]{msg}), "SigmaConfig", JOptionPane.ERROR_MESSAGE);
		return;
	    } else {
		// First-save path: proxy state could not be read before, so this branch refreshes it and
		// never writes the proxy typed in the form.
		if (!fileExists || !fieldsProxyExist) {
		    fileExists = sysgmExists();
		    // When the file is absent, the proxy pane is left as it is and only the success
		    // message below is shown.
		    if (fileExists) {
			try {
			    fieldsProxyExist = ProxyConfigurationFacade.fieldsExist();
			    if (fieldsProxyExist) {
				proxy = ProxyConfigurationFacade.getProxyConfiguration();
			    }
			} catch (Exception ex) {
			    JOptionPane.showMessageDialog(this, I18NUtils.getString(I18N_N_Z.SETTINGS_FILE_SAVED_SUCCESSFULLY_BUT_COULD_NOT_ACCESS_DATABASE),
				    "SigmaConfig", JOptionPane.INFORMATION_MESSAGE);
			    return;
			}
			// Without proxy fields in the database, the user is told to check them, and the proxy
			// pane is not enabled.
			if (!fieldsProxyExist) {
			    JOptionPane.showMessageDialog(this, I18NUtils.getString(I18N_N_Z.SETTINGS_FILE_SAVED_SUCCESSFULLY_BUT_COULD_NOT_RETRIEVE_PROXY_SETTINGS_VERIFY_FIELDS),
				    "SigmaConfig", JOptionPane.INFORMATION_MESSAGE);
			    return;
			}
			// Loads the stored proxy into the form when one was read. populateProxy performs its
			// own database read.
			if (proxy != null) {
			    populateProxy();
			}
			proxyCheckbox.setEnabled(true);
			updateProxyPane(true);
		    }
		    JOptionPane.showMessageDialog(this, I18NUtils.getString(I18N_N_Z.SETTINGS_SUCCESSFULLY_SAVED),
			    "SigmaConfig", JOptionPane.INFORMATION_MESSAGE);
		    return;
		}
	    }
	    try {
		// null means the form failed validation, and getProxyFromForm has already shown why.
		proxy = getProxyFromForm();

		if (proxy != null) {
		    // The proxy is stored only after a successful test. On failure the user sees
		    // testProxy's failure dialog followed by the message that the proxy settings were not
		    // changed.
		    if (testProxy(false)) {
			new ProxyConfigurationFacade().updateProxyConfiguration(proxy);
			JOptionPane.showMessageDialog(this, I18NUtils.getString(I18N_N_Z.SETTINGS_SUCCESSFULLY_SAVED), "SigmaConfig", JOptionPane.INFORMATION_MESSAGE);
			return;
		    } else {
			JOptionPane.showMessageDialog(this, I18NUtils.getString(I18N_N_Z.SETTINGS_FILE_SAVED_SUCCESSFULLY_BUT_PROXY_SETTINGS_NOT_CHANGED), "SigmaConfig", JOptionPane.INFORMATION_MESSAGE);
			return;
		    }

		} else {
		    JOptionPane.showMessageDialog(this, I18NUtils.getString(I18N_N_Z.SETTING_FILE_SAVED_SUCCESSFULLY_BUT_NOT_CHANGED), "SigmaConfig", JOptionPane.INFORMATION_MESSAGE);
		    return;
		}

	    } catch (SQLException e) {
		JOptionPane.showMessageDialog(this, I18NUtils.getString(I18N_N_Z.UNABLE_SAVE_PROXY_SETTINGS) + "\n " + e.getMessage(), "SigmaConfig", JOptionPane.ERROR_MESSAGE);
		return;
	    }
	} catch (Exception e) {
	    // Any other failure, including a port that getProxyFromForm cannot parse, is shown with
	    // its message in an information dialog.
	    JOptionPane.showMessageDialog(this, I18NUtils.getString(I18N_N_Z.UNABLE_SAVE_SETTINGS_MSG, new Object[]{e.getMessage()}), "SigmaConfig", JOptionPane.INFORMATION_MESSAGE);
	    return;
	}

    }

    /**
     * Builds a ProxyConfiguration from the proxy fields. With the checkbox ticked, host and port
     * must be non-blank and the trimmed port must be all digits. Otherwise an error dialog is
     * shown and null is returned. Example: port "80a" gives the invalid-port dialog and null. With
     * the checkbox clear, the values are copied without validation and a non-numeric port becomes
     * 0. Any exception is rethrown wrapped in a plain Exception.
     */
    private ProxyConfiguration getProxyFromForm() throws Exception {
	ProxyConfiguration proxy = null;
	try {
	    proxy = new ProxyConfiguration();
	    proxy.setFgProxy(proxyCheckbox.isSelected());
	    if (proxy.isFgProxy()) {
		if (tfHost.getText().trim().length() <= 0 || tfPorta.getText().trim().length() <= 0) {
		    JOptionPane.showMessageDialog(this, I18NUtils.getString(
			    I18N_A_M.FIELDS_HOST_AND_PORT_ARE_MANDATORY), "SigmaConfig", JOptionPane.ERROR_MESSAGE);
		    proxy = null;
		} else {
		    // The regex accepts any length of digits, so "99999999999" passes here but makes
		    // Integer.valueOf throw. That exception is rethrown wrapped.
		    if (!tfPorta.getText().trim().matches("[0-9]+")) {
			JOptionPane.showMessageDialog(this, I18NUtils.getString(I18N_A_M.INVALID_PROXY_PORT), "SigmaConfig", JOptionPane.ERROR_MESSAGE);
			proxy = null;
		    } else {
			proxy.setHost(tfHost.getText());
			String senha = new String(tfSenha.getPassword());
			proxy.setPassword(senha);
			if (tfPorta.getText().trim().length() > 0) {
			    proxy.setPort(Integer.valueOf(tfPorta.getText().trim()));
			}
			proxy.setUsername(tfUsuario.getText());
		    }
		}
	    } else {
		proxy.setHost(tfHost.getText());
		proxy.setUsername(tfUsuario.getText());
		String senha = new String(tfSenha.getPassword());
		proxy.setPassword(senha);
		// For a disabled proxy, any non-numeric text, including blank, is stored as port 0.
		// populateProxy later shows port 0 as an empty field.
		if (tfPorta.getText().trim().matches("[0-9]+")) {
		    proxy.setPort(Integer.valueOf(tfPorta.getText().trim()));
		} else {
		    proxy.setPort(0);
		}
	    }

	} catch (Exception e) {
	    throw new Exception(e);
	}
	return proxy;
    }

    private void jpfSenhaActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void jtpConfigMousePressed(java.awt.event.MouseEvent evt) {

    }

    /**
     * Runs the license validation in two steps. First the required fields are checked and the
     * settings tab and buttons are locked. A worker then fetches proxy settings off the event
     * thread. Its done() unlocks the controls and, when no proxy was found, asks whether to
     * continue, with No as the default button. It then calls validarLicenca, which locks the
     * controls again for the second worker.
     */
    private void jbGerarChaveActionPerformed(java.awt.event.ActionEvent evt) {
	if (validarCamposGeracaoChave()) {
	    habilitarDesabilitarAbasParaValidacaoDaChave(false);

	    final SwingWorker<ProxyConfiguration, Void> worker = new SwingWorker<ProxyConfiguration, Void>() {
		@Override
		public ProxyConfiguration doInBackground() {
		    ProxyConfiguration proxyConf = null;
		    try {
			// A ProxyException is logged and produces null, which done() turns into the
			// continue-anyway question.
			proxyConf = geracaoChaveFacade.getProxy();
		    } catch (ProxyException pe) {
			logger.error("ConfigurationUI.jbGerarChaveActionPerformed: Erro ao recuperar informacoes sobre o proxy:" + LogUtils.getExceptionMessage(pe));
		    }
		    return proxyConf;
		}

		@Override
		public void done() {
		    // Controls are unlocked before any dialog, so they are usable again even if the user
		    // stops here.
		    habilitarDesabilitarAbasParaValidacaoDaChave(true);
		    try {
			proxyConfValidacao = get();
			if (proxyConfValidacao == null) {
			    String[] options = {I18NUtils.getString(I18N_N_Z.YES), I18NUtils.getString(I18N_N_Z.NO)};

			    int res = JOptionPane.showOptionDialog(
				    _instance,
				    I18NUtils.getString(I18N_N_Z.UNABLE_RETRIEVE_PROXY_SETTINGS_CONTINUE_ANYWAY),
				    I18NUtils.getString(I18N_A_M.ATTENTION),
				    JOptionPane.YES_NO_OPTION,
				    JOptionPane.QUESTION_MESSAGE,
				    null, options, options[1]);
			    // Only an explicit No stops the validation. Closing the dialog returns
			    // CLOSED_OPTION, so validation continues.
			    if (res == JOptionPane.NO_OPTION) {
				return;
			    }
			}
			// Starts the second worker. It reads proxyConfValidacao, which was assigned just
			// above.
			validarLicenca();
		    } catch (InterruptedException ex) {
			logger.error("ConfigurationUI.jbGerarChaveActionPerformed: Erro ao recuperar informacoes sobre o proxy (done):" + LogUtils.getExceptionMessage(ex));
		    } catch (ExecutionException ex) {
			logger.error("ConfigurationUI.jbGerarChaveActionPerformed: Erro ao recuperar informacoes sobre o proxy (done):" + LogUtils.getExceptionMessage(ex));
		    }
		}
	    };
	    worker.execute();
	}
    }

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
	finalizeApp();
    }

    /**
     * When the proxy panel becomes visible again, the proxy values are re-read from the database
     * once any proxy has been loaded or built. This replaces unsaved edits in the proxy fields.
     */
    private void jPanel3ComponentShown(java.awt.event.ComponentEvent evt) {
	if (proxy != null) {
	    populateProxy();
	}
    }

    private void testProxyButtonActionPerformed(java.awt.event.ActionEvent evt) {

	// An explicit test always reports its outcome, including success.
	testProxy(true);
    }

    /**
     * The checkbox state drives both the enabled state of the proxy fields and the availability of
     * the test button.
     */
    private void proxyCheckboxActionPerformed(java.awt.event.ActionEvent evt) {
	updateProxyPane(proxyCheckbox.isSelected());
	enableTestProxyButton();
    }

    private void tfUsuarioKeyReleased(java.awt.event.KeyEvent evt) {

    }

    private void tfPortaKeyReleased(java.awt.event.KeyEvent evt) {
	enableTestProxyButton();
    }

    private void tfHostKeyReleased(java.awt.event.KeyEvent evt) {
	enableTestProxyButton();
    }

    private void str_IpServidorActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
	saveConfiguration();
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
	finalizeApp();
    }

    /**
     * Collects every missing item into one newline-separated list and shows it in a single dialog.
     * Example: blank taxpayer id and empty password give "\n- <id label>\n- <password label>". The
     * check for config/sysgm is included, so validation is refused while that file is absent.
     * Returns true only when nothing is missing.
     */
    private boolean validarCamposGeracaoChave() {
	String erros = "";

	// The id is trimmed before checking, so whitespace alone counts as empty. The password length
	// is checked as typed.
	if (jftfCNPJ.getText().trim().length() == 0) {
	    erros += "\n- " + I18NUtils.getString(I18N_N_Z.TAXPAYER_ID_OR_EMAIL);
	}
	if (jpfSenha.getPassword().length == 0) {
	    erros += "\n- " + I18NUtils.getString(I18N_N_Z.PASSWORD);
	}

	if (!sysgmExists()) {
	    erros += "\n- " + I18NUtils.getString(I18N_N_Z.SYSGM_NOT_EXISTS);
	}

	if (erros.length() > 0) {
	    JOptionPane.showMessageDialog(this,
		    I18NUtils.getString(I18N_N_Z.THE_FOLLOWING_FIELDS_ARE_REQUIRED_MSG, new Object[]{erros}),
		    I18NUtils.getString(I18N_N_Z.REQUIRED_FIELDS_NOT_FILLED),
		    JOptionPane.INFORMATION_MESSAGE);
	    return false;
	}

	return true;
    }

    /**
     * Components created by initComponents. All are null before it runs, so the constructor calls
     * it before touching any of them.
     */
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLabel jLabelBd;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JButton jbGerarChave;
    private javax.swing.JFormattedTextField jftfCNPJ;
    private javax.swing.JLabel jlCodigoCliente;
    private javax.swing.JLabel jlContasAtivasLiberadas;
    private javax.swing.JLabel jlContasKiperAtivasLiberadas;
    private javax.swing.JLabel jlContasKiperAtivasLiberadasText;
    private javax.swing.JLabel jlContasRedcallLiberadas;
    private javax.swing.JLabel jlDataExpiracao;
    private javax.swing.JLabel jlDataExpiracaoKiper;
    private javax.swing.JLabel jlDataExpiracaoKiperText;
    private javax.swing.JLabel jlDataExpiracaoMySafety;
    private javax.swing.JLabel jlDataExpiracaoMySecurity;
    private javax.swing.JLabel jlDataExpiracaoMysafetyText;
    private javax.swing.JLabel jlMySafetyDevices;
    private javax.swing.JLabel jlMySecurityDevices;
    private javax.swing.JLabel jlMysecurityExpirationDateText;
    private javax.swing.JLabel jlNumeroSerieHD;
    private javax.swing.JLabel jlReleasedMysecurityDevices;
    private javax.swing.JLabel jlSimCloud;
    private javax.swing.JLabel jlSimCloudDesc;
    private javax.swing.JLabel jlValidando;
    private javax.swing.JPanel jpHD;
    private javax.swing.JPasswordField jpfSenha;
    private javax.swing.JTextField jtfHD;
    private javax.swing.JTabbedPane jtpConfig;
    private javax.swing.JCheckBox proxyCheckbox;
    private javax.swing.JLabel proxyHostLbl;
    private javax.swing.JLabel proxyPasswordLbl;
    private javax.swing.JLabel proxyPortLbl;
    private javax.swing.JLabel proxyUserLbl;
    private javax.swing.JTextField str_Database;
    private javax.swing.JTextField str_IpServidor;
    private javax.swing.JTextField str_Porta;
    private javax.swing.JPasswordField str_Senha;
    private javax.swing.JTextField str_Usuario;
    private javax.swing.JButton testProxyButton;
    private javax.swing.JTextField tfHost;
    private javax.swing.JTextField tfPorta;
    private javax.swing.JPasswordField tfSenha;
    private javax.swing.JTextField tfUsuario;

    /**
     * Reads the stored proxy through a connection of its own, closed after the read, only when both
     * fileExists and fieldsProxyExist are true. The checkbox and the enabled state of the proxy
     * fields follow the stored flag. Port 0 is shown as an empty field. An SQLException shows its
     * own message, while any other exception shows its cause's message. This method also replaces
     * the proxy field with the freshly read object.
     */
    private void populateProxy() {
	try {
	    if (fileExists && fieldsProxyExist) {
		proxy = ProxyConfigurationFacade.getProxyConfiguration();
		proxyCheckbox.setSelected(proxy.isFgProxy());
		updateProxyPane(proxy.isFgProxy());
		if (proxy != null) {
		    if (proxy.getPort() == 0) {
			tfPorta.setText("");
		    } else {
			tfPorta.setText(proxy.getPort().toString());
		    }
		    tfHost.setText(proxy.getHost());
		    tfSenha.setText(proxy.getPassword());
		    tfUsuario.setText(proxy.getUsername());
		}
	    }
	} catch (SQLException sql) {
	    JOptionPane.showMessageDialog(this, I18NUtils.getString(I18N_A_M.ERROR_RETRIEVING_DATA_FROM_PROXY_MSG, new Object[]{sql.getMessage()}),
		    I18NUtils.getString(I18N_A_M.ERROR), JOptionPane.ERROR_MESSAGE);
	} catch (Exception e) {
	    JOptionPane.showMessageDialog(this, I18NUtils.getString(I18N_A_M.ERROR_RETRIEVING_DATA_FROM_PROXY_MSG, new Object[]{e.getCause().getMessage()}),
		    I18NUtils.getString(I18N_A_M.ERROR), JOptionPane.ERROR_MESSAGE);
	}
    }

    /**
     * Used as the default server name on first run. When the local host name cannot be resolved,
     * it falls back to the loopback address string.
     */
    public String getHostName() {
	try {
	    InetAddress addr = InetAddress.getLocalHost();
	    return addr.getHostName();
	} catch (UnknownHostException ex) {
	    logger.error("SigmaConfig.getHostName: " + LogUtils.getExceptionMessage(ex));
	    return "127.0.0.1";
	}
    }

    /**
     * Copies the loaded database settings into the form. With no loaded settings the fields keep
     * their current text.
     */
    private void popularCampos() {
	if (dadosDb != null) {
	    str_Database.setText(dadosDb.getDatabaseName());
	    str_IpServidor.setText(dadosDb.getServerName());
	    str_Porta.setText(dadosDb.getPortNumber());
	    str_Senha.setText(dadosDb.getPassword());
	    str_Usuario.setText(dadosDb.getUserName());
	}
    }

    /**
     * First-run defaults: the local host name, a fixed port and user, and a database name chosen
     * by branding. Both branches set the same password default; only the database name differs.
     */
    private void popularCamposDefault() {
	str_IpServidor.setText(getHostName());
	str_Porta.setText("1433");
	str_Usuario.setText("sa");
	if (new BrandingLoader().isRunningDigifortAlarmMonitor()) {
	    str_Database.setText("DIGIFORTAM");
	    str_Senha.setText("<DEFAULT_DB_PASSWORD>");
	} else {
	    str_Database.setText("SIGMA90");
	    str_Senha.setText("<DEFAULT_DB_PASSWORD>");
	}
    }

    /**
     * Enables or disables only the four proxy fields and their labels. The checkbox and the test
     * button are managed separately.
     */
    private void updateProxyPane(boolean enabled) {
	tfHost.setEnabled(enabled);
	tfPorta.setEnabled(enabled);
	tfSenha.setEnabled(enabled);
	tfUsuario.setEnabled(enabled);
	proxyHostLbl.setEnabled(enabled);
	proxyPasswordLbl.setEnabled(enabled);
	proxyPortLbl.setEnabled(enabled);
	proxyUserLbl.setEnabled(enabled);
    }

    /**
     * Exits the process only when config/sysgm exists. Otherwise it shows an error and returns,
     * and because the frame does nothing on close, the window stays open.
     */
    private void finalizeApp() {
	if (!new File("config/sysgm").exists()) {
	    JOptionPane.showMessageDialog(this, I18NUtils.getString(I18N_N_Z.UNABLE_TO_FIND_SYSGM_EXIT_SIGMA_CONFIG), I18NUtils.getString(I18N_A_M.ERROR), JOptionPane.ERROR_MESSAGE);
	    return;
	} else {
	    System.exit(0);
	}
    }

    /**
     * Returns null when the mask is rejected. The failure is logged with a prefix naming a
     * different class.
     */
    public MaskFormatter createMaskFormatter(String s) {
	MaskFormatter formatter = null;
	try {
	    formatter = new MaskFormatter(s);
	} catch (Exception e) {
	    logger.error("SigmaAdminCentrais.createMaskFormatter: " + LogUtils.getExceptionMessage(e));
	}
	return formatter;

    }

    /**
     * Replaces any existing filter on the field's document. The cast holds for the document Swing
     * installs by default in text and password fields.
     */
    void setFixedSizeFilter(JTextField tf, int size) {
	AbstractDocument doc = (AbstractDocument) tf.getDocument();
	doc.setDocumentFilter(new FixedSizeFilter(size));
    }

    /**
     * Locks or unlocks the validate button, the license tab's close button and the settings tab
     * (index 0). The loading icon is shown exactly while the controls are locked. The license tab
     * itself stays enabled throughout.
     */
    private void habilitarDesabilitarAbasParaValidacaoDaChave(boolean enabled) {
	jbGerarChave.setEnabled(enabled);
	jButton3.setEnabled(enabled);
	jtpConfig.setEnabledAt(0, enabled);
	jlValidando.setVisible(!enabled);
    }

    /**
     * Builds an Iofnavche3 from the id, password and HD serial shown in the form, marked for
     * automatic validation, with an access key from geracaoChaveFacade.gerarChaveAcesso(). It
     * sends this with proxyConfValidacao, teste and the optional HD value to
     * geracaoChaveFacade.validarLicenca. done() unlocks the controls and shows the returned
     * message with a success or error icon.
     */
    private void validarLicenca() throws HeadlessException {
	habilitarDesabilitarAbasParaValidacaoDaChave(false);
	SwingWorker<ResultadoValidacaoLicenca, Void> worker = new SwingWorker<ResultadoValidacaoLicenca, Void>() {
	    @Override
	    public ResultadoValidacaoLicenca doInBackground() {
		Iofnavche3 info = new Iofnavche3();
		info.setCnpj(jftfCNPJ.getText().trim());
		info.setSenha(new String(jpfSenha.getPassword()));
		info.setNumeroSerieHD(jlNumeroSerieHD.getText());
		info.setValidacaoAutomatica(true);
		info.setChaveAcesso(geracaoChaveFacade.gerarChaveAcesso());

		String hd = null;
		// The HD text is sent only when checkForceHD made its panel visible and the field is not
		// blank after trimming. In every other case null is passed.
		if (jpHD.isVisible() && !jtfHD.getText().trim().isEmpty()) {
		    hd = jtfHD.getText().trim();
		}

		ResultadoValidacaoLicenca ret = geracaoChaveFacade.validarLicenca(info, proxyConfValidacao, teste, hd);
		// After a successful validation, the license labels are refilled from the newly stored
		// key.
		if (ret.isSucesso()) {
		    popularCamposChave();
		}

		return ret;
	    }

	    @Override
	    public void done() {
		habilitarDesabilitarAbasParaValidacaoDaChave(true);
		try {
		    ResultadoValidacaoLicenca rvl = get();
		    if (rvl.isSucesso()) {
			// On success, renomearSigmaControle runs before the success dialog appears.
			renomearSigmaControle();
			JOptionPane.showMessageDialog(_instance, rvl.getMensagem(), I18NUtils.getString(I18N_A_M.LICENSE_VALIDATION), JOptionPane.INFORMATION_MESSAGE, new ImageIcon(getClass().getResource("/br/com/zenlalin/sigmaConfig/view/images/check.png")));
		    } else {
			JOptionPane.showMessageDialog(_instance, rvl.getMensagem(), I18NUtils.getString(I18N_A_M.ERROR_VALIDATING_LICENSE), JOptionPane.ERROR_MESSAGE, new ImageIcon(getClass().getResource("/br/com/zenlalin/sigmaConfig/view/images/error.png")));
		    }
		} catch (InterruptedException ex) {
		    logger.error("ConfigurationUI.validarLicenca 1: " + LogUtils.getExceptionMessage(ex));
		} catch (ExecutionException ex) {
		    logger.error("ConfigurationUI.validarLicenca 2: " + LogUtils.getExceptionMessage(ex));
		} catch (SecurityException ex) {
		    logger.error("ConfigurationUI.validarLicenca 3: " + LogUtils.getExceptionMessage(ex));
		}

	    }
	};

	worker.execute();
    }

    /**
     * Renames the file in the working directory when it exists and does nothing when it is absent.
     * The boolean result of renameTo is not checked.
     */
    private void renomearSigmaControle() throws SecurityException {
	File f = new File("SIGMA_Controle.exe");
	if (f.exists()) {
	    f.renameTo(new File("SIGMA_Controle.old"));
	}
    }

    /**
     * The stored password is restored into the form only for keys flagged for automatic
     * validation. For other keys the password field keeps its current content. Both arguments are
     * the same object, viewed as two types.
     */
    private void setAutomaticValidationLabels(Iofnavche2 io, Iofnavche infoChave) {
	if (io.isValidacaoAutomatica()) {
	    jpfSenha.setText(infoChave.getSenha());
	}
    }

    /**
     * Shows the HD panel only when config/app.properties contains the specific key used here,
     * whatever its value. If the file is missing or cannot be read, the error is logged and the
     * panel stays hidden.
     */
    private void checkForceHD() {
	Properties properties = new Properties();
	try (FileInputStream in = new FileInputStream("config/app.properties")) {
	    properties.load(in);
	    jpHD.setVisible(properties.get("05686d006f9ff567c9ca3cb749fc2256") == null ? false : true);
	} catch (Exception e) {
	    logger.error("Erro lendo propriedades: " + LogUtils.getExceptionMessage(e));
	    jpHD.setVisible(false);
	}
    }

}
