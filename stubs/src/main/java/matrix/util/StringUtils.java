// Stand-in for the platform: matrix.util.StringUtils, the platform's string helpers
// (the project only extends it with its own helpers).
package matrix.util;

public class StringUtils {
}
