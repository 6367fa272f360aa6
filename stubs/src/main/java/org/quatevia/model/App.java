/* Stand-in for the script runtime, the host program that is not served: only what the parts call. */
package org.quatevia.model;

import java.io.PrintStream;

/**
 * The running script: where it prints, and the forks (threads) it must wait for.
 */
public class App {

	public final PrintStream out;
	private int              forks      = 0;
	private volatile boolean terminated = false;


	public App(final PrintStream out) {
		this.out = out;
	}

	public synchronized void registerFork() {
		this.forks++;
	}

	/**
	 * @param forkEnded true when a registered fork has ended
	 */
	public synchronized void checkExit(final boolean forkEnded) {
		if(forkEnded && this.forks > 0) this.forks--;
		this.notifyAll();
	}

	public synchronized void waitForForks() throws InterruptedException {
		while(this.forks > 0 && !this.terminated)
			this.wait(100);
	}

	public boolean toBeTerminated() {
		return this.terminated;
	}

	public synchronized void terminate() {
		this.terminated = true;
		this.notifyAll();
	}

}
