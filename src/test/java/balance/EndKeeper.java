package balance;

/**
 * A user's own balancer, as the tests name it on the command line: it keeps
 * the End it is handed, and moves nothing.
 */
public class EndKeeper {
	/**
	 * Static so the test can read it after Balance builds the instance.
	 */
	static End kept;

	public EndKeeper(End e) { kept = e; }
}
