package balance;

/**
 * Balancer1 controls the movement of an End by pushing it one notch
 * against the current slope.
 * 
 */
public class Balancer1 implements Runnable {
	private	Thread spirit=new Thread(this);
	private End e;

	public Balancer1(End e) { this.e=e; spirit.start(); }
	
	/* Run.  We just call moveEnd with + or - 1.
	 * 
	 * @see java.lang.Runnable#run()
	 */

	public void run() {
		while(true) {
			Thread.yield();
			try{Thread.sleep(100);}catch(InterruptedException ex){}
			// A positive slope means this end sits lower, so -1 raises it one notch; a level line
			// sends 0.
			float value=e.getSlope();
			if(value > 0) e.moveEnd(-1);
			else if(value < 0) e.moveEnd(1);
			else e.moveEnd(0);
		}
	}
}
