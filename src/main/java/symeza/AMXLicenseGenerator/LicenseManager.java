package symeza.AMXLicenseGenerator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.logging.Level;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The <code>LicenseManager</code> class identifies this machine, checks the
 * software license keys of this program, keeps the master licenses state in
 * the license file beside the database and generates the license keys of the
 * managed applications. It uses a Singleton pattern.
 */
public class LicenseManager {

    /**
     * The single instance of the LicenseManager.
     */
    private static LicenseManager instance = null;

    /**
     * The characters of the base 36 upper case alphabet.
     */
    private static final String BASE36 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * The five machine ID parts, computed once.
     */
    private final long[] parts;

    /**
     * A number derived from this machine, stored in the license file so that
     * the file is not valid on another machine.
     */
    private final long machineTag;

    /**
     * The path of the license file.
     */
    private final String licenseFilePath;

    /**
     * Masters granted by the activated licenses.
     */
    private long masters;

    /**
     * Master licenses generated.
     */
    private long generated;

    /**
     * Time (seconds) of the last generated master license.
     */
    private long lastGenerated;

    /**
     * Checksum of the database file stored in the license file.
     */
    private long checksum;

    /**
     * True while the license file reads back for this machine and matches the
     * database; the state is only saved while it is true.
     */
    private boolean intact;

    /**
     * Private constructor of the singleton. Creates the data folder when
     * missing, computes the machine ID parts and reads the license file.
     */
    private LicenseManager() {
        String folderPath = System.getenv("LOCALAPPDATA") + "\\FCWare\\amlm";
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        licenseFilePath = folderPath + "\\amlm.lic";

        String host = System.getenv("COMPUTERNAME");
        if (host == null) {
            try {
                host = InetAddress.getLocalHost().getHostName();
            } catch (UnknownHostException ex) {
                AppLogger.getLogger(LicenseManager.class.getName()).log(Level.SEVERE, null, ex);
                host = "";
            }
        }
        parts = new long[]{
            crc(host),
            crc(System.getProperty("os.name") + "/" + System.getProperty("os.arch")),
            crc(System.getProperty("user.name")),
            crc(System.getProperty("user.home")),
            Runtime.getRuntime().availableProcessors()
        };
        machineTag = crc(getMachineCode());
        refresh();
    }

    /**
     * Singleton method to get the instance of the LicenseManager.
     *
     * @return the instance of the LicenseManager.
     */
    public static LicenseManager getInstance() {
        if (instance == null) {
            instance = new LicenseManager();
        }
        return instance;
    }

    /**
     * @return the version of the program.
     */
    public static String getVersion() {
        return "1.0";
    }

    /**
     * @return the page where more master licenses are bought.
     */
    public static String getPurchaseUrl() {
        return "http://licensing.example/AMLM/Purchase.php";
    }

    /**
     * @return the page where a software license key is requested.
     */
    public static String getLicenseRequestUrl() {
        return "http://licensing.example/AMLM/RequestLicense.php";
    }

    /**
     * @return the first machine ID part (CRC32 of the host name).
     */
    public final long getPart1() {
        return parts[0];
    }

    /**
     * @return the second machine ID part (CRC32 of the OS name and
     * architecture).
     */
    public final long getPart2() {
        return parts[1];
    }

    /**
     * @return the third machine ID part (CRC32 of the user name).
     */
    public final long getPart3() {
        return parts[2];
    }

    /**
     * @return the fourth machine ID part (CRC32 of the user home).
     */
    public final long getPart4() {
        return parts[3];
    }

    /**
     * @return the fifth machine ID part (the processor count).
     */
    public final long getPart5() {
        return parts[4];
    }

    /**
     * @return a short text id of this machine, computed from the five parts.
     */
    public final String getHardwareId() {
        return Long.toString(crc(parts[0] + ":" + parts[1] + ":" + parts[2] + ":" + parts[3] + ":" + parts[4]), 36)
                .toUpperCase();
    }

    /**
     * @return the machine code, the encoded five machine ID parts.
     */
    public final String getMachineCode() {
        return encodeParts(parts);
    }

