/*
 * Drives the command-line entry point end to end and checks the console output it prints. One test
 * writes a properties file to a temporary folder, runs the tool on it in place, reloads the file
 * and decrypts the new value with EncryptionCore under the same key. The other test encrypts a
 * single value, pulls the printed ciphertext out of the output, and passes it back with -d.
 */
package au.com.melnovik.encryption.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ApplicationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Swaps System.out for an in-memory buffer only while main runs, and restores it in finally so
     * that a throwing run cannot leave later tests printing into the buffer.
     */
    private static String run(String... args) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            Application.main(args);
        } finally {
            System.setOut(console);
        }
        return out.toString();
    }

    @Test
    public void propertiesFileIsEncryptedInPlace() throws Exception {
        File file = folder.newFile("app.properties");
        try (FileWriter writer = new FileWriter(file)) {
            // The "done" entry is already wrapped in ENC(...) and is expected to come back
            // unchanged, so already-encrypted values are skipped.
            writer.write("db.password=secret\ndone=ENC(abc)\n");
        }

        assertTrue(run("-key", "K", "-path", file.getPath()).contains("Properties File Encryption Completed"));

        Properties prop = new Properties();
        try (FileReader reader = new FileReader(file)) {
            prop.load(reader);
        }
        String encrypted = prop.getProperty("db.password");
        assertTrue(encrypted, encrypted.startsWith("ENC("));
        assertEquals("secret", new EncryptionCore().decryptString(encrypted, "K"));
        assertEquals("ENC(abc)", prop.getProperty("done"));
    }

    @Test
    public void singleValueIsEncryptedAndDecryptedBack() throws Exception {
        // Group 1 captures the whole ENC(...) token, so it can be fed straight back as -value.
        Matcher encrypted = Pattern.compile("-- Encrypted Result: (ENC\\(.+\\))").matcher(run("-key", "K", "-value", "hello"));
        assertTrue(encrypted.find());

        assertTrue(run("-key", "K", "-value", encrypted.group(1), "-d").contains("-- Decrypted Result: hello"));
        // A value without the ENC( wrapper is printed back as it is when decrypting.
        assertTrue(run("-key", "K", "-value", "plain", "-d").contains("-- Decrypted Result: plain"));
    }
}
