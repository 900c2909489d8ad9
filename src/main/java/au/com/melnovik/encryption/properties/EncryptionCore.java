/*
 * Encrypts or decrypts single strings and encrypts every value of a properties file in place,
 * using a Jasypt password-based encryptor. Each public method builds a fresh encryptor from the
 * given key and routes values through encryptValue or decryptValue. The ENC(...) wrapper marks an
 * encrypted value: already-wrapped values are skipped on encryption, and only wrapped values are
 * decrypted. The file path loads Properties, copies every key with its encrypted value into a new
 * Properties and stores that over the original file.
 */
package au.com.melnovik.encryption.properties;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;
import org.jasypt.encryption.pbe.config.EnvironmentStringPBEConfig;

public class EncryptionCore {

    private static final Logger LOG = Logger.getLogger(EncryptionCore.class);

    /**
     * Decryption needs the same algorithm and key as encryption, so changing this stops existing
     * ENC(...) values from decrypting here.
     */
    private static final String ENCRYPTION_ALGORITHM = "PBEWithMD5AndDES";

    /**
     * Input that is not wrapped in ENC( is returned unchanged, e.g. "abc" gives "abc".
     */
    public String decryptString(String source, String privateKey) {
        StandardPBEStringEncryptor encryptor = getEncryptor(privateKey);
        String decryptedVal = decryptValue(encryptor, source);

        LOG.info("  -- Source String: [" + source + "]");
        LOG.info("  -- Decrypted Result: " + decryptedVal);
        return decryptedVal;
    }

    /**
     * "secret" becomes "ENC(...)", while input already starting with ENC( comes back as-is.
     */
    public String encryptString(String source, String privateKey) {
        StandardPBEStringEncryptor encryptor = getEncryptor(privateKey);
        String encryptedVal = encryptValue(encryptor, source);

        LOG.info("  -- Encrypted Result: " + encryptedVal);
        return encryptedVal;
    }

    public void encryptProperties(String filePath, String privateKey) {
        StandardPBEStringEncryptor encryptor = getEncryptor(privateKey);
        Properties sourceProp = loadProperties(filePath);
        LOG.info("  -- Load Original Properties File, size: " + sourceProp.entrySet().size());

        Properties encryptedProp = encryptProperty(sourceProp, encryptor);
        LOG.info("  -- Encrypt Properties File ...");

        try {
            // FileWriter truncates the original before store writes a comment line, a timestamp
            // line and the entries, whose order may differ from the source file.
            FileWriter writer = new FileWriter(new File(filePath));
            encryptedProp.store(writer, "Encrypted Properties");
            writer.close();
            LOG.info("  -- Save the Encrypted Properties File");
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
            // Failures are rethrown unchecked, so they are not covered by the throws clause on
            // main.
            throw new RuntimeException(e);
        }
    }

    private StandardPBEStringEncryptor getEncryptor(String privateKey) {
        EnvironmentStringPBEConfig config = new EnvironmentStringPBEConfig();
        config.setAlgorithm(ENCRYPTION_ALGORITHM);
        // The key passed in is used directly as the PBE password.
        config.setPassword(privateKey);

        // StandardPBEStringEncryptor uses a random salt by default, so encrypting the same text
        // twice gives different ciphertext.
        StandardPBEStringEncryptor encryptor = new StandardPBEStringEncryptor();
        encryptor.setConfig(config);

        return encryptor;
    }

    private Properties loadProperties(String filePath) {
        File file = new File(filePath);
        // The check only prints a notice. A missing file then makes FileReader throw
        // FileNotFoundException, which is rethrown as RuntimeException.
        if (!file.exists()) {
            System.out.println("File " + filePath + " does NOT exits");
        }

        try {
            Properties prop = new Properties();
            FileReader reader = new FileReader(filePath);
            prop.load(reader);
            reader.close();

            return prop;
        } catch (IOException e) {
            LOG.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    private Properties encryptProperty(Properties prop, StandardPBEStringEncryptor encryptor) {
        Properties propEncrypt = new Properties();
        // The raw entries are cast to String, which holds for anything Properties.load produced.
        for (Map.Entry entry : prop.entrySet()) {
            String key = (String) entry.getKey();
            String val = (String) entry.getValue();

            // Values already wrapped in ENC( pass through, so running the tool twice on a file
            // does not double-wrap them.
            String encryptedVal = encryptValue(encryptor, val);
            LOG.debug("  >>> Encryption in progress: " + key + " | Encrypted Value: " + encryptedVal);
            propEncrypt.setProperty(key, encryptedVal);
        }

        return propEncrypt;
    }

    private String encryptValue(StandardPBEStringEncryptor encryptor, String value) {
        // Trimming is used only for the test, so the value is encrypted with its surrounding
        // whitespace intact.
        if (value != null && !value.trim().startsWith("ENC(")) {
            return "ENC(" + encryptor.encrypt(value) + ")";
        } else {
            return value;
        }
    }

    private String decryptValue(StandardPBEStringEncryptor encryptor, String value) {
        if (value != null && value.trim().startsWith("ENC(")) {
            // The value is trimmed, then "ENC(" and the final character are dropped. For example,
            // "  ENC(abc) " becomes "ENC(abc)" and then "abc".
            String encryptedVal = value.trim().substring(4, value.trim().length() - 1);
            return encryptor.decrypt(encryptedVal);
        } else {
            return value;
        }
    }

}
