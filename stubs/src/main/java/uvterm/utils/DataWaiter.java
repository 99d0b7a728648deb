// Stand-in for the maker's terminal host (uvterm, not served): waitData blocks until notifyData;
// a notify that came before the wait is not lost.
package uvterm.utils;

public class DataWaiter {
	private boolean notified;

	public synchronized void waitData() throws InterruptedException {
		while (!notified)
			wait();
		notified = false;
	}

	public synchronized void notifyData() {
		notified = true;
		notifyAll();
	}
}
