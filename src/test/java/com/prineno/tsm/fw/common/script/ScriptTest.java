/*
 * Loads the script in SOURCE into the engine instance from Script.GetInstance with LoadMemory,
 * calls its functions by name with InvokeFunc, and checks the first element of the returned
 * Vector. Calls go through a fresh load() each time, and FreeInstance after each test drops the
 * instance.
 */
package com.prineno.tsm.fw.common.script;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/** Script engine: a script is parsed, compiled to the machine's instructions and run. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScriptTest {
    /**
     * Every function except hex takes the receiver o first. Variables such as c, r and k are
     * assigned without a local declaration, and outer relies on k still being set when twice runs.
     */
    private static final String SOURCE =
            "-- arithmetic, branches and a call into the framework\n"
            + "function calc(o, a, b)\n"
            + "  c = a * b + 1\n"
            + "  return c\n"
            + "end\n"
            + "function grade(o, a, b)\n"
            + "  if a > b then\n"
            + "    r = \"high\"\n"
            + "  elseif a == b then\n"
            + "    r = \"same\"\n"
            + "  else\n"
            + "    r = \"low\"\n"
            + "  end\n"
            + "  return r\n"
            + "end\n"
            + "function mix(o, a, b)\n"
            + "  return (a + b) * 3 - a\n"
            + "end\n"
            + "function order(o, a, b)\n"
            + "  return a - b - 1 + a * b / 5\n"
            + "end\n"
            + "function nested(o, a, b)\n"
            + "  return a * (b - (a - 2)) / 3\n"
            + "end\n"
            + "function pick(o, a, b)\n"
            + "  if a + 1 > b * 2 || a == b && b > 3 then\n"
            + "    r = \"first\"\n"
            + "  elseif (a + b) * 2 >= 25 && a < b then\n"
            + "    r = \"second\"\n"
            + "  else\n"
            + "    r = \"none\"\n"
            + "  end\n"
            + "  return r\n"
            + "end\n"
            + "function twice(o, a, b)\n"
            + "  return k * 2\n"
            + "end\n"
            + "function outer(o, a, b)\n"
            + "  k = a + b\n"
            + "  r = twice(o, a, b)\n"
            + "  return r\n"
            + "end\n"
            + "function hex(s)\n"
            + "  h = StringUtil:StrToAcsii(s)\n"
            + "  return h\n"
            + "end\n";

    @After
    public void free() {
        // Freeing the instance here lets the next test's GetInstance start from a fresh engine.
        Script.FreeInstance();
    }

    private static Script load() {
        Script script = Script.GetInstance();
        // LoadMemory reports success as a boolean, so a script that fails to parse fails the test
        // here.
        assertTrue(script.LoadMemory(new ByteArrayInputStream(SOURCE.getBytes(StandardCharsets.UTF_8))));
        return script;
    }

    @Test
    public void functionsRunWithTheirArguments() {
        Script script = load();
        Object self = new Object();
        // 6 * 7 + 1 = 43, and the result comes back as the string "43".
        assertEquals("43", script.InvokeFunc("calc", self, 6, 7).get(0));
        assertEquals("high", load().InvokeFunc("grade", self, 9, 2).get(0));
        assertEquals("same", load().InvokeFunc("grade", self, 4, 4).get(0));
        assertEquals("low", load().InvokeFunc("grade", self, 1, 5).get(0));
        Vector hex = load().InvokeFunc("hex", new String[] {"AB"});
        // 'A' and 'B' are 0x41 and 0x42 in ASCII, so the result is 4142; toUpperCase makes the
        // check accept either letter case.
        assertEquals("4142", hex.get(0).toString().toUpperCase());
    }

    @Test
    public void operatorsTakeTheirPrecedenceAndBrackets() {
        Object self = new Object();
        // mix gives (5 + 9) * 3 - 5 = 37, order gives 5 - 9 - 1 + 45 / 5 = 4, and nested gives 5 *
        // (9 - 3) / 3 = 10.
        assertEquals("37", load().InvokeFunc("mix", self, 5, 9).get(0).toString());
        assertEquals("4", load().InvokeFunc("order", self, 5, 9).get(0).toString());
        assertEquals("10", load().InvokeFunc("nested", self, 5, 9).get(0).toString());
        assertEquals("first", load().InvokeFunc("pick", self, 9, 2).get(0));
        // For 4 and 4, 5 > 8 is false, but 4 == 4 && 4 > 3 is true, so && must bind more tightly
        // than ||.
        assertEquals("first", load().InvokeFunc("pick", self, 4, 4).get(0));
        // For 5 and 9, both first tests fail, then (5 + 9) * 2 = 28 >= 25 and 5 < 9 give "second";
        // for 1 and 5, 12 < 25 gives "none".
        assertEquals("second", load().InvokeFunc("pick", self, 5, 9).get(0));
        assertEquals("none", load().InvokeFunc("pick", self, 1, 5).get(0));
    }

    @Test
    public void aCalledFunctionReadsWhatItsCallerSet() {
        // outer sets k = 5 + 9 = 14, and twice returns 14 * 2 = 28.
        assertEquals("28", load().InvokeFunc("outer", new Object(), 5, 9).get(0));
    }
}
