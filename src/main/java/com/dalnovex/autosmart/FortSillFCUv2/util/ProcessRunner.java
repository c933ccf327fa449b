package com.dalnovex.autosmart.FortSillFCUv2.util;

/**
 * Runs one numbered task on a background thread: AppData.PROCESSRUNNER_CLEARCACHE clears the
 * image cache, any other id does nothing. Starts only once.
 */
public class ProcessRunner {
	
	Runner runnerThread = new Runner();
	int m_processId = 0;
	
	class Runner extends Thread {

		@Override
		public void run() {
			try{
				switch(m_processId)
				{
					case AppData.PROCESSRUNNER_CLEARCACHE:
						ImageHelper.clearCache(AppCore.applicationContext);
						break;
					default:
						break;
				}
			} catch (Exception ex) {}
		}
	}
	
	public ProcessRunner()
	{	
		runnerThread.setPriority(4);	
	}
	
	public void RunService(int processId)
	{
		m_processId = processId;
		runnerThread.start();
	}
		
	public void stopThread()
	{
		runnerThread.interrupt();
	}
}
