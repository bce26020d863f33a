/*
 * Shows device storage on a dashed circular gauge, with free space over total space as text and
 * the free percentage as the gauge value. A rescan button opens the app scan. Views are bound in
 * onViewCreated, after onCreateView inflates the layout.
 */
package com.solnovel.lightapp.ui.activities.desktop;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.ui.activities.ScanningAppInfoActivity;
import com.solnovel.lightapp.ui.view.dashedcircularprogress.DashedCircularProgress;
import com.solnovel.lightapp.util.Utils;

public final class ScanProgressFragment extends LifecycleLoggingFragment {
	private DashedCircularProgress progressView;
	TextView percentText;
	private TextView sizeText;
	private View rescanButton;
	private long totalBytes;
    private long usedBytes;
    ScanningAppInfoActivity activity;
    
    public ScanProgressFragment(ScanningAppInfoActivity activity)
	{
    	this.activity = activity;
	}
    
    @Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.phone_arc_layout, null);
		return v;
	}

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressView = (DashedCircularProgress)view.findViewById(R.id.dash_progress_bar);	
        
        percentText = (TextView)view.findViewById(R.id.percent_text);	
        
        sizeText = (TextView)view.findViewById(R.id.sd_size);	
        
        rescanButton = view.findViewById(R.id.rescan_button);	
        
        totalBytes = Utils.getStorageTotalSize(getActivity());		
		usedBytes = Utils.getStorageUsedSize(getActivity());
   	    
   	    // The text reads free over total, for example 8.0 GB/32 GB.
   	    String format_size = Formatter.formatShortFileSize(getActivity(),totalBytes-usedBytes);
   	    String total_size = Formatter.formatShortFileSize(getActivity(),totalBytes);
    	
    	String size = format_size+"/"+total_size;
    	sizeText.setText(size);
    
    	// Float division: 24 GB used of 32 GB gives 0.75, so the gauge is set to 25, the free
    	// percentage. A total of 0 yields NaN or infinity instead of an exception.
    	float per = ((float)usedBytes/totalBytes);
    	
    	float end = (1 - per)* 100;   	
		 
		progressView.setValue(end);		
		progressView.setMax(100);
		// The listener copies each gauge value into percentText as a rounded integer.
		progressView.setOnProgressListener(new ProgressListener(this));
		rescanButton.setOnClickListener(new RescanClickListener(this));
    }
    
}
