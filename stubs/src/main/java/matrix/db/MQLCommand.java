// Stand-in for the platform: matrix.db.MQLCommand, the platform's command language, parsed
// plainly against the in-memory store. Arguments $1, $2 ... are substituted as whole words.
// Command forms served:
//   list page|expression NAME          -> NAME when it exists, else empty
//   print page|expression NAME select content dump
//   add|modify page|expression NAME content TEXT
//   delete page|expression NAME
package matrix.db;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.util.MatrixException;
import standin.Store;

public class MQLCommand {
    private String result = "";
    private String error = "";

    public boolean executeCommand(Context context, String command, String... args) throws MatrixException {
        result = "";
        error = "";
        try {
            result = run(words(command, args));
            return true;
        } catch (MatrixException e) {
            error = e.getMessage();
            throw e;
        }
    }

    public String getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    /** Splits a command into words (quotes group), replacing $N by the N-th argument. */
    static List<String> words(String command, String... args) {
        List<String> words = new ArrayList<>();
        StringBuilder word = null;
        char quote = 0;
        for (char ch : (command + " ").toCharArray()) {
            if (quote != 0) {
                if (ch == quote) {
                    quote = 0;
                } else {
                    word.append(ch);
                }
            } else if (ch == '"' || ch == '\'') {
                quote = ch;
                word = word == null ? new StringBuilder() : word;
            } else if (Character.isWhitespace(ch)) {
                if (word != null) {
                    String w = word.toString();
                    words.add(w.matches("\\$\\d+") && args != null && Integer.parseInt(w.substring(1)) <= args.length
                            ? args[Integer.parseInt(w.substring(1)) - 1] : w);
                    word = null;
                }
            } else {
                word = word == null ? new StringBuilder() : word;
                word.append(ch);
            }
        }
        return words;
    }

    private static String run(List<String> w) throws MatrixException {
        if (w.size() < 3) {
            throw new MatrixException("Unsupported command: " + w);
        }
        String verb = w.get(0).toLowerCase();
        String kind = w.get(1).toLowerCase();
        String name = w.get(2);
        Store store = Store.get();
        Map<String, String> admin = store.admin(kind);
        switch (verb) {
            case "list":
                return admin.containsKey(name) ? name : "";
            case "print":
                if (!admin.containsKey(name)) {
                    throw new MatrixException(kind + " '" + name + "' does not exist");
                }
                return admin.get(name);
            case "add":
            case "modify":
                if (verb.equals("add") == admin.containsKey(name)) {
                    throw new MatrixException(kind + " '" + name + "' " + (verb.equals("add") ? "already exists" : "does not exist"));
                }
                int content = w.indexOf("content");
                store.setAdmin(kind, name, content > 0 && content + 1 < w.size() ? w.get(content + 1) : admin.getOrDefault(name, ""));
                return "";
            case "delete":
                store.setAdmin(kind, name, null);
                return "";
            default:
                throw new MatrixException("Unsupported command: " + w);
        }
    }
}
