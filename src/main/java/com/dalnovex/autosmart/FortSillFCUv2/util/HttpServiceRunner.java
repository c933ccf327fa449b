/*
 * Runs one GET or POST through HttpServiceClient on a background thread at priority 4, discarding
 * the reply. RunService stores the URL, method and params in fields, then starts the thread, which
 * reads them.
 */
package com.dalnovex.autosmart.FortSillFCUv2.util;

import java.util.Map;

public class HttpServiceRunner {
	
	ServiceRunner serviceRunnerThread = new ServiceRunner();
	
	String m_url = "";
	boolean m_isGetMethod;
	Map m_params = null;
		
	class ServiceRunner extends Thread {

		@Override
		public void run() {
			try{
				if (m_isGetMethod) {
					// Retry a few times when the shared client is busy
					if (HttpServiceClient.GetHttpClientIsInUse())
						for (int i = 0; i < 3; i++)
							try{ 
								// A GET counts as done once GetResult returns non-null. Otherwise
								// the loop pauses 50 ms and tries again, for three tries at most.
								if (HttpServiceClient.GetResult(m_url) != null) break;
								
								Thread.sleep(50);
							}
							catch (Exception ex) { }
					else
						HttpServiceClient.GetResult(m_url);
				} else {
					if (HttpServiceClient.GetHttpClientIsInUse())
						for (int i = 0; i < 3; i++)
							try { 
								HttpServiceClient.PostData(m_url, m_params, true);
								
								break;
							}
							catch (Exception ex) { Thread.sleep(50); }
					else
						HttpServiceClient.PostData(m_url, m_params, true);
				}		
			} catch (Exception ex) {}
		}
	}
	
	public HttpServiceRunner()
	{	
		serviceRunnerThread.setPriority(4);	
	}
	
	public void RunService(String url)
	{
		m_url = url;
		m_isGetMethod = true;
		
		// Thread.start works once per thread, so a second RunService call on the same runner
		// throws IllegalThreadStateException.
		serviceRunnerThread.start();
	}
	
	public void RunService(String url, Map params)
	{
		m_url = url;
		m_params = params;
		m_isGetMethod = false;
		
		serviceRunnerThread.start();
	}
	
	public void stopThread()
	{
		serviceRunnerThread.interrupt();
	}
}
