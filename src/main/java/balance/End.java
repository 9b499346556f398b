package balance;

/**
 * This interface defines the functionality in picking up and moving ends
 * of the teeter totter. Any class that wishes to act as a balancer must
 * take an End in its constructor. A new one is instantiated for each balancer.
 *  
 */

public interface End {
	/**
	 * Slope as seen from this end: in SlopedLine it lies in -1..1 and is positive when this end is
	 * lower on screen.
	 */
	public float getSlope();

	/** moveEnd takes as an argument the amount that the end
	 * of the SlopedLine should be moved.  It moves the
	 * end by the units given, positive or negative.  It
	 * returns the amount that the end of the SlopedLine
	 * has been moved.  If the units parameter is more
	 * than 30 units, the odd units are thrown out.
	 *
	 *@param units -- the amount to move the end in positive or negative
	 *@return the amount moved, in positive or negative
	 */

	public int moveEnd(int units);
}
