package balance;

/**
 * Balancer2 is an implementation of a PI (proportional-integral) algorithm.
 * 
 */
public class Balancer2 implements Runnable {
	End e;
	float cumError;
	Thread spirit = new Thread(this);
	
	public	Balancer2(End e) {
		this.e=e;
		spirit.start();
	}
	
	private int P(float value) {
		if(value > 0) return -2;
		if(value < 0) return 1;
		return 0;
	}
	
	/**
	 * cumError is clamped in place to ±125. At -125 this returns 63, and with P's 1 the request
	 * exceeds the End's cap of 30.
	 */
	private int I() {
		final float maxCumError=250;
		if(cumError > maxCumError/2) cumError=maxCumError/2;
		else if(cumError < -(maxCumError/2)) cumError= -(maxCumError/2);
		return Math.round(-cumError*0.5f);
	}
	public void run() {
		while(true){
			Thread.yield();
			try {
				Thread.sleep(100);
			}catch(Exception ex) {}
			if(e==null) continue;
			float value=e.getSlope();			// Get a local copy, since SlopedLine is updating this
			cumError+=value;
			e.moveEnd(I() + P(value));
		}
	}


}
