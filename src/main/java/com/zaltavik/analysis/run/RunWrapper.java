/*
 * Runs a wrapped Runnable and records its progress in a byte status. The status is idle (-1) until
 * run starts, running (1) while it runs, and done (0) afterwards, even when the task throws an
 * Exception. resetStatus puts it back to idle so the wrapper can run again.
 */
package com.zaltavik.analysis.run;

public class RunWrapper implements Runnable{
	
	final byte RUN_IDEL = -1;
	final byte RUN_DOING = 1;
	final byte RUN_DONE = 0;
	
	byte status = RUN_IDEL;
	
	Runnable exeRun;
	
	public RunWrapper() {
		status = RUN_IDEL;
	}
	
	public RunWrapper(Runnable run) {
		status = RUN_IDEL;
		exeRun = run;
	}
	
	public void setExeRun(Runnable run) {
		this.exeRun = run;
	}
	
	public void resetStatus() {
		status = RUN_IDEL;
	}

	@Override
	public void run() {
		status = RUN_DOING;
		
		try {
			// With the no-argument constructor and no setExeRun call, exeRun is null; the
			// NullPointerException is caught here like any other Exception and printed, and status
			// still ends as done.
			exeRun.run();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			status = RUN_DONE;
		}
	}
	
	public boolean isRunnig() {
		return status == RUN_DOING;
	}
	
	public boolean isDone() {
		return status == RUN_DONE;
	}
	
	public boolean isIDEL() {
		return status == RUN_IDEL;
	}

}
