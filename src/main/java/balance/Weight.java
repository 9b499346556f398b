package balance;

/*
 * This is the weight that is pulled down by gravity
 */

class Weight implements Runnable {

	private final int MAX_MASS = 50;
	private final int MAX_POSITION = 50;
	private int mass = 0;           // Mass of the weight
	private int xPos = 0;          // Such that -50 is all the way to the left and 50 is all the way to the
				 					// right.  0 represents exactly in the center
	
	private End e; // The end of the line that the weight pushes on
	private Thread spirit;  // This is the thread that pulls down on the end object
	private boolean stopped; // This boolean is used to stop the thread
	
	public Weight(End e) {
		this.e = e;
		spirit = new Thread(this);
		spirit.start();
	}
	
	public int getMass() {
		return(mass);
	}
	
	public int getPosition() {
		return(xPos);
	}
	
	public void setMass(int weight) {
		if(weight <= 0) this.mass = 0;
		else if(weight >= MAX_MASS ) this.mass = MAX_MASS ;
		else this.mass = weight;		
	}
	public void setPosition(int xPosition) {
		if(xPosition >= MAX_POSITION ) this.xPos = MAX_POSITION ;
		else if(xPosition <= -MAX_POSITION ) this.xPos = -MAX_POSITION ;
		else this.xPos = xPosition;		
	}
	
	public void run() {
		while(!stopped) {
			
			// Mass 50 at position 50 gives -round(12.5) = -13. That raises the left end so the
			// right side sinks, and 13 is the largest push the clamps allow.
			int move = (int)(-Math.round(getMass()*getPosition() * 0.005));
			e.moveEnd(move);
			
			try{
				Thread.sleep(10);
			}catch(InterruptedException ex){}		
		}
	}
}
