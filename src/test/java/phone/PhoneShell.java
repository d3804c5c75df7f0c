package phone;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The phone as a command line (run.sh): one app kept running while user actions are read one a line from
 * standard input, or from the file given as argument; each is echoed as "> line" and answered on standard
 * output (everything else the JVM prints goes to standard error). Lines starting with # are skipped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w320dp-h533dp-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneShell {

	public static void main(String[] args) {
		if (args.length > 0) System.setProperty("phone.input", args[0]);
		System.setOut(System.err);
		org.junit.runner.Result r = JUnitCore.runClasses(PhoneShell.class);
		for (Failure f : r.getFailures()) System.err.println(f.getTrace());
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		try {
			Phone.ensureServer();
		} catch (Exception e) {
			out.println("error: no server: " + e.getMessage());
		}
		Phone phone = new Phone();
		out.println(phone.activity() == null ? "phone ready, no screen open" : "phone ready: " + phone.activity().getClass().getName());
		String file = System.getProperty("phone.input");
		InputStream is = file != null ? new FileInputStream(file) : System.in;
		BufferedReader in = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			out.println("> " + line);
			out.println(phone.run(line));
		}
	}
}
