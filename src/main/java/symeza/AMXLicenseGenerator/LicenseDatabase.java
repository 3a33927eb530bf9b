package symeza.AMXLicenseGenerator;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LicenseDatabase {

    private static LicenseDatabase instance = null;

    public final String databasePath;
    private String folderPath;

    public final String serialsTable;
    public final String applicationsTable;
    public final String licenseKeysTable;

    public final String idColumn;
    public final String serialColumn;
    public final String appIdColumn;

    public final String applicationColumn;
    public final String licenseKeyColumn;
    public final String mastersCountColumn;
    public final String activationKeyColumn;
    public final String generatedColumn;
    public final String activatedColumn;

    private List results;

    private LicenseDatabase() {
        serialsTable = "Serials";
        applicationsTable = "Applications";
        licenseKeysTable = "SWLicenseKeys";

        idColumn = "ID";
        serialColumn = "Serial";
        appIdColumn = "AppID";
        applicationColumn = "Application";
        licenseKeyColumn = "LicenseKey";
        mastersCountColumn = "MastersCount";
        activationKeyColumn = "ActivationKey";
        generatedColumn = "Generated";
        activatedColumn = "Activated";

        String appDataPath = System.getenv("LOCALAPPDATA");

        folderPath = appDataPath + "\\FCWare\\amlm";
        databasePath = folderPath + "\\amlmdb.sqlite";
        results = new ArrayList<HashMap<String, String>>();
    }

    public static LicenseDatabase getInstance() {
        if (instance == null) {
            instance = new LicenseDatabase();
        }
        return instance;
    }

    public final List getResults() {
        return results;
    }

    public final void loadEntries(boolean sort) {
        try {
            Class.forName("org.sqlite.JDBC");
            Connection db = DriverManager.getConnection("jdbc:sqlite:" + databasePath, "password", "password");
            db.setAutoCommit(false);
            Statement stmt = db.createStatement();
            String sql = "select * from " + applicationsTable;
            if (sort) {
                sql += " ORDER BY " + applicationColumn + " ASC";
            }
            ResultSet rs = stmt.executeQuery(sql);
            db.commit();

            results = new ArrayList<HashMap<String, String>>();
            while (rs.next()) {
                int id = rs.getInt(idColumn);
                String appId = rs.getString(appIdColumn);
                String app = rs.getString(applicationColumn);
                int generated = rs.getInt(generatedColumn);

                SimpleDateFormat sdf;
                sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                TimeZone tz = TimeZone.getDefault();
                sdf.setTimeZone(tz);
                Date dt = new Date((long) generated * 1000);

                HashMap<String, String> record = new HashMap<String, String>();
                record.put(idColumn, Integer.toString(id));
                record.put(appIdColumn, appId);
                record.put(applicationColumn, app);
                record.put(generatedColumn, generated == 0 ? "" : sdf.format(dt));

                results.add(record);
            }
            stmt.close();
            db.close();

        } catch (ClassNotFoundException | SQLException ex) {
            Logger lgr = AppLogger.getLogger(LicenseDatabase.class.getName());

            lgr.log(Level.SEVERE, null, ex);
        }
    }

    public final List queryEntries(String where, boolean sort) {
        List queries = new ArrayList<HashMap<String, String>>();

        try {
            Class.forName("org.sqlite.JDBC");
            Connection db = DriverManager.getConnection("jdbc:sqlite:" + databasePath, "password", "password");
            db.setAutoCommit(false);
            Statement stmt = db.createStatement();
            String sql = "select * from " + applicationsTable;
            if (where.length() > 0) {
                sql += where + ";";
            }
            ResultSet rs = stmt.executeQuery(sql);
            db.commit();

            while (rs.next()) {
                int id = rs.getInt(idColumn);
                String appId = rs.getString(appIdColumn);
                String app = rs.getString(applicationColumn);
                int generated = rs.getInt(generatedColumn);

                SimpleDateFormat sdf;
                sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                TimeZone tz = TimeZone.getDefault();
                sdf.setTimeZone(tz);
                Date dt = new Date((long) generated * 1000);

                HashMap<String, String> record = new HashMap<String, String>();

                record.put(idColumn, Integer.toString(id));
                record.put(appIdColumn, appId);
                record.put(applicationColumn, app);
                record.put(generatedColumn, generated == 0 ? "" : sdf.format(dt));

                queries.add(record);
            }
            stmt.close();
            db.close();

        } catch (ClassNotFoundException | SQLException ex) {
            Logger lgr = AppLogger.getLogger(LicenseDatabase.class.getName());

            lgr.log(Level.SEVERE, null, ex);
        }
        return queries;
    }

    public final int addApplication(String appId, String app) {
        int n = 0;
        try {
            Class.forName("org.sqlite.JDBC");
            Connection db = DriverManager.getConnection("jdbc:sqlite:" + databasePath, "password", "password");
            db.setAutoCommit(false);
            Statement stmt = db.createStatement();

            Date dt = new Date();
            String sql = "INSERT INTO " + applicationsTable
                    + " (" + appIdColumn + "," + applicationColumn
                    + "," + generatedColumn + ")"
                    + " VALUES (?, ?, '"
                    + dt.getTime() / 1000 + "');";

            PreparedStatement insert = db.prepareStatement(sql);
            insert.setString(1, appId);
            insert.setString(2, app);
            n = insert.executeUpdate();
            insert.close();

            db.commit();
            stmt.close();
            db.close();
            LicenseManager lm = LicenseManager.getInstance();

            if (n > 0) {
                lm.onDatabaseChanged(databasePath);
            }
            return n;

        } catch (ClassNotFoundException | SQLException ex) {
            Logger lgr = AppLogger.getLogger(LicenseDatabase.class.getName());
            lgr.log(Level.SEVERE, null, ex);

            LicenseManager lm = LicenseManager.getInstance();
            if (n > 0) {
                lm.onDatabaseChanged(databasePath);
            }
            return 0;
        }
    }

    public final int updateApplication(int id, String app) {
        int n = 0;
        int m = 0;
        try {
            Class.forName("org.sqlite.JDBC");
            Connection db = DriverManager.getConnection("jdbc:sqlite:" + databasePath, "password", "password");
            db.setAutoCommit(false);
            Statement stmt = db.createStatement();
            Date dt = new Date();

            ResultSet rs = stmt.executeQuery("select " + appIdColumn + " from " + applicationsTable + " where " + idColumn + "=" + id + ";");
            db.commit();
            String appId = "";
            if (rs.next()) {
                appId = rs.getString(appIdColumn);
            }
            String sql = "UPDATE " + applicationsTable
                    + " SET " + applicationColumn + "=?, "
                    + generatedColumn + "=" + dt.getTime() / 1000
                    + " WHERE " + idColumn + "=" + id + ";";

            PreparedStatement update = db.prepareStatement(sql);
            update.setString(1, app);
            n = update.executeUpdate();
            update.close();
            db.commit();
            sql = "UPDATE " + serialsTable
                    + " SET " + applicationColumn + "=?"
                    + " WHERE " + appIdColumn + "=?;";
            update = db.prepareStatement(sql);
            update.setString(1, app);
            update.setString(2, appId);
            m = update.executeUpdate();
            update.close();
            db.commit();

            stmt.close();
            db.close();
            LicenseManager lm = LicenseManager.getInstance();
            if (n > 0 || m > 0) {
                lm.onDatabaseChanged(databasePath);
            }
            return n;

        } catch (ClassNotFoundException | SQLException ex) {
            Logger lgr = AppLogger.getLogger(LicenseDatabase.class.getName());

            lgr.log(Level.SEVERE, null, ex);
            LicenseManager lm = LicenseManager.getInstance();
            if (n > 0 || m > 0) {
                lm.onDatabaseChanged(databasePath);
            }
            return 0;
        }
    }

    public final int deleteApplication(int id) {
        int n = 0;
        try {
            Class.forName("org.sqlite.JDBC");
            Connection db = DriverManager.getConnection("jdbc:sqlite:" + databasePath, "password", "password");
            db.setAutoCommit(false);
            Statement stmt = db.createStatement();

            ResultSet rs = stmt.executeQuery("select " + appIdColumn + " from " + applicationsTable + " where " + idColumn + "=" + id + ";");
            db.commit();
            String appId = "";
            if (rs.next()) {
                appId = rs.getString(appIdColumn);
            }

            String sql = "DELETE FROM " + applicationsTable
                    + " WHERE " + idColumn + "=" + id + ";";

            n = stmt.executeUpdate(sql);

            db.commit();
            stmt.close();
            db.close();

            LicenseManager lm = LicenseManager.getInstance();
            if (n > 0) {
                lm.onDatabaseChanged(databasePath);
            }
            return n;

        } catch (ClassNotFoundException | SQLException ex) {
            Logger lgr = AppLogger.getLogger(LicenseDatabase.class.getName());
            lgr.log(Level.SEVERE, null, ex);

            LicenseManager lm = LicenseManager.getInstance();
            if (n > 0) {
                lm.onDatabaseChanged(databasePath);
            }
            return n;
        }
    }

    public final long countSerials(String app) {
        long count = 0;
        try {
            Class.forName("org.sqlite.JDBC");
            Connection db = DriverManager.getConnection("jdbc:sqlite:" + databasePath, "password", "password");
            db.setAutoCommit(false);
            Statement stmt = db.createStatement();

            PreparedStatement query = db.prepareStatement("SELECT COUNT(*) FROM " + serialsTable
                    + " where " + appIdColumn + "=?;");
            query.setString(1, app);
            ResultSet rs = query.executeQuery();
            db.commit();
            if (rs.next()) {
                count = rs.getLong(1);
            }
            query.close();

            stmt.close();
            db.close();

        } catch (ClassNotFoundException | SQLException ex) {
            Logger lgr = AppLogger.getLogger(LicenseDatabase.class.getName());

            lgr.log(Level.SEVERE, null, ex);
        }
        return count;
    }

    public final int addSerial(String serial, String appId, String app, String licenseKey) {
        int n = 0;
        try {
            Class.forName("org.sqlite.JDBC");
            Connection db = DriverManager.getConnection("jdbc:sqlite:" + databasePath, "password", "password");
            db.setAutoCommit(false);
            Statement stmt = db.createStatement();
            Date dt = new Date();
            String sql = "INSERT INTO " + serialsTable
                    + " (" + serialColumn + ","
                    + appIdColumn + ","
                    + applicationColumn + ","
                    + licenseKeyColumn + ","
                    + generatedColumn + ")"
                    + " VALUES (?, ?, ?, ? ,'" + dt.getTime() / 1000
                    + "');";

            PreparedStatement insert = db.prepareStatement(sql);
            insert.setString(1, serial);
            insert.setString(2, appId);
            insert.setString(3, app);
            insert.setString(4, licenseKey);
            n = insert.executeUpdate();
            insert.close();
            db.commit();
            if (n > 0) {
                LicenseManager lm = LicenseManager.getInstance();
                lm.addGeneratedCount(1);
                lm.setLastGenerated(dt.getTime() / 1000);
            }
            stmt.close();
            db.close();
            LicenseManager lm = LicenseManager.getInstance();
            if (n > 0) {
                lm.onDatabaseChanged(databasePath);
            }
            return n;

        } catch (ClassNotFoundException | SQLException ex) {
            Logger lgr = AppLogger.getLogger(LicenseDatabase.class.getName());
            lgr.log(Level.SEVERE, null, ex);

            LicenseManager lm = LicenseManager.getInstance();
            if (n > 0) {
                lm.onDatabaseChanged(databasePath);
            }
            return n;
        }
    }

    public final int updateLicenseKey(int id, String license) {
        int n = 0;
        try {
            Class.forName("org.sqlite.JDBC");
            Connection db = DriverManager.getConnection("jdbc:sqlite:" + databasePath, "password", "password");
            db.setAutoCommit(false);
            Statement stmt = db.createStatement();

            Date dt = new Date();
            String sql = "UPDATE " + serialsTable
                    + " SET " + licenseKeyColumn + "=?, "
                    + generatedColumn + "=" + dt.getTime() / 1000
                    + " WHERE " + idColumn + "=" + id + ";";

            PreparedStatement update = db.prepareStatement(sql);
            update.setString(1, license);
            n = update.executeUpdate();
            update.close();
            db.commit();
            if (n > 0) {
                LicenseManager lm = LicenseManager.getInstance();
                lm.setLastGenerated(getLastGeneratedTime());
            }
            stmt.close();
            db.close();
            LicenseManager lm = LicenseManager.getInstance();
            if (n > 0) {
                lm.onDatabaseChanged(databasePath);
            }
            return n;

        } catch (ClassNotFoundException | SQLException ex) {
            Logger lgr = AppLogger.getLogger(LicenseDatabase.class.getName());
            lgr.log(Level.SEVERE, null, ex);

            LicenseManager lm = LicenseManager.getInstance();
            if (n > 0) {
                lm.onDatabaseChanged(databasePath);
            }
            return n;
        }
    }

    public final List querySerials(String where, boolean sort) {
        List queries = new ArrayList<HashMap<String, String>>();

        try {
            Class.forName("org.sqlite.JDBC");
            Connection db = DriverManager.getConnection("jdbc:sqlite:" + databasePath, "password", "password");
            db.setAutoCommit(false);
            Statement stmt = db.createStatement();
            String sql = "select * from " + serialsTable;
            if (where.length() > 0) {
                sql += where;
            }

            ResultSet rs = stmt.executeQuery(sql);
            db.commit();

            while (rs.next()) {
                int id = rs.getInt(idColumn);
                String serial = rs.getString(serialColumn);
                String appId = rs.getString(appIdColumn);
                String app = rs.getString(applicationColumn);
                String license = rs.getString(licenseKeyColumn);
                int generated = rs.getInt(generatedColumn);

                SimpleDateFormat sdf;
                sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                TimeZone tz = TimeZone.getDefault();
                sdf.setTimeZone(tz);
                Date dt = new Date((long) generated * 1000);

                HashMap<String, String> record = new HashMap<String, String>();
                record.put(idColumn, Integer.toString(id));
                record.put(serialColumn, serial);
                record.put(appIdColumn, appId);
                record.put(applicationColumn, app);
                record.put(licenseKeyColumn, license);
                record.put(generatedColumn, generated == 0 ? "" : sdf.format(dt));

                queries.add(record);
            }
            stmt.close();
            db.close();

        } catch (ClassNotFoundException | SQLException ex) {
            Logger lgr = AppLogger.getLogger(LicenseDatabase.class.getName());
            lgr.log(Level.SEVERE, null, ex);
        }
        return queries;
    }

    public final List queryLicenseKeys(String where, boolean sort) {
        List queries = new ArrayList<HashMap<String, String>>();

        try {
            Class.forName("org.sqlite.JDBC");
            Connection db = DriverManager.getConnection("jdbc:sqlite:" + databasePath, "password", "password");
            db.setAutoCommit(false);
            Statement stmt = db.createStatement();
            String sql = "select * from " + licenseKeysTable;
            if (where.length() > 0) {
                sql += where;
            }

            ResultSet rs = stmt.executeQuery(sql);
            db.commit();

            while (rs.next()) {
                int id = rs.getInt(idColumn);
                String licenseKey = rs.getString(licenseKeyColumn);
                int masterCount = rs.getInt(mastersCountColumn);
                String activationKey = rs.getString(activationKeyColumn);
                int activated = rs.getInt(activatedColumn);

                SimpleDateFormat sdf;
                sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                TimeZone tz = TimeZone.getDefault();
                sdf.setTimeZone(tz);
                Date dt = new Date((long) activated * 1000);

                HashMap<String, String> record = new HashMap<String, String>();
                record.put(idColumn, Integer.toString(id));
                record.put(licenseKeyColumn, licenseKey);
                record.put(mastersCountColumn, Integer.toString(masterCount));
                record.put(activationKeyColumn, activationKey);
                record.put(activatedColumn, activated == 0 ? "" : sdf.format(dt));

                queries.add(record);
            }
            stmt.close();
            db.close();

        } catch (ClassNotFoundException | SQLException ex) {
            Logger lgr = AppLogger.getLogger(LicenseDatabase.class.getName());
            lgr.log(Level.SEVERE, null, ex);
        }
        return queries;
    }

    public final int addLicenseKey(String key, int mastersCount, String activationKey) {
        int n = 0;
        try {
            Class.forName("org.sqlite.JDBC");
            Connection db = DriverManager.getConnection("jdbc:sqlite:" + databasePath, "password", "password");
            db.setAutoCommit(false);
            Statement stmt = db.createStatement();

            Date dt = new Date();

            String sql = "INSERT INTO " + licenseKeysTable
                    + " (" + licenseKeyColumn;

            if (activationKey != null) {
                sql += ("," + mastersCountColumn + "," + activationKeyColumn + "," + activatedColumn);
            }

            sql += (")"
                    + " VALUES (?");

            if (activationKey != null) {
                sql += (", " + mastersCount + ", ?, " + dt.getTime() / 1000 + "");
            }
            sql += ");";

            PreparedStatement insert = db.prepareStatement(sql);
            insert.setString(1, key);
            if (activationKey != null) {
                insert.setString(2, activationKey);
            }
            n = insert.executeUpdate();
            insert.close();
            db.commit();
            stmt.close();
            db.close();

            int m = activationKey != null && n > 0 ? mastersCount : 0;
            LicenseManager lm = LicenseManager.getInstance();
            if (n > 0) {
                lm.onDatabaseChanged(databasePath);
            }
            return m;

        } catch (ClassNotFoundException | SQLException ex) {
            Logger lgr = AppLogger.getLogger(LicenseDatabase.class.getName());
            lgr.log(Level.SEVERE, null, ex);

            LicenseManager lm = LicenseManager.getInstance();
            if (n > 0) {
                lm.onDatabaseChanged(databasePath);
            }
            return n;
        }
    }

    private void updateMastersCount(int id, int mastersCount) {
        int n = 0;
        try {
            Class.forName("org.sqlite.JDBC");
            Connection db = DriverManager.getConnection("jdbc:sqlite:" + databasePath, "password", "password");
            db.setAutoCommit(false);
            Statement stmt = db.createStatement();

            String sql = "UPDATE " + licenseKeysTable
                    + " SET " + mastersCountColumn + "=" + mastersCount
                    + " WHERE " + idColumn + "=" + id + ";";

            n = stmt.executeUpdate(sql);
            db.commit();

            stmt.close();
            db.close();

        } catch (ClassNotFoundException | SQLException ex) {
            Logger lgr = AppLogger.getLogger(LicenseDatabase.class.getName());
            lgr.log(Level.SEVERE, null, ex);
        }
        LicenseManager lm = LicenseManager.getInstance();
        if (n > 0) {
            lm.onDatabaseChanged(databasePath);
        }
    }

    public final int updateActivationKey(int id, int mastersCount, String activationKey) {
        int n = 0;
        try {
            Class.forName("org.sqlite.JDBC");
            Connection db = DriverManager.getConnection("jdbc:sqlite:" + databasePath, "password", "password");
            db.setAutoCommit(false);
            Statement stmt = db.createStatement();
            Date dt = new Date();

            String sql = "UPDATE " + licenseKeysTable
                    + " SET " + activationKeyColumn + "=?"
                    + ", " + mastersCountColumn + "=" + mastersCount
                    + ", " + activatedColumn + "=" + dt.getTime() / 1000
                    + " WHERE " + idColumn + "=" + id + ";";

            PreparedStatement update = db.prepareStatement(sql);
            update.setString(1, activationKey);
            n = update.executeUpdate();
            update.close();
            db.commit();

            stmt.close();
            db.close();

            n = activationKey != null && n > 0 ? mastersCount : 0;
            LicenseManager lm = LicenseManager.getInstance();
            if (n > 0) {
                lm.onDatabaseChanged(databasePath);
            }
            return n;

        } catch (ClassNotFoundException | SQLException ex) {
            Logger lgr = AppLogger.getLogger(LicenseDatabase.class.getName());
            lgr.log(Level.SEVERE, null, ex);

            LicenseManager lm = LicenseManager.getInstance();
            if (n > 0) {
                lm.onDatabaseChanged(databasePath);
            }
            return n;
        }
    }

    private int deleteLicenseKeys(String ids) {
        int n = 0;
        try {
            Class.forName("org.sqlite.JDBC");
            Connection db = DriverManager.getConnection("jdbc:sqlite:" + databasePath);
            db.setAutoCommit(false);
            Statement stmt = db.createStatement();

            String sql = "DELETE FROM " + licenseKeysTable
                    + " WHERE " + idColumn + " in (" + ids + ");";

            n = stmt.executeUpdate(sql);
            db.commit();
            stmt.close();
            db.close();

            LicenseManager lm = LicenseManager.getInstance();
            if (n > 0) {
                lm.onDatabaseChanged(databasePath);
            }
            return n;

        } catch (ClassNotFoundException | SQLException ex) {
            Logger lgr = AppLogger.getLogger(LicenseDatabase.class.getName());
            lgr.log(Level.SEVERE, null, ex);

            LicenseManager lm = LicenseManager.getInstance();
            if (n > 0) {
                lm.onDatabaseChanged(databasePath);
            }
            return n;
        }
    }

    private boolean removeDuplicateLicenseKeys() {
        int n = 0;
        try {
            Class.forName("org.sqlite.JDBC");
            Connection db = DriverManager.getConnection("jdbc:sqlite:" + databasePath, "password", "password");
            db.setAutoCommit(false);
            Statement stmt = db.createStatement();

            String sql = "delete from " + licenseKeysTable
                    + " where rowid not in (select min(rowid) from " + licenseKeysTable
                    + " group by " + licenseKeyColumn + ");";

            n = stmt.executeUpdate(sql);
            db.commit();

            stmt.close();
            db.close();

        } catch (ClassNotFoundException | SQLException ex) {
            Logger lgr = AppLogger.getLogger(LicenseDatabase.class.getName());
            lgr.log(Level.SEVERE, null, ex);
        }
        LicenseManager lm = LicenseManager.getInstance();
        if (n > 0) {
            lm.onDatabaseChanged(databasePath);
        }
        return false;
    }

    public final void validateLicenseKeys() {
        LicenseManager lm = LicenseManager.getInstance();

        removeDuplicateLicenseKeys();
        List licenses = queryLicenseKeys("", false);

        String key = lm.getMachineCode();
        String ids = "";
        for (Iterator it = licenses.iterator(); it.hasNext();) {
            HashMap<String, String> license = (HashMap<String, String>) it.next();
            int id = Integer.parseInt(license.get(idColumn));
            String licenseKey = license.get(licenseKeyColumn);
            int validMasterCount = Integer.parseInt(license.get(mastersCountColumn));
            String activationKey = license.get(activationKeyColumn);
            license.get(activatedColumn);

            if (activationKey == null) {
                // activation key is unassigned yet
                if (validMasterCount != 0) {
                    updateMastersCount(id, 0);
                }
            } else {
                boolean isValid = lm.isActivationKeyValid(licenseKey, key, activationKey);
                if (isValid == false) {
                    // invalid license key for current activation key
                    ids += id + ",";
                } else {
                    String P = licenseKey.substring(4, 6);
                    String I = licenseKey.substring(6, 7);

                    int M = I.getBytes()[0] & 7;

                    int X = (int) lm.getMastersCount(P, M);
                    if (validMasterCount != X) {
                        updateMastersCount(id, X);
                    }
                }
            }
        }
        if (ids.length() > 0) {
            deleteLicenseKeys(ids.substring(0, ids.length() - 1));
        }
    }

    public final long sumMastersCount() {
        long sum = 0;
        try {
            Class.forName("org.sqlite.JDBC");
            Connection db = DriverManager.getConnection("jdbc:sqlite:" + databasePath);
            db.setAutoCommit(false);
            Statement stmt = db.createStatement();

            ResultSet rs = stmt.executeQuery("select sum(" + mastersCountColumn + ")"
                    + " from " + licenseKeysTable + ";");
            db.commit();
            if (rs.next()) {
                sum = rs.getLong(1);
            }
            stmt.close();
            db.close();

        } catch (ClassNotFoundException | SQLException ex) {
            Logger lgr = AppLogger.getLogger(LicenseDatabase.class.getName());
            lgr.log(Level.SEVERE, null, ex);
        }
        return sum;
    }

    public final long getLastGeneratedTime() {
        long generated = 0;
        try {
            Class.forName("org.sqlite.JDBC");
            Connection db = DriverManager.getConnection("jdbc:sqlite:" + databasePath);
            db.setAutoCommit(false);
            Statement stmt = db.createStatement();
            ResultSet rs = stmt.executeQuery("SELECT " + generatedColumn + " FROM " + serialsTable
                    + " WHERE " + idColumn + " = (SELECT MAX(" + idColumn + ") FROM " + serialsTable + ");");
            db.commit();
            if (rs.next()) {
                generated = rs.getLong(1);
            }

            stmt.close();
            db.close();

        } catch (ClassNotFoundException | SQLException ex) {
            Logger lgr = AppLogger.getLogger(LicenseDatabase.class.getName());
            lgr.log(Level.SEVERE, null, ex);
        }
        return generated;
    }

    public final long getMaxSerialId() {
        long id = 0;
        try {
            Class.forName("org.sqlite.JDBC");
            Connection db = DriverManager.getConnection("jdbc:sqlite:" + databasePath);
            db.setAutoCommit(false);
            Statement stmt = db.createStatement();

            ResultSet rs = stmt.executeQuery("SELECT " + idColumn + " FROM " + serialsTable
                    + " WHERE " + idColumn + " = (SELECT MAX(" + idColumn + ") FROM " + serialsTable + ");");
            db.commit();
            if (rs.next()) {
                id = rs.getInt(1);
            }

            stmt.close();
            db.close();

        } catch (ClassNotFoundException | SQLException ex) {
            Logger lgr = AppLogger.getLogger(LicenseDatabase.class.getName());
            lgr.log(Level.SEVERE, null, ex);
        }
        return id;
    }

    public final long getSerialCount() {
        long count = 0;
        try {
            Class.forName("org.sqlite.JDBC");
            Connection db = DriverManager.getConnection("jdbc:sqlite:" + databasePath);
            db.setAutoCommit(false);
            Statement stmt = db.createStatement();

            ResultSet rs = stmt.executeQuery("SELECT COUNT(*) FROM " + serialsTable + ";");
            db.commit();
            if (rs.next()) {
                count = rs.getLong(1);
            }

            stmt.close();
            db.close();

        } catch (ClassNotFoundException | SQLException ex) {
            Logger lgr = AppLogger.getLogger(LicenseDatabase.class.getName());
            lgr.log(Level.SEVERE, null, ex);
        }
        return count;
    }
}
