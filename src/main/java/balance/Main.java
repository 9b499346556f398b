package balance;

/**
 * Entry point for the application. 
 * 
 */
public class Main {
	/**
	 * Creates and displays an instance of <code>Balance</code> .
	 * 
	 * @param argv
	 *            String[], The command line arguments.
	 */
	public static void main(String[] argv) {
		// The Balance constructor builds and shows the window itself.
		new Balance(argv);
	}
}
