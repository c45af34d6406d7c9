/*
 * Eclipse view that shows one configured log entry, picked by the view's secondary id: a styled
 * text pane fed by a background file-tail worker, or, for the HTTP type, an embedded browser
 * driven by an HTTP-tail worker. init must run before createPartControl because it loads
 * viewEntry, and every later method branches on that entry's type. Each worker is handed this
 * view, and fileAddData and httpRefershData hop onto the UI thread with syncExec, so they can be
 * called from other threads. The stop and restart actions, and dispose, forward to whichever
 * worker was started.
 */
package net.dalbetec.logviewer;

import net.dalbetec.logviewer.common.log.LogViews;
import net.dalbetec.logviewer.define.LogDefine;
import net.dalbetec.logviewer.model.GetLogDBInfo;
import net.dalbetec.logviewer.model.LogViewerEntry;
import net.dalbetec.logviewer.work.WorkerFileTail;
import net.dalbetec.logviewer.work.WorkerHttpTail;
import net.dalbetec.logviewer.work.WorkerTelnetTail;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.LineBackgroundEvent;
import org.eclipse.swt.custom.LineBackgroundListener;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;

public class View extends ViewPart {
    
    private static final Logger logger = LogViews.getLogger(View.class);
    
    /**
     * Several instances can be open at once; each is told apart by its secondary id, which init
     * uses as the log entry key.
     */
    public static final String ID = "net.dalbetec.logviewer.view";

    /**
     * Taken from the site in init and used as the parent of the alarm dialog in fileAddData.
     */
    Shell viewShell = null;
    
    /**
     * Null until init runs, so createPartControl, dispose, setFocus and both actions depend on
     * init having run first.
     */
    private LogViewerEntry viewEntry = null;
    
    /**
     * Background for alarm lines; created only on the non-HTTP path.
     */
    private Color colAlarm = null;
    
    /**
     * Alarm words split from the comma-separated alarm data, e.g. "ERROR,FATAL" gives two entries;
     * shared by the line painter and fileAddData.
     */
    private String[] searchTxt = null;
    
    private WorkerTelnetTail tail = null;
    
    private WorkerFileTail fileTail = null;
    
    /**
     * Exactly one of styledText and browser is created, depending on the entry type, so the other
     * stays null.
     */
    private StyledText styledText = null;
    
    private WorkerHttpTail httpTail = null ;
    
    private Browser browser = null;

    public View() {
    }

	public void init(IViewSite site) throws PartInitException {
		super.init( site );
		this.viewShell = site.getShell();
		
		// the secondary id of the view identifies the log entry to show
		GetLogDBInfo gli = new GetLogDBInfo();
		viewEntry = gli.getLeaf(site.getSecondaryId());
		// The title becomes name-realPath, e.g. "app-/var/log/app.log".
		this.setPartName(viewEntry.getName() + "-" + viewEntry.getRealPath());
	}
	
