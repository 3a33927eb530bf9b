package symeza.AMXLicenseGenerator;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class AppLogger {

    private static String logFileName = "err.log";
    private static String logFilePath = null;

    private static FileHandler logFileHandler = null;

    private AppLogger() {

    }

    public static Logger getLogger(String path) {
        String appDataPath = System.getenv("LOCALAPPDATA");

        String folderPath = appDataPath + "\\FCWare\\amlm\\";
        logFilePath = folderPath + logFileName;

        if (logFileHandler == null) {
            try {
                logFileHandler = new FileHandler(logFilePath, true);
                logFileHandler.setFormatter(new SimpleFormatter());
            } catch (IOException ex) {
                Logger.getLogger(AppLogger.class.getName()).log(Level.SEVERE, null, ex);
            } catch (SecurityException ex) {
                Logger.getLogger(AppLogger.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        Logger logger = Logger.getLogger(path);
        logger.setLevel(Level.ALL);
        logger.addHandler(logFileHandler);
        return logger;
    }
}
