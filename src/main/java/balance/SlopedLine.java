package balance;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;

/*
 * The visual display of the tilting line.
 * 
 * Balancers move the ends of the line through End objects. A positive
 * slope means the right end is lower on the screen than the left end.
 */
public class SlopedLine extends Canvas {

  /** Length of line in pixels. */
  static final int LENGTH = 100;

  /** Both ends of the "wang". */
  private int ends[] = {0, LENGTH};

  /**
   * Allow the pushing of the ends. If false, balancers cannot move the ends.
   * Initialized to false.
   */
  private boolean allowMoves = false;

  /** The weight for the see-saw.                    */
  private Weight myWeight;

  /** The maximum move in each call to moveEnd. */
  static final int MAXMOVE = 30;

  /** Left end. */
  static final boolean LEFT = true;

  /** Right end. */
  static final boolean RIGHT = false;

  /** The sloped line dimensions.   */
  static final int HEIGHT = 200;

  static final int WIDTH = 400;

  /** Keep track in and out to keep from moving too fast. */
  private int oldY1 = HEIGHT;

  /**
   * These starting rows assume a 200-pixel height; on a canvas of another height, the first paints
   * creep toward the real rows one pixel at a time.
   */
  private int oldY2 = 0;

  /**Constructs the <code>SlopedLine</code>      		*/
  public SlopedLine() {
    // Left starts at the bottom and right at the top, the same state reset() restores.
    ends[0] = LENGTH;
    ends[1] = 0;
    // The weight gets its own left End, and its thread starts here; its pushes do nothing until
    // allowPushing(true).
    myWeight = new Weight(getLeftEnd());
  }
  /** Allow the ends to be pushed            		*/
  public void allowPushing(boolean yes) {
    if (yes) {
			allowMoves = true;
		} else {
			allowMoves = false;
		}
  }

  /** Get the current slope, right end minus left end over LENGTH.   */
  public synchronized  float getSlope() {
    // pushEnd keeps the ends summing to LENGTH, so this stays within -1..1; ends {70, 30} give
    // -0.4.
    return((ends[1] - ends[0]) / (float)LENGTH);
  }

  /** Return the end for the left end of the slope  	*/
  public End getLeftEnd() {
    return(new End() {

		public float getSlope() {
			return(-SlopedLine.this.getSlope(  ));
		}

		public int moveEnd(int units) {
			// Only positive requests are capped; negative ones reach pushEnd, which limits them to
			// the line's range.
			if (units > MAXMOVE) {
				units = MAXMOVE;
			}

			repaint();

			return(pushEnd(SlopedLine.LEFT, units));
		}
    });
  }

  /** Return the end for the right end of the slope  	*/
  public End getRightEnd() {
    return(new End() {

		public float getSlope() {
			return(SlopedLine.this.getSlope(  ));
		}

		public int moveEnd(int units) {
			if (units > MAXMOVE) {
				units = MAXMOVE;
			}

			repaint();

			return(pushEnd(SlopedLine.RIGHT, units));
		}
    });
  }

  /** Push an end by distance units.
	returns the actual distance that end was moved.
       This keeps the two ends summing to LENGTH always. */
  synchronized int pushEnd(final boolean side, int units) {
    if (!allowMoves) {
			return(0);
		}

    final int me;
    final int other;

    if (side == LEFT) {
      me = 0;
      other = 1;
    } else {
      me = 1;
      other = 0;
    }

    // Clamp to 0..LENGTH and report the distance actually moved: at 90, a push of 30 moves only
    // 10.
    int newVal = ends[me] + units;

    if (newVal < 0) {
      units = -ends[me];
      ends[me] = 0;
    } else if (newVal > LENGTH) {
      units = LENGTH - ends[me];
      ends[me] = LENGTH;
    } else {
      ends[me] = newVal;
    }

    ends[other] = LENGTH - ends[me];

    return(units);
  }

  /** Get the weight position     							*/
  public int getWeightPos() {
    return(myWeight.getPosition(  ));
  }

  /** Get the weight          								*/
  public int getWeightMass() {
    return(myWeight.getMass(  ));
  }

  /** Set the weight mass          						*/
  public void setWeightMass(int mass) {
    myWeight.setMass(mass);
  }

  /** Set the weight position        						*/
  public void setWeightPos(int xPos) {
    myWeight.setPosition(xPos);
  }

  /** Paint the slope               						*/
  public synchronized void paint(Graphics vg) {
    Dimension d = getSize();

    int x1 = 10; // pixels from left edge

    // Larger values are drawn lower: with height 400, an end at 70 is drawn at row 280.
    int y1 = (int)(d.height * (ends[0] / (double)LENGTH));
    int x2 = d.width - 10; // pixels from right edge
    int y2 = (int)(d.height * (ends[1] / (double)LENGTH));

    // Move at most 1 pixel per paint
    if ((y1 - oldY1) < -1) {
      y1 = --oldY1;
    }

    if ((y1 - oldY1) > 1) {
      y1 = ++oldY1;
    }

    if ((y2 - oldY2) < -1) {
      y2 = --oldY2;
    }

    if ((y2 - oldY2) > 1) {
      y2 = ++oldY2;
    }

    vg.drawLine(x1, y1, x2, y2);

    // Draw the weight
    if(myWeight.getMass() != 0) {
          int radius = (myWeight.getMass())/3;
          // Position -50..50 maps to ±45% of the span; with x1 at 10 and x2 at 390, position 50
          // lands at x 371.
          float x = ((x1+x2)/2 + (x2-x1)*myWeight.getPosition()/100*0.9f);

          vg.fillOval((int)x-radius, (int)((y1+y2)/2 + (y2-y1) * (x-(x1+x2)/2)/(x2-x1))-radius, 2*radius ,2*radius );
    }
    oldY1 = y1;
    oldY2 = y2;
  }

  public java.awt.Dimension getPreferredSize() {
    return(new Dimension(WIDTH / 2, HEIGHT * 2));
  }

  public java.awt.Dimension getMinimumSize() {
    return(getPreferredSize(  ));
  }

  /**
   * oldY1 and oldY2 are left as they are, so after a reset the drawn line slides back one pixel
   * per paint.
   */
  synchronized void reset() {
    allowMoves = false;
    myWeight.setMass(0);
    myWeight.setPosition(0);
    ends[0] = LENGTH;
    ends[1] = 0;
  }

}
