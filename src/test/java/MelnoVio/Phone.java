package MelnoVio;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

/*
 * Test helper: starts the MIDlet once in MicroEmulator's headless phone, as a user starts it, keeps
 * the screens it showed on the way to the menu, and records the links it opens and its end.
 */
final class Phone {

    static ApplicationMidlet midlet;
    private static boolean started;
    static Vector shown = new Vector();
    static Vector links = new Vector();
    static boolean destroyed;

    static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        started = true;
        Headless.main(new String[] {"--device", "org/microemu/device/large/device.xml", "--rms", "memory",
            "--appclassloader", "system", "MelnoVio.ApplicationMidlet"});
        final MicroEmulator host = MIDletBridge.getMicroEmulator();
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(Phone.class.getClassLoader(),
            new Class[] {MicroEmulator.class}, new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (method.getName().equals("platformRequest")) {
                        links.addElement(args[0]);
                        return Boolean.FALSE;
                    }
                    if (method.getName().equals("notifyDestroyed")) {
                        destroyed = true;
                    }
                    return method.invoke(host, args);
                }
            }));
        for (int i = 0; i < 300 && !(current() instanceof MenuCanvas); i++) {
            Displayable now = current();
            if (now != null && !shown.contains(now)) {
                shown.addElement(now);
            }
            Thread.sleep(50);
        }
        shown.addElement(current());
    }

    static Displayable current() {
        midlet = ApplicationMidlet.instance;
        return midlet == null ? null : Display.getDisplay(midlet).getCurrent();
    }

    // waits up to 10 s for a screen of that class and returns it
    static Displayable waitFor(Class type) throws InterruptedException {
        for (int i = 0; i < 200 && !type.isInstance(current()); i++) {
            Thread.sleep(50);
        }
        return current();
    }

    // the colour of one pixel of the canvas, painted off screen
    static int pixel(Canvas canvas, int x, int y) throws Exception {
        Image image = Image.createImage(Screen.width, Screen.height);
        canvas.getClass().getMethod("paint", new Class[] {Graphics.class}).invoke(canvas, new Object[] {image.getGraphics()});
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    // a private field of the game's own objects, for placing movers
    static Field field(Object target, String name) throws Exception {
        Class type = target instanceof Class ? (Class) target : target.getClass();
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    static Object get(Object target, String name) throws Exception {
        return field(target, name).get(target instanceof Class ? null : target);
    }
}
