package balance;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Constructor;

/**
 *	This class supplies a user interface to the <B> SlopedLine </B> given the names
 * of two classes to move each end of the SlopedLine.
 *	It runs as an application with 0,1 or 2 parameters, which
 * specify the names of the two classes that move the two ends of the
 * <B> SlopedLine </B>, respectively. If 0 parameters are given, it uses <B> Balancer1 </B>
 * for both ends of the <B>SlopedLine</B>. If 1 parameter is given, it uses the class
 * whose name is given as the move method for the right side of the <B> SlopedLine</B>, and
 * <B> Balancer1 </B> for the move method on the left side of the <B> SlopedLine.</B>
 *
 */
public class Balance extends Frame {

/* The "Slope" of our teeter totter */
	protected SlopedLine mySlopedLine;
	protected TextField curWeight;
	protected TextField curPos;

	private Constructor 	firstCons; // constructor for left-hand movements
	private Constructor 	secondCons;// constructor for right-hand movements

	private String defaultBalancer = "balance.Balancer1";


/**
 * The constructor to create the tilting line and set up a menu with START,
 * STOP, RESET and QUIT.
 */
	public Balance(String[] argv) {
		super("CS101 TeeterTotter");
		// Both constructors are looked up first, so a bad class name ends the program before the
		// window or any thread exists.
		switch(argv.length) {
		case 0:		// No parameters given: default balancer on both ends
			getConstructor(defaultBalancer, true);
			getConstructor(defaultBalancer, false);
			break;

		case 1: 	// One parameter given: it moves the right end
			getConstructor(defaultBalancer, true);
			getConstructor(argv[0],false);
			break;

		case 2:		// Two parameters given: left end, then right end
			getConstructor(argv[0], true);
			getConstructor(argv[1], false);
			break;

		// More than two arguments exits with status 0, while the lookup failures in getConstructor
		// exit with 1.
		default:  // Something's wrong - a "else" case
			System.out.println("You need either 0, 1 or 2 arguments.");
			System.exit(0);
		}
		mySlopedLine = new SlopedLine();

		try{
			Object[] psArgs = new Object[1];
			psArgs[0]=mySlopedLine.getLeftEnd();
 			// The new balancer is not stored; it keeps running through the thread its own
 			// constructor starts. The array slot is refilled for the right end only after the left
 			// instance exists.
 			firstCons.newInstance(psArgs);
			psArgs[0]=mySlopedLine.getRightEnd();
 			secondCons.newInstance(psArgs);
		}catch(Exception e) {
			System.out.println("Error");
			e.printStackTrace();
			System.exit(0);
		}
/* Set up the menu and add buttons
 */
		MenuBar mb = new MenuBar();
		setMenuBar(mb);
		Menu control = new Menu("Control");
		mb.add(control);
		control.add(new MenuItem("Start"));
		control.add(new MenuItem("Stop"));
		control.add(new MenuItem("Reset"));
		control.addSeparator();
		control.add(new MenuItem("Quit"));
		// Items are fetched by index, so these numbers follow the order of the add calls above;
		// reordering the menu changes which action each listener gets.
		control.getItem(0).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ie) {
				// Until Start is chosen, pushEnd ignores every move, from the balancers and the
				// weight alike.
				mySlopedLine.allowPushing(true);
			}
		});
		control.getItem(1).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ie) {
				mySlopedLine.allowPushing(false);
			}
		});
		control.getItem(2).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ie) {
				reset();
			}
		});
		// Item 3 is the separator
		control.getItem(4).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ie) {
				setVisible(false);
				dispose();
				System.exit(0);
			}
		});
		// Center and North are regions of the frame's default BorderLayout.
		add("Center", mySlopedLine); // Add the sloped line to the frame
		Panel p = new Panel(); // Add panel to add buttons for weight and position
		p.setLayout(new FlowLayout(FlowLayout.CENTER)); // Center the text fields, including the buttons
		curWeight = new TextField("0", 2); // TextField for Weight
		Button bWeightUp = new Button("/\\"); // Button for Increasing Weight
		Button bWeightDown = new Button("\\/"); // Button for Decreasing Weight
		curPos = new TextField("0", 3); // TextField for Position
		Button bPosLeft = new Button("<-"); // Button for Shifting Weight to the left
		Button bPosRight = new Button("->");// Button for Shifting Weight to the right
		p.add(new Label("Weight:")); // Add all the labels and text fields to the top
		p.add(curWeight);
		p.add(bWeightUp);
		p.add(bWeightDown);
		p.add(new Label("Position:"));
		p.add(curPos);
		p.add(bPosLeft);
		p.add(bPosRight);
		add("North", p);
		bWeightUp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ie) {
				// The mass is read back rather than computed here because setMass clamps it to
				// 0..50; at 50, pressing up still shows 50.
				mySlopedLine.setWeightMass(mySlopedLine.getWeightMass() + 5); // Increase the Weight by 5
				curWeight.setText((new Integer(mySlopedLine.getWeightMass())).toString()); // Now Update the screen
				repaint();
			}
		});
		bWeightDown.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ie) {
				mySlopedLine.setWeightMass(mySlopedLine.getWeightMass() - 5); // Decrease the Weight by 5
				curWeight.setText((new Integer(mySlopedLine.getWeightMass())).toString());// Now Update the screen
				repaint();
			}
		});
		bPosLeft.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ie) {
				// The weight clamps position to -50..50, so the field shows the value actually
				// kept.
				mySlopedLine.setWeightPos(mySlopedLine.getWeightPos() - 5); // Shift Weight 5 units left
				curPos.setText((new Integer(mySlopedLine.getWeightPos())).toString());// Now Update the screen
				repaint();
			}
		});
		bPosRight.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ie) {
				mySlopedLine.setWeightPos(mySlopedLine.getWeightPos() + 5); // Shift Weight 5 units right
				curPos.setText((new Integer(mySlopedLine.getWeightPos())).toString());// Now Update the screen
				repaint();
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
				System.exit(0);
			}
		});
		setSize(400,400);
		show();
		// Resetting after show also turns pushing off, so nothing moves until Start.
		reset(); // Start with no weight, placed at the center

	}

	void reset() {
		mySlopedLine.reset();
		this.curWeight.setText((new Integer(mySlopedLine.getWeightMass())).toString()); // set the Weight to 0
		this.curPos.setText((new Integer(mySlopedLine.getWeightPos())).toString()); // set the Weight at position 0, i.e. center
		this.repaint();
	}


/**
 *	getConstructor looks up the Constructor of the named class that
 *	takes a single argument of type End, and stores it as the left-hand
 *	(isLeft true) or right-hand (isLeft false) constructor.
 */
	private void getConstructor(String className,boolean isLeft) {
//This is a list of the Class types of the arguments that the
//constructor takes
		Class params[] = new Class[1];

		try{
			params[0] = Class.forName("balance.End");
		}catch(ClassNotFoundException e) {
			System.out.println("Can't find class End.  Aborting");
			System.exit(1);
		}
		try{
			Class theClass = Class.forName(className);

			// Only a constructor declared with exactly one End parameter matches; any other
			// signature raises NoSuchMethodException and the program exits.
			Constructor c = theClass.getDeclaredConstructor(params);
			if(isLeft)firstCons = c;
			else secondCons = c;
		}catch(ClassNotFoundException e) {
			System.err.println("Class " + className + " not found");
			System.exit(1);
		}catch(NoSuchMethodException e) {
			System.err.println("Your class (" + className +
				") must have a constructor method\n" +
				"that takes exactly one argument, an End.");
  		System.exit(1);
		}
	}
}
