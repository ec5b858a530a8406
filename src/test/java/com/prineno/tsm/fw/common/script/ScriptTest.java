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

/** Script engine (issue 15): a script is parsed, compiled to the machine's instructions and run. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScriptTest {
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
            + "function hex(s)\n"
            + "  h = StringUtil:StrToAcsii(s)\n"
            + "  return h\n"
            + "end\n";

    @After
    public void free() {
        Script.FreeInstance();
    }

    private static Script load() {
        Script script = Script.GetInstance();
        assertTrue(script.LoadMemory(new ByteArrayInputStream(SOURCE.getBytes(StandardCharsets.UTF_8))));
        return script;
    }

    @Test
    public void functionsRunWithTheirArguments() {
        Script script = load();
        Object self = new Object();
        assertEquals("43", script.InvokeFunc("calc", self, 6, 7).get(0));
        assertEquals("high", load().InvokeFunc("grade", self, 9, 2).get(0));
        assertEquals("same", load().InvokeFunc("grade", self, 4, 4).get(0));
        assertEquals("low", load().InvokeFunc("grade", self, 1, 5).get(0));
        Vector hex = load().InvokeFunc("hex", new String[] {"AB"});
        assertEquals("4142", hex.get(0).toString().toUpperCase());
    }
}
