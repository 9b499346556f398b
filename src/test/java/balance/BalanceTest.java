/*
 * Drives a Balance window by sending ActionEvents straight to its Control menu items and buttons,
 * then polls the shared SlopedLine's slope with a deadline, since balancing moves the line on
 * other threads. Argument errors are checked by running Main in a separate JVM and reading its
 * merged output and exit code. The remaining tests push a bare SlopedLine or its Ends directly to
 * check its limits and rates. Each test keeps its window in one field so the @After method
 * disposes it.
 */
package balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;

/**
 * The jobs of the TeeterTotter, run through Balance as Main starts it, and
 * through SlopedLine and the balancers as Balance joins them.
 */
public class BalanceTest {
	/**
	 * Null when a test builds no window, which dispose allows for.
	 */
	private Balance window;

	@After
	public void dispose() {
		if(window != null) window.dispose();
	}

/* Waits, a few seconds at the most, until the condition holds. */
	private static boolean within(BooleanSupplier condition) throws InterruptedException {
		// Ten seconds in nanoseconds, measured on the monotonic nanoTime clock.
		long end = System.nanoTime() + 10_000_000_000L;
		while(!condition.getAsBoolean()) {
			if(System.nanoTime() > end) return false;
			// Sleeps a millisecond between checks so the balancing threads get time to move the
			// line.
			Thread.sleep(1);
		}
		return true;
	}

/* Fires the Control menu's item at that index, as a click on it does. */
	private void choose(int index) {
		// The index counts the "-" separator as an item, so Quit is index 4.
		MenuItem item = window.getMenuBar().getMenu(0).getItem(index);
		// dispatchEvent hands the event to the item's listeners without the window being shown.
		item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel()));
	}

