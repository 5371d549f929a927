package onyx.cutserver;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import onyx.framework.utils.ErrorLog;

/**
 * Loads the cut job's document in the background.
 */
class DocumentLoadWorker extends SwingWorker<Boolean, Object>


	{

	final ReadingFileDialog dlg;		
	final CutJob cutJob;
	
	public DocumentLoadWorker(CutJob job, final ReadingFileDialog dialog)
		{
		super();
		cutJob = job;
		dlg = dialog;
		
		// Show the dialog on the EDT.
		SwingUtilities.invokeLater(new Runnable() {
			
			public void run() 
				{
				dlg.setVisible(true);
				}
		});
				
		}
	
	@Override
	public Boolean doInBackground() throws Exception
		{
		// Assume only one document for now.
		cutJob.cutDocs.get(0).load();
		
		return Boolean.TRUE;
		}

	/**
	 * Runs in EDT when the thread is done. Runs if normal or cancelled.
	 */
	@Override
	protected void done() 
		{
		if(this.isCancelled() || !loaded())
			{
			// A cancelled or failed load clears the job's documents before the proxies are told below, so no
			// half-loaded document is kept.
			cutJob.setCutDocuments(null);
			dlg.dispose();
			}
		else
			dlg.dispose();

		// This runs after success, failure or cancellation alike.
		cutJob.proxyManager.updateProxies(CutJob.EventType.NEW_CUT_JOB);

		}

	/**
	 * True when the load ended without an error; an error is logged.
	 */
	private boolean loaded()
		{
		try
			{
			return get();
			}
		catch(Exception e)
			{
			ErrorLog.getInstance().logError("Cannot load the cut job: " + e.getCause());
			return false;
			}
		}
	}