    /**
     * Encodes numbers as text: each in base 36 upper case, joined by '-', and
     * followed by a check part (CRC32 of the joined text).
     *
     * @param values the numbers to encode.
     * @return the code, e.g. "1A-2B-3C-CHECK".
     */
    public final String encodeParts(long[] values) {
        String body = "";
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                body += "-";
            }
            body += Long.toUnsignedString(values[i], 36).toUpperCase();
        }
        return body + "-" + Long.toString(crc(body), 36).toUpperCase();
    }

    /**
     * Checks the form of a software license key of this program: 16 upper
     * case letters or digits beginning with "AMLM".
     *
     * @param licenseKey the key to check.
     * @return true when the key has the right form.
     */
    public static boolean isValidLicenseKey(String licenseKey) {
        return licenseKey != null && licenseKey.matches("AMLM[A-Z0-9]{12}");
    }

    /**
     * Decodes how many master licenses a software license key grants.
     *
     * @param P characters 4 and 5 of the key (base 36).
     * @param M the low 3 bits of character 6 of the key.
     * @return the base 36 value of P shifted right by M, 0 when P is not base
     * 36.
     */
    public final long getMastersCount(String P, int M) {
        if (P == null || !P.matches("[0-9A-Za-z]{1,12}")) {
            return 0;
        }
        return Long.parseLong(P, 36) >> (M & 7);
    }

    /**
     * Checks an activation key issued by the licensing server: it must equal
     * the first 20 upper case hex characters of SHA-256 of the license key
     * joined with the machine code.
     *
     * @param licenseKey the software license key.
     * @param machineCode the machine code of this machine.
     * @param activationKey the activation key to check.
     * @return true only when the activation key matches.
     */
    public final boolean isActivationKeyValid(String licenseKey, String machineCode, String activationKey) {
        if (licenseKey == null || machineCode == null || activationKey == null) {
            return false;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest((licenseKey + machineCode).getBytes(StandardCharsets.UTF_8));
            String hex = String.format("%064X", new BigInteger(1, digest)).substring(0, 20);
            return MessageDigest.isEqual(hex.getBytes(StandardCharsets.UTF_8),
                    activationKey.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException ex) {
            AppLogger.getLogger(LicenseManager.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Checks an email address of the form name@domain.tld.
     *
     * @param email the address to check.
     * @return true when the address has the right form, false for null.
     */
    public static boolean isValidEmail(String email) {
        return email != null
                && email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
    }

    /**
     * Computes the checksum of a file.
     *
     * @param path the file path.
     * @return the CRC32 of the file bytes, 0 when it does not exist.
     */
    public static long computeChecksum(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return 0;
        }
        try {
            CRC32 crc = new CRC32();
            crc.update(Files.readAllBytes(file.toPath()));
            return crc.getValue();
        } catch (IOException ex) {
            AppLogger.getLogger(LicenseManager.class.getName()).log(Level.SEVERE, null, ex);
            return 0;
        }
    }

    /**
     * @return the master licenses granted by the activated licenses.
     */
    public final long getTotalLicenses() {
        return masters;
    }

    /**
     * @return the master licenses that can still be generated, 0 while the
     * license file does not match the database.
     */
    public final long getAvailableLicenses() {
        return intact ? masters - generated : 0;
    }

    /**
     * Reads the license file again. When it does not read back for this
     * machine the state is zero.
     */
    public final void refresh() {
        long[] state = null;
        try {
            File file = new File(licenseFilePath);
            if (file.isFile()) {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                try {
                    state = decodeParts(reader.readLine());
                } finally {
                    reader.close();
                }
            }
        } catch (IOException ex) {
            AppLogger.getLogger(LicenseManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (state == null || state.length != 5 || state[4] != machineTag) {
            masters = 0;
            generated = 0;
            lastGenerated = 0;
            checksum = 0;
            intact = false;
            return;
        }
        masters = state[0];
        generated = state[1];
        lastGenerated = state[2];
        checksum = state[3];
        intact = checksum == computeChecksum(LicenseDatabase.getInstance().databasePath);
    }

    /**
     * Checks the license file. On a first start (no license file and no data
     * in the database) a fresh file is written.
     *
     * @return true when the file reads back for this machine and matches the
     * database file.
     */
    public final boolean isFileIntact() {
        LicenseDatabase db = LicenseDatabase.getInstance();
        if (!new File(licenseFilePath).exists()
                && db.getSerialCount() == 0 && db.queryLicenseKeys("", false).isEmpty()) {
            masters = 0;
            generated = 0;
            lastGenerated = 0;
            checksum = computeChecksum(db.databasePath);
            intact = save();
            return intact;
        }
        refresh();
        return intact;
    }

    /**
     * Adds master licenses granted by an activated license and saves.
     *
     * @param count the masters to add.
     */
    public final void addMastersCount(long count) {
        masters += count;
        if (intact) {
            save();
        }
    }

    /**
     * Adds generated master licenses and saves.
     *
     * @param count the generated licenses to add.
     */
    public final void addGeneratedCount(long count) {
        generated += count;
        if (intact) {
            save();
        }
    }

    /**
     * Sets the time of the last generated master license and saves.
     *
     * @param time the time in seconds.
     */
    public final void setLastGenerated(long time) {
        lastGenerated = time;
        if (intact) {
            save();
        }
    }

    /**
     * Stores the checksum of the changed database and saves.
     *
     * @param path the database file path.
     */
    public final void onDatabaseChanged(String path) {
        checksum = computeChecksum(path);
        if (intact) {
            save();
        }
    }

    /**
     * Restores the license state from a recovery code issued for this machine
     * and for the database as it is now.
     *
     * @param code the recovery code, in the license file form.
     * @throws IOException when the code does not read back for this machine,
     * its database checksum is not the checksum of the database now, or the
     * license file cannot be written.
     */
    public final void restoreApplication(String code) throws IOException {
        long[] state = decodeParts(code);
        if (state == null || state.length != 5 || state[4] != machineTag
                || state[3] != computeChecksum(LicenseDatabase.getInstance().databasePath)) {
            throw new IOException("Invalid recovery code");
        }
        masters = state[0];
        generated = state[1];
        lastGenerated = state[2];
        checksum = state[3];
        intact = save();
        if (!intact) {
            throw new IOException("The license file cannot be written");
        }
    }

    /**
     * Encodes a serial number as text of a fixed length: the base 36 upper
     * case of its SHA-256, cut or padded to the length.
     *
     * @param serial the serial number.
     * @param length the length of the text.
     * @return the encoded serial, null on failure.
     */
    public final String encodeSerial(String serial, int length) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            String text = new BigInteger(1, md.digest(serial.getBytes(StandardCharsets.UTF_8))).toString(36).toUpperCase();
            while (text.length() < length) {
                text = "0" + text;
            }
            return text.substring(0, length);
        } catch (NoSuchAlgorithmException ex) {
            AppLogger.getLogger(LicenseManager.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * Generates a new license key for an application: 5 random base 36
     * characters followed by 15 characters of the HMAC-SHA256 (keyed by the
     * application ID) of the encoded serial and the random characters, in
     * groups of five joined by '-'.
     *
     * @param appKey the application ID.
     * @param encodedSerial the encoded serial number.
     * @return the license key, e.g. "ABCDE-FGHIJ-KLMNO-PQRST", null on failure.
     */
    public final String generateLicenseKey(String appKey, String encodedSerial) {
        try {
            SecureRandom random = new SecureRandom();
            String nonce = "";
            for (int i = 0; i < 5; i++) {
                nonce += BASE36.charAt(random.nextInt(36));
            }
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(appKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String hash = new BigInteger(1, mac.doFinal((encodedSerial + nonce).getBytes(StandardCharsets.UTF_8)))
                    .toString(36).toUpperCase();
            while (hash.length() < 15) {
                hash = "0" + hash;
            }
            String key = nonce + hash.substring(0, 15);
            return key.substring(0, 5) + "-" + key.substring(5, 10) + "-" + key.substring(10, 15) + "-"
                    + key.substring(15, 20);
        } catch (GeneralSecurityException | IllegalArgumentException ex) {
            AppLogger.getLogger(LicenseManager.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * Writes the state as one encoded line together with the machine tag.
     *
     * @return true when the file was written.
     */
    private boolean save() {
        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(licenseFilePath));
            try {
                writer.write(encodeParts(new long[]{masters, generated, lastGenerated, checksum, machineTag}));
                writer.newLine();
            } finally {
                writer.close();
            }
            return true;
        } catch (IOException ex) {
            AppLogger.getLogger(LicenseManager.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Reads back a code made by encodeParts.
     *
     * @param code the code.
     * @return the numbers, null when the code is missing or its check part
     * does not match.
     */
    private long[] decodeParts(String code) {
        if (code == null) {
            return null;
        }
        String text = code.trim();
        int cut = text.lastIndexOf('-');
        if (cut <= 0 || !Long.toString(crc(text.substring(0, cut)), 36).toUpperCase().equals(text.substring(cut + 1))) {
            return null;
        }
        String[] items = text.substring(0, cut).split("-", -1);
        long[] values = new long[items.length];
        try {
            for (int i = 0; i < items.length; i++) {
                values[i] = Long.parseUnsignedLong(items[i], 36);
            }
        } catch (NumberFormatException ex) {
            return null;
        }
        return values;
    }

    /**
     * @param text a text, null counts as empty.
     * @return the CRC32 of the text bytes (UTF-8).
     */
    private static long crc(String text) {
        CRC32 crc = new CRC32();
        crc.update((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }
}
