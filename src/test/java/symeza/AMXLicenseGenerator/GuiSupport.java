package symeza.AMXLicenseGenerator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives the program's windows as a user would, on the event thread, and waits for what they show.
 * The tests run under Xvfb; surefire gives each test class its own JVM, and pom.xml one LOCALAPPDATA
 * folder that each class empties before it starts (freshDataFolder).
 */
final class GuiSupport {

    private static final long TIMEOUT_MILLIS = 15000;

    /** Exit requests caught by the trap, in order. */
    static final List<Integer> exits = new ArrayList<>();

    private GuiSupport() {
    }

    /** Empties the data folder; call before the singletons are first used. */
    static void freshDataFolder() throws IOException {
        Path folder = Paths.get(System.getenv("LOCALAPPDATA"));
        if (Files.exists(folder)) {
            try (Stream<Path> paths = Files.walk(folder)) {
                paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        Files.createDirectories(folder);
    }

    /** Turns the program's System.exit (on the event thread) into a recorded SecurityException, so a test can see the program end. */
    @SuppressWarnings("removal")
    static void trapExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                boolean exiting = false;
                for (StackTraceElement frame : new Throwable().getStackTrace()) {
                    exiting |= "java.lang.Runtime".equals(frame.getClassName()) && "exit".equals(frame.getMethodName());
                }
                if (!exiting || !Thread.currentThread().getName().startsWith("AWT-EventQueue")) {
                    return;
                }
                synchronized (exits) {
                    exits.add(status);
                }
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
    }

    /** Starts the program as main does: StartupTask on the event thread. */
    static AMXLicenseGeneratorUI start() {
        later(new StartupTask());
        return (AMXLicenseGeneratorUI) window("AMX Master License Manager");
    }

    /** Runs SQL on the program's database, as another program would. */
    static void sql(String statement) throws SQLException {
        try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + LicenseDatabase.getInstance().databasePath);
             Statement s = db.createStatement()) {
            s.executeUpdate(statement);
        }
    }

    static void later(Runnable task) {
        SwingUtilities.invokeLater(task);
    }

    static void onEdt(Runnable task) {
        try {
            SwingUtilities.invokeAndWait(task);
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }

    /** Waits for a showing window with this title. */
    static Window window(String title) {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && title.equals(titleOf(w))) {
                    return w;
                }
            }
            pause(50);
        }
        List<String> showing = new ArrayList<>();
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                showing.add(titleOf(w));
            }
        }
        throw new AssertionError("no window titled " + title + ", showing " + showing);
    }

    static JDialog dialog(String title) {
        return (JDialog) window(title);
    }

    static void gone(Window w) {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (w.isShowing()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("still showing: " + titleOf(w));
            }
            pause(50);
        }
    }

    /** Waits until the condition holds on the event thread. */
    static void until(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        boolean[] ok = new boolean[1];
        while (true) {
            onEdt(() -> ok[0] = condition.getAsBoolean());
            if (ok[0]) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met");
            }
            pause(50);
        }
    }

    /** Clicks the button with this text, later, since it may open a modal dialog. */
    static void click(Container root, String text) {
        AbstractButton button = find(root, AbstractButton.class, text, 0);
        later(button::doClick);
    }

    /** Clicks the menu item with this text in the frame's menu bar. */
    static void menu(javax.swing.JFrame frame, String text) {
        javax.swing.JMenuBar bar = frame.getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            for (int j = 0; j < bar.getMenu(i).getItemCount(); j++) {
                AbstractButton item = bar.getMenu(i).getItem(j);
                if (item != null && text.equals(item.getText())) {
                    later(item::doClick);
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    /** Types into the index-th text field of the window. */
    static void type(Container root, int index, String text) {
        JTextComponent field = find(root, JTextComponent.class, null, index);
        onEdt(() -> field.setText(text));
    }

    /** The message of the option pane shown in this dialog. */
    static String message(Window dialog) {
        return String.valueOf(find((Container) dialog, JOptionPane.class, null, 0).getMessage());
    }

    /** Waits for a message dialog with this title, returns its message and presses the button. */
    static String answer(String title, String button) {
        Window w = window(title);
        String text = message(w);
        click((Container) w, button);
        gone(w);
        return text;
    }

    /** Chooses a file in the file chooser that is showing. */
    static void choose(File file) {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof Container) {
                    JFileChooser chooser = findOrNull((Container) w, JFileChooser.class, null, 0);
                    if (chooser != null) {
                        later(() -> {
                            chooser.setSelectedFile(file);
                            chooser.approveSelection();
                        });
                        gone(w);
                        return;
                    }
                }
            }
            pause(50);
        }
        throw new AssertionError("no file chooser");
    }

    static <T extends Component> T find(Container root, Class<T> type, String text, int index) {
        T found = findOrNull(root, type, text, index);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName() + " " + (text == null ? "#" + index : text));
        }
        return found;
    }

    private static <T extends Component> T findOrNull(Container root, Class<T> type, String text, int index) {
        List<T> all = new ArrayList<>();
        collect(root, type, text, all);
        return all.size() > index ? all.get(index) : null;
    }

    private static <T extends Component> void collect(Container root, Class<T> type, String text, List<T> into) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
                into.add(type.cast(c));
            }
            if (c instanceof Container) {
                collect((Container) c, type, text, into);
            }
        }
    }

    private static String titleOf(Window w) {
        if (w instanceof java.awt.Dialog) {
            return ((java.awt.Dialog) w).getTitle();
        }
        return w instanceof java.awt.Frame ? ((java.awt.Frame) w).getTitle() : null;
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
            throw new AssertionError(ex);
        }
    }
}
