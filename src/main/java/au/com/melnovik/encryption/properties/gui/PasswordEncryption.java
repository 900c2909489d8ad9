package au.com.melnovik.encryption.properties.gui;

import au.com.melnovik.encryption.properties.EncryptionCore;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class PasswordEncryption {

    private static final Logger LOG = Logger.getLogger(PasswordEncryption.class);
    public JPanel mainPanel;
    private JTabbedPane encryptionPanel;

    private JTextField privateKey;
    private JTextArea passwords;
    private JTextArea encryptedPasswords;

    private JTextField DePrivateKey;
    private JTextArea DeEncryptedPasswords;
    private JTextArea DePasswords;

    private JButton EncryptionBtn;
    private JButton DencryptionBtn;

    private JCheckBox isPropertiesFile;
    private JCheckBox IsDePropertiesFile;

    private static EncryptionCore encryptionCore = new EncryptionCore();
    private static final String NEW_LINE = "\n";

    public PasswordEncryption() {
        EncryptionBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String privateKeyVal = privateKey.getText();
                String passwordsVal = passwords.getText();

                if (StringUtils.isBlank(privateKeyVal)) {
                    JOptionPane.showMessageDialog(JOptionPane.getRootFrame(),
                            "Encryption Private Key is required", "Validation Failed", javax.swing.JOptionPane.WARNING_MESSAGE);
                    return;
                }
                if (StringUtils.isBlank(passwordsVal)) {
                    JOptionPane.showMessageDialog(JOptionPane.getRootFrame(),
                            "Original Password(s) are required", "Validation Failed", javax.swing.JOptionPane.WARNING_MESSAGE);
                    return;
                }

                if (isPropertiesFile.isSelected()) {
                    LOG.info("IS Properties File, only encrypt the properties value");
                    try {
                        Properties properties = parsePropertiesString(passwordsVal);
                        String encryptedPasswordsVal = encryptionPasswords(privateKeyVal, properties);
                        encryptedPasswords.setText(encryptedPasswordsVal);
                    } catch (IOException | IllegalArgumentException e1) {
                        LOG.error(e1);
                        encryptedPasswords.setText("ERROR: Unable to encrypt password, not a valid properties file format");
                    }
                } else {
                    LOG.info("Simple Properties string");
                    List<String> pswList = textFieldValueToList(passwordsVal);
                    String encryptedPasswordsVal = encryptionPasswords(privateKeyVal, pswList);
                    encryptedPasswords.setText(encryptedPasswordsVal);
                }
            }
        });
        DencryptionBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String privateKeyVal = DePrivateKey.getText();
                String passwordsVal = DeEncryptedPasswords.getText();

                if (StringUtils.isBlank(privateKeyVal)) {
                    JOptionPane.showMessageDialog(JOptionPane.getRootFrame(),
                            "Encryption Private Key is required", "Validation Failed", javax.swing.JOptionPane.WARNING_MESSAGE);
                    return;
                }
                if (StringUtils.isBlank(passwordsVal)) {
                    JOptionPane.showMessageDialog(JOptionPane.getRootFrame(),
                            "Original Password(s) are required", "Validation Failed", javax.swing.JOptionPane.WARNING_MESSAGE);
                    return;
                }

                LOG.debug("Psw(s): " + passwordsVal);

                if (IsDePropertiesFile.isSelected()) {
                    LOG.info("IS Properties File, only encrypt the properties value");
                    try {
                        Properties properties = parsePropertiesString(passwordsVal);
                        String decryptedPasswordsVal = decryptionPasswords(privateKeyVal, properties);
                        DePasswords.setText(decryptedPasswordsVal);
                    } catch (IOException | IllegalArgumentException e1) {
                        LOG.error(e1);
                        DePasswords.setText("ERROR: Unable to encrypt password, not a valid properties file format");
                        JOptionPane.showMessageDialog(JOptionPane.getRootFrame(),
                                "ERROR: Unable to encrypt password, not a valid properties file format", "Error", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                } else {
                    LOG.info("Simple Properties string");
                    List<String> pswList = textFieldValueToList(passwordsVal);
                    String decryptedPasswordsVal = decryptionPasswords(privateKeyVal, pswList);
                    DePasswords.setText(decryptedPasswordsVal);
                }
            }
        });
    }

    private static String decryptionPasswords(String privateKey, Properties prop) {
        StringBuilder decryptedPswBuilder = new StringBuilder();
        for (Object k : prop.keySet()) {
            String v = (String) prop.get(k);
            decryptedPswBuilder.append(k.toString()).append("=").append(encryptionCore.decryptString(v, privateKey)).append(NEW_LINE);
        }

        return decryptedPswBuilder.toString();
    }

    private static String decryptionPasswords(String privateKey, List<String> pswList) {
        StringBuilder decryptedPswBuilder = new StringBuilder();
        for (String psw : pswList) {
            decryptedPswBuilder.append(encryptionCore.decryptString(psw, privateKey)).append(NEW_LINE);
        }
        return decryptedPswBuilder.toString();
    }

    private static String encryptionPasswords(String privateKey, Properties prop) {
        StringBuilder encryptedPswBuilder = new StringBuilder();
        for (Object k : prop.keySet()) {
            String v = (String) prop.get(k);
            encryptedPswBuilder.append(k.toString()).append("=").append(encryptionCore.encryptString(v, privateKey)).append(NEW_LINE);
        }

        return encryptedPswBuilder.toString();
    }

    private static String encryptionPasswords(String privateKey, List<String> pswList) {
        StringBuilder encryptedPswBuilder = new StringBuilder();
        for (String psw : pswList) {
            encryptedPswBuilder.append(encryptionCore.encryptString(psw, privateKey)).append(NEW_LINE);
        }
        return encryptedPswBuilder.toString();
    }

    private static List<String> textFieldValueToList(String textVal) {
        List<String> pswArray = new ArrayList<>();
        if (StringUtils.isNotBlank(textVal)) {
            pswArray = Arrays.asList(textVal.split("\\r?\\n"));
        }
        return pswArray;
    }

    private static Properties parsePropertiesString(String s) throws IOException {
        final Properties p = new Properties();
        p.load(new StringReader(s));
        return p;
    }

    {
// GUI initializer generated by IntelliJ IDEA GUI Designer
// >>> IMPORTANT!! <<<
// DO NOT EDIT OR ADD ANY CODE HERE!
        $$$setupUI$$$();
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     * >>> IMPORTANT!! <<<
     * DO NOT edit this method OR call it in your code!
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        mainPanel = new JPanel();
        mainPanel.setLayout(new GridLayoutManager(1, 1, new Insets(5, 5, 5, 5), 5, 5, false, false));
        encryptionPanel = new JTabbedPane();
        encryptionPanel.setToolTipText("Encryption");
        mainPanel.add(encryptionPanel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(600, 600), new Dimension(600, 600), null));
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(5, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        encryptionPanel.addTab("Encryption", null, panel1, null);
        final JLabel label1 = new JLabel();
        label1.setText("Original Password(s)");
        panel1.add(label1, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_NORTHWEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel label2 = new JLabel();
        label2.setText("Encryption Private key");
        panel1.add(label2, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel label3 = new JLabel();
        label3.setText("Encrypted Password(s)");
        panel1.add(label3, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_NORTHWEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JButton button1 = new JButton();
        EncryptionBtn = button1;
        button1.setText("RUN");
        panel1.add(button1, new GridConstraints(4, 0, 1, 3, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel label4 = new JLabel();
        label4.setText("is Properties File?");
        panel1.add(label4, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JScrollPane scrollPane1 = new JScrollPane();
        panel1.add(scrollPane1, new GridConstraints(2, 1, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        passwords = new JTextArea();
        scrollPane1.setViewportView(passwords);
        privateKey = new JTextField();
        panel1.add(privateKey, new GridConstraints(0, 1, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        isPropertiesFile = new JCheckBox();
        isPropertiesFile.setText("Please select it if the password fields are using key = value format");
        panel1.add(isPropertiesFile, new GridConstraints(1, 1, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JScrollPane scrollPane2 = new JScrollPane();
        panel1.add(scrollPane2, new GridConstraints(3, 1, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        encryptedPasswords = new JTextArea();
        scrollPane2.setViewportView(encryptedPasswords);
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayoutManager(5, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        encryptionPanel.addTab("Decryption", null, panel2, null);
        final JLabel label5 = new JLabel();
        label5.setText("Encryption Private Key");
        panel2.add(label5, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel label6 = new JLabel();
        label6.setText("Encrypted Password(s)");
        panel2.add(label6, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_NORTHWEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel label7 = new JLabel();
        label7.setText("Original Password(s)");
        panel2.add(label7, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_NORTHWEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JButton button2 = new JButton();
        DencryptionBtn = button2;
        button2.setText("RUN");
        panel2.add(button2, new GridConstraints(4, 0, 1, 3, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel label8 = new JLabel();
        label8.setText("is Properties File?");
        panel2.add(label8, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JScrollPane scrollPane3 = new JScrollPane();
        panel2.add(scrollPane3, new GridConstraints(2, 1, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        DeEncryptedPasswords = new JTextArea();
        scrollPane3.setViewportView(DeEncryptedPasswords);
        DePrivateKey = new JTextField();
        panel2.add(DePrivateKey, new GridConstraints(0, 1, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        IsDePropertiesFile = new JCheckBox();
        IsDePropertiesFile.setText("Please select it if the password fields are using key = value format");
        panel2.add(IsDePropertiesFile, new GridConstraints(1, 1, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JScrollPane scrollPane4 = new JScrollPane();
        panel2.add(scrollPane4, new GridConstraints(3, 1, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        DePasswords = new JTextArea();
        scrollPane4.setViewportView(DePasswords);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return mainPanel;
    }
}