	public void createPartControl( Composite parent_ ) {
	    if( logger.isDebugEnabled() ) {
			logger.debug("View [type]" + viewEntry.getType() + "[name]" + viewEntry.getName());
		}
		Composite top = new Composite( parent_, SWT.NONE );
	    
	    GridLayout layout = new GridLayout();
	    layout.marginHeight = 0;
	    layout.marginWidth = 0;
	    
	    top.setLayout(layout);
	    
	    // Non-HTTP entries get a text pane and a file-tail worker; HTTP entries get a browser.
	    if( !LogDefine.HTTP_TYPE.equals(viewEntry.getType() )) {
	        // font, colours are stored as indices and "r|g|b" strings
			int intFont = Integer.parseInt(viewEntry.getFont());
			// Font and size are indices into LogDefine.FONTS and LogDefine.FONT_SIZES, not literal
			// values; a non-numeric value throws NumberFormatException and no control is built.
			int intFontSize = Integer.parseInt(viewEntry.getFontSize());
			
			// Colour strings split on '|' into red, green and blue, e.g. "255|0|0" gives red;
			// fewer than three parts throws ArrayIndexOutOfBoundsException.
			String[] arryFontCol = StringUtils.split(viewEntry.getFontcolor(),'|');
			Color colFont = new Color(parent_.getDisplay(), Integer.parseInt(arryFontCol[0]), Integer.parseInt(arryFontCol[1]), Integer.parseInt(arryFontCol[2]));
	        String[] arryBackCol = StringUtils.split(viewEntry.getBackGroundColor(),'|');
	        Color colBack = new Color(parent_.getDisplay(), Integer.parseInt(arryBackCol[0]), Integer.parseInt(arryBackCol[1]), Integer.parseInt(arryBackCol[2]));
			// FONT_SIZES holds strings, so the chosen entry is parsed again into a point size.
			Font font = new Font(parent_.getDisplay(), LogDefine.FONTS[intFont], Integer.parseInt(LogDefine.FONT_SIZES[intFontSize]), SWT.NORMAL);
			String[] arryAlarmCol = StringUtils.split(viewEntry.getAlalrmBackColor(),'|');

			colAlarm = new Color(parent_.getDisplay(), Integer.parseInt(arryAlarmCol[0]), Integer.parseInt(arryAlarmCol[1]), Integer.parseInt(arryAlarmCol[2]));
			
			styledText = new StyledText(top, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL); 
			styledText.setFont(font);
			styledText.setForeground(colFont);
			styledText.setBackground(colBack);
			styledText.setLayoutData(new GridData(GridData.FILL_BOTH));
			// the font made above is released with the text widget
			styledText.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					font.dispose();
				}
			});
			
			// StringUtils.split drops empty tokens, so "A,,B" yields two words.
			searchTxt = StringUtils.split(viewEntry.getAlalrmData(), ",");
			
			// lines containing an alarm word get the alarm background colour
			styledText.addLineBackgroundListener(new LineBackgroundListener() {
	            // Called for every painted line; leaving lineBackground untouched keeps the widget
	            // background, and several matching words still give the one alarm colour.
	            public void lineGetBackground(final LineBackgroundEvent event) {
    	            if(!"".equals(viewEntry.getAlalrmData())) {
    	            	for(int i=0;i < searchTxt.length;i++) {
    	            		if(StringUtils.contains(event.lineText, searchTxt[i])) {
    	            			event.lineBackground = colAlarm;
    	            		}
    	            	}
    	            }
	            }
	        });
			
			 // Minimum priority is only a scheduling hint that favours the UI thread over the
			 // tailing loop.
			 fileTail = new WorkerFileTail( viewEntry, this);
			
			fileTail.setPriority(Thread.MIN_PRIORITY);
			fileTail.start();
			
			IActionBars actionBars = getViewSite().getActionBars();
			// The same two handlers are registered on both paths, so the stop and restart commands
			// reach whichever worker this view owns.
			actionBars.setGlobalActionHandler("StopView", stopAction);
			actionBars.setGlobalActionHandler("RestartView", restrartAction);
	        
	    }else {
	    	GridData gridData = new GridData();
	        gridData.horizontalAlignment = GridData.FILL;
	        gridData.grabExcessVerticalSpace = true;
	        gridData.grabExcessHorizontalSpace = true;
	        gridData.verticalAlignment = GridData.FILL;
	        // Create the SWT Browser widget
	        browser = new Browser(top, SWT.BORDER);
	        browser.setLayoutData(gridData);
	        
	        // For HTTP entries realPath holds the URL to load.
	        browser.setUrl(viewEntry.getRealPath());
	        httpTail = new WorkerHttpTail(viewEntry , this);
	        httpTail.setPriority(Thread.MIN_PRIORITY);
	        httpTail.start();
	        IActionBars actionBars = getViewSite().getActionBars();
			actionBars.setGlobalActionHandler("StopView", stopAction);
			actionBars.setGlobalActionHandler("RestartView", restrartAction);
	    }
	}
    
    public void dispose() {
    	super.dispose();
    	// Repeats the type test from createPartControl so the worker field that was actually set
    	// is shut down.
    	if( !LogDefine.HTTP_TYPE.equals(viewEntry.getType() )) {
    		fileTail.shutdown();
    	}else {
    		httpTail.shutdown();
    	}
    }
    
    /**
     * Passing the focus request to the viewer's control.
     */
    public void setFocus() {
    	if(!LogDefine.HTTP_TYPE.equals(viewEntry.getType())) {
    		styledText.setFocus();
    	}else {
    		browser.setFocus();
    	}
    }
    
    private Action stopAction = new Action("StopView") { 
		public void run() {
			if(!LogDefine.HTTP_TYPE.equals(viewEntry.getType() )) {
				// Calls the worker's sleep; restrartAction calls reStart on the same worker.
				fileTail.sleep();
	    	}else {
	    		httpTail.sleep();
	    	}
		}
	};
	
    private Action restrartAction = new Action("RestartView"){
    	public void run() {
    		if(!LogDefine.HTTP_TYPE.equals(viewEntry.getType() )) {
    			fileTail.reStart();
	    	}else {
	    		httpTail.reStart();
	    	}
    	}
    };
    
    public void fileAddData(final String msg ) {
    	// Empty text is dropped before any UI work is queued.
    	if( "".equals(msg) ) return;
    	// syncExec blocks the calling thread until the runnable ends on the UI thread, so the
    	// modal alarm dialog below also holds the caller.
    	styledText.getDisplay().syncExec(new Runnable() {
    		public void run() {
    			// clear the viewer once it exceeds the configured line count
        		if( Integer.parseInt(viewEntry.getLineCount()) < styledText.getLineCount() ) 
        			styledText.setText("뷰어를 초기화 했습니다.\r\n");
        		// With a limit of 500, the pane is reset to a one-line notice once it holds 501
        		// lines and msg is appended after it; setSelection to the character count then
        		// moves the caret to the end so the newest text stays in view.
        		styledText.append(msg);
        		styledText.setSelection(styledText.getCharCount());
        		
        		String alertMsg = "";
        		// A popup is raised only when alarm type is "1" and alarm data is non-empty; every
        		// word found in msg is collected, e.g. ERROR and WARN both present give "ERROR
        		// WARN ".
        		if("1".equals(viewEntry.getAlarmType()) && !"".equals(viewEntry.getAlalrmData())) {
        			for(int i=0;i < searchTxt.length;i++) {
	            		if(StringUtils.contains( msg, searchTxt[i])) {
	            			alertMsg += searchTxt[i] + " ";
	            		}
	            	}
        		}
        		// One dialog per call lists all matched words.
        		if(!"".equals(alertMsg))
        			MessageDialog.openError(viewShell, "확인", "[설정하신 메시지] " + alertMsg + "가 발견 되었습니다");
        	}
    	});
    }
    
    public void httpRefershData() {
    	// Reloads the current page on the UI thread, blocking the caller until done.
    	browser.getDisplay().syncExec(new Runnable() {
    		public void run() {
    	        browser.refresh();
    		}}
    	);
    }
}
