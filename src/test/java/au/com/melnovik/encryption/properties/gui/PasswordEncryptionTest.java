/*
 * Exercises the Swing window without displaying it, reaching its private components through
 * reflection. Each test fills in the encrypt side, clicks its button, copies the output into the
 * decrypt side and clicks that button. Plain password lines and key=value properties mode are both
 * checked.
 */
package au.com.melnovik.encryption.properties.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class PasswordEncryptionTest {

    private final PasswordEncryption window = new PasswordEncryption();

    /**
     * The cast to T is unchecked, so asking for the wrong type fails only when the caller uses the
     * result, with a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private <T> T field(String name) throws Exception {
        java.lang.reflect.Field field = PasswordEncryption.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(window);
    }

    /**
     * Uses key K and the same mode checkbox on both sides. Returns the ciphertext and leaves the
     * decrypted text in DePasswords for the caller to read.
     */
    private String encryptThenDecrypt(boolean propertiesFile, String passwords) throws Exception {
        this.<JTextComponent>field("privateKey").setText("K");
        this.<AbstractButton>field("isPropertiesFile").setSelected(propertiesFile);
        this.<JTextComponent>field("passwords").setText(passwords);
        this.<AbstractButton>field("EncryptionBtn").doClick();
        String encrypted = this.<JTextComponent>field("encryptedPasswords").getText();

        this.<JTextComponent>field("DePrivateKey").setText("K");
        this.<AbstractButton>field("IsDePropertiesFile").setSelected(propertiesFile);
        this.<JTextComponent>field("DeEncryptedPasswords").setText(encrypted);
        this.<AbstractButton>field("DencryptionBtn").doClick();
        return encrypted;
    }

    @Test
    public void passwordLinesAreEncryptedAndDecryptedBack() throws Exception {
        String encrypted = encryptThenDecrypt(false, "alpha\nbeta");

        // Each input line becomes its own ENC(...) line, and the output ends with a newline even
        // though the input had none.
        assertTrue(encrypted, encrypted.matches("ENC\\(.+\\)\nENC\\(.+\\)\n"));
        assertEquals("alpha\nbeta\n", this.<JTextComponent>field("DePasswords").getText());
    }

    @Test
    public void propertiesValuesAreEncryptedAndDecryptedBack() throws Exception {
        String encrypted = encryptThenDecrypt(true, "user=alpha");

        // In properties mode only the text after = is wrapped, and the key stays readable.
        assertTrue(encrypted, encrypted.matches("user=ENC\\(.+\\)\n"));
        assertEquals("user=alpha\n", this.<JTextComponent>field("DePasswords").getText());
    }
}
