/*
 * Reads commands from standard input and plays them against the booted game inside a single
 * Robolectric test, printing each line, then its result or the exception it threw. main runs play,
 * and play runs the run method through JUnitCore and turns its success into the exit code. run
 * starts BackendStandIn, sets up BingoGameActivity, and hands each non-blank line that is not a #
 * comment to call. When input ends, it lets delayed work run, tears the activity down and lets
 * work run again. call either forwards to BCoreModuleManager.invoke or uses reflection to reach a
 * static method of a class in CLASSES, filling Context parameters with the activity and interface
 * parameters with printing proxies.
 */
package com.ralnevel.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.elvano.bcore.base.BCoreModuleManager;
import com.ralnevel.BingoGameActivity;
import com.ralnevel.CpuInfo;
import com.ralnevel.neolib.MemoryIndicator;
import com.calsario.channel.InstallReferrerByApi;
import com.telvatia.citrusjoy.CommonUtil;
import com.telvatia.citrusjoy.SensorDataBridge;
import com.zaltavik.backend.BackendStandIn;
import com.zaltavik.sdk.ALYAnalysis;
import com.zaltavik.unity.UPTraceProxy;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The program's start: boots BingoApplication (from the manifest) and BingoGameActivity under
 * Robolectric, then plays the Unity scripts' part, one line of standard input per call:
 * {@code Short.method arg ...} calls a static method of a class in {@link #CLASSES};
 * {@code invoke MODULE FUNCTION JSON} (or {@code BCore.invoke ...}) calls a BCore module function.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Unity-facing classes by the short name a line calls them by. */
    static final Map<String, Class<?>> CLASSES = new LinkedHashMap<>();

    static {
        // Each key is the part of a line's first word before its last dot; the LinkedHashMap keeps
        // this order for the "known:" list in the error that call throws.
        CLASSES.put("CpuInfo", CpuInfo.class);
        CLASSES.put("MemoryIndicator", MemoryIndicator.class);
        CLASSES.put("CommonUtil", CommonUtil.class);
        CLASSES.put("SensorDataBridge", SensorDataBridge.class);
        CLASSES.put("ALYAnalysis", ALYAnalysis.class);
        CLASSES.put("Backend", BackendStandIn.class);
        CLASSES.put("UPTraceProxy", UPTraceProxy.class);
        CLASSES.put("InstallReferrerByApi", InstallReferrerByApi.class);
        CLASSES.put("PlayStore", PlayStore.class);
    }

    /** One printing listener a listener type, handed in where a method takes one (it takes no word of the line). */
    static final Map<Class<?>, Object> LISTENERS = new HashMap<>();

    /**
     * An exception thrown by a line's call is printed by run and does not fail the test, so exit
     * code 1 comes only from errors outside that handling, such as booting, settling or teardown.
     */
    public static void main(String[] args) {
        System.exit(play() ? 0 : 1);
    }

    /** Runs {@link #run()} under Robolectric; false if it failed. */
    public static boolean play() {
        // Request.method runs only the run method, and through the class's Robolectric runner, so
        // the Android environment exists while the lines are played.
        Result result = new JUnitCore().run(Request.method(Start.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        return result.wasSuccessful();
    }

    @Test
    public void run() throws Exception {
        // Android Log output goes to standard output, so it interleaves with the "> ", "= " and "!
        // " lines.
        ShadowLog.stream = System.out;
        BackendStandIn.start();
        // setup() takes the activity through create, start, resume and visible before the first
        // line is read.
        ActivityController<BingoGameActivity> controller = Robolectric.buildActivity(BingoGameActivity.class).setup();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // Each line is echoed, then followed by "= result" or "! exception"; StartTest matches
            // on this pairing.
            System.out.println("> " + line);
            try {
                System.out.println("= " + call(line, controller.get()));
            } catch (InvocationTargetException e) {
                // The method invoked by reflection had its exception wrapped, so the cause is
                // printed to show what it actually threw.
                System.out.println("! " + e.getCause());
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            // One 100 ms step after each line lets work the call posted to the main looper run
            // before the next line.
            settle(1);
        }
        // 1.5 s for outstanding work, then pause, stop and destroy so the lifecycle reports fire,
        // then another 1.5 s for the work they post.
        settle(15);
        controller.pause().stop().destroy();
        settle(15);
    }

    /** Runs the main looper and moves Robolectric's clock on, 100 ms a step, for the SDKs' delayed work. */
    static void settle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            // idleFor moves the paused main looper's clock on and runs tasks that fall due; the
            // real sleep gives background threads wall-clock time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    static Object call(String line, Activity activity) throws Exception {
        // Limit 2 keeps the rest of the line whole, so spaces inside JSON survive.
        String[] head = line.split("\\s+", 2);
        String rest = head.length > 1 ? head[1] : "";
        if (head[0].equals("invoke") || head[0].equals("BCore.invoke")) {
            // Limit 3 keeps the JSON as one word, e.g. "ba enterGame {\"a\": 1}" splits into ba,
            // enterGame and the whole object.
            String[] words = rest.split("\\s+", 3);
            Map<String, Object> data = new HashMap<>();
            if (words.length > 2) {
                for (Map.Entry<String, Object> entry : JSON.parseObject(words[2]).entrySet()) {
                    Object value = entry.getValue();
                    // Nested objects stay as parsed maps and every other value becomes text, so
                    // {"level":3} gives "3" and {"x":null} gives "null".
                    data.put(entry.getKey(), value instanceof Map ? value : String.valueOf(value));
                }
            }
            // A missing function name is passed on as "" rather than rejected here.
            return BCoreModuleManager.getInstance().invoke(words[0], words.length > 1 ? words[1] : "", data);
        }
        // With "MemoryIndicator.getAvailMemory", the text before the last dot selects the class
        // and the text after it is the method name; a word without a dot or with an unknown prefix
        // ends in the IllegalArgumentException.
        int dot = head[0].lastIndexOf('.');
        Class<?> type = dot < 0 ? null : CLASSES.get(head[0].substring(0, dot));
        if (type == null) {
            throw new IllegalArgumentException("no class " + head[0] + "; known: " + CLASSES.keySet());
        }
        String name = head[0].substring(dot + 1);
        Method[] methods = type.getMethods();
        // Overloads with the most String parameters are tried first, then those with the most parameters.
        Arrays.sort(methods, Comparator.<Method>comparingLong(m -> Arrays.stream(m.getParameterTypes()).filter(p -> p != String.class).count())
                .thenComparing(m -> -m.getParameterCount()));
        // With one word, f(String) is tried before f(int) because it has no non-String parameters,
        // so the word goes to f(String) as text.
        for (Method method : methods) {
            // Only static methods fit, because the method is invoked with a null receiver.
            if (!method.getName().equals(name) || !Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            int wanted = 0;
            for (Class<?> param : params) {
                // Only parameters that take a word are counted; Context parameters get the
                // activity and listener interfaces get a proxy.
                wanted += Context.class.isAssignableFrom(param) || isListener(param) ? 0 : 1;
            }
            // The split limit makes the last word absorb the rest of the line: with rest "a b c"
            // and two wanted words, the words are "a" and "b c". When no word is wanted but rest
            // is not empty, limit 1 yields one word, so that overload is skipped.
            String[] words = rest.isEmpty() ? new String[0] : rest.split("\\s+", Math.max(wanted, 1));
            if (words.length != wanted) {
                continue;
            }
            List<Object> args = new ArrayList<>();
            int next = 0;
            for (Class<?> param : params) {
                // Parameters are filled in declaration order, and next advances only for
                // parameters that consume a word.
                args.add(Context.class.isAssignableFrom(param) ? activity
                        : isListener(param) ? listener(param) : convert(words[next++], param));
            }
            return method.invoke(null, args.toArray());
        }
        // The count is of all whitespace-separated words, with no split limit.
        throw new NoSuchMethodException(head[0] + " taking " + (rest.isEmpty() ? 0 : rest.split("\\s+").length) + " word(s)");
    }

    static boolean isListener(Class<?> type) {
        // Any interface other than Map or List counts as a callback; Map and List parameters take
        // a JSON word through convert.
        return type.isInterface() && !Map.class.isAssignableFrom(type) && !List.class.isAssignableFrom(type);
    }

    static Object listener(Class<?> type) {
        // computeIfAbsent keeps one proxy for each interface type, so repeated calls hand the
        // callee the same object.
        return LISTENERS.computeIfAbsent(type, t -> Proxy.newProxyInstance(t.getClassLoader(), new Class<?>[] {t},
                (proxy, method, args) -> {
                    // Object's methods are answered here, so the proxy behaves in hash sets and
                    // maps and prints as its interface's simple name.
                    switch (method.getName()) {
                        case "equals": return proxy == args[0];
                        case "hashCode": return System.identityHashCode(proxy);
                        case "toString": return t.getSimpleName();
                    }
                    System.out.println("[" + t.getSimpleName() + "] " + method.getName() + (args == null ? "()" : Arrays.toString(args)));
                    // Every other callback is printed with its arguments, and the callee gets null
                    // back.
                    return null;
                }));
    }

    static Object convert(String word, Class<?> type) {
        // A number that does not parse throws NumberFormatException, which run prints as a "!"
        // line.
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(word);
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(word);
        } else if (type == boolean.class || type == Boolean.class) {
            // Boolean.valueOf gives true only for "true" in any case; any other word becomes
            // false.
            return Boolean.valueOf(word);
        } else if (type == float.class || type == Float.class) {
            return Float.valueOf(word);
        } else if (type == double.class || type == Double.class) {
            return Double.valueOf(word);
        } else if (Map.class.isAssignableFrom(type)) {
            // Map parameters get fastjson's parsed object, and List parameters get its parsed
            // array.
            return JSON.parseObject(word);
        } else if (List.class.isAssignableFrom(type)) {
            return JSON.parseArray(word);
        }
        // Any other parameter type is given the word unchanged as a String.
        return word;
    }
}
