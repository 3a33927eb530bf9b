package symeza.AMXLicenseGenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static symeza.AMXLicenseGenerator.GuiSupport.*;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A start whose licence file no longer matches the database: the "Missing or corrupted file"
 * dialog, its three options, and the error log.
 */
class RecoveryTest {

    @Test
    void changedDatabaseOffersRecoveryAndRefusesTheOldLicenceFile(@TempDir File folder) throws Exception {
        freshDataFolder();
        trapExit();
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        AMXLicenseGeneratorUI first = start();
        LicenseDatabase.getInstance().addSerial("SN-1", "PA-1", "Paint", "KEY");
        onEdt(first::dispose);
        File saved = new File(folder, "saved.recovery");
        Files.copy(Paths.get(System.getenv("LOCALAPPDATA") + "\\FCWare\\amlm\\amlm.lic"), saved.toPath());
        sql("insert into Applications (AppID, Application, Generated) values ('NO-1', 'Notes', 0)");

        later(new StartupTask());
        JDialog recovery = dialog("Missing or corrupted file");
        assertTrue(message(recovery).contains("missing or corrupted important file"));

        click(recovery, "Request Recovery File");
        JDialog email = dialog("Enter Email Address");
        type(email, 0, "not-an-email");
        click(email, "OK");
        assertTrue(answer("Invalid Email Address", "OK").startsWith("Please enter a valid Email Address"));
        click(recovery, "Request Recovery File");
        email = dialog("Enter Email Address");
        type(email, 0, "owner@example.com");
        click(email, "OK");
        assertTrue(answer("Recovery File Request Failed", "OK").contains("Licensing server is unreachable"));

        File code = new File(folder, "code.recovery");
        Files.write(code.toPath(), "NOT-A-RECOVERY-CODE\n".getBytes(StandardCharsets.US_ASCII));
        click(recovery, "Use Recovery File");
        choose(code);
        until(() -> exits.size() == 1);
        String log = new String(Files.readAllBytes(Paths.get(System.getenv("LOCALAPPDATA") + "\\FCWare\\amlm\\err.log")), StandardCharsets.UTF_8);
        assertTrue(log.contains("Invalid recovery code"), log);

        click(recovery, "Use Recovery File");
        choose(saved);
        until(() -> exits.size() == 2);
        click(recovery, "Close");
        until(() -> exits.size() == 3);
        assertEquals(0, (int) exits.get(2));
        later(new StartupTask());
        click(dialog("Missing or corrupted file"), "Close");
        until(() -> exits.size() == 4);
    }
}
