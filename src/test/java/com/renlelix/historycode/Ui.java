package com.renlelix.historycode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.yaml.snakeyaml.Yaml;

/**
 * Drives the program as its user does: starts it, clicks its labels and menus, answers its dialogs.
 */
final class Ui {

    static final File HOME = new File(System.getProperty("user.home"));
    static final File CONF = new File(HOME, "hc_app.yml");
    static final String SECRET_HEX = "3132333435363738393031323334353637383930";
    static final String SECRET = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";
    /** The English texts, read as the files hold them. */
    static final Map<String, String> TEXT = new Yaml().load(Ui.class.getResourceAsStream("texts/en.yml"));

    private Ui() {
    }

    /** Settings of a user who has answered "no" to the camera, with no update server listening. */
    static String settings(String more) {
        return "lang: en\notp_time: 30\notp_len: 6\nupdate_url: http://localhost:1/update.yml\ncamera: false\n" + more;
    }

    /** Writes the settings file, or removes it for a first start when settings is null. */
    static void fresh(String settings) throws IOException {
        HOME.mkdirs();
        Files.deleteIfExists(CONF.toPath());
        if (settings != null)
            Files.writeString(CONF.toPath(), settings);
    }

    /** Starts the program as its main does and waits until the loading screen has ended. */
    static Main launch() {
        Main.main(new String[0]);
        AtomicReference<Main> main = new AtomicReference<>();
        await(() -> {
            Arrays.stream(Frame.getFrames()).filter(f -> f instanceof Main && f.isDisplayable())
                    .findFirst().ifPresent(f -> main.set((Main) f));
            return main.get() != null && !((Component) field(main.get(), "panel_load")).isVisible();
        });
        return main.get();
    }

    static void close(Main main) {
        onEdt(() -> {
            main.timer.stop();
            main.dispose();
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static boolean visible(Main main, String name) {
        return onEdt(() -> ((Component) field(main, name)).isVisible());
    }

    /** Clicks a label of the window as the mouse does; later, since a click may open a modal dialog. */
    static void click(Main main, String name) {
        Component c = field(main, name);
        SwingUtilities.invokeLater(() -> c.dispatchEvent(
                new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false)));
    }

    static void menu(Main main, String name) {
        AbstractButton item = field(main, name);
        SwingUtilities.invokeLater(item::doClick);
    }

    /** Waits for the program's message dialog. */
    static HMsg dialog() {
        AtomicReference<HMsg> dialog = new AtomicReference<>();
        await(() -> {
            Arrays.stream(Window.getWindows()).filter(w -> w instanceof HMsg && w.isVisible())
                    .findFirst().ifPresent(w -> dialog.set((HMsg) w));
            return dialog.get() != null;
        });
        return dialog.get();
    }

    /** The headline of the dialog: the text under its window title. */
    static String heading(HMsg dialog) {
        return onEdt(() -> ((JLabel) dialog.getContentPane().getComponent(0)).getText());
    }

    static boolean noDialog() {
        return onEdt(() -> Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof HMsg && w.isVisible()));
    }

    /** Presses the dialog's button num (1 the first) and waits until the dialog has closed. */
    static void press(HMsg dialog, int num) {
        JButton button = onEdt(() -> buttons(dialog.getContentPane())[num - 1]);
        SwingUtilities.invokeLater(button::doClick);
        await(() -> !dialog.isVisible());
    }

    private static JButton[] buttons(Container c) {
        List<JButton> found = new ArrayList<>();
        for (Component x : c.getComponents()) {
            if (x instanceof JButton)
                found.add((JButton) x);
            else if (x instanceof Container)
                found.addAll(Arrays.asList(buttons((Container) x)));
        }
        return found.toArray(new JButton[0]);
    }

    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!onEdt(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            sleep(50);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static <T> T onEdt(Callable<T> call) {
        if (SwingUtilities.isEventDispatchThread()) {
            try {
                return call.call();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        AtomicReference<T> result = new AtomicReference<>();
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result.set(call.call());
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return result.get();
    }

    /** Keeps the test JVM alive where the program calls System.exit; returns the statuses asked for. */
    @SuppressWarnings("removal")
    static List<Integer> blockExit() {
        List<Integer> statuses = new CopyOnWriteArrayList<>();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                statuses.add(status);
                throw new SecurityException("exit blocked by the test");
            }
        });
        return statuses;
    }

    @SuppressWarnings("removal")
    static void allowExit() {
        System.setSecurityManager(null);
    }
}
