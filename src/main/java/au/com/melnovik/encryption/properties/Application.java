/*
 * Runs one encryption job from the command line or, when given no options, opens a Swing window
 * for interactive use. main registers the options with Commons CLI and parses the arguments. If
 * any option was recognised, it checks that a key and an input are present, picks a Mode and
 * passes the key and input to EncryptionCore. Help and version are handled before any job: -v
 * stops the job, and -h given alone prints the help and returns. Missing required options end the
 * JVM with status 1.
 */
package au.com.melnovik.encryption.properties;

import au.com.melnovik.encryption.properties.gui.PasswordEncryption;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.IOException;

import javax.swing.JFrame;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.log4j.Logger;

public class Application {

    /**
     * Selects which EncryptionCore operation main calls. PROPERTIES is the default, and it also
     * wins when both -path and -value are given.
     */
    public static enum Mode {
        PROPERTIES, SINGLE_STRING;
    }

    private static final Logger LOG = Logger.getLogger(Application.class);

    /**
     * Private Key
     */
    private static final String CMD_OPTION_KEY_PRIVATE_KEY = "key";

    /**
     * Prop File location
     */
    private static final String CMD_OPTION_KEY_PROPERTIES_PATH = "path";

    /**
     * Single Password String
     */
    private static final String CMD_OPTION_KEY_SINGLE_STRING_VALUE = "value";

    /**
     * Help Message
     */
    private static final String CMD_OPTION_KEY_HELP = "h";

    /**
     * Decrypted the single string
     */
    private static final String CMD_OPTION_KEY_D = "d";

    /**
     * Show current version
     */
    private static final String CMD_OPTION_KEY_VERSION = "v";

    /**
     * Shown in the window title and printed by -v.
     */
    public static final String VERSION = "v0.3";

    public static void main(String[] args) throws ParseException, IOException {

        // 1. handle command line options
        Options options = new Options();
        options.addOption(CMD_OPTION_KEY_HELP, false, "Help");
        options.addOption(CMD_OPTION_KEY_VERSION, false, "Current Version");
        // The three options registered with true take a following value, e.g. -key secret -value
        // hello.
        options.addOption(CMD_OPTION_KEY_PRIVATE_KEY, true, "Encryption private key");
        options.addOption(CMD_OPTION_KEY_PROPERTIES_PATH, true, "Properties file path with name, Optional, but parameter -path or -value at least has one");
        options.addOption(CMD_OPTION_KEY_SINGLE_STRING_VALUE, true, "The string want to be encrypted, Optional, but parameter -path or -value at least has one");
        // -d is read only in single-string mode, so it has no effect together with -path.
        options.addOption(CMD_OPTION_KEY_D, false, "Decryption");

        CommandLineParser parser = new DefaultParser();
        // Unknown options or an option missing its value throw ParseException, which propagates
        // out of main.
        CommandLine cmd = parser.parse(options, args);
        Mode mode = Mode.PROPERTIES;

        // getOptions holds only recognised options, so an empty argument array falls through to
        // the GUI.
        if (cmd.getOptions().length > 0) {
            // 2. parse command line
            if (cmd.hasOption(CMD_OPTION_KEY_HELP)) {
                // After the help is printed the job still runs unless -h was the only option. For
                // example, -h alone just prints, while -h -key k -value v prints and then
                // encrypts.
                HelpFormatter hf = new HelpFormatter();
                hf.printHelp("Options", options);
            }

            // 3. Current Version
            if (cmd.hasOption(CMD_OPTION_KEY_VERSION)) {
                // show current version
                printOutVersion();
            } else if (!(cmd.hasOption(CMD_OPTION_KEY_HELP) && cmd.getOptions().length == 1)) {
                // 4. private_key property check
                if (!cmd.hasOption(CMD_OPTION_KEY_PRIVATE_KEY)) {
                    // The exit is needed because otherwise getOptionValue below would return null
                    // for the key.
                    LOG.warn("[x] Private key is missing, please user -" + CMD_OPTION_KEY_PRIVATE_KEY + " [value]");
                    // stop
                    System.exit(1);
                }

                // 5. properties file path or single source string value
                if (!cmd.hasOption(CMD_OPTION_KEY_PROPERTIES_PATH) && !cmd.hasOption(CMD_OPTION_KEY_SINGLE_STRING_VALUE)) {
                    LOG.warn("[x] Properties file path or the source string value is missing. \n use file path, please use -" + CMD_OPTION_KEY_PROPERTIES_PATH +
                            " [value] \n" +
                            " use single source string, please use -" + CMD_OPTION_KEY_SINGLE_STRING_VALUE + " [value]");
                    // stop
                    System.exit(1);
                } else if (cmd.hasOption(CMD_OPTION_KEY_PROPERTIES_PATH)) {
                    mode = Mode.PROPERTIES;
                } else {
                    mode = Mode.SINGLE_STRING;
                }

                // 9. execution
                EncryptionCore app = new EncryptionCore();
                String privateKey = cmd.getOptionValue(CMD_OPTION_KEY_PRIVATE_KEY);
                if (mode.equals(Mode.PROPERTIES)) {
                    LOG.info("  -- [MODE=Properties File Encryption]");
                    String path = cmd.getOptionValue(CMD_OPTION_KEY_PROPERTIES_PATH);
                    LOG.info("  -- File Path: " + path);
                    // This overwrites the properties file at path in place with its encrypted
                    // values.
                    app.encryptProperties(path, privateKey);
                    LOG.info("Properties File Encryption Completed ");
                } else {
                    // encrypt or decrypt a string
                    String source = cmd.getOptionValue(CMD_OPTION_KEY_SINGLE_STRING_VALUE);
                    // decryption
                    if (cmd.hasOption(CMD_OPTION_KEY_D)) {
                        LOG.info("  -- [MODE=Single String Decryption]");
                        // The returned text is discarded here; the result reaches the user only
                        // through EncryptionCore's log lines.
                        app.decryptString(source, privateKey);
                    } else {
                        // encryption
                        LOG.info("  -- [MODE=Single String Encryption]");
                        app.encryptString(source, privateKey);
                    }
                }
            }
        } else {
            LOG.info("Param is empty, Start GUI");
            // show gui panel
            startGUI();
        }

    }

    public static void printOutVersion() {
        LOG.info("Properties Encryption Version: " + VERSION);
    }

    public static void startGUI() {
        try {
            JFrame frame = new JFrame("Acme Vault Properties Password Encryption/Decryption - " + VERSION);
            // Closing the window terminates the JVM.
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            // The PasswordEncryption constructor builds mainPanel through its designer setup and
            // wires both RUN buttons.
            frame.setContentPane(new PasswordEncryption().mainPanel);
            frame.pack();
            frame.setVisible(true);
            //Center the frame.
            Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
            // The frame is centred using its packed size. For example, on a 1920x1080 screen a
            // 600x640 frame lands at (660, 220).
            frame.setLocation(dim.width / 2 - frame.getSize().width / 2, dim.height / 2 - frame.getSize().height / 2);
        } catch (Exception e) {
            // Any failure while building the window is logged, and then the JVM exits with status
            // 0.
            LOG.error(e.getMessage(), e);
            System.exit(0);
        }
    }

}
