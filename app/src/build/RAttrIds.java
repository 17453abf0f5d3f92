import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * attr keeps the ids that aapt gives it (see PublicXml): in the first commit's R classes, as the build copies them, each attr
 * that the resource table holds takes aapt's id, by name, so that code asking a theme for R.attr.x finds it.
 * Usage: RAttrIds <R.java that aapt generated> <R.java files separated by ':'>
 */
public class RAttrIds {
	private static final Pattern R_CLASS = Pattern.compile("class (\\w+)\\s*\\{");
	private static final Pattern R_FIELD = Pattern.compile("(static (?:final )?int (\\w+)\\s*=\\s*)(0x[0-9a-fA-F]+|\\d+)(\\s*;)");

	public static void main(String[] args) throws IOException {
		Map<String, String> ids = new HashMap<>();
		rewrite(Files.readAllLines(Path.of(args[0])), ids, false);
		int changed = 0;
		for (String r : args[1].split(":")) {
			List<String> lines = Files.readAllLines(Path.of(r));
			int n = rewrite(lines, ids, true);
			if (n > 0)
				Files.write(Path.of(r), lines);
			changed += n;
		}
		System.out.println("R attr ids: " + changed + " taken from aapt");
	}

	/** Reads the ids of the attr class into ids or, with apply, puts them into its fields; returns the fields changed. */
	private static int rewrite(List<String> lines, Map<String, String> ids, boolean apply) {
		boolean attr = false;
		int changed = 0;
		for (int i = 0; i < lines.size(); i++) {
			Matcher c = R_CLASS.matcher(lines.get(i));
			if (c.find() && !c.group(1).equals("R"))
				attr = c.group(1).equals("attr");
			Matcher f = R_FIELD.matcher(lines.get(i));
			if (!attr || !f.find())
				continue;
			if (!apply)
				ids.put(f.group(2), f.group(3));
			else if (ids.containsKey(f.group(2)) && !Long.decode(ids.get(f.group(2))).equals(Long.decode(f.group(3)))) {
				lines.set(i, f.replaceFirst("$1" + ids.get(f.group(2)) + "$4"));
				changed++;
			}
		}
		return changed;
	}
}