/* Clicks the button with that label, times over. */
	private void press(String label, int times) {
		// Only the window's second child is searched for buttons, and nothing happens if no label
		// matches.
		for(Component c : ((Container)window.getComponent(1)).getComponents())
			if(c instanceof Button && ((Button)c).getLabel().equals(label))
				for(int i = 0; i < times; i++)
					c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, label));
	}

	@Test
	public void startsWithNoArgumentAndBalancesAfterStart() throws Exception {
		window = new Balance(new String[0]);
		assertEquals("CS101 TeeterTotter", window.getTitle());
		Menu control = window.getMenuBar().getMenu(0);
		assertEquals("Control", control.getLabel());
		String[] items = {"Start", "Stop", "Reset", "-", "Quit"};
		assertEquals(items.length, control.getItemCount());
		for(int i = 0; i < items.length; i++) assertEquals(items[i], control.getItem(i).getLabel());
		assertEquals("0", window.curWeight.getText());
		assertEquals("0", window.curPos.getText());
		// Before Start the line rests at its lowest right-end slope of -1.
		assertEquals(-1f, window.mySlopedLine.getSlope(), 0f);

		choose(0);
		assertTrue(within(() -> window.mySlopedLine.getSlope() == 0));
	}

	@Test
	public void namedClassesMoveTheRightThenTheLeftEnd() throws Exception {
		window = new Balance(new String[] {"balance.EndKeeper"});
		// With one class name, the constructed object receives the right End, whose slope equals
		// the line's.
		assertEquals(window.mySlopedLine.getSlope(), EndKeeper.kept.getSlope(), 0f);
		window.dispose();

		window = new Balance(new String[] {"balance.EndKeeper", "balance.Balancer2"});
		// With two names, the first class receives the left End, whose slope is the line's
		// negated.
		assertEquals(-window.mySlopedLine.getSlope(), EndKeeper.kept.getSlope(), 0f);
	}

	@Test
	public void argumentMistakesArePrinted() throws Exception {
		// Each row holds the expected exit code, text the output must contain, then the arguments.
		String[][] cases = {
			{"0", "You need either 0, 1 or 2 arguments.", "a", "b", "c"},
			{"1", "Class balance.Nope not found", "balance.Nope"},
			{"1", "Your class (java.lang.String) must have a constructor method", "java.lang.String"},
		};
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		for(String[] c : cases) {
			// Needs the main classes already compiled under target/classes, relative to the
			// working directory.
			ProcessBuilder pb = new ProcessBuilder(java, "-cp", "target/classes", "balance.Main");
			for(int i = 2; i < c.length; i++) pb.command().add(c[i]);
			// Stderr is merged into stdout so the message is found whichever stream carries it.
			Process p = pb.redirectErrorStream(true).start();
			if(!p.waitFor(30, TimeUnit.SECONDS)) {
				p.destroy();
				fail(pb.command() + " did not end");
			}
			String out = new String(p.getInputStream().readAllBytes());
			assertTrue(out, out.contains(c[1]));
			assertEquals(out, Integer.parseInt(c[0]), p.exitValue());
		}
	}

	@Test
	public void stopHoldsTheLine() throws Exception {
		window = new Balance(new String[0]);
		choose(0);
		// Ten presses of five reach weight 50 at position 50, which tilts the line.
		press("/\\", 10);
		press("->", 10);
		assertTrue(within(() -> window.mySlopedLine.getSlope() != -1));
		choose(1);
		float stopped = window.mySlopedLine.getSlope();
		// Leaves 300 ms for any balancer still running to move the line if Stop failed to hold it.
		Thread.sleep(300);
		assertEquals(stopped, window.mySlopedLine.getSlope(), 0f);
		// A stopped line refuses pushes, so the right End moves zero.
		assertEquals(0, window.mySlopedLine.getRightEnd().moveEnd(5));
	}

	@Test
	public void resetClearsTheWeightAndStops() throws Exception {
		window = new Balance(new String[0]);
		press("/\\", 4);
		press("->", 6);
		choose(0);
		assertTrue(within(() -> window.mySlopedLine.getSlope() != -1));
		choose(2);
		assertEquals("0", window.curWeight.getText());
		assertEquals("0", window.curPos.getText());
		assertEquals(0, window.mySlopedLine.getWeightMass());
		assertEquals(0, window.mySlopedLine.getWeightPos());
		assertEquals(-1f, window.mySlopedLine.getSlope(), 0f);
		assertEquals(0, window.mySlopedLine.getLeftEnd().moveEnd(-5));
		assertEquals(-1f, window.mySlopedLine.getSlope(), 0f);

		// A push under way when Reset comes must not move the line after it
		SlopedLine line = new SlopedLine();
		End right = line.getRightEnd();
		// Pushes the right end by one unit at a time until interrupted, racing each reset below.
		Thread pusher = new Thread(() -> {
			while(!Thread.interrupted()) right.moveEnd(1);
		});
		pusher.start();
		int moved = 0;
		for(long end = System.nanoTime() + 1_000_000_000L; System.nanoTime() < end; ) {
			line.allowPushing(true);
			while(line.getSlope() == -1f && System.nanoTime() < end) Thread.onSpinWait();
			line.reset();
			// Any slope other than -1 read just after reset means a push landed after it.
			if(line.getSlope() != -1f) moved++;
		}
		pusher.interrupt();
		assertEquals(0, moved);
	}

	@Test
	public void weightAndPositionButtonsStepByFiveWithinBounds() throws Exception {
		window = new Balance(new String[0]);
		// Weight stops at its floor of 0, so this press changes nothing.
		press("\\/", 1);
		assertEquals("0", window.curWeight.getText());
		assertEquals(0, window.mySlopedLine.getWeightMass());
		press("/\\", 1);
		assertEquals("5", window.curWeight.getText());
		assertEquals(5, window.mySlopedLine.getWeightMass());
		// 5 + 10 × 5 would be 55, but weight caps at 50.
		press("/\\", 10);
		assertEquals("50", window.curWeight.getText());
		press("\\/", 1);
		assertEquals("45", window.curWeight.getText());

		press("->", 1);
		assertEquals("5", window.curPos.getText());
		assertEquals(5, window.mySlopedLine.getWeightPos());
		press("->", 10);
		assertEquals("50", window.curPos.getText());
		// 50 − 21 × 5 would be −55, but position stops at −50.
		press("<-", 21);
		assertEquals("-50", window.curPos.getText());
		assertEquals(-50, window.mySlopedLine.getWeightPos());
	}

	@Test
	public void weightPullsItsSideDown() throws Exception {
		SlopedLine line = new SlopedLine();
		line.allowPushing(true);
		line.setWeightMass(50);
		line.setWeightPos(50);
		// The heaviest weight at the far right drives the line to its top slope of 1.
		assertTrue(within(() -> line.getSlope() == 1));
	}

	@Test
	public void eachBalancerLevelsTheLine() throws Exception {
		for(int which = 1; which <= 3; which++) {
			SlopedLine line = new SlopedLine();
			line.allowPushing(true);
			// The balancer is only constructed and never kept, so it must start working on its
			// own.
			if(which == 1) new Balancer1(line.getRightEnd());
			if(which == 2) new Balancer2(line.getRightEnd());
			if(which == 3) new Balancer3(line.getRightEnd());
			assertTrue("Balancer" + which, within(() -> Math.abs(line.getSlope()) <= 0.1f));
		}
	}

	@Test
	public void lineKeepsItsRules() {
		SlopedLine line = new SlopedLine();
		End right = line.getRightEnd();
		// Pushing is refused until allowPushing(true), so nothing moves.
		assertEquals(0, line.pushEnd(SlopedLine.RIGHT, 10));
		assertEquals(-1f, line.getSlope(), 0f);

		line.allowPushing(true);
		// At slope -1 the right end is already at its bottom and the left at its top, so both
		// pushes move zero.
		assertEquals(0, line.pushEnd(SlopedLine.RIGHT, -5));
		assertEquals(0, line.pushEnd(SlopedLine.LEFT, 5));
		assertEquals(-1f, line.getSlope(), 0f);
		// 20 units lift the slope by 0.4, that is 0.02 per unit: −1 + 20 × 0.02 = −0.6.
		assertEquals(20, line.pushEnd(SlopedLine.RIGHT, 20));
		assertEquals(-0.6f, line.getSlope(), 0.0001f);
		// Only 20 units remain before the bottom, so 60 is clipped to 20.
		assertEquals(20, line.pushEnd(SlopedLine.LEFT, 60));
		assertEquals(-1f, line.getSlope(), 0f);
		// Moving 30 units gives −1 + 30 × 0.02 = −0.4, and the left End sees the negated slope.
		assertEquals(30, right.moveEnd(45));
		assertEquals(-0.4f, right.getSlope(), 0.0001f);
		assertEquals(0.4f, line.getLeftEnd().getSlope(), 0.0001f);
		// From −0.4, 70 units reach slope 1, so 200 is clipped to 70.
		assertEquals(70, line.pushEnd(SlopedLine.RIGHT, 200));
		assertEquals(1f, line.getSlope(), 0f);
	}
}
