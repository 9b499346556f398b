package balance;

/* Balancer3 pushes its end by an amount proportional to the current slope,
 * always moving at least one notch while the line is not level.
 */
class Balancer3 implements Runnable {
	End myEnd;
	float mySlope;
	int myMove;
	Thread spirit = new Thread(this);
	
	public Balancer3(End e) {
		myEnd=e;
		spirit.start();
	}
	
	public void run() {
		while(myEnd == null) Thread.yield(); // Wait for someone to tell us.
		// A slope of 0.5 gives a move of -25; a slope of -0.8 gives 40, which the End caps at 30.
		while(true) {
			Thread.yield();
			// The slope is read before the sleep, so each move acts on a value about 10 ms old.
			mySlope = myEnd.getSlope(); // Get the current slope, between -1 and 1
			
			try {Thread.sleep(10);}catch(Exception e) {}

			//  Compute Move value proportional to the slope
			//  Move negative since moveEnd takes backward from what we want
			myMove=Math.round(mySlope*-50);	
			
			//  If the Move is smaller than 1 and the slope is not horizontal
			//  move the position 1 in some direction, to not force a disaster
			//  if the image is in an unstable position
			if((myMove == 0) && (mySlope != 0.0)) {
				if(mySlope > 0) {
					myMove=-1;
				}else {
					myMove=1;
				}
			}
			 // Now actually move the end
			myEnd.moveEnd(myMove);
		}
	}
}
