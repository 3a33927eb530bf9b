package symeza.AMXLicenseGenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static symeza.AMXLicenseGenerator.GuiSupport.*;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The licensing rules: software licence keys, activation, the licence file check and key
 * generation. Only refusals are shown for activation keys and recovery codes.
 */
class LicenseManagerTest {

    static LicenseManager lm;
    static Path licenseFile;

    @BeforeAll
    static void startProgram() throws Exception {
        freshDataFolder();
        start();
        lm = LicenseManager.getInstance();
        licenseFile = Paths.get(System.getenv("LOCALAPPDATA") + "\\FCWare\\amlm\\amlm.lic");
    }

    @Test
    void softwareLicenceKeysEmailsAndActivationAreChecked() {
        assertTrue(LicenseManager.isValidLicenseKey("AMLMFREELICENSES"));
        assertFalse(LicenseManager.isValidLicenseKey("AMLMFREELICENSE"));
        assertFalse(LicenseManager.isValidLicenseKey("AMLXFREELICENSES"));
        assertFalse(LicenseManager.isValidLicenseKey("AMLMfreelicenses"));
        assertEquals(5, lm.getMastersCount("0A", 1));
        assertEquals(0, lm.getMastersCount("?!", 0));
        assertTrue(LicenseManager.isValidEmail("sales.team@example.com"));
        assertFalse(LicenseManager.isValidEmail("sales@example"));
        assertFalse(LicenseManager.isValidEmail("sales example.com"));
        assertFalse(lm.isActivationKeyValid("AMLMFREELICENSES", lm.getMachineCode(), "0123456789ABCDEF0123"));
        assertFalse(lm.isActivationKeyValid("AMLMFREELICENSES", lm.getMachineCode(), null));
    }

    @Test
    void licenceFileCatchesEditsAndChangesMadeOutsideTheProgram() throws Exception {
        assertTrue(lm.isFileIntact());
        LicenseDatabase.getInstance().addApplication("PA-1", "Paint");
        assertTrue(lm.isFileIntact(), "a change made by the program keeps the file valid");

        byte[] good = Files.readAllBytes(licenseFile);
        byte[] edited = good.clone();
        edited[0] = (byte) (edited[0] == '1' ? '2' : '1');
        Files.write(licenseFile, edited);
        assertFalse(lm.isFileIntact());
        assertEquals(0, lm.getTotalLicenses());
        Files.write(licenseFile, good);
        assertTrue(lm.isFileIntact());

        sql("insert into Applications (AppID, Application, Generated) values ('NO-1', 'Notes', 0)");
        assertFalse(lm.isFileIntact(), "a change made outside the program is caught");

        LicenseDatabase.getInstance().addSerial("SN-1", "PA-1", "Paint", "KEY");
        Files.delete(licenseFile);
        assertFalse(lm.isFileIntact(), "a missing file beside stored data is caught");
        assertEquals(0, LicenseManager.computeChecksum(licenseFile.toString()));
    }

    @Test
    void recoveryCodesThatDoNotReadBackAreRefused() {
        assertThrows(IOException.class, () -> lm.restoreApplication(null));
        assertThrows(IOException.class, () -> lm.restoreApplication("NOT-A-CODE"));
    }

    @Test
    void generatedKeysCarryTheApplicationsHmac() throws Exception {
        String serial = lm.encodeSerial("SN-100", 10);
        assertEquals(serial, lm.encodeSerial("SN-100", 10));
        assertEquals(10, serial.length());
        assertNotEquals(serial, lm.encodeSerial("SN-101", 10));

        String key = lm.generateLicenseKey("PA-1", serial);
        assertTrue(key.matches("[0-9A-Z]{5}(-[0-9A-Z]{5}){3}"), key);
        assertNotEquals(key, lm.generateLicenseKey("PA-1", serial));
        String plain = key.replace("-", "");
        assertEquals(hmacPart("PA-1", serial, plain.substring(0, 5)), plain.substring(5));
        assertNotEquals(hmacPart("NO-1", serial, plain.substring(0, 5)), plain.substring(5));
    }

    static String hmacPart(String appId, String encodedSerial, String random) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(appId.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String text = new BigInteger(1, mac.doFinal((encodedSerial + random).getBytes(StandardCharsets.UTF_8))).toString(36).toUpperCase();
        while (text.length() < 15) {
            text = "0" + text;
        }
        return text.substring(0, 15);
    }
}
